/*
 * Wires the click and touch handlers for a vehicle photo-inspection screen. The user picks a basic
 * or an extended photo mode, starts capture at the first untaken photo, toggles optional sections,
 * asks for urgent handling, and opens related screens. Every handler reads mPhotoModelInfo to
 * choose between mBasicDataBean and mExpendDataBean, so both beans must be filled before their
 * data can show up anywhere. isShowPhotoModeInfo becomes true once capture starts; after that,
 * switching mode clears the model-info panel instead of refilling it. setListener dereferences the
 * bound view fields, so it has to run after binding.
 */
package com.velvimex.cypcloudcheck.checks.activity;

import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.basecomponents.basemvp.CypMvpBaseActivity;
import com.velvimex.cypcloudcheck.basecomponents.dialog.CheckTipDialog;
import com.velvimex.cypcloudcheck.basecomponents.dialog.DialogUtils;
import com.velvimex.cypcloudcheck.basecomponents.utils.file.CheckFilePutUtils;
import com.velvimex.cypcloudcheck.basecomponents.view.BaseGridView;
import com.velvimex.cypcloudcheck.checks.adapter.CloudDetectionPhotoExpandableListAdapter;
import com.velvimex.cypcloudcheck.checks.bean.CloudDetectionInfoBean;
import com.velvimex.cypcloudcheck.checks.bean.WeiBaoSearchBean;
import com.velvimex.cypcloudcheck.checks.contract.CloudDetectionPhotoContract;
import com.velvimex.cypcloudcheck.checks.presenter.CloudDetectionPhotoPresenter;
import com.velvimex.cypcloudcheck.checks.utils.Utils;
import java.util.List;

/**
 * MVP view for the photo step: it is bound to CloudDetectionPhotoPresenter and implements the
 * contract's View callbacks, which are what fill the data fields that these listeners read.
 */
public class CloudDetectionEntryPhotoActivity extends CypMvpBaseActivity<CloudDetectionPhotoContract.View, CloudDetectionPhotoPresenter> implements CloudDetectionPhotoContract.View {

    @BindView(R.id.cloud_detection_basic_layout)
    public RelativeLayout cloud_detection_basic_layout;

    @BindView(R.id.cloud_detection_basic_iv)
    public ImageView cloud_detection_basic_iv;

    @BindView(R.id.cloud_detection_extend_layout)
    public RelativeLayout cloud_detection_extend_layout;

    @BindView(R.id.cloud_detection_extend_iv)
    public ImageView cloud_detection_extend_iv;

    @BindView(R.id.cloud_detection_take_photo_ll)
    public RelativeLayout cloud_detection_take_photo_ll;

    @BindView(R.id.cloud_detection_model_title_layout)
    public RelativeLayout cloud_detection_model_title_layout;

    @BindView(R.id.cloud_detection_model_title_tv)
    public TextView cloud_detection_model_title_tv;

    @BindView(R.id.cloud_detection_model_desc_ll)
    public LinearLayout cloud_detection_model_desc_ll;

    @BindView(R.id.cloud_detection_photo_upload_btn)
    public Button cloud_detection_photo_upload_btn;

    @BindView(R.id.cloud_detection_service_valuation_cb)
    public CheckBox cloud_detection_service_valuation_cb;

    @BindView(R.id.cloud_detection_urgent_cb)
    public CheckBox cloud_detection_urgent_cb;

    @BindView(R.id.cloud_detection_service_valuation_ll)
    public LinearLayout cloud_detection_service_valuation_ll;

    @BindView(R.id.cloud_detection_urgent_iv)
    public ImageView cloud_detection_urgent_iv;

    @BindView(R.id.cloud_detection_urgent_ll)
    public LinearLayout cloud_detection_urgent_ll;

    @BindView(R.id.car_remarks_edt)
    public EditText car_remarks_edt;

    @BindView(R.id.car_condition_label_layout)
    public LinearLayout car_condition_label_layout;

    @BindView(R.id.car_remarks_single_selection_ll)
    public LinearLayout car_remarks_single_selection_ll;

    @BindView(R.id.fast_grading_bgv)
    public BaseGridView fast_grading_bgv;

    @BindView(R.id.car_remarks_cb)
    public CheckBox car_remarks_cb;

    @BindView(R.id.car_remarks_content_ll)
    public LinearLayout car_remarks_content_ll;

    @BindView(R.id.fast_grading_cb)
    public CheckBox fast_grading_cb;

