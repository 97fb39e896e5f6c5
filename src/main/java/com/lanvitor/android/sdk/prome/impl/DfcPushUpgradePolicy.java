/*
 * Checks for an upgrade from a JSON string delivered by push instead of a network request. The
 * string is parsed into an UpgradeModel and mapped to UpgradeInfo, and the listener is told on the
 * caller's thread, synchronously.
 */
package com.lanvitor.android.sdk.prome.impl;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.sdk.prome.check.CheckListener;
import com.lanvitor.android.sdk.prome.check.CheckPolicy;
import com.lanvitor.android.sdk.prome.model.UpgradeInfo;
import com.lanvitor.android.sdk.prome.model.UpgradeModel;

/**
 * <p>
 * 使用推送下发的升级信息进行升级检查
 *
 */
@Instrumented
@NBSInstrumented
public class DfcPushUpgradePolicy implements CheckPolicy {

    private String upgradeInfo;
    private Gson gson = new Gson();

    public DfcPushUpgradePolicy(String upgradeInfo) {
        this.upgradeInfo = upgradeInfo;
    }

    @Override public void checkUpgrade(final CheckListener listener) {
        try {
            UpgradeModel upgradeModel = NBSGsonInstrumentation.fromJson(gson, upgradeInfo, UpgradeModel.class);
            UpgradeInfo info = DfcUpgradeUtil.map(upgradeModel);

            // A strategy of 0 means no upgrade: the model is not flagged, the app is already
            // current, or the strategy name is unknown. Any other value is reported as an upgrade.
            if (info.getUpgradeStrategy() != 0) {
                listener.hasUpgrade(info);
            } else {
                listener.noUpgrade();
            }

        } catch (Exception e) {
            // Parse or mapping errors, such as malformed JSON or a missing model, are reported as
            // a failed check instead of escaping.
            listener.checkFailed();
        }
    }
}
