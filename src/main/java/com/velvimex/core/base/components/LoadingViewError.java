/*
 * A TextView that has only the two standard constructors, so layout XML can inflate it; it adds no
 * behaviour of its own.
 */
package com.velvimex.core.base.components;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The message view of the no-network layout.
 */
public class LoadingViewError extends TextView {
    public LoadingViewError(Context context) {
        super(context);
    }

    public LoadingViewError(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
