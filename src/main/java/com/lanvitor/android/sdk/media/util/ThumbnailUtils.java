/*
 * Finds the thumbnail file for a video path with two MediaStore queries. The first matches the
 * path against the video table's DATA column to get the row ID. The second looks that ID up in the
 * thumbnails table. Null comes back when either query finds no row.
 */
package com.lanvitor.android.sdk.media.util;

import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.MediaStore;

public class ThumbnailUtils {
  private static final String SELECTION = MediaStore.Video.Media.DATA + "=?";
  private static final String[] PROJECTION = { MediaStore.Video.Media._ID };

  public static String loadVideoThumbnailPath(String source, ContentResolver resolver) {
    Cursor cursor = resolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, PROJECTION,
        SELECTION, new String[] {
            source
        }, null);
    // -1 means no match. Only a positive ID leads to the thumbnail query, so an ID of 0 also
    // yields null.
    long id = -1L;
    if (cursor.moveToFirst()) {
      id = cursor.getLong(0);
    }
    cursor.close();

    String filePath = null;
    if (id > 0) {
      cursor = resolver.query(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, new String[] {
          MediaStore.Video.Thumbnails.DATA
      }, MediaStore.Video.Thumbnails.VIDEO_ID + "=?", new String[] {
          String.valueOf(id)
      }, null);
      if (cursor.moveToFirst()) {
        filePath = cursor.getString(0);
      }
      cursor.close();
    }
    return filePath;
  }
}
