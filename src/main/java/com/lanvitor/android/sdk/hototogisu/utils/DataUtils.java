/*
 * Reads an object's non-static declared fields by reflection. It returns their values either as
 * strings in a fixed per-class order or as a name-to-value map. getFields builds each class's
 * field list once and stores it in a static cache. getValues reads from that cache, so every
 * object of a class lists its values in the same order. Fields that cannot be read are treated as
 * null.
 */
package com.lanvitor.android.sdk.hototogisu.utils;

import com.lanvitor.android.sdk.hototogisu.interfaces.IData;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class DataUtils {

    /**
     * Shared static cache from class to its sorted field list, filled by getFields.
     */
    private static Map<Class, List<Field>> cacheMap = new HashMap<Class, List<Field>>();

    public static List<String> getValues(IData data) {
        Class clazz = data.getClass();
        List<Field> fields = cacheMap.get(clazz);
        if (fields == null) {
            getFields(data);
            fields = cacheMap.get(clazz);
        }

        List<String> sb = new ArrayList<String>();
        for (Field field : fields) {
            Object value = getValue(field, data);
            // Null or unreadable values become empty strings, so the list always has one entry per
            // cached field.
            sb.add(value != null ? value.toString() : "");
        }
        return sb;
    }

    /**
     * 获取字段
     * @return
     */
    public static List<Field> getFields(IData data) {
        Class clazz = data.getClass();
        List<Field> fields = cacheMap.get(clazz);
        if (fields != null)
            return fields;

        // getDeclaredFields returns only this class's own fields, not inherited ones.
        Field fs[] = clazz.getDeclaredFields();
        fields = new ArrayList<Field>();
        for (Field field : fs) {
            // 属于本类才记录
            if (field.getDeclaringClass() != Object.class && !Modifier.isStatic(field.getModifiers())) {
                // 记录
                fields.add(field);
            }
        }
        Collections.sort(fields, new Comparator<Field>() {
            @Override
            public int compare(Field o1, Field o2) {
                // Sorts by the hash codes of the field names, not alphabetically. For example, "a"
                // (hash 97) sorts before "b" (hash 98).
                return o1.getName().hashCode() - o2.getName().hashCode();
            }
        });
        cacheMap.put(clazz, fields);
        return fields;
    }

    public static HashMap<String, Object> getDataMap(Object data) {
        Class clazz = data.getClass();
        Field fs[] = clazz.getDeclaredFields();
        HashMap<String, Object> map = new HashMap<String, Object>();
        for (Field field : fs) {
            // 属于本类才记录
            if (field.getDeclaringClass() != Object.class && !Modifier.isStatic(field.getModifiers())) {
                // 记录值
                Object value = getValue(field, data);
                // Null values are skipped, so the map holds only fields that currently have a
                // value.
                if (value != null)
                    map.put(field.getName(), value);
            }
        }
        return map;
    }

    private static Object getValue(Field field, Object target) {
        try {
            // setAccessible lets private fields be read. Any exception makes the value null.
            if (!field.isAccessible())
                field.setAccessible(true);
            return field.get(target);
        } catch (Exception e) {
        }

        return null;
    }
}
