/*
 * A CheckBox subclass adding no behavior of its own; its three constructors pass straight to
 * CheckBox, so it can be made in code or inflated from XML.
 */
package com.lanvitor.takephoto.imagepicker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

/**
 * The check box of a picker grid cell.
 */
public class SuperCheckBox extends CheckBox {

    public SuperCheckBox(Context context) {
        super(context);
    }

    public SuperCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SuperCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
