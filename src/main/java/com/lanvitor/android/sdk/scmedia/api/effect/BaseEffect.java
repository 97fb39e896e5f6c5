/*
 * Common contract for editing effects: each reports an integer id and one effect category.
 */
package com.lanvitor.android.sdk.scmedia.api.effect;

public interface BaseEffect {

    enum EffectType {
        EFFECT_TYPE_MUSIC,
        EFFECT_TYPE_TRANSITION,
        EFFECT_TYPE_CAPTION,
        EFFECT_TYPE_COLOR_FILTER,
        EFFECT_TYPE_STATIC_IMAGE,
    }

    int getEffectId();

    EffectType getEffectType();
}
