/*
 * init() binds the views, turns the intent extras into requestJson and the static pagetype and
 * ordernumber, picks the header art and wires the two buttons, and the done button hands
 * requestJson to outAutho(). The success handlers in outAutho, vlidate and sync each decode an
 * outAuthorizationValidataBean and, on code "0", call saveLoginInfo and route on pagetype. Route 1
 * goes through the draft helpers, which share the static dbHelper and the tb_drivingLicense table.
 * Because those helpers are static, they read pagetype and ordernumber as the latest initparams()
 * run left them, and they cast the context they receive to Activity.
 */
package com.velvimex.cypcloudcheck.checks.activity;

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

import com.velvimex.core.base.retrofit.net.CoreRetrofitClient;
import com.velvimex.core.base.utils.CypAppUtils;
import com.velvimex.core.base.utils.SharedPrefersUtils;
import com.velvimex.core.base.utils.ToastHelper;
import com.velvimex.cpycloudcheck.R;
import com.velvimex.cpycloudcheck.R2;
import com.velvimex.cypcloudcheck.basecomponents.baseactivitys.BaseActivity;
import com.velvimex.cypcloudcheck.basecomponents.retrofit.net.RetrofitClinetImpl;
import com.velvimex.cypcloudcheck.basecomponents.utils.IntentUtil;
import com.velvimex.cypcloudcheck.basecomponents.utils.SystemUtils;
import com.velvimex.cypcloudcheck.businesscomponents.db.CYPDBHelper;
import com.velvimex.cypcloudcheck.checks.bean.OutAuthRequestBean;
import com.velvimex.cypcloudcheck.checks.bean.outAuthorizationValidataBean;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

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
 * Screen that sends the credentials passed in the intent to the repower endpoint and, when the
 * server answers code "0", stores the returned login data and routes on by the static pagetype.
 * ordernumber is read from each launch's extras; dbHelper is static, so it outlives the instance
 * and carries over into the next launch.
 */
public class OutAuthorizationActivity extends BaseActivity {
    /**
     * These fields are filled by OutAuthorizationActivity_ViewBinding when ButterKnife.bind runs
     * in init(). Each field is null before that call and again after unbind.
     */
    @BindView(R2.id.authorization_icon_iv)
    ImageView authorization_icon_iv;
    @BindView(R2.id.authorization_title_tv)
    TextView authorization_title_tv;
    @BindView(R2.id.logo_title)
    RelativeLayout logoTitle;
    @BindView(R2.id.cancelBtn)
    TextView cancelBtn;
    @BindView(R2.id.doneBtn)
    TextView doneBtn;
    @BindView(R2.id.btnlay)
    LinearLayout btnlay;

    /**
     * Built from the extras in initparams(). requestJson is its JSON form and is what the done
     * button posts, so it stays null when the launch has no extras or the JSON parse fails.
     */
    OutAuthRequestBean requestBean;
    JSONObject requestJson;
    /**
     * init() creates this only while it is still null, and insertDraftItem recreates it on every
     * call. Every draft query made after insertDraftItem uses this shared instance.
     */
    private static CYPDBHelper dbHelper;
    /**
     * Defaults to 2, the vehicle valuation route. Each launch resets it to 2 and overwrites it only
     * when the intent carries a non-zero "pagetype".
     */
    private static int pagetype = 2;
    /**
     * The launch's "ordernumber" extra (empty when missing); pagetype 1 queries and creates the
     * draft keyed by it.
     */
    private static String ordernumber = "";

    @Override
    protected int bindLayoutID() {
        return R.layout.activty_outthor;
    }

    @Override
    protected void init() {
        setToolBarVisible(false);
        // The views must be bound before setAuthorizationIcon() and setListener() touch them.
        ButterKnife.bind(OutAuthorizationActivity.this, OutAuthorizationActivity.this);
        initparams();
        setAuthorizationIcon();
        setListener();
        // Because the field is static, an instance made by an earlier launch is kept.
        if (dbHelper == null) {
            dbHelper = CYPDBHelper.create(this);
        }
    }

