/*
 * Static helpers for the router core. The reflection helpers reduce a declared Type to a Class and
 * map primitives to their wrappers. The map helpers split the caller's params from internal keys
 * and merge them into the "_AllParams_" value.
 */
package com.lanvitor.android.router.core;

import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;
import java.util.HashMap;
import java.util.Map;

/**
 * Helpers of the router core.
 */
final class Utils {

    private Utils() {
    }

    static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    static boolean isEqual(Object a, Object b) {
        // This is a null-safe equals: two nulls are equal, and a null and a non-null are not.
        return a == null ? b == null : a.equals(b);
    }

    /**
     * The class of a type: List for List&lt;String&gt;, Object for a type variable.
     */
    static Class<?> getRawType(Type type) {
        if (type instanceof Class) {
            return (Class<?>) type;
        } else if (type instanceof ParameterizedType) {
            return (Class<?>) ((ParameterizedType) type).getRawType();
        } else if (type instanceof GenericArrayType) {
            Class<?> component = getRawType(((GenericArrayType) type).getGenericComponentType());
            // A zero-length array gives the array class: List<String>[] becomes List[], and T[]
            // becomes Object[] because T maps to Object.
            return java.lang.reflect.Array.newInstance(component, 0).getClass();
        } else if (type instanceof WildcardType) {
            // A wildcard always has at least one upper bound: "? extends Number" gives Number, and
            // "? super Integer" gives Object.
            return getRawType(((WildcardType) type).getUpperBounds()[0]);
        } else if (type instanceof TypeVariable) {
            return Object.class;
        }
        // Any other Type implementation is rejected.
        throw new IllegalArgumentException("unknown type: " + type);
    }

    /**
     * The class whose instances a value of the type may be: primitives give their wrapper.
     */
    static Class<?> classOf(Type type) {
        // For example, int gives Integer, while int[] stays int[] because an array class is not
        // primitive.
        return wrap(getRawType(type));
    }

    static Class<?> wrap(Type type) {
        Class<?> c = getRawType(type);
        if (!c.isPrimitive()) return c;
        if (c == int.class) return Integer.class;
        if (c == long.class) return Long.class;
        if (c == boolean.class) return Boolean.class;
        if (c == double.class) return Double.class;
        if (c == float.class) return Float.class;
        if (c == short.class) return Short.class;
        if (c == byte.class) return Byte.class;
        if (c == char.class) return Character.class;
        // Only void.class is still left here.
        return Void.class;
    }

    /**
     * The caller's params: all but the context (null key), "_AllParams_" and "__X__" internals.
     */
    static HashMap<String, Object> paramsOf(Map<String, Object> args) {
        HashMap<String, Object> result = new HashMap<>();
        for (Map.Entry<String, Object> entry : args.entrySet()) {
            String key = entry.getKey();
            if (key == null || Router.Param.AllParams.equals(key)
                    || key.startsWith("__") && key.endsWith("__")) {
                continue;
            }
            result.put(key, entry.getValue());
        }
        return result;
    }

    /**
     * The "_AllParams_" value of a route: what it already holds, plus every caller's param.
     */
    @SuppressWarnings("unchecked")
    static HashMap<String, Object> collectAllParams(Map<String, Object> args) {
        HashMap<String, Object> result = new HashMap<>();
        Object present = args.get(Router.Param.AllParams);
        if (present instanceof Map) {
            // The existing values go in first, and a value that is not a Map is ignored.
            result.putAll((Map<String, Object>) present);
        }
        // Caller params overwrite clashing keys: present {a:1, b:2} with args {b:3} gives {a:1,
        // b:3}.
        result.putAll(paramsOf(args));
        return result;
    }
}
