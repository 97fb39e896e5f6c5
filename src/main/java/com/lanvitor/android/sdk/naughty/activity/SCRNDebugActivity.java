package com.lanvitor.android.sdk.naughty.activity;

/**
 * The RN screen of the debug tool: loads its module with developer support on.
 */
public class SCRNDebugActivity extends SCRNActivity {

    /**
     * Applies only to packed bundles; the unpacked delegate ignores this flag.
     */
    @Override
    protected boolean isForceDebug() {
        return true;
    }
}
