package com.velvimex.cypcloudcheck.basecomponents.application;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.velvimex.core.base.bean.LoginUserBean;
import com.velvimex.core.base.common.CypGlobalBaseInfo;
import com.velvimex.core.base.retrofit.net.CoreRetrofitClient;
import com.velvimex.core.base.utils.CypAppUtils;
import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.basecomponents.baseactivitys.CommonCloudBridgeActivity;
import com.velvimex.cypcloudcheck.basecomponents.basebean.CloudBridgeBean;
import com.velvimex.cypcloudcheck.basecomponents.dialog.DialogUtils;
import com.velvimex.cypcloudcheck.basecomponents.interfaces.ICommonDataCallBack;
import com.velvimex.cypcloudcheck.basecomponents.interfaces.InterfaceManage;
import com.velvimex.cypcloudcheck.basecomponents.retrofit.net.RetrofitClinetImpl;
import com.velvimex.cypcloudcheck.basecomponents.utils.DisplayUtil;
import com.velvimex.cypcloudcheck.basecomponents.utils.SharedPrefersUtils;
import com.velvimex.cypcloudcheck.businesscomponents.db.CYPDBHelper;
import com.velvimex.cypcloudcheck.cameras.CameraImplActivity;
import com.velvimex.cypcloudcheck.cameras.bean.CameraBean;
import com.velvimex.cypcloudcheck.checks.activity.CloudDetectionEntryActivity;
import com.velvimex.cypcloudcheck.checks.activity.CloudGarageCarsVauleActivity;
import com.velvimex.cypcloudcheck.checks.bean.CheckPhotoBean;
import com.velvimex.cypcloudcheck.checks.bean.DetectionBasicInfoBean;
import com.velvimex.cypcloudcheck.checks.bean.OutAuthRequestBean;
import com.velvimex.cypcloudcheck.checks.bean.outAuthorizationValidataBean;
import com.velvimex.cypcloudcheck.checks.model.CommonModel;
import com.velvimex.cypcloudcheck.checks.utils.DataUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * All fields and methods are static, so state set by one call stays visible to every later call in
 * the same process until it is overwritten.
 */
public class CheckSDKUtils {
    /**
     * Assigned by preVlidate on every validation request, so it always holds the listener of the
     * most recent request. The reply handler in vlidate invokes the listener passed to it as a
     * parameter, not this field.
     */
    public static CheckSDKUtils.onValidatalistener onValidatalistener;
    /**
     * Written by the eight-argument startCloudCheck before validation starts and read later inside
     * its success callback. A second call made before the first reply arrives changes the value
     * that the first callback reads.
     */
    private static String checkType;
    /**
     * Only one camera callback is held at a time. openCheckCamera replaces it on each call with
     * camera type 1 or 2, and consumers fetch it through getCameraCallBack.
     */
    private static InterfaceManage.ICallBackCameraPhotoList iCameraCallBack;
    /**
     * Plain holder with a getter and setter. No other method in this class reads it.
     */
    private static String imageSmallPath;
    /**
     * Plain holder with a getter and setter. No other method in this class reads it.
     */
    private static String imageSourcePath;
    /**
     * Starts at 21051 and changes only through setAppRxFlag. Within this class it is read only by
     * getAppRxFlag.
     */
    private static int appRxFlag = 21051;
    /**
     * Private, and called only from preVlidate, which registers the listener just before it builds
     * and sends the validation request.
     */
    private static void setOnValidatalistener(CheckSDKUtils.onValidatalistener onValidatalistener) {
        CheckSDKUtils.onValidatalistener = onValidatalistener;
    }

    public static String getImageSmallPath() {
        return imageSmallPath;
    }

    public static void setImageSmallPath(String imageSmallPath) {
        CheckSDKUtils.imageSmallPath = imageSmallPath;
    }

    public static String getImageSourcePath() {
        return imageSourcePath;
    }

    public static void setImageSourcePath(String imageSourcePath) {
        CheckSDKUtils.imageSourcePath = imageSourcePath;
    }


    public static int getAppRxFlag() {
        return appRxFlag;
    }

    public static void setAppRxFlag(int appRxFlag) {
        CheckSDKUtils.appRxFlag = appRxFlag;
    }

    /**
     * 保存用户信息
     *
     * @param userID       用户id
     * @param userCode     用户code
     * @param userName     用户name
     * @param userPhone    用户phone
     * @param storeCode    门店code
     */
    public static void saveCheckUserInfo(String userID, String userCode, String userName, String userPhone,
                                         String storeCode) {
        // Copies the five arguments into a LoginUserBean.DataBean, mapping storeCode to SpMbCode
        // and userCode to MbCode. It then passes the bean to CypGlobalBaseInfo.saveLoginInfo with
        // the application context rather than an activity. The arguments are not checked here, so
        // the calling method must validate them first.
        LoginUserBean.DataBean dataBean = new LoginUserBean.DataBean();
        dataBean.setUid(userID);
        dataBean.setMbCode(userCode);
        dataBean.setUname(userName);
        dataBean.setUMobile(userPhone);
        dataBean.setSpMbCode(storeCode);
        CypGlobalBaseInfo.saveLoginInfo(CypAppUtils.getContext(), dataBean);
    }


    /**
     * 保存检测基本信息
     *
     * @param activity      上下文上下文对象
     * @param userID        用户id
     * @param userCode      用户code
     * @param userName      用户name
     * @param userPhone     用户phone
     * @param storeCode     门店code
     * @param bean          检测数据的基本信息
     * @param type          类型（目前有普通检测和极速检测）
     * @param carUniqueCode 车的唯一标识
     */
    public static void saveCheckBasicInfo(Activity activity, String userID, String userCode, String userName,
                                          String userPhone, String storeCode, DetectionBasicInfoBean bean,
                                          String type, String carUniqueCode) {
        // Delegates with a null photo list, so setCheckPhotoPath writes nothing for this overload.
        saveCheckBasicInfo(activity, userID, userCode, userName, userPhone, storeCode, bean,
                type, carUniqueCode, null);
    }

