/*
 * Wraps the network calls of a photo inspection flow. Fetch methods GET a report's question,
 * defect or photo data by report code. Submit methods turn the user's choices into JSON and POST
 * them. Two upload methods send an image file as multipart form data. Fetches and submits go
 * through RetrofitClinetImpl, building a new client per call, and answer asynchronously through
 * ICommonDataCallBack: onSuccess gets the parsed bean for fetches or the reply's data string for
 * submits, and onFailure gets a message. A reply succeeds only when its code is exactly "200", and
 * submits also need a non-null data string. The image uploads use RetrofitUtils and
 * InterfaceManage callbacks and show their own Toasts; no method reads or writes a field of the
 * model.
 */
package com.velvimex.socialdetection.checks.model;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.velvimex.core.base.retrofit.net.CoreRetrofitClient;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.interfaces.ICommonDataCallBack;
import com.velvimex.socialdetection.basecomponents.interfaces.InterfaceManage;
import com.velvimex.socialdetection.basecomponents.retrofit.net.RetrofitClinetImpl;
import com.velvimex.socialdetection.buryingpoint.SocialdDetectionPoints;
import com.velvimex.socialdetection.checks.bean.AccidentDefecterBean;
import com.velvimex.socialdetection.checks.bean.AccidentuploadBean;
import com.velvimex.socialdetection.checks.bean.CloudDetectionInfoBean;
import com.velvimex.socialdetection.checks.bean.ErrorMessageBean;
import com.velvimex.socialdetection.checks.bean.FireDefecterBean;
import com.velvimex.socialdetection.checks.bean.NewBaseBean;
import com.velvimex.socialdetection.checks.bean.OtherDefectGetAiStatusBean;
import com.velvimex.socialdetection.checks.bean.OtherDefecterBean;
import com.velvimex.socialdetection.checks.bean.OtherDefecteruploadBean;
import com.velvimex.socialdetection.checks.bean.OtherSyncAiBean;
import com.velvimex.socialdetection.checks.bean.SocialDetectionResultBean;
import com.velvimex.socialdetection.checks.bean.WaterDefecterBean;
import com.velvimex.socialdetection.checks.bean.WaterDefectuploadBean;
import com.velvimex.socialdetection.checks.utils.RetrofitUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class SocialDetectionPhotoModel {

    /**
     * Bound to the looper of the thread that builds this model, since new Handler() with no
     * arguments takes the current thread's looper; building the model on a thread without a looper
     * throws. A message reaches the switch only when arg1 is 1, and the one case there, what 0,
     * does nothing, so every message is consumed with no effect.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.arg1 == 1) {
                switch (msg.what) {
                    case 0://暂时没用
                        break;
                }
            }
        }
    };


    /**
     * 获取外观拍照数据
     */
    public void getAppearanceData(final Context context, String reportCode, final ICommonDataCallBack iCommonDataCallBack) {
        // Sends reportCode as the only query parameter of a GET to the path held in
        // R.string.get_appearance_data. The reply is parsed as AccidentDefecterBean, the same type
        // getInteriorData and initdefectInfoMode use, and that whole bean goes to onSuccess.
        Map<String, String> params = new HashMap<>();
        params.put("reportCode", reportCode);
        // The GET fetches here pass false to setRetrofitLoading, except the two other-video AI
        // calls, which pass true like every submit. newRetrofitClient() is called per request, so
        // no client is kept on this model between calls.
        RetrofitClinetImpl.getInstance(context).setRetrofitLoading(false).newRetrofitClient().getL(context.getString(R.string.get_appearance_data), params, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
            // Transport failures collapse to one resource message, toast_port_error; the Throwable
            // is not passed on, so the caller cannot tell one kind of network error from another.
            @Override
            public void onFailure(Throwable e) {
                if (null != iCommonDataCallBack) {
                    iCommonDataCallBack.onFailure(context.getString(R.string.toast_port_error), null);
                }
            }

            @Override
            public void onSucceess(ResponseBody o) {
                String resultStr = null;
                try {
                    // o.bytes() reads the whole body into memory and new String decodes it with
                    // the platform default charset; an IOException while reading lands in the
                    // catch below and becomes toast_exception.
                    resultStr = new String(o.bytes());
                    Type type = new TypeToken<AccidentDefecterBean>() {
                    }.getType();
                    // Gson fills the bean by field name and ignores keys it does not know; a body
                    // that is not valid JSON throws and also reaches the catch below.
                    AccidentDefecterBean accidentDefecterBean = new Gson().fromJson(resultStr, type);
                    if (null != accidentDefecterBean) {
                        String code = accidentDefecterBean.getCode();
                        String msg = accidentDefecterBean.getMsg();
                        // Only the exact string "200" counts as success; a missing code, "0" or
                        // "200 " all take the failure branch. Example: {"code":"500","msg":"busy"}
                        // calls onFailure("busy", null), while {"code":"500"} calls onFailure with
                        // the toast_msg_null text.
                        if (!TextUtils.isEmpty(code) && code.equals("200")) {
                            if (null != iCommonDataCallBack) {
                                iCommonDataCallBack.onSuccess(accidentDefecterBean);
                            }
                        } else {
                            if (!TextUtils.isEmpty(msg)) {
                                if (null != iCommonDataCallBack) {
                                    iCommonDataCallBack.onFailure(msg, null);
                                }
                            } else {
                                if (null != iCommonDataCallBack) {
                                    iCommonDataCallBack.onFailure(context.getString(R.string.toast_msg_null), null);
                                }
                            }
                        }
                    } else {
                        // Reached when Gson returns null, which it does for an empty body or the
                        // JSON literal null.
                        if (null != iCommonDataCallBack) {
                            iCommonDataCallBack.onFailure(context.getString(R.string.toast_msg_null), null);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (null != iCommonDataCallBack) {
                        iCommonDataCallBack.onFailure(context.getString(R.string.toast_exception), null);
                    }
                }
            }
        });

    }

    /**
     * 获取内饰拍照数据
     */
    public void getInteriorData(final Context context, String reportCode, final ICommonDataCallBack iCommonDataCallBack) {
        // Follows getAppearanceData step for step; only the request path,
        // R.string.get_interior_data, differs, and the reply is parsed into the same
        // AccidentDefecterBean shape, so a change to response handling in one method applies to
        // the other as well.
        Map<String, String> params = new HashMap<>();
        params.put("reportCode", reportCode);
        RetrofitClinetImpl.getInstance(context).setRetrofitLoading(false).newRetrofitClient().getL(context.getString(R.string.get_interior_data), params, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
            // Every failure reaches the caller as onFailure(message, null); the second argument is
            // null in each ICommonDataCallBack failure call in this class.
            @Override
            public void onFailure(Throwable e) {
                if (null != iCommonDataCallBack) {
                    iCommonDataCallBack.onFailure(context.getString(R.string.toast_port_error), null);
                }
            }

            @Override
            public void onSucceess(ResponseBody o) {
                String resultStr = null;
                try {
                    // The body is read in full before parsing; a stream error here skips all
                    // parsing and is reported as toast_exception.
                    resultStr = new String(o.bytes());
                    Type type = new TypeToken<AccidentDefecterBean>() {
                    }.getType();
                    AccidentDefecterBean accidentDefecterBean = new Gson().fromJson(resultStr, type);
                    if (null != accidentDefecterBean) {
                        String code = accidentDefecterBean.getCode();
                        String msg = accidentDefecterBean.getMsg();
                        // An empty or null code is rejected before equals is called, so a body
                        // without the field falls through to the msg checks rather than throwing.
                        if (!TextUtils.isEmpty(code) && code.equals("200")) {
                            if (null != iCommonDataCallBack) {
                                iCommonDataCallBack.onSuccess(accidentDefecterBean);
                            }
                        } else {
                            if (!TextUtils.isEmpty(msg)) {
                                if (null != iCommonDataCallBack) {
                                    iCommonDataCallBack.onFailure(msg, null);
                                }
                            } else {
                                if (null != iCommonDataCallBack) {
                                    iCommonDataCallBack.onFailure(context.getString(R.string.toast_msg_null), null);
                                }
                            }
                        }
                    } else {
                        if (null != iCommonDataCallBack) {
                            // A null bean here means the body was empty or literally null; the
                            // generic toast_msg_null text is used because there is no msg to show.
                            iCommonDataCallBack.onFailure(context.getString(R.string.toast_msg_null), null);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (null != iCommonDataCallBack) {
                        iCommonDataCallBack.onFailure(context.getString(R.string.toast_exception), null);
                    }
                }
            }
        });

    }

    /**
     * 获取动力拍照数据
     */
    public void getPowerData(final Context context, String reportCode, final ICommonDataCallBack iCommonDataCallBack) {
        // Fetches the power-section data as FireDefecterBean, the type initfiredefectInfoMode
        // loads and powerSubmit and fireupload take. Its data field is a flat list of questions,
        // unlike AccidentDefecterBean, whose DataBean holds a pointCode plus its questions.
        Map<String, String> params = new HashMap<>();
        params.put("reportCode", reportCode);
        // Posts no body: the report code travels only as a query parameter, and the path comes
        // from R.string.get_power_data.
        RetrofitClinetImpl.getInstance(context).setRetrofitLoading(false).newRetrofitClient().getL(context.getString(R.string.get_power_data), params, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
            @Override
            public void onFailure(Throwable e) {
                if (null != iCommonDataCallBack) {
                    iCommonDataCallBack.onFailure(context.getString(R.string.toast_port_error), null);
                }
            }

            @Override
            public void onSucceess(ResponseBody o) {
                String resultStr = null;
                try {
                    resultStr = new String(o.bytes());
                    Type type = new TypeToken<FireDefecterBean>() {
                    }.getType();
                    FireDefecterBean fireDefecterBean = new Gson().fromJson(resultStr, type);
                    if (null != fireDefecterBean) {
                        // FireDefecterBean exposes code and msg as fields, read directly here,
                        // where AccidentDefecterBean is read through getters.
                        String code = fireDefecterBean.code;
                        String msg = fireDefecterBean.msg;
                        if (!TextUtils.isEmpty(code) && code.equals("200")) {
                            if (null != iCommonDataCallBack) {
                                // The whole bean, not just its data list, is passed on; a caller
                                // that sets checked flags on its answers can hand that object to
                                // powerSubmit.
                                iCommonDataCallBack.onSuccess(fireDefecterBean);
                            }
                        } else {
                            if (!TextUtils.isEmpty(msg)) {
                                if (null != iCommonDataCallBack) {
                                    iCommonDataCallBack.onFailure(msg, null);
                                }
                            } else {
                                if (null != iCommonDataCallBack) {
                                    iCommonDataCallBack.onFailure(context.getString(R.string.toast_msg_null), null);
                                }
                            }
                        }
                    } else {
                        if (null != iCommonDataCallBack) {
                            iCommonDataCallBack.onFailure(context.getString(R.string.toast_msg_null), null);
                        }
                    }
                } catch (Exception e) {
                    // Any failure while reading or parsing ends here with toast_exception,
                    // including a parse that fails because the body is HTML or plain text.
                    e.printStackTrace();
                    if (null != iCommonDataCallBack) {
                        iCommonDataCallBack.onFailure(context.getString(R.string.toast_exception), null);
                    }
                }
            }
        });

    }

    /**
     * 将选中的选项提交至服务器
     */
    public static void accidentupload(final Context context, final String reportcode, AccidentDefecterBean.DataBean dataBean, final ICommonDataCallBack iCommonDataCallBack) {
        // Builds the request body from the page's DataBean: reportCode and pointCode at the top,
        // then one answer entry per checked answer, collected across all questions in their listed
        // order.
        AccidentuploadBean accidentuploadBean = new AccidentuploadBean();
        accidentuploadBean.setReportCode(reportcode);
        accidentuploadBean.setPointCode(dataBean.getPointCode());
        accidentuploadBean.answers = new ArrayList<>();
        // dataBean, its question list and each question's answer list must be non-null; this loop
        // runs before any try block, so a null here throws straight to the caller and no request
        // or log is made.
        for (AccidentDefecterBean.DataBean.QuestionsBean questionsBean : dataBean.getQuestions()) {
            for (AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean answersBean : questionsBean.getAnswers()) {
                // Only answers whose checked value is exactly 1 are sent. Example: two questions
                // with three answers each, where the second answer of the first question and the
                // first and third of the second question are checked, give an answers list of
                // three entries, each carrying its own question's code.
                if (1 == answersBean.getChecked()) {
                    AccidentuploadBean.AnswersBean accidentuploadAnswersBean = new AccidentuploadBean.AnswersBean();
                    accidentuploadAnswersBean.answerCode = answersBean.getAnswerCode();
                    accidentuploadAnswersBean.questionCode = questionsBean.getQuestionCode();
                    // defectItems and photoList are assigned from the answer's getters rather than
                    // rebuilt, so what gets serialized is whatever those getters return.
                    accidentuploadAnswersBean.defectItems = answersBean.getDefectItems();
                    accidentuploadAnswersBean.photoList = answersBean.getPhotoList();
                    // Photo entries whose id is the literal CAMERA_ADD_ICON get an empty id. This
                    // runs before toJson below, so any of these entries that photoList also holds
                    // are serialized with the empty id.
                    for (AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.PhotoListBean photoListBean : answersBean.getPhotoList()) {
                        // getPhotoId() is checked for null before equals so entries without an id
                        // are left alone instead of throwing.
                        if (null != photoListBean.getPhotoId() && photoListBean.getPhotoId().equals("CAMERA_ADD_ICON")) {
                            photoListBean.setPhotoId("");
                        }
                    }
                    accidentuploadBean.answers.add(accidentuploadAnswersBean);
                }
            }
        }
        // Gson writes the bean to a JSON string, which is reparsed into an org.json JSONObject
        // because postJsonObject takes that type; the same string is also what gets logged below.
        String test = new Gson().toJson(accidentuploadBean);
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(test);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Logs, under type id CHECK_SECOND_INCIDENT_SUMBIT_BEFORE_DATA, the report code and the
        // exact JSON text about to be sent. This happens before any network call, so the entry
        // exists even when the request later fails.
        final HashMap<String, String> hashMapsubmit = new HashMap<>();
        hashMapsubmit.put("reportCode", reportcode);
        hashMapsubmit.put("submit_data_json", test);
        SocialdDetectionPoints.uploadLogWithTypeId(context, "CHECK_SECOND_INCIDENT_SUMBIT_BEFORE_DATA", hashMapsubmit);
        // Posts to R.string.check_social_detect_photo_accident_defect_saveinfo with
        // setRetrofitLoading(true), as every submit in this class does.
        RetrofitClinetImpl.getInstance(context).setRetrofitLoading(true).newRetrofitClient().postJsonObject(context.getString(R.string.check_social_detect_photo_accident_defect_saveinfo), jsonObject, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
            // Logs the failure under CHECK_SECOND_INCIDENT_SUMBIT_PORT_BACK with an empty response
            // body and the exception message. Since "" + e.getMessage() turns a null message into
            // the text null, the error key always holds a string.
            @Override
            public void onFailure(Throwable e) {
                final HashMap<String, String> hashMapsubmit = new HashMap<>();
                hashMapsubmit.put("onSucceess", "failure");
                hashMapsubmit.put("reportCode", reportcode);
                hashMapsubmit.put("port_back_json", "");
                hashMapsubmit.put("error", "" + e.getMessage());
                SocialdDetectionPoints.uploadLogWithTypeId(context, "CHECK_SECOND_INCIDENT_SUMBIT_PORT_BACK", hashMapsubmit);
                if (iCommonDataCallBack != null) {
                    iCommonDataCallBack.onFailure(context.getString(R.string.toast_port_error), null);
                }
            }

            @Override
            public void onSucceess(ResponseBody o) {

                String resultStr = null;
                try {
                    // The raw response is logged as a success before any parsing, so a body that
                    // later fails to parse still shows up in the log with onSucceess set to
                    // succeess.
                    resultStr = new String(o.bytes());
                    final HashMap<String, String> hashMapsubmit = new HashMap<>();
                    hashMapsubmit.put("onSucceess", "succeess");
                    hashMapsubmit.put("reportCode", reportcode);
                    hashMapsubmit.put("port_back_json", resultStr);
                    SocialdDetectionPoints.uploadLogWithTypeId(context, "CHECK_SECOND_INCIDENT_SUMBIT_PORT_BACK", hashMapsubmit);
                    Type type = new TypeToken<SocialDetectionResultBean>() {
                    }.getType();
                    // The reply is read as SocialDetectionResultBean, whose data is a String; that
                    // string, not the bean, is what onSuccess receives.
                    SocialDetectionResultBean socialDetectionResultBean = new Gson().fromJson(resultStr, type);
                    String errormsg = socialDetectionResultBean.getMsg();
                    // This branch needs a non-null data field; a reply with code 200 but no data
                    // skips it and is reported through onFailure below, never as success.
                    if (null != socialDetectionResultBean && null != socialDetectionResultBean.getData()) {
                        String code = socialDetectionResultBean.getCode();
                        String msg = socialDetectionResultBean.getMsg();
                        String data = socialDetectionResultBean.getData();
                        // Example: {"code":"200","data":"ok"} calls onSuccess("ok");
                        // {"code":"500","msg":"x","data":""} calls onFailure("x", null) because
                        // data is present but code is not 200.
                        if (!TextUtils.isEmpty(code) && code.equals("200")) {
                            if (null != iCommonDataCallBack) {
                                iCommonDataCallBack.onSuccess(data);
                            }
                        } else {
                            if (!TextUtils.isEmpty(msg)) {
                                if (null != iCommonDataCallBack) {
                                    iCommonDataCallBack.onFailure(msg, null);
                                }
                            } else {
                                if (null != iCommonDataCallBack) {
                                    iCommonDataCallBack.onFailure(context.getString(R.string.toast_msg_null), null);
                                }
                            }
                        }
                    } else {
                        // The failure text is chosen in order: the reply's msg, then the message
                        // read from the same body as ErrorMessageBean, then toast_msg_null.
                        // Example: a body with no msg whose ErrorMessageBean parse gives "denied"
                        // calls onFailure("denied", null).
                        if (null != iCommonDataCallBack) {
                            if (!TextUtils.isEmpty(errormsg)) {
                                iCommonDataCallBack.onFailure(errormsg, null);
                            } else {
                                if (!TextUtils.isEmpty(resultStr)) {
                                    Type errortype = new TypeToken<ErrorMessageBean>() {
                                    }.getType();
                                    ErrorMessageBean errorMessageBean = new Gson().fromJson(resultStr, errortype);
                                    if (null != errorMessageBean) {
                                        String errorMessage = errorMessageBean.getErrorMessage();
                                        if (!TextUtils.isEmpty(errorMessage)) {
                                            iCommonDataCallBack.onFailure(errorMessage + "", null);
                                            // Returning here stops the fallback call below, so
                                            // this path gives the callback only the one onFailure.
                                            return;
                                        }
                                    }
                                }
                                iCommonDataCallBack.onFailure(context.getString(R.string.toast_msg_null), null);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (null != iCommonDataCallBack) {
                        iCommonDataCallBack.onFailure(context.getString(R.string.toast_exception), null);
                    }
                }
            }
        });

    }

    /**
     * 将选中的选项提交至服务器
     */
    public static void fireupload(final Context context, String reportCode, FireDefecterBean fireDefecterBean, final ICommonDataCallBack iCommonDataCallBack) {
        // Same answer-collecting pass as accidentupload, but the source is FireDefecterBean's flat
        // data list of questions and no pointCode is set, so only reportCode and answers are
        // filled in.
        AccidentuploadBean accidentuploadBean = new AccidentuploadBean();
        accidentuploadBean.setReportCode(reportCode);
        accidentuploadBean.answers = new ArrayList<>();
        // fireDefecterBean and its data list must be non-null; a null throws here, outside any
        // try, before the request is built.
        for (AccidentDefecterBean.DataBean.QuestionsBean questionsBean : fireDefecterBean.data) {
            for (AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean answersBean : questionsBean.getAnswers()) {
                // An unchecked answer adds nothing, and a question with no checked answer leaves
                // no trace in the body; with nothing checked at all, answers is an empty list and
                // the request is still sent.
                if (1 == answersBean.getChecked()) {
                    AccidentuploadBean.AnswersBean accidentuploadAnswersBean = new AccidentuploadBean.AnswersBean();
                    accidentuploadAnswersBean.answerCode = answersBean.getAnswerCode();
                    accidentuploadAnswersBean.questionCode = questionsBean.getQuestionCode();
                    accidentuploadAnswersBean.defectItems = answersBean.getDefectItems();
                    accidentuploadAnswersBean.photoList = answersBean.getPhotoList();
                    for (AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.PhotoListBean photoListBean : answersBean.getPhotoList()) {
                        // Same CAMERA_ADD_ICON clearing as in accidentupload, done before
                        // serialization so it takes effect in the JSON.
                        if (null != photoListBean.getPhotoId() && photoListBean.getPhotoId().equals("CAMERA_ADD_ICON")) {
                            photoListBean.setPhotoId("");
                        }
                    }
                    accidentuploadBean.answers.add(accidentuploadAnswersBean);
                }
            }
        }

        // Unlike accidentupload, this path makes no log calls before or after the request.
        String test = new Gson().toJson(accidentuploadBean);
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(test);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Posts to R.string.check_social_detect_photo_fire_defect_saveinfo; the reply is handled
        // as in accidentupload, minus the logging.
        RetrofitClinetImpl.getInstance(context).setRetrofitLoading(true).newRetrofitClient().postJsonObject(context.getString(R.string.check_social_detect_photo_fire_defect_saveinfo), jsonObject, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
            @Override
            public void onFailure(Throwable e) {
                if (iCommonDataCallBack != null) {
                    iCommonDataCallBack.onFailure(context.getString(R.string.toast_port_error), null);
                }
            }

            @Override
            public void onSucceess(ResponseBody o) {
                String resultStr = null;
                try {
                    resultStr = new String(o.bytes());
                    Type type = new TypeToken<SocialDetectionResultBean>() {
                    }.getType();
                    SocialDetectionResultBean socialDetectionResultBean = new Gson().fromJson(resultStr, type);
                    String errormsg = socialDetectionResultBean.getMsg();
                    // A 200 reply reaches onSuccess only together with a non-null data string;
                    // otherwise the failure text falls back from msg to the ErrorMessageBean
                    // message to toast_msg_null.
                    if (null != socialDetectionResultBean && null != socialDetectionResultBean.getData()) {
                        String code = socialDetectionResultBean.getCode();
                        String msg = socialDetectionResultBean.getMsg();
                        String data = socialDetectionResultBean.getData();
                        if (!TextUtils.isEmpty(code) && code.equals("200")) {
                            if (null != iCommonDataCallBack) {
                                iCommonDataCallBack.onSuccess(data);
                            }
                        } else {
                            if (!TextUtils.isEmpty(msg)) {
                                if (null != iCommonDataCallBack) {
                                    iCommonDataCallBack.onFailure(msg, null);
                                }
                            } else {
                                if (null != iCommonDataCallBack) {
                                    iCommonDataCallBack.onFailure(context.getString(R.string.toast_msg_null), null);
                                }
                            }
                        }

                    } else {
                        if (null != iCommonDataCallBack) {
                            if (!TextUtils.isEmpty(errormsg)) {
                                iCommonDataCallBack.onFailure(errormsg, null);
                            } else {
                                // The body is reparsed as ErrorMessageBean only when it is
                                // non-empty; an empty body goes straight to the toast_msg_null
                                // fallback.
                                if (!TextUtils.isEmpty(resultStr)) {
                                    Type errortype = new TypeToken<ErrorMessageBean>() {
                                    }.getType();
                                    ErrorMessageBean errorMessageBean = new Gson().fromJson(resultStr, errortype);
                                    if (null != errorMessageBean) {
                                        String errorMessage = errorMessageBean.getErrorMessage();
                                        if (!TextUtils.isEmpty(errorMessage)) {
                                            iCommonDataCallBack.onFailure(errorMessage + "", null);
                                            return;
                                        }
                                    }
                                }
                                iCommonDataCallBack.onFailure(context.getString(R.string.toast_msg_null), null);
                            }
                        }
                    }
                } catch (Exception e) {
                    // Read, parse and callback exceptions all end here as toast_exception.
                    e.printStackTrace();
                    if (null != iCommonDataCallBack) {
                        iCommonDataCallBack.onFailure(context.getString(R.string.toast_exception), null);
                    }
                }
            }
        });

    }

    /**
     * 获取事故缺陷信息
     */
    public void initdefectInfoMode(final Context context, String reportCode, final ICommonDataCallBack iCommonDataCallBack) {
        // Loads the accident-defect page from
        // R.string.check_social_detect_photo_accident_defect_getinfo as AccidentDefecterBean,
        // whose nested DataBean is the type accidentupload takes; the reply is handled as in
        // getAppearanceData.
        Map<String, String> params = new HashMap<>();
        params.put("reportCode", reportCode);
        // setRetrofitLoading(false), as in the other page fetches.
        RetrofitClinetImpl.getInstance(context).setRetrofitLoading(false).newRetrofitClient().getL(context.getString(R.string.check_social_detect_photo_accident_defect_getinfo), params, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
            @Override
            public void onFailure(Throwable e) {
                if (null != iCommonDataCallBack) {
                    iCommonDataCallBack.onFailure(context.getString(R.string.toast_port_error), null);
                }
            }

            @Override
            public void onSucceess(ResponseBody o) {
                String resultStr = null;
                try {
                    resultStr = new String(o.bytes());
                    Type type = new TypeToken<AccidentDefecterBean>() {
                    }.getType();
                    // Gson creates a new bean for each response, so each callback gets its own
                    // object and nothing is cached in this model.
                    AccidentDefecterBean defecterBeanInitInfo = new Gson().fromJson(resultStr, type);
                    if (null != defecterBeanInitInfo) {
                        String code = defecterBeanInitInfo.getCode();
                        String msg = defecterBeanInitInfo.getMsg();
                        // The code is compared only after the emptiness check; a reply without
                        // code is treated the same as a non-200 reply.
                        if (!TextUtils.isEmpty(code) && code.equals("200")) {
                            if (null != iCommonDataCallBack) {
                                iCommonDataCallBack.onSuccess(defecterBeanInitInfo);
                            }
                        } else {
                            if (!TextUtils.isEmpty(msg)) {
                                if (null != iCommonDataCallBack) {
                                    iCommonDataCallBack.onFailure(msg, null);
                                }
                            } else {
                                if (null != iCommonDataCallBack) {
                                    iCommonDataCallBack.onFailure(context.getString(R.string.toast_msg_null), null);
                                }
                            }
                        }
                    } else {
                        // A null parse result, from an empty or null body, is reported with the
                        // generic toast_msg_null text.
                        if (null != iCommonDataCallBack) {
                            iCommonDataCallBack.onFailure(context.getString(R.string.toast_msg_null), null);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (null != iCommonDataCallBack) {
                        iCommonDataCallBack.onFailure(context.getString(R.string.toast_exception), null);
                    }
                }
            }
        });

    }

    /**
     * 获取火烧缺陷信息
     */
    public void initfiredefectInfoMode(final Context context, String reportCode, final ICommonDataCallBack iCommonDataCallBack) {
        // Fetches the fire-defect page as FireDefecterBean from
        // R.string.check_social_detect_photo_fire_defect_getinfo; the result has the shape
        // fireupload takes.
        Map<String, String> params = new HashMap<>();
        params.put("reportCode", reportCode);
        RetrofitClinetImpl.getInstance(context).setRetrofitLoading(false).newRetrofitClient().getL(context.getString(R.string.check_social_detect_photo_fire_defect_getinfo), params, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
            @Override
            public void onFailure(Throwable e) {
                if (null != iCommonDataCallBack) {
                    iCommonDataCallBack.onFailure(context.getString(R.string.toast_port_error), null);
                }
            }

            @Override
            public void onSucceess(ResponseBody o) {
                String resultStr = null;
                try {
                    resultStr = new String(o.bytes());
                    Type type = new TypeToken<FireDefecterBean>() {
                    }.getType();
                    // code and msg are read as public fields, as in getPowerData.
                    FireDefecterBean defecterBeanInitInfo = new Gson().fromJson(resultStr, type);
                    if (null != defecterBeanInitInfo) {
                        String code = defecterBeanInitInfo.code;
                        String msg = defecterBeanInitInfo.msg;
                        if (!TextUtils.isEmpty(code) && code.equals("200")) {
                            if (null != iCommonDataCallBack) {
                                iCommonDataCallBack.onSuccess(defecterBeanInitInfo);
                            }
                        } else {
                            // A non-200 reply with an empty msg, for example
                            // {"code":"401","msg":""}, yields toast_msg_null instead of an empty
                            // message.
                            if (!TextUtils.isEmpty(msg)) {

                                if (null != iCommonDataCallBack) {
                                    iCommonDataCallBack.onFailure(msg, null);
                                }
                            } else {
                                if (null != iCommonDataCallBack) {
                                    iCommonDataCallBack.onFailure(context.getString(R.string.toast_msg_null), null);
                                }
                            }
                        }
                    } else {
                        if (null != iCommonDataCallBack) {
                            iCommonDataCallBack.onFailure(context.getString(R.string.toast_msg_null), null);
                        }
                    }
                } catch (Exception e) {
                    // Any read or parse failure ends here and is reported as toast_exception.
                    e.printStackTrace();
                    if (null != iCommonDataCallBack) {
                        iCommonDataCallBack.onFailure(context.getString(R.string.toast_exception), null);
                    }
                }
            }
        });

    }

    /**
     * 将选中的用户外观拍摄照片提交至服务器
     */
    public static void appearanceSubmit(final Context context, final String reportcode, AccidentDefecterBean.DataBean dataBean, final ICommonDataCallBack iCommonDataCallBack) {
        // Builds the same body as accidentupload, with reportCode, pointCode and the checked
        // answers, and posts it to R.string.appearance_go_submit without the log calls.
        AccidentuploadBean accidentuploadBean = new AccidentuploadBean();
        accidentuploadBean.setReportCode(reportcode);
        accidentuploadBean.setPointCode(dataBean.getPointCode());
        accidentuploadBean.answers = new ArrayList<>();
        // The DataBean, its questions and their answers must be non-null; this runs before any
        // try, so a null throws to the caller and nothing is sent.
        for (AccidentDefecterBean.DataBean.QuestionsBean questionsBean : dataBean.getQuestions()) {
            for (AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean answersBean : questionsBean.getAnswers()) {
                if (1 == answersBean.getChecked()) {
                    AccidentuploadBean.AnswersBean accidentuploadAnswersBean = new AccidentuploadBean.AnswersBean();
                    accidentuploadAnswersBean.answerCode = answersBean.getAnswerCode();
                    accidentuploadAnswersBean.questionCode = questionsBean.getQuestionCode();
                    accidentuploadAnswersBean.defectItems = answersBean.getDefectItems();
                    accidentuploadAnswersBean.photoList = answersBean.getPhotoList();
                    for (AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.PhotoListBean photoListBean : answersBean.getPhotoList()) {
                        // Placeholder entries marked CAMERA_ADD_ICON get an empty id before
                        // serialization, as in the other answer-based submits.
                        if (null != photoListBean.getPhotoId() && photoListBean.getPhotoId().equals("CAMERA_ADD_ICON")) {
                            photoListBean.setPhotoId("");
                        }
                    }

                    accidentuploadBean.answers.add(accidentuploadAnswersBean);
                }
            }
        }

        // The bean is turned into JSON text and reparsed to a JSONObject for postJsonObject; if
        // the reparse throws, jsonObject stays null and is still passed on.
        String test = new Gson().toJson(accidentuploadBean);
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(test);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Submits pass true to setRetrofitLoading, unlike the page fetches.
        RetrofitClinetImpl.getInstance(context).setRetrofitLoading(true).newRetrofitClient().postJsonObject(context.getString(R.string.appearance_go_submit), jsonObject, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
            @Override
            public void onFailure(Throwable e) {
                if (iCommonDataCallBack != null) {
                    iCommonDataCallBack.onFailure(context.getString(R.string.toast_port_error), null);
                }
            }

            @Override
            public void onSucceess(ResponseBody o) {
                String resultStr = null;
                try {
                    resultStr = new String(o.bytes());
                    Type type = new TypeToken<SocialDetectionResultBean>() {
                    }.getType();
                    // The reply is read as SocialDetectionResultBean; only its data string reaches
                    // onSuccess.
                    SocialDetectionResultBean socialDetectionResultBean = new Gson().fromJson(resultStr, type);
                    String errormsg = socialDetectionResultBean.getMsg();
                    // A reply needs both a non-null data and code "200" to count as success; data
                    // alone with code 500 and msg "x" gives onFailure("x", null).
                    if (null != socialDetectionResultBean && null != socialDetectionResultBean.getData()) {
                        String code = socialDetectionResultBean.getCode();
                        String msg = socialDetectionResultBean.getMsg();
                        String data = socialDetectionResultBean.getData();
                        if (!TextUtils.isEmpty(code) && code.equals("200")) {
                            if (null != iCommonDataCallBack) {
                                iCommonDataCallBack.onSuccess(data);
                            }
                        } else {
                            if (!TextUtils.isEmpty(msg)) {
                                if (null != iCommonDataCallBack) {
                                    iCommonDataCallBack.onFailure(msg, null);
                                }
                            } else {
                                if (null != iCommonDataCallBack) {
                                    iCommonDataCallBack.onFailure(context.getString(R.string.toast_msg_null), null);
                                }
                            }
                        }
                    } else {
                        if (null != iCommonDataCallBack) {
                            if (!TextUtils.isEmpty(errormsg)) {
                                iCommonDataCallBack.onFailure(errormsg, null);
                            } else {
                                if (!TextUtils.isEmpty(resultStr)) {
                                    Type errortype = new TypeToken<ErrorMessageBean>() {
                                    }.getType();
                                    ErrorMessageBean errorMessageBean = new Gson().fromJson(resultStr, errortype);
                                    if (null != errorMessageBean) {
                                        String errorMessage = errorMessageBean.getErrorMessage();
                                        if (!TextUtils.isEmpty(errorMessage)) {
                                            iCommonDataCallBack.onFailure(errorMessage + "", null);
                                            return;
                                        }
                                    }
                                }
                                // Reached when msg is empty and the body is empty, its
                                // ErrorMessageBean parse is null, or that bean's message is empty.
                                iCommonDataCallBack.onFailure(context.getString(R.string.toast_msg_null), null);
                            }
                        }
                    }
                } catch (Exception e) {
                    // Exceptions from reading, parsing or the caller's callbacks all end here as
                    // toast_exception.
                    e.printStackTrace();
                    if (null != iCommonDataCallBack) {
                        iCommonDataCallBack.onFailure(context.getString(R.string.toast_exception), null);
                    }
                }
            }
        });

    }

    /**
     * 将选中的用户内饰拍摄照片提交至服务器
     */
    public static void interiorSubmit(final Context context, final String reportcode, AccidentDefecterBean.DataBean dataBean, final ICommonDataCallBack iCommonDataCallBack) {
        // Matches appearanceSubmit apart from the target path, R.string.interior_go_submit. Both
        // take the DataBean nested in AccidentDefecterBean, the type getInteriorData returns.
        AccidentuploadBean accidentuploadBean = new AccidentuploadBean();
        accidentuploadBean.setReportCode(reportcode);
        accidentuploadBean.setPointCode(dataBean.getPointCode());
        accidentuploadBean.answers = new ArrayList<>();
        // Walks questions and then answers in their listed order, so the answers array follows the
        // on-page order of the checked answers.
        for (AccidentDefecterBean.DataBean.QuestionsBean questionsBean : dataBean.getQuestions()) {
            for (AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean answersBean : questionsBean.getAnswers()) {
                if (1 == answersBean.getChecked()) {
                    AccidentuploadBean.AnswersBean accidentuploadAnswersBean = new AccidentuploadBean.AnswersBean();
                    accidentuploadAnswersBean.answerCode = answersBean.getAnswerCode();
                    accidentuploadAnswersBean.questionCode = questionsBean.getQuestionCode();
                    accidentuploadAnswersBean.defectItems = answersBean.getDefectItems();
                    accidentuploadAnswersBean.photoList = answersBean.getPhotoList();
                    for (AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.PhotoListBean photoListBean : answersBean.getPhotoList()) {
                        if (null != photoListBean.getPhotoId() && photoListBean.getPhotoId().equals("CAMERA_ADD_ICON")) {
                            photoListBean.setPhotoId("");
                        }
                    }
                    // Each checked answer adds one entry and nothing removes duplicates, so two
                    // checked answers with the same answerCode under one question are both sent.
                    accidentuploadBean.answers.add(accidentuploadAnswersBean);
                }
            }
        }

        // Serialization happens after the placeholder ids are cleared, so the JSON reflects that
        // step.
        String test = new Gson().toJson(accidentuploadBean);
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(test);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Posts with setRetrofitLoading(true); the reply is handled as in appearanceSubmit.
        RetrofitClinetImpl.getInstance(context).setRetrofitLoading(true).newRetrofitClient().postJsonObject(context.getString(R.string.interior_go_submit), jsonObject, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
            @Override
            public void onFailure(Throwable e) {
                if (iCommonDataCallBack != null) {
                    iCommonDataCallBack.onFailure(context.getString(R.string.toast_port_error), null);
                }
            }

            @Override
            public void onSucceess(ResponseBody o) {
                String resultStr = null;
                try {
                    resultStr = new String(o.bytes());
                    Type type = new TypeToken<SocialDetectionResultBean>() {
                    }.getType();
                    SocialDetectionResultBean socialDetectionResultBean = new Gson().fromJson(resultStr, type);
                    String errormsg = socialDetectionResultBean.getMsg();
                    // Success needs a non-null data string plus code "200"; anything else is
                    // reported through onFailure.
                    if (null != socialDetectionResultBean && null != socialDetectionResultBean.getData()) {
                        String code = socialDetectionResultBean.getCode();
                        String msg = socialDetectionResultBean.getMsg();
                        String data = socialDetectionResultBean.getData();
                        if (!TextUtils.isEmpty(code) && code.equals("200")) {
                            if (null != iCommonDataCallBack) {
                                iCommonDataCallBack.onSuccess(data);
                            }
                        } else {
                            if (!TextUtils.isEmpty(msg)) {
                                if (null != iCommonDataCallBack) {
                                    iCommonDataCallBack.onFailure(msg, null);
                                }
                            } else {
                                if (null != iCommonDataCallBack) {
                                    iCommonDataCallBack.onFailure(context.getString(R.string.toast_msg_null), null);
                                }
                            }
                        }
                    } else {
                        if (null != iCommonDataCallBack) {
                            if (!TextUtils.isEmpty(errormsg)) {
                                iCommonDataCallBack.onFailure(errormsg, null);
                            } else {
                                // The raw body is reparsed as ErrorMessageBean only when it is
                                // non-empty; an empty body uses the fallback message directly.
                                if (!TextUtils.isEmpty(resultStr)) {
                                    Type errortype = new TypeToken<ErrorMessageBean>() {
                                    }.getType();
                                    ErrorMessageBean errorMessageBean = new Gson().fromJson(resultStr, errortype);
                                    if (null != errorMessageBean) {
                                        String errorMessage = errorMessageBean.getErrorMessage();
                                        if (!TextUtils.isEmpty(errorMessage)) {
                                            iCommonDataCallBack.onFailure(errorMessage + "", null);
                                            return;
                                        }
                                    }
                                }
                                iCommonDataCallBack.onFailure(context.getString(R.string.toast_msg_null), null);
                            }
                        }
                    }
                } catch (Exception e) {
                    // Read, parse and callback exceptions are all reported as toast_exception.
                    e.printStackTrace();
                    if (null != iCommonDataCallBack) {
                        iCommonDataCallBack.onFailure(context.getString(R.string.toast_exception), null);
                    }
                }
            }
        });

    }

    /**
     * 将选中的动力拍摄照片提交至服务器
     */
    public static void powerSubmit(final Context context, String reportCode, FireDefecterBean fireDefecterBean, final ICommonDataCallBack iCommonDataCallBack) {
        // Same body as fireupload, with no pointCode and answers from FireDefecterBean's flat
        // question list, posted to R.string.power_go_submit.
        AccidentuploadBean accidentuploadBean = new AccidentuploadBean();
        accidentuploadBean.setReportCode(reportCode);
        accidentuploadBean.answers = new ArrayList<>();
        // fireDefecterBean and its data must be non-null; a null throws here before any request is
        // made.
        for (AccidentDefecterBean.DataBean.QuestionsBean questionsBean : fireDefecterBean.data) {
            for (AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean answersBean : questionsBean.getAnswers()) {
                if (1 == answersBean.getChecked()) {
                    AccidentuploadBean.AnswersBean accidentuploadAnswersBean = new AccidentuploadBean.AnswersBean();
                    accidentuploadAnswersBean.answerCode = answersBean.getAnswerCode();
                    accidentuploadAnswersBean.questionCode = questionsBean.getQuestionCode();
                    accidentuploadAnswersBean.defectItems = answersBean.getDefectItems();
                    accidentuploadAnswersBean.photoList = answersBean.getPhotoList();
                    for (AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.PhotoListBean photoListBean : answersBean.getPhotoList()) {
                        if (null != photoListBean.getPhotoId() && photoListBean.getPhotoId().equals("CAMERA_ADD_ICON")) {
                            photoListBean.setPhotoId("");
                        }
                    }
                    accidentuploadBean.answers.add(accidentuploadAnswersBean);
                }
            }
        }

        // JSON text is reparsed to a JSONObject for postJsonObject; on a parse error jsonObject
        // stays null and is still passed on.
        String test = new Gson().toJson(accidentuploadBean);
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(test);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Posts with setRetrofitLoading(true), like the other submits.
        RetrofitClinetImpl.getInstance(context).setRetrofitLoading(true).newRetrofitClient().postJsonObject(context.getString(R.string.power_go_submit), jsonObject, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
            @Override
            public void onFailure(Throwable e) {
                if (iCommonDataCallBack != null) {
                    iCommonDataCallBack.onFailure(context.getString(R.string.toast_port_error), null);
                }
            }

            @Override
            public void onSucceess(ResponseBody o) {
                String resultStr = null;
                try {
                    resultStr = new String(o.bytes());
                    Type type = new TypeToken<SocialDetectionResultBean>() {
                    }.getType();
                    SocialDetectionResultBean socialDetectionResultBean = new Gson().fromJson(resultStr, type);
                    String errormsg = socialDetectionResultBean.getMsg();
                    // Example: {"code":"200","msg":"ok","data":"saved"} passes both checks and
                    // calls onSuccess("saved"); {"code":"200","msg":"ok"} has null data, skips
                    // this branch and ends as onFailure("ok", null).
                    if (null != socialDetectionResultBean && null != socialDetectionResultBean.getData()) {
                        String code = socialDetectionResultBean.getCode();
                        String msg = socialDetectionResultBean.getMsg();
                        String data = socialDetectionResultBean.getData();
                        if (!TextUtils.isEmpty(code) && code.equals("200")) {
                            if (null != iCommonDataCallBack) {
                                iCommonDataCallBack.onSuccess(data);
                            }
                        } else {
                            if (!TextUtils.isEmpty(msg)) {
                                if (null != iCommonDataCallBack) {
                                    iCommonDataCallBack.onFailure(msg, null);
                                }
                            } else {
                                if (null != iCommonDataCallBack) {
                                    iCommonDataCallBack.onFailure(context.getString(R.string.toast_msg_null), null);
                                }
                            }
                        }
                    } else {
                        if (null != iCommonDataCallBack) {
                            if (!TextUtils.isEmpty(errormsg)) {
                                iCommonDataCallBack.onFailure(errormsg, null);
                            } else {
                                // The ErrorMessageBean reparse runs only for a non-empty body and
                                // only after msg proved empty.
                                if (!TextUtils.isEmpty(resultStr)) {
                                    Type errortype = new TypeToken<ErrorMessageBean>() {
                                    }.getType();
                                    ErrorMessageBean errorMessageBean = new Gson().fromJson(resultStr, errortype);
                                    if (null != errorMessageBean) {
                                        String errorMessage = errorMessageBean.getErrorMessage();
                                        if (!TextUtils.isEmpty(errorMessage)) {
                                            iCommonDataCallBack.onFailure(errorMessage + "", null);
                                            return;
                                        }
                                    }
                                }
                                iCommonDataCallBack.onFailure(context.getString(R.string.toast_msg_null), null);
                            }
                        }
                    }
                } catch (Exception e) {
                    // Exceptions from any step, including the caller's callbacks, end here as
                    // toast_exception.
                    e.printStackTrace();
                    if (null != iCommonDataCallBack) {
                        iCommonDataCallBack.onFailure(context.getString(R.string.toast_exception), null);
                    }
                }
            }
        });

    }

    /**
     * 将选中的水泡拍摄照片提交至服务器
     */
    public static void waterupload(final Context context, String reportCode, WaterDefecterBean waterDefecterBean, final ICommonDataCallBack iCommonDataCallBack) {
        // Builds the water-defect body differently from the answer-based submits: every entry of
        // waterDefecterBean.data becomes one photo record, with no checked filter, so the whole
        // list is sent each time.
        WaterDefectuploadBean waterDefectuploadBean = new WaterDefectuploadBean();
        waterDefectuploadBean.reportCode = reportCode;

        ArrayList<WaterDefectuploadBean.PhotosBean> photosBeanArrayList = new ArrayList<>();
        // waterDefecterBean and its data must be non-null; an empty data list sends a body whose
        // photos list is empty.
        for (WaterDefecterBean.DataBean dataBean : waterDefecterBean.data) {
            WaterDefectuploadBean.PhotosBean photosBean = new WaterDefectuploadBean.PhotosBean();
            photosBean.checkItemCode = dataBean.checkItemCode;
            photosBean.defectValueCode = dataBean.defectValueCode;
            photosBean.photoCode = dataBean.photoCode;
            photosBean.photoId = dataBean.photoId;
            // Appending "" turns a null photoName into the text null, so this field is always a
            // string; the other five fields are copied as they are.
            photosBean.photoName = dataBean.photoName + "";
            photosBean.photoUrl = dataBean.photoUrl;
            photosBeanArrayList.add(photosBean);
        }
        // The list is assigned after the loop, so the bean's photos holds every record built above
        // in data order.
        waterDefectuploadBean.photos = photosBeanArrayList;

        // The bean becomes JSON text and then a JSONObject for postJsonObject; a reparse error
        // leaves jsonObject null and the request is still sent.
        String test = new Gson().toJson(waterDefectuploadBean);
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(test);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Posts to R.string.check_social_detect_photo_water_defect_saveinfo; the reply is handled
        // as in the other submits.
        RetrofitClinetImpl.getInstance(context).setRetrofitLoading(true).newRetrofitClient().postJsonObject(context.getString(R.string.check_social_detect_photo_water_defect_saveinfo), jsonObject, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
            @Override
            public void onFailure(Throwable e) {
                if (null != iCommonDataCallBack) {
                    iCommonDataCallBack.onFailure(context.getString(R.string.toast_port_error), null);
                }
            }

            @Override
            public void onSucceess(ResponseBody o) {
                String resultStr = null;
                try {
                    resultStr = new String(o.bytes());
                    Type type = new TypeToken<SocialDetectionResultBean>() {
                    }.getType();
                    SocialDetectionResultBean socialDetectionResultBean = new Gson().fromJson(resultStr, type);
                    String errormsg = socialDetectionResultBean.getMsg();
                    // Only a reply with non-null data and code "200" calls onSuccess, passing the
                    // data string.
                    if (null != socialDetectionResultBean && null != socialDetectionResultBean.getData()) {
                        String code = socialDetectionResultBean.getCode();
                        String msg = socialDetectionResultBean.getMsg();
                        String data = socialDetectionResultBean.getData();
                        if (!TextUtils.isEmpty(code) && code.equals("200")) {
                            if (null != iCommonDataCallBack) {
                                iCommonDataCallBack.onSuccess(data);
                            }
                        } else {
                            if (!TextUtils.isEmpty(msg)) {
                                if (null != iCommonDataCallBack) {
                                    iCommonDataCallBack.onFailure(msg, null);
                                }
                            } else {
                                if (null != iCommonDataCallBack) {
                                    iCommonDataCallBack.onFailure(context.getString(R.string.toast_msg_null), null);
                                }
                            }
                        }
                    } else {
                        if (null != iCommonDataCallBack) {
                            if (!TextUtils.isEmpty(errormsg)) {
                                iCommonDataCallBack.onFailure(errormsg, null);
                            } else {
                                // With no msg, a non-empty body is reparsed as ErrorMessageBean to
                                // find a message before the generic text is used.
                                if (!TextUtils.isEmpty(resultStr)) {
                                    Type errortype = new TypeToken<ErrorMessageBean>() {
                                    }.getType();
                                    ErrorMessageBean errorMessageBean = new Gson().fromJson(resultStr, errortype);
                                    if (null != errorMessageBean) {
                                        String errorMessage = errorMessageBean.getErrorMessage();
                                        if (!TextUtils.isEmpty(errorMessage)) {
                                            iCommonDataCallBack.onFailure(errorMessage + "", null);
                                            return;
                                        }
                                    }
                                }
                                iCommonDataCallBack.onFailure(context.getString(R.string.toast_msg_null), null);
                            }
                        }
                    }
                } catch (Exception e) {
                    // Read, parse and callback exceptions end here as toast_exception.
                    e.printStackTrace();
                    if (null != iCommonDataCallBack) {
                        iCommonDataCallBack.onFailure(context.getString(R.string.toast_exception), null);
                    }
                }
            }
        });

    }

    /**
     * 将选中的其它缺陷提交至服务器
     */
    public void otherupload(final Context context, String reportCode, final String reportCode2, OtherDefecterBean otherDefecterBean, final ICommonDataCallBack iCommonDataCallBack) {
        // Converts the other-defect items into DefectPhotoVOSBean records, each with its defect,
        // remark, photo path, source photo id and a list of marked points, and posts them to
        // R.string.check_social_detect_photo_other_defect_saveinfo.
        OtherDefecteruploadBean otherDefecteruploadBean = new OtherDefecteruploadBean();
        // The report code written into the body comes from reportCode2.
        otherDefecteruploadBean.reportCode = reportCode2;

        // A null bean, null data or an empty data list skips the loop and leaves defectPhotoVOS
        // unassigned by this method, so the request still goes out with the report code.
        if (null != otherDefecterBean
                && null != otherDefecterBean.data
                && otherDefecterBean.data.size() > 0) {
            ArrayList<OtherDefecteruploadBean.DefectPhotoVOSBean> defectPhotoVOSBeanArrayList = new ArrayList<>();
            // Items are read as CloudDetectionInfoBean's AdditionalTypeListItemBean, the element
            // type of OtherDefecterBean.data; each item yields exactly one record, in list order.
            for (CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean dataBean : otherDefecterBean.data) {
                OtherDefecteruploadBean.DefectPhotoVOSBean defectPhotoVOSBean = new OtherDefecteruploadBean.DefectPhotoVOSBean();
                defectPhotoVOSBean.photoDefect = dataBean.getPhotoDefect();
                defectPhotoVOSBean.remark = dataBean.getRemark();
                defectPhotoVOSBean.photoPath = dataBean.getPhotoPath();
                defectPhotoVOSBean.photoDefect = dataBean.getPhotoDefect();
                defectPhotoVOSBean.sourcePhotoId = dataBean.getSourcePhotoId();
                // Each record always gets a list, empty when the item has no points, so axisList
                // is never left unset by this method.
                ArrayList<OtherDefecteruploadBean.DefectPhotoVOSBean.AxisVOSBean> axisVOSBeanArrayList = new ArrayList<>();
                if (null != dataBean.getAxisList()
                        && dataBean.getAxisList().size() > 0) {
                    for (CloudDetectionInfoBean.DataBean.AdditionalPhotoListBean.AxisListBean axisListBean : dataBean.getAxisList()) {
                        OtherDefecteruploadBean.DefectPhotoVOSBean.AxisVOSBean axisVOSBean = new OtherDefecteruploadBean.DefectPhotoVOSBean.AxisVOSBean();
                        // Coordinates become strings by appending "", so whatever getAxisX and
                        // getAxisY return is sent in its string form; an item with two points
                        // yields two AxisVOSBean entries in the same order.
                        axisVOSBean.setAxisX(axisListBean.getAxisX() + "");
                        axisVOSBean.setAxisY(axisListBean.getAxisY() + "");
                        axisVOSBeanArrayList.add(axisVOSBean);
                    }
                }

                defectPhotoVOSBean.axisList = axisVOSBeanArrayList;
                defectPhotoVOSBeanArrayList.add(defectPhotoVOSBean);
            }

            // Assigned only inside the non-empty branch, after every item has been converted.
            otherDefecteruploadBean.defectPhotoVOS = defectPhotoVOSBeanArrayList;
        }

        // The bean becomes JSON text and then a JSONObject; on a reparse error jsonObject stays
        // null and is still posted.
        String test = new Gson().toJson(otherDefecteruploadBean);
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(test);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The reply is handled as in the other submits: onSuccess gets only the data string.
        RetrofitClinetImpl.getInstance(context).setRetrofitLoading(true).newRetrofitClient().postJsonObject(context.getString(R.string.check_social_detect_photo_other_defect_saveinfo), jsonObject, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
            @Override
            public void onFailure(Throwable e) {
                if (null != iCommonDataCallBack) {
                    iCommonDataCallBack.onFailure(context.getString(R.string.toast_port_error), null);
                }
            }

            @Override
            public void onSucceess(ResponseBody o) {
                String resultStr = null;
                try {
                    resultStr = new String(o.bytes());
                    Type type = new TypeToken<SocialDetectionResultBean>() {
                    }.getType();
                    SocialDetectionResultBean socialDetectionResultBean = new Gson().fromJson(resultStr, type);
                    String errormsg = socialDetectionResultBean.getMsg();
                    // Success needs non-null data plus code "200"; otherwise the failure text
                    // falls back from msg to the ErrorMessageBean message to toast_msg_null.
                    if (null != socialDetectionResultBean && null != socialDetectionResultBean.getData()) {
                        String code = socialDetectionResultBean.getCode();
                        String msg = socialDetectionResultBean.getMsg();
                        String data = socialDetectionResultBean.getData();
                        if (!TextUtils.isEmpty(code) && code.equals("200")) {
                            if (null != iCommonDataCallBack) {
                                iCommonDataCallBack.onSuccess(data);
                            }
                        } else {
                            if (!TextUtils.isEmpty(msg)) {
                                if (null != iCommonDataCallBack) {
                                    iCommonDataCallBack.onFailure(msg, null);
                                }
                            } else {
                                if (null != iCommonDataCallBack) {
                                    iCommonDataCallBack.onFailure(context.getString(R.string.toast_msg_null), null);
                                }
                            }
                        }
                    } else {
                        if (null != iCommonDataCallBack) {
                            if (!TextUtils.isEmpty(errormsg)) {
                                iCommonDataCallBack.onFailure(errormsg, null);
                            } else {
                                if (!TextUtils.isEmpty(resultStr)) {
                                    Type errortype = new TypeToken<ErrorMessageBean>() {
                                    }.getType();
                                    ErrorMessageBean errorMessageBean = new Gson().fromJson(resultStr, errortype);
                                    if (null != errorMessageBean) {
                                        String errorMessage = errorMessageBean.getErrorMessage();
                                        if (!TextUtils.isEmpty(errorMessage)) {
                                            iCommonDataCallBack.onFailure(errorMessage + "", null);
                                            return;
                                        }
                                    }
                                }
                                iCommonDataCallBack.onFailure(context.getString(R.string.toast_msg_null), null);
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any exception in reading, parsing or the callbacks is reported as
                    // toast_exception.
                    e.printStackTrace();
                    if (null != iCommonDataCallBack) {
                        iCommonDataCallBack.onFailure(context.getString(R.string.toast_exception), null);
                    }
                }
            }
        });

    }

    /**
     * 获取其它缺陷视频的智能分析结果
     */
    public void getOtherVideoAiResult(final Context context, String reportCode, final ICommonDataCallBack iCommonDataCallBack) {
        // Fetches the AI analysis result for the report's other-defect video from
        // R.string.get_other_video_analyse_result as OtherDefecterBean, the same type otherupload
        // takes.
        Map<String, String> params = new HashMap<>();
        params.put("reportCode", reportCode);
        // Passes true to setRetrofitLoading, unlike the page fetches.
        RetrofitClinetImpl.getInstance(context).setRetrofitLoading(true).newRetrofitClient().getL(context.getString(R.string.get_other_video_analyse_result), params, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
            @Override
            public void onFailure(Throwable e) {
                if (null != iCommonDataCallBack) {
                    iCommonDataCallBack.onFailure(context.getString(R.string.toast_port_error), null);
                }
            }

            @Override
            public void onSucceess(ResponseBody o) {
                String resultStr = null;
                try {
                    resultStr = new String(o.bytes());
                    Type type = new TypeToken<OtherDefecterBean>() {
                    }.getType();
                    // The whole bean goes to onSuccess when code is "200"; code and msg are read
                    // through getters here, where initotherdefectInfoMode reads the fields
                    // directly.
                    OtherDefecterBean otherDefecterBean = new Gson().fromJson(resultStr, type);
                    if (null != otherDefecterBean) {
                        String code = otherDefecterBean.getCode();
                        String msg = otherDefecterBean.getMsg();
                        if (!TextUtils.isEmpty(code) && code.equals("200")) {
                            if (null != iCommonDataCallBack) {
                                iCommonDataCallBack.onSuccess(otherDefecterBean);
                            }
                        } else {
                            if (!TextUtils.isEmpty(msg)) {
                                if (null != iCommonDataCallBack) {
                                    iCommonDataCallBack.onFailure(msg, null);
                                }
                            } else {
                                if (null != iCommonDataCallBack) {
                                    iCommonDataCallBack.onFailure(context.getString(R.string.toast_msg_null), null);
                                }
                            }
                        }
                    } else {
                        // A null parse result, from an empty or null body, is reported with
                        // toast_msg_null.
                        if (null != iCommonDataCallBack) {
                            iCommonDataCallBack.onFailure(context.getString(R.string.toast_msg_null), null);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (null != iCommonDataCallBack) {
                        iCommonDataCallBack.onFailure(context.getString(R.string.toast_exception), null);
                    }
                }
            }
        });

    }

    /**
     * 上传照片并同步获取智能识别结果
     */
    public void uploadImageAndAi(final Context context, String reportCode, File imageFile, final InterfaceManage.UICallBack mCallBack) {
        //将文件转化为RequestBody对象
        RequestBody scanPic = RequestBody.create(MediaType.parse("multipart/form-data"), imageFile);
        // Builds a multipart body with a reportCode text part and the file under the part name
        // uploadFile, sent with the file's own name. OkHttp reads the file when the request body
        // is written, so the file must still exist then.
        MultipartBody multipartBody = new MultipartBody.Builder()
                .addFormDataPart("reportCode", reportCode)
                .addFormDataPart("uploadFile", imageFile.getName(), scanPic)
                .build();
        // The target path is a string resource, so it resolves against the caller's Context.
        String url = context.getString(R.string.upload_cyp_image_sync);
        // Goes through RetrofitUtils rather than RetrofitClinetImpl, so the loading flag and
        // ResponseCallBack handling used elsewhere in this class do not apply; results come back
        // through HttpListener.
        RetrofitUtils.getInstance().uploadFile(url, multipartBody).setHttpListener(new RetrofitUtils.HttpListener() {
            @Override
            public void onSuccess(String data) {
                try {
                    // Each path ends in an mCallBack.onResponse call with 0 as first argument;
                    // success passes the parsed OtherSyncAiBean and failures pass null, so callers
                    // tell them apart by the second argument. Failures also show a Toast; success
                    // shows none.
                    if (!TextUtils.isEmpty(data)) {
                        JSONObject jsonObject = null;
                        Type type = new TypeToken<OtherSyncAiBean>() {
                        }.getType();
                        OtherSyncAiBean otherSyncAiBean = new Gson().fromJson(data, type);
                        // Success needs a parsed bean whose code is exactly "200"; writing
                        // "200".equals keeps a null code from throwing.
                        if (null != otherSyncAiBean
                                && "200".equals(otherSyncAiBean.getCode())) {
                            if (null != mCallBack) {
                                mCallBack.onResponse(0, otherSyncAiBean);
                            }
                        } else {
                            // When the reply has neither msg nor data, the raw text is reread with
                            // org.json and its top-level ErrorMessage key is shown; optString
                            // gives an empty string when that key is missing, which falls back to
                            // toast_msg_null.
                            if (TextUtils.isEmpty(otherSyncAiBean.getMsg())
                                    && otherSyncAiBean.getData() == null) {
                                try {
                                    jsonObject = new JSONObject(data);
                                    String ErrorMessage = jsonObject.optString("ErrorMessage");
                                    if (!TextUtils.isEmpty(ErrorMessage)) {
                                        Toast.makeText(context, ErrorMessage, Toast.LENGTH_SHORT).show();
                                    } else {
                                        Toast.makeText(context, context.getString(R.string.toast_msg_null), Toast.LENGTH_SHORT).show();
                                    }
                                } catch (JSONException e) {
                                    // A body that is not a JSON object lands here and shows
                                    // toast_exception; the callback below still runs.
                                    e.printStackTrace();
                                    Toast.makeText(context, context.getString(R.string.toast_exception), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                // Reached when msg is non-empty or data is present; the Toast
                                // shows msg.
                                Toast.makeText(context, otherSyncAiBean.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                            // The callback hears of the failure after the Toast, whichever branch
                            // chose the message.
                            if (null != mCallBack) {
                                mCallBack.onResponse(0, null);
                            }
                        }
                    } else {
                        // An empty body gets toast_msg_null and a null result.
                        Toast.makeText(context, context.getString(R.string.toast_msg_null), Toast.LENGTH_SHORT).show();
                        if (null != mCallBack) {
                            mCallBack.onResponse(0, null);
                        }
                    }
                } catch (Exception e) {
                    // Parse errors and exceptions thrown by the callback itself both end here with
                    // toast_exception and a null result.
                    e.printStackTrace();
                    Toast.makeText(context, context.getString(R.string.toast_exception), Toast.LENGTH_SHORT).show();
                    if (null != mCallBack) {
                        mCallBack.onResponse(0, null);
                    }
                }
            }

            @Override
            public void onError(String errorString) {
                // Transport errors show toast_port_error; errorString is not shown to the user.
                Toast.makeText(context, context.getString(R.string.toast_port_error), Toast.LENGTH_SHORT).show();
                if (null != mCallBack) {
                    mCallBack.onResponse(0, null);
                }
            }
        });

    }

    /**
     * 上传照片
     */
    public static void updateImage(final Context context, File mUploadFile, final InterfaceManage.CallBackUpdateImageResult mCallBack, boolean isShowMessageFirst) {
        // Uploads one image file as the multipart part uploadFile, sending the file name again as
        // the fileName parameter, to R.string.upload_cyp_image. It then reports the stored file's
        // relative and absolute paths, or (null, null) on any failure, through
        // CallBackUpdateImageResult.
        Map<String, String> params = new HashMap<>();
        params.put("fileName", mUploadFile.getName());
        //将文件转化为RequestBody对象
        RequestBody scanPic = RequestBody.create(MediaType.parse("multipart/form-data"), mUploadFile);
        // The part name uploadFile and the file's own name label the upload; the media type is
        // multipart/form-data, as in uploadImageAndAi.
        MultipartBody.Part part = MultipartBody.Part.createFormData("uploadFile", mUploadFile.getName(), scanPic);
        // Uses a plain retrofit2.Callback, so onResponse runs for any HTTP status and only
        // onFailure covers transport errors.
        RetrofitUtils.getInstance().upLoadImageCall(context.getString(R.string.upload_cyp_image), params, part, new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // Retrofit gives a null body for non-2xx responses, so such a reply throws
                    // here and the catch reports upload_image_failed; string() consumes the body,
                    // so it can be read only once.
                    String result = response.body().string();
                    // For an empty body the Toast sits inside the callback check, so it is shown
                    // only when mCallBack was given, unlike the other failure branches.
                    if (TextUtils.isEmpty(result)) {
                        if (null != mCallBack) {
                            Toast.makeText(context, context.getString(R.string.upload_image_failed), Toast.LENGTH_SHORT).show();
                            mCallBack.getCallBackUpdateImageResult(null, null);
                        }
                    } else {
                        JSONObject jsonObject = new JSONObject(result);
                        // optString returns an empty string for a missing key, so code.equals
                        // below cannot throw, and a reply without code is treated as a failure.
                        String code = jsonObject.optString("code");
                        String msg = jsonObject.optString("msg");
                        if (code.equals("200")) {

                            // getJSONObject throws when data is missing or not an object, even
                            // with code 200, sending the flow to the catch; optString then gives
                            // empty paths for missing keys. Example: data
                            // {"relativePath":"a/b.jpg"} calls back with ("a/b.jpg", "").
                            JSONObject data = jsonObject.getJSONObject("data");
                            String relativePath = data.optString("relativePath");
                            String absolutePath = data.optString("absolutePath");
                            if (null != mCallBack) {
                                mCallBack.getCallBackUpdateImageResult(relativePath, absolutePath);
                            }
                        } else {
                            // The server msg is shown when present; otherwise the
                            // upload_image_failed resource text is used.
                            if (TextUtils.isEmpty(msg)) {
                                Toast.makeText(context, context.getString(R.string.upload_image_failed), Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                            }
                            if (null != mCallBack) {
                                mCallBack.getCallBackUpdateImageResult(null, null);
                            }
                        }
                    }
                } catch (Exception e) {
                    // Parse errors, a null body and exceptions from the callback all end here with
                    // upload_image_failed and (null, null).
                    e.printStackTrace();
                    Toast.makeText(context, context.getString(R.string.upload_image_failed), Toast.LENGTH_SHORT).show();
                    if (null != mCallBack) {
                        mCallBack.getCallBackUpdateImageResult(null, null);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Transport failures show a fixed Chinese network-error text, not a string
                // resource, then report (null, null).
                Toast.makeText(context, "网络连接异常！", Toast.LENGTH_SHORT).show();
                if (null != mCallBack) {
                    mCallBack.getCallBackUpdateImageResult(null, null);
                }
            }
        });

    }

    /**
     * 获取其它缺陷信息
     */
    public void initotherdefectInfoMode(final Context context, String reportCode, final ICommonDataCallBack iCommonDataCallBack) {
        // Loads the saved other-defect data from
        // R.string.check_social_detect_photo_other_defect_getinfo as OtherDefecterBean, the type
        // getOtherVideoAiResult returns and otherupload takes.
        Map<String, String> params = new HashMap<>();
        params.put("reportCode", reportCode);
        // setRetrofitLoading(false), as in the other page fetches.
        RetrofitClinetImpl.getInstance(context).setRetrofitLoading(false).newRetrofitClient().getL(context.getString(R.string.check_social_detect_photo_other_defect_getinfo), params, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
            @Override
            public void onFailure(Throwable e) {
                if (null != iCommonDataCallBack) {
                    iCommonDataCallBack.onFailure(context.getString(R.string.toast_port_error), null);
                }
            }

            @Override
            public void onSucceess(ResponseBody o) {
                String resultStr = null;
                try {
                    resultStr = new String(o.bytes());
                    Type type = new TypeToken<OtherDefecterBean>() {
                    }.getType();
                    OtherDefecterBean defecterBeanInitInfo = new Gson().fromJson(resultStr, type);
                    if (null != defecterBeanInitInfo) {
                        // code and msg are read as public fields here, where getOtherVideoAiResult
                        // reads them through getters.
                        String code = defecterBeanInitInfo.code;
                        String msg = defecterBeanInitInfo.msg;
                        if (!TextUtils.isEmpty(code) && code.equals("200")) {
                            if (null != iCommonDataCallBack) {
                                // The whole bean is passed on, so its data list can be handed to
                                // otherupload unchanged.
                                iCommonDataCallBack.onSuccess(defecterBeanInitInfo);
                            }
                        } else {
                            if (!TextUtils.isEmpty(msg)) {
                                if (null != iCommonDataCallBack) {
                                    iCommonDataCallBack.onFailure(msg, null);
                                }
                            } else {
                                if (null != iCommonDataCallBack) {
                                    iCommonDataCallBack.onFailure(context.getString(R.string.toast_msg_null), null);
                                }
                            }
                        }

                    } else {
                        if (null != iCommonDataCallBack) {
                            iCommonDataCallBack.onFailure(context.getString(R.string.toast_msg_null), null);
                        }
                    }
                } catch (Exception e) {
                    // Read and parse failures end here as toast_exception.
                    e.printStackTrace();
                    if (null != iCommonDataCallBack) {
                        iCommonDataCallBack.onFailure(context.getString(R.string.toast_exception), null);
                    }
                }
            }
        });

    }

    /**
     * 获取水泡缺陷信息
     */
    public void initwaterdefectInfoMode(final Context context, String reportCode, final ICommonDataCallBack iCommonDataCallBack) {
        // Loads the water-defect photo list as WaterDefecterBean, the type waterupload takes, from
        // R.string.check_social_detect_photo_water_defect_getinfo.
        Map<String, String> params = new HashMap<>();
        params.put("reportCode", reportCode);
        // setRetrofitLoading(false), like the other page fetches.
        RetrofitClinetImpl.getInstance(context).setRetrofitLoading(false).newRetrofitClient().getL(context.getString(R.string.check_social_detect_photo_water_defect_getinfo), params, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
            @Override
            public void onFailure(Throwable e) {
                if (null != iCommonDataCallBack) {
                    iCommonDataCallBack.onFailure(context.getString(R.string.toast_port_error), null);
                }
            }

            @Override
            public void onSucceess(ResponseBody o) {
                String resultStr = null;
                try {
                    resultStr = new String(o.bytes());
                    Type type = new TypeToken<WaterDefecterBean>() {
                    }.getType();
                    // Each response builds a new bean; nothing is kept on this model.
                    WaterDefecterBean waterDefecterBean = new Gson().fromJson(resultStr, type);
                    if (null != waterDefecterBean) {
                        String code = waterDefecterBean.getCode();
                        String msg = waterDefecterBean.getMsg();
                        if (!TextUtils.isEmpty(code) && code.equals("200")) {
                            if (null != iCommonDataCallBack) {
                                // The whole bean goes to onSuccess, and waterupload sends every
                                // entry of its data list back unfiltered.
                                iCommonDataCallBack.onSuccess(waterDefecterBean);
                            }
                        } else {
                            if (!TextUtils.isEmpty(msg)) {
                                if (null != iCommonDataCallBack) {
                                    iCommonDataCallBack.onFailure(msg, null);
                                }
                            } else {
                                if (null != iCommonDataCallBack) {
                                    iCommonDataCallBack.onFailure(context.getString(R.string.toast_msg_null), null);
                                }
                            }
                        }
                    } else {
                        if (null != iCommonDataCallBack) {
                            iCommonDataCallBack.onFailure(context.getString(R.string.toast_msg_null), null);
                        }
                    }
                } catch (Exception e) {
                    // Read, parse and callback exceptions end here as toast_exception.
                    e.printStackTrace();
                    if (null != iCommonDataCallBack) {
                        iCommonDataCallBack.onFailure(context.getString(R.string.toast_exception), null);
                    }
                }
            }
        });

    }

    /**
     * 获取其它缺陷视频的智能分析状态
     */
    public void getOtherVideoAiStatus(final Context context, String reportCode, final ICommonDataCallBack iCommonDataCallBack) {
        // Fetches the AI analysis status for the report's other-defect video from
        // R.string.get_other_video_analyse_status, with reportCode as the only query parameter.
        Map<String, String> params = new HashMap<>();
        params.put("reportCode", reportCode);
        // Passes true to setRetrofitLoading, like getOtherVideoAiResult.
        RetrofitClinetImpl.getInstance(context).setRetrofitLoading(true).newRetrofitClient().getL(context.getString(R.string.get_other_video_analyse_status), params, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
            @Override
            public void onFailure(Throwable e) {
                if (null != iCommonDataCallBack) {
                    iCommonDataCallBack.onFailure(context.getString(R.string.toast_port_error), null);
                }
            }

            @Override
            public void onSucceess(ResponseBody o) {
                String resultStr = null;
                try {
                    resultStr = new String(o.bytes());
                    // Gson builds an OtherDefectGetAiStatusBean from this type token; the object
                    // is stored through a NewBaseBean variable, so only getCode and getMsg are
                    // read here, and callers receive that same object in onSuccess.
                    Type type = new TypeToken<OtherDefectGetAiStatusBean>() {
                    }.getType();
                    NewBaseBean otherDefectGetAiStatusBean = new Gson().fromJson(resultStr, type);
                    if (null != otherDefectGetAiStatusBean) {
                        String code = otherDefectGetAiStatusBean.getCode();
                        String msg = otherDefectGetAiStatusBean.getMsg();
                        // Only the exact string "200" counts as success; any other code goes to
                        // the msg fallback below.
                        if (!TextUtils.isEmpty(code) && code.equals("200")) {
                            if (null != iCommonDataCallBack) {
                                iCommonDataCallBack.onSuccess(otherDefectGetAiStatusBean);
                            }
                        } else {
                            if (!TextUtils.isEmpty(msg)) {
                                if (null != iCommonDataCallBack) {
                                    iCommonDataCallBack.onFailure(msg, null);
                                }
                            } else {
                                if (null != iCommonDataCallBack) {
                                    iCommonDataCallBack.onFailure(context.getString(R.string.toast_msg_null), null);
                                }
                            }
                        }
                    } else {
                        if (null != iCommonDataCallBack) {
                            iCommonDataCallBack.onFailure(context.getString(R.string.toast_msg_null), null);
                        }
                    }
                } catch (Exception e) {
                    // Read, parse and callback exceptions, including a failed assignment of the
                    // parsed object, end here as toast_exception.
                    e.printStackTrace();
                    if (null != iCommonDataCallBack) {
                        iCommonDataCallBack.onFailure(context.getString(R.string.toast_exception), null);
                    }
                }
            }
        });

    }


}
