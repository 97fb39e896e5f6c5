package com.lanvitor.android.sdk.media.ui.camera;

import android.os.Parcel;

import com.lanvitor.takephoto.camera.ImageParameters;

/**
 * The camera's preview size and orientation at the shot, handed to the edit screen.
 */
public class CameraParameter extends ImageParameters {

    public CameraParameter() {
    }

    /**
     * This class adds no fields, so the parent's Parcel constructor reads everything.
     */
    protected CameraParameter(Parcel in) {
        super(in);
    }

    /**
     * Its own CREATOR makes unparcelling yield a CameraParameter rather than the parent type.
     */
    public static final Creator<CameraParameter> CREATOR = new Creator<CameraParameter>() {
        @Override
        public CameraParameter createFromParcel(Parcel in) {
            return new CameraParameter(in);
        }

        @Override
        public CameraParameter[] newArray(int size) {
            return new CameraParameter[size];
        }
    };
}
