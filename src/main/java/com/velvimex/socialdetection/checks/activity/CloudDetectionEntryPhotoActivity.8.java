package com.velvimex.socialdetection.checks.activity;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.velvimex.core.base.common.CypGlobalBaseInfo;
import com.velvimex.core.base.rxbus2.annotation.Subscribe;
import com.velvimex.core.base.utils.CypAppUtils;
import com.velvimex.socialdetection.basecomponents.basemvp.CypMvpBaseActivity;
import com.velvimex.socialdetection.basecomponents.utils.LogComUtil;
import com.velvimex.socialdetection.basecomponents.utils.MediaView;
import com.velvimex.socialdetection.basecomponents.utils.ThreadPoolUtils;
import com.velvimex.socialdetection.basecomponents.view.BaseExpandableListView;
import com.velvimex.socialdetection.basecomponents.view.BaseGridView;
import com.velvimex.socialdetection.cameras.RxBusCameraEvent;
import com.velvimex.socialdetection.cameras.bean.CameraBean;
import com.velvimex.socialdetection.checks.adapter.CloudDetectionAdditionalPhotoExpandableListAdapter;
import com.velvimex.socialdetection.checks.adapter.CloudDetectionPhotoExpandableListAdapter;
import com.velvimex.socialdetection.checks.adapter.PhotoModelInfoBaseAdapter;
import com.velvimex.socialdetection.checks.adapter.ShowAdditionalPhotoAdapter;
import com.velvimex.socialdetection.checks.adapter.ValuationAddPhotoAdapter;
import com.velvimex.socialdetection.checks.bean.CloudDetectionInfoBean;
import com.velvimex.socialdetection.checks.bean.GetConflictReportLableResponse;
import com.velvimex.socialdetection.checks.contract.CloudDetectionPhotoContract;
import com.velvimex.socialdetection.checks.utils.DataUtil;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.lanvitor.app.yizhihuan.R;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description 标准工况-进入拍照列表界面
 */

@Route(path = "/cloudcheck/detection_second")
@NBSInstrumented
public class CloudDetectionEntryPhotoActivity extends CypMvpBaseActivity implements CloudDetectionPhotoContract.View {

    private List<GetConflictReportLableResponse.DataBean> conflictLabelList;

    @BindView(cn.jpush.client.android.R.layout.jpush_webview_layout)
    public LinearLayout cloud_detection_photo_ll;
    @BindView(R.layout.include_camera_hint)
    public LinearLayout cloud_detection_additional_photo_ll;
    @BindView(R.layout.layout_dialog)
    public Button cloud_detection_photo_upload_btn;
    @BindView(R.layout.layout_screen_handler)
    public LinearLayout cloud_detection_service_ll;
    @BindView(R.layout.jarvis_webview_navigation_select_item)
    public LinearLayout cloud_detection_model_desc_ll;
    @BindView(R.layout.lib_copy_dialog_multipic_dialog)
    public CheckBox cloud_detection_service_valuation_cb;
    @BindView(R.layout.lib_scanguy_vin_frag_capture)
    public CheckBox cloud_detection_urgent_cb;

    @BindView(R.layout.lib_scanguy_vin_confirm_activity)
    public RelativeLayout cloud_detection_take_photo_ll;
    @BindView(com.lanvitor.android.h5.R.layout.jc_layout_standard)
    public BaseExpandableListView cloud_detection_photo_belv;
    @BindView(R.layout.include_camera_bottom_tool)
    public BaseExpandableListView cloud_detection_additional_photo_belv;

    @BindView(R.layout.common_mycyp_header)
    public EditText car_remarks_edt;    // 车源备注

    private MediaView mediaView;

    private boolean isSpecialMode;
    private int photoMode;     // 0 = 基础照片， 1=扩展照片
    private CloudDetectionInfoBean.DataBean basicDataBean, expendDataBean;      // 基础照片和扩展照片的bean对象

    @Autowired
    String vType;
    public String dataSourceType;

