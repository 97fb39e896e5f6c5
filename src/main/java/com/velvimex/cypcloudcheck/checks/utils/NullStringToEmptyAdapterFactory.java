/*
 * Gson factory that supplies StringNullAdapter for the String type only and returns null for every
 * other type, which tells Gson to fall through to its other factories.
 */
package com.velvimex.cypcloudcheck.checks.utils;

import com.velvimex.cypcloudcheck.checks.adapter.StringNullAdapter;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

public class NullStringToEmptyAdapterFactory implements TypeAdapterFactory {
    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        Class<T> rawType = (Class<T>) type.getRawType();
        if (rawType != String.class) {
            return null;
        }
        return (TypeAdapter<T>) new StringNullAdapter();
    }
}
