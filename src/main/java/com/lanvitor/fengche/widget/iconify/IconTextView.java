package com.lanvitor.fengche.widget.iconify;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView whose text may name icons of the icon font in braces, such as "{selected_11}".
 */
public class IconTextView extends TextView {

    public IconTextView(Context context) {
        // All three constructors end in init, so braces are replaced however the view is made.
        super(context);
        init();
    }

    public IconTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public IconTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // In the layout editor the text is shown as written, braces and all.
        if (!isInEditMode()) {
            Iconify.addIcons(this);
        }
    }
}
