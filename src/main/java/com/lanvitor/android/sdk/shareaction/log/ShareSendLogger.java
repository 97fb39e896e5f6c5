/*
 * Static collector that fills one shared ShareFollowField and hands it to the registered ISendLog.
 * addISendLog must come first: until a non-null sink is registered the container is null and every
 * add method drops its value. beginSendBugtags sends the stored exception with the field text, and
 * clearContent empties the container.
 */
package com.lanvitor.android.sdk.shareaction.log;

public class ShareSendLogger {
    private static ISendLog sISendLog;
    private static ShareFollowField sFollowField;

    public static void addISendLog(ISendLog iSendLog) {
        sISendLog = iSendLog;
        // Registering a sink starts a new empty container. Registering null keeps the old
        // container, so values still collect but beginSendBugtags sends nothing.
        if (sISendLog != null) {
            sFollowField = new ShareFollowField();
        }
    }

    public static void addImageUrl(String imageUrl) {
        if (sFollowField == null) {
            return;
        }
        sFollowField.imageUrl = imageUrl;
    }

    public static void addImageLocalPath(String imageLocalPath) {
        if (sFollowField == null) {
            return;
        }
        sFollowField.imageLocalPath = imageLocalPath;
    }

    public static void addCacheFileFolderSize(String cacheFileFolderSize) {
        if (sFollowField == null) {
            return;
        }
        sFollowField.cacheFileFolderSize = cacheFileFolderSize;
    }

    public static void addAvailableMemorySize(String availableMemorySize) {
        if (sFollowField == null) {
            return;
        }
        sFollowField.availableMemorySize = availableMemorySize;
    }

    public static void addException(Exception e) {
        if (sFollowField == null) {
            return;
        }
        sFollowField.e = e;
    }

    public static void beginSendBugtags() {
        if (sISendLog == null || sFollowField == null) {
            return;
        }
        sISendLog.sendBugtags(sFollowField.e, sFollowField.toString());
    }

    public static void clearContent() {
        if (sFollowField == null) {
            return;
        }
        sFollowField.clearContent();
    }


}
