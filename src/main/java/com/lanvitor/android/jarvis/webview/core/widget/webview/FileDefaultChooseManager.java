/*
 * Lets a WebView page pick a file to upload. It offers one Android chooser that combines a content
 * pick with a camera or video-recorder capture, then hands the resulting Uri back to the page.
 * Both WebChromeClient entry points store their own callback, build the chooser through
 * getChooseIntent and launch it from the fragment under separate request codes. getChooseIntent
 * also prepares an empty temporary file and keeps its Uri in mMediaUri as the capture output. The
 * fragment must pass activity results to operateActivityResult. It picks between the captured
 * file, a returned data Uri and a thumbnail bitmap, and clears the pending callback, answering
 * null when nothing else was delivered.
 */
package com.lanvitor.android.jarvis.webview.core.widget.webview;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import com.lanvitor.android.jarvis.webview.core.JarvisWebviewFragment;
import com.lanvitor.android.jarvis.webview.core.widget.webview.listener.ChooseFileListener;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件上传默认查找
 */
public class FileDefaultChooseManager implements ChooseFileListener {

    /**
     * openFileChooser 文件选取和拍摄
     */
    private static final int FILE_CHOOSER_RESULT_CODE = 10087;
    /**
     * onShowFileChooser 文件选取和拍摄
     */
    private static final int FILE_CHOOSER_RESULT_CODE_FOR_ANDROID_L = 10088;

    private static final String INTENT_CHOOSE_INTENT_TITLE = "选择操作";
    private static final String INTENT_CONTENT_IMAGE_TYPE = "image/*";
    private static final String INTENT_CONTENT_VIDEO_TYPE = "video/*";
    /**
     * Capture files live in the app's files directory under activity/filechoose, for example
     * filesDir + "/activity/filechoose/tmp_take_photo_file_provider.jpg".
     */
    private static final String FILE_CHOOSE_PATHNAME_SUFFIX = File.separator + "activity" + File.separator + "filechoose";
    private static final int PERMISSION_CAMERA_REQUEST = 10090;
    /**
     * Appended to the package name to form the FileProvider authority, so package com.example.app
     * gives com.example.app.jarvis.webview.provider.
     */
    private static final String FILE_PROVIDER_PACKAGE_SUFFIX = ".jarvis.webview.provider";
    /**
     * The names are fixed, so each new capture replaces the previous temporary file of the same
     * kind.
     */
    private static final String FILE_PROVIDER_TMP_TAKE_PHOTO_IMG = "tmp_take_photo_file_provider.jpg";
    private static final String FILE_PROVIDER_TMP_VIDEO_RECORD = "tmp_video_record_file_provider.mp4";


    private ValueCallback<Uri> mUploadCallBack;// openFileChooser 文件选取和拍摄
    private ValueCallback<Uri[]> mUploadCallBackL;// onShowFileChooser 文件选取和拍摄
    /**
     * Set by getChooseIntent when a capture output file was prepared, and read when the result
     * arrives. Only the Android L branch resets it, after delivering the captured file.
     */
    private Uri mMediaUri = null;// 拍摄文件Uri

    /**
     * Used both to reach the activity and to launch the chooser, so results come back through the
     * fragment.
     */
    private JarvisWebviewFragment mFragment;

    public FileDefaultChooseManager(JarvisWebviewFragment fragment) {
        mFragment = fragment;
    }

    /**
     * Throws IllegalStateException when the fragment has no activity, so every helper below needs
     * the fragment attached.
     */
    private Activity getActivity() {
        FragmentActivity activity = mFragment.getActivity();
        if (null == activity) {
            throw new IllegalStateException("activity never be null");
        }
        return activity;
    }

