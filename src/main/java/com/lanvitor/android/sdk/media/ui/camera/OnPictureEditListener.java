/*
 * Callback interface whose single method receives a file path string.
 */
package com.lanvitor.android.sdk.media.ui.camera;

public interface OnPictureEditListener {

    void onEditSucess(String filepath);
}
