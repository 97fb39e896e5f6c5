/*
 * Provides a RelativeLayout that is measured as a square from its width. The four constructors
 * only forward to the matching superclass constructors, and all sizing happens in onMeasure.
 */
package com.lanvitor.android.sdk.media.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class SquareRelativeLayout extends RelativeLayout {
  public SquareRelativeLayout(Context context) {
    super(context);
  }

  public SquareRelativeLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public SquareRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  /**
   * The four-argument superclass constructor exists only from Lollipop on, so this one is marked
   * for that level.
   */
  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  public SquareRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr,
      int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
  }

  // Height follows the width spec, keeping the layout square.
  @Override public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // Example: an EXACTLY 300px width spec makes RelativeLayout measure itself and its children at
    // 300 by 300, whatever height spec arrived.
    super.onMeasure(widthMeasureSpec, widthMeasureSpec);
  }
}
