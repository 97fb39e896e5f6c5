/*
 * Holds process-wide picture-taking settings in one lazily created shared instance: an orientation
 * int, an option type and a listener. disposableConfig sets all three at once, and getters read
 * them back. consumePicTakeListener drops the listener and resets the option type, but leaves the
 * orientation as last set.
 */
package com.lanvitor.android.sdk.media.ui.camera;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

public class TakePicConfig {

    /**
     * Volatile so the double-checked lock in getInstance hands other threads a fully constructed
     * instance.
     */
    private static volatile TakePicConfig singleton;
    private int mTakeOrientation;
    private int mOptionType;
    private OnPictureTakeListener mListener;

    private TakePicConfig() {
        // These defaults apply until the first disposableConfig call.
        mTakeOrientation = 1;
        mOptionType = TYPE_OPTION_IMAGE_EDIT;
    }

    public static TakePicConfig getInstance() {
        if (singleton == null) {
            synchronized (TakePicConfig.class) {
                if (singleton == null) {
                    singleton = new TakePicConfig();
                }
            }
        }
        return singleton;
    }

    public void disposableConfig(@OrientationValue int takeOrientation, int optionType, OnPictureTakeListener listener) {
        this.mTakeOrientation = takeOrientation;
        this.mOptionType = optionType;
        this.mListener = listener;
    }

    public void consumePicTakeListener() {
        this.mListener = null;
        this.mOptionType = TYPE_OPTION_IMAGE_EDIT;
    }

    public int getTakeOrientation() {
        return mTakeOrientation;
    }

    public int getOptionType() {
        return mOptionType;
    }

    public OnPictureTakeListener getPicTakeListener() {
        return mListener;
    }

    public static final int TYPE_OPTION_IMAGE_EDIT = 0;
    public static final int TYPE_OPTION_IMAGE_TAG = 1;
    public static final int TYPE_OPTION_CUSTOM = -1;

    /**
     * Source retention only, so the annotation adds no runtime check on orientation arguments.
     */
    @Retention(RetentionPolicy.SOURCE)
    @Target(ElementType.PARAMETER)
    public @interface OrientationValue {

    }
}