    @BindView(R.id.multiple_car_situation_bgv)
    public BaseGridView multiple_car_situation_bgv;

    @BindView(R.id.fast_grading_parent_ll)
    public LinearLayout fast_grading_parent_ll;

    @BindView(R.id.ecu_bgv)
    public BaseGridView ecu_bgv;

    @BindView(R.id.multiple_car_situation_cb)
    public CheckBox multiple_car_situation_cb;

    @BindView(R.id.wei_bao_search_iv)
    public ImageView wei_bao_search_iv;

    @BindView(R.id.multiple_car_situation_parent_ll)
    public LinearLayout multiple_car_situation_parent_ll;

    @BindView(R.id.ecu_cb)
    public CheckBox ecu_cb;

    @BindView(R.id.ecu_parent_ll)
    public LinearLayout ecu_parent_ll;

    @BindView(R.id.cloud_detection_config_choice_ll)
    public LinearLayout cloud_detection_config_choice_ll;

    @BindView(R.id.cloud_detection_film_ll)
    public LinearLayout cloud_detection_film_ll;

    /**
     * Adapter for the expandable photo list. The mode switches and the capture button use it only
     * when it is non-null, so taps before it exists change the icons and text but not the list.
     */
    private CloudDetectionPhotoExpandableListAdapter expandAdapter;

    /**
     * Selected mode: 0 means basic and 1 means extended. With any other value, the take-photo,
     * urgent and film handlers find no data and fall back to an empty list, a stale count or 0.
     */
    private int mPhotoModelInfo;

    /**
     * Starts false and is set true only by the take-photo handler. From then on, mode switches
     * hide the title layout and empty the description container instead of showing the mode's
     * photo grid.
     */
    private boolean isShowPhotoModeInfo = false;

    /**
     * Basic-mode data. It also supplies the urgent-rules dialog text in both modes.
     */
    private CloudDetectionInfoBean.DataBean mBasicDataBean;

    private CloudDetectionInfoBean.DataBean mExpendDataBean;

    /**
     * Remaining urgent count shown in the confirm dialog. It is refreshed from the selected bean
     * on each urgent tap, but keeps its previous value, initially 0, when that bean is null.
     */
    private int residualUrgentTimes;

    /**
     * Rows passed to setPhotoModelInfoGrid when basic mode is chosen before capture has started.
     */
    private List<List<String>> mBasicModelPhotoInfoList;

    private List<List<String>> mExpendModePhotoInfoList;

    /**
     * Result of the maintenance lookup. While it is null or its URL is empty, tapping the lookup
     * icon calls the API again instead of opening a page.
     */
    private WeiBaoSearchBean.DataBean mWeiBaoSearchBean;

    /**
     * Report identifier. When it is empty, the quick-label and maintenance-lookup taps do nothing.
     */
    String mReportCode;

    /**
     * Series type string. It picks the boolean passed to the configuration screen and is also
     * forwarded to the film screen.
     */
    String vType;

    String vin_code;

