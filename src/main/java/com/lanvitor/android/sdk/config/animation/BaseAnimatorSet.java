package com.lanvitor.android.sdk.config.animation;

import android.animation.AnimatorSet;
import android.view.View;

/**
 * An animation of a view: a subclass fills {@link #animatorSet} for the view.
 */
public abstract class BaseAnimatorSet {
    /**
     * Each instance makes its own set, so two instances never share one.
     */
    protected AnimatorSet animatorSet = new AnimatorSet();

    public abstract void setAnimation(View view);
}
