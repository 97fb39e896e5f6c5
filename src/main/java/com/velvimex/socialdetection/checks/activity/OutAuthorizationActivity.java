/*
 * Handles a launch from another app. It reads credentials and a target page from the intent
 * extras, and when the confirm button is tapped it posts them as JSON to an authorization
 * endpoint. On a success code it stores the returned user profile and opens the chosen screen.
 * pageType and orderNumber are static, so every instance and the static helpers share them;
 * readIntentExtras must run before a tap, since it sets them and builds requestJson. For page type
 * 1, a local tb_drivingLicense row is ensured for the order number and its uu_id is handed to the
 * detection entry screen.
 */
package com.velvimex.socialdetection.checks.activity;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.velvimex.core.base.retrofit.net.CoreRetrofitClient;
import com.velvimex.core.base.utils.CypAppUtils;
import com.velvimex.core.base.utils.SharedPrefersUtils;
import com.velvimex.core.base.utils.ToastHelper;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity;
import com.velvimex.socialdetection.basecomponents.retrofit.net.RetrofitClinetImpl;
import com.velvimex.socialdetection.basecomponents.utils.SystemUtils;
import com.velvimex.socialdetection.businesscomponents.db.CYPDBHelper;
import com.velvimex.socialdetection.checks.bean.OutAuthRequestBean;
import com.velvimex.socialdetection.checks.bean.outAuthorizationValidataBean;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.lanvitor.app.yizhihuan.R;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：外部应用打开检测入口时，校验授权参数并跳转到对应页面
 * <p>
 */
@Route(path = "/cloudcheck/authorization")
public class OutAuthorizationActivity extends BaseActivity {
    /**
     * Holds the four credential extras; Gson turns it into requestJson and leaves out fields that
     * are null, since Gson skips nulls by default.
     */
    OutAuthRequestBean authRequest;
    @BindView(com.velvimex.socialdetection.R.layout.check_car_detail_repair)
    TextView cancelBtn;
    @BindView(R.layout.widget_dialog_date_picker)
    TextView doneBtn;
    @BindView(com.lanvitor.takephoto.R.layout.baselib_niuxlistview_header)
    LinearLayout btnlay;
    @BindView(R.layout.activity_picture_browser)
    ImageView authorization_icon_iv;
    @BindView(R.layout.activity_picture_category_broswer)
    TextView authorization_title_tv;
    @BindView(2131493939)
    RelativeLayout logoTitle;
    // 授权成功后打开的页面：1 按订单打开检测入口，2 在售车辆估值，3 检测入口，默认是2
    private static int pageType=2;
    /**
     * Request body posted by the confirm button; it is built in readIntentExtras only when the
     * launch carries extras, otherwise it stays null.
     */
    JSONObject requestJson;
    /**
     * The launch's "ordernumber" extra (empty when missing); page type 1 looks up and stores the
     * order under it.
     */
    private static String orderNumber = "";
    /**
     * Static database helper used by the order helpers; initView fetches it once, and
     * saveOrderRecord fetches it again from its own context before any query on the page-type-1
     * path.
     */
    private static CYPDBHelper dbHelper;

    @Override
    public void adjustTitleLayout() {
        // Header height is 253dp converted to pixels plus the status bar height, so the status bar
        // area is added on top of the 253dp header.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SystemUtils.dip2px(this, 253.0F) + getStatusBarHeight());
        logoTitle.setLayoutParams(layoutParams);
    }

    @Override
    public int getLayoutId() {
        return com.velvimex.socialdetection.R.layout.activty_outthor;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        setStatusBarDarkMode(false);
        ButterKnife.bind(this, this);
        // Extras are read before the listeners are attached, so requestJson and pageType are
        // already set by the time the confirm button can be tapped.
        readIntentExtras();
        showAuthorizationTitle();
        bindClickListeners();
        // Because dbHelper is static, only the first instance to initialize fetches it.
        if (dbHelper == null) {
            dbHelper = CYPDBHelper.getInstance(this);
        }
    }

