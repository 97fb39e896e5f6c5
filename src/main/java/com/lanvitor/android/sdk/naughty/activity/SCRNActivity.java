/*
 * Picks the React delegate for a bundle on the device. An unpacked bundle gets the unpack
 * delegate, and any other bundle gets the ordinary one with the debug flag from isForceDebug.
 */
package com.lanvitor.android.sdk.naughty.activity;

import com.facebook.react.ReactActivityDelegate;
import com.lanvitor.android.jarvis.rn.bundle.manager.BundleManager;
import com.lanvitor.android.sdk.naughty.core.SCRNActivityDelegate;
import com.lanvitor.android.sdk.naughty.core.SCRNUnpackActivityDelegate;

/**
 * The RN screen of a module whose bundle is on the device (RNManager.startActivity).
 */
public class SCRNActivity extends SCRNBaseActivity {

    /**
     * Subclasses override this to turn developer support on; here it is off.
     */
    protected boolean isForceDebug() {
        return false;
    }

    @Override
    protected ReactActivityDelegate createReactActivityDelegate() {
        // mBundlePath comes from SCRNBaseActivity. The unpack delegate takes no debug flag, so
        // isForceDebug has no effect on unpacked bundles.
        if (BundleManager.isBundleFileUnpack(mBundlePath)) {
            return new SCRNUnpackActivityDelegate(this, getMainComponentName(), getProps(), mBundlePath);
        }
        return new SCRNActivityDelegate(this, getMainComponentName(), getProps(), mBundlePath, isForceDebug());
    }
}
