/*
 * Checks a 17-character vehicle identification number against its check character. checkVIN
 * upper-cases the input, rejects any O or I, turns each character into a value through
 * sVinMapValue, and multiplies it by the weight that sVinMapWeighting gives its position. It then
 * sums the products and takes the sum modulo 11. The ninth character must equal that remainder, or
 * be 'X' when the remainder is 10. Both tables are filled once in the static block and are only
 * read afterwards.
 */
package com.lanvitor.android.chobits.util;

import java.util.HashMap;
import java.util.Map;

public class ValidUtils {

    /**
     * Keys are 1-based positions. Position 9 has weight 0, so the check character adds nothing to
     * the sum it is checked against.
     */
    private static Map<Integer, Integer> sVinMapWeighting = new HashMap<>();
    /**
     * Only uppercase letters are keys, so lookups rely on the toUpperCase call in checkVIN. I, O
     * and Q have no entry, so get returns null for them.
     */
    private static Map<Character, Integer> sVinMapValue = new HashMap<>();
    static {
        sVinMapWeighting.put(1, 8);
        sVinMapWeighting.put(2, 7);
        sVinMapWeighting.put(3, 6);
        sVinMapWeighting.put(4, 5);
        sVinMapWeighting.put(5, 4);
        sVinMapWeighting.put(6, 3);
        sVinMapWeighting.put(7, 2);
        sVinMapWeighting.put(8, 10);
        sVinMapWeighting.put(9, 0);
        sVinMapWeighting.put(10, 9);
        sVinMapWeighting.put(11, 8);
        sVinMapWeighting.put(12, 7);
        sVinMapWeighting.put(13, 6);
        sVinMapWeighting.put(14, 5);
        sVinMapWeighting.put(15, 4);
        sVinMapWeighting.put(16, 3);
        sVinMapWeighting.put(17, 2);

        sVinMapValue.put('0', 0);
        sVinMapValue.put('1', 1);
        sVinMapValue.put('2', 2);
        sVinMapValue.put('3', 3);
        sVinMapValue.put('4', 4);
        sVinMapValue.put('5', 5);
        sVinMapValue.put('6', 6);
        sVinMapValue.put('7', 7);
        sVinMapValue.put('8', 8);
        sVinMapValue.put('9', 9);

        sVinMapValue.put('A', 1);
        sVinMapValue.put('B', 2);
        sVinMapValue.put('C', 3);
        sVinMapValue.put('D', 4);
        sVinMapValue.put('E', 5);
        sVinMapValue.put('F', 6);
        sVinMapValue.put('G', 7);
        sVinMapValue.put('H', 8);

        sVinMapValue.put('J', 1);
        sVinMapValue.put('K', 2);
        sVinMapValue.put('L', 3);
        sVinMapValue.put('M', 4);
        sVinMapValue.put('N', 5);
        sVinMapValue.put('P', 7);
        sVinMapValue.put('R', 9);
        sVinMapValue.put('S', 2);
        sVinMapValue.put('T', 3);
        sVinMapValue.put('U', 4);
        sVinMapValue.put('V', 5);
        sVinMapValue.put('W', 6);
        sVinMapValue.put('X', 7);
        sVinMapValue.put('Y', 8);
        sVinMapValue.put('Z', 9);
    }

    public static boolean checkVIN(String vin) {
        if (vin == null) {
            return false;
        }
        String vinValue = vin.toUpperCase();
        if (vinValue.indexOf("O") >= 0
                || vinValue.indexOf("I") >= 0) {
            return false;
        }

        boolean bCodeAquilt = true;
        if (vin.length() == 17) {
            char[] vin_str = vinValue.toCharArray();
            int total = 0;
            for (int i = 0; i < vin_str.length; i++) {
                Integer value = sVinMapValue.get(vin_str[i]);
                if (value == null) {
                    // 含有 VIN 中不允许出现的字符
                    return false;
                }
                // Each character adds value times weight. For example, 'A' in position 1 adds 1 *
                // 8 = 8, and '7' in position 8 adds 7 * 10 = 70.
                total += value * sVinMapWeighting.get(i + 1);
            }
            int div = total % 11;
            // For example, a total of 98 gives 98 % 11 = 10, so the ninth character must be 'X'. A
            // total of 100 gives 1, so the ninth character must map to 1: '1', 'A' or 'J'.
            bCodeAquilt = div == 10 ? vin_str[8] == 'X' : (div == sVinMapValue.get(vin_str[8]));
        } else {
            bCodeAquilt = false;
        }
        // Every path here returns bCodeAquilt. Lengths other than 17, the empty string included,
        // have already set it to false.
        return !vin.equals("") && vin.length() != 17 ? false : bCodeAquilt;
    }
}
