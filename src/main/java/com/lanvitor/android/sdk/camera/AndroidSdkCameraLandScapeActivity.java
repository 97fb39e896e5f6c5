package com.lanvitor.android.sdk.camera;

/**
 * The camera screen for landscape plugins (CameraPluginCenter, orientation 1); the manifest holds
 * it in landscape.
 */
public class AndroidSdkCameraLandScapeActivity extends AndroidSdkCameraActivity {
}
