/*
 * Receives the picked DateLabel, whose code is the date to apply.
 */
package com.lanvitor.android.sdk.widget.dialog.widget.picker.interfaces;

import com.lanvitor.android.sdk.widget.dialog.widget.picker.model.DateLabel;

public interface OnLabelPickListener {
    void onLabelPicked(DateLabel label);
}
