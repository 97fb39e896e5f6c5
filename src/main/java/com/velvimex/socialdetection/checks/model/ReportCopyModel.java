/*
 * Runs a three-step chain for copying a report. getShop fetches the shops, getProduct fetches the
 * products of the chosen shop, and goCopyReport sends the report code with the chosen shop and
 * product ids. When a list has exactly one entry, the next step starts at once; with more entries,
 * a single-choice picker is shown and the user's pick starts the next step. Each step parses its
 * reply with Gson, requires the code "200" plus usable data, and reports through ICallBack. Only
 * goCopyReport and getReportCopyPermission call onCallBackSuccess, while every step can end in
 * onCallBackFailure with a message.
 */
package com.velvimex.socialdetection.checks.model;

import android.content.Context;
import android.text.TextUtils;

import com.velvimex.core.base.retrofit.net.CoreRetrofitClient;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.interfaces.InterfaceManage;
import com.velvimex.socialdetection.basecomponents.retrofit.net.RetrofitClinetImpl;
import com.velvimex.socialdetection.basecomponents.utils.LogComUtil;
import com.velvimex.socialdetection.checks.bean.GetReportCopyPermission;
import com.velvimex.socialdetection.checks.bean.GoCopyReport;
import com.velvimex.socialdetection.checks.bean.SocialDetectionProductBean;
import com.velvimex.socialdetection.checks.bean.SocialDetectionShopBean;
import com.velvimex.socialdetection.checks.utils.PickerViewUtils;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

/**
 * @Description: 复制报告model
 */
public class ReportCopyModel {

    /**
     * volatile makes sure the unlocked first check in getInstance never sees a partly constructed
     * instance.
     */
    private volatile static ReportCopyModel instance;
    /**
     * Replaced with a new PickerViewUtils on every shop or product list reply. Because the
     * singleton shares this field across all calls, the next list overwrites the reference to an
     * earlier picker.
     */
    private PickerViewUtils pickerViewUtils;

    /**
     * Private, so getInstance is the only way to get an instance.
     */
    private ReportCopyModel(){}

    /**
     * Double-checked locking: the lock is taken only while instance is still null.
     */
    public static ReportCopyModel getInstance(){
        if (instance == null) {
            synchronized (ReportCopyModel.class) {
                if (instance == null) {
                    instance = new ReportCopyModel();
                }
            }
        }
        return instance;
    }

