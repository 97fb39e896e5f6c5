/*
 * Callback handing over raw picture bytes along with an orientation int.
 */
package com.lanvitor.android.sdk.media.ui.camera;

public interface OnPictureTakeListener {

    void onPictureTake(byte[] data, int takeOrientation);
}
