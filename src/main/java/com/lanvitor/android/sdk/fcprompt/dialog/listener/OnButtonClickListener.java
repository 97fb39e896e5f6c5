package com.lanvitor.android.sdk.fcprompt.dialog.listener;

/**
 * A tap on one of an FCDialog's buttons.
 */
public interface OnButtonClickListener extends com.lanvitor.android.sdk.widget.dialog.listener.OnButtonClickListener {
}
