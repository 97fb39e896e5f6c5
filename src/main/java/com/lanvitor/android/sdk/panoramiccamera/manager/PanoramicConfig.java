/*
 * Holds one capture configuration: a result size fixed when Builder.build() runs, the BizAttrs
 * flags sent with tasks, and directory paths under the app's external files dir whose names embed
 * the result resolution. The path fields stay null until initDirectory runs, so it must come
 * before any path getter, cacheResult or getCache. cacheResult moves the working result directory
 * aside under a name, and getCache later finds that directory by the same name.
 */
package com.lanvitor.android.sdk.panoramiccamera.manager;

import android.content.Context;

import com.lanvitor.android.sdk.panoramiccamera.bean.BizAttrs;
import com.lanvitor.android.sdk.panoramiccamera.util.DebugLog;

import java.io.File;

public class PanoramicConfig {

    private String mBaseFile;
    private String mTempFile;
    private String mResultFile;
    private String mUploadFile;
    private String mZipFile;
    private final ResultSize size;
    private final BizAttrs bizAttrs;
    private int resultWidth, resultHeight;
    public static final int DEFAULT_16_9_WIDTH = 1920;
    public static final int DEFAULT_16_9_HEIGHT = 1080;
    public static final int DEFAULT_4_3_WIDTH = 1600;
    public static final int DEFAULT_4_3_HEIGHT = 1200;

    /**
     * Renames the result directory to a sibling named filename, e.g.
     * ".../panoramic/result_1920_1080/" becomes ".../panoramic/<filename>". It then recreates an
     * empty result directory so the next capture has somewhere to write. Nothing happens if the
     * result directory is absent.
     */
    public void cacheResult(String filename){
        File file = new File(mResultFile);
        if(file.exists()){
            file.renameTo(new File(file.getParentFile(), filename));
            new File(mResultFile).mkdirs();
        }
    }

    /**
     * Looks for a sibling of the result directory named id, which is the same base directory
     * PanoramicLoadProcesser renames finished downloads into. It returns the absolute path only if
     * that entry exists and lists at least one child. It returns null for a missing entry, a plain
     * file (list() gives null), an empty folder, or a missing result directory.
     */
    public String getCache(String id){
        File file = new File(mResultFile);
        if(file.exists()){
            File result = new File(file.getParentFile(), id);
            if(!result.exists()){
                return null;
            }
            if(result.list()==null || result.list().length==0){
                return null;
            }
            return result.getAbsolutePath();
        }
        return null;
    }

    public int getResultWidth() {
        return resultWidth;
    }

    public int getResultHeight() {
        return resultHeight;
    }

    public ResultSize getSize() {
        return size;
    }

    public String getTempFile() {
        return mTempFile;
    }

    public String getResultFile() {
        return mResultFile;
    }

    public String getUploadFile() {
        return mUploadFile;
    }

    public String getZipFile() {
        return mZipFile;
    }

    public String getBaseFile() {
        return mBaseFile;
    }

    public BizAttrs getBizAttrs() {
        return bizAttrs;
    }

    /**
     * A size other than the two enum values, including null from a Builder that never set one,
     * leaves width and height at 0, so initDirectory builds names like "result_0_0".
     */
    private PanoramicConfig(ResultSize size, BizAttrs bizAttrs) {
        if(size==ResultSize.SIZE_4_3){
            resultWidth=DEFAULT_4_3_WIDTH;
            resultHeight=DEFAULT_4_3_HEIGHT;
        }else if(size==ResultSize.SIZE_16_9){
            resultWidth=DEFAULT_16_9_WIDTH;
            resultHeight=DEFAULT_16_9_HEIGHT;
        }
        this.size=size;
        this.bizAttrs=bizAttrs;
    }

    /**
     * 设置全景相关文件目录
     */
    public void initDirectory(Context context) {
        String filePath = context.getExternalFilesDir(null).getAbsolutePath();
        // The suffix keeps the directories of different resolutions apart, e.g. SIZE_16_9 gives
        // "1920_1080" and so "record_1920_1080/".
        String suffix = resultWidth + "_" + resultHeight;
        mBaseFile = filePath + "/panoramic/";
        mTempFile = filePath + "/panoramic/record_" + suffix + "/";
        mResultFile = filePath + "/panoramic/result_" + suffix + "/";
        mUploadFile = filePath + "/panoramic/upload_" + suffix + "/";
        mZipFile = filePath + "/panoramic/upload_" + suffix + "/car_upload.zip";

        File temp = new File(mTempFile);
        // A failed mkdirs is only logged, so a later write into that directory is where the
        // failure will surface. The base directory needs no call of its own because mkdirs also
        // creates the parent.
        if (!temp.exists() && !temp.mkdirs()) {
            DebugLog.log("创建目录失败 " + mTempFile);
        }

        File result = new File(mResultFile);
        if (!result.exists() && !result.mkdirs()) {
            DebugLog.log("创建目录失败 " + mResultFile);
        }


        File upload = new File(mUploadFile);
        if (!upload.exists() && !upload.mkdirs()) {
            DebugLog.log("创建目录失败 " + mUploadFile);
        }
    }

    public static class Builder {
        private ResultSize resultSize;
        private boolean isBlurFace;
        private boolean isBlurNumplate;
        private boolean isDeBlur;
        /**
         * Only super-resolution is on by default; the blur and deblur flags start false.
         */
        private boolean isUseSr = true;

        public Builder setResultSize(ResultSize size) {
            this.resultSize = size;
            return this;
        }

        public Builder setBlurFace(boolean isBlur) {
            this.isBlurFace = isBlur;
            return this;
        }

        public Builder setBlurNumplate(boolean isBlur) {
            this.isBlurNumplate = isBlur;
            return this;
        }

        public Builder setDeBlur(boolean isDeBlur) {
            this.isDeBlur = isDeBlur;
            return this;
        }

        public Builder setUseSr(boolean useSr) {
            this.isUseSr = useSr;
            return this;
        }

        public PanoramicConfig build() {
            // Each build makes a fresh BizAttrs with the arguments in the order face blur,
            // number-plate blur, deblur, super-resolution.
            return new PanoramicConfig(resultSize, new BizAttrs(isBlurFace, isBlurNumplate, isDeBlur, isUseSr));
        }
    }

    public enum ResultSize {
        /**
         * 4：3 尺寸
         */
        SIZE_4_3,
        /**
         * 16：9 尺寸
         */
        SIZE_16_9
        ;
    }
}
