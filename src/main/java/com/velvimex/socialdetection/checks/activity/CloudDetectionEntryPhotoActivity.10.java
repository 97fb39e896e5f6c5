package com.velvimex.socialdetection.checks.activity;
import android.content.ContentValues;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.velvimex.core.base.common.CypGlobalBaseInfo;
import com.velvimex.core.base.utils.CypAppUtils;
import com.velvimex.socialdetection.basecomponents.basemvp.CypMvpBaseActivity;
import com.velvimex.socialdetection.basecomponents.dialog.DialogUtils;
import com.velvimex.socialdetection.basecomponents.utils.LogComUtil;
import com.velvimex.socialdetection.basecomponents.utils.MediaView;
import com.velvimex.socialdetection.basecomponents.utils.SharedPrefersUtils;
import com.velvimex.socialdetection.businesscomponents.db.CYPDBHelper;
import com.velvimex.socialdetection.checks.adapter.CloudDetectionAdditionalPhotoExpandableListAdapter;
import com.velvimex.socialdetection.checks.adapter.CloudDetectionPhotoExpandableListAdapter;
import com.velvimex.socialdetection.checks.adapter.EcuCheckBaseAdapter;
import com.velvimex.socialdetection.checks.adapter.MultipleCarSituationBaseAdapter;
import com.velvimex.socialdetection.checks.bean.CloudDetectionInfoBean;
import com.velvimex.socialdetection.checks.bean.GetConflictReportLableResponse;
import com.velvimex.socialdetection.checks.bean.WeiBaoSearchBean;
import com.velvimex.socialdetection.checks.contract.CloudDetectionPhotoContract;
import com.velvimex.socialdetection.checks.presenter.CloudDetectionPhotoPresenter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.app.yizhihuan.R;
import java.io.FileNotFoundException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 云查勘车辆信息录入页面
 */
@Route(path = "/cloudcheck/detection_second")
@NBSInstrumented
public class CloudDetectionEntryPhotoActivity extends CypMvpBaseActivity implements CloudDetectionPhotoContract.View {

    private final String logTag = CloudDetectionEntryPhotoActivity.class.getSimpleName();
    private final int basicModelType;
    private final int requestCode;
    private int photoMode; //0:基础模式 1:拓展模式
    private boolean hasLoaded;
    @BindView(com.velvimex.socialdetection.R.layout.common_head_no_phone)
    public CheckBox car_remarks_cb;
    @BindView(2131493985)
    public CheckBox multiple_car_situation_cb; //多种车况选择 状态
    @BindView(R.layout.common_mycyp_header)
    public EditText car_remarks_edt;
    @BindView(com.lanvitor.takephoto.R.layout.item_eg_car)
    public LinearLayout cloud_detection_car_remarks_ll; //车辆备注
    @BindView(R.layout.jarvis_webview_dialog_loading)
    public CheckBox cloud_detection_film_cb; //是否贴膜 状态
    @BindView(com.lanvitor.android.h5.R.layout.item_host_content)
    public CheckBox cloud_detection_config_choice_cb; //配置选择 状态
    @BindView(R.layout.widget_snackbar)
    public CheckBox ecu_cb; //检测选择 状态
    @BindView(R.layout.lib_scanguy_vin_confirm_activity)
    public RelativeLayout cloud_detection_take_photo_ll; //强制拍摄布局
    @BindView(R.layout.jarvis_webview_navigation_select_view)
    public RelativeLayout cloud_detection_model_title_layout; //模式布局
    @BindView(cn.jpush.client.android.R.layout.jpush_webview_layout)
    public LinearLayout cloud_detection_photo_ll; //车辆照片布局
    @BindView(R.layout.lib_copy_dialog_multipic_dialog)
    public CheckBox cloud_detection_service_valuation_cb; //服务评估联动
    @BindView(R.layout.lib_scanguy_vin_frag_capture)
    public CheckBox cloud_detection_urgent_cb; //是否加急
    @BindView(R.layout.widget_toast)
    public LinearLayout ecu_parent_ll;
    private EcuCheckBaseAdapter ecuAdapter;
    private MultipleCarSituationBaseAdapter multipleCarSituationAdapter; //多种车况选择


