/*
 * Drag tests for TagParentView. Each places a TagView in the layout, reads the tag's on-screen
 * position, and dispatches a down event 10 px inside the tag followed by a move. The result is
 * read from the tag's FrameLayout margins, which the drag updates.
 */
package com.lanvitor.android.sdk.media.widget.tag;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A tag dragged in the tag layout moves with the finger and stops at the layout's edges.
 */
@RunWith(RobolectricTestRunner.class)
public class TagParentViewTest {

    @Test
    public void aTagDraggedPastTheEdgesStopsAtThem() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout page = new FrameLayout(activity);
        // The 50 px padding shifts the layout on screen. That is why the events use
        // getLocationOnScreen rather than coordinates local to the layout.
        page.setPadding(50, 50, 0, 0);
        TagParentView layout = new TagParentView(activity);
        page.addView(layout, new FrameLayout.LayoutParams(200, 200));
        TagView tag = new TagView(activity);
        tag.setTagContent("划痕");
        layout.addView(tag, new FrameLayout.LayoutParams(100, 40));
        activity.setContentView(page);
        shadowOf(Looper.getMainLooper()).idle();
        int[] at = new int[2];
        tag.getLocationOnScreen(at);

        layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, at[0] + 10, at[1] + 10, 0));
        // A move 1000 px past the start on both axes goes far beyond the 200×200 layout.
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, at[0] + 1000, at[1] + 1000, 0));

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) tag.getLayoutParams();
        // Clamped to layout size minus tag size: left 200 − 100 = 100, top 200 − 40 = 160.
        assertEquals(100, params.leftMargin);
        assertEquals(160, params.topMargin);
    }

    @Test
    public void aTagStaysDraggableAfterTheLayoutIsDetachedAndReattached() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TagParentView layout = new TagParentView(activity);
        TagView tag = new TagView(activity);
        layout.addView(tag, new FrameLayout.LayoutParams(100, 40));
        activity.setContentView(layout);
        // Swapping the content view away and back detaches the layout and attaches it again before
        // the drag.
        activity.setContentView(new FrameLayout(activity));
        activity.setContentView(layout);
        shadowOf(Looper.getMainLooper()).idle();
        int[] at = new int[2];
        tag.getLocationOnScreen(at);

        layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, at[0] + 10, at[1] + 10, 0));
        // The finger moves 20 px right and 0 down, so the left margin goes from 0 to 20.
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, at[0] + 30, at[1] + 10, 0));

        assertEquals(20, ((FrameLayout.LayoutParams) tag.getLayoutParams()).leftMargin);
    }
}
