/*
 * Checks the first 17 characters are digits, that characters 7 to 14 form a real date no later
 * than today, and that the last character matches the code picked by a weighted sum.
 */
package com.velvimex.socialdetection.basecomponents.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Checks an 18-digit resident ID number: digits, a real birth date, and the ISO 7064 check digit. */
public class IdcardInfoExtrator {
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    public static boolean isValidate18Idcard(String idcard) {
        if (idcard == null || idcard.length() != 18) {
            return false;
        }
        // Upper-casing lets a final lower-case x match the 'X' in CHECK_CODES.
        String id = idcard.toUpperCase(Locale.ROOT);
        if (!id.substring(0, 17).matches("\\d{17}")) {
            return false;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.ROOT);
        // Non-lenient parsing rejects a date such as 19990230 instead of rolling it over into
        // March.
        format.setLenient(false);
        try {
            Date birth = format.parse(id.substring(6, 14));
            if (birth == null || birth.after(new Date())) {
                return false;
            }
        } catch (ParseException e) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * WEIGHTS[i];
        }
        // Each of the 17 digits is multiplied by its weight, and the sum mod 11 indexes
        // CHECK_CODES: remainder 0 expects '1' and remainder 2 expects 'X'.
        return CHECK_CODES[sum % 11] == id.charAt(17);
    }
}
