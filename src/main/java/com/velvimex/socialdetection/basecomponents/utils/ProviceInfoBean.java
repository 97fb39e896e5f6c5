package com.velvimex.socialdetection.basecomponents.utils;

/** A province of the location lists, sorted by its first letter ("@" first, "#" last). */
public class ProviceInfoBean {
    /**
     * Held as text so that '@' and '#' can sort beside the letters.
     */
    private String sortLetters;

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }
}
