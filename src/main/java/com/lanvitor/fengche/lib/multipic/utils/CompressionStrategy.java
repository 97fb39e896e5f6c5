/*
 * Keeps a table of Compression settings keyed by picture count in a lazily created singleton, and
 * answers size and URL-suffix queries from it. initNetworkStrategy fills the table from the
 * compression service's download callback. Until that succeeds, or for counts it did not cover,
 * getCompression hands back a fresh empty Compression, and compressToView and
 * getCompressionMaxFile fall back to the local constants in Compression. removeAliResize strips an
 * OSS processing suffix that was added earlier.
 */
package com.lanvitor.fengche.lib.multipic.utils;

import android.text.TextUtils;

import com.lanvitor.fengche.lib.multipic.entity.Compression;
import com.lanvitor.fengche.lib.multipic.entity.CompressionParamsDTO;
import com.lanvitor.fengche.lib.multipic.external.DataCallback;
import com.lanvitor.fengche.lib.multipic.manager.MultiPicManager;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 压缩相关管理
 */
public class CompressionStrategy {

    //分享参数类型 图片 Tag 模板
    public static final int SHARE_TYPE_PIC = 1;
    public static final int SHARE_TYPE_TAG = 2;
    public static final int SHARE_TYPE_TEMPLATE = 3;
    /**
     * Volatile so that the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    private static volatile CompressionStrategy INSTANCE = null;

    //压缩参数集合
    private final Map<Integer, Compression> sCompressions = new LinkedHashMap<>();

    /**
     * 获取的是图片地址 加上压缩参数
     * @param picCount
     * @param url
     * @return
     */
    public static String compressToView(int picCount, String url) {
        //如果有阿里的压缩参数 则先不用加参数
        if(url.contains("x-oss-process")) {
            // A URL that already carries an OSS processing parameter anywhere is returned
            // untouched, so the suffix is never appended twice.
            return url;
        } else {
            String aliyunCompression = null;
            //本地默认的 压缩参数
            aliyunCompression = Compression.LOCAL_ALIYUN_PARAMS;

            //如果网络上有数据  则从网络读取压缩参数
            if(!TextUtils.isEmpty(getCompression(picCount).getAliyunCompression())) {
                // The downloaded value replaces the local default only when TextUtils reports it
                // non-empty; a null or "" value leaves LOCAL_ALIYUN_PARAMS in place.
                aliyunCompression = getCompression(picCount).getAliyunCompression();
            }

            // Plain concatenation: any '?' or '&' separator has to be part of the stored suffix
            // itself.
            return url + aliyunCompression;
        }
    }

    /**
     * 获取图片张数对应的压缩参数
     * @param picCount
     * @return
     */
    public static Compression getCompression(int picCount) {
        //图片张数 对应的 压缩参数
        Compression compression = getInstance().sCompressions.get(picCount);

        //如果没有 则返回空对象
        if (compression == null) {
            // Never returns null. A missing count yields a new default-constructed Compression on
            // each call, and that object is not stored in the map.
            compression = new Compression();
        }
        return compression;
    }

    /**
     * 获取压缩文件大小
     * @param picCount
     * @return
     */
    public static int getCompressionMaxFile(int picCount) {
        //直接取出对应值
        int compressMaxFile = getCompression(picCount).getCompressMaxFile();

        //如果不合法 用本地常量
        if (compressMaxFile <= 0) {
            // Zero or negative sizes fall back to LOCAL_MAX_FILE_SIZE, so callers get a positive
            // limit as long as that constant is positive.
            compressMaxFile = Compression.LOCAL_MAX_FILE_SIZE;
        }

        return compressMaxFile;
    }

    /**
     * @param compressionType
     * @return
     */
    public static int getCompressionWidth(int compressionType, int picCount) {
        // Looked up by picCount; unlike the file-size limit, no local fallback is applied.
        return getCompression(picCount).getCompressMaxWidth();

    }

    /**
     * 获取实例
     * @return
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

    /**
     * 获取模板高度
     * @param picCount
     * @return
     */
    public static int getTemplateHeight(int picCount) {
        // Returned as stored, with no fallback; a count without downloaded data gives whatever a
        // default Compression holds.
        return getCompression(picCount).getTemplateCompressHeight();
    }

    /**
     * 获取相应个数的模板 长度
     * @param picCount
     * @return
     */
    public static int getTemplateWidth(int picCount) {
        return getCompression(picCount).getTemplateCompressWidth();
    }

    /**
     * 移除压缩参数
     * @param url
     * @return
     */
    public static String removeAliResize(String url) {
        // Everything from the first "?x-oss-process" on is cut, so
        // "a.jpg?x-oss-process=image/resize,w_100" becomes "a.jpg". A null URL, or one without
        // that marker, comes back unchanged.
        if (url != null && url.contains("?x-oss-process")) {
            //去掉压缩参数
            return url.split("\\?x-oss-process")[0];
        }
        //不带阿里云压缩参数的图片
        return url;
    }

    /**
     * 从网络获取压缩参数
     */
    public void initNetworkStrategy() {
        // The download is asynchronous. Entries appear in the map only when the callback runs, so
        // lookups made before then get defaults.
        MultiPicManager.getInstance().getCompressionService().downloadCompressionStrategy(new DataCallback<List<CompressionParamsDTO>>() {
            @Override
            public void onSuccess(List<CompressionParamsDTO> compressions) {
                // A null list leaves the table as it is; existing entries are never cleared, only
                // overwritten.
                if (compressions == null)
                    return;
                // Keyed by getPicNum, so a later DTO with the same picture count replaces an
                // earlier one.
                for (CompressionParamsDTO compressionParamsDTO : compressions) {
                    //保存图片张数对应的压缩参数
                    CompressionStrategy.getCompressions(CompressionStrategy.this).put(compressionParamsDTO.getPicNum(), compressionParamsDTO.getCompression());
                }
            }

            // Failures are ignored, so previously stored or local default values stay in effect.
            @Override
            public void onFailure(String errCode, Throwable throwable) {

            }
        });
    }

    /**
     * 获取所有压缩参数
     * @return
     */
    public static Map getCompressions(CompressionStrategy compressionStrategy) {
        // Exposes the live map itself, raw-typed, so writes through it change what every lookup
        // sees.
        return compressionStrategy.sCompressions;
    }

    /**
     * Private, so instances come only from getInstance.
     */
    private CompressionStrategy() {
    }
}
