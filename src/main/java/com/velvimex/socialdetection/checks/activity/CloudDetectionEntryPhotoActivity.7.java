package com.velvimex.socialdetection.checks.activity;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.velvimex.socialdetection.basecomponents.application.CheckSDKUtils;
import com.velvimex.socialdetection.basecomponents.basemvp.CypMvpBaseActivity;
import com.velvimex.socialdetection.basecomponents.utils.LogComUtil;
import com.velvimex.socialdetection.basecomponents.utils.MediaView;
import com.velvimex.socialdetection.basecomponents.utils.SharedPrefersUtils;
import com.velvimex.socialdetection.basecomponents.utils.ThreadPoolUtils;
import com.velvimex.socialdetection.basecomponents.view.BaseExpandableListView;
import com.velvimex.socialdetection.basecomponents.view.BaseGridView;
import com.velvimex.socialdetection.checks.adapter.CloudDetectionPhotoExpandableListAdapter;
import com.velvimex.socialdetection.checks.adapter.EcuCheckBaseAdapter;
import com.velvimex.socialdetection.checks.adapter.MultiSelectBaseAdapter;
import com.velvimex.socialdetection.checks.adapter.MultipleCarSituationBaseAdapter;
import com.velvimex.socialdetection.checks.bean.CloudDetectionInfoBean;
import com.velvimex.socialdetection.checks.bean.WeiBaoSearchBean;
import com.velvimex.socialdetection.checks.contract.CloudDetectionPhotoContract;
import com.velvimex.socialdetection.checks.utils.DataUtil;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.app.yizhihuan.R;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 云检 拍照 页面
 */

@NBSInstrumented
@Route(path = "/cloudcheck/detection_second")
public class CloudDetectionEntryPhotoActivity extends CypMvpBaseActivity implements CloudDetectionPhotoContract.View {

    private final String logTag = CloudDetectionEntryPhotoActivity.class.getSimpleName();
    private final int requestCode;
    private final int basicModelType;
    public String firstValue;
    public String secondValue;
    @Autowired
    String drivingLicenseImagePath;
    @Autowired
    String vType;
    private CloudDetectionPhotoExpandableListAdapter photoAdapter;
    private EcuCheckBaseAdapter ecuAdapter;
    private CloudHandler cloudHandler;
    private DataUtil dataUtil;
    private WeiBaoSearchBean.DataBean maintenanceDataBean;
    private String selectedCarSituationId, selectedEcuId, folderName;
    private MultipleCarSituationBaseAdapter multipleCarSituationAdapter;
    private CloudDetectionInfoBean.DataBean basicDataBean, expendDataBean;
    private List<CloudDetectionInfoBean.DataBean.AdditionalPhotoListBean> additionalPhotoList;
    private MultiSelectBaseAdapter multiSelectAdapter;
    private List<String> selectedTags;
    private MediaView mediaView;

    @BindView(R.layout.include_camera_hint)
    public LinearLayout cloud_detection_additional_photo_ll;//附加拍摄团体布局

    @BindView(R.layout.item_setting)
    public TextView cloud_detection_extend_down_tv;//加强检测说明

    @BindView(R.layout.jarvis_webview_activity_layout)
    public TextView cloud_detection_extend_up_tv;//加强检测

    @BindView(R.layout.jarvis_webview_refresh_head)
    public TextView cloud_detection_model_title_tv;//车模型类型标题

    @BindView(R.layout.layout_dialog)
    public Button cloud_detection_photo_upload_btn;//点击上传按钮

    @BindView(com.velvimex.socialdetection.R.layout.item_car_list)
    public TextView cloud_detection_basic_up_tv;//基础检测

    @BindView(com.lanvitor.android.h5.R.layout.item_host_header)
    public LinearLayout cloud_detection_config_choice_ll;//选配件布局

    @BindView(R.layout.jarvis_webview_fragment)
    public LinearLayout cloud_detection_film_ll;//车漆膜布局

    @BindView(R.layout.item_brand_confirm_brands)
    public TextView cloud_detection_basic_down_tv;//基础检测说明

    @BindView(com.lanvitor.android.h5.R.layout.item_host_content)
    public CheckBox cloud_detection_config_choice_cb;//是否有配件CheckBox

    @BindView(R.layout.jarvis_webview_dialog_loading)
    public CheckBox cloud_detection_film_cb;//是否有车漆膜CheckBox