    @Autowired
    String mReportCode;

    @BindView(2131493986)
    public LinearLayout multiple_car_situation_parent_ll; //多种车况选择 布局
    private CloudDetectionPhotoExpandableListAdapter photoAdapter;
    private CloudDetectionAdditionalPhotoExpandableListAdapter additionalPhotoAdapter;
    private CloudDetectionInfoBean.DataBean basicDataBean; //展示基础模式列表数据
    private CloudDetectionInfoBean.DataBean expendDataBean; //展示拓展模式列表数据
    private List<GetConflictReportLableResponse.DataBean> conflictLabelList;
    private CYPDBHelper dbHelper;
    private MediaView mediaView;
    private List<String> selectedTags;
    private String selectedEcuId; //选择的检测Id
    private String selectedCarSituationId; //选择的多种车况Id
    private WeiBaoSearchBean.DataBean maintenanceDataBean;
    @BindView(2131493722)
    public LinearLayout fast_grading_parent_ll; //快速定级布局
    @BindView(2131493721)
    public CheckBox fast_grading_cb; //快速定级 状态
    private String panoramicPhotoTaskId;

    public String dataSourceType; //数据来源

    public String afterDiscountPrice;


    private String folderName; //共用车况图片库的文件夹名称
    private String fileName;


    /**
     * 保存草稿数据
     *
     * @param bean:      草稿数据，为null时不保存
     * @param isDialog：是否显示提醒弹窗
     */
    private void insertPhotoDraft(CloudDetectionInfoBean.DataBean bean, boolean isDialog) {
        // A null bean returns before anything is read from the views or written, so no draft row
        // is created.
        if (bean == null) {
            return;
        }
        String loginShopId = "";
        // Shop id and name fall back to an empty string when no user is logged in or the field is
        // missing. The row is still saved, and only a warning is logged.
        if (CypGlobalBaseInfo.getLoginUserDataBean() != null && CypGlobalBaseInfo.getLoginUserDataBean().getSpMbCode() != null) {
            loginShopId = CypGlobalBaseInfo.getLoginUserDataBean().getSpMbCode();
        }
        String loginShopName = "";
        if (CypGlobalBaseInfo.getLoginUserDataBean() != null && CypGlobalBaseInfo.getLoginUserDataBean().getStoreName() != null) {
            loginShopName = CypGlobalBaseInfo.getLoginUserDataBean().getStoreName();
        }

        if (TextUtils.isEmpty(loginShopId)) {
            LogComUtil.warn(logTag, "店铺ID为空");
        }

        // The report code is captured before the bean is touched and is written to the reportCode
        // column even when empty. The bean itself only receives the code when it is non-empty.
        String code = mReportCode;
        if (!TextUtils.isEmpty(mReportCode)) {
            bean.setReportCode(mReportCode);
        }
        // The page mode is mapped onto the bean's model number: 0 becomes 1 and 1 becomes 2. Any
        // other photoMode leaves the bean's model unchanged. Restoring reverses this mapping.
        if (photoMode == 0) {//普通模式
            bean.setModel(1);
        } else if (photoMode == 1) {//拓展模式
            bean.setModel(2);
        }
        // An empty or null label list does not clear labels already held by the bean. Only a
        // non-empty list replaces them.
        if (conflictLabelList != null && conflictLabelList.size() > 0) {
            bean.setLableList(conflictLabelList);
        }
        if (!TextUtils.isEmpty(panoramicPhotoTaskId)) {
            bean.setPanoramicPhotoTaskId(panoramicPhotoTaskId);
        }

        //新增
        try {

            /*获取各种数据****************************************/
            //CloudDetectionInfoBean.DataBean bean数据处理
            String dataBean;
            Gson gson = new Gson();
            // new Gson() is always a Gson, so serialisation always goes through
            // NBSGsonInstrumentation.toJson.
            if (!(gson instanceof Gson)) {
                dataBean = gson.toJson(bean);
            } else {
                dataBean = NBSGsonInstrumentation.toJson((Gson) gson, bean);
            }
            //服务评估
            String carValuationStatus = cloud_detection_service_valuation_cb.isChecked() ? "1" : "0";
            //车辆备注 状态
            String isHasCarRemark = "";
            // Each option flag has three states. It is "" when its layout is not visible, and "1"
            // or "0" for the check box state when it is visible. Readers of the draft must treat
            // "" as "not offered", not as "off".
            if (cloud_detection_car_remarks_ll.getVisibility() == View.VISIBLE) {
                if (car_remarks_cb.isChecked()) {
                    isHasCarRemark = "1";
                } else if (!car_remarks_cb.isChecked()) {
                    isHasCarRemark = "0";
                }
            } else {
                isHasCarRemark = "";
            }
            //快速定级 状态
            String isHasFastConfirmLevel = "";
            if (fast_grading_parent_ll.getVisibility() == View.VISIBLE) {
                if (fast_grading_cb.isChecked()) {
                    isHasFastConfirmLevel = "1";
                } else if (!fast_grading_cb.isChecked()) {
                    isHasFastConfirmLevel = "0";
                }
            } else {
                isHasFastConfirmLevel = "";
            }
            //检测选择 是否显示
            String isSelectEcu = "";
            if (ecu_parent_ll.getVisibility() == View.VISIBLE) {
                if (ecu_cb.isChecked()) {
                    isSelectEcu = "1";
                } else if (!ecu_cb.isChecked()) {
                    isSelectEcu = "0";
                }
            } else {
                isSelectEcu = "";
            }
            //检测选择Id以3结尾时记为-1
            if (!TextUtils.isEmpty(selectedEcuId)) {
                if (selectedEcuId.endsWith("3")) {
                    selectedEcuId = "-1";
                }
            }
            //车辆备注 内容
            String carRemark = car_remarks_edt.getText().toString();
            //车况选项
            String isNormal = "0";
            String isAccident = "0";
            String isSoakWater = "0";
            String isFire = "0";
            // Several tags may be selected, and each known tag sets only its own flag. Unknown,
            // empty or duplicate tags change nothing, so every flag defaults to "0".
            if (selectedTags != null && selectedTags.size() > 0) {
                for (int i = 0; i < selectedTags.size(); i++) {
                    String science = selectedTags.get(i);
                    if (!TextUtils.isEmpty(science)) {
                        if (science.equals("zc")) { //正常
                            isNormal = "1";
                        } else if (science.equals("zdsg")) { //重大事故
                            isAccident = "1";
                        } else if (science.equals("ps")) { //泡水
                            isSoakWater = "1";
                        } else if (science.equals("hs")) { //火烧
                            isFire = "1";
                        }
                    }
                }
            }
            //是否贴膜
            String isFilm = cloud_detection_film_cb.isChecked() ? "1" : "0";
            //是否匹配配置
            String isConfigChoice = cloud_detection_config_choice_cb.isChecked() ? "1" : "0";
            //是否加急
            String isUrgent = cloud_detection_urgent_cb.isChecked() ? "1" : "0";
            //是否多种车况
            String isSelectedMultipleCarSituation = "";
            if (multiple_car_situation_parent_ll.getVisibility() == View.VISIBLE) {
                if (multiple_car_situation_cb.isChecked()) {
                    isSelectedMultipleCarSituation = "1";
                } else if (!multiple_car_situation_cb.isChecked()) {
                    isSelectedMultipleCarSituation = "0";
                }
            } else {
                isSelectedMultipleCarSituation = "";
            }
            //多种车况Id
            String multipleCarSituationId = selectedCarSituationId;


            //封装
            ContentValues changeValue = new ContentValues();
            // uu_id is written as an empty string. Rows in this table are found by reportcode, not
            // by uu_id.
            changeValue.put("uu_id", "");
            changeValue.put("memberCode", loginShopId);
            changeValue.put("memberName", loginShopName);
            changeValue.put("reportCode", code);
            changeValue.put("dataBean", dataBean); //json数据
            changeValue.put("carValuationStatus", carValuationStatus); //服务评估联动
            changeValue.put("folderName", folderName); //共用车况图片库的文件夹名称
            changeValue.put("isHasCarRemark", isHasCarRemark); //车辆备注 状态
            changeValue.put("isHasFastConfirmLevel", isHasFastConfirmLevel); //快速定级 状态
            changeValue.put("carRemark", carRemark); //车辆备注 内容
            //车况
            changeValue.put("isNormal", isNormal);
            changeValue.put("isAccident", isAccident);
            changeValue.put("isSoakWater", isSoakWater);
            changeValue.put("isFire", isFire);
            changeValue.put("isFilm", isFilm); //是否贴膜
            changeValue.put("isConfigChoice", isConfigChoice); //是否匹配配置
            //检测选择
            changeValue.put("isSelectEcu", isSelectEcu);//是否选择检测选项
            changeValue.put("ecuId", selectedEcuId);//被选择检测的id
            changeValue.put("isUrgent", isUrgent); //是否加急
            changeValue.put("multipleCarSituationId", multipleCarSituationId); //多种车况Id
            changeValue.put("isSelectedMultipleCarSituation", isSelectedMultipleCarSituation); //是否选择多种车况选项

            //开始存草稿
            long enBrowserId = dbHelper.insertData(changeValue, "tb_drivingLicensePhoto");//存新的
            if (enBrowserId > 0) {
                LogComUtil.debug("cloudCheck", " -> savePhotoDraft：success");
                if (isDialog) {
                    // The toast is posted to the UI thread so this method may be called from a
                    // worker thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            DialogUtils.showToast(CloudDetectionEntryPhotoActivity.this, "保存成功");
                        }
                    });
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 修改草稿数据
     *
     * @param bean:      草稿数据
     * @param isDialog：是否显示提醒弹窗
     */
    private void updatePhotoDraft(CloudDetectionInfoBean.DataBean bean, boolean isDialog) {
        // A null bean is ignored and no row is changed.
        if (bean == null) {
            return;
        }
        String loginShopId = "";
        if (CypGlobalBaseInfo.getLoginUserDataBean() != null && CypGlobalBaseInfo.getLoginUserDataBean().getSpMbCode() != null) {
            loginShopId = CypGlobalBaseInfo.getLoginUserDataBean().getSpMbCode();
        }
        String loginShopName = "";
        if (CypGlobalBaseInfo.getLoginUserDataBean() != null && CypGlobalBaseInfo.getLoginUserDataBean().getStoreName() != null) {
            loginShopName = CypGlobalBaseInfo.getLoginUserDataBean().getStoreName();
        }

        if (TextUtils.isEmpty(loginShopId)) {
            LogComUtil.warn(logTag, "店铺ID为空");
        }

        // Unlike insertPhotoDraft, this does not set the report code or the model on the bean. The
        // serialised JSON keeps whatever model the bean already carries.
        String code = mReportCode;
        if (conflictLabelList != null && conflictLabelList.size() > 0) {
            bean.setLableList(conflictLabelList);
        }
        if (!TextUtils.isEmpty(panoramicPhotoTaskId)) {
            bean.setPanoramicPhotoTaskId(panoramicPhotoTaskId);
        }


        //更新
        try {

            /*获取各种数据****************************************/
            //CloudDetectionInfoBean.DataBean bean数据处理
            String dataBean;
            Gson gson = new Gson();
            // new Gson() is always a Gson, so serialisation always goes through
            // NBSGsonInstrumentation.toJson.
            if (!(gson instanceof Gson)) {
                dataBean = gson.toJson(bean);
            } else {
                dataBean = NBSGsonInstrumentation.toJson((Gson) gson, bean);
            }
            //服务评估
            String carValuationStatus = cloud_detection_service_valuation_cb.isChecked() ? "1" : "0";
            //车辆备注 状态
            String isHasCarRemark = "";
            // The flags follow the same three-state rule as in insertPhotoDraft: "" when hidden,
            // "1" or "0" when visible. Both methods must stay in step so restored drafts read the
            // same way.
            if (cloud_detection_car_remarks_ll.getVisibility() == View.VISIBLE) {
                if (car_remarks_cb.isChecked()) {
                    isHasCarRemark = "1";
                } else if (!car_remarks_cb.isChecked()) {
                    isHasCarRemark = "0";
                }
            } else {
                isHasCarRemark = "";
            }
            //快速定级 状态
            String isHasFastConfirmLevel = "";
            if (fast_grading_parent_ll.getVisibility() == View.VISIBLE) {
                if (fast_grading_cb.isChecked()) {
                    isHasFastConfirmLevel = "1";
                } else if (!fast_grading_cb.isChecked()) {
                    isHasFastConfirmLevel = "0";
                }
            } else {
                isHasFastConfirmLevel = "";
            }
            //检测选择 状态
            String isSelectEcu = "";
            if (ecu_parent_ll.getVisibility() == View.VISIBLE) {
                if (ecu_cb.isChecked()) {
                    isSelectEcu = "1";
                } else if (!ecu_cb.isChecked()) {
                    isSelectEcu = "0";
                }
            } else {
                isSelectEcu = "";
            }
            //检测选择Id以3结尾时记为-1
            if (!TextUtils.isEmpty(selectedEcuId)) {
                if (selectedEcuId.endsWith("3")) {
                    selectedEcuId = "-1";
                }
            }
            //车辆备注 内容
            String carRemark = car_remarks_edt.getText().toString();
            //车况选项（可多选）
            String isNormal = "0";
            String isAccident = "0";
            String isSoakWater = "0";
            String isFire = "0";
            if (selectedTags != null && selectedTags.size() > 0) {

                for (int i = 0; i < selectedTags.size(); i++) {
                    String science = selectedTags.get(i);
                    if (!TextUtils.isEmpty(science)) {
                        if (science.equals("zc")) { //正常
                            isNormal = "1";
                        } else if (science.equals("zdsg")) { //重大事故
                            isAccident = "1";
                        } else if (science.equals("ps")) { //泡水
                            isSoakWater = "1";
                        } else if (science.equals("hs")) { //火烧
                            isFire = "1";
                        }
                    }
                }
            }
            //是否贴膜
            String isFilm = cloud_detection_film_cb.isChecked() ? "1" : "0";
            //是否匹配配置
            String isConfigChoice = cloud_detection_config_choice_cb.isChecked() ? "1" : "0";
            //是否加急
            String isUrgent = cloud_detection_urgent_cb.isChecked() ? "1" : "0";
            //是否多种车况
            String isSelectedMultipleCarSituation = "";
            if (multiple_car_situation_parent_ll.getVisibility() == View.VISIBLE) {
                if (multiple_car_situation_cb.isChecked()) {
                    isSelectedMultipleCarSituation = "1";
                } else if (!multiple_car_situation_cb.isChecked()) {
                    isSelectedMultipleCarSituation = "0";
                }
            } else {
                isSelectedMultipleCarSituation = "";
            }
            //多种车况Id
            String multipleCarSituationId = selectedCarSituationId;

            //封装
            ContentValues changeValue = new ContentValues();
            // Every column is overwritten here, including uu_id, which is reset to "".
            changeValue.put("uu_id", "");
            changeValue.put("memberCode", loginShopId);
            changeValue.put("memberName", loginShopName);
            changeValue.put("reportCode", code);
            changeValue.put("dataBean", dataBean); //json数据
            changeValue.put("carValuationStatus", carValuationStatus); //服务评估联动
            changeValue.put("folderName", folderName); //共用车况图片库的文件夹名称
            changeValue.put("isHasCarRemark", isHasCarRemark); //车辆备注 状态
            changeValue.put("isHasFastConfirmLevel", isHasFastConfirmLevel); //快速定级 状态
            changeValue.put("carRemark", carRemark); //车辆备注 内容
            //车况
            changeValue.put("isNormal", isNormal);
            changeValue.put("isAccident", isAccident);
            changeValue.put("isSoakWater", isSoakWater);
            changeValue.put("isFire", isFire);
            changeValue.put("isFilm", isFilm); //是否贴膜
            changeValue.put("isConfigChoice", isConfigChoice); //是否匹配配置
            //检测选择
            changeValue.put("isSelectEcu", isSelectEcu);//是否选择检测选项
            changeValue.put("ecuId", selectedEcuId);//被选择检测的id
            changeValue.put("isUrgent", isUrgent); //是否加急
            changeValue.put("multipleCarSituationId", multipleCarSituationId); //多种车况Id
            changeValue.put("isSelectedMultipleCarSituation", isSelectedMultipleCarSituation); //是否选择多种车况选项


            //开始存草稿
            String tbName = "tb_drivingLicensePhoto";//更新
            // The row is matched by the current report code. Every row with that code is updated,
            // and a return value of 0 means no draft existed, so no toast is shown.
            String where = "reportcode=?";//要更新的行
            String[] array = {code};
            int enBrowserId = dbHelper.updateData(tbName, changeValue, where, array);
            if (enBrowserId > 0) {
                LogComUtil.debug("cloudCheck", " -> updatePhotoDraft：success");
                if (isDialog) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            DialogUtils.showToast(CloudDetectionEntryPhotoActivity.this, "更新成功");
                        }
                    });
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取草稿
     */
    private ArrayList<HashMap<String, Object>> queryPhotoDrafts(String reportcode) {
        // An empty report code yields an empty list without querying, so callers see "no draft".
        if (TextUtils.isEmpty(reportcode)) {
            return new ArrayList<>();
        }
        //查询语句（单引号转义）
        String sql = "SELECT * FROM 'tb_drivingLicensePhoto' WHERE reportcode = '" + reportcode.replace("'", "''") + "'";
        ArrayList<HashMap<String, Object>> params = dbHelper.queryData(sql);

        return params;
    }

    /**
     * 删除车辆照片、选项信息草稿
     *
     * @param reportCode
     */
    private void deletePhotoDrafts(String reportCode) {
        // An empty code deletes nothing. Otherwise every draft row with that report code is
        // removed.
        if (TextUtils.isEmpty(reportCode)) {
            return;
        }
        try {
            HashMap<String, String> saveValue = new HashMap<>();
            saveValue.put("key", "reportcode"); //根据行名称
            saveValue.put("keyValue", reportCode); //根据行值删除
            dbHelper.deleteData(saveValue, "tb_drivingLicensePhoto"); //删除
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

    }

    /**
     * 根据uu_id查询草稿的dataSourceType
     *
     * @param uuIdStr
     */
    private void loadDataSourceType(final String uuIdStr) {
        // dataSourceType is only overwritten when a license draft row exists. Otherwise it keeps
        // its previous value, which restoreDraftByReport then tests for "1".
        if (TextUtils.isEmpty(uuIdStr)) {
            return;
        }
        ArrayList<HashMap<String, Object>> params = queryLicenseDraft(uuIdStr);
        if (params != null && params.size() > 0) {
            // Only the first matching row is used when several share the same uu_id.
            dataSourceType = (String) params.get(0).get("datasourcetype");
        }

    }

    /**
     * 根据上报码获取该上报码的草稿信息
     *
     * @param reportCode
     */
    private void restoreDraftByReport(final String reportCode) {
        if (TextUtils.isEmpty(reportCode)) {
            return;
        }
        // There are three outcomes. A stored draft is restored. With no draft and a data source of
        // "1", the forced-photo view is shown. In every other case, fresh data is loaded.
        ArrayList<HashMap<String, Object>> results = queryPhotoDrafts(reportCode);
        if (results != null && results.size() > 0) {
            // The list view is switched on before the draft is validated. If the draft proves
            // empty, loadCloudInfo takes over from this state.
            cloud_detection_photo_ll.setVisibility(View.VISIBLE); //列表显示
            cloud_detection_take_photo_ll.setVisibility(View.GONE); //隐藏- 强制拍摄布局
            cloud_detection_model_title_layout.setVisibility(View.GONE); //隐藏模式布局

            // Only the first stored row for this report code is restored.
            String databeanStr = results.get(0).get("databean").toString();
            Type type = new TypeToken<CloudDetectionInfoBean.DataBean>() {
            }.getType();
            Gson gson = new Gson();
            CloudDetectionInfoBean.DataBean dataBean;
            if (!(gson instanceof Gson)) {
                dataBean = gson.fromJson(databeanStr, type);
            } else {
                dataBean = NBSGsonInstrumentation.fromJson((Gson) gson, databeanStr, type);
            }

            //由presenter重新生成列表数据
            if (mPresenter != null) {
                // The photo list is rebuilt by the presenter from the stored bean instead of being
                // taken as stored in the JSON.
                List<CloudDetectionInfoBean.DataBean.ListBean> list = ((CloudDetectionPhotoPresenter) mPresenter).buildPhotoList(dataBean);
                dataBean.setList(list);
            }

            // A draft without a photo list counts as no draft, and fresh data is loaded instead.
            if (dataBean == null) {
                loadCloudInfo(reportCode); //没有来自恢复草稿的数据，就加载新的数据
                return;
            } else {
                List<CloudDetectionInfoBean.DataBean.ListBean> draftList = dataBean.getList();
                if (draftList == null || draftList.size() == 0) {
                    loadCloudInfo(reportCode); //没有来自恢复草稿的数据，就加载新的数据
                    return;
                }
            }
            //获取和展示冲突报告信息
            List<GetConflictReportLableResponse.DataBean> lableList = dataBean.getLableList();
            if (lableList != null && lableList.size() > 0) {
                showConflictLabels(lableList); //展示
            }

            // Model 1 and model 3 both open in basic mode, and model 2 opens in extended mode. Any
            // other value leaves photoMode and both beans unchanged.
            int mode = dataBean.getModel();
            //界面数据刷新（已经获取到草稿数据，这里就直接展示）
            if (mode == 1) { //基础模式
                photoMode = 0;
                basicDataBean = dataBean;
            } else if (mode == 2) { //拓展模式
                photoMode = 1;
                expendDataBean = dataBean;
            } else if (mode == 3) {
                photoMode = 0;
                basicDataBean = dataBean;
            }

            // The bean-based steps below fill the views first. The steps that read the raw row
            // then apply the saved check box states on top of them.
            bindPanoramicPhoto(dataBean);
            //设置行驶证照片
            attachDrivingLicenseImage(dataBean);
            //设置图片路径
            saveImagePaths(dataBean);
            //车型
            setModelTexts(dataBean);
            //界面状态(显示 "车辆照片" 菜单)
            showModelLayout(dataBean);
            //车辆照片列表数据源
            showPhotoList(dataBean, null); //展示新的
            //补拍照片数据源
            setupAdditionalPhotos(dataBean);
            //车辆备注
            bindCarRemarkAndFastGrading(dataBean);
            //多种车况选择
            showMultipleCarSituation(dataBean);
            //配置选择  是否贴膜
            bindConfigAndFilm(dataBean);
            //服务评估
            bindValuationState(dataBean);
            //是否加急
            bindUrgentState(dataBean);
            //获取和设置配置选择信息
            applyConfigChoice(results);
            //获取和贴膜选择信息
            applyFilmChoice(results);
            //车况选择
            applyRecordSelections(results);
            //重新保存服务评估
            applyCarValuation(results);
            refreshVideoTitle();

        } else if (!TextUtils.isEmpty(dataSourceType) && dataSourceType.equals("1")) { //数据来源为1
            //强制拍摄视图
            showPhotoUploadView();
            requestReportInfo();
        } else { //草稿没有，就查询新的
            loadCloudInfo(reportCode);
        }


    }

    /**
     * 根据草稿ID获取该草稿的行驶证草稿信息
     *
     * @param uuIdStr
     * @return
     */
    private ArrayList<HashMap<String, Object>> queryLicenseDraft(String uuIdStr) {

        //查询语句（单引号转义）
        String sql = "SELECT * FROM 'tb_drivingLicense' WHERE uu_id = '" + String.valueOf(uuIdStr).replace("'", "''") + "'";
        ArrayList<HashMap<String, Object>> params = dbHelper.queryData(sql);

        return params;
    }

    /**
     * 根据草稿ID删除该草稿的行驶证草稿信息
     *
     * @param uuIdStr
     */
    private void deleteLicenseDraft(String uuIdStr) {
        // An empty id deletes nothing. Otherwise every row with that uu_id is removed.
        if (TextUtils.isEmpty(uuIdStr)) {
            return;
        }
        try {
            HashMap<String, String> saveValue = new HashMap<>();
            saveValue.put("key", "uu_id"); //根据行名称
            saveValue.put("keyValue", uuIdStr); //根据行值删除
            dbHelper.deleteData(saveValue, "tb_drivingLicense"); //删除
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

    }

    /**
     * 新增草稿
     *
     * @param uuIdStr
     * @param fontImagePath
     * @param backImagePath
     */
    private void insertLicenseDraft(String uuIdStr, String fontImagePath, String backImagePath) {

        // Shop id and name here come from shared preferences with "" as the default, not from the
        // logged-in user bean used by the photo drafts.
        String loginShopId = SharedPrefersUtils.getValue(CypAppUtils.getContext(), "mbCode", "");//登录的店铺ID
        String loginShopName = SharedPrefersUtils.getValue(CypAppUtils.getContext(), "uname", "");
        String code = mReportCode;
        String time = currentTimestamp();
        //封装
        ContentValues changeValue = new ContentValues();
        changeValue.put("uu_id", uuIdStr);
        changeValue.put("memberCode", loginShopId);
        changeValue.put("memberName", loginShopName);
        changeValue.put("createDate", time);
        // Image paths are only written when non-empty, so a missing side leaves that column at its
        // table default.
        if (!TextUtils.isEmpty(fontImagePath)) {
            changeValue.put("licensePhotoPath", fontImagePath);
        }
        if (!TextUtils.isEmpty(backImagePath)) {
            changeValue.put("homePicture", backImagePath);
        }
        changeValue.put("reportCode", code);
        // Each new license draft starts with these fixed location values until they are edited.
        changeValue.put("CarLocationProvinceCode", "110000");
        changeValue.put("CarLocationCityCode", "110100");
        changeValue.put("CarLocationProvince", "北京");
        changeValue.put("CarLocationCity", "北京市");
        changeValue.put("isOcr", "isOcr");


        //存草稿
        LogComUtil.debug("cloudCheck", " -> saveOneDraft：" + changeValue.toString());
        // A return value of 0 or less is not reported. Only success is logged.
        long enBrowserId = dbHelper.insertData(changeValue, "tb_drivingLicense");//存新的
        if (enBrowserId > 0) {
            LogComUtil.debug("cloudCheck", " -> saveOneDraft：success");
        }

    }

    /**
     * 更新草稿
     *
     * @param uuIdStr
     * @param fontImagePath
     * @param backImagePath
     */
    private void updateLicenseDraft(String uuIdStr, String fontImagePath, String backImagePath) {
        // Only non-empty paths are written, so passing "" keeps the stored image for that side.
        // createDate is refreshed and energyTypeStatus is set to "1" on every update.
        if (TextUtils.isEmpty(uuIdStr)) {
            return;
        }
        String time = currentTimestamp();

        //封装
        ContentValues changeValue = new ContentValues();
        changeValue.put("uu_id", uuIdStr);
        if (!TextUtils.isEmpty(fontImagePath)) {
            changeValue.put("licensePhotoPath", fontImagePath);
        }
        if (!TextUtils.isEmpty(backImagePath)) {
            changeValue.put("homePicture", backImagePath);
        }
        changeValue.put("createDate", time);
        changeValue.put("energyTypeStatus", "1");

        //存草稿
        LogComUtil.debug("cloudCheck", " -> updateOneDraft：" + changeValue.toString());
        try {
            String tbName = "tb_drivingLicense";//更新
            String where = "uu_id=?";//要更新的行
            String[] array = {uuIdStr};
            // The update matches on uu_id, and a count of 0 means no row had that id.
            int enBrowserId = dbHelper.updateData(tbName, changeValue, where, array);
            if (enBrowserId > 0) {
                LogComUtil.debug("cloudCheck", " -> updateOneDraft：success");
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }


    }

    /**
     * 草稿时间戳
     */
    public String currentTimestamp() {
        // The timestamp is epoch milliseconds as a decimal string. It serves as the draft's
        // createDate.
        return String.valueOf(System.currentTimeMillis());
    }

    /**
     * 创建存储草稿的文件夹名
     */
    public void initFolderName() {
        // An existing folder name is kept, so all photos of this draft share one folder. Only the
        // file name is reset.
        if (TextUtils.isEmpty(folderName)) {
            folderName = createTimeStamp();
        }
        fileName = "";
    }
}
