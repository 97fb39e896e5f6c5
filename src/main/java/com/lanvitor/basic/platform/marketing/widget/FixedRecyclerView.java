/*
 * A RecyclerView whose detach handling calls the parent implementation only while the view still
 * reports itself attached, and prints rather than rethrows any exception raised there.
 */
package com.lanvitor.basic.platform.marketing.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class FixedRecyclerView extends RecyclerView {

    public FixedRecyclerView(Context context) {
        super(context);
    }

    public FixedRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FixedRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onDetachedFromWindow() {
        // Exceptions from the parent detach logic are printed and swallowed, so detaching never
        // passes them on.
        try {
            if(isAttachedToWindow()) {
                super.onDetachedFromWindow();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
