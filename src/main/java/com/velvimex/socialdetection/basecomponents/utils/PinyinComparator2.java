/*
 * Orders ProviceInfoBean entries by their sort letters, so "@" comes before every other letter,
 * "#" after every other letter, and the rest follow string order.
 */
package com.velvimex.socialdetection.basecomponents.utils;

import java.util.Comparator;

public class PinyinComparator2 implements Comparator<ProviceInfoBean> {
    @Override
    public int compare(ProviceInfoBean lhs, ProviceInfoBean rhs) {
        if (lhs.getSortLetters().equals(rhs.getSortLetters())) {
            return 0;
        } else if (lhs.getSortLetters().equals("@") || rhs.getSortLetters().equals("#")) {
            return -1;
        } else if (lhs.getSortLetters().equals("#") || rhs.getSortLetters().equals("@")) {
            return 1;
        } else {
            return lhs.getSortLetters().compareTo(rhs.getSortLetters());
        }
    }

}
