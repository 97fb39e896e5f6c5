/*
 * Keeps a given web container view's height equal to the window's visible display height minus the
 * gap between the status bar and the content frame's top. The constructor registers a
 * global-layout listener on the first child of the activity's content frame. Each layout pass
 * recomputes the usable height and writes it into the container's layout params only when it
 * changed. After detachContext clears the activity, the listener skips its work and no further
 * resizing happens.
 */
package com.lanvitor.android.jarvis.webview.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

public class AndroidBug5497Workaround {

  // Resizes the web container to the visible window height whenever the global layout changes.

  private Activity mActivity;
  private View mChildOfContent;
  private View mWebContainerView;

  /**
   * Last height written to the container; it starts at 0, so the first layout pass with a nonzero
   * usable height always applies it.
   */
  private int usableHeightPrevious;

  public AndroidBug5497Workaround(Activity activity, View webContainerView) {
    this.mActivity = activity;
    this.mWebContainerView = webContainerView;
    FrameLayout content = activity.findViewById(android.R.id.content);
    // The content frame must already hold a child, so setContentView has to run before this
    // constructor.
    mChildOfContent = content.getChildAt(0);
    mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
      @Override
      public void onGlobalLayout() {
        if (mActivity != null && !mActivity.isFinishing())
          possiblyResizeChildOfContent();
      }
    });
  }

  /**
   * This method get usable height and space
   * @return usableHeight and space: 0是height，1是space
   */
  private int[] computeUsableHeight() {
    Rect r = new Rect();
    mChildOfContent.getWindowVisibleDisplayFrame(r);
    int statusBarHeight = r.top;
    int space = mActivity.getWindow().findViewById(android.R.id.content).getTop() - statusBarHeight;
    // Example: visible frame top 60 and bottom 2000 with content top 60 gives space 0 and height
    // 1940; with content top 120, space is 60 and height 1880.
    return new int[]{(r.bottom - r.top) - space, space};
  }

  private void possiblyResizeChildOfContent() {
    int usableHeightNow = computeUsableHeight()[0];
    // Writing only changed heights lets the layout settle: the layout pass that setLayoutParams
    // triggers finds an equal height and stops.
    if (usableHeightNow != usableHeightPrevious) {
      ViewGroup.LayoutParams layoutParams = mWebContainerView.getLayoutParams();
      layoutParams.height = usableHeightNow;
      mWebContainerView.setLayoutParams(layoutParams);
      usableHeightPrevious = usableHeightNow;
    }
  }

  public void detachContext() {
    mActivity = null;
    mWebContainerView = null;
  }

}
