/*
 * A seek bar that can refuse touch input at runtime by asking a registered listener before each
 * touch event; with no listener it behaves normally.
 */
package com.lanvitor.android.sdk.media.widget.audio;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * Description: 控制进度条无法拖动
 */
public class TouchableSeekBar extends AppCompatSeekBar {

    public interface TouchableListener {
        boolean isTouchable();
    }

    private TouchableListener listener;

    public TouchableSeekBar(Context context) {
        super(context);
    }

    public TouchableSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchableSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (listener != null && !listener.isTouchable()) {
            // Leaving the event unconsumed stops dragging from moving the progress while
            // isTouchable() is false.
            return false;
        }

        return super.onTouchEvent(event);
    }

    /**
     * Replaces any earlier listener, and passing null makes the bar touchable again.
     */
    public void registerTouchableListener(TouchableListener listener) {
        this.listener = listener;
    }
}
