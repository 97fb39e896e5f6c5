/*
 * Builds the album tool. A click opens the media picker for one image, and the picked file's local
 * path goes to the clicked plugin's receiveImagePath, just as a photo the camera took would.
 * Failed or empty picks are dropped, so the camera screen stays as it was.
 */
package com.lanvitor.android.sdk.camera.plugin.tools;

import android.text.TextUtils;

import com.lanvitor.android.sdk.camera.CameraContext;
import com.lanvitor.android.sdk.camera.R;
import com.lanvitor.android.sdk.camera.plugin.CameraPlugin;
import com.lanvitor.android.sdk.camera.plugin.IToolsPluginFactory;
import com.lanvitor.android.sdk.camera.plugin.ToolsPlugin;
import com.lanvitor.android.sdk.media.SCPicker;
import com.lanvitor.android.sdk.media.core.listener.OnPickerListener;
import com.lanvitor.android.sdk.media.core.model.MediaEntity;
import com.lanvitor.android.sdk.media.core.model.MimeType;

import java.util.List;

/**
 * The "album" tool: one picture picked from the album goes to the plugin as if it were taken.
 */
public class AlbumToolsFactory implements IToolsPluginFactory {

    @Override
    public ToolsPlugin newInstance() {
        // Each call builds a new ToolsPlugin with id "album", its icon, the click listener and the
        // label.
        return new ToolsPlugin("album", R.drawable.camera_tools_album, new ToolsPlugin.OnToolsClickListener() {
            @Override
            public void onToolsClick(final CameraContext cameraContext, final CameraPlugin clickCameraPlugin, ToolsPlugin clickTools) {
                // Configures the picker: image type, start index 0, at most one picture, upload
                // turned off. It is started from the camera's activity.
                SCPicker.with().fileType(MimeType.ofImage()).startPictureIndex(0)
                        .maxPictureNumber(1)
                        .enableUpload(false)
                        .onPickerListener(new OnPickerListener() {
                            @Override
                            public void onPickSuccess(List<MediaEntity> list) {
                                // Nothing happens when the list is null or empty, the first entry
                                // is null, or it has no local path. Only the first entry is used.
                                if (list == null || list.isEmpty() || list.get(0) == null
                                        || TextUtils.isEmpty(list.get(0).getLocalPath())) {
                                    return;
                                }
                                // Uses the context and plugin captured from the click that opened
                                // the picker.
                                clickCameraPlugin.receiveImagePath(cameraContext, list.get(0).getLocalPath());
                            }

                            @Override
                            public void onPickFailed(String code) {
                            }
                        })
                        .start(cameraContext.getActivity(), SCPicker.TYPE_ALBUM);
            }
        }, "相册");
    }
}
