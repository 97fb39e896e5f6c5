/*
 * Keeps named pools that hold one instance per type key. group finds or creates a pool in a static
 * map, and each pool maps a TypeFactory key to a TypeWrapper holding the factory and the instance
 * it makes. An instance is made on the first get, or at once when an existing object is put. The
 * removal methods hand back only instances already made, and deleteGroup also detaches the pool
 * from the static map.
 */
package com.lanvitor.android.utils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 全局资源池
 */
public final class GlobalPool {
    private final String mGroupName;
    private final Map<TypeFactory, TypeWrapper> mTypeWrapperSet;

    private static final Map<String, GlobalPool> GROUP_MAP = new ConcurrentHashMap<>();

    private GlobalPool(String name) {
        this.mGroupName = name;
        this.mTypeWrapperSet = new ConcurrentHashMap<>();
    }

    public static GlobalPool defaultGroup() {
        return group("");
    }

    /**
     * Double-checked lookup: a lock-free read first, then on a miss a second read under the
     * GROUP_MAP lock, so concurrent first calls for one name share a single pool.
     */
    public static GlobalPool group(String name) {
        GlobalPool pool = GROUP_MAP.get(name);
        if (null == pool) {
            synchronized (GROUP_MAP) {
                pool = GROUP_MAP.get(name);
                if (pool == null) {
                    pool = new GlobalPool(name);
                    GROUP_MAP.put(name, pool);
                }
            }
        }

        return pool;
    }

    /**
     * Always replaces the entry and returns what the old wrapper had created, which is null for a
     * lazy entry that was never fetched; with now set, the new instance is made before returning.
     */
    private synchronized Object putInner(TypeFactory cls, boolean now) {
        TypeWrapper old = mTypeWrapperSet.get(cls);
        Object preOldObj = old == null ? null : TypeWrapper.getCreatedInstance(old);
        this.mTypeWrapperSet.put(cls, new TypeWrapper<>(cls, now));
        return preOldObj;
    }

    public static final class TypeWrapper<T> {
        private final TypeFactory<T> typeFactory;
        /**
         * Volatile so the unlocked read in getOrNewInstance sees an instance fully built by
         * another thread.
         */
        private volatile T createdInstance;

        public static Object getCreatedInstance(TypeWrapper w) {
            return w.createdInstance;
        }
        public static Object setCreatedInstance(TypeWrapper w, Object instance) {
            w.createdInstance = instance;
            return instance;
        }

        public static Object obtainInstance(TypeWrapper w) {
            return w.getOrNewInstance();
        }

        /**
         * If the factory returns null, nothing is cached and the next call runs the factory again.
         */
        private T getOrNewInstance() {
            if (createdInstance == null) {
                synchronized (this) {
                    if (createdInstance == null) {
                        createdInstance = typeFactory.newInstance();
                    }
                }
            }
            return createdInstance;
        }

        private TypeWrapper(TypeFactory<T> typeFactory, boolean ready) {
            this.typeFactory = typeFactory;
            if (ready) {
                getOrNewInstance();
            }
        }
    }

    /**
     * 删除这个组
     * @return 获得组内所有已经创建了的对象
     */
    public synchronized List<Object> deleteGroup() {
        // Instances are cleared first; this object keeps its entries but can no longer be reached
        // by name, so a later group call with this name builds a fresh empty pool.
        List<Object> l = removeCreatedInstances();
        synchronized (GROUP_MAP) {
            GROUP_MAP.remove(mGroupName);
        }
        return l;
    }

    public String getGroupName() {
        return mGroupName;
    }

    public <T> T put(TypeFactory<T> factory) {
        return (T) putInner(factory, false);
    }

    public <T> T put(final T t) {
        Class cls = t.getClass();
        // An anonymous class is keyed by its superclass; for an anonymous interface implementation
        // such as new Runnable() { ... } the superclass is Object, so the object ends up under
        // both Runnable and Object.
        if (cls.isAnonymousClass()) {
            cls = cls.getSuperclass();
            if (null == cls) throw new IllegalArgumentException("cannot find super class");
            if (cls == Object.class) {
                // anonymous interface implementation: also register under its first interface
                putInner(TypeFactory.get(t.getClass().getInterfaces()[0], new Instantiable() {
                    @Override
                    public Object newInstance() {
                        return t;
                    }
                }), true);
            }
        }
        return (T) putInner(TypeFactory.get(cls, new Instantiable() {
            @Override
            public Object newInstance() {
                return t;
            }
        }), true);
    }

    public <T> T get(Class<T> cls) {
        return get(TypeFactory.get(cls));
    }
    public <T> T get(Type cls) {
        return get(TypeFactory.get(cls));
    }
    /**
     * Null when the key was never put; otherwise a lazy factory runs here on the first call, while
     * this pool's lock is held.
     */
    public synchronized <T> T get(TypeFactory<T> cls) {
        TypeWrapper wrapper = mTypeWrapperSet.get(cls);
        return wrapper == null ? null : (T) TypeWrapper.obtainInstance(wrapper);
    }

    public<T> T remove(Class<T> cls) {
        return remove(TypeFactory.get(cls));
    }
    public Object remove(Type cls) {
        return remove(TypeFactory.get(cls));
    }
    /**
     * A lazy entry that was never fetched yields null, and its factory never runs.
     */
    public synchronized<T> T remove(TypeFactory<T> cls) {
        TypeWrapper wrapper = mTypeWrapperSet.remove(cls);
        return wrapper == null ? null : (T) TypeWrapper.getCreatedInstance(wrapper);
    }

    /**
     * Entries stay registered with their factories, so a later get makes a new instance; for
     * objects added through put(T) the factory hands back that same object.
     */
    public synchronized List<Object> removeCreatedInstances() {
        List<Object> l = new ArrayList<>();
        for (Map.Entry<TypeFactory, TypeWrapper> e: mTypeWrapperSet.entrySet()) {
            TypeWrapper w = e.getValue();
            if (TypeWrapper.getCreatedInstance(w) != null) {
                l.add(TypeWrapper.getCreatedInstance(w));
                TypeWrapper.setCreatedInstance(w, null);
            }
        }
        return l;
    }

    public synchronized int size() {
        return mTypeWrapperSet.size();
    }
}
