package com.lanvitor.android.jarvis.webview.bridge.widget.popwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

/**
 * Full-width window shown at the bottom of the activity's screen; a touch outside it closes it.
 */
public abstract class AbstractBottomSheetPopWindow {

    private final Context context;
    private final FrameLayout container;
    private final PopupWindow popupWindow;

    protected AbstractBottomSheetPopWindow(Context context) {
        this.context = context;
        container = new FrameLayout(context);
        // The last argument makes the window focusable, so it takes key input and the back key
        // closes it.
        popupWindow = new PopupWindow(container, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background is set so that outside touches and back close the window. Transparent keeps
        // the look of the content.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
    }

    /**
     * The window's content, added when the window is first shown.
     */
    public abstract View createView();

    /**
     * The container that holds the content, for inflating it with the right layout parameters.
     */
    public ViewGroup getParent() {
        return container;
    }

    public void show() {
        // createView runs on every show. A view that already has a parent is not added again, so
        // returning the same view is expected; a new view each time would stack inside the
        // container.
        View content = createView();
        if (content != null && content.getParent() == null) {
            container.addView(content);
        }
        // With a context that is not an Activity, nothing is shown.
        if (context instanceof Activity) {
            popupWindow.showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }
    }

    public void dismiss() {
        // Calling this when the window is not showing does nothing.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
}