    @Autowired
    String mReportCode;
    private CloudDetectionPhotoExpandableListAdapter photoAdapter;
    private CloudDetectionAdditionalPhotoExpandableListAdapter additionalPhotoAdapter;
    private ShowAdditionalPhotoAdapter showAdditionalPhotoAdapter;
    private ValuationAddPhotoAdapter valuationAddPhotoAdapter;

    private List<List<String>> basicPhotoItems;  // 基础配图信息
    private List<List<String>> extendPhotoInfos;    // 扩展配图信息
    public String afterDiscountPrice;

    private final String logTag = CloudDetectionEntryPhotoActivity.class.getSimpleName();
    private final int requestCode;

    private void showPhotoList() {
        // A photoMode other than 0 or 1 binds no bean, but the lists below are still made visible.
        if (photoMode == 0) {
            bindPanoramicPhoto(basicDataBean);
            bindCarRemarkAndFastGrading(basicDataBean);
            bindConfigAndFilm(basicDataBean);
            bindValuationState(basicDataBean);
            bindUrgentState(basicDataBean);
            showMultipleCarSituation(basicDataBean);
            bindLabelLayout(basicDataBean);
        } else if (photoMode == 1) {
            bindPanoramicPhoto(expendDataBean);
            bindCarRemarkAndFastGrading(expendDataBean);
            bindConfigAndFilm(expendDataBean);
            bindValuationState(expendDataBean);
            bindUrgentState(expendDataBean);
            showMultipleCarSituation(expendDataBean);
            bindLabelLayout(expendDataBean);
        }

        cloud_detection_photo_ll.setVisibility(View.VISIBLE);
        cloud_detection_photo_belv.setVisibility(View.VISIBLE);
        cloud_detection_take_photo_ll.setVisibility(View.GONE);
        cloud_detection_photo_upload_btn.setVisibility(View.VISIBLE);
        cloud_detection_additional_photo_ll.setVisibility(View.VISIBLE);

        // Runs after the visibility changes, on every call.
        resetModelView();
    }