    /**
     * 保存检测基本信息
     *
     * @param activity          上下文上下文对象
     * @param userID            用户id
     * @param userCode          用户code
     * @param userName          用户name
     * @param userPhone         用户phone
     * @param storeCode         门店code
     * @param bean              检测数据的基本信息
     * @param type              类型（目前有普通检测和极速检测）
     * @param carUniqueCode     车的唯一标识
     * @param checkPhotoBeanLis 检测的照片路径
     */
    public static void saveCheckBasicInfo(Activity activity, String userID, String userCode, String userName,
                                          String userPhone, String storeCode, DetectionBasicInfoBean bean,
                                          String type, String carUniqueCode, List<CheckPhotoBean> checkPhotoBeanLis) {
        // The checks run in a fixed order and stop at the first failure with a toast. Nothing is
        // stored and no screen opens when any check fails, so the user sees only one message even
        // if several values are missing.
        if (TextUtils.isEmpty(userID)) {
            DialogUtils.showToast(activity, "用户ID不能为空！");
            return;
        }
        if (TextUtils.isEmpty(userCode)) {
            DialogUtils.showToast(activity, "用户编码不能为空！");
            return;
        }
        if (TextUtils.isEmpty(userName)) {
            DialogUtils.showToast(activity, "用户名不能为空！");
            return;
        }
        // The phone format check applies only when the app code is exactly "200" and a phone is
        // given, so an empty phone always passes. For example, with app code "200" a phone that
        // checkPhoneNum rejects shows the toast and returns, while with any other app code the
        // same phone passes.
        if (!TextUtils.isEmpty(CypAppUtils.getAppCode()) && CypAppUtils.getAppCode().equals("200")) {
            if (!TextUtils.isEmpty(userPhone)) {
                if (!DisplayUtil.checkPhoneNum(userPhone)) {
                    DialogUtils.showToast(activity, activity.getString(R.string.please_enter_the_correct_phone_number));
                    return;
                }
            }
        }
        if (TextUtils.isEmpty(storeCode)) {
            DialogUtils.showToast(activity, "店铺ID不能为空！");
            return;
        }
        if (bean == null) {
            DialogUtils.showToast(activity, "基本信息不能为空！");
            return;
        }
        if (TextUtils.isEmpty(type)) {
            DialogUtils.showToast(activity, "状态类型不能为空！");
            return;
        }
        if (TextUtils.isEmpty(carUniqueCode)) {
            DialogUtils.showToast(activity, "车辆唯一标识不能为空！");
            return;
        }
        // The operator is saved before the draft is built. The memberCode and memberName columns
        // are read from the SharedPrefersUtils keys mbCode and uname, not taken from the userCode
        // and userName arguments.
        saveCheckUserInfo(userID, userCode, userName, userPhone, storeCode);
        String memberCode = SharedPrefersUtils.getValue(CypAppUtils.getContext(), "mbCode", "");
        String memberName = SharedPrefersUtils.getValue(CypAppUtils.getContext(), "uname", "");
        String LicensePhotoCode = bean.getLicensePhotoCode();
        String LicensePhotoPath = bean.getLicensePhotoPath();
        String VIN = bean.getVin();//vin码
        String LicenseModel = bean.getLicenseModel();
        String License = bean.getLicense();//牌照
        String EngineNo = bean.getEngineNo();// 发动机号
        String CarRegDate = bean.getCarRegDate();
        String CarOwerName = bean.getCarOwerName();//车主姓名
        String CarOwerPhoneNo = bean.getCarOwerPhoneNo();//车主电话
        String CarLocationProvinceCode = bean.getCarLocationProvinceCode();
        String CarLocationCityCode = bean.getCarLocationCityCode();
        String CarLocationProvince = bean.getCarLocationProvince();
        String CarLocationCity = bean.getCarLocationCity();
        String HomePicture = bean.getHomePicture();
        String Purpose = bean.getPurpose();//检测目的
        String dates = bean.getCreateDate();//时间
        String FollowPeopleId = bean.getFollowPeopleId();//跟车人id
        String FollowPeopleName = bean.getFollowPeopleName();//跟车人姓名
        String IsInvoice = bean.getIsInvoice();//发票
        String IsTransferTicket = bean.getIsTransferTicket();//转移登记
        String IsCarTicket = bean.getIsCarTicket();//原车票
        String sCarSourceID = bean.getsCarSourceID();
        String uid = bean.getUid();
        String cyp_mbCode = bean.getUserMemberCode();//会员code
        String sourceChannelId = bean.getSourceChannelId();//来源渠道id
        String tradeTimes = bean.getTransferNum();//过户次数
        String carTypeID = bean.getCarTypeID();
        String CarType = bean.getCarType();//车辆型号
        String CarMileage = bean.getCarMileage();//行驶里程
        String outFactoryDate = bean.getOutFactoryDate();//出厂日期
        String bodyColorId = bean.getBodyColorId();//车身颜色id
        String bodyColor = bean.getBodyColor();//车身颜色
        String yearCheckExpire = bean.getInspectionDate();
        String strongDangerExpire = bean.getInsureExpired();
        String externalParams = bean.getExternalParams();//扩展参数
        // Column names do not always match the bean getters. getTransferNum feeds tradeTimes,
        // getInspectionDate feeds yearCheckExpire, getInsureExpired feeds strongDangerExpire, and
        // bodyColor goes to bodyColour. reportCode and sLongName are always written as empty
        // strings.
        ContentValues cv = new ContentValues();
        cv.put("uu_id", carUniqueCode);
        cv.put("memberCode", memberCode);
        cv.put("memberName", memberName);
        cv.put("carRegDate", CarRegDate);
        cv.put("licensePhotoPath", LicensePhotoPath);
        cv.put("carOwerName", CarOwerName);
        cv.put("carOwerPhoneNo", CarOwerPhoneNo);
        cv.put("CarLocationProvinceCode", CarLocationProvinceCode);
        cv.put("CarLocationCityCode", CarLocationCityCode);
        cv.put("CarLocationProvince", CarLocationProvince);
        cv.put("CarLocationCity", CarLocationCity);
        cv.put("vin", VIN);
        cv.put("license", License);
        cv.put("licenseModel", LicenseModel);
        cv.put("engineNo", EngineNo);
        cv.put("purpose", Purpose);
        cv.put("reportCode", "");
        cv.put("createDate", dates);

        cv.put("homePicture", HomePicture);
        cv.put("sCarSourceID", sCarSourceID);
        cv.put("sLongName", "");
        cv.put("userMemberCode", cyp_mbCode);
        cv.put("uid", uid);

        cv.put("isTransferTicket", IsTransferTicket);
        cv.put("isCarTicket", IsCarTicket);
        cv.put("isInvoice", IsInvoice);


        cv.put("sourceChannelId", sourceChannelId);
        cv.put("followPeopleId", FollowPeopleId);
        cv.put("followPeopleName", FollowPeopleName);

        cv.put("carTypeID", carTypeID);
        cv.put("carType", CarType);
        cv.put("carMileage", CarMileage);
        cv.put("outFactoryDate", outFactoryDate);
        cv.put("tradeTimes", tradeTimes);
        cv.put("bodyColour", bodyColor);
        cv.put("bodyColourId", bodyColorId);
        cv.put("yearCheckExpire", yearCheckExpire);
        cv.put("strongDangerExpire", strongDangerExpire);
        cv.put("externalParams", externalParams);
        // Only the exact string "1" marks the draft as a simple report. For example, type "1"
        // stores "1", while "0", "2" or any other non-empty value stores "0".
        if (!TextUtils.isEmpty(type) && type.equals("1")) {
            cv.put("isSimpleReport", "1");
        } else {
            cv.put("isSimpleReport", "0");
        }
        /**
         * 照片属性直接存数据库中
         */
        setCheckPhotoPath(activity, carUniqueCode, checkPhotoBeanLis);

        // The photo config has already been written at this point, so it is kept even when a draft
        // row with this uu_id exists or when the insert below fails.
        CYPDBHelper database = CYPDBHelper.create(activity);
        // The car code is passed through sqlLiteral, so a value containing a quote is escaped
        // rather than ending the literal.
        String sql = "SELECT * FROM 'tb_drivingLicense' WHERE uu_id = " + sqlLiteral(carUniqueCode);

        ArrayList<HashMap<String, Object>> list = database
                .queryBySqlReturnArrayList(sql);
        // When a row with this uu_id already exists, the detection screen opens on that row with
        // mode "4". The ContentValues built above are discarded, so new basic info does not
        // overwrite the stored draft.
        if (list != null && list.size() > 0) {
            CloudDetectionEntryActivity.startIntentCloudDetectionActivity(activity, carUniqueCode, "", "4", carUniqueCode, type);
            return;
        }
        // insert returns the new row id. Any value above zero counts as success; zero or a
        // negative value shows the failure toast and opens nothing.
        long l = database.insert(cv, "tb_drivingLicense");
        if (l > 0) {
            CloudDetectionEntryActivity.startIntentCloudDetectionActivity(activity, carUniqueCode, "", "4", carUniqueCode, type);
        } else {
            DialogUtils.showToast(activity, "检测基本信息数据更新失败！");
        }
    }

    /**
     * 完善检测基本信息开启检测
     *
     * @param activity      上下文上下文对象
     * @param userID        用户id
     * @param userCode      用户code
     * @param userName      用户name
     * @param userPhone     用户phone
     * @param storeCode     门店code
     * @param evaluationNo  报告号
     * @param carUniqueCode 车的唯一标识
     * @param checkMode     检测模式 1：极速检测 其他：标准检测
     */
    public static void completionCheckBasicInfo(Activity activity, String userID, String userCode, String userName,
                                          String userPhone, String storeCode, String evaluationNo,
                                          String carUniqueCode, int checkMode) {
        // Unlike saveCheckBasicInfo, this flow requires a phone and always checks its format,
        // whatever the app code is.
        if (TextUtils.isEmpty(userID)) {
            DialogUtils.showToast(activity, "用户ID不能为空！");
            return;
        }
        if (TextUtils.isEmpty(userCode)) {
            DialogUtils.showToast(activity, "用户编码不能为空！");
            return;
        }
        if (TextUtils.isEmpty(userName)) {
            DialogUtils.showToast(activity, "用户名不能为空！");
            return;
        }
        if (TextUtils.isEmpty(userPhone)) {
            DialogUtils.showToast(activity, "电话不能为空！");
            return;
        }
        if (!TextUtils.isEmpty(userPhone)) {
            if (!DisplayUtil.checkPhoneNum(userPhone)) {
                DialogUtils.showToast(activity, activity.getString(R.string.please_enter_the_correct_phone_number));
                return;
            }
        }
        if (TextUtils.isEmpty(storeCode)) {
            DialogUtils.showToast(activity, "店铺ID不能为空！");
            return;
        }
        if (TextUtils.isEmpty(evaluationNo)) {
            DialogUtils.showToast(activity, "报告号不能为空！");
            return;
        }
        if (TextUtils.isEmpty(carUniqueCode)) {
            DialogUtils.showToast(activity, "车辆唯一标识不能为空！");
            return;
        }
        saveCheckUserInfo(userID, userCode, userName, userPhone, storeCode);
        String checkModel;
        // Only 1 selects "Fast". For example, 0, 2 or -1 all map to "Standard".
        if (checkMode == 1) {
            checkModel = "Fast";
        } else {
            checkModel = "Standard";
        }
        // Hands off to CommonModel.copyReport with the car code in two argument slots and the
        // fixed value 2. This method opens no screen itself; anything after the copy happens
        // inside copyReport.
        CommonModel.getInstance().copyReport(activity, carUniqueCode, evaluationNo, 2, "", "", "",
                "", carUniqueCode, checkModel);
    }

