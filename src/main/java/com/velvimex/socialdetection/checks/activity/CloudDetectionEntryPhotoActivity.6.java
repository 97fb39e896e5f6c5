package com.velvimex.socialdetection.checks.activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.velvimex.socialdetection.basecomponents.basemvp.CypMvpBaseActivity;
import com.velvimex.socialdetection.basecomponents.utils.SharedPrefersUtils;
import com.velvimex.socialdetection.basecomponents.view.BaseGridView;
import com.velvimex.socialdetection.checks.adapter.EcuCheckBaseAdapter;
import com.velvimex.socialdetection.checks.adapter.MultiSelectBaseAdapter;
import com.velvimex.socialdetection.checks.adapter.MultipleCarSituationBaseAdapter;
import com.velvimex.socialdetection.checks.adapter.ShowAdditionalPhotoAdapter;
import com.velvimex.socialdetection.checks.bean.CloudDetectionInfoBean;
import com.velvimex.socialdetection.checks.camera.SupplementaryPhotoActivity;
import com.velvimex.socialdetection.checks.contract.CloudDetectionPhotoContract;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.app.yizhihuan.R;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 云检拍照页面
 */

@Route(path = "/cloudcheck/detection_second")
@NBSInstrumented
public class CloudDetectionEntryPhotoActivity extends CypMvpBaseActivity implements CloudDetectionPhotoContract.View {
    /**
     * Exposed to the router; not read by any method in this class.
     */
    public String dataSourceType;

    @BindView(R.layout.item_main_type)
    public TextView cloud_detection_edit_prompt_model_title_tv;
    @BindView(com.lanvitor.android.h5.R.layout.item_imagepreview)
    public TextView cloud_detection_edit_prompt_model_content_tv;
    @BindView(R.layout.layout_dialog)
    public Button cloud_detection_photo_upload_btn;
    @BindView(R.layout.layout_screen_handler)
    public LinearLayout cloud_detection_service_ll;

    @BindView(R.layout.lib_copy_dialog_multipic_dialog)
    public CheckBox cloud_detection_service_valuation_cb;

    @BindView(R.layout.lib_scanguy_vin_confirm_activity)
    public RelativeLayout cloud_detection_take_photo_ll;
    @BindView(com.lanvitor.takephoto.R.layout.item_eg_car)
    public LinearLayout cloud_detection_car_remarks_ll;
    @BindView(R.layout.item_image_grid)
    public LinearLayout cloud_detection_edit_prompt_ll;
    @BindView(com.velvimex.socialdetection.R.layout.md_dialog_basic)
    public LinearLayout cloud_detection_vedio_ll;
    @BindView(R.layout.jarvis_webview_fragment)
    public LinearLayout cloud_detection_film_ll;
    @BindView(cn.jpush.client.android.R.layout.jpush_webview_layout)
    public LinearLayout cloud_detection_photo_ll;
    @BindView(R.layout.widget_item_dialog_list)
    public BaseGridView ecu_bgv;
    @BindView(R.layout.widget_toast)
    public LinearLayout ecu_parent_ll;
    @BindView(R.layout.lib_scanguy_act_result)
    public LinearLayout cloud_detection_service_valuation_ll;
    @BindView(com.velvimex.socialdetection.R.layout.common_loading)
    public LinearLayout car_remarks_content_ll;
    @BindView(R.layout.common_gray_header)
    public BaseGridView car_remarks_bgv;
    @BindView(R.layout.common_mycyp_header)
    public EditText car_remarks_edt;
    @BindView(com.lanvitor.android.h5.R.layout.config_dialog_option_picker)
    public LinearLayout car_remarks_single_selection_ll;

    @BindView(com.velvimex.socialdetection.R.layout.common_head_no_phone)
    public CheckBox car_remarks_cb;
    @BindView(R.layout.msgsdk_msg_block)
    public TextView cloud_panorama_reason_tv;