    @BindView(R.layout.lib_copy_dialog_multipic_dialog)
    public CheckBox cloud_detection_service_valuation_cb;//增值业务

    @BindView(R.layout.lib_scanguy_vin_frag_capture)
    public CheckBox cloud_detection_urgent_cb;//加急检测

    @BindView(com.velvimex.socialdetection.R.layout.md_dialog_basic)
    public LinearLayout cloud_detection_vedio_ll;//车辆视频布局

    @BindView(com.lanvitor.android.h5.R.layout.jc_layout_standard)
    public BaseExpandableListView cloud_detection_photo_belv;//拍照、填写全能力检测信息ListView

    @BindView(R.layout.widget_snackbar)
    public CheckBox ecu_cb;//车辆身份识别CheckBox

    @BindView(R.layout.widget_toast)
    public LinearLayout ecu_parent_ll;//车辆身份识别父布局LinearLayout

    @BindView(R.layout.widget_item_dialog_list)
    public BaseGridView ecu_bgv;// 车辆身份识别GridView

    @BindView(2131493721)
    public CheckBox fast_grading_cb;//快速定损等级CheckBox

    @BindView(2131493720)
    public BaseGridView fast_grading_bgv;//快速定损GridView

    @BindView(2131493722)
    public LinearLayout fast_grading_parent_ll;//快速定损父布局LinearLayout

    @BindView(2131493985)
    public CheckBox multiple_car_situation_cb;//多车况类型CheckBox

    @BindView(2131493984)
    public BaseGridView multiple_car_situation_bgv;//多车况类型GridView

    @BindView(2131493986)
    public LinearLayout multiple_car_situation_parent_ll;//多车况父布局LinearLayout

    @BindView(com.lanvitor.android.h5.R.layout.config_dialog_option_picker)
    public LinearLayout car_remarks_single_selection_ll;//车辆普通备注单选父布局

    @BindView(com.velvimex.socialdetection.R.layout.common_head_no_phone)
    public CheckBox car_remarks_cb;//车辆备注CheckBox

    @BindView(com.velvimex.socialdetection.R.layout.common_loading)
    public LinearLayout car_remarks_content_ll;//车辆普通备注内容父布局LinearLayout

    @BindView(R.layout.common_mycyp_header)
    public EditText car_remarks_edt;//车辆普通备注EditText

    @BindView(com.lanvitor.takephoto.R.layout.item_eg_car)
    public LinearLayout cloud_detection_car_remarks_ll;//车辆备注布局

    @BindView(2131494535)
    public ImageView wei_bao_search_iv;

