/*
 * Wraps the backend calls of a vehicle inspection flow: submitting driving-license details, quick
 * entry, fetching a saved inspection by report code, searching and loading car sources and their
 * labels, searching and loading inspector lists, and uploading an image for OCR. Each method
 * builds its request parameters and hands them to RetrofitClinetImpl, choosing whether a loading
 * indicator is shown. It gets the raw ResponseBody back in an anonymous
 * CoreRetrofitClient.ResponseCallBack, which reads it to a string, logs it, parses it with Gson
 * into a bean and uses the bean's code to choose the success or failure method of the caller's
 * callback. The class has no fields, so calls share no state and can run in any order.
 */
package com.velvimex.socialdetection.checks.model;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.velvimex.core.base.retrofit.net.CoreRetrofitClient;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.dialog.DialogUtils;
import com.velvimex.socialdetection.basecomponents.interfaces.ICommonDataCallBack;
import com.velvimex.socialdetection.basecomponents.interfaces.InterfaceManage;
import com.velvimex.socialdetection.basecomponents.retrofit.net.RetrofitClinetImpl;
import com.velvimex.socialdetection.basecomponents.utils.LogComUtil;
import com.velvimex.socialdetection.checks.bean.CarSourceBean;
import com.velvimex.socialdetection.checks.bean.CarSourceLabelBean;
import com.velvimex.socialdetection.checks.bean.CloudDetectionResultBean;
import com.velvimex.socialdetection.checks.bean.CloudeFollowPeopleBean;
import com.velvimex.socialdetection.checks.bean.DaLanviTorDrivingLicenseOcrBean;
import com.velvimex.socialdetection.checks.bean.ErrorMessageBean;
import com.velvimex.socialdetection.checks.bean.SearchCarSourceBean;
import com.velvimex.socialdetection.checks.bean.ShowCloudDetectionInfoBean;
import com.velvimex.socialdetection.checks.contract.CloudDetectionContract;
import com.velvimex.socialdetection.checks.utils.NullStringToEmptyAdapterFactory;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Function:云检车检以及数据获取
 */
