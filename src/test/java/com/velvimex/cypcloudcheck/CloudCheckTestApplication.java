package com.velvimex.cypcloudcheck;

import com.lanvitor.app.yizhihuan.cloud_detection.CloudDetectionApplication;
import com.velvimex.socialdetection.testsupport.ARouterTables;

/**
 * The host's inspection application (CloudDetectionSdk.init: module context, app code, ARouter),
 * with ARouter's table cache seeded first, as a device's dex scan would have left it.
 */
public class CloudCheckTestApplication extends CloudDetectionApplication {
    @Override
    public void onCreate() {
        try {
            // Seeding runs before super.onCreate because the ARouter set-up in the parent reads
            // this table cache.
            ARouterTables.seed(this);
        } catch (Exception e) {
            // A seeding failure stops the application from starting rather than letting it run
            // with no routes.
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
