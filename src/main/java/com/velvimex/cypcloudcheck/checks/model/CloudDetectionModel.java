/*
 * Sends each vehicle-check request of this screen as its own asynchronous HTTP call, and every
 * method follows the same steps. It sets flags on the client from RetrofitClinetImpl.getInstance,
 * sends a JSON body or a string map to an endpoint path taken from string resources, reads the
 * whole reply as text, parses it with Gson into a bean and passes the outcome to the caller's
 * callback. The class has no fields, so the methods share no state and can be called in any order.
 * Success is decided by a code whose expected value differs by endpoint: the string "1" for most,
 * the string "0" for quick entry and the integer 0 for both car source lookups. Transport, read
 * and JSON parse failures become fixed retry messages, and every callback is null-checked, so a
 * null listener only hides the result.
 */
package com.velvimex.cypcloudcheck.checks.model;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.velvimex.core.base.retrofit.net.CoreRetrofitClient;
import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.basecomponents.dialog.DialogUtils;
import com.velvimex.cypcloudcheck.basecomponents.interfaces.ICommonDataCallBack;
import com.velvimex.cypcloudcheck.basecomponents.interfaces.InterfaceManage;
import com.velvimex.cypcloudcheck.basecomponents.retrofit.net.RetrofitClinetImpl;
import com.velvimex.cypcloudcheck.checks.bean.CarSourceBean;
import com.velvimex.cypcloudcheck.checks.bean.CarSourceLabelBean;
import com.velvimex.cypcloudcheck.checks.bean.CloudDetectionResultBean;
import com.velvimex.cypcloudcheck.checks.bean.CloudeFollowPeopleBean;
import com.velvimex.cypcloudcheck.checks.bean.DaLanviTorDrivingLicenseOcrBean;
import com.velvimex.cypcloudcheck.checks.bean.ErrorMessageBean;
import com.velvimex.cypcloudcheck.checks.bean.SearchCarSourceBean;
import com.velvimex.cypcloudcheck.checks.bean.ShowCloudDetectionInfoBean;
import com.velvimex.cypcloudcheck.checks.contract.CloudDetectionContract;
import com.velvimex.cypcloudcheck.checks.utils.NullStringToEmptyAdapterFactory;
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
 * Each call builds its own anonymous ResponseCallBack, which captures the context and listener it
 * needs. That is why those parameters are final.
 */
public class CloudDetectionModel implements CloudDetectionContract.Model {

