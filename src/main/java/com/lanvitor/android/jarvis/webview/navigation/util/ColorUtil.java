/*
 * Applies a color string as a tint on an image view, ignoring empty input and passing parse
 * failures to Logger instead of throwing.
 */
package com.lanvitor.android.jarvis.webview.navigation.util;

import android.graphics.Color;
import android.text.TextUtils;
import android.widget.ImageView;

public class ColorUtil {

    public static void setImageViewTint(ImageView imageView, String colorStr){
        if (TextUtils.isEmpty(colorStr)) {
            return;
        }
        try {
            int tintColor = Color.parseColor(colorStr);
            imageView.setColorFilter(tintColor);
        }catch (Exception e){
            Logger.d(e);
        }
    }

}