    /**
     * Attaches every handler in one pass. The handlers share state only through the fields above,
     * so they may fire in any order, and each null-checks the data it reads.
     */
    private void setListener() {
        cloud_detection_basic_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The mode is recorded first because the capture, urgent and film handlers read it
                // later to choose a bean.
                mPhotoModelInfo = 0;

                cloud_detection_basic_iv.setImageResource(R.drawable.model_selected_icon);

                cloud_detection_extend_iv.setImageResource(R.drawable.model_unselected_icon);

                // Before capture, selecting a mode shows its title and the grid of photo rows;
                // once capture has begun, the panel is removed.
                if (!isShowPhotoModeInfo) {
                    cloud_detection_model_title_tv.setText("基础照片模式拍摄项");
                    setPhotoModelInfoGrid(mBasicModelPhotoInfoList);
                } else {
                    cloud_detection_model_title_layout.setVisibility(View.GONE);

                    // removeAllViews runs only when there is at least one child, so an already
                    // empty container is left alone.
                    if (cloud_detection_model_desc_ll.getChildAt(0) != null) {
                        cloud_detection_model_desc_ll.removeAllViews();
                    }
                }

                // The list is refreshed only when the chosen mode's bean exists. The other mode's
                // bean is handed to the adapter first, if present, and updateListView then draws
                // the chosen one.
                if (expandAdapter != null && mBasicDataBean != null) {

                    if (mExpendDataBean != null) {
                        expandAdapter.setOtherModelList(mExpendDataBean);
                    }

                    expandAdapter.updateListView(mBasicDataBean);
                }
            }
        });

        cloud_detection_extend_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirrors the basic handler with the roles swapped: extended becomes the shown
                // mode and basic data becomes the other list.
                mPhotoModelInfo = 1;

                cloud_detection_basic_iv.setImageResource(R.drawable.model_unselected_icon);

                cloud_detection_extend_iv.setImageResource(R.drawable.model_selected_icon);

                if (!isShowPhotoModeInfo) {
                    cloud_detection_model_title_tv.setText("扩展照片模式拍摄项");

                    setPhotoModelInfoGrid(mExpendModePhotoInfoList);
                } else {
                    cloud_detection_model_title_layout.setVisibility(View.GONE);

                    if (cloud_detection_model_desc_ll.getChildAt(0) != null) {
                        cloud_detection_model_desc_ll.removeAllViews();
                    }
                }

                // If mExpendDataBean is null, the icons and title change but the list keeps
                // showing whatever it showed before.
                if (expandAdapter != null && mExpendDataBean != null) {

                    if (mBasicDataBean != null) {
                        expandAdapter.setOtherModelList(mBasicDataBean);
                    }

                    expandAdapter.updateListView(mExpendDataBean);
                }
            }
        });

        /* 点击拍照 */
        cloud_detection_take_photo_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When isFastMaxDrop() is true the tap ends here, before the start marker is
                // written or the list is touched.
                if (isFastMaxDrop()) {
                    return;
                }
                /* 记录开始检测的标志写入本地文件 */
                CheckFilePutUtils.writeFile("cloud_detection_start_one");

                // The list stays null when the selected bean is missing or the mode is neither 0
                // nor 1; the size check below then ends the tap.
                List<CloudDetectionInfoBean.DataBean.ListBean> list = null;

                if (mPhotoModelInfo == 0) {
                    if (mBasicDataBean != null) {
                        list = mBasicDataBean.getList();
                    }

                } else if (mPhotoModelInfo == 1) {
                    if (mExpendDataBean != null) {
                        list = mExpendDataBean.getList();
                    }
                }

                if (list == null || list.size() <= 0) {
                    return;
                }

                /* 只看第一个含有图片项的大项 */
                for (int i = 0; i < list.size(); i++) {

                    // Only the first group that has images is examined, because the outer loop
                    // breaks after it whether or not an untaken photo was found. Example: group 0
                    // has no images, and group 1 has photos 0 and 1 taken and photo 2 with both
                    // paths empty; this calls defaultIntent(1, 2, true).
                    List<CloudDetectionInfoBean.DataBean.ListBean.ImageInfosBean> imageInfos = list.get(i).getImageInfos();

                    if (imageInfos != null && imageInfos.size() > 0) {

                        /* 跳转至该大项中第一个尚未拍照的 Item */
                        for (int j = 0; j < imageInfos.size(); j++) {
                            String localPhotoPath = imageInfos.get(j).getLocalPhotoPath();
                            String fullPhotoPath = imageInfos.get(j).getFullPhotoPath();

                            // A photo counts as untaken only when both its local and its full path
                            // are empty; having either path marks it as taken.
                            if (TextUtils.isEmpty(localPhotoPath) && TextUtils.isEmpty(fullPhotoPath)) {
                                /* 标记已进入拍照模式 */
                                if (expandAdapter != null) {
                                    // The capture flag is set only when the adapter exists.
                                    // Without an adapter, later mode switches keep showing the
                                    // model-info grid.
                                    isShowPhotoModeInfo = true;
                                    expandAdapter.defaultIntent(i, j, true);
                                }

                                Log.i("cloudCheck", " -> defaultIntent -> i：" + i + " -> j：" + j);
                                // Stops the inner loop at the first untaken photo so that only one
                                // item is opened.
                                break;
                            }
                        }

                        break;
                    }
                }

                /*
                 * 1. 设置隐藏和显示各个控件
                 * **/
                setControlDisplayState();
            }
        });

        /* 照片提交操作 */
        cloud_detection_photo_upload_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All validation and upload work is handed to submitCheckInfo.
                submitCheckInfo();
            }
        });

        /* 服务估值 */
        cloud_detection_service_valuation_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the row flips the checkbox. The else-if condition is always true when
                // reached, so this is a plain toggle.
                if (cloud_detection_service_valuation_cb.isChecked()) {
                    cloud_detection_service_valuation_cb.setChecked(false);
                } else if (!cloud_detection_service_valuation_cb.isChecked()) {
                    cloud_detection_service_valuation_cb.setChecked(true);
                }
            }
        });

        /* 1. 弹框说明加急规则
         * **/
        cloud_detection_urgent_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final CheckTipDialog customDialog;
                // A new dialog is built on every tap, and the positive button only dismisses it.
                customDialog = new CheckTipDialog(CloudDetectionEntryPhotoActivity.this, R.style.check_tip_dialog);
                customDialog.setTitle("加急规则");

                // The rules text always comes from basic data, even in extended mode. If that bean
                // is null, the dialog opens without a message.
                if (mBasicDataBean != null) {
                    customDialog.setMsg(mBasicDataBean.getUrgentItemList());
                }

                customDialog.setOnPositiveListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        customDialog.dismiss();
                    }
                });

                customDialog.show();
            }
        });

        /* 加急功能 */
        cloud_detection_urgent_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Takes the remaining urgent count from the selected mode's bean so the prompt
                // shows the current number.
                if (mPhotoModelInfo == 0) {
                    if (mBasicDataBean != null) {
                        residualUrgentTimes = mBasicDataBean.getResidualUrgentTimes();
                    }

                } else if (mPhotoModelInfo == 1) {
                    if (mExpendDataBean != null) {
                        residualUrgentTimes = mExpendDataBean.getResidualUrgentTimes();
                    }
                }

                /* 弹框提示告知 */
                String urgentTip = "提示:加急订单为紧急情况下需要检测人员快速制作报告的功能\n您本月的加急机会剩余" + residualUrgentTimes + "次,本单确定要加急吗?";

                // The first listener handles declining and clears the urgent checkbox. The second
                // handles confirming: it writes the urgent marker to the local file, then checks
                // the box only if any urgent uses remain.
                DialogUtils.showUrgentDialog(CloudDetectionEntryPhotoActivity.this, urgentTip, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (cloud_detection_urgent_cb.isChecked()) {
                            cloud_detection_urgent_cb.setChecked(false);
                        }
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        /* 1. 记录加急操作写入本地
                         * **/
                        CheckFilePutUtils.writeFile("cloud_detection_urgent");

                        // With 0 remaining, a toast is shown and the checkbox keeps its current
                        // state; the marker has already been written by this point.
                        if (residualUrgentTimes > 0) {

                            if (!cloud_detection_urgent_cb.isChecked()) {
                                cloud_detection_urgent_cb.setChecked(true);
                            }

                        } else {
                            DialogUtils.showToast(CloudDetectionEntryPhotoActivity.this, "检测次数不足，无法加急！");
                        }
                    }
                });
            }
        });

        /* 车况备注 单项按钮选中 */
        car_remarks_single_selection_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checkbox and the remark content area change together, so the content is
                // visible exactly when the box is checked.
                if (car_remarks_cb.isChecked()) {
                    car_remarks_cb.setChecked(false);
                    car_remarks_content_ll.setVisibility(View.GONE);
                } else if (!car_remarks_cb.isChecked()) {
                    car_remarks_cb.setChecked(true);
                    car_remarks_content_ll.setVisibility(View.VISIBLE);
                }
            }
        });

        /* 车况备注 快捷标签设置 */
        car_condition_label_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The quick-label screen needs the report code, so nothing opens until it is set.
                if (TextUtils.isEmpty(mReportCode)) {
                    return;
                }

                CloudFastCarConditionChoiceActivity.startCloudFastCarConditionActivity(CloudDetectionEntryPhotoActivity.this, mReportCode);
            }
        });

        /* ECU检测项 */
        ecu_parent_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same paired toggle is used for the ECU, fast-grading and complex-condition
                // sections: each checkbox shows or hides its own grid.
                if (ecu_cb.isChecked()) {
                    ecu_cb.setChecked(false);
                    ecu_bgv.setVisibility(View.GONE);
                } else if (!ecu_cb.isChecked()) {
                    ecu_cb.setChecked(true);
                    ecu_bgv.setVisibility(View.VISIBLE);
                }
            }
        });

        /* 快速分级查看项 */
        fast_grading_parent_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fast_grading_cb.isChecked()) {
                    fast_grading_cb.setChecked(false);
                    fast_grading_bgv.setVisibility(View.GONE);
                } else if (!fast_grading_cb.isChecked()) {
                    fast_grading_cb.setChecked(true);
                    fast_grading_bgv.setVisibility(View.VISIBLE);
                }
            }
        });

        /* 复杂车况查看项 */
        multiple_car_situation_parent_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (multiple_car_situation_cb.isChecked()) {
                    multiple_car_situation_cb.setChecked(false);
                    multiple_car_situation_bgv.setVisibility(View.GONE);
                } else if (!multiple_car_situation_cb.isChecked()) {
                    multiple_car_situation_cb.setChecked(true);
                    multiple_car_situation_bgv.setVisibility(View.VISIBLE);
                }
            }
        });

        /* 页面跳转 跳转至膜厚检测页面 */
        cloud_detection_film_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Defaults to 0 when the selected bean is missing or the mode is neither 0 nor 1,
                // and is passed on as is.
                int enableFirstPaintFilmDataImport = 0;

                if (mPhotoModelInfo == 0) {
                    if (mBasicDataBean != null) {
                        enableFirstPaintFilmDataImport = mBasicDataBean.getEnableFirstPaintFilmDataImport();
                    }
                } else if (mPhotoModelInfo == 1) {
                    if (mExpendDataBean != null) {
                        enableFirstPaintFilmDataImport = mExpendDataBean.getEnableFirstPaintFilmDataImport();
                    }
                }

                // vin_code, mReportCode and vType are passed unchecked, so the film screen may
                // receive null values.
                FilmDetectionActivity.startIntentFilmDetectionActivity(CloudDetectionEntryPhotoActivity.this,
                        vin_code, mReportCode, vType, enableFirstPaintFilmDataImport);
            }
        });

        /* 维保查询 */
        wei_bao_search_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /**
                 * 1. 已有链接时直接跳转，链接为空或尚无结果时重新调用接口。
                 * **/
                if (mWeiBaoSearchBean != null) {
                    // A non-empty URL opens the web page directly. Otherwise the lookup is
                    // requested again, but only when a report code exists.
                    String maintenanceUrl = mWeiBaoSearchBean.getMaintenanceUrl();

                    if (!TextUtils.isEmpty(maintenanceUrl)) {
                        WeiBaoSearchWvActivity.startWeiBaoSearchActivity(CloudDetectionEntryPhotoActivity.this, maintenanceUrl);
                    } else {
                        if (!TextUtils.isEmpty(mReportCode)) {
                            weiBaoSearchApi(mReportCode);
                        }
                    }

                } else {
                    if (!TextUtils.isEmpty(mReportCode)) {
                        weiBaoSearchApi(mReportCode);
                    }
                }
            }
        });

        /* 配置选装 */
        cloud_detection_config_choice_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                /**
                 *  1. 当车系类型为 1 4 6 8 时，以 true 打开配置页
                 *  2. 其他类型（含为空）时，以 false 打开配置页
                 * **/
                if (!TextUtils.isEmpty(vType)
                        && (vType.equals("1")
                        || vType.equals("4")
                        || vType.equals("6")
                        || vType.equals("8"))) {

                    // Types 1, 4, 6 and 8 open the configuration screen with true; any other
                    // value, including null or empty, opens it with false.
                    CarConfigurationActivity.startIntentCarConfigActivity(CloudDetectionEntryPhotoActivity.this, mReportCode, true);

                } else {
                    CarConfigurationActivity.startIntentCarConfigActivity(CloudDetectionEntryPhotoActivity.this, mReportCode, false);
                }
            }
        });

        /* 备注内容可滚动时，阻止父视图拦截触摸事件，使 EditText 能自行滚动 */
        car_remarks_edt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only reacts to touches on the remark field, although this listener is attached
                // only to that view.
                if (v.getId() == R.id.car_remarks_edt) {
                    /* 这行代码是让子视图事件锁定，不允许父级的事件成功，在子视图中设置 */
                    if (Utils.canVerticalScroll(car_remarks_edt)) {
                        // While the text can still scroll vertically, the parent is told not to
                        // intercept the gesture; on ACTION_UP the parent is allowed to intercept
                        // again, so the lock lasts only for the current touch.
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                        }
                    }
                }
                // Returning false leaves the event unconsumed, so the EditText still gets its
                // normal touch handling for scrolling, focus and cursor placement.
                return false;
            }
        });
    }
}