    private Intent getChooseIntent(String[] acceptTypes) {
        int sdkVersion = Build.VERSION.SDK_INT;
        Activity activity = getActivity();
        boolean isVideo = false;
        Intent mediaIntent = null;
        Intent contentIntent = null;
        if (null != acceptTypes && acceptTypes.length > 0) {
            for (String acceptType : acceptTypes) {
                if (acceptType.contains("video")) {
                    isVideo = true;
                    break;
                }
            }
        }
        // 拍照或者录像Intent
        mediaIntent = isVideo ? new Intent(MediaStore.ACTION_VIDEO_CAPTURE) : new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (isVideo) {
            mediaIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        }
        // The permission request is only started here. The chooser is still built and returned at
        // once, and the answer arrives later in onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            if (sdkVersion >= Build.VERSION_CODES.M) {
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, PERMISSION_CAMERA_REQUEST);
            } else {
                Toast.makeText(getActivity(), "未授予相机权限，无法打开相机", Toast.LENGTH_SHORT).show();
            }
        }
        // Capture is offered only when some app handles the capture intent and a fresh temporary
        // file could be made. Otherwise mediaIntent becomes null and only the content pick
        // remains.
        if (mediaIntent.resolveActivity(activity.getPackageManager()) != null) {
            File mediaFile = getTmpMediaFile(isVideo);
            if (mediaFile != null) {
                // 7.0的问题
                if (sdkVersion >= 24) {//android 7.0
                    mMediaUri = FileProvider.getUriForFile(activity, activity.getPackageName() + FILE_PROVIDER_PACKAGE_SUFFIX, mediaFile);
                    mediaIntent.putExtra(MediaStore.EXTRA_OUTPUT, mMediaUri);
                } else {
                    mMediaUri = Uri.fromFile(mediaFile);
                    mediaIntent.putExtra(MediaStore.EXTRA_OUTPUT, mMediaUri);
                }
            } else {
                mediaIntent = null;
            }
        } else {
            mediaIntent = null;
        }
        // 相册
        contentIntent = new Intent(Intent.ACTION_GET_CONTENT);
        contentIntent.addCategory(Intent.CATEGORY_OPENABLE);
        contentIntent.setType(isVideo ? INTENT_CONTENT_VIDEO_TYPE : INTENT_CONTENT_IMAGE_TYPE);
        // Intents
        Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
        chooserIntent.putExtra(Intent.EXTRA_INTENT, contentIntent);
        //能拍照才允许相机功能
        if (null != mediaIntent) {
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{mediaIntent});
        }
        chooserIntent.putExtra(Intent.EXTRA_TITLE, INTENT_CHOOSE_INTENT_TITLE);
        return chooserIntent;
    }

    /**
     * 获得有效的媒体文件
     */
    private File getTmpMediaFile(boolean isVideo) {
        String parentPath = getActivity().getFilesDir().getAbsolutePath() + FILE_CHOOSE_PATHNAME_SUFFIX;// 临时照片保存路径
        File parent = new File(parentPath);
        // 父目录不存在则创建父目录
        if (!parent.exists() && !parent.mkdirs()) {
            return null;
        }
        File photoFile = new File(parentPath, isVideo ? FILE_PROVIDER_TMP_VIDEO_RECORD : FILE_PROVIDER_TMP_TAKE_PHOTO_IMG); // 临时照片名称
        if (photoFile.exists()) {
            if (!photoFile.delete()) {
                return null;
            }
        }
        boolean success;
        try {
            success = photoFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
            success = false;
        }
        return success ? photoFile : null;
    }

    /**
     * 查看临时保存的媒体文件大小
     */
    private int getTmpMediaFileSize() {
        if (null != mMediaUri) {
            InputStream inputStream = null;
            try {
                inputStream = getActivity().getContentResolver().openInputStream(mMediaUri);
                if (inputStream != null) {
                    // 获取输入流存储数据的大小
                    return inputStream.available();
                }
                return 0;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return 0;
    }

    /**
     * 保存拍摄的照片
     */
    private boolean saveTmpTakePhotoImgFile(Bitmap imgBitmap) {
        if (null != mMediaUri) {
            OutputStream os = null;
            try {
                // 存储图片到本地
                os = getActivity().getContentResolver().openOutputStream(mMediaUri);
                Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
                // 将图片写到之前的文件中
                imgBitmap.compress(format, 100, os);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    if (null != os) {
                        os.flush();
                        os.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return false;
        }
        return true;
    }

    // 相机权限请求结果
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == PERMISSION_CAMERA_REQUEST && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_DENIED) {
            Toast.makeText(getActivity(), "未授予相机权限，无法打开相机", Toast.LENGTH_SHORT).show();
        }
    }

    // L+
    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        // Returning true tells the WebView the request is handled and the callback will be
        // answered later. getAcceptTypes is read only from Lollipop, where FileChooserParams
        // exists.
        mUploadCallBackL = filePathCallback;
        String[] acceptTypes = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            acceptTypes = fileChooserParams.getAcceptTypes();
        }
        mFragment.startActivityForResult(getChooseIntent(acceptTypes), FILE_CHOOSER_RESULT_CODE_FOR_ANDROID_L);
        return true;
    }

    @Override
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        mUploadCallBack = uploadMsg;
        // The single accept type is wrapped into an array so both entry points share
        // getChooseIntent.
        mFragment.startActivityForResult(getChooseIntent(new String[]{acceptType}), FILE_CHOOSER_RESULT_CODE);
    }

    @Override
    public boolean operateActivityResult(int requestCode, int resultCode, Intent intent) {
        switch (requestCode) {
            // openFileChooser
            case FILE_CHOOSER_RESULT_CODE:
                // For the single-Uri callback, a returned data Uri is sent first. Failing that, a
                // thumbnail bitmap in the "data" extra is saved into the temporary file and
                // mMediaUri is sent. Each delivery nulls the callback so later branches skip it.
                if (null != intent && resultCode == Activity.RESULT_OK) {
                    Uri result = intent.getData();
                    if (null != result) {// 如果用户选择了文件
                        if (null != mUploadCallBack) {
                            mUploadCallBack.onReceiveValue(result);
                            mUploadCallBack = null;
                        }
                    }
                    Bundle bundle = intent.getExtras(); //有可能返回为空
                    if (null != bundle) {
                        Object data = bundle.get("data");
                        if (data instanceof Bitmap) {
                            Bitmap bitmap = (Bitmap) data;
                            if (saveTmpTakePhotoImgFile(bitmap)) {// 拍摄的图片保存成功
                                if (mUploadCallBack != null) {
                                    mUploadCallBack.onReceiveValue(mMediaUri);
                                    mUploadCallBack = null;
                                }
                            }
                        }
                    }
                }
                // mUploadCallBack is not null means No File selected
                if (null != mUploadCallBack) {
                    mUploadCallBack.onReceiveValue(null);
                    mUploadCallBack = null;
                }
                return true;
            // Android L
            case FILE_CHOOSER_RESULT_CODE_FOR_ANDROID_L:
                // On this path the capture file comes first: if it holds any bytes, its Uri is
                // sent and mMediaUri is dropped. Only when it is empty is the result intent
                // checked, first for a data Uri and then for a thumbnail bitmap.
                if (resultCode == Activity.RESULT_OK) {
                    if (getTmpMediaFileSize() > 0) {
                        if (null != mUploadCallBackL) {
                            mUploadCallBackL.onReceiveValue(new Uri[]{mMediaUri});
                            mUploadCallBackL = null;
                        }
                        mMediaUri = null;
                    } else if (null != intent) { //有可能返回为空
                        Uri getData = intent.getData();
                        // With a null data Uri the callback is left pending for the bitmap check
                        // or the null answer below.
                        if (getData != null) {// 数据为空时不回调，避免出现异常
                            if (null != mUploadCallBackL) {
                                mUploadCallBackL.onReceiveValue(new Uri[]{getData});
                                mUploadCallBackL = null;
                            }
                        }
                        Bundle bundle = intent.getExtras(); //有可能返回为空
                        if (null != bundle) {
                            Object data = bundle.get("data");
                            if (data instanceof Bitmap) {
                                Bitmap bitmap = (Bitmap) data;
                                if (saveTmpTakePhotoImgFile(bitmap)) {// 拍摄的图片保存成功
                                    if (null != mUploadCallBackL) {
                                        mUploadCallBackL.onReceiveValue(new Uri[]{mMediaUri});
                                        mUploadCallBackL = null;
                                    }
                                }
                            }
                        }
                    }
                }
                // mUploadCallBackL is not null means No File selected
                if (null != mUploadCallBackL) {
                    mUploadCallBackL.onReceiveValue(null);
                    mUploadCallBackL = null;
                }
                return true;
            // Request codes not launched by this manager are left for other handlers.
            default:
                return false;
        }
    }

}
