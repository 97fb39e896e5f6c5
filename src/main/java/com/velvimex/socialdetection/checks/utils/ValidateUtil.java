package com.velvimex.socialdetection.checks.utils;

import android.widget.EditText;

import java.util.Locale;
import java.util.regex.Pattern;

/** Checks of the entry form's fields. */
public class ValidateUtil {

    /**
     * A mainland plate: province character, a letter, then five characters (letters and digits,
     * 挂/学/警/港/澳 last) or six for a new-energy plate.
     */
    private static final Pattern LICENSE_PLATE = Pattern.compile(
            "^[京津沪渝冀豫云辽黑湘皖鲁新苏浙赣鄂桂甘晋蒙陕吉闽贵粤青藏川宁琼使领][A-Z]"
                    + "(?:[A-HJ-NP-Z0-9]{4}[A-HJ-NP-Z0-9挂学警港澳]|[A-HJ-NP-Z0-9]{6})$");

    public static boolean isValidLicensePlate(EditText editText) {
        String text = editText.getText().toString().trim().toUpperCase(Locale.ROOT);
        return LICENSE_PLATE.matcher(text).matches();
    }
}
