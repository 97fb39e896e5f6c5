package com.velvimex.socialdetection.checks.camera;

import android.app.Activity;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.utils.LogComUtil;
import com.velvimex.socialdetection.basecomponents.utils.PathManagerBase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The photo screens of the valuation and entry-photo lists: the back camera's preview
 * (ValuationCameraPreview, which releases the camera with its surface), a shutter that writes
 * the JPEG under the photo folder and hands its path to onPhotoSaved, and a back button.
 */
@SuppressWarnings("deprecation")
public abstract class PhotoCameraActivity extends Activity {
    private static final String TAG = "PhotoCameraActivity";
    private FrameLayout previewLayout;
    private Camera camera;
    private boolean taking;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.check_activity_valuation_camera);
        previewLayout = (FrameLayout) findViewById(R.id.valuation_camera_preview_fl);
        findViewById(R.id.valuation_camera_take_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePhoto();
            }
        });
        findViewById(R.id.valuation_camera_back_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Camera.open returns null when there is no back camera and throws when the camera is
            // in use. Both cases end in the toast below.
            camera = Camera.open();
        } catch (RuntimeException e) {
            camera = null;
        }
        if (camera == null) {
            Toast.makeText(this, "相机打开失败", Toast.LENGTH_SHORT).show();
            return;
        }
        // The preview view takes over the camera and releases it when its surface goes.
        previewLayout.addView(new ValuationCameraPreview(this, camera));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Removing the preview destroys its surface, which releases the camera. The field is
        // cleared so the shutter does nothing until onResume opens the camera again.
        previewLayout.removeAllViews();
        camera = null;
    }

    private void takePhoto() {
        if (camera == null || taking) {
            return;
        }
        // Guards against a second takePicture before the first callback returns.
        taking = true;
        camera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera c) {
                taking = false;
                String path = savePhoto(data);
                // onPhotoSaved runs only with a written file. On a failed write the screen stays
                // open.
                if (path != null) {
                    onPhotoSaved(path);
                }
            }
        });
    }

    /** Writes the JPEG under the photo folder; its path, or null when it can't be written. */
    String savePhoto(byte[] jpeg) {
        // The file is named by the current time in milliseconds.
        File file = new File(PathManagerBase.SDCARD_PHOTO_PATH, System.currentTimeMillis() + ".jpg");
        // Creates the photo folder if it is missing. The write below reports any failure.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(jpeg);
            return file.getAbsolutePath();
        } catch (IOException e) {
            LogComUtil.e(TAG, "photo not saved: " + e.getMessage());
            Toast.makeText(this, "照片保存失败", Toast.LENGTH_SHORT).show();
            return null;
        }
    }

    /** The photo is at path: record it and leave. */
    protected abstract void onPhotoSaved(String path);
}
