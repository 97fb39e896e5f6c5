/*
 * Marks a transition effect by its id; its type is always EFFECT_TYPE_TRANSITION and it carries no
 * other data.
 */
package com.lanvitor.android.sdk.scmedia.api.effect;

/**
 * A transition between two clips.
 */
public class EffectTransition implements BaseEffect {
    public int id;

    @Override
    public int getEffectId() {
        return id;
    }

    @Override
    public EffectType getEffectType() {
        return EffectType.EFFECT_TYPE_TRANSITION;
    }
}
