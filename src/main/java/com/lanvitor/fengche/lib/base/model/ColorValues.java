/*
 * Pair of color strings that can travel inside a Parcel, alone or nested in CarColorUserStatus.
 * Both strings are written and read by position, color_value first, so reordering one side without
 * the other swaps the values.
 */
package com.lanvitor.fengche.lib.base.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ColorValues implements Parcelable {

    private String color_value;

    private String similary_color;


    /**
     * No-argument constructor for building instances in code; the Parcel constructor below is the
     * one CREATOR calls.
     */
    public ColorValues() {
    }

    public String getColor_value() {
        return color_value;
    }

    public String getSimilary_color() {
        return similary_color;
    }

    public void setColor_value(String color_value) {
        this.color_value = color_value;
    }

    public void setSimilary_color(String similary_color) {
        this.similary_color = similary_color;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.color_value);
        dest.writeString(this.similary_color);
    }

    public ColorValues(Parcel in) {
        this.color_value = in.readString();
        this.similary_color = in.readString();
    }

    /**
     * Each createFromParcel call builds a new instance by reading the next two strings from the
     * parcel's current position.
     */
    public static final Parcelable.Creator<ColorValues> CREATOR = new Parcelable.Creator<ColorValues>() {
        @Override
        public ColorValues createFromParcel(Parcel source) {
            return new ColorValues(source);
        }

        @Override
        public ColorValues[] newArray(int size) {
            return new ColorValues[size];
        }
    };
}
