/*
 * Gson factory that hands StringNullAdapter to Gson for String and returns null for every other
 * type.
 */
package com.velvimex.socialdetection.checks.utils;

import com.velvimex.socialdetection.checks.adapter.StringNullAdapter;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

// Supplies StringNullAdapter for String fields, leaves all other types to Gson
public class NullStringToEmptyAdapterFactory  implements TypeAdapterFactory {
    @Override
    @SuppressWarnings("unchecked")
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        Class<T> rawType = (Class<T>) type.getRawType();
        // Exact comparison is enough because String cannot be subclassed.
        if (rawType != String.class) {
            return null;
        }
        return (TypeAdapter<T>) new StringNullAdapter();
    }
}
