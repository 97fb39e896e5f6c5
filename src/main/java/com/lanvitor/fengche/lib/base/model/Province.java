package com.lanvitor.fengche.lib.base.model;

/**
 * A province: code, name, and the initial letter that groups the list; provinces sort by that letter.
 */
public class Province implements Comparable<Province> {
    private String code;
    private String name;
    private char group;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public char getGroup() {
        return group;
    }

    public void setGroup(char group) {
        this.group = group;
    }

    @Override
    public int compareTo(Province other) {
        // Orders by group letter only, so provinces with the same letter compare equal and keep
        // their relative order in a stable sort.
        return Character.compare(group, other.group);
    }
}
