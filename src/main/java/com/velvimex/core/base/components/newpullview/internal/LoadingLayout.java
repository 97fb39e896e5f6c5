package com.velvimex.core.base.components.newpullview.internal;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Base of the header and footer layouts shown while a list is pulled.
 */
public abstract class LoadingLayout extends FrameLayout {
    /**
     * Code-only constructor: without an AttributeSet constructor it can't be inflated from XML.
     */
    public LoadingLayout(Context context) {
        super(context);
    }
}
