package com.velvimex.socialdetection.cameras;

import android.content.ContentResolver;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaStore;

import java.io.File;

/**
 * Test device: the media scanner that a file handed to another app (EXTRA_OUTPUT) goes through;
 * Robolectric's media provider has no scanner, so the file keeps its own Uri.
 */
@Implements(MediaStore.class)
public class ShadowMediaScanner extends ShadowMediaStore {
    /**
     * Hands back a file Uri for the very file given, so the screen reads the clip from the same
     * path the camera app wrote to.
     */
    @Implementation
    protected static Uri scanFile(ContentResolver resolver, File file) {
        return Uri.fromFile(file);
    }
}
