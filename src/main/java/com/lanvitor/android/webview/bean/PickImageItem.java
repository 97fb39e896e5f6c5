/*
 * Serializable image-pick request: a maximum count, a start number, a source string and a picker
 * type, all passed to one constructor, plus the inherited raw map.
 */
package com.lanvitor.android.webview.bean;

import androidx.annotation.Nullable;

import java.io.Serializable;

public class PickImageItem extends PayloadData implements Serializable {

    public static final String PICK_TYPE_CAMERA = "camera";
    public static final String PICK_TYPE_ALBUM = "album";
    public static final String PICK_TYPE_ALL = "normal";

    private int maxPicCount;
    private int startNum;
    private String from;
    /**
     * Package-private rather than private, so other classes in this package can read or change it
     * directly.
     */
    String pickerType;

    public PickImageItem(int maxPicCount, int startNum, String from, String pickerType) {
        this.maxPicCount = maxPicCount;
        this.startNum = startNum;
        this.from = from;
        this.pickerType = pickerType;
    }

    public int getMaxPicCount() {
        return maxPicCount;
    }

    public int getStartNum() {
        return startNum;
    }

    /**
     * Can be null, because the constructor stores whatever it is given without checks.
     */
    @Nullable
    public String getFrom() {
        return from;
    }

    @Nullable
    public String getPickerType() {
        return pickerType;
    }
}