public class CloudDetectionModel implements CloudDetectionContract.Model {
    /**
     * Posts the driving-license JSON to the license entry endpoint with the loading indicator
     * shown. It reports success only when the parsed result has a non-null data string and code
     * "1", and passes that data string on; every other outcome ends in onFailure with a message,
     * as long as iCallBack is not null.
     */
    @Override
    public void saveCloudInfoMode(final Context context, JSONObject postInfoJsonObj, final ICommonDataCallBack iCallBack) {
        // The result arrives through the anonymous ResponseCallBack: onSucceess for any delivered
        // body and onFailure for transport errors, so exactly one of the two branches below runs
        // per request.
        RetrofitClinetImpl.getInstance(context).setShowLoading(true).build().postJsonObject(context.getString(R.string.get_driving_license_entry_api), postInfoJsonObj, new CoreRetrofitClient.ResponseCallBack() {
            @Override
            public void onSucceess(Object rsp) {
                // The cast assumes the client delivers an okhttp3 ResponseBody; handleResponse
                // does all parsing so onSucceess stays a thin adapter.
                handleResponse((ResponseBody) rsp);
            }

            public void handleResponse(ResponseBody rsp) {
                // Kept outside the try so the error-body fallback below can overwrite it with the
                // second parse's message.
                String errorTip = null;
                try {
                    // bytes() reads the whole body into memory and consumes it, so the body can be
                    // read only once; the string is decoded with the platform default charset,
                    // which is UTF-8 on Android.
                    String info = new String(rsp.bytes());
                    LogComUtil.debug("cloudCheck", " -> saveCloudInfoMode：" + info);
                    // The anonymous TypeToken subclass captures the bean type for Gson; a plain
                    // class literal would work here too since the type has no generics.
                    Type type = new TypeToken<CloudDetectionResultBean>() {
                    }.getType();
                    Gson gson = new Gson();
                    // Gson returns null for an empty body, which leads to the error-body fallback
                    // below. Malformed JSON throws JsonSyntaxException, which the catch below
                    // takes with IOException.
                    CloudDetectionResultBean resultBean = gson.fromJson(info, type);
                    // Captured before the data check so that a body with a message but null data
                    // still reports that message. For example
                    // {"code":"0","message":"x","data":null} skips the branch below and ends in
                    // onFailure("x").
                    errorTip = resultBean != null ? resultBean.getMessage() : null;
                    if (resultBean != null && resultBean.getData() != null) {
                        String resultCode = resultBean.getCode();
                        String message = resultBean.getMessage();
                        String data = resultBean.getData();
                        // Code "1" means success for this endpoint; a missing or empty code counts
                        // as failure. Prefixing with an empty string means the callback gets a
                        // String even when the message is null, in which case it receives the text
                        // "null".
                        if (!TextUtils.isEmpty(resultCode) && resultCode.equals("1")) {
                            if (iCallBack != null) {
                                iCallBack.onSuccess(data);
                            }
                        } else {
                            if (iCallBack != null) {
                                iCallBack.onFailure("" + message, null);
                            }
                        }
                    } else {
                        if (iCallBack != null) {
                            if (!TextUtils.isEmpty(errorTip)) {
                                iCallBack.onFailure(errorTip, null);
                            } else {

                                // fall back to the error body format
                                if (!TextUtils.isEmpty(info)) {
                                    // Re-parses the same body text as ErrorMessageBean, a second
                                    // response shape whose text is read through getErrorMessage,
                                    // for replies that carry neither data nor message in the
                                    // result format.
                                    Gson gsonError = new Gson();
                                    Type type2 = new TypeToken<ErrorMessageBean>() {
                                    }.getType();
                                    ErrorMessageBean errorMessageBean = gsonError.fromJson(info, type2);
                                    if (errorMessageBean != null) {
                                        errorTip = errorMessageBean.getErrorMessage();

                                        if (!TextUtils.isEmpty(errorTip)) {
                                            iCallBack.onFailure("" + errorTip, null);
                                            // Returning here keeps the generic message below from
                                            // being sent as a second failure callback.
                                            return;
                                        }
                                    }
                                }

                                // Reached when neither response shape yields any text, for example
                                // a JSON body like {} that parses into a bean with all fields
                                // null.
                                iCallBack.onFailure("提交行驶证信息未获取到成功的响应信息，请重试！！", null);
                            }
                        }
                    }
                } catch (IOException | JsonParseException e) {
                    e.printStackTrace();
                    if (iCallBack != null) {
                        iCallBack.onFailure("行驶证信息提交异常，请重试！", null);
                    }
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                if (throwable != null) {
                    LogComUtil.debug("cloudCheck", " -> onFailure: " + throwable.getMessage());
                }
                if (iCallBack != null) {
                    iCallBack.onFailure("行驶证信息提交出错，请重试！", null);
                }

            }
        });
    }

    /**
     * Posts quick-entry JSON without a loading indicator. Unlike saveCloudInfoMode, success here
     * is code "0", and code "20020" shows a dialog instead of calling back.
     */
    @Override
    public void saveQuickInfoMode(final Context context, JSONObject postInfoJsonObj, final ICommonDataCallBack iCallBack) {
        RetrofitClinetImpl.getInstance(context).setShowLoading(false).build().postJsonObject(context.getString(R.string.quick_entry_api), postInfoJsonObj, new CoreRetrofitClient.ResponseCallBack() {
            @Override
            public void onSucceess(Object rsp) {
                // Delegates to handleResponse, which reads, parses and dispatches the body in one
                // place.
                handleResponse((ResponseBody) rsp);
            }

            public void handleResponse(ResponseBody rsp) {
                try {
                    // Consumes the body once; the resulting string is both logged and parsed.
                    String info = new String(rsp.bytes());
                    LogComUtil.debug("cloudCheck", " -> saveQuickInfoMode：" + info);

                    Type type = new TypeToken<CloudDetectionResultBean>() {
                    }.getType();
                    Gson gson = new Gson();
                    // Parsed with a plain Gson, so fields missing from the JSON stay null in the
                    // bean.
                    CloudDetectionResultBean resultBean = gson.fromJson(info, type);
                    // A null bean, as from an empty body, is reported as a failure.
                    if (resultBean == null) {
                        if (iCallBack != null) {
                            iCallBack.onFailure("提交失败", null);
                        }
                        return;
                    }
                    // Code "0" is success; the data string is passed on even when it is null.
                    if (!TextUtils.isEmpty(resultBean.getCode()) && resultBean.getCode().equals("0")) {
                        String data = resultBean.getData();
                        if (iCallBack != null) {
                            iCallBack.onSuccess(data);
                        }
                    } else if ("20020".equals(resultBean.getCode())) {
                        // the car is already in stock
                        DialogUtils.showMessageDialogWithOneButttonNoTITLE(context, "", "老板,此车已在您的库存中.", "确定", new View.OnClickListener() {
                            // The dialog's button listener does nothing beyond dismissal, and
                            // iCallBack gets neither onSuccess nor onFailure for code "20020", so
                            // a caller waiting for a result gets no callback in this case.
                            @Override
                            public void onClick(View v) {
                            }
                        });
                    } else {
                        if (iCallBack != null) {
                            // The server message is passed as is, so it can be null when the body
                            // carries no message.
                            iCallBack.onFailure(resultBean.getMessage(), null);
                        }
                    }
                } catch (IOException | JsonParseException e) {
                    e.printStackTrace();
                    if (iCallBack != null) {
                        iCallBack.onFailure("提交失败", null);
                    }

                }

            }

            @Override
            public void onFailure(Throwable throwable) {
                // Logged under a different tag from the success path's cloudCheck tag.
                if (throwable != null) {
                    LogComUtil.debug("throwable-->", "onFailure: " + throwable.getMessage());
                }
                if (iCallBack != null) {
                    iCallBack.onFailure("提交失败", null);
                }
            }
        });

    }

    /**
     * Fetches a saved inspection by reportCode with a GET request and the loading indicator shown,
     * then hands the parsed data bean to the callback on code "1".
     */
    @Override
    public void showCloudInfoMode(Context context, String reportCode, final InterfaceManage.CallBackShowCloudDetection callBack) {
        // The single query parameter; a null reportCode is still put into the HashMap, which
        // allows null values.
        Map<String, String> map = new HashMap<>();
        map.put("reportCode", reportCode);
        // getL sends the map as request parameters of a GET call, unlike the JSON posts above.
        RetrofitClinetImpl.getInstance(context).setShowLoading(true).build().getL(context.getString(R.string.get_cloud_detection_entry_show_api), map, new CoreRetrofitClient.ResponseCallBack() {
            @Override
            public void onSucceess(Object rsp) {
                handleResponse((ResponseBody) rsp);
            }

            public void handleResponse(ResponseBody rsp) {
                try {
                    // The body is read and consumed here once.
                    String info = new String(rsp.bytes());
                    LogComUtil.debug("cloudCheck", " -> showCloudInfoMode：" + info);
                    // This is the only parse in the class that registers
                    // NullStringToEmptyAdapterFactory; the other methods parse with a default
                    // Gson.
                    Gson gson = new GsonBuilder().registerTypeAdapterFactory(new NullStringToEmptyAdapterFactory()).create();
                    Type type = new TypeToken<ShowCloudDetectionInfoBean>() {
                    }.getType();
                    ShowCloudDetectionInfoBean showCloudDetectionInfoBean = gson.fromJson(info, type);
                    if (showCloudDetectionInfoBean != null) {
                        String code = showCloudDetectionInfoBean.getCode();
                        String message = showCloudDetectionInfoBean.getMessage();
                        if (!TextUtils.isEmpty(code) && code.equals("1")) {
                            // getData may be null even with code "1", and it is passed to the
                            // callback unchecked.
                            ShowCloudDetectionInfoBean.DataBean bean = showCloudDetectionInfoBean.getData();
                            if (callBack != null) {
                                callBack.onCallBackShowCloudDetection(bean);
                            }
                        } else {
                            if (callBack != null) {
                                // A non-"1" code reports the server message; a null message
                                // becomes the text "null".
                                callBack.onCallBackShowCloudDetectionFailure("" + message);
                            }
                        }
                    } else {
                        if (callBack != null) {
                            // A null bean comes from an empty body, which Gson parses to null.
                            callBack.onCallBackShowCloudDetectionFailure("行驶证信息获取失败，请重试！");
                        }
                    }
                } catch (IOException | JsonParseException e) {
                    e.printStackTrace();
                    if (callBack != null) {
                        callBack.onCallBackShowCloudDetectionFailure("行驶证信息获取异常，请重试！");
                    }
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                if (throwable != null) {
                    LogComUtil.debug("throwable-->", "onFailure: " + throwable.getMessage());
                }
                if (callBack != null) {
                    callBack.onCallBackShowCloudDetectionFailure("行驶证信息获取出错，请重试！");
                }
            }
        });
    }

    /**
     * Searches car sources for a user and converts the search items into CarSourceBean.DataBean,
     * so callers receive the same list type as from loadCarSourceMode through the shared
     * ICallBackCarSource.
     */
    public void searchCarSourceMode(Context context, String userType, String cityCode, String userName,
                                    String userPhone, String userMemberCode, final InterfaceManage.ICallBackCarSource callback) {
        // Declared outside the try so the request below can still use it if building the
        // parameters fails.
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            // The search fields are built as their own object and then stored as a JSON string
            // under searchTxt, not as a nested object, so the server receives one string field.
            JSONObject jsonParams = new JSONObject();
            jsonParams.put("UserType", userType);
            jsonParams.put("CityCodeID", cityCode);
            jsonParams.put("UserName", userName);
            jsonParams.put("UMobile", userPhone);
            // Tag is always sent as the number 1; no caller argument changes it.
            jsonParams.put("Tag", 1);
            jsonParams.put("UserMemberCode", userMemberCode);
            jsonObject.put("searchTxt", jsonParams.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The loading indicator is hidden and the request is marked not cancelable before build.
        RetrofitClinetImpl.getInstance(context).setShowLoading(false).setCancelable(false).build().postJsonObject(context.getString(R.string.get_car_source_info_search_api), jsonObject, new CoreRetrofitClient.ResponseCallBack() {
            @Override
            public void onSucceess(Object rsp) {
                handleResponse((ResponseBody) rsp);
            }

            public void handleResponse(ResponseBody rsp) {
                try {
                    String info = new String(rsp.bytes());
                    LogComUtil.debug("cloudCheck", " -> getCarSourceList：" + info);
                    Type type = new TypeToken<SearchCarSourceBean>() {
                    }.getType();
                    Gson gson = new Gson();
                    // getCode on this bean is compared as an int below, unlike the string codes of
                    // the other result beans.
                    SearchCarSourceBean bean = gson.fromJson(info, type);
                    List<CarSourceBean.DataBean> carSourceBeanList = new ArrayList<>();
                    // This endpoint uses numeric codes: 0 is success and 20001 means no results.
                    // A null data list leaves the result empty.
                    if (bean != null && bean.getCode() == 0) {
                        List<SearchCarSourceBean.DataBean> data = bean.getData();
                        // The null check sits in the loop condition, so a null list skips the loop
                        // and the callback gets an empty list instead of null.
                        for (int i = 0; data != null && i < data.size(); i++) {
                            CarSourceBean.DataBean dataBean = new CarSourceBean.DataBean();
                            dataBean.setSLongName(data.get(i).getSLongName());
                            // Concatenating with an empty string turns the numeric id into text,
                            // for example 123 becomes "123".
                            dataBean.setSCarSourceID(data.get(i).getSCarSourceID() + "");
                            dataBean.setUserMemberCode(data.get(i).getUserMemberCode());
                            dataBean.setUID(data.get(i).getUID());
                            carSourceBeanList.add(dataBean);
                        }
                        if (callback != null) {
                            callback.onSuccessCarSourceResult(carSourceBeanList);
                        }
                    } else if (bean != null && bean.getCode() == 20001) {
                        if (callback != null) {
                            callback.onFailureCarSourceResult("无搜索结果，请确认车源！");
                        }
                    } else {
                        // Any other code reports the server's msg when a bean exists; only a null
                        // bean, from an empty body, gets the fixed no-result message.
                        if (bean != null && callback != null) {
                            callback.onFailureCarSourceResult(bean.getMsg());
                        } else {
                            if (callback != null) {
                                callback.onFailureCarSourceResult("车源信息查询无结果");
                            }
                        }
                    }
                } catch (IOException | JsonParseException e) {
                    // Any read or parse error reports the same search error message.
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onFailureCarSourceResult("车源信息查询异常，请重试！");
                    }
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                if (throwable != null) {
                    LogComUtil.debug("throwable-->", "onFailure: " + throwable.getMessage());
                }
                if (callback != null) {
                    callback.onFailureCarSourceResult("车源信息查询出错，请重试！");
                }
            }
        });
    }

    /**
     * Looks up inspector candidates by name; the client form-encodes it.
     */
    public void searchFollowPeopleMode(Context context, String userName, final InterfaceManage.ICallBack iCallBack) {
        // The name is the only parameter; an empty name is still sent as is.
        Map<String, String> map = new HashMap<>();
        map.put("userName", userName);
        // postL is used instead of postJsonObject, so the map goes to the client as a map and not
        // as a JSON object.
        RetrofitClinetImpl.getInstance(context).setShowLoading(false).setCancelable(false).build().postL(context.getString(R.string.get_cloud_follow_people_list_api), map, new CoreRetrofitClient.ResponseCallBack() {
            @Override
            public void onSucceess(Object rsp) {
                handleResponse((ResponseBody) rsp);
            }

            public void handleResponse(ResponseBody rsp) {
                try {
                    String info = new String(rsp.bytes());
                    LogComUtil.debug("cloudCheck", " -> getFollowPeopleList：" + info);
                    Type type = new TypeToken<CloudeFollowPeopleBean>() {
                    }.getType();
                    Gson gson = new Gson();
                    // Uses the same bean type as loadFollowPeopleMode, so both paths pass the same
                    // list type to ICallBack.
                    CloudeFollowPeopleBean followPeopleBean = gson.fromJson(info, type);
                    if (followPeopleBean != null) {
                        String code = followPeopleBean.getCode();
                        String message = followPeopleBean.getMessage();
                        if (!TextUtils.isEmpty(code) && code.equals("1")) {
                            List<CloudeFollowPeopleBean.DataBean> dataBeanList = followPeopleBean.getData();
                            // Code "1" with a null list is reported as a failure with the server
                            // message, which differs from loadFollowPeopleMode, where the same
                            // body counts as success.
                            if (iCallBack != null && dataBeanList != null) {
                                iCallBack.onCallBackSuccess(dataBeanList);
                            } else {
                                if (iCallBack != null) {
                                    iCallBack.onCallBackFailure("" + message);
                                }
                            }
                        } else {
                            if (iCallBack != null) {
                                iCallBack.onCallBackFailure("" + message);
                            }
                        }

                    } else {
                        if (iCallBack != null) {
                            // Reached only when Gson returns null, which is the empty-body case.
                            iCallBack.onCallBackFailure("未查询到从检人信息！");
                        }
                    }
                } catch (IOException | JsonParseException e) {
                    e.printStackTrace();
                    if (iCallBack != null) {
                        iCallBack.onCallBackFailure("从检人信息查询异常，请重试！");
                    }
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                if (throwable != null) {
                    LogComUtil.debug("throwable-->", "onFailure: " + throwable.getMessage());
                }
                if (iCallBack != null) {
                    iCallBack.onCallBackFailure("从检人信息查询出错，请重试！");
                }
            }
        });
    }

    /**
     * Loads the car sources of a user with a GET call and passes the server's list straight
     * through on code 0, without the conversion that searchCarSourceMode needs.
     */
    @Override
    public void loadCarSourceMode(Context context, String userid, final InterfaceManage.ICallBackCarSource callback) {
        Map<String, String> map = new HashMap<>();
        map.put("userId", userid);
        // No loading indicator and not cancelable, the same settings as the two search calls.
        RetrofitClinetImpl.getInstance(context).setShowLoading(false).setCancelable(false).build().getL(context.getString(R.string.get_car_source_info_api), map, new CoreRetrofitClient.ResponseCallBack() {
            @Override
            public void onSucceess(Object rsp) {
                handleResponse((ResponseBody) rsp);
            }

            public void handleResponse(ResponseBody rsp) {
                try {
                    String info = new String(rsp.bytes());
                    LogComUtil.debug("cloudCheck", " -> loadCarSourceMode：" + info);
                    Type type = new TypeToken<CarSourceBean>() {
                    }.getType();
                    Gson gson = new Gson();
                    CarSourceBean carSourceBean = gson.fromJson(info, type);
                    if (carSourceBean != null) {
                        // The code is a primitive int, so a body without a code field parses to 0
                        // and counts as success.
                        int code = carSourceBean.getCode();
                        String msg = carSourceBean.getMsg();
                        if (code == 0) {
                            // The list is passed as parsed and may be null, unlike
                            // searchCarSourceMode, which always passes a list.
                            List<CarSourceBean.DataBean> carSourceBeanList = carSourceBean.getData();
                            if (callback != null) {
                                callback.onSuccessCarSourceResult(carSourceBeanList);
                            }
                        } else {
                            if (callback != null) {
                                callback.onFailureCarSourceResult("" + msg);
                            }
                        }
                    } else {
                        if (callback != null) {
                            callback.onFailureCarSourceResult("未请求到车源信息！");
                        }
                    }
                } catch (IOException | JsonParseException e) {
                    // Covers read failures and malformed JSON alike.
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onFailureCarSourceResult("车源信息获取异常，请重试！");
                    }
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                if (throwable != null) {
                    LogComUtil.debug("throwable-->", "onFailure: " + throwable.getMessage());
                }
                if (callback != null) {
                    callback.onFailureCarSourceResult("车源信息获取出错，请重试！");
                }
            }
        });
    }

    /**
     * Loads the labels of a car model by modelCode. Success needs both code "1" and a non-empty
     * data list; any other reply goes through the same error-body fallback used by
     * saveCloudInfoMode.
     */
    @Override
    public void loadCarSourceLable(Context context, String modelCodeId, final InterfaceManage.ICallBackCarSourcelabel callBack) {
        Map<String, String> map = new HashMap<>();
        map.put("modelCode", modelCodeId);
        RetrofitClinetImpl.getInstance(context).setShowLoading(false).setCancelable(false).build().getL(context.getString(R.string.get_car_source_label_info_api), map, new CoreRetrofitClient.ResponseCallBack() {
            @Override
            public void onSucceess(Object rsp) {
                handleResponse((ResponseBody) rsp);
            }

            public void handleResponse(ResponseBody rsp) {
                try {
                    String info = new String(rsp.bytes());
                    LogComUtil.debug("cloudCheck", " -> loadCarSourceLable：" + info);
                    Type type = new TypeToken<CarSourceLabelBean>() {
                    }.getType();
                    Gson gson = new Gson();
                    CarSourceLabelBean carsourcelabelBean = gson.fromJson(info, type);
                    // Stays null unless the error-body parse below supplies a message.
                    String errorTip = null;
                    // An empty list counts like a missing one: {"code":"1","data":[]} skips this
                    // branch, finds no errorMessage in the fallback and ends in the generic label
                    // message.
                    if (carsourcelabelBean != null && carsourcelabelBean.getData() != null && carsourcelabelBean.getData().size() > 0) {

                        String resultCode = carsourcelabelBean.getCode();
                        String message = carsourcelabelBean.getMessage();
                        // With a non-empty list, a code other than "1" reports the server message.
                        if (!TextUtils.isEmpty(resultCode) && resultCode.equals("1")) {
                            List<CarSourceLabelBean.DataBean> carSourcelabelBean = carsourcelabelBean.getData();
                            if (callBack != null) {
                                callBack.onSuccessCarSourcelabelResult(carSourcelabelBean);
                            }
                        } else {
                            if (callBack != null) {
                                callBack.onFailureCarSourcelabelResult("" + message);
                            }
                        }
                    } else {
                        // fall back to the error body format
                        if (!TextUtils.isEmpty(info)) {
                            Gson gsonError = new Gson();
                            Type type2 = new TypeToken<ErrorMessageBean>() {
                            }.getType();
                            // Second parse of the same body text, for replies that only carry an
                            // errorMessage field.
                            ErrorMessageBean errorMessageBean = gsonError.fromJson(info, type2);
                            if (errorMessageBean != null) {
                                errorTip = errorMessageBean.getErrorMessage();

                                if (!TextUtils.isEmpty(errorTip)) {
                                    if (callBack != null) {
                                        callBack.onFailureCarSourcelabelResult("" + errorTip);
                                    }
                                    // Returns so the generic message below does not fire a second
                                    // failure.
                                    return;
                                }
                            }
                        }

                        if (callBack != null) {
                            // Final fallback when neither response shape gives any text.
                            callBack.onFailureCarSourcelabelResult("未获取到车源标签的查询信息，请重试！");
                        }
                    }

                } catch (IOException | JsonParseException e) {
                    // Read and parse errors share one fixed label message.
                    e.printStackTrace();
                    if (callBack != null) {
                        callBack.onFailureCarSourcelabelResult("车源标签信息查询异常，请重试！");
                    }
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                if (throwable != null) {
                    LogComUtil.debug("throwable-->", "onFailure: " + throwable.getMessage());
                }
                if (callBack != null) {
                    callBack.onFailureCarSourcelabelResult("车源标签信息查询出错，请重试！");
                }
            }
        });
    }

    /**
     * Loads the default inspector list for a uid. An empty body is reported as a failure, and a
     * null data list is passed on as success.
     */
    @Override
    public void loadFollowPeopleMode(Context context, String uid, final InterfaceManage.ICallBack iCallBack) {
        // The uid goes in as the only GET parameter.
        Map<String, String> map = new HashMap<>();
        map.put("uid", uid);
        // Same client settings as the other list loads: no loading indicator and not cancelable.
        RetrofitClinetImpl.getInstance(context).setShowLoading(false).setCancelable(false).build().getL(context.getString(R.string.get_cloud_follow_people_default_list_api), map, new CoreRetrofitClient.ResponseCallBack() {
            @Override
            public void onSucceess(Object rsp) {
                handleResponse((ResponseBody) rsp);
            }

            public void handleResponse(ResponseBody rsp) {
                try {
                    String info = new String(rsp.bytes());
                    LogComUtil.debug("cloudCheck", " -> loadFollowPeopleMode：" + info);
                    Type type = new TypeToken<CloudeFollowPeopleBean>() {
                    }.getType();
                    Gson gson = new Gson();
                    CloudeFollowPeopleBean followPeopleBean = gson.fromJson(info, type);
                    // Checked first with an early return, so the code below can read the bean
                    // without further null checks.
                    if (followPeopleBean == null) {
                        if (iCallBack != null) {
                            iCallBack.onCallBackFailure("获取从检人信息出错，请重试！");
                        }
                        return;
                    }
                    String code = followPeopleBean.getCode();
                    // Comparing from the literal side makes a null code a failure instead of a
                    // NullPointerException.
                    if ("1".equals(code)) {
                        List<CloudeFollowPeopleBean.DataBean> followPeopleList = followPeopleBean.getData();
                        if (iCallBack != null) {
                            iCallBack.onCallBackSuccess(followPeopleList);
                        }
                    } else {
                        if (iCallBack != null) {
                            // The server message is prefixed with an empty string, so a null
                            // message arrives as the text "null".
                            iCallBack.onCallBackFailure("" + followPeopleBean.getMessage());
                        }
                    }
                } catch (IOException | JsonParseException e) {
                    // Read and parse errors share one fixed message.
                    e.printStackTrace();
                    if (iCallBack != null) {
                        iCallBack.onCallBackFailure("获取从检人信息异常，请重试！");
                    }
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                if (throwable != null) {
                    LogComUtil.debug("throwable-->", "onFailure: " + throwable.getMessage());
                }
                if (iCallBack != null) {
                    iCallBack.onCallBackFailure("获取从检人信息出错，请重试！");
                }
            }
        });
    }

    /**
     * Uploads driving-license image JSON for OCR with the loading indicator shown, against a base
     * URL that can be overridden, and passes the whole parsed OCR bean to the callback on code
     * "1".
     */
    @Override
    public void upLoadOcrRecognizeImg(Context context, JSONObject postJsonOcr, final InterfaceManage.ICallBackUploadOcrImg callBack) {
        // The base URL comes from the socialdetection.api.url system property, with a built-in
        // default used when the property is unset.
        String url = System.getProperty("socialdetection.api.url", "https://npi.example/detect/cloud/");
        // setBaseUrl is applied before build, so this request goes to the chosen base URL and not
        // to the one the other methods use.
        RetrofitClinetImpl.getInstance(context)
                .setShowLoading(true)
                .setBaseUrl(url)
                .build().postJsonObject(context.getString(R.string.check_get_driving_licence_ocr_api), postJsonOcr, new CoreRetrofitClient.ResponseCallBack() {
                    @Override
                    public void onSucceess(Object rsp) {
                        handleResponse((ResponseBody) rsp);
                    }

                    public void handleResponse(ResponseBody rsp) {
                        try {
                            String info = new String(rsp.bytes());
                            LogComUtil.debug("cloudCheck", " -> upLoadOcrRecognizeImg：" + info);
                            Gson gson = new Gson();
                            // Parsed with a class literal instead of a TypeToken; the effect is
                            // the same for this type, which has no generics.
                            DaLanviTorDrivingLicenseOcrBean ocrBean = gson.fromJson(info, DaLanviTorDrivingLicenseOcrBean.class);
                            // Success is code "1"; the bean is used here without a null check, so
                            // an empty body leads to an exception that the catch below handles.
                            if ("1".equals(ocrBean.getCode())) {

                                if (callBack != null) {
                                    callBack.onSuccessUploadOcrImg(ocrBean);
                                }
                            } else {
                                // A non-empty server message is preferred; otherwise the fixed
                                // upload message is used.
                                if (ocrBean.getMessage() != null && !ocrBean.getMessage().equals("")) {
                                    callBack.onFailureUploadOcrImg("" + ocrBean.getMessage());
                                } else {
                                    callBack.onFailureUploadOcrImg("上传行驶证照片异常，请重试!");
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (callBack != null) {
                                callBack.onFailureUploadOcrImg("上传行驶证照片异常，请重试!");
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        if (throwable != null) {
                            LogComUtil.debug("throwable-->", "onFailure: " + throwable.getMessage());
                        }
                        if (callBack != null) {
                            callBack.onFailureUploadOcrImg("上传行驶证照片出错，请重试!");
                        }
                    }
                });
    }

}
