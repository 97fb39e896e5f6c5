/*
 * Holds the option and screen type of the latest start in static fields shared by every caller, so
 * only the newest session receives results. For album and camera, start copies the option into the
 * takephoto ConfigManager singleton and installs one bridge as both of its result callbacks. The
 * bridge ignores results whose kind does not match the current type, turns paths or items into
 * MediaEntity objects and calls deliver. deliver posts the list to the option's listener on the
 * main thread, either at once or after uploading the files one by one on a new thread.
 */
package com.lanvitor.android.sdk.media;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.lanvitor.android.sdk.media.core.PhoenixOption;
import com.lanvitor.android.sdk.media.core.listener.OnPickerListener;
import com.lanvitor.android.sdk.media.core.model.MediaEntity;
import com.lanvitor.android.sdk.media.core.model.MimeType;
import com.lanvitor.android.sdk.media.ui.picker.PictureBrowserActivity;
import com.lanvitor.android.sdk.media.upload.internal.MediaUploader;
import com.lanvitor.takephoto.ConfigManager;
import com.lanvitor.takephoto.IVideoAndPhotoOperation;
import com.lanvitor.takephoto.OperaterCompleteInf;
import com.lanvitor.takephoto.camera.CameraActivity;
import com.lanvitor.takephoto.imagepicker.ImageItem;
import com.lanvitor.takephoto.imagepicker.ImagePickerActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Entry of the media picker: with() begins an option, whose start opens the album or the camera
 * (the takephoto screens, configured through its ConfigManager) or the browser of a media list.
 * Picked files become MediaEntity objects, uploaded first when the option asks for it, and go to
 * the option's OnPickerListener on the main thread.
 */
public class SCPicker {

    public static final int TYPE_ALBUM = 1;
    public static final int TYPE_CAMERA = 2;
    public static final int TYPE_BROWSER = 3;

    private static PhoenixOption sCurrent;
    private static int sCurrentType;

    public static PhoenixOption with() {
        return new PhoenixOption();
    }

    /** The option the open screen runs with. */
    public static PhoenixOption getCurrentOption() {
        return sCurrent;
    }

    public static void start(Context context, PhoenixOption option, int type) {
        sCurrent = option;
        sCurrentType = type;
        Intent intent;
        if (type == TYPE_ALBUM || type == TYPE_CAMERA) {
            ConfigManager config = ConfigManager.getInstence();
            config.setPicIndex(option.getStartPictureIndex());
            config.setShowCarGuide(option.isEnableCameraModel());
            // Blur and rotate share one takephoto button, so enabling either option shows it.
            config.setNeedShowBlurBtn(option.isEnablePictureBlur() || option.isEnablePictureRotate());
            config.setNeedShowTagBtn(option.isEnablePictureMark());
            // Pictures and videos share one takephoto limit; for example, 9 pictures and 1 video
            // allow 10 items. A sum of 0 or less leaves whatever limit ConfigManager already
            // holds.
            int max = option.getMaxPictureNumber() + option.getMaxVideoNumber();
            if (max > 0) {
                config.setMaxPhotoNum(max);
            }
            config.setOperaterCompleteInf(RESULT_BRIDGE);
            config.setIVideoAndPhotoOperation(RESULT_BRIDGE);
            if (type == TYPE_ALBUM) {
                intent = new Intent(context, ImagePickerActivity.class);
                int fileType = option.getFileType();
                // Video is offered only when the file type is all or video. The duration limit is
                // given in milliseconds, so 15 seconds becomes 15000.
                intent.putExtra(ImagePickerActivity.KEY_SUPPORT_VIDEO, fileType == MimeType.ofAll() || fileType == MimeType.ofVideo());
                intent.putExtra(ImagePickerActivity.KEY_VIDEO_MAX_DURATION, option.getVideoSecond() * 1000L);
            } else {
                intent = new Intent(context, CameraActivity.class);
                if (option.getMaxPictureNumber() > 0) {
                    // The camera gets its own limit only when the picture count is bounded;
                    // otherwise the intent carries no limit.
                    intent.putExtra("takephoto_max_num", option.getMaxPictureNumber());
                }
            }
        } else if (type == TYPE_BROWSER) {
            // While this type is current, both bridge callbacks ignore results, since each checks
            // sCurrentType.
            intent = new Intent(context, PictureBrowserActivity.class);
        } else {
            // Thrown after sCurrent and sCurrentType were already replaced by this call.
            throw new IllegalArgumentException("unknown picker type " + type);
        }
        if (!(context instanceof Activity)) {
            // Starting an activity from a context that is not an activity requires a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Hands the picked media to the current option: uploaded first when it asks for it. */
    static void deliver(final List<MediaEntity> picked) {
        // Read once, so a start made during the upload does not change which listener this batch
        // reports to.
        final PhoenixOption option = sCurrent;
        if (option == null || option.getOnPickerListener() == null) {
            return;
        }
        final OnPickerListener listener = option.getOnPickerListener();
        final Handler main = new Handler(Looper.getMainLooper());
        // Without upload, the list is posted as is, even when it is empty.
        if (!option.isEnableUpload()) {
            main.post(() -> listener.onPickSuccess(picked));
            return;
        }
        new Thread(() -> {
            for (MediaEntity media : picked) {
                // Uploads run one at a time on this thread. The first null result reports that
                // file's final path as the failure; later files are not uploaded, and no success
                // is posted.
                if (MediaUploader.syncUploadMedia(null, media, null, null) == null) {
                    main.post(() -> listener.onPickFailed("upload failed: " + media.getFinalPath()));
                    return;
                }
            }
            main.post(() -> listener.onPickSuccess(picked));
        }, "SCPicker-upload").start();
    }

    /**
     * Receives the takephoto screens' results: the camera's through OperaterCompleteInf, the
     * album's (with each item's kind) through IVideoAndPhotoOperation.
     */
    private static final Bridge RESULT_BRIDGE = new Bridge();

    private static final class Bridge implements OperaterCompleteInf, IVideoAndPhotoOperation {
        @Override
        public void operateSucess(List<String> selectPaths) {
            // Ignored unless the camera was the last screen started; every camera path is treated
            // as an image.
            if (sCurrentType != TYPE_CAMERA) {
                return;
            }
            List<MediaEntity> picked = new ArrayList<>();
            for (String path : selectPaths) {
                picked.add(MediaEntity.newBuilder().fileType(MimeType.ofImage()).localPath(path).build());
            }
            deliver(picked);
        }

        @Override
        public void editSucces(List<String> editPicPath) {
        }

        @Override
        public void onSelect(List<ImageItem> selectImages) {
            // Ignored unless the album was the last screen started. Each item's type chooses video
            // or image, and its video duration is carried over.
            if (sCurrentType != TYPE_ALBUM) {
                return;
            }
            List<MediaEntity> picked = new ArrayList<>();
            for (ImageItem item : selectImages) {
                picked.add(MediaEntity.newBuilder()
                        .fileType(item.type == ImageItem.FILE_TYPE_VIDEO ? MimeType.ofVideo() : MimeType.ofImage())
                        .localPath(item.localPath)
                        .duration(item.videoDuration)
                        .build());
            }
            deliver(picked);
        }
    }
}