    /**
     * 继续完成复制报告
     * @param activity      上下文上下文对象
     * @param userID        用户id
     * @param userCode      用户code
     * @param userName      用户name
     * @param userPhone     用户phone
     * @param storeCode     门店code
     * @param evaluationNo  报告号
     * @param carUniqueCode 车的唯一标识
     * @param cjxChanlenInfo   估值单号
     */
    @Deprecated
    public static void copyReportContinue(Activity activity, String userID, String userCode, String userName,
                                          String userPhone, String storeCode, String evaluationNo,
                                          String carUniqueCode, String cjxChanlenInfo) {
        // Runs the same checks as completionCheckBasicInfo and additionally requires the
        // evaluation number passed as cjxChanlenInfo.
        if (TextUtils.isEmpty(userID)) {
            DialogUtils.showToast(activity, "用户ID不能为空！");
            return;
        }
        if (TextUtils.isEmpty(userCode)) {
            DialogUtils.showToast(activity, "用户编码不能为空！");
            return;
        }
        if (TextUtils.isEmpty(userName)) {
            DialogUtils.showToast(activity, "用户名不能为空！");
            return;
        }
        if (TextUtils.isEmpty(userPhone)) {
            DialogUtils.showToast(activity, "电话不能为空！");
            return;
        }
        if (!TextUtils.isEmpty(userPhone)) {
            if (!DisplayUtil.checkPhoneNum(userPhone)) {
                DialogUtils.showToast(activity, activity.getString(R.string.please_enter_the_correct_phone_number));
                return;
            }
        }
        if (TextUtils.isEmpty(storeCode)) {
            DialogUtils.showToast(activity, "店铺ID不能为空！");
            return;
        }
        if (TextUtils.isEmpty(evaluationNo)) {
            DialogUtils.showToast(activity, "报告号不能为空！");
            return;
        }
        if (TextUtils.isEmpty(carUniqueCode)) {
            DialogUtils.showToast(activity, "车辆唯一标识不能为空！");
            return;
        }
        if (TextUtils.isEmpty(cjxChanlenInfo)) {
            DialogUtils.showToast(activity, "估值单号不能为空！");
            return;
        }
        saveCheckUserInfo(userID, userCode, userName, userPhone, storeCode);
        // Stores cjxChanlenInfo as DataUtil's global evaluation number before the detection screen
        // starts, so the value is already set when that screen launches.
        DataUtil.setGlobalEvaluationNo(cjxChanlenInfo);
        // Opens the detection screen with the report number in the second slot, mode "6" and the
        // value 102. The car code is checked above but not passed on here.
        CloudDetectionEntryActivity.startIntentCloudDetectionActivity(activity, "", evaluationNo, "6", 102);
    }

    /**
     * 转入检测 开启检测
     *
     * @param activity      上下文上下文对象
     * @param userID        用户id
     * @param userCode      用户code
     * @param userName      用户name
     * @param userPhone     用户phone
     * @param storeCode     门店code
     * @param evaluationNo  报告号
     * @param carUniqueCode 车的唯一标识
     * @param cjxChanlenInfo   估值单号
     */
    public static void rejectCheckBasicInfo(Activity activity, String userID, String userCode, String userName,
                                          String userPhone, String storeCode, String evaluationNo,
                                          String carUniqueCode, String cjxChanlenInfo) {
        // Validates in the same order as copyReportContinue, including the required phone and the
        // evaluation number.
        if (TextUtils.isEmpty(userID)) {
            DialogUtils.showToast(activity, "用户ID不能为空！");
            return;
        }
        if (TextUtils.isEmpty(userCode)) {
            DialogUtils.showToast(activity, "用户编码不能为空！");
            return;
        }
        if (TextUtils.isEmpty(userName)) {
            DialogUtils.showToast(activity, "用户名不能为空！");
            return;
        }
        if (TextUtils.isEmpty(userPhone)) {
            DialogUtils.showToast(activity, "电话不能为空！");
            return;
        }
        if (!TextUtils.isEmpty(userPhone)) {
            if (!DisplayUtil.checkPhoneNum(userPhone)) {
                DialogUtils.showToast(activity, activity.getString(R.string.please_enter_the_correct_phone_number));
                return;
            }
        }
        if (TextUtils.isEmpty(storeCode)) {
            DialogUtils.showToast(activity, "店铺ID不能为空！");
            return;
        }
        if (TextUtils.isEmpty(evaluationNo)) {
            DialogUtils.showToast(activity, "报告号不能为空！");
            return;
        }
        if (TextUtils.isEmpty(carUniqueCode)) {
            DialogUtils.showToast(activity, "车辆唯一标识不能为空！");
            return;
        }
        if (TextUtils.isEmpty(cjxChanlenInfo)) {
            DialogUtils.showToast(activity, "估值单号不能为空！");
            return;
        }
        saveCheckUserInfo(userID, userCode, userName, userPhone, storeCode);
        // The evaluation number is stored globally before launch, as in copyReportContinue.
        DataUtil.setGlobalEvaluationNo(cjxChanlenInfo);
        // Opens the detection screen in mode "2" with the report number and the car code.
        CloudDetectionEntryActivity.startIntentCloudDetectionActivity(activity, "", evaluationNo, "2", carUniqueCode);
    }

    /**
     * 删掉上一次的草稿和照片瞬时态
     *
     * @param activity      对象
     * @param carUniqueCode 车辆唯一标识码
     * @param reportCode    报告号
     */
    public static void deleteCheckBasicInfo(Activity activity, String carUniqueCode, String reportCode) {
        // An empty car code returns before either table is touched, so the photo rows are kept as
        // well. An empty reportCode deletes only the draft row.
        if (TextUtils.isEmpty(carUniqueCode)) {
            return;
        }
        // Each delete runs only after a lookup finds rows, so a missing draft or missing photos
        // produces no delete call.
        ArrayList<HashMap<String, Object>> selectHashMap = selectOneDraft(activity, carUniqueCode);
        if (selectHashMap != null && selectHashMap.size() > 0) {
            //有记录就删除记录
            deleteOneDraft(activity, carUniqueCode);
        }
        if (TextUtils.isEmpty(reportCode)) {
            return;
        }
        ArrayList<HashMap<String, Object>> drawLicensePhotoViewModel = queryPhotoDraft(activity, reportCode);
        if (drawLicensePhotoViewModel != null && drawLicensePhotoViewModel.size() > 0) {
            deletePhotoDraft(activity, reportCode);
        }
    }

