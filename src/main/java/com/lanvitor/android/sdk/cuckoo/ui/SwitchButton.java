/*
 * Adapts the platform Switch's checked-change callback to a one-method listener that receives only
 * the new state.
 */
package com.lanvitor.android.sdk.cuckoo.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;
import android.widget.Switch;

/**
 * The settings screen's on/off switch; its listener is told each change of state.
 */
public class SwitchButton extends Switch {

    public SwitchButton(Context context) {
        super(context);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Passing null clears the callback; a programmatic setChecked that changes the state also
     * reaches the listener.
     */
    public void setmOnCheckedChangeListener(final OnCheckedChangeListener listener) {
        super.setOnCheckedChangeListener(listener == null ? null : new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The button itself is dropped; only the new state is passed on.
                listener.OnCheckedChanged(isChecked);
            }
        });
    }

    public interface OnCheckedChangeListener {
        void OnCheckedChanged(boolean isChecked);
    }
}
