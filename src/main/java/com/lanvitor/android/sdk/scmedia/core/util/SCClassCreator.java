package com.lanvitor.android.sdk.scmedia.core.util;

import com.lanvitor.android.sdk.scmedia.utils.SCMediaLog;

import java.lang.reflect.Constructor;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Creates implementation classes by name, so the API classes need no compile-time link to them.
 */
public class SCClassCreator {

    /**
     * Constructor arguments keyed by parameter type, in parameter order.
     */
    public static Map<Class, Object> createArgs() {
        // Insertion order must match the constructor's parameter order. Because keys are types,
        // two parameters of the same type cannot be given.
        return new LinkedHashMap<>();
    }

    /**
     * A new instance from the public no-argument constructor, or null when the class cannot be
     * created.
     */
    public static Object createInstance(String className) {
        return createInstance(className, createArgs());
    }

    /**
     * A new instance from the constructor whose parameter types are the keys of args, in order,
     * called with their values; null when the class or constructor is missing or throws.
     */
    public static Object createInstance(String className, Map<Class, Object> args) {
        try {
            Class<?> clazz = Class.forName(className);
            // getConstructor finds public constructors only, and each key must be the declared
            // parameter class itself (for example int.class, not Integer.class, for an int).
            Constructor<?> constructor = clazz.getConstructor(args.keySet().toArray(new Class[0]));
            return constructor.newInstance(args.values().toArray());
        } catch (Exception e) {
            SCMediaLog.loge(SCMediaLog.CORE_TAG, "createInstance failed: " + className, e);
            return null;
        }
    }
}
