package com.velvimex.core.base.wintone.activitys;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Stand-in for the OCR engine's licence camera screen (the engine itself is not rebuilt): it takes
 * a picture with the device's camera app, saves it as a JPEG in the app's files and returns its
 * path in the extra "imageRealName". The request's "nMainId" (document type) and "devcode" are
 * the engine's and are not read here. Cancelling returns RESULT_CANCELED without data.
 */
public class CameraActivity extends Activity {
    private static final int REQUEST_CAPTURE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on first creation: after a restore the capture is already under way and its result
        // still arrives in onActivityResult.
        if (savedInstanceState == null) {
            try {
                startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAPTURE);
            } catch (ActivityNotFoundException e) {
                // With no camera app on the device the caller gets RESULT_CANCELED at once.
                setResult(RESULT_CANCELED);
                finish();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAPTURE) {
            return;
        }
        // Without an output URI the camera app returns only a small bitmap in the "data" extra; a
        // missing bitmap counts as cancelled.
        Bitmap bitmap = data == null || data.getExtras() == null ? null : (Bitmap) data.getExtras().get("data");
        if (resultCode != RESULT_OK || bitmap == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        // Falls back to internal storage when external storage is unavailable; the timestamp gives
        // each capture its own file.
        File file = new File(getExternalFilesDir(null) == null ? getFilesDir() : getExternalFilesDir(null),
                "licence_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        } catch (IOException e) {
            // A failed write also returns RESULT_CANCELED, without a path.
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        setResult(RESULT_OK, new Intent().putExtra("imageRealName", file.getAbsolutePath()));
        finish();
    }
}