    private void showMultipleCarSituation(CloudDetectionInfoBean.DataBean dataBean) {
        if (null == dataBean) return;
        // Any flag other than 0 shows the section with the box checked and the grid visible. Value
        // 1 and the default branch do the same thing.
        int type = dataBean.getThridPartDetectFlag();
        switch (type) {
            case 0:
                multiple_car_situation_parent_ll.setVisibility(View.GONE);
                break;
            case 1:
                multiple_car_situation_parent_ll.setVisibility(View.VISIBLE);
                multiple_car_situation_cb.setChecked(true);
                multiple_car_situation_bgv.setVisibility(View.VISIBLE);
                break;
            default:
                multiple_car_situation_parent_ll.setVisibility(View.VISIBLE);
                multiple_car_situation_cb.setChecked(true);
                multiple_car_situation_bgv.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Selects the stored multiple-car-situation id in the grid. When no entry matches, the
     * selection is set to -1 and selectedCarSituationId keeps its earlier value.
     */
    private void restoreMultipleCarSituation(CloudDetectionInfoBean.DataBean dataBean) {
        if (null == dataBean) return;
        // Concatenating with "" turns a null into the text "null", so this string is never empty.
        // The lookup below then simply finds no id, selectedPos stays -1, and the adapter gets -1.
        String multipleCarSituationId = dataBean.getThridPartDetect() + "";
        int selectedPos = -1;
        if (!TextUtils.isEmpty(multipleCarSituationId)) {
            ArrayList<HashMap<String, String>> carSituationBeanList = dataUtil.getMultipleCarSituationList();
            if (carSituationBeanList != null && carSituationBeanList.size() > 0) {
                for (int i = 0; i < carSituationBeanList.size(); i++) {
                    String id = carSituationBeanList.get(i).get("id");
                    if (!TextUtils.isEmpty(id) && id.equals(multipleCarSituationId)) {
                        // The "pos" value is parsed as an int, so each list entry must carry a
                        // numeric "pos". A missing or non-numeric value throws
                        // NumberFormatException here.
                        selectedPos = Integer.parseInt(carSituationBeanList.get(i).get("pos"));
                        selectedCarSituationId = id;
                        break;
                    }
                }
            }
            if (multipleCarSituationAdapter != null) {
                multipleCarSituationAdapter.setSelectedPosition(selectedPos);
                multipleCarSituationAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Sets visibility and check state of each optional section from the server flags. The bean
     * must not be null; unlike the sibling methods there is no null guard.
     */
    private void applyDetectionFlags(CloudDetectionInfoBean.DataBean dataBean) {
        if (dataBean.isConfigSelection()) {
            cloud_detection_config_choice_ll.setVisibility(View.VISIBLE);
            boolean hasConfigChoice = dataBean.isHasConfigData();
            cloud_detection_config_choice_cb.setChecked(hasConfigChoice);
        } else {
            cloud_detection_config_choice_ll.setVisibility(View.GONE);
        }

        // The return value is discarded, so this call does not affect the views.
        dataBean.isFilm();
        int videoFlag = dataBean.carVideo;
        if (videoFlag == 0) {
            cloud_detection_vedio_ll.setVisibility(View.GONE);
        } else {
            cloud_detection_vedio_ll.setVisibility(View.VISIBLE);
        }
        int paintFilmFlag = dataBean.getFilmFlag();

        // The album-import flag is persisted in shared preferences, so it outlives this screen and
        // is visible to other screens that read the same key.
        SharedPrefersUtils.putValue(CloudDetectionEntryPhotoActivity.this, "PhotoAlbumImport", dataBean.photoAlbumImport);

        // Flags 1 and 2 behave the same. An unknown value leaves the film layout as it already
        // was.
        switch (paintFilmFlag) {
            case 0:
                cloud_detection_film_ll.setVisibility(View.GONE);
                break;
            case 1:
                cloud_detection_film_ll.setVisibility(View.VISIBLE);
                boolean hasPaintFilmData = dataBean.isHasPaintFilmData();
                cloud_detection_film_cb.setChecked(hasPaintFilmData);
                break;
            case 2:
                cloud_detection_film_ll.setVisibility(View.VISIBLE);
                boolean hasPaintFilmData2 = dataBean.isHasPaintFilmData();
                cloud_detection_film_cb.setChecked(hasPaintFilmData2);
                break;
            default:
                break;
        }

        if (dataBean.isMaintenance()) {
            wei_bao_search_iv.setVisibility(View.VISIBLE);
        } else {
            wei_bao_search_iv.setVisibility(View.GONE);
        }

        int ecuFlag = dataBean.getEcuFlag();
        String ecuId = dataBean.getEcuData();
        // Cases 1 and 2 are identical. Flag 0 hides the section; any other value changes nothing.
        switch (ecuFlag) {
            case 0:
                ecu_parent_ll.setVisibility(View.GONE);
                break;
            case 1:
                // The grid is initialised before the adapter is used below, so ecuAdapter can be
                // set up by this call.
                initEcuGrid();
                ecu_parent_ll.setVisibility(View.VISIBLE);
                int selectPos = -1;
                if (!TextUtils.isEmpty(ecuId)) {
                    ArrayList<HashMap<String, String>> ecuBeanList = dataUtil.getEcuList();
                    if (ecuBeanList != null && ecuBeanList.size() > 0) {
                        for (int i = 0; i < ecuBeanList.size(); i++) {
                            String id = ecuBeanList.get(i).get("id");
                            if (!TextUtils.isEmpty(id) && id.equals(ecuId)) {
                                selectPos = Integer.parseInt(ecuBeanList.get(i).get("pos"));
                                selectedEcuId = id;
                                break;
                            }
                        }
                    }

                    // selectedEcuId is a field, so if no list entry matches ecuId, a value from an
                    // earlier lookup still decides the check state.
                    if (!TextUtils.isEmpty(selectedEcuId) && !selectedEcuId.equals("-1")) {
                        ecu_cb.setChecked(true);
                    } else {
                        ecu_cb.setChecked(false);
                    }

                    if (ecu_cb.isChecked()) {
                        ecu_bgv.setVisibility(View.VISIBLE);
                    } else {
                        ecu_bgv.setVisibility(View.GONE);
                    }

                    if (ecuAdapter != null) {
                        ecuAdapter.setSelectedPosition(selectPos);
                        // When the id is "2", the grid is locked: items are disabled and position
                        // 1 is fixed.
                        if (!TextUtils.isEmpty(selectedEcuId) && selectedEcuId.equals("2")) {
                            ecuAdapter.setItemsEnabled(false);
                            ecuAdapter.setFixedPosition(1);
                        }
                        // Selection changes only appear after the adapter is notified.
                        ecuAdapter.notifyDataSetChanged();
                    }
                }

                break;
            case 2:
                initEcuGrid();
                ecu_parent_ll.setVisibility(View.VISIBLE);
                int selectPos2 = -1;
                if (!TextUtils.isEmpty(ecuId)) {
                    ArrayList<HashMap<String, String>> ecuBeanList = dataUtil.getEcuList();
                    if (ecuBeanList != null && ecuBeanList.size() > 0) {
                        for (int i = 0; i < ecuBeanList.size(); i++) {
                            String id = ecuBeanList.get(i).get("id");
                            if (!TextUtils.isEmpty(id) && id.equals(ecuId)) {
                                selectPos2 = Integer.parseInt(ecuBeanList.get(i).get("pos"));
                                selectedEcuId = id;
                                break;
                            }
                        }
                    }

                    if (!TextUtils.isEmpty(selectedEcuId) && !selectedEcuId.equals("-1")) {
                        ecu_cb.setChecked(true);
                    } else {
                        ecu_cb.setChecked(false);
                    }

                    if (ecu_cb.isChecked()) {
                        ecu_bgv.setVisibility(View.VISIBLE);
                    } else {
                        ecu_bgv.setVisibility(View.GONE);
                    }

                    if (ecuAdapter != null) {
                        ecuAdapter.setSelectedPosition(selectPos2);
                        if (!TextUtils.isEmpty(selectedEcuId) && selectedEcuId.equals("2")) {
                            ecuAdapter.setItemsEnabled(false);
                            ecuAdapter.setFixedPosition(1);
                        }
                        ecuAdapter.notifyDataSetChanged();
                    }
                }

                break;
            default:
                break;

        }
    }

    /**
     * Fills the basic and extended model labels and the title. A null bean leaves the old texts.
     */
    private void setModelTexts(CloudDetectionInfoBean.DataBean dataBean) {
        if (null == dataBean) return;
        cloud_detection_basic_up_tv.setText(dataBean.getBasicModel());
        cloud_detection_basic_down_tv.setText(dataBean.getBasicModelDesc());

        cloud_detection_extend_up_tv.setText(dataBean.getExtendModel());
        cloud_detection_extend_down_tv.setText(dataBean.getExtendModelDesc());

        cloud_detection_model_title_tv.setText(dataBean.getStationaryModelDesc());
    }

    /**
     * Only the first record is read. A stored "1" checks the box; any other value, including a
     * missing key (which becomes "null"), unchecks it.
     */
    private void applyConfigChoice(ArrayList<HashMap<String, Object>> chooseDataBeanList) {
        if (chooseDataBeanList == null || chooseDataBeanList.size() == 0) return;
        String isConfigChoice = chooseDataBeanList.get(0).get("isconfigchoice") + "";
        if (!TextUtils.isEmpty(isConfigChoice) && isConfigChoice.equals("1")) {
            cloud_detection_config_choice_cb.setChecked(true);
        } else {
            cloud_detection_config_choice_cb.setChecked(false);
        }
    }

    private void applyFilmChoice(ArrayList<HashMap<String, Object>> chooseDataBeanList) {
        if (chooseDataBeanList == null || chooseDataBeanList.size() == 0) return;
        String isFilm = chooseDataBeanList.get(0).get("isfilm") + "";
        if (!TextUtils.isEmpty(isFilm) && isFilm.equals("1")) {
            cloud_detection_film_cb.setChecked(true);
        } else {
            cloud_detection_film_cb.setChecked(false);
        }
    }

    /**
     * Only "0" and "1" change the box; any other value, including a missing key, leaves its
     * current state.
     */
    private void applyCarValuation(ArrayList<HashMap<String, Object>> chooseDataBeanList) {
        if (chooseDataBeanList == null || chooseDataBeanList.size() == 0) return;
        String carValuationStatus = chooseDataBeanList.get(0).get("carvaluationstatus") + "";
        if (!TextUtils.isEmpty(carValuationStatus) && carValuationStatus.equals("0")) {
            cloud_detection_service_valuation_cb.setChecked(false);
        } else if (!TextUtils.isEmpty(carValuationStatus) && carValuationStatus.equals("1")) {
            cloud_detection_service_valuation_cb.setChecked(true);
        }

    }

    /**
     * Restores the user's saved choices from the first local record. Missing keys become the text
     * "null", so the isEmpty checks pass. Each section is then shown, and its box keeps its prior
     * state unless the value is exactly "1" or "0".
     */
    private void applyRecordSelections(ArrayList<HashMap<String, Object>> mRecordDataBeanList) {
        if (null == mRecordDataBeanList || mRecordDataBeanList.size() == 0) return;
        // A missing key stores the text "null" as the folder name.
        folderName = mRecordDataBeanList.get(0).get("foldername") + "";

        String isHasCarRemark = mRecordDataBeanList.get(0).get("ishascarremark") + "";
        String isHasFastConfirmLevel = mRecordDataBeanList.get(0).get("ishasfastconfirmlevel") + "";
        String carRemark = mRecordDataBeanList.get(0).get("carremark") + "";

        String mNormal = mRecordDataBeanList.get(0).get("isnormal") + "";
        String mAccident = mRecordDataBeanList.get(0).get("isaccident") + "";
        String mSoakWater = mRecordDataBeanList.get(0).get("issoakwater") + "";
        String mFire = mRecordDataBeanList.get(0).get("isfire") + "";

        String isSelectEcu = mRecordDataBeanList.get(0).get("isselectecu") + "";
        String ecuid = mRecordDataBeanList.get(0).get("ecuid") + "";
        String isUrgent = mRecordDataBeanList.get(0).get("isurgent") + "";

        String multipleCarSituationId = mRecordDataBeanList.get(0).get("multiplecarsituationid") + "";
        String isSelectedMultipleCarSituation = mRecordDataBeanList.get(0).get("isselectedmultiplecarsituation") + "";

        if (!TextUtils.isEmpty(isUrgent) && isUrgent.equals("1")) {
            cloud_detection_urgent_cb.setChecked(true);
        } else {
            cloud_detection_urgent_cb.setChecked(false);
        }

        if (!TextUtils.isEmpty(isSelectEcu)) {
            if (isSelectEcu.equals("1")) {
                ecu_cb.setChecked(true);
            } else if (isSelectEcu.equals("0")) {
                ecu_cb.setChecked(false);
            }
            ecu_parent_ll.setVisibility(View.VISIBLE);

            if (ecu_cb.isChecked()) {
                ecu_bgv.setVisibility(View.VISIBLE);
            } else {
                ecu_bgv.setVisibility(View.GONE);
            }

        }

        // A missing "ecuid" becomes "null", which matches no id, so the selection is set to -1.
        if (!TextUtils.isEmpty(ecuid)) {
            int position = -1;
            ArrayList<HashMap<String, String>> ecuBeanList = dataUtil.getEcuList();
            if (ecuBeanList != null && ecuBeanList.size() > 0) {
                for (int i = 0; i < ecuBeanList.size(); i++) {
                    String id = ecuBeanList.get(i).get("id");
                    if (!TextUtils.isEmpty(id) && id.equals(ecuid)) {
                        position = Integer.parseInt(ecuBeanList.get(i).get("pos"));
                        selectedEcuId = id;
                        break;
                    }
                }
            }

            if (ecuAdapter != null) {
                ecuAdapter.setSelectedPosition(position);
                if (!TextUtils.isEmpty(selectedEcuId) && selectedEcuId.equals("2")) {
                    ecuAdapter.setItemsEnabled(false);
                    ecuAdapter.setFixedPosition(1);
                }
                ecuAdapter.notifyDataSetChanged();
            }
        }

        if (!TextUtils.isEmpty(isHasCarRemark)) {
            if (isHasCarRemark.equals("1")) {
                car_remarks_cb.setChecked(true);
            } else if (isHasCarRemark.equals("0")) {
                car_remarks_cb.setChecked(false);
            }
            cloud_detection_car_remarks_ll.setVisibility(View.VISIBLE);
            car_remarks_single_selection_ll.setVisibility(View.VISIBLE);

            if (car_remarks_cb.isChecked()) {
                car_remarks_content_ll.setVisibility(View.VISIBLE);
            } else {
                car_remarks_content_ll.setVisibility(View.GONE);
            }
        }

        if (!TextUtils.isEmpty(isHasFastConfirmLevel)) {
            if (isHasFastConfirmLevel.equals("1")) {
                fast_grading_cb.setChecked(true);
            } else if (isHasFastConfirmLevel.equals("0")) {
                fast_grading_cb.setChecked(false);
            }
            fast_grading_parent_ll.setVisibility(View.VISIBLE);

            if (fast_grading_cb.isChecked()) {
                fast_grading_bgv.setVisibility(View.VISIBLE);
            } else {
                fast_grading_bgv.setVisibility(View.GONE);
            }
        }

        if (!TextUtils.isEmpty(isSelectedMultipleCarSituation)) {
            if (isSelectedMultipleCarSituation.equals("1")) {
                multiple_car_situation_cb.setChecked(true);
            } else if (isSelectedMultipleCarSituation.equals("0")) {
                multiple_car_situation_cb.setChecked(false);
            }
            multiple_car_situation_parent_ll.setVisibility(View.VISIBLE);

            if (multiple_car_situation_cb.isChecked()) {
                multiple_car_situation_bgv.setVisibility(View.VISIBLE);
            } else {
                multiple_car_situation_bgv.setVisibility(View.GONE);
            }
        }

        if (!TextUtils.isEmpty(multipleCarSituationId)) {
            int position = -1;
            ArrayList<HashMap<String, String>> carSituationBeanList = dataUtil.getMultipleCarSituationList();
            if (carSituationBeanList != null && carSituationBeanList.size() > 0) {
                for (int i = 0; i < carSituationBeanList.size(); i++) {
                    String id = carSituationBeanList.get(i).get("id");
                    if (!TextUtils.isEmpty(id) && id.equals(multipleCarSituationId)) {
                        position = Integer.parseInt(carSituationBeanList.get(i).get("pos"));
                        selectedCarSituationId = id;
                        break;
                    }
                }
            }

            if (multipleCarSituationAdapter != null) {
                multipleCarSituationAdapter.setSelectedPosition(position);
                multipleCarSituationAdapter.notifyDataSetChanged();
            }
        }
        // A record with no remark puts the text "null" into the edit field.
        car_remarks_edt.setText(carRemark);

        // Tags are appended, not replaced, so calling this twice adds duplicate entries to
        // selectedTags. The list must be created before this runs, or add throws.
        if (multiSelectAdapter != null) {
            if (!TextUtils.isEmpty(mNormal) && mNormal.equals("1")) {
                // The positions 0 to 3 follow the order of the multi-select grid and must stay
                // aligned with the tag codes added beside them.
                multiSelectAdapter.addSelectedPosition(0);
                selectedTags.add("zc");
            }
            if (!TextUtils.isEmpty(mAccident) && mAccident.equals("1")) {
                multiSelectAdapter.addSelectedPosition(1);
                selectedTags.add("zdsg");
            }
            if (!TextUtils.isEmpty(mSoakWater) && mSoakWater.equals("1")) {
                multiSelectAdapter.addSelectedPosition(2);
                selectedTags.add("ps");
            }
            if (!TextUtils.isEmpty(mFire) && mFire.equals("1")) {
                multiSelectAdapter.addSelectedPosition(3);
                selectedTags.add("hs");
            }
        }
        // Upload and additional-photo sections are shown only when a saved record exists.
        cloud_detection_photo_upload_btn.setVisibility(View.VISIBLE);
        cloud_detection_additional_photo_ll.setVisibility(View.VISIBLE);
    }

    /**
     * Each path is stored in CheckSDKUtils only when it is non-empty, so an empty value keeps the
     * previously stored path.
     */
    private void saveImagePaths(CloudDetectionInfoBean.DataBean dataBean) {
        if (null == dataBean) return;
        String smallPath = dataBean.getImgSmallpath();
        String sourePath = dataBean.getImgSourcePath();
        if (!TextUtils.isEmpty(smallPath)) {
            CheckSDKUtils.setImageSmallPath(smallPath);
        }

        if (!TextUtils.isEmpty(sourePath)) {
            CheckSDKUtils.setImageSourcePath(sourePath);
        }
    }

    /**
     * Copies the routed driving licence image path into the photo slot whose description matches.
     * Empty paths and paths starting with "http" are skipped, so only local files are attached.
     * The log line runs before the null check, so it also logs for a null bean.
     */
    private void attachDrivingLicenseImage(CloudDetectionInfoBean.DataBean data) {
        LogComUtil.debug("cloudCheck", " -> drivingLicenseImagePath:" + drivingLicenseImagePath);
        if (null == data) return;
        // only a local image path is attached
        if (TextUtils.isEmpty(drivingLicenseImagePath) ||
                drivingLicenseImagePath.startsWith("http")) {
            return;
        }
        List<CloudDetectionInfoBean.DataBean.ListBean> listBeans = data.getList();
        if (null != listBeans && listBeans.size() > 0) {
            for (int i = 0; i < listBeans.size(); i++) {
                List<CloudDetectionInfoBean.DataBean.ListBean.ImageInfosBean> imageInfosBeans = listBeans.get(i).getImageInfos();
                if (null != imageInfosBeans && imageInfosBeans.size() > 0) {
                    for (int j = 0; j < imageInfosBeans.size(); j++) {
                        String photoDesc = imageInfosBeans.get(j).getPhotoDesc();
                        // Matching is an exact string compare on the photo description. Only the
                        // first matching image gets the path, because the method returns right
                        // after setting it.
                        if (!TextUtils.isEmpty(photoDesc) && photoDesc.equals("行驶证正面")) {
                            imageInfosBeans.get(j).setLocalPhotoPath(drivingLicenseImagePath);
                            return;
                        }
                    }
                    // only the first non-empty group is searched
                    return;
                }
            }
        }
    }

    private void postDataBeans(final CloudDetectionInfoBean.DataBean dataBean) {
        if (null == dataBean) return;
        // A null bean returns before any task is queued, so the handler never gets a message for
        // it.
        ThreadPoolUtils.execute(new Runnable() {
            @Override
            public void run() {
                // Saving the image paths and attaching the licence photo run off the main thread.
                // Only the handler message passes the result back for view work.
                saveImagePaths(dataBean);
                attachDrivingLicenseImage(dataBean);
                // Both fields end up pointing to the same bean, written from a pool thread. The
                // bundle below carries the same object twice, under two keys.
                expendDataBean = dataBean;
                basicDataBean = dataBean;
                Message msg = cloudHandler.obtainMessage();
                Bundle data = new Bundle();
                data.putSerializable("mBasicDataBean", basicDataBean);
                data.putSerializable("mExpendDataBean", expendDataBean);
                msg.setData(data);
                // The receiving handler tells this message apart by its what value, so this 405
                // must match the value the handler checks for.
                msg.what = 405;
                cloudHandler.sendMessage(msg);
            }
        });
    }

    /**
     * Builds and attaches a new photo adapter from the expend bean on each call.
     */
    private void showPhotoList(final CloudDetectionInfoBean.DataBean expendDataBean, final CloudDetectionInfoBean.DataBean basicDataBean) {
        // A null bean, or one with a null or empty list, leaves the previous adapter and list
        // untouched.
        if (expendDataBean == null || expendDataBean.getList() == null || expendDataBean.getList().size() == 0) {
            return;
        }
        cloud_detection_photo_belv.setGroupIndicator(null);
        photoAdapter = new CloudDetectionPhotoExpandableListAdapter(this, expendDataBean);
        // This checks the field, not the basicDataBean parameter. The parameter is passed on only
        // when the field has been set.
        if (this.expendDataBean != null) {
            photoAdapter.setBasicDataBean(basicDataBean);
        }
        photoAdapter.setMediaView(mediaView);
        photoAdapter.setVType(vType);
        cloud_detection_photo_belv.setAdapter(photoAdapter);
        // Every group is expanded up front. Together with the click listener that returns true,
        // groups stay open, because the click is consumed and the list never collapses them.
        for (int i = 0; i < photoAdapter.getGroupCount(); i++) {
            cloud_detection_photo_belv.expandGroup(i);
        }
        cloud_detection_photo_belv.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
                return true;
            }
        });
    }

}
