/*
 * Holds the on, off and thumb colors that a SwitchButton reads on every draw; only the on color
 * has a setter.
 */
package com.lanvitor.sysmsglib.ui.switchbutton;

import android.graphics.Color;

/**
 * The colors a SwitchButton draws with.
 */
public class Configuration {
    private int onColor = Color.parseColor("#14DB67");
    private int offColor = Color.parseColor("#E0E0E0");
    private int thumbColor = Color.WHITE;

    public int getOnColor() {
        return onColor;
    }

    public void setOnColor(int onColor) {
        this.onColor = onColor;
    }

    public int getOffColor() {
        return offColor;
    }

    public int getThumbColor() {
        return thumbColor;
    }
}