    /**
     * Posts the driving licence JSON and passes the bean's data string to onSuccess. A reply
     * counts as success only when it parses, has a non-null data field and has the code "1". Any
     * reply without data takes the ErrorMessageBean path below, whatever its code.
     */
    @Override
    public void saveCloudInfoMode(final Context context, JSONObject jsonObject, final ICommonDataCallBack iCommonDataCallBack) {
        // Only the loading flag is set here. The common-params flag keeps whatever value the
        // instance already holds, while the car source and follow lookups below set it to false.
        RetrofitClinetImpl.getInstance(context).setRetrofitLoading(true)
                .newRetrofitClient()
                .postJsonObject(context.getString(R.string.get_driving_license_entry_api),
                        jsonObject, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                            @Override
                            public void onSucceess(ResponseBody responseBody) {
                                try {
                                    // Reads the whole body into memory at once and decodes it with
                                    // the platform default charset, which is UTF-8 on Android. A
                                    // ResponseBody can only be read once, so every later step uses
                                    // this string.
                                    String result = new String(responseBody.bytes());
                                    Log.i("cloudCheck", " -> saveCloudInfoMode：" + result);
                                    // The anonymous TypeToken subclass records the bean type. For
                                    // a non-generic bean like this one it gives the same result as
                                    // passing the class.
                                    Type type = new TypeToken<CloudDetectionResultBean>() {
                                    }.getType();
                                    CloudDetectionResultBean cloudDetectionResultBean = new Gson().fromJson(result, type);
                                    // Data is checked before the code. {"code":"1","data":"x"}
                                    // gives onSuccess("x"), and
                                    // {"code":"2","message":"m","data":"x"} gives onFailure("m").
                                    // {"code":"1"} without data reaches neither and goes to the
                                    // error-body parse below.
                                    if (cloudDetectionResultBean != null &&
                                            cloudDetectionResultBean.getData() != null) {
                                        String code = cloudDetectionResultBean.getCode();
                                        String message = cloudDetectionResultBean.getMessage();
                                        String data = cloudDetectionResultBean.getData();
                                        // This test is null-safe in the same way as
                                        // "1".equals(code), so a missing code counts as a failure
                                        // and never throws.
                                        if (!TextUtils.isEmpty(code) && code.equals("1")) {
                                            if (iCommonDataCallBack != null) {
                                                iCommonDataCallBack.onSuccess(data);
                                            }
                                        } else {
                                            if (iCommonDataCallBack != null) {
                                                // The string concatenation turns a null message into
                                                // the text "null" instead of passing null to the
                                                // listener.
                                                iCommonDataCallBack.onFailure("" + message, null);
                                            }
                                        }
                                    } else {
                                        if (iCommonDataCallBack != null) {
                                            if (!TextUtils.isEmpty(result)) {
                                                // The same text is parsed again, this time as an
                                                // ErrorMessageBean, so a body like
                                                // {"errorMessage":"e"} with no data field reaches
                                                // the listener as "e". A body whose errorMessage is
                                                // empty or missing falls through to the fixed
                                                // message.
                                                ErrorMessageBean errorMessageBean = new Gson()
                                                        .fromJson(result, new TypeToken<ErrorMessageBean>() {
                                                        }.getType());
                                                if (errorMessageBean != null) {

                                                    String errorMessage = errorMessageBean.getErrorMessage();
                                                    if (!TextUtils.isEmpty(errorMessage)) {
                                                        iCommonDataCallBack.onFailure("" + errorMessage, null);
                                                        // This return keeps the fixed fallback below from
                                                        // being sent as a second onFailure after the
                                                        // server's error text.
                                                        return;
                                                    }
                                                }
                                            }
                                            // Reached for an empty body, for a body with neither
                                            // data nor errorMessage, and for a reply whose code is
                                            // "1" but whose data is null.
                                            iCommonDataCallBack.onFailure("提交行驶证信息未获取到成功的响应信息，请重试！！", null);
                                        }
                                    }
                                } catch (IOException | JsonParseException e) {
                                    // Catches the IOException from bytes() and the
                                    // JsonParseException from either Gson parse. Other runtime
                                    // exceptions are not caught here.
                                    e.printStackTrace();
                                    if (iCommonDataCallBack != null) {
                                        iCommonDataCallBack.onFailure("行驶证信息提交异常，请重试！", null);
                                    }
                                }
                            }

                            @Override
                            public void onFailure(Throwable throwable) {

                                // The throwable is only logged. The listener always gets a fixed
                                // message, so the throwable's own text never reaches it.
                                if (throwable != null) {
                                    Log.i("cloudCheck", " -> onFailure: " + throwable.getMessage());
                                }
                                if (iCommonDataCallBack != null) {
                                    iCommonDataCallBack.onFailure("行驶证信息提交出错，请重试！", null);
                                }
                            }
                        });
    }

    /**
     * Posts the quick-entry JSON with the loading flag false. Success here is the code "0", not
     * "1", and data is passed to onSuccess without a null check.
     */
    @Override
    public void saveQuickInfoMode(final Context context, JSONObject jsonObject, final ICommonDataCallBack iCommonDataCallBack) {

        RetrofitClinetImpl.getInstance(context).setRetrofitLoading(false).newRetrofitClient()
                .postJsonObject(context.getString(R.string.quick_entry_api),
                        jsonObject, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                            @Override
                            public void onSucceess(ResponseBody responseBody) {


                                try {
                                    // This is the same single read of the whole body as in the
                                    // other methods, so the body cannot be read again later.
                                    String result = new String(responseBody.bytes());
                                    Log.i("cloudCheck", " -> saveQuickInfoMode：" + result);
                                    Type type = new TypeToken<CloudDetectionResultBean>() {
                                    }.getType();
                                    CloudDetectionResultBean cloudDetectionResultBean = new Gson().fromJson(result, type);
                                    // A null bean, as from an empty body, is reported as a failure.
                                    if (cloudDetectionResultBean == null) {
                                        if (iCommonDataCallBack != null) {
                                            iCommonDataCallBack.onFailure("提交失败", null);
                                        }
                                        return;
                                    }
                                    // Code "0" gives onSuccess(data) and code "20020" shows a
                                    // dialog. Any other code, including a missing one, gives
                                    // onFailure with the bean's message. That message is passed as
                                    // it is, so it may be null.
                                    if (!TextUtils.isEmpty(cloudDetectionResultBean.getCode()) &&
                                            cloudDetectionResultBean.getCode().equals("0")) {
                                        String data = cloudDetectionResultBean.getData();
                                        if (iCommonDataCallBack != null) {
                                            iCommonDataCallBack.onSuccess(data);
                                        }
                                    } else if ("20020".equals(cloudDetectionResultBean.getCode())) {
                                        // On this branch the callback is not called, so the caller
                                        // gets neither onSuccess nor onFailure. The user instead
                                        // sees a one-button dialog shown with the request's
                                        // context, and its click listener is empty.
                                        DialogUtils.showMessageDialogWithOneButttonNoTITLE(context,
                                                "",
                                                "老板,此车已在您的库存中.",
                                                "确定", new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                    }
                                                });
                                    } else {
                                        if (iCommonDataCallBack != null) {
                                            // Unlike the other methods, this one adds no ""
                                            // prefix, so the listener may receive null here.
                                            iCommonDataCallBack.onFailure(cloudDetectionResultBean.getMessage(), null);
                                        }
                                    }
                                } catch (IOException | JsonParseException e) {
                                    // Read and parse failures share the same fixed text as the
                                    // null-bean case and the transport failure, so the listener
                                    // cannot tell these three cases apart.
                                    e.printStackTrace();
                                    if (iCommonDataCallBack != null) {
                                        iCommonDataCallBack.onFailure("提交失败", null);
                                    }
                                }
                            }

                            @Override
                            public void onFailure(Throwable throwable) {
                                if (throwable != null) {
                                    Log.i("throwable-->", "onFailure: " + throwable.getMessage());
                                }
                                if (iCommonDataCallBack != null) {
                                    iCommonDataCallBack.onFailure("提交失败", null);
                                }
                            }
                        });
    }


    /**
     * Fetches a saved inspection by reportCode through getL with a one-entry map and the loading
     * flag on. With code "1" the data bean is handed over even if it is null.
     */
    @Override
    public void showCloudInfoMode(final Context context, String reportCode,
                                  final InterfaceManage.CallBackShowCloudDetection showCloudDetection) {

        Map<String, String> map = new HashMap<String, String>();
        // HashMap accepts a null value, so a null reportCode is stored as it is, and getL decides
        // how it is sent.
        map.put("reportCode", reportCode);

        // As with the two saves, only the loading flag is set here and the common-params flag is
        // left unchanged.
        RetrofitClinetImpl.getInstance(context).setRetrofitLoading(true).newRetrofitClient()
                .getL(context.getString(R.string.get_cloud_detection_entry_show_api),
                        map, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                            @Override
                            public void onSucceess(ResponseBody responseBody) {
                                try {
                                    String result = new String(responseBody.bytes());
                                    Log.i("cloudCheck", " -> showCloudInfoMode：" + result);
                                    Type type = new TypeToken<ShowCloudDetectionInfoBean>() {
                                    }.getType();
                                    // This is the only parse that registers
                                    // NullStringToEmptyAdapterFactory. Every other method uses a
                                    // plain new Gson(), which leaves JSON null values as null
                                    // fields.
                                    ShowCloudDetectionInfoBean showCloudDetectionInfoBean = new GsonBuilder().
                                            registerTypeAdapterFactory(new NullStringToEmptyAdapterFactory())
                                            .create().fromJson(result, type);
                                    if (showCloudDetectionInfoBean != null) {
                                        String code = showCloudDetectionInfoBean.getCode();
                                        String message = showCloudDetectionInfoBean.getMessage();
                                        // With code "1" the listener receives getData() directly,
                                        // possibly null. With any other code it receives the
                                        // message with a "" prefix.
                                        if (!TextUtils.isEmpty(code) && code.equals("1")) {
                                            ShowCloudDetectionInfoBean.DataBean data = showCloudDetectionInfoBean.getData();
                                            if (showCloudDetection != null) {
                                                showCloudDetection.onCallBackShowCloudDetection(data);
                                            }
                                        } else {
                                            if (showCloudDetection != null) {
                                                showCloudDetection.onCallBackShowCloudDetectionFailure("" + message);
                                            }
                                        }
                                    } else {
                                        // Reached when the body parses to null, as an empty body
                                        // does. A body that is not valid JSON throws instead and
                                        // lands in the catch.
                                        if (showCloudDetection != null) {
                                            showCloudDetection.onCallBackShowCloudDetectionFailure("行驶证信息获取失败，请重试！");
                                        }
                                    }

                                } catch (IOException | JsonParseException e) {
                                    e.printStackTrace();
                                    if (showCloudDetection != null) {
                                        showCloudDetection.onCallBackShowCloudDetectionFailure("行驶证信息获取异常，请重试！");
                                    }
                                }

                            }

                            @Override
                            public void onFailure(Throwable throwable) {
                                if (throwable != null) {
                                    Log.i("throwable-->", "onFailure: " + throwable.getMessage());
                                }
                                if (showCloudDetection != null) {
                                    showCloudDetection.onCallBackShowCloudDetectionFailure("行驶证信息获取出错，请重试！");
                                }
                            }
                        });
    }


    /**
     * Searches car sources by user fields with both flags false and the loading flag off. It
     * converts each hit into a CarSourceBean.DataBean, so the listener gets the same element type
     * as from loadCarSourceMode.
     */
    public void getCarSourceList(final Context context, String userType, String cityCodeID,
                                 String userName, String uMobile, String UserMemberCode,
                                 final InterfaceManage.ICallBackCarSource carSource) {

        // jsonObject starts as null but is assigned before any put, so it is never null when the
        // request is sent.
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            JSONObject searchTxt = new JSONObject();
            // org.json's put removes the key when the value is null. For example, a null userName
            // makes "UserName" simply missing from searchTxt.
            searchTxt.put("UserType", userType);
            searchTxt.put("CityCodeID", cityCodeID);
            searchTxt.put("UserName", userName);
            searchTxt.put("UMobile", uMobile);
            searchTxt.put("Tag", 1);
            searchTxt.put("UserMemberCode", UserMemberCode);
            // searchTxt is stored as a string, so the body carries JSON text inside a string, such
            // as {"searchTxt":"{\"UserType\":\"a\",...,\"Tag\":1,...}"}, not a nested object. Tag
            // is always the number 1.
            jsonObject.put("searchTxt", searchTxt.toString());
        } catch (JSONException e) {
            // If a put throws, the request is still sent with jsonObject as built so far. Since
            // searchTxt is added last, that object is then empty.
            e.printStackTrace();
        }

        // Unlike the saves, this request sets the common-params flag to false before
        // newRetrofitClient builds the client.
        RetrofitClinetImpl.getInstance(context)
                .setRetrofitLoading(false)
                .setRetrofitIsAddCommonParams(false)
                .newRetrofitClient()
                .postJsonObject(context.getString(R.string.get_car_source_info_search_api),
                        jsonObject, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                            @Override
                            public void onSucceess(ResponseBody responseBody) {
                                try {
                                    String result = new String(responseBody.bytes());
                                    Log.i("cloudCheck", " -> getCarSourceList：" + result);
                                    Type type = new TypeToken<SearchCarSourceBean>() {
                                    }.getType();
                                    // The code on this bean is compared as a number, unlike the
                                    // string codes used elsewhere in the class.
                                    SearchCarSourceBean carSourceBean = new Gson().fromJson(result, type);
                                    List<CarSourceBean.DataBean> list = new ArrayList<>();
                                    // The order of branches decides the outcome. Code 0 is success
                                    // even with no data, and 20001 gets a fixed no-results text
                                    // instead of the server's message. Any other code passes
                                    // getMsg() without a prefix, and a null bean gets its own
                                    // fixed text.
                                    if (carSourceBean != null && carSourceBean.getCode() == 0) {
                                        List<SearchCarSourceBean.DataBean> searchBeanData = carSourceBean.getData();
                                        // A null searchBeanData leaves the list empty. The loop copies only
                                        // four fields from each search result into the
                                        // CarSourceBean.DataBean shape, so callers of both car
                                        // source methods receive the same element type.
                                        for (int i = 0; searchBeanData != null && i < searchBeanData.size(); i++) {
                                            CarSourceBean.DataBean dataBean = new CarSourceBean.DataBean();
                                            dataBean.setSLongName(searchBeanData.get(i).getSLongName());
                                            dataBean.setSCarSourceID(searchBeanData.get(i).getSCarSourceID());
                                            dataBean.setUserMemberCode(searchBeanData.get(i).getUserMemberCode());
                                            dataBean.setUID(searchBeanData.get(i).getUID());
                                            list.add(dataBean);
                                        }
                                        if (carSource != null) {
                                            // The list is a new ArrayList built for each reply and
                                            // is never null. The listener can get an empty list
                                            // but never null on this path.
                                            carSource.onSuccessCarSourceResult(list);
                                        }
                                    } else if (carSourceBean != null && carSourceBean.getCode() == 20001) {
                                        //没有查询到车源信息
                                        if (carSource != null) {
                                            carSource.onFailureCarSourceResult("无搜索结果，请确认车源！");
                                        }
                                    } else if (carSourceBean != null) {
                                        if (carSource != null) {
                                            // getMsg() is passed as it is, so the listener may
                                            // receive null for a reply that has a code but no msg.
                                            carSource.onFailureCarSourceResult(carSourceBean.getMsg());
                                        }
                                    } else {
                                        if (carSource != null) {
                                            carSource.onFailureCarSourceResult("车源信息查询无结果");
                                        }
                                    }
                                } catch (IOException | JsonParseException e) {
                                    e.printStackTrace();
                                    if (carSource != null) {
                                        carSource.onFailureCarSourceResult("车源信息查询异常，请重试！");
                                    }
                                }
                            }

                            @Override
                            public void onFailure(Throwable throwable) {
                                if (throwable != null) {
                                    Log.i("throwable-->", "onFailure: " + throwable.getMessage());
                                }
                                if (carSource != null) {
                                    carSource.onFailureCarSourceResult("车源信息查询出错，请重试！");
                                }
                            }
                        });

    }


    /**
     * Looks up people by userName through postL with both flags false. Success needs code "1" and
     * a non-null data list, which is stricter than loadFollowPeopleMode: that method passes the
     * list on even when it is null.
     */
    public void getFollowPeopleList(final Context context, String userName, final InterfaceManage.ICallBack iCallBack) {

        Map<String, String> map = new HashMap<String, String>();
        // A null userName is stored in the map as it is, and postL decides how it is sent.
        map.put("userName", userName);
        // The loading flag is false here, the same as in the other lookup methods in this class.
        RetrofitClinetImpl.getInstance(context).setRetrofitLoading(false)
                .setRetrofitIsAddCommonParams(false).newRetrofitClient()
                .postL(context.getString(R.string.get_cloud_follow_people_list_api),
                        map, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                            @Override
                            public void onSucceess(ResponseBody responseBody) {
                                try {
                                    String result = new String(responseBody.bytes());
                                    Log.i("cloudCheck", " -> getFollowPeopleList：" + result);
                                    Type type = new TypeToken<CloudeFollowPeopleBean>() {
                                    }.getType();
                                    CloudeFollowPeopleBean followPeopleBean = new Gson().fromJson(result, type);
                                    if (followPeopleBean != null) {
                                        String code = followPeopleBean.getCode();
                                        String message = followPeopleBean.getMessage();
                                        // The code must be present and equal to "1". Any other
                                        // code, including a missing one, reports the message with
                                        // a "" prefix.
                                        if (!TextUtils.isEmpty(code) && code.equals("1")) {
                                            List<CloudeFollowPeopleBean.DataBean> peopleList = followPeopleBean.getData();
                                            // {"code":"1","message":"m"} gives
                                            // onCallBackFailure("m"), while {"code":"1","data":[]}
                                            // gives onCallBackSuccess with an empty list. So an
                                            // empty list counts as success but a missing one does
                                            // not.
                                            if (iCallBack != null && peopleList != null) {
                                                iCallBack.onCallBackSuccess(peopleList);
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
                                            // Reached when the body parses to null, for example
                                            // when it is empty. Text that is not JSON throws and
                                            // goes to the catch instead.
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
                                    Log.i("throwable-->", "onFailure: " + throwable.getMessage());
                                }
                                if (iCallBack != null) {
                                    iCallBack.onCallBackFailure("从检人信息查询出错，请重试！");
                                }
                            }
                        });

    }


    /**
     * Loads car sources for userId through getL with both flags false. Code 0 passes getData()
     * straight through, so the listener may get null here, unlike in getCarSourceList.
     */
    @Override
    public void loadCarSourceMode(final Context context, String userId, final InterfaceManage.ICallBackCarSource iCallBack) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("userId", userId);
        // As in getCarSourceList, the common-params flag is set to false for this request.
        RetrofitClinetImpl.getInstance(context).setRetrofitLoading(false)
                .setRetrofitIsAddCommonParams(false).newRetrofitClient()
                .getL(context.getString(R.string.get_car_source_info_api),
                        map, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {

                            @Override
                            public void onSucceess(ResponseBody responseBody) {
                                try {
                                    String result = new String(responseBody.bytes());
                                    Log.i("cloudCheck", " -> loadCarSourceMode：" + result);
                                    Type type = new TypeToken<CarSourceBean>() {
                                    }.getType();
                                    // This parses into CarSourceBean, whose numeric code is read
                                    // as an int below, not as a string.
                                    CarSourceBean carSourceBean = new Gson().fromJson(result, type);
                                    if (carSourceBean != null) {
                                        int code = carSourceBean.getCode();
                                        String msg = carSourceBean.getMsg();
                                        // Only 0 counts as success. Every other value reports msg
                                        // with a "" prefix, so a missing msg becomes the text
                                        // "null".
                                        if (code == 0) {
                                            List<CarSourceBean.DataBean> carlist = carSourceBean.getData();
                                            if (iCallBack != null) {
                                                iCallBack.onSuccessCarSourceResult(carlist);
                                            }
                                        } else {
                                            if (iCallBack != null) {
                                                // This is the server's own message. The fixed texts
                                                // are used only for a null bean, read or parse
                                                // errors, and transport failures.
                                                iCallBack.onFailureCarSourceResult("" + msg);
                                            }
                                        }
                                    } else {
                                        if (iCallBack != null) {
                                            iCallBack.onFailureCarSourceResult("未请求到车源信息！");
                                        }
                                    }
                                } catch (IOException | JsonParseException e) {
                                    e.printStackTrace();
                                    if (iCallBack != null) {
                                        iCallBack.onFailureCarSourceResult("车源信息获取异常，请重试！");
                                    }
                                }
                            }

                            @Override
                            public void onFailure(Throwable throwable) {
                                if (throwable != null) {
                                    Log.i("throwable-->", "onFailure: " + throwable.getMessage());
                                }
                                if (iCallBack != null) {
                                    iCallBack.onFailureCarSourceResult("车源信息获取出错，请重试！");
                                }
                            }
                        });
    }


    /**
     * Loads labels for a modelCode. An empty body parses to a null bean and is reported as a
     * callback failure.
     */
    @Override
    public void loadCarSourceLable(final Context context, String modelCode, final InterfaceManage.ICallBackCarSourcelabel iCallBack) {
        // modelCode is the only query parameter. Both flags are false, and code "1" passes
        // getData() on unchecked, so the label list may be null.
        Map<String, String> map = new HashMap<String, String>();
        map.put("modelCode", modelCode);
        // This uses the same flags as the other lookups: the loading flag false and the
        // common-params flag false.
        RetrofitClinetImpl.getInstance(context).setRetrofitLoading(false)
                .setRetrofitIsAddCommonParams(false).newRetrofitClient()
                .getL(context.getString(R.string.get_car_source_label_info_api),
                        map, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {

                            @Override
                            public void onSucceess(ResponseBody responseBody) {
                                try {
                                    String result = new String(responseBody.bytes());
                                    Log.i("cloudCheck", " -> loadCarSourceLable：" + result);
                                    Type type = new TypeToken<CarSourceLabelBean>() {
                                    }.getType();
                                    CarSourceLabelBean carSourceBean = new Gson().fromJson(result, type);
                                    if (carSourceBean == null) {
                                        if (iCallBack != null) {
                                            // The text for a null bean matches the
                                            // transport-failure text in onFailure. Read and parse
                                            // errors use a different text, so the message
                                            // separates those two groups.
                                            iCallBack.onFailureCarSourcelabelResult("车源标签信息查询出错，请重试！");
                                        }
                                        return;
                                    }
                                    // "1".equals is null-safe, so a missing code goes to the
                                    // failure branch. There the message becomes "null" when it is
                                    // also missing.
                                    if ("1".equals(carSourceBean.getCode())) {
                                        List<CarSourceLabelBean.DataBean> carlist = carSourceBean.getData();
                                        if (iCallBack != null) {
                                            iCallBack.onSuccessCarSourcelabelResult(carlist);
                                        }
                                    } else {
                                        if (iCallBack != null) {
                                            iCallBack.onFailureCarSourcelabelResult("" + carSourceBean.getMessage());
                                        }
                                    }
                                } catch (IOException | JsonParseException e) {
                                    e.printStackTrace();
                                    if (iCallBack != null) {
                                        iCallBack.onFailureCarSourcelabelResult("车源标签信息查询异常，请重试！");
                                    }
                                }
                            }

                            @Override
                            public void onFailure(Throwable throwable) {
                                if (throwable != null) {
                                    Log.i("throwable-->", "onFailure: " + throwable.getMessage());
                                }
                                if (iCallBack != null) {
                                    iCallBack.onFailureCarSourcelabelResult("车源标签信息查询出错，请重试！");
                                }
                            }
                        });

    }


    /**
     * Loads the default people list for uid through getL with both flags false. With code "1" it
     * passes getData() even if it is null, so the listener must accept a null list.
     */
    @Override
    public void loadFollowPeopleMode(final Context context, String uid, final InterfaceManage.ICallBack iCallBack) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("uid", uid);
        // This endpoint differs from the one in getFollowPeopleList, and the request goes through
        // getL rather than postL.
        RetrofitClinetImpl.getInstance(context).setRetrofitLoading(false)
                .setRetrofitIsAddCommonParams(false).newRetrofitClient()
                .getL(context.getString(R.string.get_cloud_follow_people_default_list_api),
                        map, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {

                            @Override
                            public void onSucceess(ResponseBody responseBody) {
                                try {
                                    String result = new String(responseBody.bytes());
                                    Log.i("cloudCheck", " -> loadFollowPeopleMode：" + result);
                                    Type type = new TypeToken<CloudeFollowPeopleBean>() {
                                    }.getType();
                                    CloudeFollowPeopleBean followPeopleBean = new Gson().fromJson(result, type);
                                    if (followPeopleBean == null) {
                                        if (iCallBack != null) {
                                            iCallBack.onCallBackFailure("获取从检人信息出错，请重试！");
                                        }
                                        return;
                                    }
                                    // A missing code is null-safe here and counts as failure, the
                                    // same as any other code that is not "1".
                                    if ("1".equals(followPeopleBean.getCode())) {
                                        List<CloudeFollowPeopleBean.DataBean> defolist = followPeopleBean.getData();
                                        if (iCallBack != null) {
                                            // defolist may be null or empty, and both are reported
                                            // as success.
                                            iCallBack.onCallBackSuccess(defolist);
                                        }
                                    } else {
                                        if (iCallBack != null) {
                                            iCallBack.onCallBackFailure("" + followPeopleBean.getMessage());
                                        }
                                    }
                                } catch (IOException | JsonParseException e) {
                                    e.printStackTrace();
                                    if (iCallBack != null) {
                                        iCallBack.onCallBackFailure("获取从检人信息异常，请重试！");
                                    }
                                }
                            }

                            @Override
                            public void onFailure(Throwable throwable) {
                                if (throwable != null) {
                                    Log.i("throwable-->", "onFailure: " + throwable.getMessage());
                                }
                                if (iCallBack != null) {
                                    iCallBack.onCallBackFailure("获取从检人信息出错，请重试！");
                                }
                            }
                        });

    }


    /**
     * Posts the licence image payload for OCR with the loading indicator on. The whole
     * DaLanviTorDrivingLicenseOcrBean is passed on success, not just its data.
     */
    @Override
    public void upLoadOcrRecognizeImg(final Context context, JSONObject jsonObject,
                                      final InterfaceManage.ICallBackUploadOcrImg callBackUploadOcrImg) {

        // Posts the image JSON for OCR. The common-params flag is left as the instance has it, the
        // same as in the other three methods that set only the loading flag.
        RetrofitClinetImpl.getInstance(context).setRetrofitLoading(true).newRetrofitClient()
                .postJsonObject(context.getString(R.string.check_get_driving_licence_ocr_api), jsonObject,
                        new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                            @Override
                            public void onSucceess(ResponseBody responseBody) {
                                try {
                                    // The body is read once into text, the same as in every other
                                    // method, before it is parsed.
                                    String text = new String(responseBody.bytes());
                                    Log.i("cloudCheck", " -> upLoadOcrRecognizeImg：" + text);
                                    // The bean is parsed with a Class rather than a TypeToken,
                                    // which gives the same result for a non-generic type. No
                                    // NullStringToEmptyAdapterFactory is used here.
                                    DaLanviTorDrivingLicenseOcrBean drivingLicenseBean = new Gson()
                                            .fromJson(text, DaLanviTorDrivingLicenseOcrBean.class);
                                    // There is no null check before getCode(). An empty body gives
                                    // a null bean, the call throws NullPointerException, and the
                                    // broad catch below turns it into the fixed upload-exception
                                    // text.
                                    if ("1".equals(drivingLicenseBean.getCode())) {
                                        if (callBackUploadOcrImg != null) {
                                            callBackUploadOcrImg.onSuccessUploadOcrImg(drivingLicenseBean);
                                        }
                                    } else {
                                        if (callBackUploadOcrImg != null) {
                                            callBackUploadOcrImg.onFailureUploadOcrImg("" + drivingLicenseBean.getMessage());
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    // This catch takes any Exception, which is broader than the
                                    // IOException and JsonParseException pair caught elsewhere.
                                    // That is how null-bean and other runtime errors also end up
                                    // in onFailureUploadOcrImg.
                                    if (callBackUploadOcrImg != null) {
                                        callBackUploadOcrImg.onFailureUploadOcrImg("上传行驶证照片异常，请重试!");
                                    }
                                }
                            }

                            @Override
                            public void onFailure(Throwable throwable) {
                                if (throwable != null) {
                                    Log.i("throwable-->", "onFailure: " + throwable.getMessage());
                                }
                                if (callBackUploadOcrImg != null) {
                                    // Transport failures get a different fixed text from the
                                    // exception path above, so the two kinds of failure can be
                                    // told apart by their message.
                                    callBackUploadOcrImg.onFailureUploadOcrImg("上传行驶证照片出错，请重试!");
                                }
                            }
                        });
    }
}
