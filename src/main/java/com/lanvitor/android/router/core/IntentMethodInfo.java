/*
 * Base for a module method that runs through an Intent. The map overload of invoke takes the
 * context from the args, makes a new Intent and passes both on to the subclass's three-argument
 * invoke. Subclasses can call fillIntent to copy the args into the intent's extras before using
 * it.
 */
package com.lanvitor.android.router.core;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.Map;

/**
 * A module's method that runs through an Intent (see {@link ActivityMethodInfo}).
 */
public abstract class IntentMethodInfo extends MethodInfo {

    public IntentMethodInfo(BaseModule declareModule, Type declareClass, boolean isNativeOnly, Type returnType, String name, ParamInfo... params) {
        super(declareModule, declareClass, isNativeOnly, returnType, name, params);
    }

    /**
     * Reached from the map overload with a new, empty intent on each call.
     */
    public abstract Object invoke(Context context, Intent intent, @NonNull Map<String, Object> args);

    @Override
    public Object invoke(@NonNull Map<String, Object> args) {
        // A new Intent per call means no extras carry over between calls. If the args hold no
        // context, null is passed.
        return invoke((Context) args.get(Router.Param.Context), new Intent(), args);
    }

    /**
     * Puts every param but the context (null key) into the intent's extras under its name, the
     * request code "__RouterId__" included; a value of a type that extras can't hold is put as its
     * string.
     */
    protected void fillIntent(Intent intent, Map<String, Object> args) {
        Bundle extras = new Bundle();
        for (Map.Entry<String, Object> entry : args.entrySet()) {
            String key = entry.getKey();
            if (key == null) continue;
            Object value = entry.getValue();
            // A null value is stored with putString, so the key exists in the extras with a null
            // value rather than being absent.
            if (value == null || value instanceof String) {
                extras.putString(key, (String) value);
            } else if (value instanceof Integer) {
                extras.putInt(key, (Integer) value);
            } else if (value instanceof Long) {
                extras.putLong(key, (Long) value);
            } else if (value instanceof Boolean) {
                extras.putBoolean(key, (Boolean) value);
            } else if (value instanceof Float) {
                extras.putFloat(key, (Float) value);
            } else if (value instanceof Double) {
                extras.putDouble(key, (Double) value);
            } else if (value instanceof Bundle) {
                extras.putBundle(key, (Bundle) value);
            } else if (value instanceof Parcelable) {
                extras.putParcelable(key, (Parcelable) value);
            } else if (value instanceof Serializable) {
                extras.putSerializable(key, (Serializable) value);
            } else {
                // For example, an object that is neither Parcelable nor Serializable arrives as
                // whatever its toString returns.
                extras.putString(key, value.toString());
            }
        }
        // putExtras adds to any extras the intent already has, and keys that already exist are
        // overwritten.
        intent.putExtras(extras);
    }
}
