package com.lanvitor.fengche.widget.iconify;

/**
 * Text helpers of {@link Iconify}.
 */
final class Utils {

    private Utils() {
    }

    /**
     * Replaces, in place, each "{name}" that names an {@link Iconify.IconValue} with its character;
     * other braces are left as they are.
     */
    static StringBuilder replaceIcons(StringBuilder text) {
        int start = text.indexOf("{");
        while (start != -1) {
            // With no closing brace after start, the scan ends and the rest is left untouched.
            int end = text.indexOf("}", start);
            if (end == -1) {
                break;
            }
            String name = text.substring(start + 1, end);
            Iconify.IconValue value = null;
            // Matches the enum name exactly, case included; "{selected_11}" is replaced only if a
            // constant has that very name.
            for (Iconify.IconValue candidate : Iconify.IconValue.values()) {
                if (candidate.name().equals(name)) {
                    value = candidate;
                    break;
                }
            }
            if (value != null) {
                text.replace(start, end + 1, String.valueOf(value.character));
            }
            // Searching from start + 1 steps past a replaced icon, whose character now sits at
            // start. It also steps past the opening brace of an unknown name, so "a{x}b" stays as
            // it is.
            start = text.indexOf("{", start + 1);
        }
        return text;
    }
}
