/*
 * Describes an image-pick request: how many pictures may be chosen, a starting number, a source
 * string and a picker type string. The constructor sets all four at once, and each setter can
 * change one later; from and pickerType may be null, as their getters mark.
 */
package com.lanvitor.android.jarvis.webview.bridge.model;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import java.io.Serializable;

@Keep
public final class PickImageItem implements Serializable {

    /**
     * These picker type values are private and reachable only inside this class; the constructor
     * and setPickerType accept any string and do not check it against them.
     */
    private static final String PICK_TYPE_ALL = "normal";
    private static final String PICK_TYPE_ALBUM = "album";
    private static final String PICK_TYPE_CAMERA = "camera";

    private String from;

    private String pickerType;

    /**
     * max picture count in selection
     */
    private int maxPicCount;

    /**
     * choose the starting number of photos taken in the screen
     */
    private int startNum;

    public PickImageItem(int maxPicCount, int startNum, String from, String pickerType) {
        this.maxPicCount = maxPicCount;
        this.startNum = startNum;
        this.from = from;
        this.pickerType = pickerType;
    }

    public @Nullable
    String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public int getMaxPicCount() {
        return maxPicCount;
    }

    public void setMaxPicCount(int maxPicCount) {
        this.maxPicCount = maxPicCount;
    }

    public @Nullable
    String getPickerType() {
        return pickerType;
    }

    public void setPickerType(String pickerType) {
        this.pickerType = pickerType;
    }

    public int getStartNum() {
        return startNum;
    }

    public void setStartNum(int startNum) {
        this.startNum = startNum;
    }
}
