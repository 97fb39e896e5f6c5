/*
 * Entry point for choosing photos or videos and uploading them. showSelectDialog shows a bottom
 * dialog whose buttons lead to takePhoto or pickPhoto. Each of those registers callbacks through
 * ConfigManager.getInstence() and starts the camera or picker activity. When items come back,
 * uploadPhotoAndVideo fills in missing GPS coordinates from EXIF data or a one-shot location fix,
 * then queues one UploadTask per item on a three-thread pool. The tasks share the item list and
 * its uploadStae values, and checkUploadList reports to OnUploadListener once no item is still
 * waiting (0). The browser methods only pack extras into an Intent and start a viewer activity.
 */
package com.lanvitor.android.sdk.photo;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.XMLParseInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataInstrumented;
import com.lanvitor.android.sdk.photo.listener.OnPhotoDeleteListener;
import com.lanvitor.android.sdk.photo.listener.OnUploadListener;
import com.lanvitor.android.sdk.photo.model.SCPhoto;
import com.lanvitor.android.sdk.photo.model.SCVideo;
import com.lanvitor.android.sdk.photo.ui.browser.PhotoBrowserActivity;
import com.lanvitor.android.sdk.photo.ui.old.OldPhotoBrowserActivity;
import com.lanvitor.android.sdk.photo.util.StringUtils;
import com.lanvitor.android.sdk.photo.util.UploadUtils;
import com.lanvitor.android.sdk.photo.util.compress.Compressor;
import com.lanvitor.android.sdk.photo.util.compress.VideoCompressListener;
import com.lanvitor.takephoto.ConfigManager;
import com.lanvitor.takephoto.IVideoAndPhotoOperation;
import com.lanvitor.takephoto.OperaterCompleteInf;
import com.lanvitor.takephoto.camera.CameraActivity;
import com.lanvitor.takephoto.imagepicker.ImageItem;
import com.lanvitor.takephoto.imagepicker.ImagePickerActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;

/**
 * <pre>
 *     packageName: com.lanvitor.android.sdk.photo
 *     usage      : 所有图片选择的入口
 * </pre>
 */
@Instrumented
@NBSInstrumented
public class SCPhotoUtils {

    private static final String TAG = "SCPhotoUtils";

    private OkHttpClient client;
    /**
     * Fixed pool of three threads, so at most three UploadTask runs execute at once and further
     * items wait in the pool's queue.
     */
    private ExecutorService uploadService;
    /**
     * Evaluated once when the class loads; compressed videos are written into the public DCIM
     * directory before upload.
     */
    private static final String VIDEO_COMPRESS_PATH = Environment.getExternalStoragePublicDirectory
            (Environment.DIRECTORY_DCIM).getAbsolutePath();


    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed
     * instance to other threads.
     */
    private static volatile SCPhotoUtils instance = null;

    /**
     * Every UploadUtils created later is given this one client, so all uploads share its
     * connection handling.
     */
    private SCPhotoUtils() {
        uploadService = Executors.newFixedThreadPool(3);
        client = NBSOkHttp3Instrumentation.init();
    }

    /**
     * The unlocked first check skips synchronization once the instance exists, and the second
     * check inside the lock stops two threads that both saw null from creating two instances.
     */
    public static SCPhotoUtils getInstance() {
        if (instance == null) {
            synchronized (SCPhotoUtils.class) {
                if (instance == null) {
                    instance = new SCPhotoUtils();
                }
            }
        }
        return instance;
    }

