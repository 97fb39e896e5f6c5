/*
 * Converts between form-style query strings and trees of ordered maps and lists. Parsing is two
 * steps: toNamesAndValues cuts the raw string into an alternating name/value list, then parse
 * splits each name into bracket segments and putByPath walks or grows the tree along them.
 * toFormString goes the other way: appendValue recurses through maps, lists and arrays while
 * sharing one mutable path list, pushing a segment before each child and popping it after, and
 * writes a pair at every leaf. Lists end in "[]" on both sides, so a written tree parses back to
 * the same shape.
 */
package com.lanvitor.android.router.core;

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
 * Form-like query strings with bracket paths ("a[0][b]=c", "a[]=x") to and from nested maps and
 * lists.
 */
public final class QueryString {

    private QueryString() {
    }

    /**
     * A LinkedHashMap keeps insertion order, so a parsed tree lists names in the order they
     * appeared, and writing it back keeps that order.
     */
    public static Map<String, Object> newParamsMap() {
        return new LinkedHashMap<>();
    }

    /**
     * Splits at '&amp;' and the first '=' into alternating names and values, undecoded; a token
     * without '=' gets a null value, and an empty one (a trailing '&amp;', or "&amp;&amp;") is skipped.
     */
    public static List<String> toNamesAndValues(String query) {
        List<String> result = new ArrayList<>();
        if (query == null || query.length() == 0) {
            return result;
        }
        // The limit of -1 keeps empty tokens, which the next line drops, so "a=1&b&c=" yields
        // ["a","1","b",null,"c",""].
        for (String token : query.split("&", -1)) {
            if (token.isEmpty()) continue;
            int equal = token.indexOf('=');
            // Only the first '=' splits, so "a=b=c" gives the name "a" and the value "b=c".
            result.add(equal < 0 ? token : token.substring(0, equal));
            result.add(equal < 0 ? null : token.substring(equal + 1));
        }
        return result;
    }

    /**
     * Builds the nested map of alternating names and values; "a[]" appends to a list, a numeric
     * index makes a list, any other index a map. A repeated plain name keeps the last value.
     */
    public static Map<String, Object> parse(List<String> namesAndValues, boolean decodeValues) {
        // The low bit is set exactly when the size is odd, which would leave a name with no paired
        // value.
        if ((namesAndValues.size() & 1) != 0) {
            throw new IllegalArgumentException("namesAndValues.size() must be even");
        }
        Map<String, Object> map = newParamsMap();
        for (int i = 0; i < namesAndValues.size(); i += 2) {
            // Names are trimmed but never URL-decoded. Values are trimmed before decoding, so an
            // encoded "%20" at an edge survives.
            String name = namesAndValues.get(i).trim();
            String value = namesAndValues.get(i + 1);
            if (value != null) {
                value = value.trim();
                if (decodeValues) value = urlDecode(value);
            }
            // The first segment is the text before any '['. Each later segment is the text inside
            // one bracket pair, so "a[0][b]" becomes ["a","0","b"] and "a[]" becomes ["a",""].
            List<String> path = new ArrayList<>();
            int open = name.indexOf('[');
            path.add(open < 0 ? name : name.substring(0, open));
            while (open >= 0) {
                // The search for ']' starts after the current '[', so an unmatched '[' throws
                // here.
                int close = name.indexOf(']', open + 1);
                if (close < 0) {
                    throw new IllegalArgumentException("bracket not in couples: " + name);
                }
                path.add(name.substring(open + 1, close));
                open = name.indexOf('[', close + 1);
            }
            putByPath(map, path, value);
        }
        return map;
    }

