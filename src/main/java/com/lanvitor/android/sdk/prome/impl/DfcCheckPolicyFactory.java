/*
 * Builds server-backed upgrade check policies. Both create variants return a new DfcUpgradePolicy
 * on the HTTP client given at construction, so every policy shares that one client.
 */
package com.lanvitor.android.sdk.prome.impl;

import com.lanvitor.android.sdk.prome.check.CheckPolicy;
import com.lanvitor.android.sdk.prome.check.CheckPolicyFactory;

import okhttp3.OkHttpClient;

public class DfcCheckPolicyFactory implements CheckPolicyFactory {

    private OkHttpClient okHttpClient;

    public DfcCheckPolicyFactory(OkHttpClient okHttpClient) {
        this.okHttpClient = okHttpClient;
    }

    @Override public CheckPolicy create() {
        return new DfcUpgradePolicy(okHttpClient);
    }

    @Override public CheckPolicy create(String upgradeInfo) {
        return new DfcUpgradePolicy(okHttpClient);
    }
}
