/*
 * Keeps one shared URLBuilder bound to the application context and an AppManager, and defines
 * small entity classes that tie a request to a string resource id naming its endpoint. The entity
 * subclass adds the request data and an image JSON string next to that id.
 */
package com.velvimex.socialdetection.businesscomponents.api;

import android.content.Context;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.utils.AppManager;

/**
 * 统一管理URL拼装
 */

public class URLBuilder {

    public static URLBuilder urlBuilder;
    private final Context context;
    private final AppManager appManager;

    public static String URLSeparator = "&";

    /**
     * Creates the shared instance on first use and stores the application context rather than the
     * one passed in, so the static field does not hold an activity.
     */
    public static URLBuilder getInstance(Context context){

        if(urlBuilder == null || urlBuilder.context == null)
            urlBuilder = new URLBuilder(context.getApplicationContext());

        return urlBuilder;
    }
    private URLBuilder(Context context){
        this.context = context;
        appManager = AppManager.getInstance(context);
    }


    public static class URLEntity
    {
        /**
         * String resource id that names the endpoint for this request.
         */
        private final int action;    // 接口对应的字符串资源id

        public URLEntity(int action){
            this.action = action;
        }

        public int getAction() {
            return action;
        }
    }

    public static class SaveValuationListURLEntity extends URLEntity
    {
        private String data = "";
        private String imgJson = "";

        public SaveValuationListURLEntity(String data,String imgJson){
            super(R.string.get_eval_evalution_api);
            // Fixes the endpoint to R.string.get_eval_evalution_api, so only data and imgJson vary
            // between instances.
            this.data = data;
            this.imgJson = imgJson;
        }
    }



}
