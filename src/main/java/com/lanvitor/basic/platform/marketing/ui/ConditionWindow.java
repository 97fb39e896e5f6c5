/*
 * Full-screen white popup that inflates a caller-supplied layout and closes when the back key is
 * pressed or a touch on its content is released. The constructor makes the content view its own
 * touch and key listener. On Android 7.0 and later, showAsDropDown resizes the popup to fill the
 * space below the anchor before showing it.
 */
package com.lanvitor.basic.platform.marketing.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.XMLParseInstrumentation;
import com.lanvitor.basic.platform.marketing.R;

@Instrumented
public class ConditionWindow extends PopupWindow implements View.OnTouchListener, View.OnKeyListener {
  private View mPopView;

  public ConditionWindow(Context context, int layoutId) {
    super();
    final LayoutInflater from = LayoutInflater.from(context);
    mPopView = !(from instanceof LayoutInflater) ? from.inflate(layoutId, null) : XMLParseInstrumentation.inflate(from, layoutId, null);
    setContentView(mPopView);
    setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
    setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
    setFocusable(true);
    setBackgroundDrawable(new ColorDrawable(0xffffffff));
    setAnimationStyle(R.style.PopupAnimation);
    mPopView.setOnTouchListener(this);
    mPopView.setOnKeyListener(this);
    // The content view must be focusable, also in touch mode, or it never receives the back key
    // that onKey handles.
    mPopView.setFocusable(true);
    mPopView.setFocusableInTouchMode(true);
  }

  @Override
  public boolean onKey(View v, int keyCode, KeyEvent event) {
    if (keyCode == KeyEvent.KEYCODE_BACK && isShowing()) {
      dismiss();
      return true;
    }
    return false;
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    // Any touch that reaches the content view closes the popup once the finger lifts, and
    // returning true consumes the whole gesture.
    if (event.getAction() == MotionEvent.ACTION_UP) {
      ConditionWindow.this.dismiss();
    }
    return true;
  }

  /**
   * Replaces the full-height setting made in the constructor. Like the other size setters, it
   * applies when the popup is next shown.
   */
  public void setHeightWrapContent() {
    setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
  }

  @Override
  public void showAsDropDown(View anchor) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      int[] location = new int[2];
      anchor.getLocationInWindow(location);
      // The anchor's context must be an Activity, or this cast throws. Example: a decor height of
      // 2000, an anchor top of 300 and an anchor height of 100 give a popup 1600 pixels tall,
      // which fills exactly the area under the anchor.
      int height = ((Activity) anchor.getContext()).getWindow().getDecorView().getHeight();
      setHeight(height - location[1] - anchor.getHeight());
      setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
      super.showAsDropDown(anchor, 0, 0, 0);
    } else {
      super.showAsDropDown(anchor);
    }
  }
}
