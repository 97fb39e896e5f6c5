/*
 * Names an image source for composition, either a local path or an online URL, chosen by the type
 * passed to the constructor.
 */
package com.lanvitor.fengche.lib.multipic.entity;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ExternalPic {
    /**
     * 合成使用本地图片资源
     */
    public static final int TYPE_LOCAL = 1;
    /**
     * 合成使用网络图片资源
     * 必须在网络OK的环境下才可以使用
     */
    public static final int TYPE_ONLINE = 2;

    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
    }

    private int mType;
    /**
     * 本地地址，给 {@link #TYPE_LOCAL}使用
     */
    private String mLocalPath;
    /**
     * 网络资源，给 {@link #TYPE_ONLINE}使用
     */
    private String mOnlineUrl;


    public ExternalPic(@Type int mType, String url) {
        // Only the field matching the type is filled and the other stays null; any value other
        // than TYPE_LOCAL or TYPE_ONLINE leaves mType at 0 and both sources null.
        if (mType == TYPE_LOCAL) {
            this.mType = mType;
            mLocalPath = url;
        } else if (mType == TYPE_ONLINE) {
            this.mType = mType;
            mOnlineUrl = url;
        }
    }

    public String getLocalPath() {
        return mLocalPath;
    }

    public String getOnlineUrl() {
        return mOnlineUrl;
    }

    public int getType() {
        return mType;
    }

}