    /**
     * 展示标题
     */
    private void showAuthorizationTitle() {
        String appCode = CypAppUtils.getAppCode();
        // App code "190" selects the alternative icon and slogan; any other code, or an empty one,
        // falls back to the default branding.
        if (!TextUtils.isEmpty(appCode) && appCode.equals("190")) {
            authorization_icon_iv.setImageResource(com.velvimex.socialdetection.R.mipmap.xing_ren_zheng_icon);
            authorization_title_tv.setText("二手车 只买“行”的");
        } else {
            authorization_icon_iv.setImageResource(com.velvimex.socialdetection.R.mipmap.twosix);
            authorization_title_tv.setText("有保障的二手测检测服务");
        }
    }

    /**
     * 加载认证的参数
     */
    private void readIntentExtras() {
        authRequest = new OutAuthRequestBean();
        // Reset on every launch because the static field would otherwise keep the page type from
        // an earlier launch; a launch without extras therefore always goes to page 2.
        pageType = 2;
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            authRequest.ShopMemberCode = extras.getString("ShopMemberCode");
            authRequest.Appkey = extras.getString("Appkey");
            authRequest.SecretKey = extras.getString("SecretKey");
            authRequest.Mobile = extras.getString("Mobile");
            // 要打开的页面类型，为0时保留默认值
            int type = extras.getInt("pagetype");
            // getInt returns 0 when "pagetype" is absent, so a missing key and an explicit 0 both
            // keep page 2; for example, pagetype=3 sets pageType to 3.
            if (("" + type).equals("") || type == 0) {

            } else {
                pageType = type;
            }
            // Unlike pageType, orderNumber is only overwritten when extras exist, so a launch
            // without extras keeps the static field's earlier value.
            orderNumber = extras.getString("ordernumber", "");
            try {
                // Round-trips the bean through Gson into a JSONObject, the type requestRepower
                // posts; a JSONException is only logged and leaves requestJson as it was.
                String json = new Gson().toJson(authRequest);
                requestJson = new JSONObject(json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /***
     *保存用户信息
     ***/
    public static void saveUserInfo(Context context, outAuthorizationValidataBean outAuthorizationValidataBean) {
        // Copies the authorized user's profile into shared preferences under fixed keys and
        // requires getData() to be non-null. UID becomes a string by concatenation, and the mobile
        // number is written twice, under "UMobile" and "Phone"; insertLicenseRecord later reads
        // the "mbCode" key name.
        SharedPrefersUtils.putValue(context, "uid", "" + outAuthorizationValidataBean.getData().getUID());
        SharedPrefersUtils.putValue(context, "mbCode", outAuthorizationValidataBean.getData().getMemberCode());
        SharedPrefersUtils.putValue(context, "SpMbCode", outAuthorizationValidataBean.getData().getShopMemberCode());
        SharedPrefersUtils.putValue(context, "ShopId", outAuthorizationValidataBean.getData().getShopId());
        SharedPrefersUtils.putValue(context, "RId", outAuthorizationValidataBean.getData().getRoleId());
        SharedPrefersUtils.putValue(context, "uname", outAuthorizationValidataBean.getData().getUName());
        SharedPrefersUtils.putValue(context, "UMobile", outAuthorizationValidataBean.getData().getUMobile());
        SharedPrefersUtils.putValue(context, "StoreName", outAuthorizationValidataBean.getData().getShopName());
        SharedPrefersUtils.putValue(context, "Phone", outAuthorizationValidataBean.getData().getUMobile());
    }

    private void bindClickListeners() {
        // Cancel only finishes the screen and never contacts the server.
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OutAuthorizationActivity.this.finish();
            }
        });
        doneBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the JSON built at launch; the response handler decides which screen opens.
                requestRepower(OutAuthorizationActivity.this, requestJson);
            }
        });
    }

    /**
     * Ensures a local tb_drivingLicense row exists for the order. It queries up to 20 rows with
     * that order number, and only when none is found does it clear rows for it and insert a fresh
     * one. An existing row is left untouched, so authorizing the same order again reuses its
     * uu_id.
     */
    private static void saveOrderRecord(Activity context, String orderNumber, String orderPhoeNumber, String licenseNumber) {
        dbHelper = CYPDBHelper.getInstance(context);
        String currentsql = "SELECT  * FROM 'tb_drivingLicense' WHERE orderNumber = '" + orderNumber + "'" + " ORDER BY _id DESC LIMIT 20";
        ArrayList<HashMap<String, Object>> works = dbHelper.query(currentsql);
        if (works.size() <= 0) { //如果本地不存在该订单
            deleteLicenseRecord(orderNumber);
            insertLicenseRecord(orderNumber, orderPhoeNumber, licenseNumber);
        }
    }

    /**
     * 添加行驶证记录
     **/
    private static void insertLicenseRecord(String orderNumber, String orderPhoeNumber, String licenseNumber) {
        // A random UUID becomes the row's uu_id, which openDetectionEntry later passes on to
        // identify the record.
        String uu_id = UUID.randomUUID().toString();
        ContentValues added_task = new ContentValues();
        added_task.put("uu_id", uu_id);
        // Reads the same key name that saveUserInfo writes just before this path runs, defaulting
        // to an empty string.
        added_task.put("memberCode", com.velvimex.socialdetection.basecomponents.utils.SharedPrefersUtils.getValue(CypAppUtils.getContext(), "mbCode", ""));
        // Descriptive columns start as empty strings; only uu_id, memberCode, licenseModel,
        // createDate, orderPhoneNumber and orderNumber carry values here.
        added_task.put("memberName", "");
        added_task.put("carRegDate", "");
        added_task.put("licensePhotoPath", "");
        added_task.put("carOwerName", "");
        added_task.put("carOwerPhoneNo", "");
        added_task.put("CarLocationProvinceCode", "");
        added_task.put("CarLocationCityCode", "");
        added_task.put("CarLocationProvince", "");
        added_task.put("CarLocationCity", "");
        added_task.put("vin", "");
        added_task.put("license", "");
        added_task.put("licenseModel", licenseNumber);

        added_task.put("engineNo", "");
        added_task.put("purpose", "");
        added_task.put("reportCode", "");
        // Creation time is stored in epoch milliseconds.
        added_task.put("createDate", System.currentTimeMillis());
        added_task.put("homePicture", "");
        added_task.put("sCarSourceID", "");
        added_task.put("sLongName", "");
        added_task.put("userMemberCode", "");
        added_task.put("uid", "");
        added_task.put("isTransferTicket", "");
        added_task.put("isCarTicket", "");
        added_task.put("isInvoice", "");
        added_task.put("sourceChannelId", "");
        added_task.put("orderPhoneNumber", orderPhoeNumber);
        added_task.put("orderNumber", orderNumber);
        // The table is checked again right before inserting, so this method never adds a second
        // row for an order that already has one, even when called on its own.
        String currentsql = "SELECT  * FROM 'tb_drivingLicense' WHERE orderNumber = '" + orderNumber + "'" + " ORDER BY _id DESC LIMIT 20";
        ArrayList<HashMap<String, Object>> works = dbHelper.query(currentsql);
        if (works.size() <= 0) { //如果本地不存在该订单
            dbHelper.insert(added_task, "tb_drivingLicense");
        }
    }

    /**
     * 根据订单编号删除行驶证记录
     */
    private static void deleteLicenseRecord(String orderNumber) {
        // Null or empty order numbers are skipped, so the delete is never issued with an empty key
        // value.
        if (TextUtils.isEmpty(orderNumber)) {
            return;
        }
        try {
            // The column name and its value are passed in the map as "key" and "keyValue".
            HashMap<String, String> param = new HashMap<String, String>();
            param.put("key", "orderNumber");
            param.put("keyValue", orderNumber);

            dbHelper.delete(param, "tb_drivingLicense");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Page-type-1 path: stores a row for the launch's order number, with empty phone and license,
     * if one is missing, then reads the table again and opens the detection entry only when a row
     * is present. The context must be an Activity, because saveOrderRecord casts it.
     */
    private static void checkAndOpenLicense(Context context) {
        saveOrderRecord((Activity) context, orderNumber, "", "");
        String currentsql = "SELECT  * FROM 'tb_drivingLicense' WHERE orderNumber = '" + orderNumber + "'" + " ORDER BY _id DESC LIMIT 20";
        ArrayList<HashMap<String, Object>> works = dbHelper.query(currentsql);
        if (works.size() > 0) {
            //如果本地存在该订单，则跳转到CloudDetectionEntryActivity
            openDetectionEntry(context, orderNumber);
        }
    }

    /**
     * Posts the credentials to the endpoint named by a string resource, with a loading indicator
     * and with the client's error toast turned off; because onFailure is empty, a failed request
     * shows nothing.
     */
    private void requestRepower(final Context context, JSONObject json) {
        RetrofitClinetImpl.getInstance(context).setShowLoading(true).setShowErrorToast(false).getRetrofitClient()
                .postJsonObject(context.getString(com.velvimex.socialdetection.R.string.out_authrozation_repower), json, new CoreRetrofitClient.ResponseCallBack() {
            @Override
            public void onSucceess(Object o) {
                parseResponse((ResponseBody) o);
            }

            @Override
            public void onFailure(Throwable e) {
            }

            public void parseResponse(ResponseBody body) {

                try {
                    // Reads the whole body into memory and decodes it with the platform default
                    // charset, which on Android is UTF-8.
                    String data = new String(body.bytes());
                    Type type = new TypeToken<outAuthorizationValidataBean>() {
                    }.getType();
                    outAuthorizationValidataBean outAuthorizationValidataBean = new Gson().fromJson(data, type);
                    // Only the code "0" counts as success; any other or missing code shows the
                    // server message instead. For example, code "0" with pagetype 3 saves the
                    // profile and opens the detection entry with request code 102.
                    if (!TextUtils.isEmpty(outAuthorizationValidataBean.getCode()) && outAuthorizationValidataBean.getCode().equals("0")) {
                        //认证成功过后，保存用户信息
                        saveUserInfo(context, outAuthorizationValidataBean);
                        // Routes by the static pageType set at launch: 1 opens the order's local
                        // record, 3 the plain detection entry, and 2 the on-sale valuation list;
                        // any other value just closes this screen, while pages 1 to 3 leave it
                        // open.
                        if (pageType == 1) {
                            checkAndOpenLicense(context);
                        } else if (pageType == 3) {
                            CloudDetectionEntryActivity.startWithModelCode((Activity) context, "", "", "1", 102);
                        } else if (pageType == 2) {
                            //在售车辆估值
                            CloudGarageCarsVauleActivity.launch((Activity) context, 1);
                            ToastHelper.getInstance().showToast(outAuthorizationValidataBean.getMsg());
                        } else {
                            OutAuthorizationActivity.this.finish();
                        }
                    } else {
                        ToastHelper.getInstance().showToast(outAuthorizationValidataBean.getMsg());
                    }
                } catch (IOException | JsonParseException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Picks the newest row for the order: rows are sorted by _id descending, so index 0 is the
     * latest. It passes that row's uu_id, the fixed argument "4" and the order number to the
     * reservation entry; with no row it does nothing.
     */
    private static void openDetectionEntry(Context context, String orderNumber) {
        String currentsql = "SELECT  * FROM 'tb_drivingLicense' WHERE orderNumber = '" + orderNumber + "'" + " ORDER BY _id DESC LIMIT 20";
        ArrayList<HashMap<String, Object>> works = dbHelper.query(currentsql);
        if (works.size() > 0) {
            String uu_id = (String) works.get(0).get("uu_id");
            CloudDetectionEntryActivity.startWithReservation((Activity) context, uu_id, "", "4", orderNumber);
        }
    }
}
