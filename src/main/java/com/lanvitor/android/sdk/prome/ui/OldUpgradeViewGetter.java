/*
 * Inflates the given layout against root without attaching it, fills in the upgrade's version and
 * description, and hooks the upgrade and cancel buttons to the caller's listeners. Each id is
 * looked up and used only if present, so a layout may leave any of them out.
 */
package com.lanvitor.android.sdk.prome.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvitor.android.sdk.prome.R;
import com.lanvitor.android.sdk.prome.model.UpgradeInfo;

/**
 * The upgrade view from a layout that holds the ids prome_upgrade_version, prome_upgrade_desc,
 * prome_upgrade_btn and prome_upgrade_cancel (each optional). A forced upgrade (strategy 1) hides cancel.
 */
public class OldUpgradeViewGetter implements UpgradeViewGetter {
    /**
     * Layout resource inflated afresh on each call.
     */
    private final int layoutId;

    public OldUpgradeViewGetter(int layoutId) {
        this.layoutId = layoutId;
    }

    @Override
    public View getUpgradeView(Context context, ViewGroup root, UpgradeInfo info, View.OnClickListener onUpgrade, View.OnClickListener onCancel) {
        View view = LayoutInflater.from(context).inflate(layoutId, root, false);
        TextView version = view.findViewById(R.id.prome_upgrade_version);
        if (version != null) {
            version.setText(info.getUpgradeVersion());
        }
        TextView desc = view.findViewById(R.id.prome_upgrade_desc);
        if (desc != null) {
            desc.setText(info.getUpgradeDesc());
        }
        View upgrade = view.findViewById(R.id.prome_upgrade_btn);
        if (upgrade != null) {
            upgrade.setOnClickListener(onUpgrade);
        }
        View cancel = view.findViewById(R.id.prome_upgrade_cancel);
        if (cancel != null) {
            // Strategy 1 hides cancel and any other value shows it; the listener is set either
            // way, so a hidden button simply can't be tapped.
            cancel.setVisibility(info.getUpgradeStrategy() == 1 ? View.GONE : View.VISIBLE);
            cancel.setOnClickListener(onCancel);
        }
        return view;
    }
}
