/*
 * Wraps video actions for screens. Compression goes through VideoCompress, whose success, failure
 * and progress are relayed to a CompressCallBack. Local or remote videos open in an external
 * player through an ACTION_VIEW intent. A thumbnail is read off the main thread on ThreadPoolUtils
 * and posted back to the ImageView with runOnUiThread.
 */
package com.velvimex.socialdetection.basecomponents.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.dialog.DialogUtils;
import com.velvimex.socialdetection.basecomponents.utils.videocompressor.VideoCompress;

import java.io.File;
import java.util.HashMap;

public class VideoOperationUtil {

    /**
     * 回调接口
     */
    public interface CompressCallBack {
        void onFail();                  //压缩失败 回调
        void onComplete();              //压缩完成 回调
        void onProgress(float per);     //压缩进度 回调
    }
    public interface UploadAliyunCallBack {
        void onLoad();                  //上传开始 回调
        void uploadSuccess();           //上传成功 回调
        void uploadFailure(String message);//上传失败 回调
    }
    /**
     * 压缩本地视频
     *
     * @param mContext         上下文对象
     * @param videoPath        被压缩的本地视频路径
     * @param saveVideoPath    压缩后的视频保存本地路径
     * @param callBack         回调
     */
    public static void compressVideoResouce(Context mContext, String videoPath, String saveVideoPath, CompressCallBack callBack) {
        // A null or empty path shows a toast and returns without calling callBack, so the caller
        // gets neither onFail nor onComplete.
        if (TextUtils.isEmpty(videoPath)) {
            DialogUtils.showToast("请先选择转码文件！");
            return;
        }
        VideoCompress.compressVideoLow(
                videoPath,
                saveVideoPath,
                new VideoCompress.CompressListener() {
                    // CompressCallBack has no start event, so this one is ignored.
                    @Override
                    public void onStart() {
                    }
                    @Override
                    public void onSuccess() {
                        callBack.onComplete();
                    }
                    @Override
                    public void onFail() {
                        LogComUtil.i("vedio", "onFail: ");
                        // callBack is not null-checked; a null callback only fails once the
                        // compressor reports an outcome.
                        callBack.onFail();
                    }
                    @Override
                    public void onProgress(float percent) {
                        LogComUtil.i("vedio", "onProgress: " + percent);
                        callBack.onProgress(percent);
                    }
                });
    }

    public static boolean isPreeSubmit = false;
    /**
     * Does nothing for a null or empty path; otherwise starts an activity without checking that
     * any app can handle the intent.
     */
    public static void playLocalVideo(Context mContext, final String videoPath) {
        if (!TextUtils.isEmpty(videoPath)) {
            Intent install = new Intent(Intent.ACTION_VIEW);
            Uri uri;
            if (videoPath.contains("http")){
                uri = Uri.parse(videoPath);
            }else {
                File file = new File(videoPath);  //视频路径
                uri = Uri.fromFile(file);
            }
            install.setDataAndType(uri, "video/*");
            mContext.startActivity(install);
        }
    }

    /**
     * 播放在线视频
     *
     * @param mContext       上下文对象
     * @param videoPath      在线视频路径
     */
    public static void playOnlineVideo(Context mContext, final String videoPath) {
        // The type comes from the URL's extension, e.g. "clip.mp4" gives "video/mp4"; an unknown
        // or missing extension yields a null type, so the intent carries data with no type.
        String extension = MimeTypeMap.getFileExtensionFromUrl(videoPath);
        MimeTypeMap mime = MimeTypeMap.getSingleton();
        String type = mime.getMimeTypeFromExtension(extension);
        Intent action = new Intent(Intent.ACTION_VIEW);                     //直接调用系统视频播放
        action.setDataAndType(Uri.parse(videoPath), type);
        mContext.startActivity(action);
    }

    /**
     * 设置在线视频缩略图
     *
     * @param mContext       上下文对象
     * @param videoPath       在线视频路径
     * @param thumbnailIv     显示缩略图的控件
     */
    public static void setOnlineVideoThumbnail(final Activity mContext, final String videoPath, final ImageView thumbnailIv) {
        // One-element array so the anonymous Runnables can write and read the bitmap, since
        // captured locals must be effectively final.
        final Bitmap[] bitmap = {null};
        // The placeholder shows at once and stays if no frame is found.
        thumbnailIv.setBackgroundDrawable(mContext.getResources().getDrawable(R.mipmap.video_play_default));
        // If the shared pool has been shut down, this task is dropped and only the placeholder
        // remains.
        ThreadPoolUtils.execute(new Runnable() {
            @Override
            public void run() {
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                //根据文件路径获取缩略图
                try {
                    // The header map form accepts network URLs; a failure here is only printed,
                    // and frame extraction is still attempted.
                    retriever.setDataSource(videoPath, new HashMap());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                //获得第一帧图片
                bitmap[0] = retriever.getFrameAtTime();
                if (bitmap[0] != null) {
                    // ImageView must be updated on the main thread, so the result is posted back
                    // to the activity.
                    mContext.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            thumbnailIv.setImageBitmap(bitmap[0]);
                        }
                    });
                }
            }
        });
    }
}
