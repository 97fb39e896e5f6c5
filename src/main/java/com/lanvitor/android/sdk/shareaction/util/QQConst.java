/*
 * Groups the string keys for QQ sharing: channel names, content type names, and protocol keys
 * built as channel, colon, then content type.
 */
package com.lanvitor.android.sdk.shareaction.util;

public interface QQConst {

    interface Channel {
        String CHANNEL_QQ = "qq";
        String CHANNEL_QZONE = "qzone";
    }


    interface ContentType {
        String TYPE_SINGLE_IMAGE = "singleImage";
        String TYPE_MULTI_IMAGES = "mutilImages";
        String TYPE_IMAGE_TEXT = "imageText";
    }

    interface PROTOCOL {
        String COLON = ":";
        // 单图
        String QQ_SINGLE_IMAGE = Channel.CHANNEL_QQ + COLON + ContentType.TYPE_SINGLE_IMAGE;
        // 多图
        String QQ_MULTI_IMAGES = Channel.CHANNEL_QQ + COLON + ContentType.TYPE_MULTI_IMAGES;
        /**
         * For example, this yields "qzone:singleImage". The multi-image keys use TYPE_MULTI_IMAGES
         * as it stands, "mutilImages".
         */
        String QZONE_SINGLE_IMAGE = Channel.CHANNEL_QZONE + COLON + ContentType.TYPE_SINGLE_IMAGE;
        String QZONE_MULTI_IMAGES = Channel.CHANNEL_QZONE + COLON + ContentType.TYPE_MULTI_IMAGES;
        // 图文分享
        String QQ_IMAGE_TEXT = Channel.CHANNEL_QQ + COLON + ContentType.TYPE_IMAGE_TEXT;
        String QZONE_IMAGE_TEXT = Channel.CHANNEL_QZONE + COLON + ContentType.TYPE_IMAGE_TEXT;
    }
}
