package com.lanvitor.android.jarvis.webview.bridge.util;

import androidx.annotation.Nullable;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Array;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Converts between nested Map/List structures and query strings.
 * <p>
 * A QueryString Object is a Map&lt;String, Object&gt; whose values may be nested maps, lists or
 * arrays.
 * <p>
 * To print it as JSON, use {@link #toJsonString(Map)} or {@link #toJsonString(List)}. To print
 * it as a form-like QueryString, use {@link #toFormString(Map, List)}. To read a form-like
 * QueryString back into a map, use {@link #parse(String, boolean)} or
 * {@link #parse(List, boolean)}.
 * <p>
 * To generate a empty map, use {@link #createMap()}. To generate a empty list, use
 * {@link #createList()}.
 * <p>
 * To change a QueryString Object, use {@link #putByPath(Map, List, String)},
 * {@link #listToMap(List)}
 */

public final class QueryString {
    /**
     * Throws so the class cannot be instantiated, even through reflection.
     */
    private QueryString() {
        throw new UnsupportedOperationException();
    }

    /**
     * Create a List which can join a QueryString
     *
     * @return if a QueryString is a JSON Array, it's just a List, recommend use ArrayList.
     */
    public static List<Object> createList() {
        return new ArrayList<>();
    }

    /**
     * Join a array to list
     *
     * @param array is a Java array Object.
     */
    @SuppressWarnings("all")
    private static List<Object> arrayToList(Object array) {
        // Array.get boxes primitive elements, so an int[] works as well as an Object[].
        final int listSize = Array.getLength(array);
        List<Object> list = new ArrayList<>(listSize);
        for (int i = 0; i < listSize; ++i) {
            list.add(Array.get(array, i));
        }
        return list;
    }

    /**
     * Create a map which can join QueryString
     */
    public static Map<String, Object> createMap() {
        // LinkedHashMap keeps insertion order, so the form and JSON output list keys in the order
        // they were put or parsed.
        return new LinkedHashMap<>();
    }

    /**
     * Puts a value into a nested QueryString Object following a path of keys.
     * <p>
     * Each element of the path except the last one names a map key or a list index. A missing
     * entry is created as a list when the next element is numeric, otherwise as a map. A list
     * index must already exist or equal the list size, so elements are created one by one.
     * The last element names the map key to write, or must be empty to append to a list.
     *
     * @param target        the root map
     * @param path          the keys and indexes leading to the value
     * @param nullableValue the value to write, may be null
     */
    public static void putByPath(Map<String, Object> target, List<String> path,
                                 @Nullable String nullableValue) {
        Object cur = target;
        final int last = path.size() - 1;
        // Walks every element but the last, descending into or creating a container. Example: on
        // an empty map, path [a, 0, b] makes a list at "a" (because "0" is numeric) and a map at
        // index 0 (because "b" is not), then writes "b".
        for (int i = 0; i < last; ++i) {
            String elemName = path.get(i);
            if (cur instanceof Map) {
                Map<String, Object> map = (Map<String, Object>) cur;
                // An existing key holding null cannot be descended into. A missing key gets a list
                // when the next element is numeric or empty, so "a[]" creates a list.
                if (map.containsKey(path.get(i))) {
                    cur = map.get(elemName);
                    if (cur == null) {
                        throw new IllegalArgumentException();
                    }
                } else {
                    // put a deeper collection
                    // first check whether name of map or name of list
                    cur =
                            isAllNumericChar(path.get(i + 1)) ? createList() :
                                    createMap();
                    map.put(elemName, cur);
                    // jump too
                }
            } else if (cur instanceof List) {
                List<Object> list = (List<Object>) cur;
                // The digit check comes before the empty check because an empty string counts as
                // numeric.
                if (!isAllNumericChar(elemName)) {
                    // now, it's an array
                    throw new IllegalArgumentException("it's an array");
                }
                if (elemName.isEmpty()) {
                    throw new IllegalArgumentException("path cannot be empty");
                }
                // A digit string too large for int makes Integer.valueOf throw
                // NumberFormatException.
                int index = Integer.valueOf(elemName);
                // Only an existing index or the next free one is accepted, so a list never gets
                // holes.
                if (index < list.size()) {
                    cur = list.get(index);
                    if (cur == null) {
                        throw new IllegalArgumentException();
                    }
                } else if (index == list.size()) {
                    // put a deeper collection
                    // first check whether name of map or name of list
                    cur =
                            isAllNumericChar(path.get(i + 1)) ? createList() :
                                    createMap();
                    list.add(cur);
                    // jump too
                } else {
                    throw new IllegalArgumentException(
                            "you must create array element one by one");
                }
            } else {
                throw new IllegalArgumentException("not a supported Collection");
            }
        }
        // for last one, just simply write value to
        // map or list corresponding name
        String elemName = path.get(path.size() - 1);
        // The last element is the key for a map and must be empty for a list. For example,
        // "a[0]=x" is rejected, while "a[]=x" appends x.
        if (cur instanceof Map) {
            Map<String, Object> map = (Map<String, Object>) cur;
            if (elemName.isEmpty()) {
                throw new IllegalArgumentException("map must specify a name of key");
            }
            // A repeated key overwrites the earlier one, so "x=1&x=2" leaves x as "2".
            map.put(elemName, nullableValue);
        } else if (cur instanceof List) {
            List<Object> list = (List<Object>) cur;
            if (!elemName.isEmpty()) {
                throw new IllegalArgumentException("list cannot specify name");
            }
            list.add(nullableValue);
        } else {
            throw new UnsupportedOperationException("cannot override this value");
        }
    }

    /**
     * Returns true if every char is a digit; an empty sequence counts as numeric.
     */
    private static boolean isAllNumericChar(CharSequence chars) {
        // An empty sequence returns true.
        final int len = chars.length();
        for (int i = 0; i < len; ++i) {
            char ch = chars.charAt(i);
            if (ch < '0' || ch > '9') {
                return false;
            }
        }
        return true;
    }

    /**
     * Escapes quotes, backslashes and control chars so the text can sit inside a JSON string.
     */
    private static String escapeJson(String s) {
        StringBuilder sb = new StringBuilder(s.length() + 8);
        for (int i = 0; i < s.length(); ++i) {
            char ch = s.charAt(i);
            if (ch == '"' || ch == '\\') {
                sb.append('\\').append(ch);
            } else if (ch < 0x20) {
                sb.append("\\u00").append(Character.forDigit(ch >> 4, 16))
                        .append(Character.forDigit(ch & 0xF, 16));
            } else {
                sb.append(ch);
            }
        }
        return sb.toString();
    }

    /**
     * Convert list to map, key of which is index of list, value of which is point to value
     * of list.
     *
     * @param list must has {@link List#size()}.
     */
    public static Map<String, Object> listToMap(List list) {
        Map<String, Object> map = createMap();
        final int sz = list.size();
        for (int i = 0; i < sz; ++i) {
            map.put(String.valueOf(i), list.get(i));
        }
        return map;
    }

    /**
     * Parse a form-like QueryString such as {@code a[0][b]=c&d=e} into a nested map.
     *
     * @param queryString        is a Java style QueryString.
     * @param needUrlDecodeValue determine whether the values are URL decoded.
     */
    public static Map<String, Object> parse(String queryString, boolean needUrlDecodeValue) {
        return parse(toNamesAndValues(queryString), needUrlDecodeValue);
    }

    /**
     * parsedPath works as a shared stack: each key is pushed before its value is written and
     * popped after, so nested calls see the full prefix. Values are URL-encoded but names are not.
     * A null value is written as a bare name with no '='.
     */
    public static String toFormString(Map<String, Object> map,
                                      @Nullable List<String> parsedPath) {
        if (parsedPath == null) {
            parsedPath = new ArrayList<>();
        }
        // typical size
        StringBuilder builder = new StringBuilder(33);
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            int lastPutPosition = builder.length();
            parsedPath.add(entry.getKey());
            Object value = entry.getValue();
            if (value instanceof String) {
                builder.append(toPathString(parsedPath));
                // just add name and value here
                builder.append('=');
                builder.append(urlEncode((String) value));
            } else if (value instanceof List) {
                builder.append(toFormString((List<Object>) value, parsedPath));
            } else if (value instanceof Map) {
                builder.append(toFormString((Map<String, Object>) value, parsedPath));
            } else if (value == null) {
                builder.append(toPathString(parsedPath));
            } else if (value.getClass().isArray()) {
                builder.append(toFormString(arrayToList(value), parsedPath));
            } else {
                builder.append(toPathString(parsedPath));
                // just print out toString method
                builder.append('=');
                builder.append(urlEncode(value.toString()));
            }
            parsedPath.remove(parsedPath.size() - 1);
            // '&' is added only when this entry wrote text, so an empty nested list or map leaves
            // no stray separator. The trailing '&' is dropped below.
            if (builder.length() > lastPutPosition) {
                builder.append('&');
            }
        }
        if (builder.length() > 0) {
            builder.deleteCharAt(builder.length() - 1);
        }
        return builder.toString();
    }

    public static String toJsonString(Map<String, Object> map) {
        // typical size
        StringBuilder builder = new StringBuilder(33);
        builder.append("{");
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            builder.append('"');
            builder.append(escapeJson(entry.getKey()));
            builder.append("\":");
            Object value = entry.getValue();
            if (value instanceof String) {
                // well, adding double quotes
                builder.append('"');
                builder.append(escapeJson((String) value));
                builder.append('"');
            } else if (value instanceof List) {
                builder.append(toJsonString((List<Object>) value));
            } else if (value instanceof Map) {
                builder.append(toJsonString((Map<String, Object>) value));
            } else if (value instanceof Number || value instanceof Boolean) {
                // numbers and booleans are written without quotes
                builder.append(value.toString());
            } else if (value == null) {
                // null value
                builder.append("null");
            } else if (value.getClass().isArray()) {
                builder.append(toJsonString(arrayToList(value)));
            } else {
                // use toString to simulate the value
                builder.append('"');
                builder.append(escapeJson(value.toString()));
                builder.append('"');
            }
            builder.append(',');
        }
        // remove last redundant comma
        if (builder.length() > 1) {
            builder.deleteCharAt(builder.length() - 1);
        }
        return builder.append("}").toString();
    }

    /**
     * Split a Java style QueryString at '&amp;' and '=' into a flat list which alternates
     * names and values.
     *
     * @param queryString a token without '=' gets a Java null value.
     */
    public static List<String> toNamesAndValues(String queryString) {
        // Splits without decoding. "a=1&b" gives [a, 1, b, null], and "a=b=c" gives [a, b=c].
        // The empty token of a trailing '&' or of "&&" is skipped, as parse rejects an empty name.
        List<String> result = new ArrayList<>();
        if (queryString.length() == 0) {
            return result;
        }
        for (int pos = 0, nextAmpersand; pos <= queryString.length(); pos =
                nextAmpersand + 1) {
            nextAmpersand = queryString.indexOf('&', pos);
            if (nextAmpersand == -1) {
                nextAmpersand = queryString.length();
            }
            if (nextAmpersand == pos) {
                continue;
            }
            int nextEqual = queryString.indexOf('=', pos);
            // An '=' found after the next '&' belongs to a later token, so this token has no
            // value.
            if (nextEqual == -1 || nextEqual > nextAmpersand) {
                result.add(queryString.substring(pos, nextAmpersand));
                result.add(null);
            } else {
                result.add(queryString.substring(pos, nextEqual));
                result.add(queryString.substring(nextEqual + 1, nextAmpersand));
            }
        }
        return result;
    }

    /**
     * Joins a path in bracket form, e.g. [a, 0, b] gives "a[0][b]".
     */
    private static String toPathString(List<String> path) {
        // typical size
        StringBuilder builder = new StringBuilder(33);
        final int sz = path.size();
        for (int i = 0; i < sz; ++i) {
            if (i == 0) {
                builder.append(path.get(i));
            } else {
                builder.append('[');
                builder.append(path.get(i));
                builder.append(']');
            }
        }
        return builder.toString();
    }

    /**
     * Decode a URL-encoded string as UTF-8
     */
    public static String urlDecode(String string) {
        try {
            // '+' decodes to a space. A malformed '%' sequence makes URLDecoder throw
            // IllegalArgumentException.
            return URLDecoder.decode(string, "utf-8");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("never happens");

        }
    }

    public static String urlEncode(String string) {
        try {
            // Form encoding turns a space into '+', matching urlDecode.
            return URLEncoder.encode(string, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }
        return string;
    }

    /**
     * Parse the Java style multiple QueryString into a Map.
     *
     * @param nameAndValues      is an even list. nameAndValues[2i] and nameAndValues[2i +
     *                           1] is a token. If value is null, just leave it Java null.
     * @param needUrlDecodeValue determine which value to decode that are
     *                           nameAndValues[2i + 1].
     */
    public static Map<String, Object> parse(List<String> nameAndValues,
                                            boolean needUrlDecodeValue) {
        // check whether token is odd
        if ((nameAndValues.size() & 1) != 0) {
            // Names and values are trimmed. Names are never URL-decoded.
            throw new IllegalArgumentException("nameAndValues.size() must be even");
        }

        // initialize a map to return
        Map<String, Object> map = createMap();

        // read token
        for (int i = 0, sz = nameAndValues.size(); i < sz; i += 2) {
            // read name. utf-8 decode is not supported now.
            String name = nameAndValues.get(i).trim();
            // read value
            String value =
                    nameAndValues.get(i + 1) == null ? null : nameAndValues.get(i + 1).trim();
            // initialize arguments
            List<String> path = null;
            // check name in which path
            for (int len = 0; ; ) {
                // Each bracket pair adds one path element, even when empty: "a[0][b]" gives [a, 0,
                // b], "a[]" gives [a, ""], and "a" gives [a].
                len = name.indexOf('[', len);
                if (len < 0) { // no more brackets
                    if (path == null) {
                        path = new ArrayList<>();
                        path.add(name);
                    }
                    break;
                }
                int endPos = name.indexOf(']', len + 1);
                // A '[' with no ']' after it throws.
                if (endPos <= 0) { // People]d
                    throw new IllegalArgumentException("bracket not in couples");
                }
                if (path == null) {
                    path = new ArrayList<>();
                    path.add(name.substring(0, len));
                }
                path.add(name.substring(len + 1, endPos));
                len = endPos + 1;
            }
            assert (path != null);
            // A null value stays null and is not decoded.
            putByPath(map, path,
                    value == null ? null : (needUrlDecodeValue ? urlDecode(value) : value));
        }
        return map;
    }

    /**
     * Same element rules as the map version, in brackets. An empty list gives "[]".
     */
    @SuppressWarnings("all")
    public static String toJsonString(List<Object> list) {
        StringBuilder builder = new StringBuilder(33);

        builder.append("[");
        for (Object value : list) {
            if (value instanceof String) {
                // well, adding double quotes
                builder.append('"');
                builder.append(escapeJson((String) value));
                builder.append('"');
            } else if (value instanceof List) {
                builder.append(toJsonString((List<Object>) value));
            } else if (value instanceof Map) {
                builder.append(toJsonString((Map<String, Object>) value));
            } else if (value instanceof Number || value instanceof Boolean) {
                // numbers and booleans are written without quotes
                builder.append(value.toString());
            } else if (value == null) {
                // null value
                builder.append("null");
            } else if (value.getClass().isArray()) {
                builder.append(toJsonString(arrayToList(value)));
            } else {
                // use toString to simulate the value
                builder.append('"');
                builder.append(escapeJson(value.toString()));
                builder.append('"');
            }
            builder.append(',');
        }
        // remove last redundant comma
        if (builder.length() > 1) {
            builder.deleteCharAt(builder.length() - 1);
        }
        return builder.append("]").toString();
    }

    /**
     * Strings, nulls and other scalars get an empty index "[]" so that parsing appends them.
     * Nested lists, maps and arrays get their position, because putByPath only accepts the next
     * free index. Example: under key a, [x, {k: v}] gives "a[]=x&a[1][k]=v".
     */
    @SuppressWarnings("all")
    public static String toFormString(List<Object> list, @Nullable List<String> parsedPath) {
        if (parsedPath == null) {
            parsedPath = new ArrayList<>();
        }
        // typical size
        StringBuilder builder = new StringBuilder(33);
        final int sz = list.size();
        for (int i = 0; i < sz; ++i) {
            int lastPutPosition = builder.length();
            Object value = list.get(i);
            if (value instanceof String) {
                parsedPath.add("");
                // just add name and value here
                builder.append(toPathString(parsedPath));
                builder.append('=');
                builder.append(urlEncode((String) value));
            } else if (value instanceof List) {
                parsedPath.add(String.valueOf(i));
                builder.append(toFormString((List<Object>) value, parsedPath));
            } else if (value instanceof Map) {
                parsedPath.add(String.valueOf(i));
                builder.append(toFormString((Map<String, Object>) value, parsedPath));
            } else if (value == null) {
                // we just continue to process as String
                parsedPath.add("");
                builder.append(toPathString(parsedPath));
            } else if (value.getClass().isArray()) {
                parsedPath.add(String.valueOf(i));
                builder.append(toFormString(arrayToList(value), parsedPath));
            } else {
                // other cases as String
                parsedPath.add("");
                builder.append(toPathString(parsedPath));
                builder.append('=');
                builder.append(urlEncode(value.toString()));
            }
            parsedPath.remove(parsedPath.size() - 1);
            if (builder.length() > lastPutPosition) {
                builder.append('&');
            }
        }
        if (builder.length() > 0) {
            builder.deleteCharAt(builder.length() - 1);
        }
        return builder.toString();
    }
}