    /**
     * 展示图片选择弹窗，用户可选择拍照， 相册或取消。
     *
     * @param context       Activity 构建通常使用Activity
     * @param startNum      从 startNum 开始计数
     * @param maxPicCount   最多选择的图片数
     * @param supportVideo  是否支持视频，true:既可以选择图片，也可以从相册里选择视频
     * @param videoDuration 最长允许拍摄的视频的时长
     * @param watermark     图片水印
     * @param listener      图片选择完成监听, 图片上传完成后回调,
     *                      {@link OnUploadListener}
     */
    public void showSelectDialog(Context context, int startNum, int maxPicCount,
                                 boolean supportVideo, long videoDuration, String watermark, OnUploadListener listener) {
        // One listener serves all three dialog buttons; the cancel button matches neither id, so
        // it only dismisses the dialog.
        CustomClickListener<Dialog> clickListener = new CustomClickListener<Dialog>() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                int i = v.getId();
                // getCallerContext returns the dialog only because createAndShowPicDialog sets it
                // before show; it is dismissed before either flow starts its activity.
                getCallerContext().dismiss();
                if (i == R.id.baselib_take_photo) {
                    SCPhotoUtils.getInstance().takePhoto(context, startNum, maxPicCount, watermark, listener);
                } else if (i == R.id.baselib_pick_photo) {
                    SCPhotoUtils.getInstance().pickPhoto(context, startNum, maxPicCount,
                            supportVideo, videoDuration, watermark, listener);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        };
        createAndShowPicDialog(context, clickListener);
    }

    /**
     * Builds and shows a bottom-anchored dialog from the choose layout and wires the take, pick
     * and cancel buttons to the given listener.
     */
    private void createAndShowPicDialog(Context context, CustomClickListener<Dialog> clickListener) {
        Dialog mCameraDialog = new Dialog(context, R.style.PhotoDialog);
        mCameraDialog.setCanceledOnTouchOutside(true);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View root = null;
        // Both branches inflate the same layout with no parent; the second goes through the
        // instrumentation wrapper.
        if(!(inflater instanceof LayoutInflater)){
            root = inflater.inflate(R.layout.lanvitor_photo_dialog_photo_choose, null);
        }else{
            root = XMLParseInstrumentation.inflate(inflater, R.layout.lanvitor_photo_dialog_photo_choose, null);
        }
        View cameraBt = root.findViewById(R.id.baselib_take_photo);
        cameraBt.setOnClickListener(clickListener);
        View pickPhotoBt = root.findViewById(R.id.baselib_pick_photo);
        pickPhotoBt.setOnClickListener(clickListener);
        View cancelBt = root.findViewById(R.id.baselib_cancel_photo);
        cancelBt.setOnClickListener(clickListener);
        mCameraDialog.setContentView(root);

        // getWindow can return null, in which case the dialog keeps its default placement and
        // width.
        Window dialogWindow = mCameraDialog.getWindow();
        if (null != dialogWindow) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // Gravity BOTTOM with MATCH_PARENT width makes the dialog a full-width sheet at the
            // screen's bottom.
            lp.gravity = Gravity.BOTTOM;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            dialogWindow.setAttributes(lp);
        }

