/*
 * Registers one content observer on the internal image store and one on the external store. Either
 * observer's change notice runs a query for that store's newest image on the main thread. The
 * image's path goes to the listener only if it was added within 10 seconds of now, holds a
 * screenshot keyword and differs from the last reported path. A null external observer marks the
 * stopped state, so a repeated startListen or stopListen call does nothing.
 */
package com.lanvitor.android.maze;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Log;

import java.util.Locale;

/**
 * Watches the media store for new images: an image added just now whose path names a screenshot
 * is reported, once.
 */
public class ScreenShotListenManager {

    private static final String TAG = "ScreenShotListenManager";
    /**
     * These are matched as substrings of the lower-cased path, so
     * "/DCIM/Screenshots/Screenshot_1.png" matches through "screenshot".
     */
    private static final String[] KEYWORDS = {"screenshot", "screen_shot", "screen-shot", "screen shot",
            "screencapture", "screen_capture", "screen-capture", "screen capture", "screencap", "screen_cap",
            "screen-cap", "screen cap", "截屏"};
    /**
     * Only these two columns are read; DATE_ADDED counts seconds, not milliseconds.
     */
    private static final String[] PROJECTION = {MediaStore.Images.ImageColumns.DATA, MediaStore.Images.ImageColumns.DATE_ADDED};
    /** An image added longer ago than this is an old one, not a screenshot just taken. */
    private static final long MAX_AGE_MILLIS = 10 * 1000;

    private final Context mContext;
    /**
     * The observers are built with this handler, so onChange, the query and the mLastPath update
     * all run on the main thread.
     */
    private final Handler mUiHandler = new Handler(Looper.getMainLooper());
    private OnScreenShotListener mListener;
    private ContentObserver mInternalObserver;
    private ContentObserver mExternalObserver;
    /**
     * The same newest image can raise several change notices; comparing with this path reports it
     * once. Only one path is kept, so the sequence A, B, A reports A twice.
     */
    private String mLastPath;

    private ScreenShotListenManager(Context context) {
        mContext = context;
    }

    public static ScreenShotListenManager newInstance(Context context) {
        return new ScreenShotListenManager(context);
    }

    public void setListener(OnScreenShotListener listener) {
        mListener = listener;
    }

    public void startListen() {
        // A second start would register both observers a second time, so it returns early instead.
        if (mExternalObserver != null) {
            return;
        }
        mInternalObserver = new MediaObserver(MediaStore.Images.Media.INTERNAL_CONTENT_URI);
        mExternalObserver = new MediaObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // Passing true for descendants means changes on item URIs under the store also trigger a
        // check.
        mContext.getContentResolver().registerContentObserver(MediaStore.Images.Media.INTERNAL_CONTENT_URI, true, mInternalObserver);
        mContext.getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, mExternalObserver);
    }

    public void stopListen() {
        if (mExternalObserver == null) {
            return;
        }
        mContext.getContentResolver().unregisterContentObserver(mInternalObserver);
        mContext.getContentResolver().unregisterContentObserver(mExternalObserver);
        // Clearing both fields lets a later startListen register again.
        mInternalObserver = null;
        mExternalObserver = null;
    }

    private void handleMediaContentChange(Uri contentUri) {
        // Sorting by DATE_ADDED descending puts the newest image in the first row, which is the
        // only row read.
        try (Cursor cursor = mContext.getContentResolver().query(contentUri, PROJECTION, null, null,
                MediaStore.Images.ImageColumns.DATE_ADDED + " desc")) {
            if (cursor == null || !cursor.moveToFirst()) {
                return;
            }
            String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA));
            long dateAddedSeconds = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATE_ADDED));
            // DATE_ADDED is multiplied by 1000 because the age check works in milliseconds: 5
            // seconds becomes 5000 ms.
            if (isScreenShot(path, dateAddedSeconds * 1000) && !path.equals(mLastPath)) {
                mLastPath = path;
                if (mListener != null) {
                    mListener.onShot(path);
                }
            }
        } catch (Exception e) {
            // Any query or read failure, such as missing storage permission, is logged and the
            // notice is dropped.
            Log.e(TAG, "read media store", e);
        }
    }

    private static boolean isScreenShot(String path, long dateAddedMillis) {
        // Math.abs also accepts dates slightly in the future. With now at 20000 ms, an image added
        // at 12000 (age 8000) passes and one added at 5000 (age 15000) fails.
        if (path == null || Math.abs(System.currentTimeMillis() - dateAddedMillis) > MAX_AGE_MILLIS) {
            return false;
        }
        // Locale.ROOT keeps the lower-casing independent of the device locale, for example the
        // Turkish dotted I.
        String lower = path.toLowerCase(Locale.ROOT);
        for (String keyword : KEYWORDS) {
            if (lower.contains(keyword)) {
                return true;
            }
        }
        return false;
    }

    private class MediaObserver extends ContentObserver {
        private final Uri mContentUri;

        MediaObserver(Uri contentUri) {
            super(mUiHandler);
            mContentUri = contentUri;
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            // Each observer queries only the store it was made for.
            handleMediaContentChange(mContentUri);
        }
    }
}
