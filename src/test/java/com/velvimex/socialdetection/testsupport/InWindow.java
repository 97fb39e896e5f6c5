package com.velvimex.socialdetection.testsupport;

import android.view.View;

/** Whether a screen's control is drawn, with its whole box inside the screen's window. */
public final class InWindow {
    private InWindow() {
    }

    /**
     * A view that is not shown or has zero height counts as outside. Only the bottom and right
     * edges are compared with the root view's size.
     */
    public static boolean inWindow(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        View window = view.getRootView();
        return view.isShown() && view.getHeight() > 0 && at[1] + view.getHeight() <= window.getHeight()
                && at[0] + view.getWidth() <= window.getWidth();
    }
}
