/*
 * Plain record of one color entry that can be passed between Android components as a Parcelable.
 * It holds an id, type, code, name, an extra text field, an integer index and a nested
 * ColorValues. writeToParcel and the Parcel constructor must handle the seven fields in the same
 * order, because a Parcel carries no field names. CREATOR is the hook Android uses to rebuild
 * instances and arrays.
 */
package com.lanvitor.fengche.lib.base.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CarColorUserStatus implements Parcelable {


    private String id;

    private String type;

    private String code;

    private String name;

    private String field01;

    private int dindex;

    private ColorValues extValues;

    public CarColorUserStatus() {
    }



    public String getCode() {
        return code;
    }

    public int getDindex() {
        return dindex;
    }

    /**
     * Creates and stores an empty ColorValues on first read, so callers never see null here and
     * edits to the returned object stay in this record.
     */
    public ColorValues getExtValues() {
        if (extValues==null){
            extValues=new ColorValues();
        }
        return extValues;
    }

    public String getField01() {
        return field01;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDindex(int dindex) {
        this.dindex = dindex;
    }

    public void setExtValues(ColorValues extValues) {
        this.extValues = extValues;
    }

    public void setField01(String field01) {
        this.field01 = field01;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.type);
        dest.writeString(this.code);
        dest.writeString(this.name);
        dest.writeString(this.field01);
        dest.writeInt(this.dindex);
        // Writes the field directly rather than through getExtValues, so a null extValues goes
        // into the parcel as null and comes back as null.
        dest.writeParcelable(this.extValues, flags);
    }

    public CarColorUserStatus(Parcel in) {
        this.id = in.readString();
        this.type = in.readString();
        this.code = in.readString();
        this.name = in.readString();
        this.field01 = in.readString();
        this.dindex = in.readInt();
        // Uses the ColorValues class loader so the nested Parcelable's class can be resolved while
        // reading.
        this.extValues = in.readParcelable(ColorValues.class.getClassLoader());
    }

    public static final Parcelable.Creator<CarColorUserStatus> CREATOR = new Parcelable.Creator<CarColorUserStatus>() {
        @Override
        public CarColorUserStatus createFromParcel(Parcel source) {
            return new CarColorUserStatus(source);
        }

        @Override
        public CarColorUserStatus[] newArray(int size) {
            return new CarColorUserStatus[size];
        }
    };
}
