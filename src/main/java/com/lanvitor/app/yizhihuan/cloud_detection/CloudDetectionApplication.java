/*
 * Application subclass whose startup runs the base setup, initialises the detection SDK with app
 * code "200" and sets the OCR dev code; the other three base hooks do nothing.
 */
package com.lanvitor.app.yizhihuan.cloud_detection;

import com.velvimex.core.base.modules.app.BaseApplication;
import com.velvimex.core.base.wintone.utils.Devcode;

public class CloudDetectionApplication extends BaseApplication {

    @Override
    public void onCreate() {
        super.onCreate();

        // Runs after super.onCreate(), so base setup is in place first.
        CloudDetectionSdk.init(this, "200");

        // Set wintone ocr key
        Devcode.setDevcode("YOUR_WINTONE_DEVCODE");
    }

    @Override
    public void initAppCode() {
        // Do nothing
    }

    @Override
    public void initAccount() {
        // Do nothing
    }

    @Override
    public void initLoation() {
        // Do nothing
    }
}
