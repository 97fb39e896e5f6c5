/*
 * Exposes the Bitmap an implementing object holds through one getter.
 */
package com.lanvitor.takephoto.stick.stickinf;

import android.graphics.Bitmap;

public interface IBitmapDrawable {
    Bitmap getBitmap();
}
