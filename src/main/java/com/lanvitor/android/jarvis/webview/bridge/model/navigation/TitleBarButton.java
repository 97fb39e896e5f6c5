/*
 * Serializable description of one side of the navigation bar: its mode, whether it is enabled, its
 * size and colour, its list of buttons, and whether the icons take the colour. size starts as "0"
 * and has no setter here. mode, enable, color, btn and giveIconColor can each be read and written.
 */
package com.lanvitor.android.jarvis.webview.bridge.model.navigation;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

/**
 * Buttons for the lead (leadMode) or tail (tailMode) side of the navigation bar. A size of 0 keeps the bar's size.
 */
@Keep
public final class TitleBarButton implements Serializable {

    private String mode;
    /**
     * A boxed Boolean, so null means no value was given, which is not the same as false.
     */
    private Boolean enable;
    private String size = "0";
    private String color;
    private List<TitleBarButtonItem> btn;
    /**
     * Defaults to false, so icons keep their own colour unless this is set.
     */
    private boolean giveIconColor;

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public Boolean getEnable() {
        return enable;
    }

    public void setEnable(Boolean enable) {
        this.enable = enable;
    }

    public String getSize() {
        return size;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public List<TitleBarButtonItem> getBtn() {
        return btn;
    }

    public void setBtn(List<TitleBarButtonItem> btn) {
        this.btn = btn;
    }

    public boolean isGiveIconColor() {
        return giveIconColor;
    }

    public void setGiveIconColor(boolean giveIconColor) {
        this.giveIconColor = giveIconColor;
    }
}