    @Override
    protected void statuEdit() {
        // The height is 253 dp converted to pixels plus calculheight(). For example, if dip2Px
        // gives 759 and calculheight() gives 72, logoTitle becomes 831 px tall and spans the full
        // width.
        int titleheight = SystemUtils.dip2Px(OutAuthorizationActivity.this, 253) + calculheight();
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, titleheight);
        logoTitle.setLayoutParams(layoutParams);
    }

    /**
     * 设置授权页面图标和标题
     */
    private void setAuthorizationIcon() {
        String appCode = CypAppUtils.getAppCode();
        // Only the exact app code "190" selects the xing_ren_zheng icon and its title. A null,
        // empty or any other code falls through to the twosix icon. isEmpty runs first, so equals
        // is never called on null.
        if (!TextUtils.isEmpty(appCode) && appCode.equals("190")) {

            authorization_icon_iv.setImageResource(R.mipmap.xing_ren_zheng_icon);
            authorization_title_tv.setText("二手车 只买“行”的");
        } else {
            authorization_icon_iv.setImageResource(R.mipmap.twosix);
            authorization_title_tv.setText("有保障的二手测检测服务");
        }
    }

    private void initparams() {
        requestBean = new OutAuthRequestBean();
        // pagetype is reset before the extras are read, so a launch without extras, or without a
        // non-zero pagetype, routes to 2 instead of keeping the previous launch's static value.
        // ordernumber, by contrast, is only overwritten when extras exist.
        pagetype = 2;
        Bundle mBundle = getIntent().getExtras();
        if (mBundle != null) {
            requestBean.ShopMemberCode = mBundle.getString("ShopMemberCode");
            requestBean.Appkey = mBundle.getString("Appkey");
            requestBean.SecretKey = mBundle.getString("SecretKey");
            requestBean.Mobile = mBundle.getString("Mobile");
            // getInt returns 0 for a missing key, so only a non-zero value replaces the default.
            // Extras with pagetype 3 give 3, and extras without it give 2.
            int pagetypeg = mBundle.getInt("pagetype");
            if (!(pagetypeg + "").equals("") && pagetypeg != 0) {
                pagetype = pagetypeg;
            }
            ordernumber = mBundle.getString("ordernumber", "");
            try {
                Gson gson = new Gson();
                // The String that gson.a returns for requestBean is parsed into a JSONObject. A
                // JSONException is only printed and leaves requestJson as it was.
                String json = gson.a(requestBean);
                requestJson = new JSONObject(json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void setListener() {
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes the screen without sending any request.
                OutAuthorizationActivity.this.finish();
            }
        });
        doneBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap sends a new request with whatever requestJson currently holds.
                outAutho(OutAuthorizationActivity.this, requestJson);
            }
        });
    }

    private void outAutho(final Context contex, JSONObject params) {
        // Shows the loading state, leaves out the common parameters and posts params as a JSON
        // body to the URL held in the out_authrozation_repower string resource.
        RetrofitClinetImpl.getInstance(contex).setRetrofitLoading(true).setRetrofitIsAddCommonParams(false).newRetrofitClient().postJsonObject(contex.getString(R.string.out_authrozation_repower), params, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {

            @Override
            public void onSucceess(ResponseBody responseBody) {
                try {
                    // new String(bytes) decodes the body with the platform default charset.
                    String jsonData = new String(responseBody.bytes());

                    Type type = new TypeToken<outAuthorizationValidataBean>() {
                    }.getType();
                    outAuthorizationValidataBean outAuth = new Gson().a(jsonData, type);
                    // Any code other than "0", including a missing or empty one, only shows the
                    // server message.
                    if (!TextUtils.isEmpty(outAuth.getCode()) && outAuth.getCode().equals("0")) {
                        //保存登录信息
                        saveLoginInfo(contex, outAuth);
                        // Login data is stored before routing, so it is already written when route
                        // 1 reaches saveDraft, which reads "mbCode". pagetype 3 opens detection
                        // with "", "", "1" and 102, and any value outside 1 to 3 closes this
                        // screen.
                        if (pagetype == 1) {//用于跳转上传页面
                            startcloudcheckbyordernumber(contex);
                        } else if (pagetype == 3) {
                            // Here contex is this activity, so the cast holds.
                            CloudDetectionEntryActivity.startIntentCloudDetectionActivity((Activity) contex, "", "", "1", 102);
                        } else if (pagetype == 2) {//用于车辆估值
                            CloudGarageCarsVauleActivity.start((Activity) contex, 1);
                            ToastHelper.getInstance().showToast(outAuth.getMsg());
                        } else {
                            OutAuthorizationActivity.this.finish();
                        }
                    } else {
                        ToastHelper.getInstance().showToast(outAuth.getMsg());
                    }
                } catch (IOException | JsonParseException e) {
                    // Read or parse failures are only printed. No message is shown and the screen
                    // stays open.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
            }

        });
    }

    /**
     * Builds the same request JSON as the instance initparams(), but from explicit arguments and
     * without touching pagetype or ordernumber. It returns null when the JSONObject parse fails.
     */
    public static JSONObject initparams(String shopMemberCode, String Appkey, String SecretKey, String Mobile) {
        OutAuthRequestBean requestBean = new OutAuthRequestBean();
        requestBean.ShopMemberCode = shopMemberCode;
        requestBean.Appkey = Appkey;
        requestBean.SecretKey = SecretKey;
        requestBean.Mobile = Mobile;
        JSONObject result = null;
        try {
            Gson gson = new Gson();
            String json = gson.a(requestBean);
            result = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static void saveLoginInfo(Context contex, outAuthorizationValidataBean outAuth) {
        // outAuth must carry non-null data. UID is turned into a String by concatenation, and the
        // user mobile number is stored under both "UMobile" and "Phone".
        SharedPrefersUtils.putValue(contex, "uid", outAuth.getData().getUID() + "");
        SharedPrefersUtils.putValue(contex, "mbCode", outAuth.getData().getMemberCode());//用户MBCODE
        SharedPrefersUtils.putValue(contex, "SpMbCode", outAuth.getData().getShopMemberCode());//商家MBCODE
        SharedPrefersUtils.putValue(contex, "ShopId", outAuth.getData().getShopId());
        SharedPrefersUtils.putValue(contex, "RId", outAuth.getData().getRoleId());
        SharedPrefersUtils.putValue(contex, "uname", outAuth.getData().getUName());
        SharedPrefersUtils.putValue(contex, "UMobile", outAuth.getData().getUMobile());
        SharedPrefersUtils.putValue(contex, "StoreName", outAuth.getData().getShopName());
        SharedPrefersUtils.putValue(contex, "Phone", outAuth.getData().getUMobile());
    }

    private static void vlidate(final Context contex, JSONObject params, final Bundle infos) {
        // Posts to the out_authrozation_validate URL instead. On code "0" it routes on pagetype
        // and saves the login data after starting the next screen; pagetypes outside 1 to 3 do
        // nothing.
        RetrofitClinetImpl.getInstance(contex).setRetrofitLoading(true).setRetrofitIsAddCommonParams(false).newRetrofitClient().postJsonObject(contex.getString(R.string.out_authrozation_validate), params, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {

            @Override
            public void onSucceess(ResponseBody responseBody) {
                try {
                    String jsonData = new String(responseBody.bytes());

                    Type type = new TypeToken<outAuthorizationValidataBean>() {
                    }.getType();
                    outAuthorizationValidataBean outAuth = new Gson().a(jsonData, type);
                    if (!TextUtils.isEmpty(outAuth.getCode()) && outAuth.getCode().equals("0")) {
                        if (pagetype == 1) {//用于跳转上传页面
                            startcloudcheckbyordernumber(contex);
                        } else if (pagetype == 3) {
                            CloudDetectionEntryActivity.startIntentCloudDetectionActivity((Activity) contex, "", "", "1", 102);
                        } else if (pagetype == 2) {//用于车辆估值
                            CloudGarageCarsVauleActivity.start((Activity) contex, 1);
                            ToastHelper.getInstance().showToast(outAuth.getMsg());
                        }
                        saveLoginInfo(contex, outAuth);
                    } else if (!TextUtils.isEmpty(outAuth.getCode()) && outAuth.getCode().equals("1")) {
                        // Code "1", like a network failure, opens the "/cloudcheck/authorization"
                        // route and passes infos on unchanged.
                        IntentUtil.aRouterIntent(contex, "/cloudcheck/authorization", infos);
                    } else {
                        ToastHelper.getInstance().showToast(outAuth.getMsg());
                    }
                } catch (IOException | JsonParseException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                IntentUtil.aRouterIntent(contex, "/cloudcheck/authorization", infos);
            }
        });
    }

    private static void sync(final Context contex, JSONObject params) {
        // Sends the same request and uses the same routing as outAutho, but needs no instance.
        // Other pagetypes do nothing, and both read or parse errors and network failures show a
        // toast. contex must be an Activity for pagetypes 1 to 3.
        RetrofitClinetImpl.getInstance(contex).setRetrofitLoading(true).setRetrofitIsAddCommonParams(false).newRetrofitClient().postJsonObject(contex.getString(R.string.out_authrozation_repower), params, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {

            @Override
            public void onSucceess(ResponseBody responseBody) {
                try {
                    String jsonData = new String(responseBody.bytes());

                    Type type = new TypeToken<outAuthorizationValidataBean>() {
                    }.getType();
                    outAuthorizationValidataBean outAuth = new Gson().a(jsonData, type);
                    if (!TextUtils.isEmpty(outAuth.getCode()) && outAuth.getCode().equals("0")) {
                        //保存登录信息
                        saveLoginInfo(contex, outAuth);
                        if (pagetype == 1) {//用于跳转上传页面
                            startcloudcheckbyordernumber(contex);
                        } else if (pagetype == 3) {
                            CloudDetectionEntryActivity.startIntentCloudDetectionActivity((Activity) contex, "", "", "1", 102);
                        } else if (pagetype == 2) {//用于车辆估值
                            CloudGarageCarsVauleActivity.start((Activity) contex, 1);
                            ToastHelper.getInstance().showToast(outAuth.getMsg());
                        }
                    } else {
                        ToastHelper.getInstance().showToast(outAuth.getMsg());
                    }
                } catch (IOException | JsonParseException e) {
                    ToastHelper.getInstance().showToast("接口异常");
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                ToastHelper.getInstance().showToast("接口异常");
            }

        });
    }

    /**
     * The table name shared by every draft query, insert and delete below.
     */
    private static final String drivingLicenseTable = "tb_drivingLicense";//数据表

    //插入草稿
    private static void insertDraftItem(Activity activity, String OrderNumber, String OrderPhoneNumber, String licenseModel) {
        // Recreated from the given activity on each call, replacing the instance that init() made.
        dbHelper = CYPDBHelper.create(activity);
        // Fetches up to 20 rows for the order, newest _id first. Only an empty result leads to a
        // new draft, so an order that already has one keeps it.
        String sql = "SELECT  * FROM '" + drivingLicenseTable + "' WHERE orderNumber = '" + OrderNumber + "' ORDER BY _id DESC LIMIT 20";
        ArrayList<HashMap<String, Object>> list = dbHelper.queryBySqlReturnArrayList(sql);
        if (list.size() <= 0) {
            // deleteDraftByOrderNumber returns at once for an empty order number, so with
            // ordernumber "" only the save runs.
            deleteDraftByOrderNumber(OrderNumber);
            saveDraft(OrderNumber, OrderPhoneNumber, licenseModel);
        }
    }

    //创建草稿，表名：tb_drivingLicense
    private static void saveDraft(String OrderNumber, String OrderPhoneNumber, String licenseModel) {
        /** * 流水号 */
        String uuid = UUID.randomUUID().toString();
        //开始保存
        ContentValues contentValues = new ContentValues();
        // A fresh random UUID identifies the draft. startClouddectActivity later reads it back as
        // uu_id to open detection.
        contentValues.put("uu_id", uuid);//uu_id
        // Reads the "mbCode" key that saveLoginInfo writes, with "" as the default.
        contentValues.put("memberCode", com.velvimex.cypcloudcheck.basecomponents.utils.SharedPrefersUtils.getValue(CypAppUtils.getContext(), "mbCode", ""));//memberCode
        contentValues.put("memberName", "");//memberName
        //车辆信息
        contentValues.put("carRegDate", "");//初登日期
        contentValues.put("licensePhotoPath", "");//行驶证照片路径
        contentValues.put("carOwerName", "");//车主名字
        contentValues.put("carOwerPhoneNo", "");//车主手机号
        contentValues.put("CarLocationProvinceCode", "");//车辆所在地省份编码
        contentValues.put("CarLocationCityCode", "");//车辆所在地城市编码
        contentValues.put("CarLocationProvince", "");//车辆所在地省份名称
        contentValues.put("CarLocationCity", "");//车辆所在地城市名称

        contentValues.put("vin", "");//车架号
        contentValues.put("license", "");//车牌号
        // Besides uu_id, memberCode and createDate, only licenseModel, orderPhoneNumber and
        // orderNumber take real values; the other text columns start empty.
        contentValues.put("licenseModel", licenseModel);//型号
        contentValues.put("engineNo", "");//发动机号
        contentValues.put("purpose", "");//用途
        contentValues.put("reportCode", "");//上传单号
        //记录创建时间：毫秒
        contentValues.put("createDate", System.currentTimeMillis());
        contentValues.put("homePicture", "");//大图第一张


        //需求单号
        contentValues.put("sCarSourceID", "");
        //需求单品牌
        contentValues.put("sLongName", "");

        contentValues.put("userMemberCode", "");
        contentValues.put("uid", "");

        contentValues.put("isTransferTicket", "");//是否过户票
        contentValues.put("isCarTicket", "");//是否车票一致
        contentValues.put("isInvoice", "");//是否有购置税发票

        contentValues.put("sourceChannelId", "");//订单来源渠道id

        contentValues.put("orderPhoneNumber", OrderPhoneNumber);//订单电话号码
        contentValues.put("orderNumber", OrderNumber);//派单ID

        //该单号尚无草稿时才插入
        String sql = "SELECT  * FROM '" + drivingLicenseTable + "' WHERE orderNumber = '" + OrderNumber + "' ORDER BY _id DESC LIMIT 20";
        // Checking again here keeps a direct call to at most one draft per order. With ordernumber
        // "", the first call inserts a row whose orderNumber is "", and later calls find that row.
        ArrayList<HashMap<String, Object>> list = dbHelper.queryBySqlReturnArrayList(sql);
        if (list.size() <= 0) {
            dbHelper.insert(contentValues, drivingLicenseTable);
        }
    }

    private static void deleteDraftByOrderNumber(String orderNumber) {
        if (TextUtils.isEmpty(orderNumber)) {
            return;
        }

        HashMap<String, String> whereMap = new HashMap<String, String>();
        // Passes the column name and its value as the "key" and "keyValue" entries of the map that
        // dbHelper.delete takes. A FileNotFoundException is only printed.
        whereMap.put("key", "orderNumber");
        whereMap.put("keyValue", orderNumber);
        try {
            dbHelper.delete(whereMap, drivingLicenseTable);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    private static void startcloudcheckbyordernumber(Context contex) {
        // Makes sure a draft exists for the static ordernumber, then queries again and opens
        // detection only when a row is found.
        insertDraftItem((Activity) contex, ordernumber, "", "");
        String sql = "SELECT  * FROM '" + drivingLicenseTable + "' WHERE orderNumber = '" + ordernumber + "' ORDER BY _id DESC LIMIT 20";
        ArrayList<HashMap<String, Object>> list = dbHelper.queryBySqlReturnArrayList(sql);
        if (list.size() > 0) {
            startClouddectActivity(contex, ordernumber);
        }
    }

    /**
     * 跳转并传值
     *
     * @param activity     源Activity
     * @param orderNumbers 订单编号
     */
    private static void startClouddectActivity(Context activity, String orderNumbers) {
        // Rows come in descending _id order, so list.get(0) is the newest draft for the order. Its
        // uu_id and the order number go to detection along with "4".
        String sql = "SELECT  * FROM '" + drivingLicenseTable + "' WHERE orderNumber = '" + orderNumbers + "' ORDER BY _id DESC LIMIT 20";
        ArrayList<HashMap<String, Object>> list = dbHelper.queryBySqlReturnArrayList(sql);
        if (list.size() > 0) {
            String uu_id = (String) list.get(0).get("uu_id");
            CloudDetectionEntryActivity.startIntentCloudDetectionActivity((Activity) activity, uu_id, "", "4", orderNumbers);
        }
    }

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the views again once the base onCreate has returned.
        ButterKnife.bind(this);
    }
}