    @BindView(2131493722)
    public LinearLayout fast_grading_parent_ll;
    @BindView(2131493720)
    public BaseGridView fast_grading_bgv;
    @BindView(com.lanvitor.android.h5.R.layout.list_host_content)
    public TextView cloud_detection_urgent_desc_tv;

    @BindView(2131494535)
    public ImageView wei_bao_search_iv;
    @BindView(R.layout.lib_scanguy_vin_scan_activity)
    public TextView cloud_detection_urgent_content_tv;
    @BindView(com.lanvitor.android.h5.R.layout.item_host_header)
    public LinearLayout cloud_detection_config_choice_ll;
    @BindView(com.lanvitor.android.h5.R.layout.jc_dialog_brightness)
    public TextView cloud_detection_panorama_reject_reason_tv;
    @BindView(R.layout.check_dialog_select_car_source)
    public LinearLayout car_condition_label_layout;
    @BindView(com.velvimex.socialdetection.R.layout.listitem_device)
    public RelativeLayout cloud_detection_urgent_layout;
    @BindView(2131493721)
    public CheckBox fast_grading_cb;
    @BindView(R.layout.lib_scanguy_vin_frag_capture)
    public CheckBox cloud_detection_urgent_cb;
    @BindView(com.velvimex.socialdetection.R.layout.loading_dialog)
    public LinearLayout cloud_detection_urgent_ll;
    @BindView(R.layout.msgsdk_layout_filter_window)
    public ConstraintLayout cloud_panorama_layout;
    @BindView(R.layout.msgsdk_item_tag_filter)
    public RelativeLayout cloud_panorama_click_layout;

    /**
     * Injected by ARouter from the route extras. Null or empty means no edit prompt is shown, and
     * the adapters receive whatever value it holds.
     */
    @Autowired
    String vType;
    private final String logTag = CloudDetectionEntryPhotoActivity.class.getSimpleName();
    private String folderName;

    private final int basicModelType;
    private final int requestCode;
    private String fileName;
    private int photoMode;
    private String panoramicPhotoTaskId;

    private boolean panoramicReplaced;

    private int currentStep;

    private MultipleCarSituationBaseAdapter carSituationAdapter;
    private CloudDetectionInfoBean.DataBean detectionData;
    private CloudDetectionInfoBean.DataBean previousDetectionData;
    private List<String> selectedTags;
    private MultiSelectBaseAdapter multiSelectAdapter;
    private EcuCheckBaseAdapter ecuAdapter;

    /**
     * Switches from the take-photo panel to the upload panel and re-enables the remark,
     * fast-grading and ECU inputs. Adapters that are still null are skipped, so this may run
     * before they are built.
     */
    private void showPhotoUploadView() {
        cloud_detection_take_photo_ll.setVisibility(View.GONE);
        cloud_detection_photo_ll.setVisibility(View.VISIBLE);
        car_remarks_single_selection_ll.setEnabled(true);
        car_remarks_edt.setEnabled(true);
        fast_grading_parent_ll.setEnabled(true);
        fast_grading_bgv.setEnabled(true);
        if (multiSelectAdapter != null) {
            multiSelectAdapter.setCheckType(vType);
        }
        ecu_parent_ll.setEnabled(true);
        ecu_bgv.setEnabled(true);
        if (ecuAdapter != null) {
            ecuAdapter.setCheckType(vType);
        }
        cloud_detection_photo_upload_btn.setVisibility(View.VISIBLE);
    }

