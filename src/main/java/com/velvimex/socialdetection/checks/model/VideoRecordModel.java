/*
 * Requests video configuration, playback authorization and an upload address with authorization,
 * and posts a video submission, each through a static method that wraps a RetrofitClinetImpl call.
 * All four share one response path: read the body into a string, reject an empty body, parse it
 * with parseOrNull into the matching bean, and treat the code string "200" as success. Success
 * passes the bean to UICallBack.onResponse(0, bean). Other outcomes show a Toast and, except one
 * outer catch in getNewVideoConfig, call onResponse(0, null). Since the first argument is 0 in
 * every call, callers tell success from failure only by a null second argument.
 */
package com.velvimex.socialdetection.checks.model;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.velvimex.core.base.retrofit.net.CoreRetrofitClient;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.interfaces.InterfaceManage;
import com.velvimex.socialdetection.basecomponents.retrofit.net.RetrofitClinetImpl;
import com.velvimex.socialdetection.checks.bean.GetNewVideoConfigBean;
import com.velvimex.socialdetection.checks.bean.ProcessPhotoSubmitBean;
import com.velvimex.socialdetection.checks.bean.VideoAliyunGetPlayAuthBean;
import com.velvimex.socialdetection.checks.bean.VideoUploadAddressAndAuthBean;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @desc 录像
 */

public class VideoRecordModel  {

