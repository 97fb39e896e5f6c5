/*
 * Collects the device's images from the media store in a single query, both into one newest-first
 * list and into per-folder buckets. A shared instance holds both, built on the first request or
 * whenever a caller asks for a refresh. init must supply a context before that, since the query
 * uses the content resolver it takes. Callers get new lists, but the items and buckets in them are
 * shared.
 */
package com.velvimex.socialdetection.basecomponents.view.albumselect;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the device's pictures from the media store, newest first, as one list or by folder.
 */
public class AlbumHelper {
    /**
     * Created lazily, under the class lock, in getHelper.
     */
    private static AlbumHelper instance;
    private ContentResolver cr;
    private final Map<String, ImageBucket> bucketList = new LinkedHashMap<>();
    private final ArrayList<ImageItem> allItems = new ArrayList<>();
    private boolean hasBuiltImagesBucketList = false;

    private AlbumHelper() {
    }

    public static synchronized AlbumHelper getHelper() {
        if (instance == null) {
            instance = new AlbumHelper();
        }
        return instance;
    }

    /**
     * Only the first context's resolver is kept; later calls change nothing.
     */
    public void init(Context context) {
        if (cr == null) {
            cr = context.getContentResolver();
        }
    }

    /**
     * Synchronized so that two builds don't clear and fill the shared collections at the same
     * time.
     */
    private synchronized void buildImagesBucketList() {
        // Clearing first means a refresh replaces the earlier results rather than adding to them.
        bucketList.clear();
        allItems.clear();
        String[] columns = {MediaStore.Images.Media._ID, MediaStore.Images.Media.BUCKET_ID,
                MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Images.Media.WIDTH, MediaStore.Images.Media.HEIGHT};
        Cursor cur = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null, null,
                MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        if (cur != null) {
            try {
                while (cur.moveToNext()) {
                    String path = cur.getString(cur.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                    // Rows with no path, or whose file no longer exists, are skipped, so neither
                    // the folders nor the full list count them.
                    if (path == null || !new File(path).exists()) {
                        continue;
                    }
                    ImageItem item = new ImageItem();
                    item.imageId = cur.getString(cur.getColumnIndexOrThrow(MediaStore.Images.Media._ID));
                    item.imagePath = path;
                    // The full image path also serves as the thumbnail path.
                    item.thumbnailPath = path;
                    item.imageWidth = cur.getInt(cur.getColumnIndexOrThrow(MediaStore.Images.Media.WIDTH));
                    item.imageHeight = cur.getInt(cur.getColumnIndexOrThrow(MediaStore.Images.Media.HEIGHT));
                    String bucketId = cur.getString(cur.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_ID));
                    // The LinkedHashMap keeps folders in the order their first, newest, picture
                    // was met, so the folder with the latest picture comes first.
                    ImageBucket bucket = bucketList.get(bucketId);
                    if (bucket == null) {
                        bucket = new ImageBucket();
                        bucket.bucketName = cur.getString(cur.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
                        bucketList.put(bucketId, bucket);
                    }
                    bucket.imageList.add(item);
                    bucket.count++;
                    allItems.add(item);
                }
            } finally {
                // Closing in finally frees the cursor even when a column lookup throws.
                cur.close();
            }
        }
        // This is set even when the query returns null, so a missing result is not retried unless
        // a refresh is asked for.
        hasBuiltImagesBucketList = true;
    }

    /** The folders (read again when refresh is true or on the first call). */
    public List<ImageBucket> getImagesBucketList(boolean refresh) {
        if (refresh || !hasBuiltImagesBucketList) {
            buildImagesBucketList();
        }
        return new ArrayList<>(bucketList.values());
    }

    /** All pictures, newest first (read again when refresh is true or on the first call). */
    public ArrayList<ImageItem> getImagesBucketList2(boolean refresh) {
        if (refresh || !hasBuiltImagesBucketList) {
            buildImagesBucketList();
        }
        return new ArrayList<>(allItems);
    }
}
