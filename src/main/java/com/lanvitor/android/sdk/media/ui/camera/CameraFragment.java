package com.lanvitor.android.sdk.media.ui.camera;

/**
 * The picker's camera: the takephoto camera fragment, whose tag the media widgets log under.
 */
public class CameraFragment extends com.lanvitor.takephoto.camera.CameraFragment {

    /**
     * The string under which the widgets log this fragment.
     */
    public static final String TAG = "CameraFragment";
}