    /**
     * 获取服务商商户
     */
    public void getShop(final Context context, final String reportCode, final InterfaceManage.ICallBack iCallBack) {

        // param stays empty, so the shop list is requested without reportCode. reportCode is only
        // carried through the closures to goCopyReport.
        HashMap<String, String> param = new HashMap<>();
        RetrofitClinetImpl.getInstance(context).setRetrofitLoading(true).newRetrofitClient()
                .getL(context.getString(R.string.check_social_detect_entry_getshop), param, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                    @Override
                    public void onSucceess(ResponseBody responseBody) {
                        try {
                            // Reads the body fully and decodes it with the platform default
                            // charset; a read error or malformed JSON goes to the catch with the
                            // fixed retry text.
                            String strResp = new String(responseBody.bytes());

                            Type type = new TypeToken<SocialDetectionShopBean>() {
                            }.getType();
                            SocialDetectionShopBean socialDetectionShopBean = NBSGsonInstrumentation.fromJson(new Gson(), strResp, type);

                            if (null != socialDetectionShopBean) {
                                String code = socialDetectionShopBean.getCode();
                                String msg = socialDetectionShopBean.getMsg();

                                final List<SocialDetectionShopBean.DataBean> dataBean = socialDetectionShopBean.getData();
                                // code must be non-empty and equal to "200"; otherwise msg is
                                // reported. The "" + msg concatenation turns a null msg into the
                                // text "null" instead of passing null.
                                if (!TextUtils.isEmpty(code) && code.equals("200")) {
                                    //以下是返回结果的处理方式
                                    if (null != dataBean && dataBean.size() > 0) {
                                        // The whole selection flow runs only when iCallBack is
                                        // non-null. With a null callback, a successful list is
                                        // dropped and the chain stops here.
                                        if (null != iCallBack) {
                                            pickerViewUtils = new PickerViewUtils(context);
                                            final ArrayList<String> data = new ArrayList<>();
                                            for (SocialDetectionShopBean.DataBean dataBean1 : dataBean) {
                                                data.add(dataBean1.getShopName());
                                            }
                                            // A single shop skips the picker and its id goes
                                            // straight to getProduct. Example: one DataBean with
                                            // shopId S1 leads to getProduct(context, S1,
                                            // reportCode, iCallBack).
                                            if (data.size() == 1) {
                                                getProduct(context, dataBean.get(0).getShopId(), reportCode, iCallBack);
                                            } else {
                                                // The listener runs later, after the user picks, so
                                                // getShop has long since returned by then.
                                                pickerViewUtils.goToSinglePickerView("服务商户", data, new PickerViewUtils.InterfaceContentGoBack() {
                                                    @Override
                                                    public void contentBack(String content) {
                                                        // The picker returns the chosen display name, so its
                                                        // position is found by name. data was filled in the
                                                        // same order as dataBean, so index i picks the
                                                        // matching entry. With duplicate shop names, indexOf
                                                        // returns the first match, so every duplicate maps
                                                        // to the first shop's id.
                                                        int i = data.indexOf(content);
                                                        String shopId = dataBean.get(i).getShopId();

                                                        getProduct(context, shopId, reportCode, iCallBack);
                                                    }
                                                });
                                            }
                                        }
                                    } else {
                                        // An empty or null data list is still a failure even with
                                        // code 200, and it is reported with the server msg.
                                        if (null != iCallBack) {
                                            iCallBack.onCallBackFailure("" + msg);
                                        }
                                    }

                                } else {
                                    if (null != iCallBack) {
                                        iCallBack.onCallBackFailure("" + msg);
                                    }

                                }

                                //end of if (null != socialDetectionShopBean)
                            } else {
                                // Gson returned null, as it does for an empty body, so the fixed
                                // retry text is used.
                                if (null != iCallBack) {
                                    iCallBack.onCallBackFailure("获取服务商户失败,请重试！");
                                }

                            }

                        } catch (IOException | JsonParseException e) {
                            e.printStackTrace();
                            if (null != iCallBack) {
                                iCallBack.onCallBackFailure("获取服务商户失败,请重试！");
                            }

                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // Only the throwable's message is logged, under the cloudCheck tag; the
                        // callback gets the same fixed text as a parse failure.
                        if (null != e) {
                            LogComUtil.i("cloudCheck", " -> onFailure: " + e.getMessage());
                        }

                        if (null != iCallBack) {
                            iCallBack.onCallBackFailure("获取服务商户失败,请重试！");
                        }

                    }
                });
    }

