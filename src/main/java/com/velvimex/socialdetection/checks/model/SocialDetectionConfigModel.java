/*
 * Loads social-detection settings and leads the user through a three-step choice: service shop,
 * then product, then report code. Each step is a network call whose answer feeds the next.
 * getSocialDetectionProductAndReport fetches shops and either takes the only one or shows a
 * picker. It then calls getSocialDetectionProduct with that shopId, which in the same way reaches
 * getSocialDetectionReport with shopId and productId. ICallBack is passed down unchanged, so the
 * caller hears back through onCallBackSuccess with the report code or through onCallBackFailure
 * from whichever step failed. getCloudDetectionConfig stands apart and fetches a config bean for a
 * reportCode.
 */
package com.velvimex.socialdetection.checks.model;

import android.content.Context;
import android.text.TextUtils;

import com.velvimex.core.base.retrofit.net.CoreRetrofitClient;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.interfaces.InterfaceManage;
import com.velvimex.socialdetection.basecomponents.retrofit.net.RetrofitClinetImpl;
import com.velvimex.socialdetection.checks.bean.SocialDetectionConfigBean;
import com.velvimex.socialdetection.checks.bean.SocialDetectionProductBean;
import com.velvimex.socialdetection.checks.bean.SocialDetectionReportBean;
import com.velvimex.socialdetection.checks.bean.SocialDetectionShopBean;
import com.velvimex.socialdetection.checks.utils.PickerViewUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

public class SocialDetectionConfigModel {

