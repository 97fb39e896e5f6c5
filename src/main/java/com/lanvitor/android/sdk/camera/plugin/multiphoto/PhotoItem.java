/*
 * One capture slot: name and mask drawable are fixed at construction, while photoPath stays null
 * until a photo is saved and returns to null on deletion.
 */
package com.lanvitor.android.sdk.camera.plugin.multiphoto;

import androidx.annotation.DrawableRes;

public class PhotoItem {

    public String photoName;
    @DrawableRes
    public int mask;
    public String photoPath;

    public PhotoItem(String photoName, @DrawableRes int mask){
        this.photoName = photoName;
        this.mask = mask;
    }
}