    /**
     * 获取产品
     */
    public void getProduct(final Context context, final String shopId, final String reportCode, final InterfaceManage.ICallBack iCallBack) {
        HashMap<String, String> param = new HashMap<>();
        // shopId is the only query parameter; reportCode is not sent here and is only passed on to
        // goCopyReport.
        param.put("shopId", shopId);
        RetrofitClinetImpl.getInstance(context).setRetrofitLoading(true).newRetrofitClient()
                .getL(context.getString(R.string.check_social_detect_entry_getproduct), param,
                        new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                            @Override
                            public void onSucceess(ResponseBody body) {
                                try {
                                    String strResp = new String(body.bytes());
                                    Type type = new TypeToken<SocialDetectionProductBean>() {
                                    }.getType();
                                    SocialDetectionProductBean bean = NBSGsonInstrumentation.fromJson(new Gson(), strResp, type);

                                    if (null != bean) {
                                        final String code = bean.getCode();
                                        final String msg = bean.getMsg();
                                        final List<SocialDetectionProductBean.DataBean> dataBean = bean.getData();
                                        // Same checks as getShop: code "200" and a non-empty data
                                        // list, otherwise the server msg goes to
                                        // onCallBackFailure.
                                        if (!TextUtils.isEmpty(code) && code.equals("200")) {
                                            //以下是返回结果的处理方式
                                            if (null != dataBean && dataBean.size() > 0) {
                                                if (null != iCallBack) {
                                                    pickerViewUtils = new PickerViewUtils(context);
                                                    final ArrayList<String> data = new ArrayList<>();
                                                    for (SocialDetectionProductBean.DataBean dataBean1 : dataBean) {
                                                        data.add(dataBean1.getProductName());
                                                    }
                                                    // A single product skips the picker and goes
                                                    // straight to goCopyReport with that product's id.
                                                    if (data.size() == 1) {
                                                        goCopyReport(context, reportCode, shopId, dataBean.get(0).getProductId(), iCallBack);
                                                    } else {
                                                        pickerViewUtils.goToSinglePickerView("产品", data, new PickerViewUtils.InterfaceContentGoBack() {

                                                            @Override
                                                            public void contentBack(String content) {
                                                                // As with shops, the picked product name is mapped
                                                                // back to its entry by index, and the first match
                                                                // wins when names repeat.
                                                                int i = data.indexOf(content);
                                                                String productId = dataBean.get(i).getProductId();
                                                                goCopyReport(context, reportCode, shopId, productId, iCallBack);
                                                            }

                                                        });
                                                    }
                                                }
                                            } else {
                                                if (null != iCallBack) {
                                                    iCallBack.onCallBackFailure("" + msg);
                                                }
                                            }

                                        } else {
                                            if (null != iCallBack) {
                                                iCallBack.onCallBackFailure("" + msg);
                                            }

                                        }

                                        //end of if (null != bean)
                                    } else {
                                        if (null != iCallBack) {
                                            iCallBack.onCallBackFailure("获取产品失败,请重试！");
                                        }

                                    }

                                } catch (IOException | JsonParseException e) {
                                    e.printStackTrace();
                                    if (null != iCallBack) {
                                        iCallBack.onCallBackFailure("获取产品失败,请重试！");
                                    }

                                }

                            }

                            @Override
                            public void onFailure(Throwable e) {
                                if (null != e) {
                                    LogComUtil.i("cloudCheck", " -> onFailure: " + e.getMessage());
                                }

                                if (null != iCallBack) {
                                    iCallBack.onCallBackFailure("获取产品失败,请重试！");
                                }

                            }
                        });
    }

    /**
     * 跳转至复制报告页面
     */
    public void goCopyReport(final Context context, final String reportCode, String shopId, String productId, final InterfaceManage.ICallBack iCallBack) {
        HashMap<String, String> param = new HashMap<>();
        // All three values go as query parameters; shopId and productId are the ids picked in the
        // two earlier steps.
        param.put("reportCode", reportCode);
        param.put("shopId", shopId);
        param.put("productId", productId);

        RetrofitClinetImpl.getInstance(context).setRetrofitLoading(true).newRetrofitClient()
                .getL(context.getString(R.string.go_copy_report), param, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                    @Override
                    public void onSucceess(ResponseBody body) {
                        try {
                            String strResp = new String(body.bytes());
                            Type type = new TypeToken<GoCopyReport>() {
                            }.getType();
                            GoCopyReport goCopyReport = NBSGsonInstrumentation.fromJson(new Gson(), strResp, type);

                            // Success needs code "200" and a non-empty data string. The whole
                            // GoCopyReport, not only its data, is handed to onCallBackSuccess.
                            if (null != goCopyReport && "200".equals(goCopyReport.getCode())) {
                                if (!TextUtils.isEmpty(goCopyReport.getData())) {
                                    if (null != iCallBack) {
                                        iCallBack.onCallBackSuccess(goCopyReport);
                                    }

                                } else {
                                    if (null != iCallBack) {
                                        iCallBack.onCallBackFailure(goCopyReport.getMsg() + "");
                                    }
                                }

                            } else {
                                if (null != iCallBack) {
                                    // A parsed reply with a different code reports its own msg;
                                    // only a reply that parsed to null falls back to the fixed
                                    // copy-failure text.
                                    iCallBack.onCallBackFailure(null != goCopyReport ? goCopyReport.getMsg() + "" : "复制报告失败，请稍侯重试！");
                                }

                            }

                        } catch (IOException | JsonParseException e) {
                            e.printStackTrace();
                            if (null != iCallBack) {
                                iCallBack.onCallBackFailure("复制报告失败，请稍侯重试！");
                            }

                        }

                    }

                    @Override
                    public void onFailure(Throwable e) {
                        if (null != e) {
                            LogComUtil.i("cloudCheck", " -> onFailure: " + e.getMessage());
                        }

                        if (null != iCallBack) {
                            iCallBack.onCallBackFailure("复制报告失败，请稍侯重试！");
                        }

                    }
                });

    }

    /**
     * 查看复制报告页面展示与否
     */
    public void getReportCopyPermission(Context context, String reportCode, final InterfaceManage.ICallBack iCallBack) {
        HashMap<String, String> param = new HashMap<>();
        // reportCode is the only parameter. Unlike goCopyReport, this method hands only the inner
        // GetReportCopyData object, not the wrapper, to onCallBackSuccess.
        param.put("reportCode", reportCode);

        RetrofitClinetImpl.getInstance(context).setRetrofitLoading(true).newRetrofitClient()
                .getL(context.getString(R.string.get_report_copy_permission), param, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                    @Override
                    public void onSucceess(ResponseBody body) {
                        try {
                            String strResp = new String(body.bytes());
                            Type type = new TypeToken<GetReportCopyPermission>() {
                            }.getType();
                            GetReportCopyPermission getReportCopyPermission = NBSGsonInstrumentation.fromJson(new Gson(), strResp, type);

                            if (null != getReportCopyPermission) {
                                GetReportCopyPermission.GetReportCopyData getReportCopyData = getReportCopyPermission.getData();

                                // Success needs both non-null data and code "200". A missing data
                                // object with code 200 is reported through the msg branch below.
                                if (null != getReportCopyData && "200".equals(getReportCopyPermission.getCode())) {
                                    if (null != getReportCopyData) {
                                        if (null != iCallBack) {
                                            iCallBack.onCallBackSuccess(getReportCopyData);
                                        }

                                    } else {
                                        if (null != iCallBack) {
                                            iCallBack.onCallBackFailure(getReportCopyPermission.getMsg() + "");
                                        }
                                    }

                                } else {
                                    if (null != iCallBack) {
                                        iCallBack.onCallBackFailure(getReportCopyPermission.getMsg() + "");
                                    }

                                }

                            } else {
                                // The failure texts differ by cause: a reply that parsed to null,
                                // a read or JSON exception, and a transport failure each have
                                // their own text, so the message shows which stage failed.
                                if (null != iCallBack) {
                                    iCallBack.onCallBackFailure("配置信息获取失败，请稍侯重试！");
                                }

                            }

                        } catch (IOException | JsonParseException e) {
                            e.printStackTrace();
                            if (null != iCallBack) {
                                iCallBack.onCallBackFailure("配置信息获取异常，请稍侯重试！");
                            }

                        }

                    }

                    @Override
                    public void onFailure(Throwable e) {
                        if (null != e) {
                            LogComUtil.i("cloudCheck", " -> onFailure: " + e.getMessage());
                        }

                        if (null != iCallBack) {
                            iCallBack.onCallBackFailure("配置信息获取出错，请稍侯重试！");
                        }

                    }
                });
    }
}
