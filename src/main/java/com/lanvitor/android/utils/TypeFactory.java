package com.lanvitor.android.utils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * A {@link GlobalPool} key: the type an entry is stored under, with the factory that makes its
 * instance. Two factories of the same type are equal, so a bare key from {@link #get(Type)} finds
 * the entry that a full factory registered.
 * <p>
 * An anonymous subclass {@code new TypeFactory<X>() { X newInstance() {...} }} takes X as its
 * type.
 */
public abstract class TypeFactory<T> {
    private final Type mType;

    protected TypeFactory() {
        Type superclass = getClass().getGenericSuperclass();
        if (!(superclass instanceof ParameterizedType)) {
            throw new IllegalArgumentException("TypeFactory needs its type argument");
        }
        this.mType = ((ParameterizedType) superclass).getActualTypeArguments()[0];
    }

    private TypeFactory(Type type) {
        if (type == null) {
            throw new NullPointerException("type");
        }
        this.mType = type;
    }

    public abstract T newInstance();

    public final Type getType() {
        return mType;
    }

    public static <T> TypeFactory<T> get(Class<T> type) {
        return get(type, null);
    }

    public static <T> TypeFactory<T> get(Type type) {
        return get(type, null);
    }

    public static <T> TypeFactory<T> get(Type type, final Instantiable instantiable) {
        return new TypeFactory<T>(type) {
            @SuppressWarnings("unchecked")
            @Override
            public T newInstance() {
                return instantiable == null ? null : (T) instantiable.newInstance();
            }
        };
    }

    @Override
    public final boolean equals(Object o) {
        return o instanceof TypeFactory && mType.equals(((TypeFactory<?>) o).mType);
    }

    @Override
    public final int hashCode() {
        return mType.hashCode();
    }
}