    /**
     * Makes the same view changes as showPhotoUploadView, step for step; keep the two in sync if
     * either changes.
     */
    private void resetPhotoUploadView() {


        cloud_detection_take_photo_ll.setVisibility(View.GONE);
        cloud_detection_photo_ll.setVisibility(View.VISIBLE);

        car_remarks_single_selection_ll.setEnabled(true);
        car_remarks_edt.setEnabled(true);

        fast_grading_parent_ll.setEnabled(true);
        fast_grading_bgv.setEnabled(true);

        if (multiSelectAdapter != null) {
            multiSelectAdapter.setCheckType(vType);
        }
        ecu_parent_ll.setEnabled(true);
        ecu_bgv.setEnabled(true);
        if (ecuAdapter != null) {
            ecuAdapter.setCheckType(vType);
        }

        cloud_detection_photo_upload_btn.setVisibility(View.VISIBLE);
    }

    /**
     * The prompt appears only for vType "2", "5-9" or "8". Model 1 and model 3 both show the basic
     * model text; model 2 shows the extended text. Any other model leaves the views unchanged
     * while still making the prompt layout visible.
     */
    private void showEditPrompt(CloudDetectionInfoBean.DataBean dataBean) {
        if (dataBean == null) {
            return;
        }
        if (TextUtils.isEmpty(vType)) {

        } else {
            if (vType.equals("2") || vType.equals("5-9") || vType.equals("8")) {
                cloud_detection_edit_prompt_ll.setVisibility(View.VISIBLE);
                int model = dataBean.getModel();
                if (model == 1) {
                    cloud_detection_edit_prompt_model_title_tv.setText(dataBean.getBasicModel());
                    cloud_detection_edit_prompt_model_content_tv.setText(dataBean.getBasicModelDesc());
                } else if (model == 2) {
                    cloud_detection_edit_prompt_model_title_tv.setText(dataBean.getExtendModel());
                    cloud_detection_edit_prompt_model_content_tv.setText(dataBean.getExtendModelDesc());
                } else if (model == 3) {
                    cloud_detection_edit_prompt_model_title_tv.setText(dataBean.getBasicModel());
                    cloud_detection_edit_prompt_model_content_tv.setText(dataBean.getBasicModelDesc());
                }
            }
        }
    }

    //回显补拍照片
    private List<CloudDetectionInfoBean.DataBean.AdditionalPhotoListBean> additionalPhotoList;
    private ShowAdditionalPhotoAdapter showAdditionalPhotoAdapter;

