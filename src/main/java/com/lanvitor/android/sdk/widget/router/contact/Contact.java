/*
 * Holds one phone-book entry and, when built, works out an upper-case index letter ("section")
 * from how the name is pronounced. The static tables give fixed readings for surnames and are
 * checked before the general Unidecode transliteration. Names that are empty or all digits, or
 * that yield no reading, fall into the '#' section. Sorting compares only that letter, and
 * MapBuilder lets the tables be filled in one chained statement.
 */
package com.lanvitor.android.sdk.widget.router.contact;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;

import me.xuender.unidecode.Unidecode;

public class Contact implements Comparable<Contact> {
    /**
     * Single-character surnames whose reading overrides Unidecode, keyed by the name's first
     * character.
     */
    private static MapBuilder<String> mutableMap;

    /**
     * Two-character compound surnames, matched by prefix and checked before the single-character
     * table.
     */
    private static MapBuilder<String> doubleMutableMap;

    static {
        mutableMap = new MapBuilder<>();

        doubleMutableMap = new MapBuilder<>();

        // For example, a name starting with 曾 takes "zeng" from this table, so its section is 'Z'
        // whatever Unidecode would give.
        mutableMap.and("繁", "po").and("区", "ou").and("仇", "qiu")
                .and("单", "shan").and("解", "xie")
                .and("查", "zha").and("曾", "zeng")
                .and("秘", "bi").and("乐", "yue")
                .and("重", "chong").and("朴", "piao")
                .and("缪", "miao").and("翟", "zhai")
                .and("折", "she").and("黑", "he")
                .and("盖", "ge").and("沈", "shen");

        doubleMutableMap.and("尉迟", "yu chi").and("万俟", "mo qi");
    }

    /**
     * Transient, so Gson skips it: the JSON built from these objects carries no id.
     */
    private transient String id;
    private String phone;

    private String name;
    private String phones;

    /**
     * The name's upper-cased first reading letter, or '#'.
     */
    private char section;

    /**
     * 根据姓名的读音，生成分组首字母
     *
     * @param id    id
     * @param name  姓名
     * @param phone 电话
     */
    public Contact(String id, String name, String phone) {
        // Trimmed only when non-empty, so a null name stays null for the checks below.
        if (!TextUtils.isEmpty(name)) {
            name = name.trim();
        }
        this.id = id;
        this.name = name;
        this.phones = phone;

        // With no name, the phone number is shown in its place and filed under '#'.
        if (TextUtils.isEmpty(name)) {
            this.section = '#';
            this.name = phone;
        } else if (TextUtils.isDigitsOnly(name)) {
            this.section = '#';
        } else {
            String secondLetter = null;

            // Every key is tested and the last match wins; the two keys share no prefix, so at
            // most one can match.
            for (String key : doubleMutableMap.keySet()) {
                if (name.startsWith(key)) {
                    secondLetter = doubleMutableMap.get(key);
                }
            }

            // The name is non-empty here, so taking its first character cannot fail.
            String firstLetter = name.substring(0, 1);
            if (TextUtils.isEmpty(secondLetter)) {
                secondLetter = mutableMap.get(firstLetter);
                if (TextUtils.isEmpty(secondLetter)) {
                    secondLetter = Unidecode.decode(firstLetter);
                }
            }

            // If no reading was found at all, the name is filed under '#'.
            if (TextUtils.isEmpty(secondLetter)) {
                this.section = '#';
            } else {
                // For example, "尉迟..." reads "yu chi", so its section is 'Y'.
                this.section = Character.toUpperCase(secondLetter.charAt(0));
            }
        }
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getPhones() {
        return phones;
    }

    public char getSection() {
        return section;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPhones(String phones) {
        this.phones = phones;
    }

    public void setSection(char section) {
        this.section = section;
    }

    @Override
    public String toString() {
        return "{name:'" + name + "', phones:'" + phones + "', section:" + section + "}";
    }

    @Override
    public int compareTo(@NonNull Contact that) {
        // Char difference: equal sections give 0, and '#' (35) sorts before 'A' (65).
        return this.getSection() - that.getSection();
    }

    public static class MapBuilder<V> extends ArrayMap<String, V> {
        public MapBuilder<V> and(String key, V value) {
            put(key, value);
            return this;
        }
    }
}