    /**
     * Walks every segment except the last, and peeks at the following segment to decide whether a
     * missing container becomes a list (digits or empty) or a map. In a list, an empty segment
     * appends, and a number must be an existing index or exactly the size, in which case a new
     * container is appended. Trace of "a[0][b]=c": "a" is missing and "0" is an index, so a list
     * is created; index 0 equals size 0, so a map is appended; "b" is put into it, giving
     * {a=[{b=c}]}. The last segment must be empty for a list, so "a[]=x" works but "a[0]=x"
     * throws.
     */
    @SuppressWarnings("unchecked")
    private static void putByPath(Map<String, Object> root, List<String> path, String value) {
        Object cur = root;
        for (int i = 0; i < path.size() - 1; i++) {
            String elem = path.get(i);
            boolean nextIsIndex = isIndex(path.get(i + 1));
            if (cur instanceof Map) {
                Map<String, Object> map = (Map<String, Object>) cur;
                Object next = map.get(elem);
                // A key whose value is null, for example from a bare "a", is treated as missing,
                // so "a&a[b]=1" replaces it with a map.
                if (next == null) {
                    next = nextIsIndex ? new ArrayList<>() : newParamsMap();
                    map.put(elem, next);
                }
                cur = next;
            } else {
                List<Object> list = (List<Object>) cur;
                // A non-numeric segment under a list throws NumberFormatException from parseInt.
                int index = elem.isEmpty() ? list.size() : Integer.parseInt(elem);
                if (index < list.size()) {
                    cur = list.get(index);
                } else if (index == list.size()) {
                    cur = nextIsIndex ? new ArrayList<>() : newParamsMap();
                    list.add(cur);
                } else {
                    throw new IllegalArgumentException("list elements must be added in order: " + path);
                }
            }
            // Reached when a segment lands on an existing string, or on a null list element such
            // as one appended by a bare "a[]".
            if (!(cur instanceof Map) && !(cur instanceof List)) {
                throw new IllegalArgumentException("cannot nest into a value: " + path);
            }
        }
        String last = path.get(path.size() - 1);
        if (cur instanceof Map) {
            if (last.isEmpty()) throw new IllegalArgumentException("map needs a key: " + path);
            ((Map<String, Object>) cur).put(last, value);
        } else {
            if (!last.isEmpty()) throw new IllegalArgumentException("list takes no key: " + path);
            ((List<Object>) cur).add(value);
        }
    }

    /**
     * Returns true for the empty string as well, so "[]" makes its parent a list just as "[0]"
     * does.
     */
    private static boolean isIndex(String s) {
        for (int i = 0; i < s.length(); i++) {
            if (s.charAt(i) < '0' || s.charAt(i) > '9') return false;
        }
        return true;
    }

    /**
     * Writes the map as a form string (values URL-encoded), the inverse of
     * {@link #parse(List, boolean)}; a null value is written as a bare name.
     */
    public static String toFormString(Map<String, Object> map, @Nullable List<String> parsedPath) {
        StringBuilder builder = new StringBuilder();
        // A supplied parsedPath becomes the leading segments of every name. It is mutated while
        // writing and restored after each entry.
        List<String> path = parsedPath == null ? new ArrayList<String>() : parsedPath;
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            path.add(entry.getKey());
            appendValue(builder, path, entry.getValue());
            path.remove(path.size() - 1);
        }
        return builder.toString();
    }

    /**
     * Arrays, including primitive ones, are copied into a list through reflection and then handled
     * like lists. Inside a list, a container child gets its numeric index and a leaf gets "[]",
     * matching putByPath's rules. Example: {a=[x,{b=c}]} writes "a[]=x&a[1][b]=c", which parses
     * back to the same tree.
     */
    @SuppressWarnings("unchecked")
    private static void appendValue(StringBuilder builder, List<String> path, Object value) {
        if (value != null && value.getClass().isArray()) {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < Array.getLength(value); i++) list.add(Array.get(value, i));
            value = list;
        }
        if (value instanceof Map) {
            for (Map.Entry<String, Object> entry : ((Map<String, Object>) value).entrySet()) {
                path.add(entry.getKey());
                appendValue(builder, path, entry.getValue());
                path.remove(path.size() - 1);
            }
        } else if (value instanceof List) {
            List<Object> list = (List<Object>) value;
            for (int i = 0; i < list.size(); i++) {
                Object item = list.get(i);
                boolean nested = item instanceof Map || item instanceof List || item != null && item.getClass().isArray();
                path.add(nested ? String.valueOf(i) : "");
                appendValue(builder, path, item);
                path.remove(path.size() - 1);
            }
        } else {
            // The builder's length tells whether a pair was already written, so '&' goes only
            // between pairs.
            if (builder.length() > 0) builder.append('&');
            // Only the value is encoded; keys and brackets are written as they are.
            builder.append(path.get(0));
            for (int i = 1; i < path.size(); i++) builder.append('[').append(path.get(i)).append(']');
            // A null value gives a bare name, which toNamesAndValues reads back as null.
            // URLEncoder writes spaces as '+', and URLDecoder turns them back.
            if (value != null) builder.append('=').append(urlEncode(value.toString()));
        }
    }

    /**
     * UTF-8 is a charset every Java platform must support, so this exception is only rewrapped as
     * unchecked.
     */
    private static String urlDecode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String urlEncode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
