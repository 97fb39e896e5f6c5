/*
 * Finds a video's thumbnail file with two MediaStore queries: the first looks up the video's row
 * id by its file path, and the second looks up the thumbnail row by that id. It returns null when
 * either lookup finds nothing.
 */
package com.lanvitor.takephoto.utils;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public class ThumbnailUtils {
    private static final String[] PROJECTION = {
            MediaStore.Video.VideoColumns._ID
    };
    private static final String SELECTION = MediaStore.Video.VideoColumns.DATA + "=?";

    public static String loadVideoThumbnailPath(String videoPath, ContentResolver resolver) {
        // The id stays -1 when no video row matches, and the id > 0 check below then skips the
        // thumbnail query.
        long id = -1;
        Uri videoUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        String[] selectionArgs = {videoPath};
        Cursor thumbCursor = resolver.query(videoUri, PROJECTION, SELECTION, selectionArgs, null);
        // If several rows share the path, only the first is used.
        if (thumbCursor.moveToFirst()) {
            id = thumbCursor.getLong(0);
        }
        thumbCursor.close();

        String thumbPath = null;
        if (id > 0) {
            Cursor thumbnailCursor = resolver.query(
                    MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, new String[]{
                            MediaStore.Video.Thumbnails.DATA
                    },
                    MediaStore.Video.Thumbnails.VIDEO_ID + "=?",
                    new String[]{String.valueOf(id)}, null);
            if (thumbnailCursor.moveToFirst()) {
                thumbPath = thumbnailCursor.getString(0);
            }
            thumbnailCursor.close();
        }
        return thumbPath;
    }

}
