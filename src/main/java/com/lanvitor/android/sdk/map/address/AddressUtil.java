/*
 * Turns a coordinate into a readable address through AMap's asynchronous reverse geocoding, and
 * converts between the maps LatLng type and the services LatLonPoint type.
 * getLocationNameByPosition builds a GeocodeSearch, attaches a listener and then fires the query.
 * The listener later reports back with the original point converted to LatLng, not with a point
 * taken from the result. Forward geocoding results are ignored.
 */
package com.lanvitor.android.sdk.map.address;

import android.content.Context;

import com.amap.api.maps2d.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;

/**
 * 将Latlng----->>>> address info
 */
public class AddressUtil {

    /**
     * 外层需要实现的定位回调接口
     */
    public interface AddressResultListener {
        /**
         * 获取地址信息，成功和失败都回调次方法
         *
         * @param latLng  原始的经纬度信息
         * @param address 生成的地址信息 ，失败时为："暂未查询到合适的地址信息" ;成功时为，如："北京市海淀区附近" ，该地址为文字后的成功结果
         */
        void onGetLocationResult(LatLng latLng, String address);
    }


    public static LatLng convertToLatLng(LatLonPoint latLonPoint) {
        return new LatLng(latLonPoint.getLatitude(),
                latLonPoint.getLongitude());
    }

    public static LatLonPoint convertToLatLonPoint(LatLng latLng) {
        return new LatLonPoint(latLng.latitude, latLng.longitude);
    }

    /**
     * Returns at once; the listener is called later from the search callback. With a null listener
     * the search still runs but nothing is reported.
     */
    public static void getLocationNameByPosition(Context context, final LatLonPoint latLonPoint, final AddressResultListener listener) {
        GeocodeSearch geocoderSearch = new GeocodeSearch(context.getApplicationContext());
        //相应经纬度搜索地址结果
        geocoderSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
                // Success is judged only by a non-null result and address, and rCode is not
                // consulted. On success the formatted address is reported with the 附近 suffix
                // appended; otherwise the fixed not-found text is reported.
                if (result != null && result.getRegeocodeAddress() != null) {
                    result.getRegeocodeAddress().getFormatAddress();
                    if (null != listener) {
                        listener.onGetLocationResult(convertToLatLng
                                (latLonPoint),
                                result.getRegeocodeAddress()
                                        .getFormatAddress() + "附近");

                    }
                } else {
                    if (null != listener) {
                        listener.onGetLocationResult(convertToLatLng
                                (latLonPoint),
                                "暂未查询到合适的地址信息");

                    }
                }
            }

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

            }
        });
        // latLonPoint 搜索地址查询条件
        RegeocodeQuery RegeocodeQuery = new RegeocodeQuery(latLonPoint, 200, GeocodeSearch.AMAP);

        //开始异步地址搜索
        geocoderSearch.getFromLocationAsyn(RegeocodeQuery);
    }
}
