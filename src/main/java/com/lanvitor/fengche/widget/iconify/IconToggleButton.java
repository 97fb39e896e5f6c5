/*
 * Toggle button whose on and off labels pass through Iconify.compute each time they are set, and
 * which applies the icon typeface outside the layout editor.
 */
package com.lanvitor.fengche.widget.iconify;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ToggleButton;

public class IconToggleButton extends ToggleButton {
    public IconToggleButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // In edit mode the font asset is not loaded, but re-setting the labels still runs them
        // through compute via the overridden setters.
        if (!isInEditMode()) {
            Iconify.addIcons(this);
            setTextOn(getTextOn());
            setTextOff(getTextOff());
        } else {
            setTextOn(getTextOn());
            setTextOff(getTextOff());
        }
    }

    @Override
    public void setTextOff(CharSequence textOff) {
        super.setTextOff(Iconify.compute(textOff));
    }

    @Override
    public void setTextOn(CharSequence textOn) {
        super.setTextOn(Iconify.compute(textOn));
    }

    public IconToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public IconToggleButton(Context context) {
        super(context);
        init();
    }
}