    /**
     * Rebinds the supplementary photo grid and restores the car-condition tags. A null or empty
     * list is replaced with a fresh empty list, so the adapter and the click handler never see
     * null.
     */
    private void bindAdditionalPhotos(CloudDetectionInfoBean.DataBean dataBean) {
        if (dataBean == null) {
            return;
        }
        additionalPhotoList = dataBean.getAdditionalPhotoList();
        if (additionalPhotoList == null || additionalPhotoList.size() == 0) {
            additionalPhotoList = new ArrayList<CloudDetectionInfoBean.DataBean.AdditionalPhotoListBean>();
        }
        showAdditionalPhotoAdapter = new ShowAdditionalPhotoAdapter(this, additionalPhotoList);
        car_remarks_bgv.setAdapter(showAdditionalPhotoAdapter);
        car_remarks_bgv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSActionInstrumentation.onItemClickEnter(view, position, this);
                // The position indexes additionalPhotoList directly, so the list must stay the one
                // given to the adapter. A null fullPhotoPath here would throw.
                String fullPhotoPath = additionalPhotoList.get(position).getFullPhotoPath();
                // Uses the last path segment with ".jpg" removed as the file name. For example,
                // "/a/b/front.jpg" gives "front". A path with no "/" keeps the whole string,
                // because lastIndexOf returns -1 and the substring starts at 0.
                String substring = fullPhotoPath.substring(fullPhotoPath.lastIndexOf("/") + 1);
                fileName = substring.replace(".jpg", "");
                Intent intent = new Intent(CloudDetectionEntryPhotoActivity.this, SupplementaryPhotoActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("fullPhotoPath", fullPhotoPath);
                bundle.putString("folderName", folderName);
                bundle.putString("fileName", fileName);
                bundle.putString("vType", vType);
                // The cast assumes the list implementation is Serializable, which holds for
                // ArrayList.
                bundle.putSerializable("additionalPhotoList", (Serializable) additionalPhotoList);
                bundle.putInt("additionalPhotoPosition", position);
                intent.putExtras(bundle);
                // The result returns under request code 10063, which onActivityResult must match.
                startActivityForResult(intent, 10063);
                NBSActionInstrumentation.onItemClickExit();
            }
        });
        // 车况描述
        String carRemark = dataBean.getCarRemark();
        // String concatenation turns each flag into text, so none of these four is ever empty. The
        // isEmpty checks below always pass, and only the value "1" selects a tag.
        String isNormal = "" + dataBean.getIsNormal();
        String isAccident = "" + dataBean.getIsAccident();
        String isSoakWater = "" + dataBean.getIsSoakWater();
        String isFire = "" + dataBean.getIsFire();

        car_remarks_edt.setText(carRemark);
        // Tags are restored only when multiSelectAdapter exists. selectedTags must be non-null
        // then. Calling this twice appends duplicate codes, because add does not check for
        // existing entries.
        if (multiSelectAdapter != null) {
            if (!TextUtils.isEmpty(isNormal) && isNormal.equals("1")) {
                // Item indexes 0 to 3 must match the adapter's tag order: normal, major accident,
                // soaked and fire. Each paired code ("zc", "zdsg", "ps", "hs") is added in the
                // same order.
                multiSelectAdapter.selectItem(0);
                selectedTags.add("zc");
            }

            if (!TextUtils.isEmpty(isAccident) && isAccident.equals("1")) {
                multiSelectAdapter.selectItem(1);
                selectedTags.add("zdsg");
            }

            if (!TextUtils.isEmpty(isSoakWater) && isSoakWater.equals("1")) {
                multiSelectAdapter.selectItem(2);
                selectedTags.add("ps");
            }

            if (!TextUtils.isEmpty(isFire) && isFire.equals("1")) {
                multiSelectAdapter.selectItem(3);
                selectedTags.add("hs");
            }

        }
    }

    /**
     * urgentFlag 0 hides the urgent option. Flag 1 locks it checked when the order is already
     * urgent, and otherwise leaves it editable and unchecked. Flag 2 keeps it editable and mirrors
     * isUrgent. Other flag values leave the views untouched.
     */
    private void bindUrgentInfo(CloudDetectionInfoBean.DataBean dataBean) {
        if (dataBean == null) {
            return;
        }
        int urgentFlag = dataBean.getUrgentFlag();//是否显示加急
        int isUrgent = dataBean.getIsUrgent();// 是否加急

        if (urgentFlag == 0) {
            cloud_detection_urgent_layout.setVisibility(View.GONE);
        } else if (urgentFlag == 1) {
            cloud_detection_urgent_layout.setVisibility(View.VISIBLE);
            if (isUrgent == 1) {
                cloud_detection_urgent_ll.setEnabled(false);
                cloud_detection_urgent_cb.setEnabled(false);
                cloud_detection_urgent_cb.setChecked(true);

            } else {
                cloud_detection_urgent_ll.setEnabled(true);
                cloud_detection_urgent_cb.setEnabled(true);
                cloud_detection_urgent_cb.setChecked(false);
            }
        } else if (urgentFlag == 2) {
            cloud_detection_urgent_layout.setVisibility(View.VISIBLE);
            cloud_detection_urgent_ll.setEnabled(true);
            cloud_detection_urgent_cb.setEnabled(true);
            cloud_detection_urgent_cb.setChecked(false);

            if (isUrgent == 1) {
                cloud_detection_urgent_cb.setChecked(true);
            } else {
                cloud_detection_urgent_cb.setChecked(false);
            }
        }
        // 加急
        String urgentDesc = "" + dataBean.getUrgentDesc();
        String urgentContent = "";
        if (!TextUtils.isEmpty(urgentDesc) && urgentDesc.contains("(")) {
            // The text before the first "(" becomes the headline. For example, "加急(+50元)" gives
            // "加急" here and "(+50元)" for the description below.
            urgentContent = urgentDesc.substring(0, urgentDesc.indexOf("("));
        } else {
            urgentContent = "";
        }
        cloud_detection_urgent_content_tv.setText(urgentContent);

        String urgentDescContent = "";
        if (!TextUtils.isEmpty(urgentDesc) && urgentDesc.contains("(") && urgentDesc.contains(")")) {
            // The bracketed part includes both parentheses. This assumes the first ")" comes after
            // the first "(". If ")" comes first, substring throws because the start index is
            // greater than the end index.
            urgentDescContent = urgentDesc.substring(urgentDesc.indexOf("("), urgentDesc.indexOf(")") + 1);
        } else {
            urgentDescContent = "";
        }
        cloud_detection_urgent_desc_tv.setText(urgentDescContent);
    }

    /**
     * The valuation checkbox is always disabled here, so the user can never toggle it from this
     * binding. Flag 1 forces it checked, and flag 2 shows it with its checked state unchanged.
     */
    private void bindValuationService(CloudDetectionInfoBean.DataBean dataBean) {
        if (dataBean == null) {
            return;
        }
        int hasValuation = dataBean.getHasValuation();// 是否显示估值服务
        cloud_detection_service_valuation_ll.setEnabled(false);
        cloud_detection_service_valuation_cb.setEnabled(false);
        if (hasValuation == 0) {
            cloud_detection_service_ll.setVisibility(View.GONE);
            cloud_detection_service_valuation_cb.setChecked(false);
        } else if (hasValuation == 1) {
            cloud_detection_service_ll.setVisibility(View.VISIBLE);
            cloud_detection_service_valuation_cb.setChecked(true);
        } else if (hasValuation == 2) {
            cloud_detection_service_ll.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Binds the visibility of the config, video, film, maintenance and ECU sections. It also
     * stores photoAlbumImport in shared preferences under "PhotoAlbumImport", so other screens
     * read the latest value.
     */
    private void bindConfigAndFilm(CloudDetectionInfoBean.DataBean dataBean) {
        if (dataBean == null) {
            return;
        }
        boolean configSelection = dataBean.isConfigSelection();//是否显示配置选择
        if (configSelection) {
            cloud_detection_config_choice_ll.setVisibility(View.VISIBLE);
        } else {
            cloud_detection_config_choice_ll.setVisibility(View.GONE);
        }
        // The return value is discarded, so this call has no effect on the view.
        dataBean.isFilm();
        int filmFlag = dataBean.getFilmFlag();
        int carVideo = dataBean.carVideo;
        SharedPrefersUtils.putValue(this, "PhotoAlbumImport", dataBean.photoAlbumImport);

        if (carVideo == 0) {
            cloud_detection_vedio_ll.setVisibility(View.GONE);
        } else {
            cloud_detection_vedio_ll.setVisibility(View.VISIBLE);
        }

        // filmFlag values other than 0, 1 and 2 leave the film section's visibility unchanged.
        switch (filmFlag) {
            case 0:
                cloud_detection_film_ll.setVisibility(View.GONE);
                break;
            case 1:
            case 2:
                cloud_detection_film_ll.setVisibility(View.VISIBLE);
                break;
        }
        boolean maintenance = dataBean.isMaintenance();//是否显示维保查询
        if (maintenance) {
            wei_bao_search_iv.setVisibility(View.VISIBLE);
        } else {
            wei_bao_search_iv.setVisibility(View.GONE);
        }
        int ecuFlag = dataBean.getEcuFlag();
        switch (ecuFlag) {
            case 0:
                ecu_parent_ll.setVisibility(View.GONE);
                break;
            case 1:
            case 2:
                // The ECU grid is initialised before the section is made visible, and only for
                // flags 1 and 2.
                initEcuGrid();
                ecu_parent_ll.setVisibility(View.VISIBLE);
                break;

        }


    }

    /**
     * Unlike bindValuationService, flag 2 here enables the checkbox and checks it, while flag 1
     * locks it checked. Which of the two runs last decides the final state.
     */
    private void bindValuationState(CloudDetectionInfoBean.DataBean dataBean) {
        if (dataBean == null) {
            return;
        }
        int hasValuation = dataBean.getHasValuation();// 是否显示估值服务
        if (hasValuation == 0) {
            cloud_detection_service_ll.setVisibility(View.GONE);
            cloud_detection_service_valuation_cb.setChecked(false);
        } else if (hasValuation == 1) {
            cloud_detection_service_ll.setVisibility(View.VISIBLE);
            cloud_detection_service_valuation_ll.setEnabled(false);
            cloud_detection_service_valuation_cb.setEnabled(false);
            cloud_detection_service_valuation_cb.setChecked(true);
        } else if (hasValuation == 2) {
            cloud_detection_service_ll.setVisibility(View.VISIBLE);
            cloud_detection_service_valuation_cb.setEnabled(true);
            cloud_detection_service_valuation_cb.setChecked(true);
        }
    }

    /**
     * In this variant, flag 1 always locks the option checked without consulting isUrgent, and
     * flag 2 always starts unchecked. The description is split exactly as in bindUrgentInfo.
     */
    private void bindUrgentState(CloudDetectionInfoBean.DataBean dataBean) {
        if (dataBean == null) {
            return;
        }
        int urgentFlag = dataBean.getUrgentFlag();//是否显示加急

        switch (urgentFlag) {
            case 0:
                cloud_detection_urgent_layout.setVisibility(View.GONE);
                break;
            case 1:
                cloud_detection_urgent_layout.setVisibility(View.VISIBLE);
                cloud_detection_urgent_ll.setEnabled(false);
                cloud_detection_urgent_cb.setEnabled(false);
                cloud_detection_urgent_cb.setChecked(true);
                break;
            case 2:
                cloud_detection_urgent_layout.setVisibility(View.VISIBLE);
                cloud_detection_urgent_ll.setEnabled(true);
                cloud_detection_urgent_cb.setEnabled(true);
                cloud_detection_urgent_cb.setChecked(false);
                break;
        }
        // 加急
        String urgentDesc = "" + dataBean.getUrgentDesc();
        String urgentContent = "";
        if (!TextUtils.isEmpty(urgentDesc) && urgentDesc.contains("(")) {
            urgentContent = urgentDesc.substring(0, urgentDesc.indexOf("("));
        } else {
            urgentContent = "";
        }
        cloud_detection_urgent_content_tv.setText(urgentContent);
        String urgentDescContent = "";
        if (!TextUtils.isEmpty(urgentDesc) && urgentDesc.contains("(") && urgentDesc.contains(")")) {
            urgentDescContent = urgentDesc.substring(urgentDesc.indexOf("("), urgentDesc.indexOf(")") + 1);
        } else {
            urgentDescContent = "";
        }
        cloud_detection_urgent_desc_tv.setText(urgentDescContent);
    }

    //判断是否显示全景拍摄及其状态
    private void bindPanoramicPhoto(CloudDetectionInfoBean.DataBean dataBean) {
        if (dataBean == null) {
            return;
        }
        //是否允许全景拍摄
        int enablePanoramicPhoto = dataBean.getEnablePanoramicPhoto();
        //全景拍摄id
        String panoramicPhotoTaskId = dataBean.getPanoramicPhotoTaskId();
        //全景拍摄状态
        int panoramicPhotoStatus = dataBean.getPanoramicPhotoStatus();
        //全景驳回原因
        String panoramicPhotoRejectReason = dataBean.getPanoramicPhotoRejectReason();

        if (enablePanoramicPhoto == 0) {//是否允许全景拍摄----0：不允许
            cloud_panorama_layout.setVisibility(View.GONE);
        } else if (enablePanoramicPhoto == 1) {//是否允许全景拍摄----1：允许
            cloud_panorama_layout.setVisibility(View.VISIBLE);
        }
        // The task id is normalised to "" so the emptiness checks below never see null. An empty
        // id means nothing has been shot yet.
        this.panoramicPhotoTaskId = TextUtils.isEmpty(panoramicPhotoTaskId) ? "" : panoramicPhotoTaskId;
        // Both known statuses enable the click area. Other status values leave its enabled state
        // as it was.
        if (panoramicPhotoStatus == 0) {
            cloud_panorama_click_layout.setEnabled(true);
        } else if (panoramicPhotoStatus == 1) {
            cloud_panorama_click_layout.setEnabled(true);
        }

        // The rejection reason is shown only when a reason exists, a task id exists, and the
        // panorama has not been replaced locally since loading. Otherwise the status shows "待拍摄"
        // when there is no task id and "完成" when there is one.
        if (!TextUtils.isEmpty(panoramicPhotoRejectReason) && !panoramicReplaced&&!TextUtils.isEmpty(this.panoramicPhotoTaskId)) {
            String reason = "全景驳回原因：" + panoramicPhotoRejectReason;
            cloud_detection_panorama_reject_reason_tv.setText(reason);
            cloud_panorama_reason_tv.setText("驳回");

            cloud_panorama_reason_tv.setBackgroundResource(com.velvimex.socialdetection.R.color.color_360_bohui);
        } else {
           if (TextUtils.isEmpty(this.panoramicPhotoTaskId)){
               cloud_panorama_reason_tv.setText("待拍摄");
               cloud_panorama_reason_tv.setBackgroundResource(com.velvimex.socialdetection.R.color.color_360_process);
           }else {
               cloud_panorama_reason_tv.setText("完成");
               cloud_panorama_reason_tv.setBackgroundResource(com.velvimex.socialdetection.R.color.color_360_success);
           }
        }
    }

    private void bindCarRemarkAndFastGrading(CloudDetectionInfoBean.DataBean dataBean) {
        if (dataBean == null) {
            return;
        }
        int carRemarkFlag = dataBean.getCarRemarkFlag();//车况描述是否填写
        boolean hasFastConfirmLevel = dataBean.isHasFastConfirmLevel();

        // Flags 1 and 2 both show the remark section, already expanded and checked. Any other
        // value hides it.
        if (carRemarkFlag == 1 || carRemarkFlag == 2) {
            cloud_detection_car_remarks_ll.setVisibility(View.VISIBLE);
            car_remarks_cb.setChecked(true);
            car_remarks_content_ll.setVisibility(View.VISIBLE);
        } else {
            cloud_detection_car_remarks_ll.setVisibility(View.GONE);
            car_remarks_cb.setChecked(false);
            car_remarks_content_ll.setVisibility(View.GONE);
        }
        if (hasFastConfirmLevel) {
            fast_grading_cb.setChecked(true);
            fast_grading_bgv.setVisibility(View.VISIBLE);
            fast_grading_parent_ll.setVisibility(View.VISIBLE);
        } else {
            fast_grading_cb.setChecked(false);
            fast_grading_bgv.setVisibility(View.GONE);
            fast_grading_parent_ll.setVisibility(View.GONE);
        }


    }

    /**
     * Only lableFlag 1 shows the condition labels; every other value hides them.
     */
    private void bindLabelLayout(CloudDetectionInfoBean.DataBean dataBean) {
        if (dataBean == null) {
            return;
        }
        int lableFlag = dataBean.getLableFlag();
        if (lableFlag == 1) {
            car_condition_label_layout.setVisibility(View.VISIBLE);
        } else {
            car_condition_label_layout.setVisibility(View.GONE);
        }

    }

}
