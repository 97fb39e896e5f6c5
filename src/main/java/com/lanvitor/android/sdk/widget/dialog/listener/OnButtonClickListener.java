package com.lanvitor.android.sdk.widget.dialog.listener;

/**
 * A tap on one of a dialog's buttons. A dialog that has a listener for a button leaves dismissing to it.
 */
public interface OnButtonClickListener {
    /**
     * Called from the button's click handler, so on the main thread; call dismiss here when the
     * dialog should close.
     */
    void onButtonClick();
}