    /**
     * Parses response into the given type and returns null instead of throwing when Gson rejects
     * the text; JsonSyntaxException is a subclass of JsonParseException, so malformed JSON also
     * yields null. The return type is Object, so each caller casts it to the bean that its Type
     * names.
     */
    private static Object parseOrNull(String response, Type type) {
        try {
            return NBSGsonInstrumentation.fromJson(new Gson(), response, type);
        } catch (JsonParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Fetches the video configuration, sending KEY as the request parameters. The outer try
     * catches exceptions raised while the client is built or the request is sent.
     */
    public static void getNewVideoConfig(Context context, HashMap<String, String> KEY,
                                         final InterfaceManage.UICallBack mCallBack) {
        try {
            // setRetrofitTimeOut(3000) is applied to the shared instance before newRetrofitClient;
            // setRetrofitLoading is not called here, while getVideoPlayAuth and
            // getVideoUploadAddressAndAuth call it.
            RetrofitClinetImpl.getInstance(context).setRetrofitTimeOut(3000).newRetrofitClient().getL(context.getString(R.string.get_new_video_config),
                    KEY, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                        @Override
                        public void onSucceess(ResponseBody body) {
                            try {
                                // Reads the full body with the default charset; an IOException
                                // from bytes() lands in the catch below.
                                String response = new String(body.bytes());
                                // An empty body skips parsing and takes the toast_msg_null branch
                                // further down; a non-empty body that fails to parse still reaches
                                // the error branch, as a null bean.
                                if (!"".equals(response)) {
                                    GetNewVideoConfigBean videoConfigBean;
                                    Type status = new TypeToken<GetNewVideoConfigBean>() {
                                    }.getType();
                                    videoConfigBean = (GetNewVideoConfigBean) parseOrNull(response, status);
                                    // The code is compared with "200".equals, so a missing code
                                    // simply fails the test instead of throwing. Example: a body
                                    // whose code is "200" passes the bean on, while code "500"
                                    // with msg "x" shows x as a toast.
                                    if (videoConfigBean != null && "200".equals(videoConfigBean.getCode())) {
                                        if (mCallBack != null) {
                                            mCallBack.onResponse(0, videoConfigBean);
                                        }
                                    } else {
                                        // The bean's own msg is shown only when present; otherwise
                                        // the raw text is read again as a JSON object to look for
                                        // an ErrorMessage field. Worked case: a body holding only
                                        // ErrorMessage "E" parses to a bean with no code, msg or
                                        // data, so E is shown and the callback then gets null.
                                        if (videoConfigBean == null || (TextUtils.isEmpty(videoConfigBean.getMsg()) && videoConfigBean.getData() == null)) {
                                            try {
                                                // optString returns an empty string when the key is
                                                // absent, which sends control to the toast_msg_null
                                                // message.
                                                String errorMessage = new JSONObject(response).optString("ErrorMessage");
                                                if (!TextUtils.isEmpty(errorMessage)) {
                                                    Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show();
                                                } else {
                                                    Toast.makeText(context, context.getString(R.string.toast_msg_null), Toast.LENGTH_SHORT).show();
                                                }
                                            } catch (JSONException e) {
                                                // Raised when the body is not a JSON object, for
                                                // example plain text or a JSON array; the generic
                                                // exception toast is shown instead.
                                                e.printStackTrace();
                                                Toast.makeText(context, context.getString(R.string.toast_exception), Toast.LENGTH_SHORT).show();
                                            }
                                        } else {
                                            Toast.makeText(context, videoConfigBean.getMsg(), Toast.LENGTH_SHORT).show();
                                        }
                                        // Reached after whichever of the three toasts above was
                                        // shown, so every reply that is not "200" ends with a null
                                        // result for the caller.
                                        if (mCallBack != null) {
                                            mCallBack.onResponse(0, null);
                                        }
                                    }
                                } else {
                                    Toast.makeText(context, context.getString(R.string.toast_msg_null), Toast.LENGTH_SHORT).show();
                                    if (mCallBack != null) {
                                        mCallBack.onResponse(0, null);
                                    }
                                }
                            } catch (IOException e) {
                                // Reading the body failed; this path then ends the same way as a
                                // server error, with a toast and a null result.
                                e.printStackTrace();
                                Toast.makeText(context, context.getString(R.string.toast_exception), Toast.LENGTH_SHORT).show();
                                if (mCallBack != null) {
                                    mCallBack.onResponse(0, null);
                                }
                            }
                        }

                        @Override
                        public void onFailure(Throwable throwable) {
                            // Transport failures show toast_port_error; the throwable is neither
                            // inspected nor logged here.
                            Toast.makeText(context, context.getString(R.string.toast_port_error), Toast.LENGTH_SHORT).show();
                            if (mCallBack != null) {
                                mCallBack.onResponse(0, null);
                            }
                        }
                    });
        } catch (Exception e) {
            // Only a toast on this path: the callback is not invoked here, while the outer catch
            // of each other method also sends onResponse(0, null).
            e.printStackTrace();
            Toast.makeText(context, context.getString(R.string.toast_exception), Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Fetches playback authorization; the flow matches getNewVideoConfig, with the body parsed as
     * VideoAliyunGetPlayAuthBean.
     */
    public static void getVideoPlayAuth(Context context, HashMap<String, String> KEY,
                                        final InterfaceManage.UICallBack mCallBack) {
        try {
            // Adds setRetrofitLoading(false) to the same timeout chain used by getNewVideoConfig.
            RetrofitClinetImpl.getInstance(context).setRetrofitTimeOut(3000).setRetrofitLoading(false).newRetrofitClient().getL(context.getString(R.string.get_video_play_auth),
                    KEY, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                        @Override
                        public void onSucceess(ResponseBody body) {
                            try {
                                String response = new String(body.bytes());
                                if (!"".equals(response)) {
                                    VideoAliyunGetPlayAuthBean aliyunGetPlayAuthBean;
                                    Type status = new TypeToken<VideoAliyunGetPlayAuthBean>() {
                                    }.getType();
                                    aliyunGetPlayAuthBean = (VideoAliyunGetPlayAuthBean) parseOrNull(response, status);
                                    // The bean is passed on only with code "200"; a null bean,
                                    // another code or a missing code all take the toast path.
                                    if (aliyunGetPlayAuthBean != null && "200".equals(aliyunGetPlayAuthBean.getCode())) {
                                        if (mCallBack != null) {
                                            mCallBack.onResponse(0, aliyunGetPlayAuthBean);
                                        }
                                    } else {
                                        // Same message order as in getNewVideoConfig: the bean's
                                        // msg, then ErrorMessage from the raw JSON, then
                                        // toast_msg_null, with toast_exception when the body is
                                        // not a JSON object.
                                        if (aliyunGetPlayAuthBean == null || (TextUtils.isEmpty(aliyunGetPlayAuthBean.getMsg()) && aliyunGetPlayAuthBean.getData() == null)) {
                                            try {
                                                String errorMessage = new JSONObject(response).optString("ErrorMessage");
                                                if (!TextUtils.isEmpty(errorMessage)) {
                                                    Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show();
                                                } else {
                                                    Toast.makeText(context, context.getString(R.string.toast_msg_null), Toast.LENGTH_SHORT).show();
                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                                Toast.makeText(context, context.getString(R.string.toast_exception), Toast.LENGTH_SHORT).show();
                                            }
                                        } else {
                                            Toast.makeText(context, aliyunGetPlayAuthBean.getMsg(), Toast.LENGTH_SHORT).show();
                                        }
                                        // Every result that is not "200" ends here with a null
                                        // second argument.
                                        if (mCallBack != null) {
                                            mCallBack.onResponse(0, null);
                                        }
                                    }
                                } else {
                                    Toast.makeText(context, context.getString(R.string.toast_msg_null), Toast.LENGTH_SHORT).show();
                                    if (mCallBack != null) {
                                        mCallBack.onResponse(0, null);
                                    }
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                                Toast.makeText(context, context.getString(R.string.toast_exception), Toast.LENGTH_SHORT).show();
                                if (mCallBack != null) {
                                    mCallBack.onResponse(0, null);
                                }
                            }
                        }

                        @Override
                        public void onFailure(Throwable throwable) {
                            // toast_port_error marks transport failures, while toast_exception
                            // marks read errors and bodies that are not JSON objects.
                            Toast.makeText(context, context.getString(R.string.toast_port_error), Toast.LENGTH_SHORT).show();
                            if (mCallBack != null) {
                                mCallBack.onResponse(0, null);
                            }
                        }
                    });
        } catch (Exception e) {
            // Errors while the request is built or sent show a toast and also report null to the
            // callback.
            e.printStackTrace();
            Toast.makeText(context, context.getString(R.string.toast_exception), Toast.LENGTH_SHORT).show();
            if (mCallBack != null) {
                mCallBack.onResponse(0, null);
            }
        }
    }


    /**
     * Fetches an upload address and its authorization, following the same path as getVideoPlayAuth
     * but parsing into VideoUploadAddressAndAuthBean.
     */
    public static void getVideoUploadAddressAndAuth(Context context, HashMap<String, String> KEY,
                                                    final InterfaceManage.UICallBack mCallBack) {
        try {
            RetrofitClinetImpl.getInstance(context).setRetrofitTimeOut(3000).setRetrofitLoading(false).newRetrofitClient().getL(context.getString(R.string.get_video_upload_address_auth),
                    KEY, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                        @Override
                        public void onSucceess(ResponseBody body) {
                            try {
                                String response = new String(body.bytes());
                                if (!"".equals(response)) {
                                    VideoUploadAddressAndAuthBean uploadAddressAndAuthBean;
                                    Type status = new TypeToken<VideoUploadAddressAndAuthBean>() {
                                    }.getType();
                                    uploadAddressAndAuthBean = (VideoUploadAddressAndAuthBean) parseOrNull(response, status);
                                    // Success depends only on the code string; data is not checked
                                    // before the bean is passed on, so a "200" reply without data
                                    // still counts as success.
                                    if (uploadAddressAndAuthBean != null && "200".equals(uploadAddressAndAuthBean.getCode())) {
                                        if (mCallBack != null) {
                                            mCallBack.onResponse(0, uploadAddressAndAuthBean);
                                        }
                                    } else {
                                        // When the bean did not parse, or has neither msg nor
                                        // data, the raw body's ErrorMessage field is tried before
                                        // the generic toast.
                                        if (uploadAddressAndAuthBean == null || (TextUtils.isEmpty(uploadAddressAndAuthBean.getMsg()) && uploadAddressAndAuthBean.getData() == null)) {
                                            try {
                                                String errorMessage = new JSONObject(response).optString("ErrorMessage");
                                                if (!TextUtils.isEmpty(errorMessage)) {
                                                    Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show();
                                                } else {
                                                    Toast.makeText(context, context.getString(R.string.toast_msg_null), Toast.LENGTH_SHORT).show();
                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                                Toast.makeText(context, context.getString(R.string.toast_exception), Toast.LENGTH_SHORT).show();
                                            }
                                        } else {
                                            Toast.makeText(context, uploadAddressAndAuthBean.getMsg(), Toast.LENGTH_SHORT).show();
                                        }
                                        // Every failed reply ends with a null result after its
                                        // toast.
                                        if (mCallBack != null) {
                                            mCallBack.onResponse(0, null);
                                        }
                                    }
                                } else {
                                    Toast.makeText(context, context.getString(R.string.toast_msg_null), Toast.LENGTH_SHORT).show();
                                    if (mCallBack != null) {
                                        mCallBack.onResponse(0, null);
                                    }
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                                Toast.makeText(context, context.getString(R.string.toast_exception), Toast.LENGTH_SHORT).show();
                                if (mCallBack != null) {
                                    mCallBack.onResponse(0, null);
                                }
                            }
                        }

                        @Override
                        public void onFailure(Throwable throwable) {
                            // Network failure: the port-error toast, then a null result, as in the
                            // other methods.
                            Toast.makeText(context, context.getString(R.string.toast_port_error), Toast.LENGTH_SHORT).show();
                            if (mCallBack != null) {
                                mCallBack.onResponse(0, null);
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, context.getString(R.string.toast_exception), Toast.LENGTH_SHORT).show();
            if (mCallBack != null) {
                mCallBack.onResponse(0, null);
            }
        }
    }




    /**
     * Posts a video submission: KEY is JSON object text sent with postJsonObject, and the reply is
     * read as ProcessPhotoSubmitBean and judged by the same "200" rule.
     */
    public static void goSubmit(Context context, String KEY,
                                final InterfaceManage.UICallBack mCallBack) {
        // KEY is parsed into a JSONObject here, before the client is built.
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(KEY);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            // The body goes out through postJsonObject rather than getL, and setRetrofitLoading is
            // not called.
            RetrofitClinetImpl.getInstance(context).setRetrofitTimeOut(3000).newRetrofitClient().postJsonObject(context.getString(R.string.save_videos),
                    jsonObject, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                        @Override
                        public void onSucceess(ResponseBody body) {
                            try {
                                String response = new String(body.bytes());
                                if (!"".equals(response)) {
                                    ProcessPhotoSubmitBean processPhotoSubmitBean;
                                    Type status = new TypeToken<ProcessPhotoSubmitBean>() {
                                    }.getType();
                                    processPhotoSubmitBean = (ProcessPhotoSubmitBean) parseOrNull(response, status);
                                    // Only the code decides success; msg and data of a "200" reply
                                    // are passed through unchecked.
                                    if (processPhotoSubmitBean != null && "200".equals(processPhotoSubmitBean.getCode())) {
                                        if (mCallBack != null) {
                                            mCallBack.onResponse(0, processPhotoSubmitBean);
                                        }
                                    } else {
                                        // The error text follows the shared order: the bean's msg,
                                        // the raw ErrorMessage, toast_msg_null, or toast_exception
                                        // for a body that is not a JSON object.
                                        if (processPhotoSubmitBean == null || (TextUtils.isEmpty(processPhotoSubmitBean.getMsg()) && processPhotoSubmitBean.getData() == null)) {
                                            try {
                                                String errorMessage = new JSONObject(response).optString("ErrorMessage");
                                                if (!TextUtils.isEmpty(errorMessage)) {
                                                    Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show();
                                                } else {
                                                    Toast.makeText(context, context.getString(R.string.toast_msg_null), Toast.LENGTH_SHORT).show();
                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                                Toast.makeText(context, context.getString(R.string.toast_exception), Toast.LENGTH_SHORT).show();
                                            }
                                        } else {
                                            Toast.makeText(context, processPhotoSubmitBean.getMsg(), Toast.LENGTH_SHORT).show();
                                        }
                                        if (mCallBack != null) {
                                            mCallBack.onResponse(0, null);
                                        }
                                    }
                                } else {
                                    // An empty reply counts as a failure even though the HTTP call
                                    // itself returned a body.
                                    Toast.makeText(context, context.getString(R.string.toast_msg_null), Toast.LENGTH_SHORT).show();
                                    if (mCallBack != null) {
                                        mCallBack.onResponse(0, null);
                                    }
                                }

                            } catch (IOException e) {
                                e.printStackTrace();
                                Toast.makeText(context, context.getString(R.string.toast_exception), Toast.LENGTH_SHORT).show();
                                if (mCallBack != null) {
                                    mCallBack.onResponse(0, null);
                                }
                            }
                        }

                        @Override
                        public void onFailure(Throwable throwable) {
                            // Transport failure: the port-error toast, then a null result.
                            Toast.makeText(context, context.getString(R.string.toast_port_error), Toast.LENGTH_SHORT).show();
                            if (mCallBack != null) {
                                mCallBack.onResponse(0, null);
                            }
                        }
                    });
        } catch (Exception e) {
            // Here the callback runs before the toast, the reverse of the catch blocks in
            // getVideoPlayAuth and getVideoUploadAddressAndAuth; an exception thrown by the
            // callback would therefore skip the toast.
            e.printStackTrace();
            if (mCallBack != null) {
                mCallBack.onResponse(0, null);
            }
            Toast.makeText(context, context.getString(R.string.toast_exception), Toast.LENGTH_SHORT).show();
        }
    }




}
