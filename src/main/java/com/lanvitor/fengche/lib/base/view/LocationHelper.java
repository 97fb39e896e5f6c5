/*
 * Wraps an AMap location client in a lazily created singleton for one high-accuracy fix that
 * includes address data. getLocationInfo installs a listener and starts locating. The callback
 * passes province and city, or an error code and message, to the caller's listener, then stops and
 * destroys the client and clears the singleton, so the next getInstance builds a fresh client.
 */
package com.lanvitor.fengche.lib.base.view;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

public class LocationHelper {

    /**
     * volatile makes the double-checked locking in getInstance see a fully built instance.
     */
    private static volatile LocationHelper sLocationHelper;
    private AMapLocationClientOption mLocationOption = null;
    private AMapLocationClient mLocationClient = null;

    private LocationHelper(Context context) {
        // Uses the application context, so the singleton does not hold on to an Activity.
        mLocationClient = new AMapLocationClient(context.getApplicationContext());
        mLocationOption = new AMapLocationClientOption();
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//设置定位模式为高精度模式
        mLocationOption.setOnceLocation(true);//单次定位
        mLocationOption.setNeedAddress(true); //返回逆地理地址信息
        mLocationClient.setLocationOption(mLocationOption);
    }

    /**
     * The context is used only when no instance exists; later calls ignore it.
     */
    public static LocationHelper getInstance(Context context) {
        if (sLocationHelper == null) {
            synchronized (LocationHelper.class) {
                if (sLocationHelper == null) {
                    sLocationHelper = new LocationHelper(context);
                }
            }
        }
        return sLocationHelper;
    }

    /**
     * 单次定位，结果通过listener回调；回调后停止并销毁定位，同时清空实例
     */
    public void getLocationInfo(final OnLocationListener listener) {
        //设置定位回调监听
        mLocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                // Every branch, including a null location, calls the listener once before cleanup
                // runs.
                if (aMapLocation != null) {
                    if (aMapLocation.getErrorCode() == 0) {
                        listener.onGetLocation(0, null, aMapLocation.getProvince(), aMapLocation.getCity());
                    } else {
                        //定位失败
                        listener.onGetLocation(aMapLocation.getErrorCode(), aMapLocation.getErrorInfo(), null, null);
                    }
                } else { //null == aMapLocation
                    listener.onGetLocation(9, "aMapLocation Object is Null", null, null);
                }
                //定位结束，停止并销毁定位
                stopLocation();
                destroyLocation();
                // After this the client is destroyed, so callers should call getInstance again for
                // each request instead of keeping an old reference.
                destroy();
            }
        });
        mLocationClient.startLocation();
    }

    public interface OnLocationListener {
        void onGetLocation(int resultCode, String errMsg, String province, String city);
    }

    /**
     * 停止定位
     */
    private void stopLocation() {
        if (null != mLocationClient) {
            mLocationClient.stopLocation();
        }
    }

    /**
     * 销毁定位客户端
     */
    private void destroyLocation() {
        if (null != mLocationClient) {
            mLocationClient.onDestroy();
        }
    }
    /**
     * 清空实例
     */
    private void destroy() {
        mLocationOption = null;
        sLocationHelper = null;
    }

}
