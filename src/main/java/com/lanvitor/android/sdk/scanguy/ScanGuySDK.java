/*
 * Holds one process-wide instance that records screen metrics from the first Context it sees,
 * keeps host-supplied scan callbacks, and stores display flags for an optional VIN scan and an
 * extra button. Call getInstance first, because only the constructor fills the static screen
 * fields. Register the operators before scanning, since jumpToScan and parseCode both hand the QR
 * operator to SGUtils. Setters return the instance so calls can be chained.
 */
package com.lanvitor.android.sdk.scanguy;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

import com.lanvitor.fengche.lib.base.util.DisplayUtils;

public class ScanGuySDK {
    public static float sDensity;
    public static int sDensityDPI;
    public static int sScreenWidthPx;
    public static int sScreenHeightPx;
    public static float sScreenWidthDip;
    public static float sScreenHeightDip;
    /**
     * Static and true by default, so the instance setter changes it for the whole process.
     */
    public static boolean isShowVinScan = true;
    private IScanOperator mIScanOperator;
    private IVinScanOperator mIVinScanOperator;
    public static volatile ScanGuySDK sInstance;


    private boolean isShowExtButton = false;
    private String extButtonText = null;
    private String extButtonClickProtocol = null;

    /**
     * Metrics are read once, so the stored sizes keep the orientation and configuration in effect
     * when the instance was first built.
     */
    private ScanGuySDK (Context context) {
        DisplayMetrics metrics = context.getResources ().getDisplayMetrics ();
        sDensity = metrics.density;
        sDensityDPI = metrics.densityDpi;
        sScreenWidthPx = metrics.widthPixels;
        sScreenHeightPx = metrics.heightPixels;
        sScreenWidthDip = DisplayUtils.px2Dp (context, metrics.widthPixels);
        sScreenHeightDip = DisplayUtils.px2Dp (context, metrics.heightPixels);
    }

    /**
     * Double-checked locking with the volatile field publishes a fully built instance; the Context
     * passed on later calls is ignored.
     */
    public static ScanGuySDK getInstance (Context context) {
        if (sInstance == null) {
            synchronized (ScanGuySDK.class) {
                if (sInstance == null) {
                    sInstance = new ScanGuySDK (context);
                }
            }
        }
        return sInstance;
    }

    public boolean isShowVinScan () {
        return isShowVinScan;
    }

    public ScanGuySDK setIsShowVinScan (boolean isShowVinScan) {
        ScanGuySDK.isShowVinScan = isShowVinScan;
        return this;
    }

    public boolean isShowExtButton () {
        return isShowExtButton;
    }

    public String getExtButtonText () {
        return extButtonText;
    }

    public String getExtButtonClickProtocol () {
        return extButtonClickProtocol;
    }

    public ScanGuySDK setIsShowExtButton (boolean isShowExtButton) {
        // The one-argument form also clears any earlier button text and protocol to null.
        return this.setIsShowExtButton (isShowExtButton, null, null);
    }

    public ScanGuySDK setIsShowExtButton (boolean isShowExtButton, String extButtonText, String extButtonClickProtocol) {
        this.isShowExtButton = isShowExtButton;
        this.extButtonText = extButtonText;
        this.extButtonClickProtocol = extButtonClickProtocol;
        return this;
    }

    public IScanOperator getIScanOperator () {
        return mIScanOperator;
    }


    /**
     * 设置二维码扫描的接口
     */
    public ScanGuySDK setIScanOperator (IScanOperator operator) {
        mIScanOperator = operator;
        // Returns the singleton, which is the same object as this because only getInstance calls
        // the constructor.
        return sInstance;
    }

    /**
     * 设置VIN扫描的接口
     */
    public ScanGuySDK setIVinScanOperator (IVinScanOperator operator) {
        mIVinScanOperator = operator;
        return sInstance;
    }

    public IVinScanOperator getIVinscanOperator () {
        return mIVinScanOperator;
    }

    /**
     * 跳转到二维码扫描页面
     */
    public void jumpToScan () {
        // The QR operator must be registered first, since its Activity is used to open the scan
        // page.
        SGUtils.jumpToScan (mIScanOperator.getActivity ());
    }

    /**
     * 解析二维码
     */
    public void parseCode (String code) {
        SGUtils.parseCode (mIScanOperator, code);
    }


    /**
     * Host callbacks that supply the Activity, token, scheme, query and verify URLs, and
     * navigation for parsed results.
     */
    public interface IScanOperator {
        Activity getActivity ();

        String getToken ();

        String getAppScheme ();

        String getQueryURL ();

        String getVerifyURL ();

        boolean isDefaultQrScan ();

        void goCarDetail (boolean isVin, String licenseNo);

        void goWebView (String uri);

        void goProtocol (String protocol);
    }

    public interface IVinScanOperator {

        void getCarsByVin (Context context, String keyword);

        void goMaintenance (String params);

        void addBury (String buryValue);
    }
}
