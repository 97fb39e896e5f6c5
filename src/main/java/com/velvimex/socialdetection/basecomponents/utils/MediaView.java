package com.velvimex.socialdetection.basecomponents.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The inspection module's photo helper: takes a picture with the camera app into
 * {@link PathManagerBase#rootPath}/folder/name.jpg, picks one from the album, reads the result back,
 * and saves, rotates and compresses bitmaps. It also remembers which group/child of a photo list
 * asked for the picture.
 */
public class MediaView {
    /**
     * Created lazily. getInstance is synchronized, so two threads get the same object.
     */
    private static MediaView instance;
    /**
     * The positions are shared state: whoever starts a picture sets them and the result handler
     * reads them, so a second request before the result overwrites the first.
     */
    private int groupPosition;
    private int childPosition;

    public static synchronized MediaView getInstance() {
        if (instance == null) {
            instance = new MediaView();
        }
        return instance;
    }

    public int getGroupPosition() {
        return groupPosition;
    }

    public void setGroupPosition(int groupPosition) {
        this.groupPosition = groupPosition;
    }

    public int getChildPosition() {
        return childPosition;
    }

    public void setChildPosition(int childPosition) {
        this.childPosition = childPosition;
    }

    public static File photoFile(String folder, String name) {
        // rootPath and folder are joined without a separator, so one of them must supply the
        // slash.
        File dir = new File(PathManagerBase.rootPath + folder);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, name + ".jpg");
    }

    /** Opens the camera app; the picture lands in rootPath/folder/name.jpg. */
    public void takePhoto(Activity activity, String folder, String name, int requestCode) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile(folder, name)));
        // The camera writes the full picture to that file. The result data may then carry no Uri,
        // and getBitmapFromIntent reads the file instead.
        activity.startActivityForResult(intent, requestCode);
    }

    /** Opens the album; the chosen picture comes back as the result's data Uri. */
    public void selectPhoto(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        // This replaces the null data given in the constructor.
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(intent, requestCode);
    }

    public void openAlbum(Activity activity, int requestCode) {
        selectPhoto(activity, requestCode);
    }

    public void openGallery(Activity activity, int requestCode) {
        selectPhoto(activity, requestCode);
    }

    public void pickPhoto(Activity activity, int requestCode) {
        selectPhoto(activity, requestCode);
    }

    /** From a list adapter: the album for the screen that shows the list (request 10062). */
    public void openAlbum(Context context) {
        if (context instanceof Activity) {
            // The result comes back to that activity under request code 10062. Other contexts open
            // nothing.
            selectPhoto((Activity) context, 10062);
        }
    }

    /** The picked picture (the data Uri), else the one the camera wrote to rootPath/folder/name.jpg. */
    public Bitmap getBitmapFromIntent(Context context, Intent data, String folder, String name) {
        // A data Uri means an album pick; otherwise the camera's file is read.
        if (data != null && data.getData() != null) {
            try (InputStream in = context.getContentResolver().openInputStream(data.getData())) {
                // decodeStream gives null for content it cannot decode, rather than throwing.
                return BitmapFactory.decodeStream(in);
            } catch (IOException | SecurityException e) {
                LogComUtil.e("MediaView", "getBitmapFromIntent: " + e);
                return null;
            }
        }
        File file = photoFile(folder, name);
        // The whole file is decoded at full size, with no sampling.
        return file.exists() ? BitmapFactory.decodeFile(file.getAbsolutePath()) : null;
    }

    /** Writes the bitmap as JPEG at this quality; degree turns it first. */
    public boolean saveBitmap(Bitmap bitmap, int quality, int degree, String path) {
        if (bitmap == null || path == null) {
            return false;
        }
        // Rotation makes a new bitmap, and the caller's bitmap is left as it is.
        Bitmap out = degree != 0 ? rotateBitmap(bitmap, degree) : bitmap;
        File file = new File(path);
        if (file.getParentFile() != null && !file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        try (FileOutputStream fos = new FileOutputStream(file)) {
            // quality is 0 to 100, as Bitmap.compress takes it. The result says whether encoding
            // succeeded.
            return out.compress(Bitmap.CompressFormat.JPEG, quality, fos);
        } catch (IOException e) {
            LogComUtil.e("MediaView", "saveBitmap: " + e);
            return false;
        }
    }

    public boolean compressSaveBitmap(Bitmap bitmap, int quality, int degree, String path) {
        return saveBitmap(bitmap, quality, degree, path);
    }

    public Bitmap rotateBitmap(Bitmap bitmap, int degree) {
        if (bitmap == null || degree == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        // filter=true smooths the turned pixels. A 90 or 270 turn swaps width and height.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /** The EXIF turn of a picture file in degrees (0, 90, 180, 270). */
    public int readPictureDegree(String path) {
        try {
            ExifInterface exif = new ExifInterface(path);
            // A missing tag reads as normal, which gives 0.
            switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            // An unreadable file counts as not turned.
            return 0;
        }
    }

    public void delFile(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        // Directories are emptied first, because delete only removes empty ones.
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    delFile(child);
                }
            }
        }
        file.delete();
    }

    /** An album pick's result: its picture and file path to the callback, or why it failed. */
    public void selectPhotoResult(Activity activity, Intent data,
                                  com.velvimex.socialdetection.basecomponents.interfaces.InterfaceManage.CallBackSelectPhotoResult callBack) {
        // No Uri means nothing was chosen. The callback then gets that reason and no bitmap.
        if (data == null || data.getData() == null) {
            callBack.onFailure("未选择图片");
            return;
        }
        // A Uri that UriUtil cannot map to a path gives null, which ends as a read failure below.
        String path = UriUtil.getPath(activity, data.getData());
        Bitmap bitmap = path == null ? null : BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            callBack.onFailure("图片读取失败");
            return;
        }
        callBack.onCallBackSelectPhotoResult(bitmap, path);
    }
}