    /**
     * 获取配置
     */
    public void getCloudDetectionConfig(final Context context,
                                        String reportCode,
                                        final InterfaceManage.ICallBack iCallBack) {
        //请求获取配置
        HashMap<String, String> map = new HashMap<>();
        // reportCode is the only parameter this request sends.
        map.put("reportCode", reportCode);
        // Unlike the RingCar requests, this setup is not wrapped in a try, so an exception thrown
        // while building the request propagates to the caller of this method.
        RetrofitClinetImpl.getInstance(context)
                .setRetrofitLoading(true)
                .newRetrofitClient()
                .getL(context.getString(R.string.check_social_detect_entry_getconfig_new),
                        map,
                        new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                            @Override
                            public void onFailure(Throwable t) {
                                // A failed request reports the port-error string, never a server
                                // message.
                                if (iCallBack != null) {
                                    iCallBack.onCallBackFailure(context.getString(R.string.toast_port_error));
                                }
                            }

                            @Override
                            public void onSucceess(ResponseBody body) {
                                try {
                                    String result = new String(body.bytes());
                                    Type type = new TypeToken<SocialDetectionConfigBean>() {
                                    }.getType();
                                    SocialDetectionConfigBean bean = (SocialDetectionConfigBean) NBSGsonInstrumentation.fromJson(new Gson(), result, type);
                                    if (null != bean) {
                                        String code = bean.getCode();
                                        String message = bean.getMsg();
                                        SocialDetectionConfigBean.DataBean data = bean.getData();
                                        // Success needs code "200" and non-null data. The whole
                                        // bean, not only its data, is passed to onCallBackSuccess.
                                        if (!TextUtils.isEmpty(code) && code.equals("200")) {//请求成功
                                            if (null != data) {
                                                if (iCallBack != null) {
                                                    iCallBack.onCallBackSuccess(bean);
                                                }
                                            } else {
                                                if (iCallBack != null) {
                                                    // String concatenation turns a null message into the
                                                    // text "null", so a "200" reply that has neither
                                                    // data nor msg reports the word null.
                                                    iCallBack.onCallBackFailure("" + message);
                                                }
                                            }
                                        } else {
                                            // For any code other than "200" the server msg is
                                            // preferred, and only an empty or missing msg falls
                                            // back to the null-message string.
                                            if (!TextUtils.isEmpty(message)) {
                                                if (iCallBack != null) {
                                                    iCallBack.onCallBackFailure("" + message);
                                                }
                                            } else {
                                                if (iCallBack != null) {
                                                    iCallBack.onCallBackFailure(context.getString(R.string.toast_msg_null));
                                                }
                                            }
                                        }
                                    } else {
                                        if (iCallBack != null) {
                                            iCallBack.onCallBackFailure(context.getString(R.string.toast_msg_null));
                                        }
                                    }
                                } catch (Exception e) {
                                    // Any exception while reading or parsing, including a Gson
                                    // syntax error, ends in the generic exception message.
                                    e.printStackTrace();
                                    if (iCallBack != null) {
                                        iCallBack.onCallBackFailure(context.getString(R.string.toast_exception));
                                    }
                                }
                            }
                        });
    }

    /**
     * Holds the picker created by the latest shop or product step. Each of those steps replaces it
     * with a new one, so the field reflects only the most recent list.
     */
    public PickerViewUtils pickerViewUtils;
    /**
     * volatile makes the double-checked locking in getInstance hand other threads a fully built
     * instance.
     */
    private static volatile SocialDetectionConfigModel instance = null;

    private SocialDetectionConfigModel() {
    }

    /**
     * The first null check avoids taking the lock once the instance exists. The second check, made
     * under the class lock, stops two threads that both saw null from each creating an instance.
     */
    public static SocialDetectionConfigModel getInstance() {
        if (instance == null) {
            synchronized (SocialDetectionConfigModel.class) {
                if (instance == null) {
                    instance = new SocialDetectionConfigModel();
                }
            }
        }
        return instance;
    }


    /**
     * 单个PickerView
     */
    public void getSocialDetectionProductAndReport(final Context context,
                                                   final InterfaceManage.ICallBack callBack) {
        //网络请求，获取服务商户
        HashMap<String, String> map = new HashMap<>();
        // The shop request sends an empty parameter map; the server decides which shops are
        // returned.
        RetrofitClinetImpl.getInstance(context)
                .setRetrofitLoading(true)
                .newRetrofitClient()
                .getL(context.getString(R.string.check_social_detect_entry_getshop),
                        map,
                        new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                            @Override
                            public void onFailure(Throwable t) {
                                if (null != callBack) {
                                    callBack.onCallBackFailure(context.getString(R.string.toast_port_error));
                                }
                            }

                            @Override
                            public void onSucceess(ResponseBody body) {
                                try {
                                    String result = new String(body.bytes());
                                    Type type = new TypeToken<SocialDetectionShopBean>() {
                                    }.getType();
                                    SocialDetectionShopBean bean = (SocialDetectionShopBean) NBSGsonInstrumentation.fromJson(new Gson(), result, type);
                                    if (null != bean) {
                                        String code = bean.getCode();
                                        String message = bean.getMsg();
                                        final List<SocialDetectionShopBean.DataBean> dataBean = bean.getData();
                                        if (!TextUtils.isEmpty(code) && code.equals("200")) {//请求成功
                                            // A missing or empty shop list, even under code "200",
                                            // goes to onCallBackFailure with the server message.
                                            if (null != dataBean && dataBean.size() > 0) {//请求数据成功
                                                // The selection step runs only when a callback was
                                                // given. With a null callBack, a valid shop list
                                                // leads to nothing further, not even the picker.
                                                if (null != callBack) {
                                                    pickerViewUtils = new PickerViewUtils(context);
                                                    final ArrayList<String> data = new ArrayList<>();
                                                    if (null != dataBean && dataBean.size() > 0) {
                                                        // Names are collected in the same order as dataBean,
                                                        // so a position in data is also that shop's position
                                                        // in dataBean.
                                                        for (SocialDetectionShopBean.DataBean b : dataBean) {
                                                            data.add(b.getShopName());
                                                        }
                                                        if (data.size() == 1) {//如果只有一个数据，那么不需要逻辑上的弹框选择了，直接去操作
                                                            getSocialDetectionProduct(context, dataBean.get(0).getShopId(), callBack);
                                                        } else {
                                                            // The picker hands back the chosen name as text, not
                                                            // its index, so that text has to be mapped back to a
                                                            // shop.
                                                            pickerViewUtils.goToSinglePickerView("服务商户", data, new PickerViewUtils.InterfaceContentGoBack() {
                                                                @Override
                                                                public void contentBack(String content) {
                                                                    // indexOf turns the chosen name back into a
                                                                    // position. For names [A, B, C] and the choice B it
                                                                    // gives 1, and dataBean.get(1) supplies the shopId.
                                                                    // With duplicate names it returns the first match,
                                                                    // so any shop sharing a name resolves to the
                                                                    // earliest one's shopId.
                                                                    int size = data.indexOf(content);
                                                                    String shopId = dataBean.get(size).getShopId();
                                                                    // The product step receives the same callBack, so
                                                                    // whatever it reports is what the original caller
                                                                    // sees.
                                                                    getSocialDetectionProduct(context, shopId, callBack);
                                                                }
                                                            });
                                                        }
                                                    }
                                                }
                                            } else {
                                                if (callBack != null) {
                                                    callBack.onCallBackFailure("" + message);
                                                }
                                            }
                                        } else {
                                            if (!TextUtils.isEmpty(message)) {
                                                if (callBack != null) {
                                                    callBack.onCallBackFailure("" + message);
                                                }
                                            } else {
                                                if (callBack != null) {
                                                    callBack.onCallBackFailure(context.getString(R.string.toast_msg_null));
                                                }
                                            }
                                        }
                                    } else {
                                        if (callBack != null) {
                                            callBack.onCallBackFailure(context.getString(R.string.toast_msg_null));
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    if (callBack != null) {
                                        callBack.onCallBackFailure(context.getString(R.string.toast_exception));
                                    }
                                }
                            }
                        });
    }

    /**
     * 云报告第二步，获取产品
     */
    public void getSocialDetectionProduct(final Context context,
                                          final String shopId,
                                          final InterfaceManage.ICallBack callBack) {
        //网络请求
        HashMap<String, String> map = new HashMap<>();
        // shopId is captured as final because the product step needs it again when it calls the
        // report step.
        map.put("shopId", shopId);
        RetrofitClinetImpl.getInstance(context)
                .setRetrofitLoading(true)
                .newRetrofitClient()
                .getL(context.getString(R.string.check_social_detect_entry_getproduct),
                        map,
                        new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                            @Override
                            public void onFailure(Throwable t) {
                                if (null != callBack) {
                                    callBack.onCallBackFailure(context.getString(R.string.toast_port_error));
                                }
                            }

                            @Override
                            public void onSucceess(ResponseBody body) {
                                try {
                                    String result = new String(body.bytes());
                                    Type type = new TypeToken<SocialDetectionProductBean>() {
                                    }.getType();
                                    SocialDetectionProductBean bean = (SocialDetectionProductBean) NBSGsonInstrumentation.fromJson(new Gson(), result, type);
                                    if (null != bean) {
                                        String code = bean.getCode();
                                        String message = bean.getMsg();
                                        final List<SocialDetectionProductBean.DataBean> dataBean = bean.getData();
                                        if (!TextUtils.isEmpty(code) && code.equals("200")) {//请求成功
                                            // As with shops, a missing or empty product list under
                                            // code "200" is reported as a failure with the server
                                            // message.
                                            if (null != dataBean && dataBean.size() > 0) {//请求数据成功
                                                if (callBack != null) {
                                                    // This replaces the picker created by the shop step,
                                                    // leaving pickerViewUtils pointing at the product
                                                    // picker.
                                                    pickerViewUtils = new PickerViewUtils(context);
                                                    final ArrayList<String> data = new ArrayList<>();
                                                    if (null != dataBean && dataBean.size() > 0) {
                                                        for (SocialDetectionProductBean.DataBean b : dataBean) {
                                                            // Product names follow dataBean's order, which keeps
                                                            // each name's position equal to its product's
                                                            // position.
                                                            data.add(b.getProductName());
                                                        }
                                                        if (data.size() == 1) {//只有第一个数据的时候，就不用弹框选择了，直接去下一步
                                                            // A single product skips the picker. Its productId
                                                            // goes on together with the shopId kept from the
                                                            // shop step.
                                                            getSocialDetectionReport(context, shopId, dataBean.get(0).getProductId(), callBack);
                                                        } else {
                                                            pickerViewUtils.goToSinglePickerView("产品", data, new PickerViewUtils.InterfaceContentGoBack() {
                                                                @Override
                                                                public void contentBack(String content) {
                                                                    // This uses the same name-to-position mapping as the
                                                                    // shop picker: the first product whose name equals
                                                                    // the choice supplies the productId.
                                                                    int size = data.indexOf(content);
                                                                    String productId = dataBean.get(size).getProductId();
                                                                    getSocialDetectionReport(context, shopId, productId, callBack);
                                                                }
                                                            });
                                                        }
                                                    }
                                                }
                                            } else {
                                                if (callBack != null) {
                                                    callBack.onCallBackFailure("" + message);
                                                }
                                            }
                                        } else {
                                            if (!TextUtils.isEmpty(message)) {
                                                if (callBack != null) {
                                                    callBack.onCallBackFailure("" + message);
                                                }
                                            } else {
                                                if (callBack != null) {
                                                    callBack.onCallBackFailure(context.getString(R.string.toast_msg_null));
                                                }
                                            }
                                        }
                                    } else {
                                        if (callBack != null) {
                                            callBack.onCallBackFailure(context.getString(R.string.toast_msg_null));
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    if (callBack != null) {
                                        callBack.onCallBackFailure(context.getString(R.string.toast_exception));
                                    }
                                }
                            }
                        });
    }

    /**
     * 根据shopId和productId获取报告编号
     */
    public void getSocialDetectionReport(final Context context,
                                         final String shopId,
                                         String productId,
                                         final InterfaceManage.ICallBack callBack) {
        //网络请求
        HashMap<String, String> map = new HashMap<>();
        map.put("shopId", shopId);
        // Both ids are sent. This step posts the map with postJson, unlike the earlier steps,
        // which use getL.
        map.put("productId", productId);
        RetrofitClinetImpl.getInstance(context)
                .setRetrofitLoading(true)
                .newRetrofitClient()
                .postJson(context.getString(R.string.check_social_detect_entry_getreport),
                        map,
                        new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                            @Override
                            public void onFailure(Throwable t) {
                                if (callBack != null) {
                                    callBack.onCallBackFailure(context.getString(R.string.toast_port_error));
                                }
                            }

                            @Override
                            public void onSucceess(ResponseBody body) {
                                try {
                                    String result = new String(body.bytes());
                                    Type type = new TypeToken<SocialDetectionReportBean>() {
                                    }.getType();
                                    SocialDetectionReportBean bean = (SocialDetectionReportBean) NBSGsonInstrumentation.fromJson(new Gson(), result, type);
                                    if (null != bean) {
                                        String code = bean.getCode();
                                        String message = bean.getMsg();
                                        // Here data is the report code string itself, not a nested
                                        // object or a list.
                                        String data = bean.getData();
                                        // Success needs code "200" and a non-empty data string. A
                                        // "200" reply with empty data is treated as a failure and
                                        // reports msg or the null-message text.
                                        if (!TextUtils.isEmpty(code) && code.equals("200") && !TextUtils.isEmpty(data)) {//请求成功
                                            //报告编码
                                            callBack.onCallBackSuccess("" + data);
                                        } else {
                                            if (!TextUtils.isEmpty(message)) {
                                                if (callBack != null) {
                                                    callBack.onCallBackFailure("" + message);
                                                }
                                            } else {
                                                if (callBack != null) {
                                                    callBack.onCallBackFailure(context.getString(R.string.toast_msg_null));
                                                }
                                            }
                                        }
                                    } else {
                                        if (callBack != null) {
                                            callBack.onCallBackFailure(context.getString(R.string.toast_msg_null));
                                        }
                                    }
                                } catch (Exception e) {
                                    // A read or parse error in this last step ends the whole chain
                                    // with the generic exception message.
                                    e.printStackTrace();
                                    if (callBack != null) {
                                        callBack.onCallBackFailure(context.getString(R.string.toast_exception));
                                    }
                                }
                            }
                        });
    }
}