        // This has to happen before show, otherwise a click could reach onClick while
        // getCallerContext is still null.
        clickListener.setCallerContext(mCameraDialog);
        mCameraDialog.show();
    }

    /**
     * 拍照
     *
     * @param context    Activity 构建通常使用Activity
     * @param startNum   从 startNum 开始计数
     * @param maxPicNum  最多选择图片数
     * @param waterMark  水印
     * @param onUploadListener 图片选择完成监听, 图片上传完成后回调,
     *                   {@link OnUploadListener}
     */
    public void takePhoto(final Context context, final int startNum, final int maxPicNum, final String waterMark, final OnUploadListener onUploadListener) {
        // Registers no-op completion callbacks; the selection result arrives through the
        // IVideoAndPhotoOperation registered next instead.
        ConfigManager.getInstence().setOperaterCompleteInf(new OperaterCompleteInf() {
            @Override
            public void operateSucess(List<String> pathList) {
            }

            @Override
            public void editSucces(List<String> pathList) {
            }
        });
        // Registrations replace whatever an earlier takePhoto or pickPhoto call set. A null or
        // empty selection goes straight to onFailure, and a non-empty one is uploaded with
        // isShowCarTitle true, which allows the location fallback.
        ConfigManager.getInstence().setIVideoAndPhotoOperation(new IVideoAndPhotoOperation() {
            @Override
            public void onSelect(List<ImageItem> infos) {
                if (infos != null && infos.size() != 0) {
                    uploadPhotoAndVideo(context, infos, startNum, true, waterMark, onUploadListener);
                } else {
                    onUploadListener.onFailure("没有选择图片/视频");
                }
            }
        });
        // 设置标号
        ConfigManager.getInstence().setPicIndex(startNum);
        // The camera's limit goes in the Intent extra below, while pickPhoto passes its limit
        // through setMaxPhotoNum.
        ConfigManager.getInstence().setShowCarGuide(false);
        // Camera capture flow; results come back through the onSelect callback registered above
        // rather than through an activity result.
        Intent intent = new Intent(context, CameraActivity.class);
        intent.putExtra("takephoto_max_num", maxPicNum);
        context.startActivity(intent);
    }

    /**
     * 从相册选择
     *
     * @param context            Activity 构建通常使用Activity
     * @param startNum           从 startNum 开始计数
     * @param maxPicNum          最多选择的图片数量
     * @param supportVideo       是否支持视频，true:既可以选择图片，也可以从相册里选择视频
     * @param maxVideoDuration   最长允许选择的视频的时长
     * @param waterMark          图片水印
     * @param onUploadListener           图片选择完成监听, 图片上传完成后回调,
     *                           {@link OnUploadListener}
     */
    public void pickPhoto(final Context context, final int startNum, final int maxPicNum, final boolean supportVideo, long maxVideoDuration,
                          final String waterMark, final OnUploadListener onUploadListener) {
        ConfigManager.getInstence().setOperaterCompleteInf(new OperaterCompleteInf() {
            @Override
            public void operateSucess(List<String> pathList) {
            }

            @Override
            public void editSucces(List<String> pathList) {
            }
        });
        // Same as takePhoto except isShowCarTitle is false, so album items without usable
        // coordinates are uploaded without a location lookup.
        ConfigManager.getInstence().setIVideoAndPhotoOperation(new IVideoAndPhotoOperation() {
            @Override
            public void onSelect(List<ImageItem> imageList) {
                if (imageList != null && imageList.size() != 0) {
                    uploadPhotoAndVideo(context, imageList, startNum, false, waterMark, onUploadListener);
                } else {
                    onUploadListener.onFailure("没有选择图片/视频");
                }
            }
        });
        // The picker reads its limit from ConfigManager, while video support and maximum duration
        // go as Intent extras below.
        ConfigManager.getInstence().setMaxPhotoNum(maxPicNum);
        // 设置标号
        ConfigManager.getInstence().setPicIndex(startNum);
        Intent intentTwo = new Intent(context, ImagePickerActivity.class);
        intentTwo.putExtra("KEY_SUPPORT_VIDEO", supportVideo);
        intentTwo.putExtra("KEY_VIDEO_MAX_DURATION", maxVideoDuration);
        context.startActivity(intentTwo);
    }

    /**
     * 图片大图浏览&保存（V2）
     *
     * @param context       Activity 构建通常使用Activity
     * @param position      浏览图片位置
     * @param list          图片列表 {@link SCPhoto}
     */
    public void browserPhotoV2(Context context, int position, ArrayList<SCPhoto> list) {
        // The whole SCPhoto list travels as a parcelable extra, and position selects the page that
        // is shown first.
        Intent intent = new Intent(context, PhotoBrowserActivity.class);
        intent.putParcelableArrayListExtra("SC_PHOTO_LIST", list);
        intent.putExtra("SC_PHOTO_CURRENT_ITEM", position);
        context.startActivity(intent);
    }

    /**
     * 图片大图浏览（V1）
     * @param context       Activity 构建通常使用Activity
     * @param httpImage        图片列表
     * @param showIndex        展示第几张图片的index
     * @param enableDelete     是否可以删除
     * @param onDeleteListener 图片删除回调, 图片删除后回调监听
     */
    public void browserPhotoV1(Context context, ArrayList<ImageItem> httpImage, int showIndex, boolean enableDelete,
                               OnPhotoDeleteListener onDeleteListener) {
        // The listener goes into the Intent as an extra, so it reaches the viewer as a value in
        // the extras rather than as a direct reference held here.
        Intent intent = new Intent(context, OldPhotoBrowserActivity.class);
        intent.putParcelableArrayListExtra("pics", httpImage);
        intent.putExtra("index", showIndex);
        intent.putExtra("enableDelete", enableDelete);
        intent.putExtra("callback", onDeleteListener);
        context.startActivity(intent);
    }

    /**
     * Each item takes one of three paths to an UploadTask: it already has coordinates, coordinates
     * are read from EXIF, or (camera flow only) a single location fix is requested first. onStart
     * receives the whole list each time an item is queued, so a batch of three items calls it
     * three times.
     */
    private void uploadPhotoAndVideo(Context context, List<ImageItem> images, int startNum, boolean isShowCarTitle, String waterMark, OnUploadListener onUploadListener) {
        for (final ImageItem image : images) {
            // 0: 等待上传
            image.uploadStae = 0;
            // Both coordinates already present: queue immediately and skip the EXIF and location
            // steps.
            if (!TextUtils.isEmpty(image.latitude) && !TextUtils.isEmpty(image.longitude)) {
                onUploadListener.onStart(images);
                uploadService.execute(new UploadTask(context, new UploadUtils(client), images, image, waterMark, onUploadListener));
                continue;
            }


            /**
             * 存在某些手机拍照获取经纬度为0或空的情况，可尝试重新获取一次
             */
            String latitude = null;
            String longitude = null;
            // 1: 图片
            if (image.type == 1) {
                try {
                    // EXIF is read from the local file. An IOException leaves latitude and
                    // longitude null, so the item falls through to the no-coordinates branch.
                    ExifInterface exifInterface = new ExifInterface(image.localPath);
                    latitude = String.valueOf(convertRationalLatLonToFloat(exifInterface.getAttribute(ExifInterface.TAG_GPS_LATITUDE), exifInterface.getAttribute(ExifInterface.TAG_GPS_LATITUDE_REF)));
                    longitude = String.valueOf(convertRationalLatLonToFloat(exifInterface.getAttribute(ExifInterface.TAG_GPS_LONGITUDE), exifInterface.getAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF)));

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            // convertRationalLatLonToFloat returns 0 when a tag is missing, giving "0.0", which
            // fails the non-zero test and counts as no position.
            if (!TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude)
                    && Float.valueOf(latitude) != 0 && Float.valueOf(longitude) != 0) {
                image.latitude = latitude;
                image.longitude = longitude;
                onUploadListener.onStart(images);
                uploadService.execute(new UploadTask(context, new UploadUtils(client), images, image, waterMark, onUploadListener));
            } else {
                // Album flow: upload without coordinates instead of asking for a location.
                if (!isShowCarTitle) {
                    onUploadListener.onStart(images);
                    uploadService.execute(new UploadTask(context, new UploadUtils(client), images, image, waterMark, onUploadListener));
                } else {
                    // Camera flow: a new location client is created per item, with battery-saving
                    // mode and a single fix. That item's upload is queued only inside the
                    // callback, so it starts after the fix arrives or fails.
                    AMapLocationClient mlocationClient;
                    AMapLocationClientOption mLocationOption;
                    mlocationClient = new AMapLocationClient(context);
                    mLocationOption = new AMapLocationClientOption();
                    mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
                    mLocationOption.setOnceLocation(true);
                    mlocationClient.setLocationOption(mLocationOption);
                    mlocationClient.setLocationListener(new AMapLocationListener() {
                        @Override
                        public void onLocationChanged(AMapLocation aMapLocation) {
                            // On error or a null result the item keeps its earlier coordinates,
                            // and the upload still goes ahead.
                            if (aMapLocation != null) {
                                if (aMapLocation.getErrorCode() == 0) {
                                    image.latitude = String.valueOf(aMapLocation.getLatitude());
                                    image.longitude = String.valueOf(aMapLocation.getLongitude());
                                } else {
                                    String errText = "location Error, ErrCode:"
                                            + aMapLocation.getErrorCode() + ", errInfo:"
                                            + aMapLocation.getErrorInfo();
                                }
                            }
                            // The client is stopped and destroyed after its one callback, since
                            // nothing else keeps a reference to it.
                            onUploadListener.onStart(images);
                            uploadService.execute(new UploadTask(context, new UploadUtils(client), images, image, waterMark, onUploadListener));
                            mlocationClient.stopLocation();
                            mlocationClient.onDestroy();
                        }
                    });
                    mlocationClient.startLocation();
                }
            }
        }
    }


    /**
     * Converts an EXIF GPS rational string of the form "d/n,m/n,s/n" to signed decimal degrees. An
     * empty value or ref returns 0, which callers treat as no position. Input that lacks three
     * comma-separated fractions throws from split indexing or parseDouble, and the caller catches
     * only IOException.
     */
    private static float convertRationalLatLonToFloat(String rationalString, String ref) {

        if (TextUtils.isEmpty(rationalString) || TextUtils.isEmpty(ref)) {
            return 0f;
        }

        String[] parts = rationalString.split(",");

        String[] pair;
        pair = parts[0].split("/");
        double degrees = Double.parseDouble(pair[0].trim())
                / Double.parseDouble(pair[1].trim());

        pair = parts[1].split("/");
        double minutes = Double.parseDouble(pair[0].trim())
                / Double.parseDouble(pair[1].trim());

        pair = parts[2].split("/");
        double seconds = Double.parseDouble(pair[0].trim())
                / Double.parseDouble(pair[1].trim());

        // Example: "31/1,12/1,3000/100" with ref "N" gives 31 + 12/60 + 30/3600 = 31.2083; with
        // ref "S" the result is -31.2083.
        double result = degrees + (minutes / 60) + (seconds / 3600);
        if ((ref.equals("S") || ref.equals("W"))) {
            return (float) -result;
        }
        return (float) result;
    }

    /**
     * Runnable for one item. It runs on the pool, holds the shared batch list, and ends each path
     * by setting the item's state (2 failed, 3 done) and calling checkUploadList, so the last item
     * to finish triggers the batch report.
     */
    public static class UploadTask implements Runnable {

        private Context context;
        private UploadUtils uploadUtils;
        private String waterMark;
        private List<ImageItem> photoList;
        private ImageItem imageItem;
        private OnUploadListener onUploadListener;

        public UploadTask(Context context, UploadUtils uploadUtils, List<ImageItem> photoList, ImageItem imageItem, String waterMark, OnUploadListener onUploadListener) {
            this.context = context;
            this.uploadUtils = uploadUtils;
            this.waterMark = waterMark;
            this.photoList = photoList;
            this.imageItem = imageItem;
            this.onUploadListener = onUploadListener;
        }

        @Override
        public void run() {

            // 3: 已上传成功
            if (3 == imageItem.uploadStae) {
                return;
            }

            final String localPath = imageItem.localPath;
            // A missing local file is recorded as a failure instead of being uploaded.
            File file = new File(localPath);
            // A missing local file is marked as failed (2) so the batch can still complete.
            if (!file.exists()) {
                imageItem.uploadStae = 2;
                checkUploadList(photoList, onUploadListener, "文件不存在");
                return;
            }

            // Type 3 marks a video; every other type takes the photo path.
            final boolean isVideo = imageItem.type == 3;

            if (isVideo) {
                // Compressor takes a file URI string, so a malformed path surfaces as the
                // URISyntaxException handled below.
                final String originPath = "file:///" + localPath;
                try {
                    // On success the compressed file and its thumbnail bitmap go to uploadVideoV1,
                    // which uploads both.
                    Compressor.with(context).compressVideo(originPath, VIDEO_COMPRESS_PATH, new VideoCompressListener() {
                        @Override
                        public void onVideoCompressSuccess(String originPath, String compressedPath, Bitmap videoThumbnail, String orientation) {
                            uploadVideoV1(compressedPath, videoThumbnail);
                        }

                        // A compression failure is marked as failed (2) so the batch can still
                        // complete.
                        @Override
                        public void onVideoCompressFailed(String errorMessage) {
                            imageItem.uploadStae = 2;
                            checkUploadList(photoList, onUploadListener, errorMessage);
                        }

                        @Override
                        public void onVideoCompressProgress() {

                        }
                    });
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                    imageItem.uploadStae = 2;
                    checkUploadList(photoList, onUploadListener, e.getMessage());
                }
            } else {
                uploadPhoto(localPath, waterMark);
            }
        }

        /**
         * Uploads a photo under a content-derived key, md5 of the file plus ".jpg", so identical
         * files map to the same key; the false flag is the same one uploadVideoV1 uses for its
         * thumbnail.
         */
        private void uploadPhoto(String localPath, String waterMark) {

            File file = new File(localPath);
            final String key = StringUtils.md5sum(file).toLowerCase() + ".jpg";

            uploadUtils.uploadFile(false, key, localPath, waterMark, new UploadUtils.AsyncPutObjectListener() {
                @Override
                public void onSuccess(String onlineImageUrl) {
                    // An empty URL counts as a failure. A non-empty URL is stored with the fixed
                    // storage host prefix removed, leaving a relative path.
                    if (TextUtils.isEmpty(onlineImageUrl)) {
                        imageItem.uploadStae = 2;
                    } else {
                        imageItem.onlinePath = onlineImageUrl.replace("http://media-bucket.storage.example/", "");
                        imageItem.uploadStae = 3;
                    }
                    // The success path passes a null message, so a batch whose last reporter
                    // succeeded but that has no state-3 items would report onFailure(null).
                    checkUploadList(photoList, onUploadListener, null);
                }

                @Override
                public void onFailure(String errorMessage) {
                    imageItem.uploadStae = 2;
                    checkUploadList(photoList, onUploadListener, errorMessage);
                }

                @Override
                public void onProgress(int progress) {
                }
            });
        }

        /**
         * Uploads the video through uploadVideo and takes both the file path and the cover path
         * from the server's response; the item succeeds only when the full file path is non-empty.
         */
        private void uploadVideoV2(final String localVideoPath) {
            File videoFile = new File(localVideoPath);
            final String videoMD5 = StringUtils.md5sum(videoFile).toLowerCase();
            String videoName = videoMD5 + ".mp4";
            uploadUtils.uploadVideo(videoName, localVideoPath, new UploadUtils.AsyncPutVideoListener() {
                @Override
                public void onFailure(String errorMessage) {
                    imageItem.uploadStae = 2;
                    checkUploadList(photoList, onUploadListener, errorMessage);
                }

                @Override
                public void onSuccess(SCVideo video) {
                    if (video != null && video.getData() != null
                            && !TextUtils.isEmpty(video.getData().getFullFilePath())) {
                        imageItem.onlinePath = video.getData().getFullFilePath();
                        imageItem.videoThumbnailPath = video.getData().getFullCoverPath();
                        imageItem.uploadStae = 3;
                    } else {
                        imageItem.uploadStae = 2;
                    }
                    checkUploadList(photoList, onUploadListener, null);
                }

                @Override
                public void onProgress(int progress) {
                }
            });
        }

        /**
         * Starts two independent uploads, the thumbnail and the video. The item becomes 3 only
         * when whichever finishes second sees both onlinePath and videoThumbnailPath set; the
         * first to finish leaves the state at 0.
         */
        private void uploadVideoV1(final String localVideoPath, Bitmap videoThumbnail) {
            File file = new File(localVideoPath);
            final String videoMD5 = StringUtils.md5sum(file).toLowerCase();
            // The thumbnail shares the video's md5, so the cover and the video use the same base
            // name.
            String key = videoMD5 + ".jpg";

            ByteArrayOutputStream output = new ByteArrayOutputStream();
            // The bitmap is encoded in memory as PNG and uploaded from bytes, so no thumbnail file
            // is written.
            videoThumbnail.compress(Bitmap.CompressFormat.PNG, 100, output);
            byte[] result = output.toByteArray();
            uploadUtils.uploadFile(false, key, result, new UploadUtils.AsyncPutObjectListener() {
                @Override
                public void onSuccess(String onlineImageUrl) {
                    if (TextUtils.isEmpty(onlineImageUrl)) {
                        imageItem.uploadStae = 2;
                    } else {
                        imageItem.videoThumbnailPath = onlineImageUrl.replace("http://media-bucket.storage.example/", "");
                        // 视频和封面都上传完成才算成功
                        if (!TextUtils.isEmpty(imageItem.onlinePath) && !TextUtils.isEmpty(imageItem.videoThumbnailPath)) {
                            imageItem.uploadStae = 3;
                        }
                    }
                    // If the thumbnail finishes first, the state is still 0 here, so
                    // checkUploadList sees a pending item and reports nothing yet.
                    checkUploadList(photoList, onUploadListener, null);
                }

                @Override
                public void onFailure(String errorMessage) {
                    // A failure in either half marks the whole item failed. A later success in the
                    // other half cannot set 3, because the failed half's path is still empty.
                    imageItem.uploadStae = 2;
                    checkUploadList(photoList, onUploadListener, errorMessage);
                }

                @Override
                public void onProgress(int progress) {
                }
            });

            // The video goes up with flag true under the same md5 base and an .mp4 suffix.
            final String videoName = videoMD5 + ".mp4";
            uploadUtils.uploadFile(true, videoName, localVideoPath, waterMark, new UploadUtils.AsyncPutObjectListener() {
                @Override
                public void onSuccess(String onlineImageUrl) {
                    if (TextUtils.isEmpty(onlineImageUrl)) {
                        imageItem.uploadStae = 2;
                    } else {
                        // If the thumbnail has not finished, videoThumbnailPath is empty and the
                        // state stays 0 until the thumbnail callback sets it.
                        imageItem.onlinePath = onlineImageUrl.replace("http://media-bucket.storage.example/", "");
                        if (!TextUtils.isEmpty(imageItem.onlinePath) && !TextUtils.isEmpty(imageItem.videoThumbnailPath)) {
                            imageItem.uploadStae = 3;
                        }
                    }
                    checkUploadList(photoList, onUploadListener, null);
                }

                @Override
                public void onFailure(String errorMessage) {
                    imageItem.uploadStae = 2;
                    checkUploadList(photoList, onUploadListener, errorMessage);
                }

                @Override
                public void onProgress(int progress) {
                }
            });

        }

        // 上传状态 0: 等待, 2: 失败, 3: 成功
        private static void checkUploadList(List<ImageItem> photoUrlList, OnUploadListener onUploadListener, String errorMessage) {
            // The batch is complete only when no item is still 0; a single waiting item defers the
            // report. It runs on whichever thread called it, so each finishing task re-checks the
            // whole list.
            boolean isUploadCompleted = true;
            for (ImageItem item : photoUrlList) {
                if (item.uploadStae == 0) {
                    isUploadCompleted = false;
                    break;
                }
            }

            // Example: states 3,2,0 report nothing. When they later become 3,2,3, onSuccess
            // receives the two state-3 items. If every item is 2, onFailure gets the message
            // passed by the call that completed the batch.
            if (isUploadCompleted) {
                List<ImageItem> result = new ArrayList<>();
                for (ImageItem item : photoUrlList) {
                    if (item.uploadStae == 3) {
                        result.add(item);
                    }
                }

                if (result.size() == 0) {
                    // 全部失败
                    onUploadListener.onFailure(errorMessage);
                } else {
                    onUploadListener.onSuccess(result);
                }

            }
        }
    }


    /**
     * 点击监听，携带调用方对象（如弹窗）。
     *
     * @param <T>
     */
    @Instrumented
    public abstract static class CustomClickListener<T> implements View.OnClickListener {

        /**
         * The object the listener acts on, here the dialog; it stays null until setCallerContext
         * is called.
         */
        private T mContext;

        public T getCallerContext() {
            return mContext;
        }

        public void setCallerContext(T context) {
            this.mContext = context;
        }

        /**
         * The private constructor limits subclasses to code inside SCPhotoUtils, such as the
         * anonymous listener in showSelectDialog.
         */
        private CustomClickListener() {
        }

    }
}
