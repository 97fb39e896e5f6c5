/*
 * Sorts ProviceInfoBean items by sort letter: "@" comes first, "#" comes last, and all other
 * letters follow natural string order.
 */
package com.velvimex.cypcloudcheck.basecomponents.utils;

import java.util.Comparator;

public class PinyinComparator2 implements Comparator<ProviceInfoBean> {

    public int compare(ProviceInfoBean o1, ProviceInfoBean o2) {
        // Equal letters are checked first, so two "@" or two "#" entries compare as 0.
        if (o1.getSortLetters().equals(o2.getSortLetters())) {
            return 0;
        } else if (o1.getSortLetters().equals("@")
                || o2.getSortLetters().equals("#")) {
            return -1;
        } else if (o1.getSortLetters().equals("#")
                || o2.getSortLetters().equals("@")) {
            return 1;
        } else {
            return o1.getSortLetters().compareTo(o2.getSortLetters());
        }
    }

}
