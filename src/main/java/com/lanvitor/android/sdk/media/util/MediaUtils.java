/*
 * Formats byte counts for display, totals the on-disk size of selected media, and reports picture
 * and video limits as a bit mask built from the EXCEED_ constants. getMediasSize sums File.length
 * over the local paths and formats the total through byte2FitMemorySize.
 */
package com.lanvitor.android.sdk.media.util;

import android.text.TextUtils;

import com.lanvitor.android.sdk.media.core.model.MediaEntity;

import java.io.File;
import java.util.List;
import java.util.Locale;

public class MediaUtils {

    /**
     * Each constant is a separate bit, so results combine with | and are tested with &.
     */
    public static final int EXCEED_NOT = 0x0;
    public static final int EXCEED_MAX_PICTURE = 0x1;
    public static final int EXCEED_MAX_VIDEO = 0x10;
    public static final int EXCEED_MAX_PICTURE_AND_VIDEO = EXCEED_MAX_PICTURE | EXCEED_MAX_VIDEO;

    private static final int KB = 1024;
    private static final int MB = 1024 * 1024;
    private static final int GB = 1024 * 1024 * 1024;

    /**
     * byte -> 自适应单位
     */
    public static String byte2FitMemorySize(long size) {
        String mLOCALE_CN = "zh";
        String mCOUNTRY_CN = "CN";
        java.util.Locale mCNlocal = new Locale(mLOCALE_CN, mCOUNTRY_CN);

        //if the parameter is less than zero, don't go on, return an error message
        if (size < 0) {
            return "shouldn't be less than zero!";
        } else if (size < KB) {
            // Scaling by 10, rounding and multiplying by 0.1 keeps one decimal: 1536 bytes gives
            // round(15360 / 1024) = 15, shown as 1.5KB.
            return String.format(mCNlocal, "%.1fB", Math.round(size * 10f) * 0.1f);
        } else if (size < MB) {
            return String.format(mCNlocal, "%.1fKB", Math.round(size * 10f / KB) * 0.1f);
        } else if (size < GB) {
            return String.format(mCNlocal, "%.1fMB", Math.round(size * 10f / MB) * 0.1f);
        } else {
            return String.format(mCNlocal, "%.1fGB", Math.round(size * 10f / GB) * 0.1f);
        }
    }

    /**
     * 获得选择的文件总大小
     */
    public static String getMediasSize(List<MediaEntity> medias) {
        long totalSize = 0L;
        if (medias != null) {
            for (MediaEntity mediaEntity : medias) {
                String localPath = mediaEntity.getLocalPath();
                if (TextUtils.isEmpty(localPath)) {
                    continue;
                }
                File file = new File(localPath);
                // File.length returns 0 for a missing file, so such entries add nothing; entries
                // with an empty path are skipped above.
                totalSize += file.length();
            }
        }
        return MediaUtils.byte2FitMemorySize(totalSize);
    }

    /**
     * 判读是否超过最大图片（视频）数量
     */
    public static int isExceddMaxNumber(List<MediaEntity> pictureList, List<MediaEntity> videoList, int maxPicture, int maxvideo) {
        // When both limits are 0, both are reported as exceeded.
        if (0 == maxPicture && 0 == maxvideo) {
            return MediaUtils.EXCEED_MAX_PICTURE_AND_VIDEO;
        }
        int pictureNum = pictureList.size();
        int videoNum = videoList.size();
        // Reaching the limit counts as exceeded: 9 pictures with maxPicture 9 sets
        // EXCEED_MAX_PICTURE. A limit of 0 or less on one side disables only that check when the
        // other limit is positive.
        int isExceddPicture = pictureNum >= maxPicture && maxPicture > 0 ? MediaUtils.EXCEED_MAX_PICTURE : MediaUtils.EXCEED_NOT;
        int isExceddVideo = videoNum >= maxvideo && maxvideo > 0 ? MediaUtils.EXCEED_MAX_VIDEO : MediaUtils.EXCEED_NOT;
        return isExceddPicture | isExceddVideo;
    }
}
