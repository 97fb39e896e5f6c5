/*
 * Fills the SDK's bundled prome_upgrade_view layout by its parent's rules.
 */
package com.lanvitor.android.sdk.prome.ui;

import com.lanvitor.android.sdk.prome.R;

/**
 * The SDK's own upgrade view.
 */
public class SimpleUpgradeViewGetter extends OldUpgradeViewGetter {
    public SimpleUpgradeViewGetter() {
        super(R.layout.prome_upgrade_view);
    }
}