    /**
     * String.valueOf turns null into the text "null". DatabaseUtils.sqlEscapeString then wraps the
     * value in single quotes and doubles any embedded quote, so ab'c becomes 'ab''c' and null
     * becomes 'null'.
     */
    private static String sqlLiteral(String value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    /**
     * Returns whatever queryBySqlReturnArrayList gives back. Callers in this class check the
     * result for null and for size before using it.
     */
    private static ArrayList<HashMap<String, Object>> selectOneDraft(Activity activity, String carUniqueCode) {
        CYPDBHelper database = CYPDBHelper.create(activity);
        String sql = "SELECT * FROM 'tb_drivingLicense' WHERE uu_id = " + sqlLiteral(carUniqueCode);
        ArrayList<HashMap<String, Object>> list = database
                .queryBySqlReturnArrayList(sql);
        return list;
    }

    /**
     * Names the draft table that several methods also spell out literally in their SQL, so both
     * forms have to change together.
     */
    private static final String drivingLicenseTable = "tb_drivingLicense";

    /**
     * CYPDBHelper.delete takes a map whose "key" entry is the column name and whose "keyValue"
     * entry is the value to match. A FileNotFoundException is only printed, so the caller is not
     * told when the delete did not run.
     */
    private static void deleteOneDraft(Activity activity, String carUniqueCode) {
        CYPDBHelper database = CYPDBHelper.create(activity);
        try {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("key", "uu_id");
            map.put("keyValue", carUniqueCode);
            database.delete(map, drivingLicenseTable);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    private static final String drivingLicensePhotoTable = "tb_drivingLicensePhoto";

    /**
     * The parameter holds a report code; it is matched against the reportcode column of the photo
     * table.
     */
    private static ArrayList<HashMap<String, Object>> queryPhotoDraft(Activity activity, String activityCode) {
        CYPDBHelper database = CYPDBHelper.create(activity);
        String sql = "SELECT * FROM '" + drivingLicensePhotoTable
                + "' WHERE reportcode = " + sqlLiteral(activityCode);
        ArrayList<HashMap<String, Object>> list = database
                .queryBySqlReturnArrayList(sql);
        return list;
    }

    /**
     * Uses the same key and keyValue map format as deleteOneDraft, keyed on reportcode. A
     * FileNotFoundException is only printed.
     */
    private static void deletePhotoDraft(Activity activity, String reportCode) {
        CYPDBHelper database = CYPDBHelper.create(activity);
        try {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("key", "reportcode");
            map.put("keyValue", reportCode);
            database.delete(map, drivingLicensePhotoTable);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 完善检测照片路径
     *
     * @param activity          上下文
     * @param carUniqueCode     车辆唯一标识
     * @param checkPhotoBeanLis 检测的瞬时态图片
     */
    private static void setCheckPhotoPath(Activity activity, String carUniqueCode, List<CheckPhotoBean> checkPhotoBeanLis) {
        // A null or empty list writes nothing. Otherwise the list is stored once per car: an
        // existing row for the car code is left unchanged, so later calls with different photos
        // keep the first stored set.
        if (checkPhotoBeanLis != null && checkPhotoBeanLis.size() > 0) {
            Log.i("cloudCheck", " -> checkPhotoBeanList.size():" + checkPhotoBeanLis.size());
            Gson gson = new Gson();
            // The string returned by gson.a for the list is what goes into the dataBean column and
            // into the log line below.
            String json = gson.a(checkPhotoBeanLis);
            Log.i("cloudCheck", " -> checkPhotoBeanList：" + json);
            ContentValues cv = new ContentValues();
            cv.put("carId", carUniqueCode);
            cv.put("dataBean", json);
            CYPDBHelper database = CYPDBHelper.create(activity);
            // The column is written as carId and queried as carid. SQLite matches column names
            // without regard to case, so both refer to the same column.
            String sql = "SELECT * FROM 'tb_check_photo_config' WHERE carid = " + sqlLiteral(carUniqueCode);

            ArrayList<HashMap<String, Object>> list = database
                    .queryBySqlReturnArrayList(sql);
            // The insert happens only when the lookup returns nothing, so this method never writes
            // a second row for the same car.
            if (list == null || list.size() == 0) {
                //没有数据插入数据
                long l = database.insert(cv, "tb_check_photo_config");
                if (l > 0) {
                    Log.i("cloudCheck", " -> setCheckPhotoPath：" + l);
                }
            }
        }
    }

    /**
     * 开启相机
     *
     * @param activity   上下文
     * @param list       数据集合
     * @param p          位置
     * @param cameraType 类型 1：基础照片拍摄 2：缺陷照片拍摄
     * @param callBack   拍照结果回调
     */
    public static void openCheckCamera(Activity activity, List<CameraBean> list, int p, int cameraType,
                                       InterfaceManage.ICallBackCameraPhotoList callBack) {
        // The callback is stored before the opener runs, so it is replaced even when the opener
        // then rejects the list and shows a toast. An unknown camera type shows a toast and leaves
        // the previous callback in place.
        if (cameraType == 1) {
            setCallBackCameraPhotoList(callBack);
            openBasicPhotoCamera(activity, list, p);
        } else if (cameraType == 2) {
            setCallBackCameraPhotoList(callBack);
            openDefectPhotoCamera(activity, list, p);
        } else {
            DialogUtils.showToast(activity, "未检测到相机拍摄类型,传值为：" + cameraType);
        }
    }

    /**
     * Public as well, so a host can replace the callback without opening the camera.
     */
    public static void setCallBackCameraPhotoList(InterfaceManage.ICallBackCameraPhotoList callBack) {
        iCameraCallBack = callBack;
    }

    public static InterfaceManage.ICallBackCameraPhotoList getCameraCallBack() {
        return iCameraCallBack;
    }

    /**
     * 开启基础的照相机
     *
     * @param activity 上下文
     * @param list     数据集合
     * @param p        位置
     */
    private static void openBasicPhotoCamera(Activity activity, List<CameraBean> list, int p) {
        // A null or empty list shows a toast and the camera does not start.
        if (list == null || list.size() == 0) {
            DialogUtils.showToast(activity, "集合不能为空！");
            return;
        }
        // Every item needs a non-empty photoOnlyCode and photoDesc. For example, with three items
        // where the second has an empty description, the toast names that empty value and the
        // camera never starts, even though the first item was valid.
        for (int i = 0; i < list.size(); i++) {
            String photoOnlyCode = list.get(i).getPhotoOnlyCode();
            String photoDesc = list.get(i).getPhotoDesc();
            list.get(i).getPhotoType();
            if (TextUtils.isEmpty(photoOnlyCode)) {
                DialogUtils.showToast(activity, "相机唯一码不能为空传值为：" + photoOnlyCode);
                return;
            }
            if (TextUtils.isEmpty(photoDesc)) {
                DialogUtils.showToast(activity, "照片描述不能为空传值为：" + photoDesc);
                return;
            }
        }
        // Logs the list under the cloudCheck tag before launch.
        printLists(list);
        // Basic photos launch with the value 31001, the caller's own list, the start position p
        // and 0.
        CameraImplActivity.startCameraImplActivity(activity, 31001, list, p, 0);
    }

    /**
     * 开启缺陷照片的照相机
     *
     * @param activity 上下文
     * @param list     数据集合
     * @param p        位置【组的下标】
     */
    private static void openDefectPhotoCamera(Activity activity, List<CameraBean> list, int p) {
        // Works on a copy, so the caller's list is never changed by the removal below.
        List<CameraBean> cameraBeanList = new ArrayList<>();
        if (list != null && list.size() > 0) {
            cameraBeanList.clear();
            cameraBeanList.addAll(list);
            //移除未拍摄的添加按钮占位，末尾再统一补一条
            Iterator<CameraBean> iterators = cameraBeanList.iterator();
            // Removes only placeholder entries: items in group "spx" with code "CAMERA_ADD_ICON"
            // that have neither a local path nor a network path. A placeholder that carries a path
            // is kept.
            while (iterators.hasNext()) {
                CameraBean next = iterators.next();
                String photoGroupCode = next.getPhotoGroupCode();
                String photoLocalPath = next.getPhotoLocalPath();
                String strPhotoCode = next.getPhotoOnlyCode();
                String photoNetPath = next.getPhotoNetPath();
                if (TextUtils.isEmpty(photoLocalPath) && TextUtils.isEmpty(photoNetPath)) {
                    if (!TextUtils.isEmpty(photoGroupCode) && photoGroupCode.equals("spx")) {
                        if (!TextUtils.isEmpty(strPhotoCode) && strPhotoCode.equals("CAMERA_ADD_ICON")) {
                            iterators.remove();
                        }
                    }
                }
            }
        }
        // p is checked against the size of the caller's original list, not the filtered copy, and
        // p equal to the size is allowed. For example, with three items p of 3 passes and p of 4
        // shows the toast. A null list skips this check and the camera opens with only the
        // placeholder.
        if (list != null && p > list.size()) {
            DialogUtils.showToast(activity, "启动相机失败，原因为传入的照片位置不存在，传值为:" + p);
            return;
        }
        // Exactly one fresh placeholder is appended after the removal, so the launched list always
        // ends with it. For example, [photoA, placeholder] becomes [photoA] and then [photoA, new
        // placeholder].
        CameraBean cameraBean = new CameraBean();
        cameraBean.setPhotoGroupCode("spx");
        cameraBean.setPhotoOnlyCode("CAMERA_ADD_ICON");
        cameraBeanList.add(cameraBean);
        printLists(cameraBeanList);
        // Defect photos launch with the value 31002, the group code "spx", the position and 0.
        CameraImplActivity.startCameraImplActivity(activity, 31002,
                cameraBeanList, "spx", p, 0);
    }

    /**
     * A null or empty list logs nothing. Otherwise the size and the gson.a output are written
     * between begin and end markers under the cloudCheck tag.
     */
    private static void printLists(List<CameraBean> list) {
        if (list == null || list.size() == 0) {
            return;
        }
        Log.i("cloudCheck", " -> list.size() -> " + list.size());
        Log.i("cloudCheck", " -> begin");
        Gson gson = new Gson();
        Log.i("cloudCheck", " -> " + gson.a(list));
        Log.i("cloudCheck", " -> end");
    }

    /**
     * 验证检测授权验证信息
     *
     * @param context     上下文
     * @param shopId      店铺id
     * @param appkey      app唯一标识
     * @param secretKey   密钥
     * @param mobile      手机
     * @param userid      用户id
     * @param updateHttp  验证的回调接口
     */
    private static void preVlidate(Context context, String shopId, String appkey, String secretKey, String mobile,
                                   String userid, final onValidatalistener updateHttp) {
        // Checks appkey, shopId, secretKey and userid in that order; mobile is not checked. When a
        // check fails only a toast is shown and neither listener method is called, so callers
        // waiting on onVadatefail get no notice.
        if (TextUtils.isEmpty(appkey)) {
            DialogUtils.showToast(context, "App唯一标识不能为空！");
            return;
        }
        if (TextUtils.isEmpty(shopId)) {
            DialogUtils.showToast(context, "店铺id不能为空！");
            return;
        }
        if (TextUtils.isEmpty(secretKey)) {
            DialogUtils.showToast(context, "密钥不能为空！");
            return;
        }
        if (TextUtils.isEmpty(userid)) {
            DialogUtils.showToast(context, "用户ID不能为空！");
            return;
        }
        // The listener is registered and the request is sent only after all four checks pass.
        setOnValidatalistener(updateHttp);
        JSONObject initparams = initparams(shopId, appkey, secretKey, mobile, userid);
        vlidate(context, initparams, updateHttp);
    }

    /**
     * Copies the five values into the public fields of an OutAuthRequestBean, passes the bean
     * through gson.a and parses the result with JSONObject. If that parse throws a JSONException,
     * null is returned and vlidate receives null as the request body.
     */
    private static JSONObject initparams(String ShopMemberCode, String Appkey, String SecretKey, String Mobile,
                                         String UserId) {

        OutAuthRequestBean outAuthRequestInfobean = new OutAuthRequestBean();
        outAuthRequestInfobean.ShopMemberCode = ShopMemberCode;
        outAuthRequestInfobean.Appkey = Appkey;
        outAuthRequestInfobean.SecretKey = SecretKey;
        outAuthRequestInfobean.Mobile = Mobile;
        outAuthRequestInfobean.UserId = UserId;
        JSONObject js = null;
        try {
            Gson gson = new Gson();
            String json = gson.a(outAuthRequestInfobean);
            js = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return js;
    }

    /**
     * 复制后继续完善配置开始
     *
     * @param activity      上下文
     * @param shopId        店铺id
     * @param appkey        app唯一标识
     * @param secretKey     密钥
     * @param userid        用户id
     * @param mobile        手机
     * @param evaluationNo  报告号
     * @param carUniqueCode 车辆唯一标识
     */
    public static void callCompletionCheck(Activity activity, String shopId, String appkey, String secretKey, String userid,
                                           String mobile, String evaluationNo, String carUniqueCode) {
        // On success the copy uses the shop member code returned by validation, not the shopId
        // argument. Because 0 is passed as the check type, this overload always copies in
        // "Standard" mode.
        CheckSDKUtils.preVlidate(activity, shopId, appkey, secretKey, mobile, userid, new CheckSDKUtils.onValidatalistener() {
            @Override
            public void onVadateSuccess(outAuthorizationValidataBean outlinevlidateInfo) {
                completionAuthorizationCheckInfo(activity, outlinevlidateInfo.getData().getShopMemberCode(),
                        evaluationNo, carUniqueCode, 0);
            }

            @Override
            public void onVadatefail() {
                // Any validation failure, whether from the network, the parsing or a non-zero
                // code, shows the same fixed toast here.
                Toast.makeText(activity, "复制失败", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * 复制后继续完善配置开始
     *
     * @param activity            上下文
     * @param shopId              店铺id
     * @param appkey              app唯一标识
     * @param secretKey           密钥
     * @param userid              用户id
     * @param mobile              手机
     * @param evaluationNo        报告号
     * @param carUniqueCode       车辆唯一标识
     * @param checkType           类型  1：极速检测 其他：标准检测
     */
    public static void callCompletionCheck(Activity activity, String shopId, String appkey, String secretKey, String userid,
                                           String mobile, String evaluationNo, String carUniqueCode,
                                           int checkType) {
        // Same as the overload above, except that checkType chooses the mode. For example, 1 gives
        // "Fast" and any other value gives "Standard".
        CheckSDKUtils.preVlidate(activity, shopId, appkey, secretKey, mobile, userid, new CheckSDKUtils.onValidatalistener() {
            @Override
            public void onVadateSuccess(outAuthorizationValidataBean outlinevlidateInfo) {
                completionAuthorizationCheckInfo(activity, outlinevlidateInfo.getData().getShopMemberCode(),
                        evaluationNo, carUniqueCode, checkType);
            }

            @Override
            public void onVadatefail() {
                Toast.makeText(activity, "复制失败", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * 复制后继续完善配置
     * @param activity  上下文
     * @param shopId    店铺id
     * @param evaluationNo  报告号
     * @param carUniqueCode 车辆唯一标识
     * @param checkType 类型  1：极速检测 其他：标准检测
     */
    private static void completionAuthorizationCheckInfo(Activity activity, String shopId, String evaluationNo, String carUniqueCode,
                                                         int checkType) {
        // Does not call saveCheckUserInfo. It runs only from a validation success callback, after
        // vlidate has already passed the returned user to saveLoginInfo.
        if (TextUtils.isEmpty(shopId)) {
            DialogUtils.showToast(activity, "店铺ID不能为空！");
            return;
        }
        if (TextUtils.isEmpty(evaluationNo)) {
            DialogUtils.showToast(activity, "报告号不能为空！");
            return;
        }
        if (TextUtils.isEmpty(carUniqueCode)) {
            DialogUtils.showToast(activity, "车辆唯一标识不能为空！");
            return;
        }
        String checkModel;
        // Only 1 maps to "Fast"; every other value maps to "Standard".
        if (checkType == 1) {
            checkModel = "Fast";
        } else {
            checkModel = "Standard";
        }
        CommonModel.getInstance().copyReport(activity, carUniqueCode, evaluationNo, 2, "", "", "",
                "", carUniqueCode, checkModel);
    }

    /**
     * 下订单前先保存一个草稿
     */
    private static void saveDraft(Activity activity, String orderNumber, String vauleOrderPhoneNumber, String valueLicenseModel) {
        // Each new draft gets a random UUID as its uu_id. createDate is stored as epoch
        // milliseconds, whereas the basic-info flows store the bean's date string.
        String guid = UUID.randomUUID().toString();
        String handles = guid;
        ContentValues cv = new ContentValues();
        cv.put("uu_id", handles);
        cv.put("memberCode", SharedPrefersUtils.getValue(CypAppUtils.getContext(), "mbCode", ""));
        cv.put("licenseModel", valueLicenseModel);
        cv.put("createDate", System.currentTimeMillis());
        cv.put("orderPhoneNumber", vauleOrderPhoneNumber);
        cv.put("orderNumber", orderNumber);

        // Only the row count matters here. LIMIT 20 caps the rows read, and any match means a
        // draft for the order already exists and nothing is inserted.
        String sql = "SELECT  * FROM '" + drivingLicenseTable + "' WHERE orderNumber = " + sqlLiteral(orderNumber)
                + " ORDER BY _id DESC LIMIT 20";
        CYPDBHelper database = CYPDBHelper.create(activity);
        ArrayList<HashMap<String, Object>> list = database
                .queryBySqlReturnArrayList(sql);
        if (list.size() <= 0) {
            database.insert(cv, drivingLicenseTable);
        }
    }

    /**
     * 在创单之前先把相关草稿删除
     */
    private static void deleteDraftByOrderNumber(Activity activity, String orderNumber) {
        // An empty order number returns without deleting anything. A FileNotFoundException from
        // the delete is only printed.
        if (TextUtils.isEmpty(orderNumber)) {
            return;
        }
        try {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("key", "orderNumber");
            map.put("keyValue", orderNumber);
            CYPDBHelper.create(activity).delete(map, drivingLicenseTable);

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Ensures exactly one path to a draft per order. When no row exists, it runs the order-number
     * delete and then saveDraft, which repeats the lookup before inserting. An existing row is
     * left as is, so its uu_id is reused.
     */
    private static void insertDraftItem(Activity activity, String orderNumber, String valueOrderPhoneNumber,
                                        String valueLicenseModel) {

        String sql = "SELECT  * FROM '" + drivingLicenseTable + "' WHERE orderNumber = " + sqlLiteral(orderNumber) + " ORDER BY _id DESC LIMIT 20";
        CYPDBHelper database = CYPDBHelper.create(activity);
        ArrayList<HashMap<String, Object>> list = database.queryBySqlReturnArrayList(sql);
        if (list.size() <= 0) {
            //没值就需要删除本地原先已经保存的拥有当前服用数据的草稿，在创建
            deleteDraftByOrderNumber(activity, orderNumber);
            saveDraft(activity, orderNumber, valueOrderPhoneNumber, valueLicenseModel);
        }
    }

    /**
     * The context must be an Activity, because it is cast before insertDraftItem. Any other
     * Context type throws ClassCastException.
     */
    private static void startcloudcheckbyordernumber(Context context, String ordernumber) {

        insertDraftItem((Activity) context, ordernumber, "", "");

        // The draft is looked up again after insertDraftItem, so the screen opens only if a row
        // for the order is now present.
        String sql = "SELECT  * FROM '" + drivingLicenseTable +
                "' WHERE orderNumber = " + sqlLiteral(ordernumber) +
                " ORDER BY _id DESC LIMIT 20";
        CYPDBHelper database = CYPDBHelper.create(context);
        ArrayList<HashMap<String, Object>> list = database.queryBySqlReturnArrayList(sql);
        if (list.size() > 0) {
            startClouddectActivity(context, ordernumber);
        }
    }

    /**
     * Rows are ordered by _id descending, so list.get(0) is the most recently inserted draft for
     * the order. Its uu_id and the order number open the detection screen in mode "4".
     */
    private static void startClouddectActivity(Context context, String ordernumber) {
        String sql = "SELECT  * FROM '" + drivingLicenseTable + "' " +
                "WHERE orderNumber = " + sqlLiteral(ordernumber) +
                " ORDER BY _id DESC LIMIT 20";
        CYPDBHelper database = CYPDBHelper.create(context);
        ArrayList<HashMap<String, Object>> list = database.queryBySqlReturnArrayList(sql);
        if (list.size() > 0) {
            String uu_id = (String) list.get(0).get("uu_id");
            CloudDetectionEntryActivity.startIntentCloudDetectionActivity((Activity) context,
                    uu_id, "", "4", ordernumber);
        }
    }

    /**
     * 二手车云检测异地出车时调用接口
     *
     * @param activity                  上下文
     * @param shopId                    店铺id
     * @param appkey                    app唯一标识
     * @param secretKey                 密钥
     * @param mobile                    手机
     * @param userid                    用户id
     * @param ordernumber               订单号
     * @param detectionBasicInfoBean 基本信息
     */
    public static void startCloudCheck(Activity activity, String shopId, String appkey, String secretKey, String mobile,
                                       String userid, String ordernumber,
                                       DetectionBasicInfoBean detectionBasicInfoBean) {
        // The VIN length is enforced only when a VIN is given. For example, a 16-character VIN
        // shows the toast and returns before validation, while a null or empty VIN passes.
        if (detectionBasicInfoBean != null && detectionBasicInfoBean.getVin() != null &&
                !detectionBasicInfoBean.getVin().equals("")) {
            if (detectionBasicInfoBean.getVin().length() != 17) {
                DialogUtils.showToast(activity, "输入的vin码 必须是17位");
                return;
            }
        }
        // Reset to "0" on every call, so a value left from an earlier call never carries over. It
        // becomes "1" only when the bean's check type is exactly "1".
        checkType = "0";
        if (detectionBasicInfoBean != null && !TextUtils.isEmpty(detectionBasicInfoBean.getCheckType())
                && detectionBasicInfoBean.getCheckType().equals("1")) {
            //标识为1是极速检测 0：标准检测
            checkType = "1";
        }
        CheckSDKUtils.preVlidate(activity, shopId, appkey, secretKey, mobile, userid, new CheckSDKUtils.onValidatalistener() {
            @Override
            public void onVadateSuccess(outAuthorizationValidataBean outlinevlidateInfo) {
                // With no order number the entry screen opens in mode "1" with 102. Otherwise the
                // order number is used as the car's unique code for the draft, and a null bean
                // then stops at the basic-info toast inside saveCheckAuthorizationInfo.
                if (ordernumber == null || ordernumber.equals("")) {
                    //进入输入信息页面
                    CloudDetectionEntryActivity.startIntentCloudDetectionActivity(activity, "", "", "1", 102);
                } else {
                    //直接开启检测
                    saveCheckAuthorizationInfo(activity, outlinevlidateInfo.getData().getShopMemberCode(),
                            detectionBasicInfoBean, checkType, ordernumber);
                }
            }

            @Override
            public void onVadatefail() {
                DialogUtils.showToast(activity, "授权失败");
            }
        });
    }

    /**
     * 保存检测授权验证基本信息
     *
     * @param activity      上下文上下文对象
     * @param storeCode     门店code
     * @param bean          检测数据的基本信息
     * @param type          类型（目前有普通检测和极速检测）
     * @param carUniqueCode 车的唯一标识
     */
    private static void saveCheckAuthorizationInfo(Activity activity, String storeCode, DetectionBasicInfoBean bean,
                                                   String type, String carUniqueCode) {
        // Follows saveCheckBasicInfo without the user fields, the phone check or the photo config.
        // The storeCode passed in is the shop member code returned by validation.
        if (TextUtils.isEmpty(storeCode)) {
            DialogUtils.showToast(activity, "店铺ID不能为空！");
            return;
        }
        if (bean == null) {
            DialogUtils.showToast(activity, "基本信息不能为空！");
            return;
        }
        if (TextUtils.isEmpty(type)) {
            DialogUtils.showToast(activity, "状态类型不能为空！");
            return;
        }
        if (TextUtils.isEmpty(carUniqueCode)) {
            DialogUtils.showToast(activity, "车辆唯一标识不能为空！");
            return;
        }

        // memberCode and memberName come from the SharedPrefersUtils keys mbCode and uname, the
        // same keys that saveCheckBasicInfo reads.
        String memberCode = SharedPrefersUtils.getValue(CypAppUtils.getContext(), "mbCode", "");
        String memberName = SharedPrefersUtils.getValue(CypAppUtils.getContext(), "uname", "");

        String LicensePhotoCode = bean.getLicensePhotoCode();
        String LicensePhotoPath = bean.getLicensePhotoPath();
        String VIN = bean.getVin();//vin码
        String LicenseModel = bean.getLicenseModel();
        String License = bean.getLicense();//牌照
        String EngineNo = bean.getEngineNo();// 发动机号
        String CarRegDate = bean.getCarRegDate();
        String CarOwerName = bean.getCarOwerName();//车主姓名
        String CarOwerPhoneNo = bean.getCarOwerPhoneNo();//车主电话
        String CarLocationProvinceCode = bean.getCarLocationProvinceCode();
        String CarLocationCityCode = bean.getCarLocationCityCode();
        String CarLocationProvince = bean.getCarLocationProvince();
        String CarLocationCity = bean.getCarLocationCity();
        String HomePicture = bean.getHomePicture();
        String Purpose = bean.getPurpose();//检测目的
        String dates = bean.getCreateDate();//时间
        String FollowPeopleId = bean.getFollowPeopleId();//跟车人id
        String FollowPeopleName = bean.getFollowPeopleName();//跟车人姓名
        String IsInvoice = bean.getIsInvoice();//发票
        String IsTransferTicket = bean.getIsTransferTicket();//转移登记
        String IsCarTicket = bean.getIsCarTicket();//原车票
        String sCarSourceID = bean.getsCarSourceID();
        String uid = bean.getUid();
        String cyp_mbCode = bean.getUserMemberCode();//会员code
        String sourceChannelId = bean.getSourceChannelId();//来源渠道id
        String tradeTimes = bean.getTransferNum();//过户次数
        String carTypeID = bean.getCarTypeID();
        String CarType = bean.getCarType();//车辆型号
        String CarMileage = bean.getCarMileage();//行驶里程
        String outFactoryDate = bean.getOutFactoryDate();//出厂日期
        String bodyColorId = bean.getBodyColorId();//车身颜色id
        String bodyColor = bean.getBodyColor();//车身颜色
        String yearCheckExpire = bean.getInspectionDate();
        String strongDangerExpire = bean.getInsureExpired();
        String externalParams = bean.getExternalParams();//扩展参数

        ContentValues cv = new ContentValues();
        cv.put("uu_id", carUniqueCode);
        cv.put("memberCode", memberCode);
        cv.put("memberName", memberName);
        cv.put("carRegDate", CarRegDate);
        cv.put("licensePhotoPath", LicensePhotoPath);
        cv.put("carOwerName", CarOwerName);
        cv.put("carOwerPhoneNo", CarOwerPhoneNo);
        cv.put("CarLocationProvinceCode", CarLocationProvinceCode);
        cv.put("CarLocationCityCode", CarLocationCityCode);
        cv.put("CarLocationProvince", CarLocationProvince);
        cv.put("CarLocationCity", CarLocationCity);
        cv.put("vin", VIN);
        cv.put("license", License);
        cv.put("licenseModel", LicenseModel);
        cv.put("engineNo", EngineNo);
        cv.put("purpose", Purpose);
        cv.put("reportCode", "");
        cv.put("createDate", dates);

        cv.put("homePicture", HomePicture);
        cv.put("sCarSourceID", sCarSourceID);
        cv.put("sLongName", "");
        cv.put("userMemberCode", cyp_mbCode);
        cv.put("uid", uid);

        cv.put("isTransferTicket", IsTransferTicket);
        cv.put("isCarTicket", IsCarTicket);
        cv.put("isInvoice", IsInvoice);


        cv.put("sourceChannelId", sourceChannelId);
        cv.put("followPeopleId", FollowPeopleId);
        cv.put("followPeopleName", FollowPeopleName);

        cv.put("carTypeID", carTypeID);
        cv.put("carType", CarType);
        cv.put("carMileage", CarMileage);
        cv.put("outFactoryDate", outFactoryDate);
        cv.put("tradeTimes", tradeTimes);
        cv.put("bodyColour", bodyColor);
        cv.put("bodyColourId", bodyColorId);
        cv.put("yearCheckExpire", yearCheckExpire);
        cv.put("strongDangerExpire", strongDangerExpire);
        cv.put("externalParams", externalParams);
        // Only the exact type "1" stores "1"; for example, "0" stores "0".
        if (!TextUtils.isEmpty(type) && type.equals("1")) {
            cv.put("isSimpleReport", "1");
        } else {
            cv.put("isSimpleReport", "0");
        }
        CYPDBHelper database = CYPDBHelper.create(activity);
        String sql = "SELECT * FROM 'tb_drivingLicense' WHERE uu_id = " + sqlLiteral(carUniqueCode);
        ArrayList<HashMap<String, Object>> list = database
                .queryBySqlReturnArrayList(sql);
        // An existing row for this code opens the detection screen without updating it. Otherwise
        // the new row is inserted, and any insert id above zero counts as success.
        if (list != null && list.size() > 0) {
            CloudDetectionEntryActivity.startIntentCloudDetectionActivity(activity, carUniqueCode, "", "4", carUniqueCode, type);
            return;
        }
        long l = database.insert(cv, "tb_drivingLicense");
        if (l > 0) {
            CloudDetectionEntryActivity.startIntentCloudDetectionActivity(activity, carUniqueCode, "", "4", carUniqueCode, type);
        } else {
            DialogUtils.showToast(activity, "检测基本信息数据更新失败！");
        }
    }

    /**
     * 二手车云检测调用接口
     *
     * @param activity    上下文
     * @param shopId      店铺id
     * @param appkey      app唯一标识
     * @param secretKey   密钥
     * @param mobile      手机
     * @param userid      用户id
     * @param Ordernumber 订单号
     */
    public static void startCloudCheck(Activity activity, String shopId, String appkey, String secretKey,
                                       String mobile, String userid, String Ordernumber) {
        // An empty or null order number opens the entry screen. Otherwise
        // startcloudcheckbyordernumber makes sure a draft exists for the order and opens it.
        CheckSDKUtils.preVlidate(activity, shopId, appkey, secretKey, mobile, userid, new CheckSDKUtils.onValidatalistener() {
            @Override
            public void onVadateSuccess(outAuthorizationValidataBean outlinevlidateInfo) {
                if (Ordernumber == null || Ordernumber.equals("")) {
                    //进入输入信息页面
                    CloudDetectionEntryActivity.startIntentCloudDetectionActivity(activity, "", "", "1", 102);
                } else {
                    //直接开启检测
                    startcloudcheckbyordernumber(activity, Ordernumber);
                }
            }

            @Override
            public void onVadatefail() {
                DialogUtils.showToast(activity, "授权失败");
            }
        });

    }

    /**
     * 授权后进入车辆列表界面
     *
     * @param activity  上下文
     * @param shopId    门店id
     * @param appkey    app唯一标识
     * @param secretKey 密钥
     * @param mobile    手机
     * @param userid    用户id
     */
    public static void startCloudList(Activity activity, String shopId, String appkey, String secretKey,
                                      String mobile, String userid) {
        // After successful validation the list screen opens with the value 1. Failure shows only a
        // toast.
        CheckSDKUtils.preVlidate(activity, shopId, appkey, secretKey, mobile, userid, new CheckSDKUtils.onValidatalistener() {
            @Override
            public void onVadateSuccess(outAuthorizationValidataBean outlinevlidateInfo) {
                //进入列表界面
                CloudGarageCarsVauleActivity.start(activity, 1);
            }

            @Override
            public void onVadatefail() {
                DialogUtils.showToast(activity, "授权失败");
            }
        });

    }

    /**
     * 拒绝车辆进入驳回接口
     *
     * @param activity              上下文
     * @param shopId                门店id
     * @param appkey                app唯一标识
     * @param secretKey             密钥
     * @param mobile                手机
     * @param userid                用户id
     * @param reportCode            报告号
     * @param carUniqueCode         车辆唯一标识
     * @param evaluationNo          估值单号
     * @param type                  类型 0 与非 0 分别设置不同的驳回/关闭状态
     * @param iCommonDataCallBack 结果回调
     */
    public static void callRejectCar(Activity activity, String shopId, String appkey, String secretKey, String mobile,
                                     String userid, String reportCode, String carUniqueCode, String evaluationNo,
                                     int type, ICommonDataCallBack iCommonDataCallBack) {
        // The callback is used only on validation failure. Success goes straight into rejectCar,
        // which reports problems with toasts instead, and argument errors caught inside preVlidate
        // never reach the callback.
        CheckSDKUtils.preVlidate(activity, shopId, appkey, secretKey, mobile, userid, new CheckSDKUtils.onValidatalistener() {
            @Override
            public void onVadateSuccess(outAuthorizationValidataBean outlinevlidateInfo) {
                rejectCar(activity, reportCode, carUniqueCode, outlinevlidateInfo, evaluationNo, type);
            }

            @Override
            public void onVadatefail() {
                if (iCommonDataCallBack != null) {
                    iCommonDataCallBack.onFailure("验证失败", null);
                }
            }
        });
    }

    private static void rejectCar(Activity activity, String reportCode, String carUniqueCode,
                                  outAuthorizationValidataBean outlinevlidateInfo, String evaluationNo,
                                  int type) {
        // Guards against a null reply before getData is called.
        if (outlinevlidateInfo == null) {
            DialogUtils.showToast(activity, "参数信息不能为空！");
            return;
        }
        // Type 0 selects 20851 and any other value selects 20951. The flag is set before the
        // checks below, so it stays changed even when a later check returns.
        if (type == 0) {
            DataUtil.setGlobalRejectOrClose(20851);
        } else {
            DataUtil.setGlobalRejectOrClose(20951);
        }

        if (TextUtils.isEmpty(outlinevlidateInfo.getData().getUID() + "")) {
            DialogUtils.showToast(activity, "用户ID不能为空！");
            return;
        }
        if (TextUtils.isEmpty(outlinevlidateInfo.getData().getMemberCode())) {
            DialogUtils.showToast(activity, "用户编码不能为空！");
            return;
        }
        if (TextUtils.isEmpty(outlinevlidateInfo.getData().getUName())) {
            DialogUtils.showToast(activity, "用户名不能为空！");
            return;
        }
        if (TextUtils.isEmpty(outlinevlidateInfo.getData().getShopMemberCode())) {
            DialogUtils.showToast(activity, "店铺ID不能为空！");
            return;
        }
        if (TextUtils.isEmpty(reportCode)) {
            DialogUtils.showToast(activity, "报告号不能为空！");
            return;
        }
        if (TextUtils.isEmpty(carUniqueCode)) {
            DialogUtils.showToast(activity, "车辆唯一标识不能为空！");
            return;
        }
        if (TextUtils.isEmpty(evaluationNo)) {
            DialogUtils.showToast(activity, "估值单号不能为空！");
            return;
        }
        // The evaluation number and the validated user are stored before launch. The screen opens
        // in mode "2" with the report number and car code.
        DataUtil.setGlobalEvaluationNo(evaluationNo);
        CheckSDKUtils.saveCheckUserInfo(outlinevlidateInfo.getData().getUID() + "",
                outlinevlidateInfo.getData().getMemberCode(),
                outlinevlidateInfo.getData().getUName(), outlinevlidateInfo.getData().getUMobile(),
                outlinevlidateInfo.getData().getShopMemberCode());
        CloudDetectionEntryActivity.startIntentCloudDetectionActivity(activity, "", reportCode, "2", carUniqueCode);
    }

    /**
     * 授权后编辑报告
     *
     * @param activity      上下文
     * @param shopId        门店id
     * @param appkey        app唯一标识
     * @param secretKey     密钥
     * @param mobile        手机
     * @param userid        用户id
     * @param reportCode    报告号
     * @param carUniqueCode 车辆唯一标识
     * @param evaluationNo  估值单号
     */
    public static void authorizeEditReport(Activity activity, String shopId, String appkey, String secretKey, String mobile,
                                           String userid, String reportCode, String carUniqueCode,
                                           String evaluationNo) {
        CheckSDKUtils.preVlidate(activity, shopId, appkey, secretKey, mobile, userid, new CheckSDKUtils.onValidatalistener() {
            @Override
            public void onVadateSuccess(outAuthorizationValidataBean outlinevlidateInfo) {
                editReport(activity, reportCode, carUniqueCode, outlinevlidateInfo, evaluationNo);
            }

            @Override
            public void onVadatefail() {
                DialogUtils.showToast(activity, "授权失败");
            }
        });
    }

    private static void editReport(Activity activity, String reportCode, String carUniqueCode,
                                   outAuthorizationValidataBean outlinevlidateInfo, String evaluationNo) {
        // Each check that fails shows a toast prefixed for authorization and returns before any
        // global state changes.
        if (outlinevlidateInfo == null) {
            DialogUtils.showToast(activity, "授权失败 返回信息为空！");
            return;
        }
        if (TextUtils.isEmpty(outlinevlidateInfo.getData().getUID() + "")) {
            DialogUtils.showToast(activity, "授权失败 用户ID不能为空！");
            return;
        }
        if (TextUtils.isEmpty(outlinevlidateInfo.getData().getMemberCode())) {
            DialogUtils.showToast(activity, "授权失败 用户编码不能为空！");
            return;
        }
        if (TextUtils.isEmpty(outlinevlidateInfo.getData().getUName())) {
            DialogUtils.showToast(activity, "授权失败 用户名不能为空！");
            return;
        }
        if (TextUtils.isEmpty(outlinevlidateInfo.getData().getShopMemberCode())) {
            DialogUtils.showToast(activity, "授权失败 店铺ID不能为空！");
            return;
        }
        if (TextUtils.isEmpty(carUniqueCode)) {
            DialogUtils.showToast(activity, "车辆唯一标识不能为空！");
            return;
        }
        if (TextUtils.isEmpty(reportCode)) {
            DialogUtils.showToast(activity, "报告号不能为空！");
            return;
        }
        if (TextUtils.isEmpty(evaluationNo)) {
            DialogUtils.showToast(activity, "估值单号不能为空！");
            return;
        }

        // Unlike rejectCar, the flag is always 20851 and is set only after every check has passed.
        DataUtil.setGlobalRejectOrClose(20851);
        DataUtil.setGlobalEvaluationNo(evaluationNo);
        CheckSDKUtils.saveCheckUserInfo(outlinevlidateInfo.getData().getUID() + "",
                outlinevlidateInfo.getData().getMemberCode(),
                outlinevlidateInfo.getData().getUName(), outlinevlidateInfo.getData().getUMobile(),
                outlinevlidateInfo.getData().getShopMemberCode());
        // Edits open the detection screen in mode "8" with the report number and car code.
        CloudDetectionEntryActivity.startIntentCloudDetectionActivity(activity, "", reportCode,
                "8", carUniqueCode);
    }


    /**
     * 请求授权验证
     *
     * @param context          上下文
     * @param strVauleSuccess  请求参数
     * @param updateHttpCallBack 回调
     */
    private static void vlidate(Context context, JSONObject strVauleSuccess, final onValidatalistener updateHttpCallBack) {
        // Shows a loading indicator and skips the common parameters, then posts the JSON to the
        // address held in the out_authrozation_sync string resource.
        RetrofitClinetImpl.getInstance(context)
                .setRetrofitLoading(true)
                .setRetrofitIsAddCommonParams(false)
                .newRetrofitClient()
                .postJsonObject(context.getString(R.string.out_authrozation_sync),
                        strVauleSuccess, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                            @Override
                            public void onSucceess(ResponseBody body) {
                                try {
                                    // The body bytes are decoded with the platform default
                                    // charset. Reading them can throw IOException, which is
                                    // handled below as a failure.
                                    String response = new String(body.bytes());
                                    Type type = new TypeToken<outAuthorizationValidataBean>() {
                                    }.getType();
                                    Log.i("vlidata", "外放 response" + response);
                                    Gson gson = new Gson();
                                    outAuthorizationValidataBean outlinevlidateInfo;
                                    // A RuntimeException from gson.a is caught and treated like a
                                    // null result, so a malformed reply ends in onVadatefail
                                    // rather than a crash.
                                    try {
                                        outlinevlidateInfo = gson.a(response, type);
                                    } catch (RuntimeException e) {
                                        e.printStackTrace();
                                        outlinevlidateInfo = null;
                                    }
                                    if (outlinevlidateInfo == null) {
                                        updateHttpCallBack.onVadatefail();
                                        return;
                                    }
                                    // The server message is shown for every parsed reply, whether
                                    // or not it means success.
                                    DialogUtils.showToast(context, outlinevlidateInfo.getMsg());
                                    // Only the code "0" counts as success. The login data is saved
                                    // before onVadateSuccess runs, so success handlers can rely on
                                    // the stored user.
                                    if (!TextUtils.isEmpty(outlinevlidateInfo.getCode())
                                            && outlinevlidateInfo.getCode().equals("0")) {
                                        saveLoginInfo(context, outlinevlidateInfo);
                                        updateHttpCallBack.onVadateSuccess(outlinevlidateInfo);
                                    } else {
                                        updateHttpCallBack.onVadatefail();
                                    }
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    updateHttpCallBack.onVadatefail();
                                }
                            }

                            @Override
                            public void onFailure(Throwable t) {
                                // Transport failures reported by the client also end in
                                // onVadatefail.
                                updateHttpCallBack.onVadatefail();
                            }
                        });
    }

    /**
     * Writes nine keys through the SharedPrefersUtils in the core package, which is not the
     * SharedPrefersUtils imported at the top of this file. The mobile number is written twice,
     * under UMobile and under Phone, and the uid is converted to a string first.
     */
    public static void saveLoginInfo(Context ct, outAuthorizationValidataBean outlinevlidateInfo) {
        com.velvimex.core.base.utils.SharedPrefersUtils.putValue(ct, "uid", outlinevlidateInfo.getData().getUID() + "");
        com.velvimex.core.base.utils.SharedPrefersUtils.putValue(ct, "mbCode", outlinevlidateInfo.getData().getMemberCode());
        com.velvimex.core.base.utils.SharedPrefersUtils.putValue(ct, "SpMbCode", outlinevlidateInfo.getData().getShopMemberCode());
        com.velvimex.core.base.utils.SharedPrefersUtils.putValue(ct, "ShopId", outlinevlidateInfo.getData().getShopId());
        com.velvimex.core.base.utils.SharedPrefersUtils.putValue(ct, "RId", outlinevlidateInfo.getData().getRoleId());
        com.velvimex.core.base.utils.SharedPrefersUtils.putValue(ct, "uname", outlinevlidateInfo.getData().getUName());
        com.velvimex.core.base.utils.SharedPrefersUtils.putValue(ct, "UMobile", outlinevlidateInfo.getData().getUMobile());
        com.velvimex.core.base.utils.SharedPrefersUtils.putValue(ct, "StoreName", outlinevlidateInfo.getData().getShopName());
        com.velvimex.core.base.utils.SharedPrefersUtils.putValue(ct, "Phone", outlinevlidateInfo.getData().getUMobile());
    }

    /**
     * 查询草稿箱数据
     *
     * @param context          上下文
     * @param shopId           门店id
     * @param appkey           app唯一标识
     * @param secretKey        密钥
     * @param mobile           手机号
     * @param userid           用户id
     * @param iCommonDataCallBack 结果回调
     */
    public static void queryDraftListData(Context context, String shopId, String appkey, String secretKey,
                                          String mobile, String userid,
                                          InterfaceManage.ICallBackQueryDraftData iCommonDataCallBack) {
        // On success with a non-empty member code, this returns that member's local drafts. An
        // empty member code reports the fixed failure text instead.
        preVlidate(context, shopId, appkey, secretKey, mobile, userid, new onValidatalistener() {
            @Override
            public void onVadateSuccess(outAuthorizationValidataBean outlinevlidateInfo) {
                if (!TextUtils.isEmpty(outlinevlidateInfo.getData().getMemberCode())) {
                    ArrayList<HashMap<String, Object>> list = getDraftHashMaps(outlinevlidateInfo, context);
                    iCommonDataCallBack.onSuccessQueryDraftData(list);
                } else {
                    iCommonDataCallBack.onFailed("用户编号为空！");
                }
            }

            @Override
            public void onVadatefail() {
                if (iCommonDataCallBack != null) {
                    iCommonDataCallBack.onFailed("验证失败");
                }
            }
        });
    }

    /**
     * Returns every draft row whose membercode equals the validated member code, newest first by
     * _id, with no row limit.
     */
    private static ArrayList<HashMap<String, Object>> getDraftHashMaps(outAuthorizationValidataBean outlinevlidateInfo,
                                                                       Context context) {
        CYPDBHelper database = CYPDBHelper.create(context);
        String sql = "SELECT  * FROM 'tb_drivingLicense' WHERE membercode = " + sqlLiteral(outlinevlidateInfo.getData().getMemberCode()) +
                " ORDER BY _id DESC";
        ArrayList<HashMap<String, Object>> query = database
                .queryBySqlReturnArrayList(sql);
        return query;
    }

    /**
     * 删除本地草稿数据
     * @param context          上下文
     * @param uu_id            草稿唯一标识
     * @param responseCallBack 结果回调
     */
    public static void deleteDraftData(Context context, String uu_id, InterfaceManage.ICallBackResult responseCallBack) {
        // Success is reported as soon as delete returns. Any exception, including one from reading
        // the resource string, is caught and reported through the failure callback when one is
        // given.
        try {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("key", "uu_id");
            map.put("keyValue", uu_id);
            CYPDBHelper.create(context).delete(map, drivingLicenseTable);
            if (responseCallBack != null) {
                responseCallBack.onCallBackResultSuccess(context.getResources()
                        .getString(R.string.check_delete_draft_data_success));
            }
        } catch (Exception e) {

            if (responseCallBack != null) {
                responseCallBack.onCallBackResultFailure(context.getResources().getString(R.string.check_delete_draft_data_failed));
            }
            e.printStackTrace();
        }
    }

    /**
     * 鉴权验证回调接口
     */
    public interface onValidatalistener {
        /**
         * Called by vlidate only when the reply code is "0", after saveLoginInfo has stored the
         * returned user.
         */
        void onVadateSuccess(outAuthorizationValidataBean outlinevlidateInfo);

        /**
         * Called for transport errors, an unreadable body, an unparsable reply or a code other
         * than "0". It is not called when preVlidate rejects an argument.
         */
        void onVadatefail();
    }

    /**
     * 车况上会冲突跳转本地组件，不用授权
     *
     * @param activity
     * @param userid        用户id
     * @param userCode      用户code
     * @param userName      用户名称
     * @param mobile        手机号
     * @param shopId        店铺id
     * @param cloudBridgeBean          车况反馈报告数据实体类
     * @param checkMode         检测模式，Standard 为标准检测，其他为极速检测
     */
    public static void carConditionComeUpConflict(Activity activity, String userid, String userCode, String userName,
                                                  String mobile, String shopId, CloudBridgeBean cloudBridgeBean, String checkMode) {
        // Needs no validation request. The user values come straight from the arguments, and the
        // phone is optional but must pass checkPhoneNum when it is given.
        if (TextUtils.isEmpty(userid)) {
            DialogUtils.showToast(activity, "用户ID不能为空！");
            return;
        }
        if (TextUtils.isEmpty(userCode)) {
            DialogUtils.showToast(activity, "用户编码不能为空！");
            return;
        }
        if (TextUtils.isEmpty(userName)) {
            DialogUtils.showToast(activity, "用户名不能为空！");
            return;
        }
        if (!TextUtils.isEmpty(mobile)) {
            if (!DisplayUtil.checkPhoneNum(mobile)) {
                DialogUtils.showToast(activity, activity.getString(R.string.please_enter_the_correct_phone_number));
                return;
            }
        }
        if (TextUtils.isEmpty(shopId)) {
            DialogUtils.showToast(activity, "店铺ID不能为空！");
            return;
        }
        if (cloudBridgeBean == null) {
            DialogUtils.showToast(activity, "信息不能为空！");
            return;
        }
        if (TextUtils.isEmpty(checkMode)) {
            DialogUtils.showToast(activity, "检测模式不能为空！");
            return;
        }

        int strType;
        // Only the exact string "Standard" gives 102. For example, "Fast" or "standard" in lower
        // case both give 101.
        if (checkMode.equals("Standard")) {
            strType = 102;
        } else {
            strType = 101;
        }
        // The evaluation number is required only in standard mode.
        if (strType == 102) {
            if (TextUtils.isEmpty(cloudBridgeBean.getEvaluationNo() + "")) {
                DialogUtils.showToast(activity, "估值单号不能为空！");
                return;
            }

        }
        if (TextUtils.isEmpty(cloudBridgeBean.getReportNo() + "")) {
            DialogUtils.showToast(activity, "报告号不能为空！");
            return;
        }
        if (TextUtils.isEmpty(cloudBridgeBean.getTitle() + "")) {
            DialogUtils.showToast(activity, "标题不能为空！");
            return;
        }
        if (TextUtils.isEmpty(cloudBridgeBean.getWebURL() + "")) {
            DialogUtils.showToast(activity, "车况报告地址不能为空！");
            return;
        }
        // Sets the service type on the caller's own bean before launch, so the caller sees the
        // change afterwards.
        cloudBridgeBean.setServiceType(2);
        CheckSDKUtils.saveCheckUserInfo(userid, userCode, userName, mobile, shopId);
        // The user info is saved first, then the bridge screen opens with three true flags and the
        // mode value chosen above.
        CommonCloudBridgeActivity.startCloudBridgeIntent(activity, cloudBridgeBean, true, true,
                true, strType);
    }
}
