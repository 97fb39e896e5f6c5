/*
 * Holds string constants for the multi-picture share flow: event ids under Bury, and preview-mode
 * and position keys under Action. Every event id's value is identical to its field name. A renamed
 * field must keep its string, or the ids seen by receivers change.
 */
package com.lanvitor.fengche.lib.multipic.constant;

/**
 * Cannot be instantiated, because the constructor is private. Members are reached as
 * MultiPicConstant.Bury.X or MultiPicConstant.Action.X.
 */
public final class MultiPicConstant {
    private MultiPicConstant() {
    }

    /**
     * Not declared static, but its fields are compile-time constants, so they are read through the
     * class name and no Bury instance is needed.
     */
    public  class Bury {

        //BEGIN=====================================================================================BEGIN===输出分享文案

        public static final String YXGJ_PF_MULTI_IMAGE_CUSTOMIZE_EDIT="YXGJ_PF_MULTI_IMAGE_CUSTOMIZE_EDIT";
        /**
         * Copy and copy-then-share variants of the custom-text event; the three CUSTOMIZE ids
         * differ only in their suffix.
         */
        public static final String YXGJ_PF_MULTI_IMAGE_CUSTOMIZE_COPY="YXGJ_PF_MULTI_IMAGE_CUSTOMIZE_COPY";
        public static final String YXGJ_PF_MULTI_IMAGE_CUSTOMIZE_COPY_SHARE="YXGJ_PF_MULTI_IMAGE_CUSTOMIZE_COPY_SHARE";
        //END=======================================================================================END===输出分享文案



          /** 图互宝图片分享埋点
                  BEGIN=====================================================================================BEGIN======图互宝图片分享
                  */
        //图互宝图片分享弹框点击进入
        public static final String YXGJ_PF_MULTI_IMAGE_ENTER="YXGJ_PF_MULTI_IMAGE_ENTER";
        //图互宝图片分享弹框成功分享
        public static final String YXGJ_PF_MULTI_IMAGE_SHARE_SUCESS="YXGJ_PF_MULTI_IMAGE_SHARE_SUCESS";
        //单车，带标签，点击分享按钮
        public static final String YXGJ_PF_MULTI_IMAGE_TAG_SHARE_BTN="YXGJ_PF_MULTI_IMAGE_TAG_SHARE_BTN";
        //单车，带标签，保存按钮
        public static final String YXGJ_PF_MULTI_IMAGE_TAG_BTN="YXGJ_PF_MULTI_IMAGE_TAG_BTN";
        //单车，模板，点击分享按钮
        public static final String YXGJ_PF_MULTI_IMAGE_TEMP_SHARE_BTN="YXGJ_PF_MULTI_IMAGE_TEMP_SHARE_BTN";
        //单车，模板，保存按钮
        public static final String YXGJ_PF_MULTI_IMAGE_TEMP_BTN="YXGJ_PF_MULTI_IMAGE_TEMP_BTN";

        //单车，非模板/带标签，点击分享按钮
        public static final String YXGJ_PF_MULTI_IMAGE_NOMORAL_SHARE_BTN="YXGJ_PF_MULTI_IMAGE_NOMORAL_SHARE_BTN";

        //多车，不可文案复制，点击分享按钮
        public static final String YXGJ_PF_MULTI_IMAGE_MULTI_CAR_NOTCOPY_BTN="YXGJ_PF_MULTI_IMAGE_MULTI_CAR_NOTCOPY_BTN";
        //多车，可文案复制，点击保存文案
        public static final String YXGJ_PF_MULTI_IMAGE_MULTI_CAR_COPY_BTN="YXGJ_PF_MULTI_IMAGE_MULTI_CAR_COPY_BTN";
        //单车，可文案分享，已复制文案
        public static final String YXGJ_PF_MULTI_IMAGE_SINGLE_CAR_COPY_BTN="YXGJ_PF_MULTI_IMAGE_SINGLE_CAR_COPY_BTN";
        //单车，可文案分享，未复制文案
        public static final String YXGJ_PF_MULTI_IMAGE_SINGLE_CAR_NOTCOPY_BTN="YXGJ_PF_MULTI_IMAGE_SINGLE_CAR_NOTCOPY_BTN";
        //单车，可文案分享，分享成功后
        public static final String YXGJ_PF_MULTI_IMAGE_SINGLE_SHARE_SUCESS="YXGJ_PF_MULTI_IMAGE_SINGLE_SHARE_SUCESS";

        /**
         * Save and share-outcome events whose names, unlike the ones above, do not tie them to
         * single or multiple cars.
         */
        public static final String YXGJ_PF_MULTI_IMAGE_SAVE="YXGJ_PF_MULTI_IMAGE_SAVE";
        public static final String YXGJ_PF_MULTI_IMAGE_SHARE_INTERRUPT ="YXGJ_PF_MULTI_IMAGE_SHARE_INTERRUPT";
        public static final String YXGJ_PF_MULTI_IMAGE_SHARE_COMPLETE ="YXGJ_PF_MULTI_IMAGE_SHARE_COMPLETE";



        /**
         * Unlike the event ids, these values are short camel-case words that differ from their
         * field names. CONTENT_ID alone starts with an upper-case letter, so any lookup that uses
         * it must match that case.
         */
        public static final String SHARE_URL ="shareUrl";
        public static final String SHARE_IMAGES ="shareImgs";
        public static final String CONTENT_ID ="ContentID";
          /**END=====================================================================================END======图互宝图片分享

       */
    }


    /**
     * Holds only constants, like Bury. The three MODE_ values, for normal, label and template
     * preview, are distinct strings, so they can be compared by string equality.
     */
    public class Action {
        public static final String PREVIEW_MODE = "PREVIEW_MODE";
        public static final String MODE_NORMAL = "MODE_NORMAL";
        public static final String MODE_LABEL = "MODE_LABEL";
        public static final String MODE_TEMPLATE = "MODE_TEMPLATE";

        public static final String POSITION_KEY = "POSITION_KEY";
    }
}
