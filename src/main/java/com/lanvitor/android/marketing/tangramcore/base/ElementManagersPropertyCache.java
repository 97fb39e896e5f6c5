/*
 * Builds and holds, per manager class, a map from prop name to a setter that pulls that prop out
 * of a raw map, converts it to the method's second parameter type and invokes the method
 * reflectively. registerProps must run for a class before findProps returns anything but the
 * shared empty map; ParseBridge calls it when a manager is registered. Each PropSetter subclass
 * differs only in how it reads and converts its value, while the base class does the invocation.
 */
package com.lanvitor.android.marketing.tangramcore.base;

import android.view.View;

import androidx.annotation.Nullable;

import com.lanvitor.android.marketing.tangramcore.ElementManager;
import com.lanvitor.android.marketing.tangramcore.annotation.ElementProp;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ElementManagersPropertyCache {
    /**
     * Keyed by concrete runtime class, so each subclass gets its own entry even if its parent was
     * registered.
     */
    private static final Map<Class, Map<String, PropSetter>> CLASS_PROPS_CACHE = new HashMap<>();
    private static final Map<String, PropSetter> EMPTY_PROPS_MAP = new HashMap<>();


    /**
     * Chooses the converter from the setter's second parameter type. Primitive and boxed boolean
     * and int share a converter; float and double match only as primitives, and any type not
     * listed here throws at registration time.
     */
    private static PropSetter createPropSetter(ElementProp prop, Method method, Class<?> type) {
        Class unboxedCLass = type;

        if (unboxedCLass == boolean.class) {
            return new BooleanPropSetter(prop, method);
        }
        if (unboxedCLass == int.class) {
            return new IntPropSetter(prop, method);
        }
        if (unboxedCLass == float.class) {
            return new FloatPropSetter(prop, method);
        }
        if (unboxedCLass == double.class) {
            return new DoublePropSetter(prop, method);
        }
        if (unboxedCLass == String.class) {
            return new StringPropSetter(prop, method);
        }
        if (unboxedCLass == Boolean.class) {
            return new BooleanPropSetter(prop, method);
        }
        if (unboxedCLass == Integer.class) {
            return new IntPropSetter(prop, method);
        }
        if (unboxedCLass == List.class) {
            return new ListPropSetter(prop, method);
        }
        if (unboxedCLass == Map.class) {
            return new MapPropSetter(prop, method);
        }
        throw new RuntimeException("Unrecognized type: " + type + " for method: " + method.getDeclaringClass().getName() + "#" + method.getName());
    }

    /**
     * Returns the shared empty map for a class never registered, so callers can look up keys
     * without a null check.
     */
    public static Map<String, PropSetter> findProps(Object object) {
        Class elementCls = object.getClass();
        Map<String, PropSetter> props = CLASS_PROPS_CACHE.get(elementCls);
        return props == null ? EMPTY_PROPS_MAP : props;
    }

    public static void registerProps(Object object) {
        Class elementCls = object.getClass();
        // Work happens only on the first call per class; later calls for the same class return
        // immediately.
        Map<String, PropSetter> props = CLASS_PROPS_CACHE.get(elementCls);
        if (props == null) {
            props = new HashMap<>();
            CLASS_PROPS_CACHE.put(elementCls, props);

            // getMethods yields public methods including inherited ones, so setters declared on
            // ElementManager, like backgroundColor and rotation, are registered for every
            // subclass.
            for (Method method : elementCls.getMethods()) {
                ElementProp annotation = method.getAnnotation(ElementProp.class);
                if (annotation != null && (method.getModifiers() & Modifier.PUBLIC) == Modifier.PUBLIC) {
                    Class<?>[] paramTypes = method.getParameterTypes();
                    // Setters must take exactly (view, value); a method that breaks this stops
                    // registration with a RuntimeException.
                    if (paramTypes.length != 2) {
                        throw new RuntimeException("Wrong number of args for group prop setter: " + elementCls.getName() + "#" + method.getName());
                    }
                    if (!View.class.isAssignableFrom(paramTypes[0])
                    ) {
                        throw new RuntimeException("First param should be a view subclass to be updated: " + elementCls.getName() + "#" + method.getName());
                    }
                    // A later method with the same prop name replaces the earlier entry in the
                    // map.
                    props.put(annotation.name(), createPropSetter(annotation, method, paramTypes[1]));
                }
            }
        }
    }

    public static abstract class PropSetter {
        /**
         * One argument array shared by every setter instance; it is filled, passed to invoke and
         * cleared after a successful call.
         */
        private static final Object[] VIEW_MGR_ARGS = new Object[2];

        public final String mPropName;
        public final Method mSetter;

        @Nullable
        public abstract Object extractProperty(Map<String, Object> props);

        private PropSetter(ElementProp prop, Method setter) {
            mPropName = prop.name();
            mSetter = setter;
        }

        /**
         * Access and invocation failures are printed and swallowed, so the caller's loop goes on
         * to the remaining props.
         */
        public void updateElementProp(ElementManager mgr, View v, Map<String, Object> props) {
            try {
                VIEW_MGR_ARGS[0] = v;
                VIEW_MGR_ARGS[1] = extractProperty(props);
                mSetter.invoke(mgr, VIEW_MGR_ARGS);
                Arrays.fill(VIEW_MGR_ARGS, null);
            } catch (IllegalAccessException ex) {
                ex.printStackTrace();
            } catch (InvocationTargetException ite) {
                ite.printStackTrace();
            }

        }
    }


    public static class StringPropSetter extends PropSetter {

        private StringPropSetter(ElementProp prop, Method setter) {
            super(prop, setter);
        }

        @Nullable
        @Override
        public Object extractProperty(Map<String, Object> props) {
            Object object = props.get(mPropName);
            // A missing or non-string value is passed as null.
            return object instanceof String ? object : null;
        }
    }

    public static class BooleanPropSetter extends PropSetter {

        private BooleanPropSetter(ElementProp prop, Method setter) {
            super(prop, setter);
        }

        @Override
        public void updateElementProp(ElementManager mgr, View v, Map<String, Object> props) {
            // A primitive boolean parameter cannot receive null, so when the value is absent or
            // not a Boolean the setter is skipped instead of invoked.
            if (mSetter.getParameterTypes()[1] == boolean.class && !(props.get(mPropName) instanceof Boolean)) {
                return;
            }
            super.updateElementProp(mgr, v, props);
        }

        @Nullable
        @Override
        public Object extractProperty(Map<String, Object> props) {
            Object object = props.get(mPropName);
            return object instanceof Boolean ? object : null;
        }
    }

    public static class IntPropSetter extends PropSetter {

        private IntPropSetter(ElementProp prop, Method setter) {
            super(prop, setter);
        }

        @Nullable
        @Override
        public Object extractProperty(Map<String, Object> props) {
            // Missing or non-numeric values become -1; doubles are rounded, e.g. 2.5 becomes 3 and
            // 2.4 becomes 2.
            Object object = props.get(mPropName);
            if (object instanceof Integer) {
                return object;
            }
            if (object instanceof Double) {
                return (int) Math.round(((double) object));
            }
            return -1;
        }
    }

    public static class DoublePropSetter extends PropSetter {

        private DoublePropSetter(ElementProp prop, Method setter) {
            super(prop, setter);
        }

        @Nullable
        @Override
        public Object extractProperty(Map<String, Object> props) {
            // Floats and integers are widened to double, e.g. 3 becomes 3.0; anything else becomes
            // -1.
            Object object = props.get(mPropName);
            if (object instanceof Double) {
                return object;
            }
            else if (object instanceof Float || object instanceof Integer) {
                return ((Number) object).doubleValue();
            }
            return -1;
        }
    }

    public static class FloatPropSetter extends PropSetter {

        public FloatPropSetter(ElementProp prop, Method setter) {
            super(prop, setter);
        }

        @Nullable
        @Override
        public Object extractProperty(Map<String, Object> props) {
            // Integers pass through and are widened to float when the method is invoked; doubles
            // are narrowed, and anything else becomes -1.
            Object object = props.get(mPropName);
            if (object instanceof Float || object instanceof Integer) {
                return object;
            }
            else if (object instanceof Double) {
                return ((Double) object).floatValue();
            }
            return -1;
        }
    }

    public static class ListPropSetter extends PropSetter {

        private ListPropSetter(ElementProp prop, Method setter) {
            super(prop, setter);
        }

        @Nullable
        @Override
        public Object extractProperty(Map<String, Object> props) {
            Object object = props.get(mPropName);
            // A missing or non-list value is passed as null.
            return object instanceof List ? object : null;
        }
    }

    public static class MapPropSetter extends PropSetter {

        private MapPropSetter(ElementProp prop, Method setter) {
            super(prop, setter);
        }

        @Nullable
        @Override
        public Object extractProperty(Map<String, Object> props) {
            Object object = props.get(mPropName);
            // A missing value, or one that is not a Map, is passed as null.
            return object instanceof Map ? object : null;
        }
    }
}
