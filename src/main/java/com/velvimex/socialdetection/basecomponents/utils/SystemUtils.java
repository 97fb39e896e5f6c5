package com.velvimex.socialdetection.basecomponents.utils;

import android.content.Context;
import android.text.InputFilter;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * The entry screens' input helpers: keyboard, length limits and the letters-and-digits filter.
 */
public class SystemUtils {

    public static void hideSoftInput(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flags 0 hide even a keyboard shown with SHOW_FORCED. There is no null check, so a null
        // view throws.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static int dip2px(Context context, float dp) {
        // Rounds the same way as DeviceUtils.dp2px: add 0.5, then truncate.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dip2Px(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** At most maxLength characters. */
    public static void limitLength(Context context, EditText editText, int maxLength) {
        // Replaces every filter the field had, unlike the addFilter methods below.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    /** At most maxLength characters, upper-cased (a VIN). */
    public static void setMaxLength(EditText editText, Context context, int maxLength) {
        // Also replaces existing filters. The length cut runs first, then AllCaps upper-cases what
        // is left.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength), new InputFilter.AllCaps()});
    }

    /** No special characters (only letters, digits and Chinese), keeping the filters already set. */
    public void setEditTextInhibitInputSpeChat(EditText editText) {
        addFilter(editText, (source, start, end, dest, dstart, dend) -> {
            // The filter sees only the inserted text; dest is already accepted.
            String text = source.subSequence(start, end).toString();
            String kept = text.replaceAll("[^\\p{L}\\p{N}]", "");
            // null keeps the input as typed. Otherwise the stripped text replaces it, so pasting
            // "A-1" inserts "A1".
            return kept.equals(text) ? null : kept;
        });
    }

    /** At most maxLength characters, keeping the filters already set. */
    public void setEditviewlength(Context context, EditText editText, int maxLength) {
        addFilter(editText, new InputFilter.LengthFilter(maxLength));
    }

    /**
     * Appends to a copy of the current filters, so earlier limits keep applying. Filters run in
     * array order.
     */
    private static void addFilter(EditText editText, InputFilter filter) {
        InputFilter[] old = editText.getFilters();
        InputFilter[] filters = new InputFilter[old.length + 1];
        System.arraycopy(old, 0, filters, 0, old.length);
        filters[old.length] = filter;
        editText.setFilters(filters);
    }

    /** Letters, digits and a plate's Chinese characters only, upper-cased, keeping the filters already set. */
    public static void applyInputFilter(EditText editText) {
        InputFilter lettersAndDigits = (source, start, end, dest, dstart, dend) -> {
            StringBuilder kept = new StringBuilder();
            for (int i = start; i < end; i++) {
                char c = source.charAt(i);
                // Only ASCII letters and digits pass, plus the listed characters. Full-width
                // digits are dropped.
                if ((c >= '0' && c <= '9') || (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')
                        || "京津沪渝冀豫云辽黑湘皖鲁新苏浙赣鄂桂甘晋蒙陕吉闽贵粤青藏川宁琼使领挂学警港澳".indexOf(c) >= 0) {
                    // Upper-casing only changes a to z; the Chinese characters pass through as
                    // they are.
                    kept.append(Character.toUpperCase(c));
                }
            }
            // null keeps the source and its spans when nothing changed. A lower-case letter counts
            // as a change, so the upper-cased text replaces it.
            return kept.length() == end - start && kept.toString().equals(source.subSequence(start, end).toString())
                    ? null : kept;
        };
        addFilter(editText, lettersAndDigits);
    }

    /**
     * Lets the field take a number with at most intDigits digits before the point and decDigits
     * after it; with showTip, a refused key says why.
     */
    public void setDecimalLimit(final EditText editText, final int intDigits, final int decDigits,
                                final Context context, final boolean showTip) {
        // Replaces all filters, so a length filter set earlier no longer applies.
        editText.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, android.text.Spanned dest, int dstart, int dend) {
                // Builds the text as it would be after the edit, so the whole value is checked,
                // not just the key. With 3 and 2, adding 5 to "123.4" gives "123.45", which is
                // kept; another digit would be refused.
                String result = dest.subSequence(0, dstart) + source.subSequence(start, end).toString()
                        + dest.subSequence(dend, dest.length());
                // Empty is allowed so the field can be cleared. Because both parts may be empty,
                // ".", ".5" and "12." also match.
                if (result.isEmpty() || result.matches("\\d{0," + intDigits + "}(\\.\\d{0," + decDigits + "})?")) {
                    return null;
                }
                if (showTip) {
                    android.widget.Toast.makeText(context, "最多" + intDigits + "位整数," + decDigits + "位小数",
                            android.widget.Toast.LENGTH_SHORT).show();
                }
                // "" drops the whole insertion, even a paste that is partly valid.
                return "";
            }
        }});
    }

    /**
     * A date picker that writes the chosen day into the text view as yyyy-MM-dd; with
     * untilToday, days after today can't be chosen. The anchor view's keyboard is closed first.
     */
    public void showDatePicker(View anchor, Context context, final android.widget.TextView target, boolean untilToday) {
        if (anchor != null) {
            hideSoftInput(context, anchor);
        }
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        // The picker opens on the field's date when it holds a valid one, otherwise on today.
        String current = target.getText() == null ? "" : target.getText().toString();
        if (DisplayUtil.isValidDate(current)) {
            try {
                // Uses the same pattern and strictness as isValidDate, which already passed, so
                // parsing does not fail here.
                calendar.setTime(new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.CHINA).parse(current));
            } catch (java.text.ParseException ignored) {
                // checked above
            }
        }
        android.app.DatePickerDialog dialog = new android.app.DatePickerDialog(context,
                new android.app.DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(android.widget.DatePicker view, int year, int month, int dayOfMonth) {
                        // DatePicker months start at 0, hence the +1: March arrives as 2.
                        target.setText(String.format(java.util.Locale.CHINA, "%04d-%02d-%02d", year, month + 1, dayOfMonth));
                    }
                }, calendar.get(java.util.Calendar.YEAR), calendar.get(java.util.Calendar.MONTH),
                calendar.get(java.util.Calendar.DAY_OF_MONTH));
        if (untilToday) {
            // The cap is the current moment, so today itself stays selectable.
            dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        }
        dialog.show();
    }
}
