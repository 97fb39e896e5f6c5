/*
 * String keys for the multi-picture flow, in two nested holders. Action holds the swap-mode names,
 * the preview-mode names and a position key. Bury holds tracking parameter keys and event names.
 * Each value is a compile-time constant, so Java copies it into every class that reads it, and a
 * changed value only takes effect where those classes are recompiled.
 */
package com.lanvitor.support.marketMultiPic.constant;

/**
 * Only static constants live here. The private constructor below means the class is never
 * instantiated.
 */
public final class MultiPicConstant {
    /**
     * Private and empty, so no instance can be created outside this class.
     */
    private MultiPicConstant() {
    }

    /**
     * The three MODE_ values name the image-swap kinds: normal-ratio pictures, label and template.
     * The two PREVIEW_ values name the preview kinds, and POSITION_KEY is a key rather than a
     * mode. Each value is spelled the same as its field name, so anything that compares against
     * these strings must use exactly that spelling.
     */
    public class Action {

        /**
         * 模板换图类型 普通比例图片
         */
        public static final String MODE_NORMAL = "MODE_NORMAL";
        /**
         * 模板换图类型 标签
         */
        public static final String MODE_LABEL = "MODE_LABEL";
        /**
         * 模板换图类型 再版
         */
        public static final String MODE_TEMPLATE = "MODE_TEMPLATE";

        /**
         * 大图预览
         */
        public static final String PREVIEW_MODE = "PREVIEW_MODE";

        /**
         * 再版预览
         */
        public static final String PREVIEW_TEMPLATE = "PREVIEW_TEMPLATE";

        /**
         * 位置
         */
        public static final String POSITION_KEY = "POSITION_KEY";
    }

    /**
     * The first three fields, CONTENT_ID, SHARE_URL and SHARE_IMAGES, are parameter keys in mixed
     * case, such as "shareUrl". The rest are upper-case event names, each equal to its own field
     * name letter for letter, spelling included. A receiver matches on the value string, so
     * renaming a field is harmless but editing a value changes what gets recorded.
     */
    public class Bury {
        /**
         * 内容ID
         */
        public static final String CONTENT_ID = "ContentID";

        /**
         * 分享内容链接
         */
        public static final String SHARE_URL = "shareUrl";
        /**
         * 分享完成后的url链接
         */
        public static final String SHARE_IMAGES = "shareImgs";
        /**
         * 首页进入流程
         */
        public static final String YXGJ_PF_MULTI_IMAGE_ENTER = "YXGJ_PF_MULTI_IMAGE_ENTER";
        /**
         * 保存流程
         */
        public static final String YXGJ_PF_MULTI_IMAGE_SAVE = "YXGJ_PF_MULTI_IMAGE_SAVE";
        /**
         * 分享成功流程
         */
        public static final String YXGJ_PF_MULTI_IMAGE_SHARE_SUCESS = "YXGJ_PF_MULTI_IMAGE_SHARE_SUCESS";
        /**
         * 中断分享流程
         */
        public static final String YXGJ_PF_MULTI_IMAGE_SHARE_INTERRUPT = "YXGJ_PF_MULTI_IMAGE_SHARE_INTERRUPT";
        /**
         * 完成分享流程
         */
        public static final String YXGJ_PF_MULTI_IMAGE_SHARE_COMPLETE = "YXGJ_PF_MULTI_IMAGE_SHARE_COMPLETE";
        /**
         * 常规分享成功流程
         */
        public static final String YXGJ_PF_MULTI_IMAGE_NOMORAL_SHARE_BTN = "YXGJ_PF_MULTI_IMAGE_NOMORAL_SHARE_BTN";
        /**
         * 标签点击
         */
        public static final String YXGJ_PF_MULTI_IMAGE_TAG_BTN = "YXGJ_PF_MULTI_IMAGE_TAG_BTN";
        /**
         * 标签分享点击
         */
        public static final String YXGJ_PF_MULTI_IMAGE_TAG_SHARE_BTN = "YXGJ_PF_MULTI_IMAGE_TAG_SHARE_BTN";
        /**
         * 再版调价点击
         */
        public static final String YXGJ_PF_MULTI_IMAGE_TEMP_BTN = "YXGJ_PF_MULTI_IMAGE_TEMP_BTN";
        /**
         * 再版调价分享点击
         */
        public static final String YXGJ_PF_MULTI_IMAGE_TEMP_SHARE_BTN = "YXGJ_PF_MULTI_IMAGE_TEMP_SHARE_BTN";

        /**
         * 换图完成点击
         */
        public static final String YXGJ_PF_MULTI_IMAGE_SINGLE_CAR_COPY_BTN = "YXGJ_PF_MULTI_IMAGE_SINGLE_CAR_COPY_BTN";
        /**
         * 多图分享换图-已复制
         */
        public static final String YXGJ_PF_MULTI_IMAGE_MULTI_CAR_COPY_BTN = "YXGJ_PF_MULTI_IMAGE_MULTI_CAR_COPY_BTN";

        /**
         * 换图完成点击
         */
        public static final String YXGJ_PF_MULTI_IMAGE_SINGLE_CAR_NOTCOPY_BTN = "YXGJ_PF_MULTI_IMAGE_SINGLE_CAR_NOTCOPY_BTN";
        /**
         * 多图分享换图-未复制
         */
        public static final String YXGJ_PF_MULTI_IMAGE_MULTI_CAR_NOTCOPY_BTN = "YXGJ_PF_MULTI_IMAGE_MULTI_CAR_NOTCOPY_BTN";

        /**
         * 换图成功点击
         */
        public static final String YXGJ_PF_MULTI_IMAGE_SINGLE_SHARE_SUCESS = "YXGJ_PF_MULTI_IMAGE_SINGLE_SHARE_SUCESS";

        /**
         * 换图 分享到微信，已复制
         */
        public static final String YXGJ_PF_MULTI_IMAGE_CUSTOMIZE_COPY = "YXGJ_PF_MULTI_IMAGE_CUSTOMIZE_COPY";
        /**
         * 分享到微信,未复制
         */
        public static final String YXGJ_PF_MULTI_IMAGE_CUSTOMIZE_COPY_SHARE = "YXGJ_PF_MULTI_IMAGE_CUSTOMIZE_COPY_SHARE";
        /**
         * 编辑完成
         */
        public static final String YXGJ_PF_MULTI_IMAGE_CUSTOMIZE_EDIT = "YXGJ_PF_MULTI_IMAGE_CUSTOMIZE_EDIT";
    }

}
