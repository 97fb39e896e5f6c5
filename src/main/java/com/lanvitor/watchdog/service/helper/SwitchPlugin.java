/*
 * A plugin whose menu row shows a switch; the adapter forwards the switch and its changes here.
 */
package com.lanvitor.watchdog.service.helper;

import android.widget.CompoundButton;

public interface SwitchPlugin extends Plugin {
    void onCompoundButtonCreate(CompoundButton button);

    void onCheckedChanged(CompoundButton button, boolean isChecked);
}