    /**
     * 展示额外照片列表
     */
    private void setupAdditionalPhotos(CloudDetectionInfoBean.DataBean dataBean) {
        // With a null bean or an empty additional type list, the previous adapter and listeners
        // stay in place.
        if (dataBean != null && dataBean.getAdditionalTypeList() != null && dataBean.getAdditionalTypeList().size() != 0) {
            cloud_detection_additional_photo_belv.setGroupIndicator(null);

            additionalPhotoAdapter = new CloudDetectionAdditionalPhotoExpandableListAdapter(CloudDetectionEntryPhotoActivity.this, dataBean);
            additionalPhotoAdapter.setMediaView(mediaView);    // 拍照媒体接口
            additionalPhotoAdapter.setVType(vType);
            cloud_detection_additional_photo_belv.setAdapter(additionalPhotoAdapter);

            // 展开所有Group
            for (int i = 0; i < additionalPhotoAdapter.getGroupCount(); i++) {
                cloud_detection_additional_photo_belv.expandGroup(i);
            }

            // 点击的时候不闭合
            cloud_detection_additional_photo_belv.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                @Override
                public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                    // Returning true consumes the click, so a group can never be collapsed by
                    // tapping its header.
                    return true;
                }
            });
        }
    }

    /**
     * 加载图片的模板描述信息
     */
    private void loadPhotoModelInfo(final CloudDetectionInfoBean.DataBean dataBean) {
        if (dataBean == null)
            return;

        // Built on a pool thread, and both fields are replaced with new lists rather than cleared.
        // Results reach the UI only through cloudHandler message 404, which carries only
        // basicPhotoItems.
        ThreadPoolUtils.execute(new Runnable() {
            @Override
            public void run() {

                basicPhotoItems = new ArrayList<>();    // 基础图片集合
                extendPhotoInfos = new ArrayList<>();

                List<CloudDetectionInfoBean.DataBean.ListBean> list = dataBean.getList();
                if (list != null && list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        List<String> basicItems = new ArrayList<>();
                        List<String> extendItems = new ArrayList<>();

                        List<CloudDetectionInfoBean.DataBean.ListBean.ImageInfosBean> imageInfos = list.get(i).getImageInfos();
                        if (imageInfos != null && imageInfos.size() > 0) {
                            for (int j = 0; j < imageInfos.size(); j++) {
                                boolean isExtend = imageInfos.get(j).isExtend();
                                String photoDesc = imageInfos.get(j).getPhotoDesc();

                                // Base photos go into both lists, so each extended group is a
                                // superset of its base group. For example, a group with A (base)
                                // and B (extended) gives a base list of [A] and an extended list
                                // of [A, B].
                                if (isExtend) { // 扩展照片
                                    extendItems.add(photoDesc);
                                } else {    // 基础照片
                                    basicItems.add(photoDesc);

                                    // 基础照片集合加入扩展集合中
                                    extendItems.add(photoDesc);
                                }
                            }
                        }

                        // One inner list is added per group even when it is empty, so index i
                        // still lines up with group i of dataBean.getList().
                        basicPhotoItems.add(basicItems);
                        extendPhotoInfos.add(extendItems);
                    }
                }

                Message message = cloudHandler.obtainMessage();

                Bundle bundle = new Bundle();
                bundle.putSerializable("photoModelInfo", (Serializable) basicPhotoItems);

                message.setData(bundle);
                message.what = 404;
                cloudHandler.sendMessage(message);
            }
        });
    }

    /**
     * 添加配图模板描述信息
     */
    private void addPhotoModelViews(final List<List<String>> photoModelInfos) {

        // A null or empty input returns early and leaves the old grids showing.
        if (photoModelInfos == null || photoModelInfos.size() == 0)
            return;

        // Old grids are removed first so a repeated call does not stack duplicates. One 3-column
        // grid is then added per group.
        cloud_detection_model_desc_ll.removeAllViews();

        for (int i = 0; i < photoModelInfos.size(); i++) {
            BaseGridView gridView = new BaseGridView(CloudDetectionEntryPhotoActivity.this);
            gridView.setNumColumns(3);
            gridView.setHorizontalSpacing(10);
            gridView.setVerticalSpacing(10);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            gridView.setAdapter(new PhotoModelInfoBaseAdapter(CloudDetectionEntryPhotoActivity.this, photoModelInfos.get(i)));
            cloud_detection_model_desc_ll.addView(gridView, params);
        }
    }

    // 云检测 处理Handler
    private CloudHandler cloudHandler;



    private JSONObject buildUploadParams(CloudDetectionInfoBean.DataBean dataBean) {
        if (dataBean == null)
            return null;

        JSONObject object = buildDetectionJson(dataBean);
        // The detection JSON is sent as a string in the "jsonObject" field, not as a nested
        // object. Each & in that string becomes %26.
        String jsonInfo = (object instanceof JSONObject) ? NBSJSONObjectInstrumentation.toString((JSONObject) object) : object.toString();
        // 替换包含&的字符串
        jsonInfo = jsonInfo.replaceAll("&", "%26");

        // Each login field falls back to "" when the user bean or that field is null, so the JSON
        // never holds null for these keys.
        String memberCode = "";
        if (CypGlobalBaseInfo.getLoginUserDataBean() != null && (CypGlobalBaseInfo.getLoginUserDataBean().getSpMbCode() != null)) {
            memberCode = CypGlobalBaseInfo.getLoginUserDataBean().getSpMbCode();
        }

        // 门店名称
        String memberName = "";
        if (CypGlobalBaseInfo.getLoginUserDataBean() != null && (CypGlobalBaseInfo.getLoginUserDataBean().getStoreName() != null)) {
            memberName = CypGlobalBaseInfo.getLoginUserDataBean().getStoreName();
        }

        // 手机号码
        String memberTel = "";
        if (CypGlobalBaseInfo.getLoginUserDataBean() != null && (CypGlobalBaseInfo.getLoginUserDataBean().getUMobile() != null)) {
            memberTel = CypGlobalBaseInfo.getLoginUserDataBean().getUMobile();
        }

        String operateType = "";
        String evaluationNo = "";
        // vType "2" or "8" gives optType 2, or 3 in special mode. vType "5" gives 1, and all other
        // values also give 1. An evaluation number is generated only for "2", "8" and "5", so all
        // other types send an empty evaluationNo.
        if (!TextUtils.isEmpty(vType) && (vType.equals("2") || vType.equals("8"))) {
            if (isSpecialMode) {
                operateType = "3";
                evaluationNo = DataUtil.createEvaluationNo();
            } else {
                operateType = "2";
                evaluationNo = DataUtil.createEvaluationNo();
            }
        } else if (!TextUtils.isEmpty(vType) && vType.equals("5")) {
            operateType = "1";
            evaluationNo = DataUtil.createEvaluationNo();
        } else {
            operateType = "1";
        }

        // 检测报告码
        String reportNo = mReportCode;

        // 勾选增值服务时传2，否则传0
        String isValuation = "0";
        // The checkbox counts only while the service row is visible, so a hidden but checked box
        // still sends 0.
        if (cloud_detection_service_ll.getVisibility() == View.VISIBLE) {
            if (cloud_detection_service_valuation_cb.isChecked()) {
                isValuation = "2";
            }
        }

        // appCode为80时默认增值服务
        if (CypAppUtils.getAppCode().equals("80")) {
            LogComUtil.debug("cloudCheck", " -> appCode:" + CypAppUtils.getAppCode());
            isValuation = "2";
        }

        // 门店Id
        String shopMemberCode = "";
        if (CypGlobalBaseInfo.getLoginUserDataBean() != null && (CypGlobalBaseInfo.getLoginUserDataBean().getSpMbCode() != null)) {
            shopMemberCode = CypGlobalBaseInfo.getLoginUserDataBean().getSpMbCode();
        }

        // 第三方门店Id
        String thirdMemberCode = shopMemberCode;

        // 第三方门店名称
        String thridMemberName = "";
        if (CypGlobalBaseInfo.getLoginUserDataBean() != null && (CypGlobalBaseInfo.getLoginUserDataBean().getStoreName() != null)) {
            thridMemberName = CypGlobalBaseInfo.getLoginUserDataBean().getStoreName();
        }

        String userId = "";
        if (CypGlobalBaseInfo.getLoginUserDataBean() != null && (CypGlobalBaseInfo.getLoginUserDataBean().getUid() != null)) {
            userId = CypGlobalBaseInfo.getLoginUserDataBean().getUid();
        }

        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("evaluationNo", evaluationNo);
            jsonObject.put("ifExistReport", "0");
            jsonObject.put("jsonObject", jsonInfo);
            jsonObject.put("memberCode", memberCode);
            jsonObject.put("memberName", memberName);
            jsonObject.put("memberTel", memberTel);
            jsonObject.put("optType", operateType);
            jsonObject.put("orderNo", "");
            jsonObject.put("otherSevice", "0");
            jsonObject.put("paymentType", "0");
            jsonObject.put("reportNo", reportNo);
            jsonObject.put("serviceType", isValuation);
            jsonObject.put("shopMemberCode", shopMemberCode);
            jsonObject.put("thirdMemberCode", thirdMemberCode);
            jsonObject.put("thirdMemberName", thridMemberName);
            jsonObject.put("userId", userId);
            jsonObject.put("boolIgnore", "100");

            // && binds tighter than ||, so this is true when vType is "5" or when dataSourceType
            // is "1". Otherwise the key is left out of the JSON entirely.
            if (!TextUtils.isEmpty(vType) && vType.equals("5") || !TextUtils.isEmpty(dataSourceType) && dataSourceType.equals("1")) {
                jsonObject.put("dataSourceType", "1");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject;
    }

    private String selectedEcuId;
    private String selectedCarSituationId;
    private String panoramicPhotoTaskId;   // 上角全景照的TaskId
    private List<String> selectedTags;

    /**
     * 构建检测JSON数据
     * 注意返回JSONObject，把JSONObject放到外面再添加其他参数
     */
    private JSONObject buildDetectionJson(CloudDetectionInfoBean.DataBean dataBean) {
        if (dataBean == null)
            return null;

        if (!TextUtils.isEmpty(mReportCode)) {
            // These setters change the caller's bean in place, so the shared basic or extended
            // bean carries these values after the upload is built.
            dataBean.setReportCode(mReportCode);
        }

        // 1 = 基础，2 = 扩展
        if (photoMode == 0) {
            dataBean.setModel(1);
        } else if (photoMode == 1) {
            dataBean.setModel(2);
        }

        // 默认传3
        dataBean.setModel(3);

        String carRemark = car_remarks_edt.getText().toString();    // 车源备注

        int isNormal = 0;
        int isAccident = 0;
        int isSoakWater = 0;
        int isFire = 0;
        // Each flag is 1 if its tag appears at least once. Unknown, empty and duplicate tags
        // change nothing, and flags not found are reset to 0 on every build.
        if (selectedTags != null && selectedTags.size() > 0) {
            for (int i = 0; i < selectedTags.size(); i++) {
                String tag = selectedTags.get(i);

                if (!TextUtils.isEmpty(tag)) {
                    if (tag.equals("zc")) {   // 正常
                        isNormal = 1;
                    } else if (tag.equals("zdsg")) { // 重大事故
                        isAccident = 1;
                    } else if (tag.equals("ps")) { // 泡水
                        isSoakWater = 1;
                    } else if (tag.equals("hs")) {   // 火烧
                        isFire = 1;
                    }
                }
            }
        }

        dataBean.setCarRemark(carRemark);
        dataBean.setIsNormal(isNormal);
        dataBean.setIsAccident(isAccident);
        dataBean.setIsSoakWater(isSoakWater);
        dataBean.setIsFire(isFire);

        // ECU数据
        if (!TextUtils.isEmpty(selectedEcuId) && selectedEcuId.endsWith("3")){
            selectedEcuId = "-1";   // 传值的时候需要传-1
        }
        dataBean.setEcuData(selectedEcuId);

        if (cloud_detection_urgent_cb.isChecked()) {
            dataBean.setIsUrgent(1);
        } else {
            dataBean.setIsUrgent(0);
        }

        // 多主体检测，为空时不传
        if (!TextUtils.isEmpty(selectedCarSituationId)) {
            // Throws NumberFormatException if the id is not an integer string. An empty or null id
            // leaves the bean's previous value in place.
            dataBean.setThridPartDetect(Integer.valueOf(selectedCarSituationId));
        }

        // 上角全景照
        if (!TextUtils.isEmpty(panoramicPhotoTaskId)) {
            dataBean.setPanoramicPhotoTaskId(panoramicPhotoTaskId);
        }

        // 构建JSONObject
        com.google.gson.Gson gson = new com.google.gson.Gson();
        String mJsonInfo = (gson instanceof Gson) ? NBSGsonInstrumentation.toJson(gson, dataBean) : gson.toJson(dataBean);

        LogComUtil.debug("mJsonInfo->", mJsonInfo);
        JSONObject detectionObject = null;
        try {
            // If parsing fails, the exception is printed and null is returned.
            detectionObject = (JSONObject) NBSJSONObjectInstrumentation.init(mJsonInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return detectionObject;
    }

    @Subscribe
    public void onRxBusCameraEvent(final RxBusCameraEvent event) {
        // Event 31001 updates single shots and 31002 updates continued shooting. Both run on the
        // pool thread. Null events or other types are ignored.
        if (event != null && event.getEventType() != null && event.getEventType().intValue() == 31001) {
            ThreadPoolUtils.execute(new Runnable() {
                @Override
                public void run() {
                    updateCameraPhotos(event);
                }
            });

        } else if (event != null && event.getEventType() != null && event.getEventType().intValue() == 31002) {
            ThreadPoolUtils.execute(new Runnable() {
                @Override
                public void run() {
                    updateContinuedCameraPhotos(event);
                }
            });
        }
    }


    // 处理拍摄过来的照片集合
    public void handleCameraEvent(RxBusCameraEvent event) {
        // Same dispatch as onRxBusCameraEvent, but it runs on the calling thread.
        if (event != null && event.getEventType() != null && event.getEventType().intValue() == 31001) {
            updateCameraPhotos(event);
        } else if (event != null && event.getEventType() != null && event.getEventType().intValue() == 31002) {
            updateContinuedCameraPhotos(event);
        }
    }

    /**
     * 拍摄成功的照片需要更新
     * 需要判断照片code
     */
    private void updateCameraPhotos(final RxBusCameraEvent event) {
        // Runs on a pool thread when it comes from onRxBusCameraEvent, so the bean fields are
        // changed off the UI thread and only the adapter refresh is posted to it. A return inside
        // the camera loop drops every remaining camera and also skips the refresh and the 406
        // message.
        if (event != null && event.getEventType() != null && event.getEventType().intValue() == 31001) {
            List<CameraBean> cameras = event.getCameraList();
            if (cameras != null && cameras.size() > 0) {
                for (int i = 0; i < cameras.size(); i++) {
                    String localPath = cameras.get(i).getPhotoLocalPath();
                    String onlyCode = cameras.get(i).getPhotoOnlyCode();
                    if (photoMode == 0) {   // 基础配图
                        if (basicDataBean == null)
                            return;

                        List<CloudDetectionInfoBean.DataBean.ListBean> lists = basicDataBean.getList();
                        if (lists != null && lists.size() > 0) {
                            for (int j = 0; j < lists.size(); j++) {
                                List<CloudDetectionInfoBean.DataBean.ListBean.ImageInfosBean> imageInfos = lists.get(j).getImageInfos();
                                if (imageInfos != null && imageInfos.size() > 0) {
                                    for (int k = 0; k < imageInfos.size(); k++) {
                                        String code = imageInfos.get(k).getPhotoCode();
                                        // Every image whose code equals onlyCode gets the path,
                                        // not just the first one, so duplicate codes in the bean
                                        // all show the same local photo.
                                        if (!TextUtils.isEmpty(onlyCode) && !TextUtils.isEmpty(code) && onlyCode.equals(code)) {    // 如果onlyCode匹配得上
                                            imageInfos.get(k).setLocalPhotoPath(localPath);
                                        }
                                    }
                                }
                            }
                        }
                    } else if (photoMode == 1) {  // 扩展配图
                        if (expendDataBean == null)
                            return;

                        List<CloudDetectionInfoBean.DataBean.ListBean> expendLists = expendDataBean.getList();
                        if (expendLists != null && expendLists.size() > 0) {
                            for (int j = 0; j < expendLists.size(); j++) {
                                List<CloudDetectionInfoBean.DataBean.ListBean.ImageInfosBean> imageInfos = expendLists.get(j).getImageInfos();
                                if (imageInfos != null && imageInfos.size() > 0) {
                                    for (int k = 0; k < imageInfos.size(); k++) {
                                        String code = imageInfos.get(k).getPhotoCode();
                                        if (!TextUtils.isEmpty(onlyCode) && !TextUtils.isEmpty(code) && onlyCode.equals(code)) {    // 如果onlyCode匹配得上
                                            imageInfos.get(k).setLocalPhotoPath(localPath);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

            boolean isException = event.isException();
            LogComUtil.debug("cloudCheck", " -> isException：" + isException);
            // When the event is an exception, only the upload state is reset and the list adapter
            // is not refreshed.
            if (isException) {
                refreshUploadState(false);
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (photoMode == 0) {   // 基础配图
                            if (photoAdapter != null && basicDataBean != null) {
                                // The adapter is first reset with the other mode's bean and then
                                // updated with the current one. Swapping these two calls would
                                // leave the other mode's data on screen.
                                if (null != expendDataBean) {
                                    photoAdapter.resetData(expendDataBean);
                                }
                                photoAdapter.updateData(basicDataBean);
                            }
                        } else if (photoMode == 1) {   // 扩展配图
                            if (photoAdapter != null && expendDataBean != null) {
                                if (null != basicDataBean) {
                                    photoAdapter.resetData(basicDataBean);
                                }
                                photoAdapter.updateData(expendDataBean);
                            }
                        }
                    }
                });

                // 406 is sent only on the non-exception path and right after the UI refresh is
                // posted, so the handler may run before that refresh does.
                Message message = cloudHandler.obtainMessage();
                message.setData(new Bundle());
                message.what = 406;
                cloudHandler.sendMessage(message);
            }
        }
    }
}
