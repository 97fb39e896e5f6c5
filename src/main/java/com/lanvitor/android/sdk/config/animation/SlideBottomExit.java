/*
 * Slides a view downward by animating translationY from 0 to 350 dp, converted to pixels with the
 * screen density.
 */
package com.lanvitor.android.sdk.config.animation;

import android.animation.ObjectAnimator;
import android.util.DisplayMetrics;
import android.view.View;

/**
 * @function 向下滑出消失
 */
public class SlideBottomExit extends BaseAnimatorSet {
  @Override
  public void setAnimation(View view) {
    DisplayMetrics dm = view.getContext().getResources().getDisplayMetrics();
    // At density 2.0 the view ends 700 px below its start.
    animatorSet.playTogether(
        ObjectAnimator.ofFloat(view, "translationY", 0, 350 * dm.density)
    );
  }
}
