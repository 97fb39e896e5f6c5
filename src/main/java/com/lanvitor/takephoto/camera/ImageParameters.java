/*
 * Carries the preview width, height and display orientation between components as a Parcelable,
 * and can copy itself field by field.
 */
package com.lanvitor.takephoto.camera;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Sizes and orientation of the camera preview, handed from the camera to the edit screen.
 */
public class ImageParameters implements Parcelable {

    public int mPreviewWidth;
    public int mPreviewHeight;
    private int mDisplayOrientation;

    public ImageParameters() {
    }

    /**
     * Reads the three ints in the same order writeToParcel writes them; changing either order
     * alone would swap the values on the other side.
     */
    protected ImageParameters(Parcel in) {
        mPreviewWidth = in.readInt();
        mPreviewHeight = in.readInt();
        mDisplayOrientation = in.readInt();
    }

    public int getmDisplayOrientation() {
        return mDisplayOrientation;
    }

    public void setmDisplayOrientation(int displayOrientation) {
        mDisplayOrientation = displayOrientation;
    }

    /**
     * Returns a new object with the same three values, so changes to the copy leave this one
     * untouched.
     */
    public ImageParameters crateCopy() {
        ImageParameters copy = new ImageParameters();
        copy.mPreviewWidth = mPreviewWidth;
        copy.mPreviewHeight = mPreviewHeight;
        copy.mDisplayOrientation = mDisplayOrientation;
        return copy;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mPreviewWidth);
        dest.writeInt(mPreviewHeight);
        dest.writeInt(mDisplayOrientation);
    }

    @Override
    public int describeContents() {
        // No file descriptors are held, so no special contents flag is reported.
        return 0;
    }

    /**
     * The Parcelable contract needs this static CREATOR to rebuild the object from a Parcel and to
     * make typed arrays.
     */
    public static final Creator<ImageParameters> CREATOR = new Creator<ImageParameters>() {
        @Override
        public ImageParameters createFromParcel(Parcel in) {
            return new ImageParameters(in);
        }

        @Override
        public ImageParameters[] newArray(int size) {
            return new ImageParameters[size];
        }
    };
}
