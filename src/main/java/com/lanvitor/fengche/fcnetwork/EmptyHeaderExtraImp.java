/*
 * An IHeaderExtra that contributes nothing: each call returns a new empty map, and the token and
 * push ID are empty strings, which HeaderInterceptor treats as absent. The nested Holder exposes
 * one shared instance, created when Holder is first loaded.
 */
package com.lanvitor.fengche.fcnetwork;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

public class EmptyHeaderExtraImp implements IHeaderExtra {

    public static final class Holder {
        public static final EmptyHeaderExtraImp EMPTY_INSTANCE = new EmptyHeaderExtraImp();
    }

    @Override
    @NonNull
    public ArrayMap<String, String> getCompileHeaderExtra() {
        return new ArrayMap<>();
    }

    @Nullable
    @Override
    public String getDynamicToken() {
        return "";
    }

    @Nullable
    @Override
    public String getDynamicJPushID() {
        return "";
    }


}
