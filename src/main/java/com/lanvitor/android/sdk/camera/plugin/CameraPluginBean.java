/*
 * Carries a plugin's id, result protocol, code type, tool name list and custom parameters as a
 * Parcelable for passing between Fragments. writeToParcel and the Parcel constructor must use one
 * field order: id, protocol, tools, map, then code type.
 */
package com.lanvitor.android.sdk.camera.plugin;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.List;

/**
 * Fragment通信bean
 */
public class CameraPluginBean implements Parcelable {

    private String mCameraPluginID;
    private String mResultProtocol;
    /**
     * Raw HashMap; every value must be a type Parcel.writeMap can write, or writeToParcel throws.
     */
    private HashMap customParam;
    private String mCodeType;
    private List<String> mToolsList;

    public void setCustomParam(HashMap<String, Object> customParam) {
        this.customParam = customParam;
    }


    public void setCodeType(String mCodeType) {
        this.mCodeType = mCodeType;
    }

    public void setCameraPluginID(String mCameraPluginID) {
        this.mCameraPluginID = mCameraPluginID;
    }

    public void setResultProtocol(String mResultProtocol) {
        this.mResultProtocol = mResultProtocol;
    }

    public void setToolsList(List<String> mToolsList) {
        this.mToolsList = mToolsList;
    }

    public String getCameraPluginID() {
        return mCameraPluginID;
    }

    public String getResultProtocol() {
        return mResultProtocol;
    }

    public HashMap<String, Object> getCustomParam() {
        return customParam;
    }

    public String getCodeType() {
        return mCodeType;
    }

    public List<String> getToolsList() {
        return mToolsList;
    }

    public static final Creator<CameraPluginBean> CREATOR = new Creator<CameraPluginBean>() {
        @Override
        public CameraPluginBean createFromParcel(Parcel in) {
            return new CameraPluginBean(in);
        }

        @Override
        public CameraPluginBean[] newArray(int size) {
            return new CameraPluginBean[size];
        }
    };

    @Override
    public int describeContents() {
        // The contents hold no file descriptors, so no flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Any change to this order must also be made in the Parcel constructor, or every later
        // field is read from the wrong place.
        parcel.writeString(mCameraPluginID);
        parcel.writeString(mResultProtocol);
        parcel.writeStringList(mToolsList);
        parcel.writeMap(customParam);
        parcel.writeString(mCodeType);
    }

    /**
     * Used to fill a bean through its setters before parceling it.
     */
    public CameraPluginBean() {
    }

    public CameraPluginBean(Parcel in){
        mCameraPluginID = in.readString();
        mResultProtocol = in.readString();
        // A null list is written as null and read back as null, not as an empty list.
        mToolsList = in.createStringArrayList();
        // readHashMap builds a new map, so the receiving bean never shares the sender's instance.
        customParam = in.readHashMap(HashMap.class.getClassLoader());
        mCodeType = in.readString();
    }

}
