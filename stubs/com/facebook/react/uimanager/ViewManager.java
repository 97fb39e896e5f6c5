/*
 * Stand-in for React Native's Java API (com.facebook.react), which no registry serves in a version
 * that has it; its JavaScript engine and native core can't run on this JVM. Plain stand-in: it keeps
 * hosts, packages, modules and root views working for the app's own code, and queues what would go
 * to JavaScript instead of running it.
 */
package com.facebook.react.uimanager;

import android.view.View;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.annotations.ReactProp;

import java.lang.reflect.Method;
import java.util.Map;

/**
 * Creates native views for JS components and sets their props through the {@link ReactProp}
 * setters.
 */
public abstract class ViewManager<T extends View> {
    public abstract String getName();

    protected abstract T createViewInstance(ThemedReactContext reactContext);

    public T createView(ThemedReactContext reactContext) {
        return createViewInstance(reactContext);
    }

    /** Sets each prop of the map through the manager's setter of that name. */
    public void updateProperties(T view, ReadableMap props) {
        for (Method method : getClass().getMethods()) {
            ReactProp prop = method.getAnnotation(ReactProp.class);
            if (prop == null || !props.hasKey(prop.name())) {
                continue;
            }
            Class<?> type = method.getParameterTypes()[1];
            Object value;
            if (props.isNull(prop.name())) {
                value = type == boolean.class ? prop.defaultBoolean() : type == int.class ? prop.defaultInt()
                        : type == float.class ? prop.defaultFloat() : type == double.class ? prop.defaultDouble() : null;
            } else if (type == boolean.class || type == Boolean.class) {
                value = props.getBoolean(prop.name());
            } else if (type == int.class || type == Integer.class) {
                value = props.getInt(prop.name());
            } else if (type == float.class || type == Float.class) {
                value = (float) props.getDouble(prop.name());
            } else if (type == double.class || type == Double.class) {
                value = props.getDouble(prop.name());
            } else if (type == String.class) {
                value = props.getString(prop.name());
            } else if (type == ReadableArray.class) {
                value = props.getArray(prop.name());
            } else {
                // Every other setter type gets a map here; React Native also supports Dynamic
                // values.
                value = props.getMap(prop.name());
            }
            try {
                method.invoke(this, view, value);
            } catch (Exception e) {
                throw new IllegalStateException("Error while updating prop " + prop.name(), e);
            }
        }
    }

    public void receiveCommand(T root, int commandId, ReadableArray args) {
    }

    public Map<String, Integer> getCommandsMap() {
        return null;
    }

    public Map<String, Object> getExportedCustomDirectEventTypeConstants() {
        return null;
    }

    public Map<String, Object> getExportedCustomBubblingEventTypeConstants() {
        return null;
    }

    public void onDropViewInstance(T view) {
    }
}
