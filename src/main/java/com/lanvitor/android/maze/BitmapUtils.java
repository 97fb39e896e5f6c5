/*
 * Decodes the image file at a path into a Bitmap with caller-supplied options, returning null if
 * opening it throws an IOException.
 */
package com.lanvitor.android.maze;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

@NBSInstrumented
public class BitmapUtils {
    public static Bitmap getBitMBitmap(String urlpath, BitmapFactory.Options options) {
        FileInputStream fis = null;
        try {
            File file = new File(urlpath);
            fis = new FileInputStream(file);
            return NBSBitmapFactoryInstrumentation.decodeStream(fis, null, options);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Null when the FileInputStream constructor threw, so there is nothing to close; a
            // failure to close is only printed.
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }
}
