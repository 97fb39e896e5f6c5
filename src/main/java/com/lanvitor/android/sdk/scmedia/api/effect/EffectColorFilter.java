/*
 * Colour filter effect that carries only a file path. getEffectId() returns 0 for every instance,
 * so filters cannot be told apart by id.
 */
package com.lanvitor.android.sdk.scmedia.api.effect;

public class EffectColorFilter implements BaseEffect {
    private final String path;

    public EffectColorFilter(String path) {
        this.path = path;
    }

    @Override
    public int getEffectId() {
        return 0;
    }

    public String getPath() {
        return path;
    }

    @Override
    public EffectType getEffectType() {
        return EffectType.EFFECT_TYPE_COLOR_FILTER;
    }

}
