/*
 * Loads images only from the media store's external images table, newest first. It builds the same
 * two results as the combined photo-and-video source: a flat list of ImageItem and a list of
 * Folder groups by parent directory. provideMediaItems keeps the listener and starts loader
 * LOADER_ALL on the Activity's LoaderManager. onCreateLoader builds the query, and onLoadFinished
 * turns the cursor into items, notifies the listener and passes the flat list to the
 * AndroidImagePicker singleton.
 */
package com.lanvitor.takephoto.imagepicker;

import android.app.Activity;
import android.app.LoaderManager;
import android.content.Context;
import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;

import com.lanvitor.takephoto.imagepicker.imp.DataSource;
import com.lanvitor.takephoto.imagepicker.imp.OnImagesLoadedListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片加载类
 */
public class LocalPhotoDataSource implements DataSource, LoaderManager.LoaderCallbacks<Cursor> {
    /**
     * Id passed to initLoader, and onCreateLoader answers only this id.
     */
    public static final int LOADER_ALL = 0;
    /**
     * Read by position in onLoadFinished: 0 path, 1 display name, 2 date added.
     */
    private final String[] IMAGE_PROJECTION = {     //要查询的列
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.DISPLAY_NAME,
            MediaStore.Images.Media.DATE_ADDED,
            MediaStore.Images.Media._ID};
    private Context mContext;
    private OnImagesLoadedListener imagesLoadedListener;
    private List<Folder> folders = new ArrayList<>();
    private List<ImageItem> allImages;

    public LocalPhotoDataSource(Context context) {
        mContext = context;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        switch (id) {
            case LOADER_ALL:
                // With no selection, every row of the images table is returned, newest first by
                // DATE_ADDED.
                CursorLoader cursorLoader = new CursorLoader(
                        mContext,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        IMAGE_PROJECTION,
                        null,
                        null,
                        IMAGE_PROJECTION[2] + " DESC");
                return cursorLoader;
        }
        return null;
    }

    @Override
    public void provideMediaItems(OnImagesLoadedListener listener) {
        imagesLoadedListener = listener;
        // The context is cast to Activity to reach its LoaderManager, so when non-null it must be
        // an Activity.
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
            // Cleared on every delivery, because a CursorLoader delivers a new cursor whenever the
            // images table changes.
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
                String path = data.getString(data.getColumnIndexOrThrow(IMAGE_PROJECTION[0]));
                File file = new File(path);
                //判断文件存在
                if (file.exists()) {
                    String name = data.getString(data.getColumnIndexOrThrow(IMAGE_PROJECTION[1]));
                    // Converts seconds to milliseconds, e.g. 1500000000 s gives 1500000000000 ms.
                    long dateTime = data.getLong(data.getColumnIndexOrThrow(IMAGE_PROJECTION[2])) * 1000;
                    // Every item gets the same type value 1 and uses the shorter constructor, with
                    // no duration or location.
                    ImageItem imageItem = new ImageItem(1, path, name, dateTime);
                    allImages.add(imageItem);//把图片添加如集合
                    //以上代码是获取图片
                    //-------以下代码是把图片按文件夹分类
                    File parentFile = file.getParentFile();
                    Folder folder = Folder.newFolder();
                    folder.setName(parentFile.getName());
                    folder.setCover(imageItem);
                    folder.setPath(parentFile.getPath());

                    // Grouping relies on Folder.equals through contains and indexOf. A new
                    // directory gets its own list, with its first and newest image as cover, and
                    // later images from that directory are appended to the existing folder's list.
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

            // The listener gets the flat list first, then folders, and both are the lists this
            // object keeps.
            imagesLoadedListener.onImagesLoaded(allImages);
            imagesLoadedListener.onImagesFolderSortLoaded(folders);
            AndroidImagePicker.getInstance().setAllImages(allImages);
        }
    }
}
