package com.velvimex.socialdetection.checks.camera;

/**
 * The supplementary-photo camera under its earlier name (its binding, CameraAdditionalPhotoActivity_ViewBinding,
 * binds the same views but the repair remark ones): SupplementaryPhotoActivity is the screen.
 */
public class CameraAdditionalPhotoActivity extends SupplementaryPhotoActivity {
}
