package com.lanvitor.android.sdk.prome.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.lanvitor.android.sdk.prome.model.UpgradeInfo;

/**
 * Makes the view that offers an upgrade: its upgrade button runs onUpgrade, its cancel button onCancel.
 */
public interface UpgradeViewGetter {
    /**
     * Builds the view for root. The shown implementation does not attach it.
     */
    View getUpgradeView(Context context, ViewGroup root, UpgradeInfo info, View.OnClickListener onUpgrade, View.OnClickListener onCancel);
}
