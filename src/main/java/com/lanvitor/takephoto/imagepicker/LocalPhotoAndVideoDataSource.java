/*
 * Queries the external media store for every image and video row, newest first, and turns the rows
 * into ImageItem objects plus Folder groups keyed by each file's parent directory.
 * provideMediaItems stores the listener and starts loader LOADER_ALL on the Activity's
 * LoaderManager. The framework then calls onCreateLoader to build the CursorLoader, and later
 * calls onLoadFinished with the cursor. onLoadFinished rebuilds folders and allImages from
 * scratch, sends both to the listener and hands the flat list to the AndroidImagePicker singleton.
 * The context must be an Activity, since it is cast to one before the loader starts.
 */
package com.lanvitor.takephoto.imagepicker;

import android.app.Activity;
import android.app.LoaderManager;
import android.content.Context;
import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.lanvitor.takephoto.imagepicker.imp.DataSource;
import com.lanvitor.takephoto.imagepicker.imp.OnImagesLoadedListener;
import com.lanvitor.takephoto.utils.DateUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 数据加载类
 */

public class LocalPhotoAndVideoDataSource implements DataSource, LoaderManager.LoaderCallbacks<Cursor> {

    public static final int LOADER_ALL = 1;
    /**
     * Keeps only rows whose media type is image or video, so other rows of the files table are not
     * returned.
     */
    private static final String SELECTION = MediaStore.Files.FileColumns.MEDIA_TYPE
            + "="
            + MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE
            + " OR "
            + MediaStore.Files.FileColumns.MEDIA_TYPE
            + "="
            + MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO;
    /**
     * onLoadFinished reads these columns by array position, so reordering the array changes what
     * each index means: 1 path, 2 date added, 3 media type, 5 title, 6 duration, 7 longitude, 8
     * latitude.
     */
    private static final String[] PROJECTION = new String[]{
            MediaStore.Files.FileColumns._ID,
            MediaStore.Files.FileColumns.DATA,
            MediaStore.Files.FileColumns.DATE_ADDED,
            MediaStore.Files.FileColumns.MEDIA_TYPE,
            MediaStore.Files.FileColumns.MIME_TYPE,
            MediaStore.Files.FileColumns.TITLE,
            MediaStore.Video.VideoColumns.DURATION,
            MediaStore.Images.ImageColumns.LONGITUDE,
            MediaStore.Images.ImageColumns.LATITUDE,
    };
    /**
     * The external files table holds images and videos together, so one query returns both.
     */
    private static final Uri URI = MediaStore.Files.getContentUri("external");
    private Context mContext;
    private OnImagesLoadedListener imagesLoadedListener;
    private List<Folder> folders = new ArrayList<>();
    private List<ImageItem> allImages;

    public LocalPhotoAndVideoDataSource(Context context) {
        mContext = context;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        switch (id) {
            case LOADER_ALL:
                // Sorting by DATE_ADDED descending puts the newest item first in allImages and
                // makes it each folder's cover.
                CursorLoader cursorLoader = new CursorLoader(
                        mContext,
                        URI,
                        PROJECTION,
                        SELECTION,
                        null,
                        MediaStore.Files.FileColumns.DATE_ADDED + " DESC"
                );
                return cursorLoader;
        }

        // Any other id gets no loader.
        return null;
    }

    @Override
    public void provideMediaItems(OnImagesLoadedListener listener) {
        imagesLoadedListener = listener;
        // initLoader reuses an existing loader with the same id, so a repeat call delivers the
        // last cursor again to the newly stored listener instead of querying anew.
        if (mContext != null) {
            ((Activity) mContext).getLoaderManager().initLoader(LOADER_ALL, null, this);
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        if (data != null) {
            // The loader calls back again when the media store changes, so both collections are
            // rebuilt rather than appended to.
            folders.clear();
            //定义文件夹集合
            List<ImageItem> categoryList = null;
            allImages = new ArrayList<>();//所有图片集合

            //没有数据时直接返回，不回调
            if (data.getCount() <= 0) {
                return;
            }
            data.moveToFirst();
            do {
                // 获取文件
                String path = data.getString(data.getColumnIndexOrThrow(PROJECTION[1]));
                File file = new File(path);
                //判断文件存在
                if (file.exists()) {
                    String name = data.getString(data.getColumnIndexOrThrow(PROJECTION[5]));
                    // DATE_ADDED is stored in seconds, and multiplying by 1000 gives milliseconds,
                    // e.g. 1500000000 becomes 1500000000000.
                    long dateTime = data.getLong(data.getColumnIndexOrThrow(PROJECTION[2])) * 1000;


                    int type = data.getInt(data.getColumnIndexOrThrow(PROJECTION[3]));

                    long duration = data.getLong(data.getColumnIndexOrThrow(PROJECTION[6]));
                    String latitude = data.getString(data.getColumnIndexOrThrow(PROJECTION[8]));
                    String longitude = data.getString(data.getColumnIndexOrThrow(PROJECTION[7]));

                    String durationString = DateUtils.getTime(DateUtils.FORMAT_MM_SS, duration);

                    ImageItem imageItem = new ImageItem(type, path, name, dateTime, duration, durationString);
                    imageItem.latitude = latitude;
                    imageItem.longitude = longitude;

                    allImages.add(imageItem);//把图片添加如集合
                    //以上代码是获取图片
                    //-------以下代码是把图片按文件夹分类
                    File parentFile = file.getParentFile();
                    // A fresh Folder is built for every row only to test membership, because
                    // folders.contains and indexOf compare with Folder.equals.
                    Folder folder = Folder.newFolder();
                    folder.setName(parentFile.getName());
                    folder.setCover(imageItem);
                    folder.setPath(parentFile.getPath());

                    // The first row for a directory creates the folder with its own new list and
                    // makes that item the cover. Since rows come newest first, the cover is the
                    // folder's newest item. For example, a/1, b/2, a/3 yields folder a with items
                    // 1 and 3 (cover 1) and folder b with item 2.
                    if (!folders.contains(folder)) {
                        categoryList = new ArrayList<>();
                        categoryList.add(imageItem);
                        folder.setImageItems(categoryList);
                        folders.add(folder);
                    } else {
                        // 更新
                        Folder f = folders.get(folders.indexOf(folder));
                        f.getImageItems().add(imageItem);
                    }
                }
            } while (data.moveToNext());

            // Both callbacks receive the list instances this object keeps, which are rebuilt on
            // the next load.
            imagesLoadedListener.onImagesLoaded(allImages);
            imagesLoadedListener.onImagesFolderSortLoaded(folders);
            AndroidImagePicker.getInstance().setAllImages(allImages);
        }

    }
}
