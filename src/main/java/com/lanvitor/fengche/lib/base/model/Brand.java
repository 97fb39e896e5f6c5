package com.lanvitor.fengche.lib.base.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A car brand, series or model as the brand services send it: code and name, the initial letter c
 * that groups brands, the group title of a series, the year of a model; index is the section the
 * lists group the item under.
 */
public class Brand implements Parcelable {
    private String code;
    private String name;
    private char c;
    private char index;
    private String title;
    private String year;

    public Brand() {
    }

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

    /**
     * c and year have no setter, so only the Parcel constructor or field-level deserialization
     * fills them. An unset char is 0.
     */
    public char getC() {
        return c;
    }

    public char getIndex() {
        return index;
    }

    public void setIndex(char index) {
        this.index = index;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getYear() {
        return year;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match Brand(Parcel) field for field. Chars go as ints because Parcel
        // has no char writer.
        dest.writeString(code);
        dest.writeString(name);
        dest.writeInt(c);
        dest.writeInt(index);
        dest.writeString(title);
        dest.writeString(year);
    }

    protected Brand(Parcel in) {
        code = in.readString();
        name = in.readString();
        // Reads back in the order writeToParcel wrote. The casts undo the widening of char to int.
        c = (char) in.readInt();
        index = (char) in.readInt();
        title = in.readString();
        year = in.readString();
    }

    public static final Creator<Brand> CREATOR = new Creator<Brand>() {
        @Override
        public Brand createFromParcel(Parcel source) {
            return new Brand(source);
        }

        @Override
        public Brand[] newArray(int size) {
            return new Brand[size];
        }
    };
}
