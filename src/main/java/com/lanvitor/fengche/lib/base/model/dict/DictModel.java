/*
 * Holds one dictionary entry as a Realm-stored object that can also be passed between Android
 * components as a Parcelable. Realm persists the fields, keyed by the unique id. writeToParcel and
 * the Parcel constructor flatten and rebuild the same six fields in one fixed order, and CREATOR
 * lets the platform call that constructor.
 */
package com.lanvitor.fengche.lib.base.model.dict;

import android.os.Parcel;
import android.os.Parcelable;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * 车辆配置字典原型
 */
public class DictModel extends RealmObject implements Parcelable {
    public static final Creator<DictModel> CREATOR = new Creator<DictModel>() {
        @Override
        public DictModel createFromParcel(Parcel source) {
            // Delegates to the Parcel constructor, which consumes the values in writeToParcel
            // order.
            return new DictModel(source);
        }

        @Override
        public DictModel[] newArray(int size) {
            return new DictModel[size];
        }
    };
    @PrimaryKey private int id;
    private String type;
    private String code;
    private String name;
    private String field01;
    private int dindex;

    public DictModel() {
    }

    public String getCode() {
        return code;
    }

    public int getDindex() {
        return dindex;
    }

    public String getField01() {
        return field01;
    }

    public int getId() {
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

    public void setField01(String field01) {
        this.field01 = field01;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in the same order the Parcel constructor reads them, so adding,
        // removing or reordering a field here without the same change there shifts every later
        // value.
        dest.writeInt(this.id);
        dest.writeString(this.type);
        dest.writeString(this.code);
        dest.writeString(this.name);
        dest.writeString(this.field01);
        dest.writeInt(this.dindex);
    }

    public DictModel(Parcel in) {
        this.id = in.readInt();
        this.type = in.readString();
        this.code = in.readString();
        this.name = in.readString();
        this.field01 = in.readString();
        this.dindex = in.readInt();
    }

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }
}
