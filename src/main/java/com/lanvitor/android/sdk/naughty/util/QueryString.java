package com.lanvitor.android.sdk.naughty.util;

import androidx.annotation.Nullable;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Array;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class QueryString {
    private QueryString() {
        throw new UnsupportedOperationException();
    }

    private static List<Object> arrayToList(Object array) {
        int length = Array.getLength(array);
        List<Object> objects = new ArrayList<>(length);
        for (int i = 0; i < length; i++) {
            objects.add(Array.get(array, i));
        }
        return objects;
    }

    private static boolean isAllNumericChar(CharSequence charSequence) {
        for (int i = 0, length = charSequence.length(); i < length; i++) {
            char c = charSequence.charAt(i);
            if (c < '0' || c > '9') {
                return false;
            }
        }
        return true;
    }

    public static Map<String, Object> listToMap(List list) {
        Map<String, Object> map = QueryString.newMap();
        for (int i = 0; i < list.size(); i++) {
            map.put(String.valueOf(i), list.get(i));
        }
        return map;
    }

    public static List<Object> newList() {
        return new ArrayList<>();
    }

    public static Map<String, Object> newMap() {
        return new LinkedHashMap<>();
    }

    public static Map<String, Object> parse(String string, boolean shouldDecode) {
        return parse(toNamesAndValues(string), shouldDecode);
    }

    public static Map<String, Object> parse(List<String> namesAndValues, boolean shouldDecode) {
        // Pairs are read two at a time, so an odd count means a name has lost its value and the
        // whole input is rejected.
        if ((namesAndValues.size() & 1) != 0) {
            throw new IllegalArgumentException("nameAndValues.size() must be even");
        }
        Map<String, Object> root = newMap();
        for (int i = 0, size = namesAndValues.size(); i < size; i += 2) {
            String name = (shouldDecode ? urlDecode(namesAndValues.get(i)) : namesAndValues.get(i)).trim();
            String value = namesAndValues.get(i + 1);
            String valueTrimmed = value == null ? null : value.trim();
            List<String> names = new ArrayList<>();
            // split name into name[level2][level3]
            for (int start = name.indexOf('['), next = start; start >= 0; start = name.indexOf('[', next)) {
                next = name.indexOf(']', start + 1);
                // A '[' with no later ']' gives -1 here and is rejected. The check compares
                // against zero because a ']' found after a '[' can never be at offset 0.
                if (next <= 0) {
                    throw new IllegalArgumentException("bracket not in couples");
                }
                if (names.size() == 0) {
                    names.add(name.substring(0, start));
                }
                names.add(name.substring(start + 1, next));
                next = next + 1;
            }
            // if name is not like 'name[level2][level3]'
            if (names.size() == 0) {
                names.add(name);
            }

            // The null value of a bare "name" entry is kept as null and never decoded. Only
            // present values are trimmed and, if asked, URL-decoded.
            put(root, names, value == null ? null : shouldDecode ? urlDecode(valueTrimmed) : valueTrimmed);
        }
        return root;
    }

    /**
     * @throws IllegalArgumentException when the key names notation of the sequence were illegal
     */
    public static void put(Map<String, Object> root, List<String> names, @Nullable String value) {
        // Walks every name but the last, creating containers along the way. The kind created
        // depends on the next name: all digits, or empty, gives a List, and anything else gives a
        // Map. So "a[]" and "a[0]" both make "a" a list.
        Object current = root;
        for (int i = 0, size = names.size() - 1; i < size; i++) {
            String name = names.get(i);
            if (current instanceof Map) {
                Map map = (Map) current;
                if (map.containsKey(names.get(i))) {
                    current = map.get(name);
                    // A key that already holds null, such as a value-less entry, cannot be
                    // descended into.
                    if (current == null) {
                        throw new IllegalArgumentException();
                    }
                } else {
                    if (QueryString.isAllNumericChar(names.get(i + 1))) {
                        current = QueryString.newList();
                    } else {
                        current = QueryString.newMap();
                    }
                    map.put(name, current);
                }
            } else if (current instanceof List) {
                List list = (List) current;
                // An empty name passes the digit test, because isAllNumericChar is true for empty
                // input. It is rejected separately just below.
                if (!isAllNumericChar(name)) {
                    throw new IllegalArgumentException("it's an array");
                }
                if (name.isEmpty()) {
                    throw new IllegalArgumentException("path cannot be empty");
                }
                int index = Integer.valueOf(name);
                // List indices must be used in order. An existing index is reused, index == size
                // appends a new container, and any gap is rejected. For example, on an empty list
                // "0" appends, but "1" throws.
                if (index < list.size()) {
                    current = list.get(index);
                    if (current == null) {
                        throw new IllegalArgumentException();
                    }
                } else if (index == list.size()) {
                    if (QueryString.isAllNumericChar(names.get(i + 1))) {
                        current = QueryString.newList();
                    } else {
                        current = QueryString.newMap();
                    }

                    list.add(current);
                } else {
                    throw new IllegalArgumentException("you must create array element one by one");
                }
            } else {
                throw new IllegalArgumentException("not a supported Collection");
            }
        }
        // The last name decides the leaf. A map needs a non-empty key and overwrites it. A list
        // needs the empty name "[]" and always appends.
        String name = names.get(names.size() - 1);

        if (current instanceof Map) {
            Map map = (Map) current;
            if (name.isEmpty()) {
                throw new IllegalArgumentException("map must specify a name of key");
            }
            map.put(name, value);
        } else if (current instanceof List) {
            List list = (List) current;
            if (!name.isEmpty()) {
                throw new IllegalArgumentException("list cannot specify name");
            }
            list.add(value);
        } else {
            // This is reached when the path ran into an existing String leaf, for example
            // "a=1&a[b]=2".
            throw new UnsupportedOperationException("cannot override this value");
        }
    }

    /**
     * names is the shared path stack used during recursion. Each entry pushes its key and pops it
     * before the next, so the caller's list is left as it was. An empty nested map or list adds
     * nothing and no '&'. A null value is written as a bare path with no '='.
     */
    public static String toFormString(Map<String, Object> map, @Nullable List<String> names) {
        names = names == null ? new ArrayList<String>() : names;
        StringBuilder stringBuilder = new StringBuilder(33);
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            int length = stringBuilder.length();
            names.add(entry.getKey());
            Object value = entry.getValue();

            if (value instanceof String) {
                stringBuilder.append(toPathString(names));
                stringBuilder.append('=');
                stringBuilder.append(urlEncode((String) value));
            } else if (value instanceof List) {
                stringBuilder.append(toFormString((List) value, names));
            } else if (value instanceof Map) {
                stringBuilder.append(toFormString((Map) value, names));
            } else if (value == null) {
                stringBuilder.append(toPathString(names));
            } else if (value.getClass().isArray()) {
                stringBuilder.append(toFormString(arrayToList(value), names));
            } else {
                stringBuilder.append(toPathString(names));
                stringBuilder.append('=');
                stringBuilder.append(urlEncode(value.toString()));
            }
            names.remove(names.size() - 1);
            // A '&' is added only if this entry wrote something. The last one is then removed
            // below.
            if (stringBuilder.length() > length) {
                stringBuilder.append('&');
            }
        }
        if (stringBuilder.length() > 0) {
            stringBuilder.deleteCharAt(stringBuilder.length() - 1);
        }
        return stringBuilder.toString();
    }

    public static String toFormString(List<Object> list, @Nullable List<String> names) {
        names = names == null ? new ArrayList<String>() : names;
        StringBuilder stringBuilder = new StringBuilder(33);
        for (int i = 0, size = list.size(); i < size; i++) {
            int length = stringBuilder.length();
            Object value = list.get(i);

            if (value instanceof String) {
                // List leaves are written as "path[]=v", so parse appends them back in order.
                // Nested containers use their index instead, because put needs an explicit index
                // to descend.
                names.add("");
                stringBuilder.append(toPathString(names));
                stringBuilder.append('=');
                stringBuilder.append(urlEncode((String) value));
            } else if (value instanceof List) {
                names.add(String.valueOf(i));
                stringBuilder.append(toFormString((List) value, names));
            } else if (value instanceof Map) {
                names.add(String.valueOf(i));
                stringBuilder.append(toFormString((Map) value, names));
            } else if (value == null) {
                names.add("");
                stringBuilder.append(toPathString(names));
            } else if (value.getClass().isArray()) {
                names.add(String.valueOf(i));
                stringBuilder.append(toFormString(arrayToList(value), names));
            } else {
                names.add("");
                stringBuilder.append(toPathString(names));
                stringBuilder.append('=');
                stringBuilder.append(urlEncode(value.toString()));
            }
            names.remove(names.size() - 1);
            if (stringBuilder.length() > length) {
                stringBuilder.append('&');
            }
        }
        if (stringBuilder.length() > 0) {
            stringBuilder.deleteCharAt(stringBuilder.length() - 1);
        }
        return stringBuilder.toString();
    }

    /**
     * Strings and keys are wrapped in quotes with JSON escaping. Other unknown objects are
     * quoted through toString().
     */
    public static String toJsonString(List<Object> list) {
        StringBuilder stringBuilder = new StringBuilder(33);
        stringBuilder.append("[");
        for (Object item : list) {
            if (item instanceof String) {
                stringBuilder.append('"');
                stringBuilder.append(jsonEscape((String) item));
                stringBuilder.append('"');
            } else if (item instanceof List) {
                stringBuilder.append(toJsonString((List) item));
            } else if (item instanceof Map) {
                stringBuilder.append(toJsonString((Map) item));
            } else if (item instanceof Number || item instanceof Boolean) {
                stringBuilder.append((item.toString()));
            } else if (item == null) {
                stringBuilder.append("null");
            } else {
                stringBuilder.append('"');
                stringBuilder.append(jsonEscape(item.toString()));
                stringBuilder.append('"');
            }
            stringBuilder.append(',');
        }
        // Length 1 means only "[" was written, so an empty list becomes "[]" and a trailing comma
        // is never removed from it.
        if (stringBuilder.length() > 1) {
            stringBuilder.deleteCharAt(stringBuilder.length() - 1);
        }
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    public static String toJsonString(Map<String, Object> map) {
        StringBuilder stringBuilder = new StringBuilder(33);
        stringBuilder.append("{");
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            stringBuilder.append('"');
            stringBuilder.append(jsonEscape(entry.getKey()));
            stringBuilder.append("\":");
            Object value = entry.getValue();

            if (value instanceof String) {
                stringBuilder.append('"');
                stringBuilder.append(jsonEscape((String) value));
                stringBuilder.append('"');
            } else if (value instanceof List) {
                stringBuilder.append(toJsonString((List) value));
            } else if (value instanceof Map) {
                stringBuilder.append(toJsonString((Map) value));
            } else if (value instanceof Number || value instanceof Boolean) {
                stringBuilder.append((value.toString()));
            } else if (value == null) {
                stringBuilder.append("null");
            } else {
                stringBuilder.append('"');
                stringBuilder.append(jsonEscape(value.toString()));
                stringBuilder.append('"');
            }
            stringBuilder.append(',');
        }
        if (stringBuilder.length() > 1) {
            stringBuilder.deleteCharAt(stringBuilder.length() - 1);
        }
        stringBuilder.append("}");
        return stringBuilder.toString();
    }

    public static List<String> toNamesAndValues(String string) {
        List<String> result = new ArrayList<>();
        // An empty string gives no pairs. The empty token of a trailing '&' or of "&&" is skipped,
        // as parse rejects an empty name: "a=1&" becomes ["a","1"].
        if (string.length() == 0) {
            return result;
        }
        for (int pos = 0; pos <= string.length(); ) {
            int ampersandOffset = string.indexOf('&', pos);
            if (ampersandOffset == -1) {
                ampersandOffset = string.length();
            }
            if (ampersandOffset == pos) {
                pos = ampersandOffset + 1;
                continue;
            }
            // Find the 'name=value' separator.
            int equalsOffset = string.indexOf('=', pos);
            // An '=' that belongs to a later pair does not count. "a&b=1" becomes
            // ["a",null,"b","1"]. Only the first '=' splits, so "a=b=c" gives the value "b=c".
            if (equalsOffset == -1 || equalsOffset > ampersandOffset) {
                result.add(string.substring(pos, ampersandOffset));
                result.add(null); // There is no '=' so the entry has no value.
            } else {
                result.add(string.substring(pos, equalsOffset));
                result.add(string.substring(equalsOffset + 1, ampersandOffset));
            }
            pos = ampersandOffset + 1;
        }
        return result;
    }

    /**
     * The first name is written bare and the rest are bracketed. ["a","0",""] becomes "a[0][]".
     */
    private static String toPathString(List<String> names) {
        StringBuilder stringBuilder = new StringBuilder(33);
        for (int i = 0, size = names.size(); i < size; i++) {
            if (i == 0) {
                stringBuilder.append(names.get(i));
            } else {
                stringBuilder.append('[');
                stringBuilder.append(names.get(i));
                stringBuilder.append(']');
            }
        }
        return stringBuilder.toString();
    }

    private static String jsonEscape(String s) {
        StringBuilder sb = new StringBuilder(s.length() + 2);
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '"' || c == '\\') {
                sb.append('\\').append(c);
            } else if (c == '\n') {
                sb.append("\\n");
            } else if (c == '\r') {
                sb.append("\\r");
            } else if (c == '\t') {
                sb.append("\\t");
            } else if (c < 0x20) {
                sb.append(c < 0x10 ? "\\u000" : "\\u00").append(Integer.toHexString(c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    public static String urlDecode(String encoded) {
        try {
            return URLDecoder.decode(encoded, "utf-8");
        } catch (UnsupportedEncodingException e) {
            // utf-8 should always be available
            throw new RuntimeException("never happens");
        }
    }

    public static String urlEncode(String content) {
        String encoded;
        try {
            // This uses form encoding, so a space becomes "+". urlDecode reverses it.
            encoded = URLEncoder.encode(content, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // ignore
            encoded = content;
        }
        return encoded;
    }
}
