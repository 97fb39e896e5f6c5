/*
 * Router-facing helpers that forward to the Prome facade. One starts a check with prompts, one
 * reports the check result back to the router under a callback id, and one opens the version
 * changelog page through a route built from the app code.
 */
package com.lanvitor.android.sdk.prome;

import android.content.Context;

import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.prome.check.CheckListener;
import com.lanvitor.android.sdk.prome.model.UpgradeInfo;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class PromeRoute {

    // 前往檢查更新
    public static void checkUpgrade(Context context) {
        Prome.checkUpgrade();
    }

    // 前往檢查更新獲取對應資訊
    public static void checkUpgradeInfo(Context context, int id) {
        // Each outcome calls Router.invokeCallback with the given id. An upgrade gives success
        // true with the upgrade strategy, no upgrade gives success true with 0, and a failure
        // gives success false with 0.
        Prome.checkUpgrade(new CheckListener() {
            @Override
            public void hasUpgrade(UpgradeInfo upgradeInfo) {
                Map<String, Object> result = new HashMap<>();
                result.put("success", true);
                result.put("upgradeInfo", upgradeInfo.getUpgradeStrategy());
                Router.invokeCallback(id, result);
            }

            @Override
            public void noUpgrade() {
                Map<String, Object> result = new HashMap<>();
                result.put("success", true);
                result.put("upgradeInfo", 0);
                Router.invokeCallback(id, result);
            }

            @Override
            public void checkFailed() {
                Map<String, Object> result = new HashMap<>();
                result.put("success", false);
                result.put("upgradeInfo", 0);
                Router.invokeCallback(id, result);
            }
        });
    }

    public static void goVersionChangelog(Context context) {
        // Builds "<appCode>://open/webv?url=" followed by the URL-encoded changelog address. If
        // appCode is null the route starts with "://".
        Router.start(context, (Prome.config.getAppCode() == null ? "" : Prome.config.getAppCode()) + "://open/webv?url=" + URLEncoder.encode(Prome.getVersionChangeLogH5()));
    }

}
