/*
 * Looks up per-type compression settings in a lazily created singleton map and derives template
 * sizes, file limits and view URLs from them. Every static getter goes through getCompression,
 * which returns a fresh default Compression when the map has no entry for the key, so callers
 * never receive null. compressToView adds a processing query to a path and removeAliResize strips
 * one.
 */
package com.lanvitor.support.marketMultiPic.utils;

import android.text.TextUtils;

import com.lanvitor.support.marketMultiPic.bean.Compression;

import java.util.LinkedHashMap;
import java.util.Map;

public class CompressionStrategy {

    public static final int SHARE_TYPE_PIC = 1;
    public static final int SHARE_TYPE_TAG = 2;
    public static final int SHARE_TYPE_TEMPLATE = 3;

    private static volatile CompressionStrategy INSTANCE;

    /**
     * Keyed by the int type passed to the static getters; a missing key yields default settings
     * rather than null.
     */
    private final Map<Integer, Compression> sCompressions = new LinkedHashMap<>();


    public static int getTemplateWidth(int sourceType) {
        return getCompression(sourceType).getTemplateCompressWidth();
    }

    public static int getTemplateHeight(int sourceType) {
        return getCompression(sourceType).getTemplateCompressHeight();
    }

    public static int getCompressionWidth(int sourceType, int shareType) {
        return getCompression(shareType).getCompressMaxWidth();
    }

    public static int getCompressionMaxFile(int shareType) {
        int size = getCompression(shareType).getCompressMaxFile();
        // A stored limit of zero or less counts as unset, so the default LOCAL_MAX_FILE_SIZE is
        // returned instead.
        return size <= 0 ? Compression.LOCAL_MAX_FILE_SIZE : size;
    }

    public static String removeAliResize(String url) {
        if (url != null && url.contains("?x-oss-process")) {
            // Keeps only the text before the first processing query, e.g.
            // "a.jpg?x-oss-process=image/resize" becomes "a.jpg"; everything after that point is
            // dropped.
            return url.split("\\?x-oss-process")[0];
        }
        return url;
    }

    public static String compressToView(int sourceType, String path) {
        // A path that already carries processing parameters anywhere is returned untouched, so
        // parameters are not appended twice.
        if (path.contains("x-oss-process")) {
            return path;
        }
        String aliResize = Compression.LOCAL_ALIYUN_PARAMS;
        if (!TextUtils.isEmpty(getCompression(sourceType).getAliyunCompression())) {
            aliResize = getCompression(sourceType).getAliyunCompression();
        }
        return path + aliResize;
    }

    public static Compression getCompression(int sourceType) {
        Compression compression = CompressionStrategy.getInstance().sCompressions.get(sourceType);
        if (compression == null) {
            compression = new Compression();
        }
        return compression;
    }

    private CompressionStrategy() {

    }

    /**
     * Double-checked locking: the volatile field lets the unlocked first check see a fully built
     * instance, and the locked second check keeps two threads from both creating one.
     */
    public static CompressionStrategy getInstance() {
        if (INSTANCE == null) {
            synchronized (CompressionStrategy.class) {
                if (INSTANCE == null) {
                    INSTANCE = new CompressionStrategy();
                }
            }
        }
        return INSTANCE;
    }


}
