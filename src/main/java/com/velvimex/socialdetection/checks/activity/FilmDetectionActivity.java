/*
 * Runs a paint-film check screen for one vehicle report. It fetches the body forms and measuring
 * points for a VIN and report code, and lets the user pick a body form and a car series. Readings
 * come from a Bluetooth gauge or from a point-by-point online session, and are uploaded so the
 * server returns a marked car image. Three stacked layouts take turns being visible: the guide
 * page, the online collection page and the result page with the image and point grid. State is
 * shared through the FilmDetectionModel singleton, the current point list mItemsBeans and the
 * part-to-reading map overlaps.
 */
package com.velvimex.socialdetection.checks.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.welvilio.sdk.agent.engine.external.FastJsonInstrumentation;
import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.velvimex.core.base.retrofit.net.CoreRetrofitNetworkUtil;
import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.core.base.rxbus2.annotation.Subscribe;
import com.velvimex.core.base.utils.CypAppUtils;
import com.velvimex.opencheck.DeviceCheckCore;
import com.velvimex.opencheck.OnBuleToothDeviceFoundListener;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.R2;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity;
import com.velvimex.socialdetection.basecomponents.dialog.CYPLoadingDialog;
import com.velvimex.socialdetection.basecomponents.dialog.DialogUtils;
import com.velvimex.socialdetection.basecomponents.interfaces.ICommonDataCallBack;
import com.velvimex.socialdetection.basecomponents.interfaces.InterfaceManage;
import com.velvimex.socialdetection.basecomponents.utils.DeviceUtils;
import com.velvimex.socialdetection.basecomponents.utils.DisplayUtil;
import com.velvimex.socialdetection.basecomponents.utils.FlagBase;
import com.velvimex.socialdetection.basecomponents.utils.LogComUtil;
import com.velvimex.socialdetection.basecomponents.utils.SharedPrefersUtils;
import com.velvimex.socialdetection.basecomponents.view.BaseGridView;
import com.velvimex.socialdetection.buryingpoint.SocialdDetectionPoints;
import com.velvimex.socialdetection.checks.adapter.CarInfoDialogListAdapter;
import com.velvimex.socialdetection.checks.adapter.FilmDetectionBaseAdapter;
import com.velvimex.socialdetection.checks.adapter.FilmTwoOnLineAdapter;
import com.velvimex.socialdetection.checks.bean.CarInfoDialogBean;
import com.velvimex.socialdetection.checks.bean.FilmDetectionInfoBean;
import com.velvimex.socialdetection.checks.bean.FilmDetectionUpLoadResultBean;
import com.velvimex.socialdetection.checks.bean.FilmPointDataBean;
import com.velvimex.socialdetection.checks.bean.WeiBaoSearchBean;
import com.velvimex.socialdetection.checks.event.ChildSubmitToParentEvent;
import com.velvimex.socialdetection.checks.event.CloudCheckFilmDetectionEvent;
import com.velvimex.socialdetection.checks.model.FilmDetectionModel;
import com.velvimex.socialdetection.checks.utils.CarInfoDialogUtils;
import com.velvimex.socialdetection.checks.utils.PickerViewUtils;
import com.velvimex.socialdetection.checks.utils.SpannableUtil;
import com.velvimex.socialdetection.checks.view.FilmTagLayout;
import com.velvimex.socialdetection.checks.view.RingCarBlackToastUtils;
import com.velvimex.socialdetection.checks.view.XCDropDownListView;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

@Instrumented
@NBSInstrumented
public class FilmDetectionActivity extends BaseActivity {
    /********************控件********************/
    //引导页
    @BindView(R2.id.film_detect_prelayout)
    public RelativeLayout film_detect_prelayout;
    /**
     * Result layer that holds the car image, its point markers and the point grid; the guide layer
     * and the online layer are hidden while it shows.
     */
    @BindView(R2.id.film_detection_layout)
    public LinearLayout film_detection_layout;
    /**
     * Bound here, but setFilmDetectionFilterInfo looks it up again with findViewById before
     * filling it, so both references point to the same view.
     */
    @BindView(R2.id.drop_down_list_view)
    public XCDropDownListView drop_down_list_view;
    /**
     * Container whose background is the car image from Glide and whose children are point markers
     * added by addFilmItem; setFilmDetectionLayoutSize gives it a screen-width-based size.
     */
    @BindView(R2.id.film_detection_ftl)
    public FilmTagLayout film_detection_ftl;
    @BindView(R2.id.film_detection_bgv)
    public BaseGridView film_detection_bgv;

    //异常界面
    @BindView(R2.id.check_empty_viewLayout)
    public RelativeLayout checkEmptyViewLayout;
    @BindView(R2.id.check_empty_reload)
    public TextView checkEmptyReload;
    /**
     * Opens the device picker. requestFilmInfoApi and the series event make it clickable with
     * white text when a car series is known, and greyed out when no series exists.
     */
    @BindView(R2.id.btn_film_connect)
    public TextView mBtnFilmConnect;
    /**
     * Hidden until a non-online device connects, when showConnectBtn swaps it in place of the
     * connect button; readOver and the failure callbacks swap them back.
     */
    @BindView(R2.id.btn_film_connect_import)
    public TextView mBtnFilmConnectImport;
    @BindView(R2.id.detect_tips)
    public TextView mDetectTips;

    //诊断跳转进来展示
    @BindView(R2.id.check_film_carType_constraintlayout)
    public RelativeLayout mCarTypeLayout;
    @BindView(R2.id.check_film_carType_textview)
    public TextView mCarType;

    @BindView(R2.id.social_filmdetect_cartype_cl)
    public RelativeLayout social_filmdetect_cartype_cl;
    @BindView(R2.id.social_filmdetect_carmodel_cl)
    public RelativeLayout social_filmdetect_carmodel_cl;

    @BindView(R2.id.social_filmdetect_cartype_et)
    public TextView social_filmdetect_cartype_et;
    @BindView(R2.id.social_filmdetect_carmodel_et)
    public TextView social_filmdetect_carmodel_et;
    @BindView(R2.id.social_filmdetect_cartype_tv)
    public TextView social_filmdetect_cartype_tv;
    @BindView(R2.id.social_filmdetect_carmodel_tv)
    public TextView social_filmdetect_carmodel_tv;

    /***在线下载控件***/
    // 上层引导页控件
    @BindView(R2.id.film_pre_btn)
    public Button film_pre_btn;

    // 二层下载进度页控件
    @BindView(R2.id.film_two_submit_btn)
    public Button film_two_submit_btn;
    /**
     * Lists the points during an online session; the adapter is built in
     * afterFilmConnectedUpdateUI when device type 4 connects.
     */
    @BindView(R2.id.film_two_recyclerView)
    public RecyclerView film_two_recyclerView;
    /**
     * Shows the raw text of the latest single reading received during an online session.
     */
    @BindView(R2.id.film_two_readData)
    public TextView film_two_readData;
    @BindView(R2.id.film_two_top_tip_layout)
    public RelativeLayout film_two_top_tip_layout;
    @BindView(R2.id.film_two_on_line_layout)
    public RelativeLayout film_two_on_line_layout;

    // 三层展示页控件
    @BindView(R2.id.film_upload_btn)
    public Button film_upload_btn;

    /********************控件********************/

    private FilmDetectionModel filmDetectionModel;
    /**
     * Read from the launch bundle in initFilm and sent only in the body-form request built by
     * requestFilmInfoApi.
     */
    private String vin;
    /**
     * Server data for the report: every body form with its points, the series list, upload flag
     * and a copy list used to restore points; null until requestFilmInfoApi succeeds.
     */
    private FilmDetectionInfoBean.DataBean mFilmDetectionInfoBean;
    private boolean isNotImportFilm = false;
    /**
     * Points of the selected body form, taken straight from the bean's dataList, so edits to these
     * items change the bean too; replaced whenever the body form changes.
     */
    private List<FilmDetectionInfoBean.DataBean.DataListBean.ItemsBean> mItemsBeans;
    private List<FilmDetectionInfoBean.DataBean.NewSeriesBean> mNewSeriesBeans;
    /**
     * Screen width and width*650/600, set once in setFilmDetectionLayoutSize and passed to
     * addFilmItem to place markers.
     */
    private int viewWidth, viewHeight;
    private CYPLoadingDialog mCypLoadingDialog = null;
    /**
     * Loading dialog for getNewFilmMessageImage, kept apart from mCypLoadingDialog so each upload
     * path dismisses only its own dialog.
     */
    private CYPLoadingDialog mFilmDetectionDialog = null;
    private String bodyForm;
    private String reportCode;
    /**
     * Set when a device reading arrives with an empty value; readOver then refuses the whole
     * import and resets it to false.
     */
    private boolean isHasEmptyData = false;
    private String mFilmType;
    private String carBaseImagePath;
    /**
     * Part name to reading, keyed by the names in parts; initDetectFilmData resets each value to
     * an empty string, and readIng fills them from the gauge.
     */
    private HashMap<String, String> overlaps;
    /**
     * Part names from the check_film_parts string array; the gauge's reading number is used as an
     * index into this array.
     */
    private String[] parts;
    private Dialog mBlueToothDialog;
    /**
     * True while no device is connected; the connecting dialog's dismiss listener unregisters the
     * device receiver only when this is true.
     */
    private boolean isInterruptImport = true;
    /**
     * Index into parts for the latest device reading, computed in readIng from the reading number.
     */
    private int index;
    private WeiBaoSearchBean.DataBean mWeiBaoSearchBean;
    /**
     * Flag from the launch bundle; value 1, with the screen enabled and film type other than "5",
     * blocks manual point marking until a device import has happened.
     */
    private int isEnableFirstFilmImport;
    /**
     * Marks that device or online data was applied; checkUserOption treats it as a change, and a
     * new car series clears it.
     */
    private boolean isUpLoadDeviceFilmMessage = false;
    /**
     * Set by a car series selection event and cleared when the brand page opens; while true, the
     * import button resets overlaps before requesting data.
     */
    private boolean isSwitchCarType = false;
    /**
     * Body-form text of the drop-down recorded after loading and after each successful image
     * refresh; a differing current text counts as a user change.
     */
    private String mDropDownLVSelectContent = null;
    private boolean isDisable = false;//是否是先检和云端查看状态
    /**
     * Returned to the tag layout's selection callback, so marking points is allowed only while a
     * car series is known.
     */
    private boolean isHaveBrand = true;//是否有品牌
    public PickerViewUtils pickerViewUtils;
    /**
     * Rows for the body-form choice dialog, rebuilt on each open with the displayed body form
     * marked as chosen.
     */
    public final ArrayList<CarInfoDialogBean> carTypeDialogData = new ArrayList<>();

    /**
     * Changes only the background; the button stays enabled, and its click handler runs
     * checkUserOption again before submitting.
     */
    public void changeFilmSubmitButton() {
        if (checkUserOption()) {
            film_upload_btn.setBackgroundResource(R.drawable.ring_car_list_next_button_background_light);
        } else {
            film_upload_btn.setBackgroundResource(R.drawable.ring_car_list_next_button_background_dark);
        }
    }

    /**
     * Reports whether there is anything to submit: any point with a colour value, data applied
     * from a device, or a body form that differs from the recorded one.
     */
    public boolean checkUserOption() {
        boolean isChangeOption = false;

        if (mItemsBeans != null && mItemsBeans.size() > 0) {
            for (int i = 0; i < mItemsBeans.size(); i++) {
                FilmDetectionInfoBean.DataBean.DataListBean.ItemsBean itemsBean = mItemsBeans.get(i);
                if (!TextUtils.isEmpty(itemsBean.getPointColourValue()))
                    return true;
            }
        }
        if (isUpLoadDeviceFilmMessage)
            return true;

        // If mDropDownLVSelectContent is still null, no text equals it, so the method returns
        // true.
        String carType = drop_down_list_view.getDropDownListtextTv().getText().toString();
        if (!carType.equals(mDropDownLVSelectContent))
            isChangeOption = true;

        return isChangeOption;
    }

    /**
     * 设置控件的事件监听器
     */
    private void setListener() {
        // 下一步检测
        film_upload_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A second tap within the double-click window is ignored, so one press cannot
                // start two uploads.
                if (DisplayUtil.isFastDoubleClick()) {
                    return;
                } else {
                    // In view-only mode (isDisable) the button does nothing.
                    if (!isDisable) {
                        if (checkUserOption()) {
                            // saveFilmInfo copies the model's series, device type and overlaps
                            // into the bean before updateFilmData uploads the points.
                            saveFilmInfo();
                            updateFilmData(true, false);
                        } else {
                            RingCarBlackToastUtils.show(FilmDetectionActivity.this, "请编辑导入漆膜数据");
                        }
                    }
                }

            }
        });

        // 上层引导页跳转到在线下载
        film_pre_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("reportCode", reportCode);
                hashMap.put("appCode", CypAppUtils.getAppCode());
                SocialdDetectionPoints.uploadLogWithTypeId(FilmDetectionActivity.this, "CHECK_SECOND_PAINT_NEXT", hashMap);
                // Both the body form and a car series id must be set before the guide page can be
                // left.
                if (bodyForm == null || bodyForm.equals("")) {
                    RingCarBlackToastUtils.show(FilmDetectionActivity.this, "请选择车身规格");
                    return;
                }
                if (filmDetectionModel.getCarSeriesId() == null || filmDetectionModel.getCarSeriesId().equals("")) {
                    RingCarBlackToastUtils.show(FilmDetectionActivity.this, "请选择品牌型号");
                    return;
                }

                // Moves from the guide layer to the result layer and refreshes the submit button
                // colour for the current data.
                film_detect_prelayout.setVisibility(View.GONE);
                film_detection_layout.setVisibility(View.VISIBLE);
                changeFilmSubmitButton();
            }
        });


        // setListener runs after initFilm has set isDisable, so in view-only mode the brand picker
        // is never attached here.
        if (!isDisable) {
            // 点击品牌型号，进入品牌型号选择页
            social_filmdetect_carmodel_cl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cleared before the brand page opens; a returning series event sets it again.
                    isSwitchCarType = false;
                    BrandActivity.startIntentBrand(FilmDetectionActivity.this);
                }
            });

        }

        // 检测页的重新连接
        mBtnFilmConnect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("reportCode", reportCode);
                hashMap.put("appCode", CypAppUtils.getAppCode());
                SocialdDetectionPoints.uploadLogWithTypeId(FilmDetectionActivity.this, "CHECK_SECOND_PAINT_NEXT_CONNECTION", hashMap);

                DialogUtils.filmBluetoothDialog(FilmDetectionActivity.this, new DialogUtils.onUserSelecterDevice() {
                    @Override
                    public void goToConnectBlueTooth(int type) {
                        // Set before connecting so that closing the connecting dialog early
                        // unregisters the receiver; afterFilmConnectedUpdateUI clears it on
                        // success.
                        isInterruptImport = true;
                        // Maps the picker index to the model's device-type string; indexes 1 and 3
                        // give the same string, and 4 selects the online session.
                        switch (type) {
                            case 0: {
                                filmDetectionModel.setDeviceType("DF5000");
                                break;
                            }
                            case 1: {
                                filmDetectionModel.setDeviceType("DF3000");
                                break;
                            }
                            case 2: {
                                filmDetectionModel.setDeviceType("D04");
                                break;
                            }
                            case 3:
                                filmDetectionModel.setDeviceType("DF3000");
                                break;
                            case 4:
                                filmDetectionModel.setDeviceType("onLine");
                                break;
                        }

                        // The raw picker index is passed on, and the callbacks use it to choose
                        // index arithmetic and the connected-state layout.
                        connectBlueTooth(type);

                    }
                });
            }
        });

        // 导入蓝牙数据
        mBtnFilmConnectImport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LogComUtil.e("tag", "导入蓝牙数据");
                // After a series change the old readings are cleared so a new import starts from
                // empty values for every part.
                if (isSwitchCarType) {
                    initDetectFilmData();
                }
                // Asks the connected device to send its readings; they arrive through readIng and
                // readOver of the listener set in connectBlueTooth.
                DeviceCheckCore.getDeviceCheckCore().getData();
            }
        });

        if (!isDisable) {
            // 点击品牌型号，进入品牌型号选择页
            mCarTypeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isSwitchCarType = false;
                    BrandActivity.startIntentBrand(FilmDetectionActivity.this);
                }
            });

        }

        // 下载二层界面提交按钮，切换至展示页面
        film_two_submit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                film_two_on_line_layout.setVisibility(View.GONE);
                film_detection_layout.setVisibility(View.VISIBLE);
                // Leaving the online page counts as applied device data, so checkUserOption will
                // allow submission.
                isUpLoadDeviceFilmMessage = true;
                changeFilmSubmitButton();
                if (!isDisable) {
                    saveFilmInfo();

                    // Repair types are reset to -1 on every point before the upload, so the server
                    // result replaces earlier choices; without a device type no upload is made.
                    if (!TextUtils.isEmpty(filmDetectionModel.getDeviceType())) {
                        for (int i = 0; i < mItemsBeans.size(); i++) {
                            mItemsBeans.get(i).setPointRepairType(-1);
                        }
                        getNewFilmMessageImage();
                    }

                }

            }
        });
    }

    /**
     * Draws the point markers on the next layout pass after a new image was set; it removes itself
     * first so each registration draws once.
     */
    public ViewTreeObserver.OnGlobalLayoutListener mOnGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            film_detection_ftl.getViewTreeObserver().removeGlobalOnLayoutListener(mOnGlobalLayoutListener);
            showFilmCircleView(mItemsBeans);
        }
    };

    //在线下载时当前选中的点位
    private int adapterPosition = 0;

    /**
     * Null until an online session connects; the single-value readIng ignores readings while it is
     * null.
     */
    private FilmTwoOnLineAdapter filmTwoOnLineAdapter;

    /**
     * Runs when a device reports a connection. An empty name is ignored. It stores the name as the
     * model's serial, closes the connecting dialog and sets the tip for the device type. Type 4
     * opens the online collection page instead.
     */
    private void afterFilmConnectedUpdateUI(String deviceName, int type) {

        if (TextUtils.isEmpty(deviceName)) {
            return;
        }
        filmDetectionModel.setSn(deviceName);
        // Cleared before the dismiss so that the dismiss listener keeps the receiver registered
        // for the connected device.
        isInterruptImport = false;
        mBlueToothDialog.dismiss();
        switch (type) {
            case 0: {
                mDetectTips.setText(String.format(getString(R.string.check_connected_tips), getString(R.string.check_df_device_name)));
                break;
            }
            case 1: {
                mDetectTips.setText(String.format(getString(R.string.check_connected_tips), getString(R.string.check_dt_device_name)));
                break;
            }
            case 2: {
                mDetectTips.setText(String.format(getString(R.string.check_connected_tips), getString(R.string.check_otc_device_name)));
                break;
            }
            case 3: {
                mDetectTips.setText(String.format(getString(R.string.check_connected_tips), getString(R.string.check_df_three_device_name)));
                break;
            }
            case 4:
                //在线下载类型
                film_detect_prelayout.setVisibility(View.GONE);
                film_two_on_line_layout.setVisibility(View.VISIBLE);
                film_detection_layout.setVisibility(View.GONE);
                changeTwoOnLineButton();
                break;
        }
        // For the gauge types the connect button is hidden and the import button shown, so the
        // user pulls the data next.
        if (type != 4) {
            showConnectBtn(View.GONE, View.VISIBLE);
        } else {
            // Restores the saved online draft for this report into the model's parts before counts
            // are rebuilt from it.
            getDraft();

            // Each part value is a comma-separated list of readings, so its count becomes the
            // point count; "12,15" gives 2, and empty values are skipped.
            HashMap<String, String> parts = filmDetectionModel.getParts();
            if (parts != null) {
                for (int j = 0; j < mItemsBeans.size(); j++) {
                    String mPartString = parts.get(mItemsBeans.get(j).getPointCode());

                    if (TextUtils.isEmpty(mPartString))
                        continue;
                    String[] overlapss = mPartString.split(",");
                    mItemsBeans.get(j).setPointCount(overlapss.length);


                }
            }
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            film_two_recyclerView.setLayoutManager(linearLayoutManager);

            // Marks the first point as chosen when none is, matching adapterPosition's starting
            // value of 0.
            if (isAllFalse()) {
                mItemsBeans.get(0).setChoose(true);
            }
            filmTwoOnLineAdapter = new FilmTwoOnLineAdapter(R.layout.social_include_film_two_item, mItemsBeans);
            film_two_recyclerView.setNestedScrollingEnabled(false);
            film_two_recyclerView.setAdapter(filmTwoOnLineAdapter);
            filmTwoOnLineAdapter.setFilmTwoOnLineAdapterOnClickListener(new FilmTwoOnLineAdapter.FilmTwoOnLineAdapterOnClickListener() {
                @Override
                public void onChooseClick(int position) {
                    // Later single readings are added to the point at this position.
                    adapterPosition = position;
                    String positionStr = adapterPosition + "";
                }

            });
        }
        RingCarBlackToastUtils.show(FilmDetectionActivity.this, deviceName + "已连接");
    }

    /*
     * 二层界面的提交按钮状态发生改变
     * */
    private void changeTwoOnLineButton() {

        // Enables and lights the online submit button only when every point has enough readings;
        // otherwise it is disabled and not focusable.
        if (checkTwoOnLineStatus()) {
            film_two_submit_btn.setBackgroundResource(R.drawable.ring_car_list_next_button_background_light);
            film_two_submit_btn.setEnabled(true);
            film_two_submit_btn.setFocusable(true);
        } else {
            film_two_submit_btn.setBackgroundResource(R.drawable.ring_car_list_next_button_background_dark);
            film_two_submit_btn.setEnabled(false);
            film_two_submit_btn.setFocusable(false);
        }
    }

    /**
     * A point with collect number 3 and count 2 makes this false; an empty point list gives true.
     */
    private boolean checkTwoOnLineStatus() {
        for (int i = 0; i < mItemsBeans.size(); i++) {
            if (mItemsBeans.get(i).getPointCount() < mItemsBeans.get(i).getCollectPointNumber())
                return false;
        }
        return true;
    }

    /**
     * Builds the connecting dialog shown while a device links; it can be closed by touching
     * outside.
     */
    private Dialog blueToothConnectDialog(String tips) {
        Dialog dialog = new Dialog(this, R.style.velvimex_dialog);

        View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_copy_report_layout, null);

        TextView textView = inflate.findViewById(R.id.dialog_tv_right);
        ProgressBar loading_pb = inflate.findViewById(R.id.loading_pb);

        textView.setText(tips);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Closing the dialog before a connection (isInterruptImport true) stops device
                // callbacks for this activity.
                if (isInterruptImport) {
                    DeviceCheckCore.getDeviceCheckCore().unrigsterRevicer(FilmDetectionActivity.this);
                }
            }
        });
        dialog.setContentView(inflate);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    /**
     * 连接蓝牙设备
     */
    private void connectBlueTooth(int deviceType) {
        String mDeviceTypeTips = "连接蓝牙设备==" + deviceType;
        // Registers the callback set for this device type before scanning starts, so no event from
        // the scan is missed.
        DeviceCheckCore.getDeviceCheckCore().setDeviceType(deviceType).onCallBackListener(this, new OnBuleToothDeviceFoundListener() {
            /**
             *
             * 设备搜索中
             *
             */
            @Override
            public void onDeviceFound(List<String> deviceNames) {

            }

            @Override
            public void onDeviceFoundFinish(List<String> deviceNames) {

            }

            @Override
            public void onDeviceNotFound() {
                RingCarBlackToastUtils.show(FilmDetectionActivity.this, "蓝牙设备未找到");
            }

            @Override
            public void readIng(String[] data) {
                LogComUtil.e("data=", data[0] + " == " + data[1] + data[1].toString().length());

                // A reading with an empty value is not stored; it only marks the import as
                // incomplete for readOver.
                if (!TextUtils.isEmpty(data[1])) {

                    // For types 1 to 3 the reading number is taken as 1-based, for others as
                    // 0-based: number "3" gives index 2 for type 1, and 3 otherwise.
                    if (deviceType == 1 || deviceType == 2 || deviceType == 3) {
                        index = Integer.parseInt(data[0]) - 1;
                    } else {
                        index = Integer.parseInt(data[0]);
                    }
                    if (!TextUtils.isEmpty(data[1])) {
                        // The reading is stored under the part name at that index, replacing any
                        // earlier value for the part.
                        overlaps.put(parts[index], data[1]);
                    }

                } else {
                    isHasEmptyData = true;
                }
            }

            @Override
            public void readOver() {
                mDetectTips.setText(R.string.check_film_detection_tips);
                showConnectBtn(View.VISIBLE, View.GONE);
                // On a full read the map goes to the model, repair types reset to -1 and the image
                // is regenerated; either way the receiver is unregistered.
                if (!isHasEmptyData) {
                    filmDetectionModel.setParts(overlaps);
                    for (int i = 0; i < mItemsBeans.size(); i++) {
                        mItemsBeans.get(i).setPointRepairType(-1);
                    }
                    getNewFilmMessageImage();
                    RingCarBlackToastUtils.show(FilmDetectionActivity.this, "漆膜数据读取完毕");
                    DeviceCheckCore.getDeviceCheckCore().unrigsterRevicer(FilmDetectionActivity.this);
                } else {
                    // The flag is cleared so that a fresh reconnection can import again.
                    isHasEmptyData = false;
                    RingCarBlackToastUtils.show(FilmDetectionActivity.this, "数据不全，请重连漆膜仪导入数据！");
                    DeviceCheckCore.getDeviceCheckCore().unrigsterRevicer(FilmDetectionActivity.this);
                }

            }

            @Override
            public void connectionFail() {
                mDetectTips.setText(R.string.check_film_detection_tips);
                LogComUtil.e("tag", "连接失败");
                // Set before dismissing so the dialog's dismiss listener also unregisters the
                // receiver; the buttons return to the connect state.
                isInterruptImport = true;
                if (mBlueToothDialog.isShowing()) {
                    mBlueToothDialog.dismiss();
                }
                showConnectBtn(View.VISIBLE, View.GONE);

                RingCarBlackToastUtils.show(FilmDetectionActivity.this, "请点击“连接漆膜仪” 找到匹配的设备名称");
                DeviceCheckCore.getDeviceCheckCore().unrigsterRevicer(FilmDetectionActivity.this);

            }

            @Override
            public void connected(String paramString) {
                String mDeviceType = "已连接===" + paramString;
                // Both connected overloads pass the reported name to afterFilmConnectedUpdateUI
                // together with the picker index captured for this connection.
                afterFilmConnectedUpdateUI(paramString, deviceType);
            }

            @Override
            public void connected(String deviceName, String mac) {
                String mDeviceType = "已连接===" + deviceName;
                afterFilmConnectedUpdateUI(deviceName, deviceType);
            }

            @Override
            public void connecting(String paramString) {
                String mDeviceType = "正在连接===" + paramString;
                // The connecting dialog is shown only when the device reports a non-empty name.
                if (!TextUtils.isEmpty(paramString))
                    mBlueToothDialog.show();
            }

            @Override
            public void connecting(String deviceName, String mac) {
                String mDeviceType = "正在连接===" + deviceName;
                if (!TextUtils.isEmpty(deviceName))
                    mBlueToothDialog.show();
            }

            @Override
            public void connectionLost() {
                LogComUtil.e("tag", "设备丢失");
                // Same recovery as a failed connection: dialog closed, connect button back,
                // receiver unregistered and a retry message shown.
                isInterruptImport = true;
                if (mBlueToothDialog.isShowing()) {
                    mBlueToothDialog.dismiss();
                }
                mDetectTips.setText(R.string.check_film_detection_tips);
                showConnectBtn(View.VISIBLE, View.GONE);
                DeviceCheckCore.getDeviceCheckCore().unrigsterRevicer(FilmDetectionActivity.this);
                RingCarBlackToastUtils.show(FilmDetectionActivity.this, "连接失败，请重新连接");

            }

            @Override
            public void onDeviceLost() {
                LogComUtil.e("tag", "蓝牙连接丢失");
                mDetectTips.setText(R.string.check_film_detection_tips);
                showConnectBtn(View.VISIBLE, View.GONE);
                DeviceCheckCore.getDeviceCheckCore().unrigsterRevicer(FilmDetectionActivity.this);
                RingCarBlackToastUtils.show(FilmDetectionActivity.this, "蓝牙连接丢失");

            }

            @Override
            public void readIng(String data) {

                String data1 = filmTwoOnLineAdapter + "";

                film_two_readData.setText("获取到的数据为：" + data);

                // Readings are ignored until an online session exists, when the position is
                // negative or when the value is empty.
                if (filmTwoOnLineAdapter == null || adapterPosition < 0 || TextUtils.isEmpty(data)) {
                    return;
                }

                // Each reading adds one to the chosen point's count, which drives the online
                // submit button through changeTwoOnLineButton.
                int pointCount = mItemsBeans.get(adapterPosition).getPointCount();
                mItemsBeans.get(adapterPosition).setPointCount(pointCount + 1);

                filmTwoOnLineAdapter.updateListView(mItemsBeans);
                changeTwoOnLineButton();

                HashMap<String, String> parts = filmDetectionModel.getParts();

                // Readings for one point build up as a comma-separated string: "12" then "15"
                // gives "12,15".
                if (!parts.containsKey(mItemsBeans.get(adapterPosition).getPointCode())) {
                    parts.put(mItemsBeans.get(adapterPosition).getPointCode(), data);
                } else {
                    String mPartString = parts.get(mItemsBeans.get(adapterPosition).getPointCode());
                    parts.put(mItemsBeans.get(adapterPosition).getPointCode(), mPartString + "," + data);
                }
                // The draft is saved after every reading, so a restarted session for the same
                // report can be restored by getDraft.
                saveDraft();
            }

        });
        // Scanning starts only after the listener is registered.
        DeviceCheckCore.getDeviceCheckCore().scanBlueToothDevice(FilmDetectionActivity.this);

    }


    @Override
    public int bindLayoutID() {
        return R.layout.check_activity_film_detection;
    }

    /**
     * initFilm must run before setListener because it sets isDisable, which decides which click
     * listeners are attached. Layout size is set here, before any network callback draws markers.
     */
    @Override
    public void init() {
        RxBus2.get().register(this);
        setToolBarTitle(getResources().getString(R.string.film_picture));
        setToobarRightText("");
        film_detection_ftl.setCarSelecterListener(new FilmTagLayout.onCarSelecterListener() {
            @Override
            public boolean onSelected() {
                return isHaveBrand;
            }
        });
        setRightViewStatus(false);
        // 初始化界面和控件及相关变量和参数
        initFilm();
        // 设置事件监听
        setListener();
        // 设置漆膜层占满屏幕的宽和高
        setFilmDetectionLayoutSize();
        setToolBarStatus(0);
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    /**
     * Uploads the current points and, on success, shows the returned image as the new base image
     * for the selected body form. A missing upload body means no request is sent.
     */
    public void getNewFilmMessageImage() {

        mFilmDetectionDialog = DialogUtils.showLoadingDialog(this,
                getString(R.string.check_film_upload_loading));
        JSONObject mUpLoadFilmJSONObjectData = filmDetectionModel.setUpLoadFilmJSONObjectData(reportCode, bodyForm, mItemsBeans);
        if (mUpLoadFilmJSONObjectData != null) {
            filmDetectionModel.upLoadFilmInfo(this, mUpLoadFilmJSONObjectData, new ICommonDataCallBack() {
                @Override
                public void onSuccess(Object data) {
                    FilmDetectionUpLoadResultBean.DataBean dataBean = (FilmDetectionUpLoadResultBean.DataBean) data;
                    if (mFilmDetectionDialog != null && mFilmDetectionDialog.isShowing()) {
                        mFilmDetectionDialog.dismiss();
                    }
                    String photoPath = dataBean.getPhotoPath();
                    if (!TextUtils.isEmpty(photoPath)) {
                        // Once an image is returned, manual marking is unlocked and the
                        // no-car-type listener removed.
                        film_detection_ftl.setSignSwitch(true);
                        film_detection_ftl.setCarTypeSelecterListener(null);

                        isUpLoadDeviceFilmMessage = true;
                        changeFilmSubmitButton();
                        if (filmDetectionModel.getDeviceType() != null) {
                            mFilmDetectionInfoBean.setUploadFilm(true);
                        }
                        List<FilmDetectionInfoBean.DataBean.DataListBean> dataList = mFilmDetectionInfoBean.getDataList();
                        // The returned image path is stored on the body form at the drop-down's
                        // static selection index, so later redraws of that form use it.
                        dataList.get(XCDropDownListView.getSelectPosition()).setCarBaseImagePath(photoPath);
                        showFilmDetectionView(FilmDetectionActivity.this, R.mipmap.loading_default_img,
                                photoPath, film_detection_ftl);
                        // Markers are drawn after the next layout pass through
                        // mOnGlobalLayoutListener, once the container has been cleared and given
                        // its new background.
                        film_detection_ftl.getViewTreeObserver().addOnGlobalLayoutListener(
                                mOnGlobalLayoutListener);
                    } else {
                        RingCarBlackToastUtils.show(FilmDetectionActivity.this, "获取漆膜图异常！");
                    }

                    // The body form now on screen becomes the recorded one, so checkUserOption no
                    // longer counts it as a change.
                    mDropDownLVSelectContent = drop_down_list_view.getDropDownListtextTv().getText().toString();
                }

                @Override
                public void onFailure(String errorCode, Exception e) {
                    if (mFilmDetectionDialog != null && mFilmDetectionDialog.isShowing()) {
                        mFilmDetectionDialog.dismiss();
                    }
                    RingCarBlackToastUtils.show(FilmDetectionActivity.this, errorCode);
                    // For error codes longer than 4 characters, marking is unlocked and the
                    // model's data cleared; shorter codes only show the toast.
                    if (errorCode != null && errorCode.length() > 4) {
                        film_detection_ftl.setSignSwitch(true);
                        film_detection_ftl.setCarTypeSelecterListener(null);
                        filmDetectionModel.clearData();
                    }
                }
            });
        }
    }

    /**
     * 根据VIN码加载车型数据
     */
    private void requestFilmInfoApi() {
        // Loads the report's body forms, points and series, fills the guide page and then starts
        // the saved-point fetch. Without a network the empty page is shown, but the request is
        // still sent.
        JSONObject vinFilmInfoRequest = filmDetectionModel.setJSONObjectData(vin, reportCode);
        if (!CoreRetrofitNetworkUtil.isNetworkAvailable(this)) {
            showNodatePage(true);
        }
        filmDetectionModel.vinFilmInfo(FilmDetectionActivity.this,
                vinFilmInfoRequest, new ICommonDataCallBack() {
                    @Override
                    public void onSuccess(Object data) {
                        setToolBarVisible(true);
                        mToolbar.setVisibility(View.VISIBLE);
                        mFilmDetectionInfoBean = (FilmDetectionInfoBean.DataBean) data;

                        // A null bean or an empty body-form list shows the empty page with its
                        // reload action.
                        if (mFilmDetectionInfoBean == null) {
                            showNodatePage(true);
                            return;
                        }
                        List<FilmDetectionInfoBean.DataBean.DataListBean> dataList = mFilmDetectionInfoBean.getDataList();
                        List<FilmDetectionInfoBean.DataBean.DataListBean> dataListNewData = new ArrayList<>();
                        if (dataList == null || dataList.size() == 0) {
                            showNodatePage(true);
                            return;
                        }
                        // A deep copy of each body form's points is kept in the copy list, so
                        // switchCarAppearanceAndSubmit can restore the server values after local
                        // edits. Body forms with no items get a copy with an empty item list, so
                        // copy indexes always match dataList.
                        for (int j = 0; j < dataList.size(); j++) {
                            List<FilmDetectionInfoBean.DataBean.DataListBean.ItemsBean> dataListItemsBeanList = new ArrayList<>();
                            FilmDetectionInfoBean.DataBean.DataListBean dataListBean1 = new FilmDetectionInfoBean.DataBean.DataListBean();
                            for (int k = 0; dataList.get(j).getItems() != null && k < dataList.get(j).getItems().size(); k++) {
                                FilmDetectionInfoBean.DataBean.DataListBean.ItemsBean itemsBean = new FilmDetectionInfoBean.DataBean.DataListBean.ItemsBean();
                                itemsBean.setAxisX(dataList.get(j).getItems().get(k).getAxisX());
                                itemsBean.setAxisY(dataList.get(j).getItems().get(k).getAxisY());
                                itemsBean.setCheckItemCode(dataList.get(j).getItems().get(k).getCheckItemCode());
                                itemsBean.setPointCode(dataList.get(j).getItems().get(k).getPointCode());
                                itemsBean.setPointColourValue(dataList.get(j).getItems().get(k).getPointColourValue());
                                itemsBean.setPointName(dataList.get(j).getItems().get(k).getPointName());
                                itemsBean.setPointNumber(dataList.get(j).getItems().get(k).getPointNumber());
                                itemsBean.setPointRepairType(dataList.get(j).getItems().get(k).getPointRepairType());
                                dataListItemsBeanList.add(itemsBean);
                            }
                            dataListBean1.setCarBaseImagePath(dataList.get(j).getCarBaseImagePath());
                            dataListBean1.setBodyForm(dataList.get(j).getBodyForm());
                            dataListBean1.setBodyFormName(dataList.get(j).getBodyFormName());
                            dataListBean1.setItems(dataListItemsBeanList);
                            dataListNewData.add(dataListBean1);
                        }
                        mFilmDetectionInfoBean.setDataCopyList(dataListNewData);

                        showNodatePage(false);

                        film_detect_prelayout.setVisibility(View.VISIBLE);
                        film_detection_layout.setVisibility(View.GONE);

                        // When the server knows a series, its first entry becomes the selected
                        // brand and series and the connect button is enabled.
                        mNewSeriesBeans = mFilmDetectionInfoBean.getSeries();
                        if (mNewSeriesBeans != null && mNewSeriesBeans.size() > 0) {

                            if (!isDisable) {
                                mBtnFilmConnect.setClickable(true);
                                mBtnFilmConnect.setBackgroundResource(R.drawable.new_one_next_round);
                                mBtnFilmConnect.setTextColor(Color.parseColor("#ffffff"));
                            }

                            // The setText further below overwrites this label with the series name
                            // alone; mCarType keeps brand plus series.
                            social_filmdetect_carmodel_et.setText(mNewSeriesBeans.get(0).getBrandNameCH() + mNewSeriesBeans.get(0).getSeriesNameCH());
                            mCarType.setText(mNewSeriesBeans.get(0).getBrandNameCH() + mNewSeriesBeans.get(0).getSeriesNameCH());
                            isHaveBrand = true;
                            filmDetectionModel.setCarSeriesId("" + mNewSeriesBeans.get(0).getSeriesId());
                            filmDetectionModel.setSeriesNameCH(mNewSeriesBeans.get(0).getSeriesNameCH());
                            social_filmdetect_carmodel_et.setText(mNewSeriesBeans.get(0).getSeriesNameCH());

                            // For a first-time check outside film type "5", manual marking is
                            // locked and tapping the image explains that a device import is
                            // needed.
                            if (!isDisable && isEnableFirstFilmImport == 1 && !"5".equals(mFilmType)) {

                                film_detection_ftl.setSignSwitch(false);
                                film_detection_ftl.setCarTypeSelecterListener(new FilmTagLayout.onNoCarTypeSelecterListener() {
                                    @Override
                                    public void onNoCarTypeSelected() {
                                        isNotImportFilm = true;
                                        DialogUtils.showFirstFilmImportTips(FilmDetectionActivity.this, "首次漆膜检测，请连接漆膜仪导入数据，暂不支持手动点选");
                                    }
                                });
                            }

                        } else {
                            // With no series, the connect button is disabled and greyed, and
                            // tapping the image asks for a vehicle model.
                            mBtnFilmConnect.setClickable(false);
                            mBtnFilmConnect.setBackgroundResource(R.drawable.bg_round_yellowborder_unselect_ff571a);
                            mBtnFilmConnect.setTextColor(Color.parseColor("#B9CFF2"));
                            mCarType.setText(R.string.check_film_select_car_type);
                            isHaveBrand = false;
                            if (!isDisable) {
                                film_detection_ftl.setSignSwitch(false);
                                film_detection_ftl.setCarTypeSelecterListener(new FilmTagLayout.onNoCarTypeSelecterListener() {
                                    @Override
                                    public void onNoCarTypeSelected() {
                                        RingCarBlackToastUtils.show(FilmDetectionActivity.this, "请选择车辆型号");
                                    }
                                });
                            }
                        }

                        // Picks the body form whose code equals the bean's body-form name. The
                        // loop does not break, so the last match wins; with no match, mItemsBeans
                        // and bodyForm keep their earlier values.
                        String bodyName = mFilmDetectionInfoBean.getBodyFormName();
                        for (int i = 0; i < mFilmDetectionInfoBean.getDataList().size(); i++) {
                            if (mFilmDetectionInfoBean.getDataList().get(i).getBodyForm().equals(bodyName)) {
                                bodyForm = dataList.get(i).getBodyForm();
                                social_filmdetect_cartype_et.setText(mFilmDetectionInfoBean.getDataList().get(i).getBodyFormName());
                                mItemsBeans = dataList.get(i).getItems();
                                XCDropDownListView.setSelectPosition(i);
                                carBaseImagePath = dataList.get(i).getCarBaseImagePath();
                            }
                        }

                        // Builds the drop-down and dialog from all body forms; the text recorded
                        // next is what checkUserOption compares against.
                        setFilmDetectionFilterInfo(dataList);

                        mDropDownLVSelectContent = drop_down_list_view.getDropDownListtextTv().getText().toString();

                        setFilmDetectionGridInfo(mItemsBeans);
                        // Only film type "1" draws the image now; other types wait for
                        // rejectRequestFilmPointApi.
                        if ("1".equals(mFilmType)) {
                            // 显示车的轮廓图和漆膜图
                            showFilmDetectionView(FilmDetectionActivity.this, R.mipmap.loading_default_img,
                                    carBaseImagePath, film_detection_ftl);
                            showFilmCircleView(mItemsBeans);
                        }

                        // The saved-point fetch runs after the body-form data exists, because it
                        // writes into mFilmDetectionInfoBean.
                        rejectRequestFilmPointApi();
                    }

                    @Override
                    public void onFailure(String errorCode, Exception e) {
                        showNodatePage(true);
                    }
                });

    }

    /*****在线点位*/
    private void rejectRequestFilmPointApi() {
        // Without a report code nothing is fetched, so for types other than "1" no image is drawn.
        if (TextUtils.isEmpty(reportCode))
            return;
        filmDetectionModel.getFilmPointDataModel(this,
                reportCode, new InterfaceManage.ICallBackResult() {
                    @Override
                    public void onCallBackResultSuccess(Object object) {
                        // A non-null result brings saved device data. The photo is stored on the
                        // body form with the same code, series fields replace the bean's values,
                        // and the image and markers are drawn.
                        FilmPointDataBean.DataBean mFilmPointDataBean = (FilmPointDataBean.DataBean) object;
                        if (mFilmPointDataBean != null) {
                            String photoPath = mFilmPointDataBean.getPhotoPath();
                            // getDeviceData() may be null here; the values are then left null.
                            String bodyForm = mFilmPointDataBean.getDeviceData() != null ? mFilmPointDataBean.getDeviceData().getBodyForm() : null;
                            String feWeight = mFilmPointDataBean.getDeviceData() != null ? mFilmPointDataBean.getDeviceData().getSeriesId() : null;
                            String seriesNameCH = mFilmPointDataBean.getDeviceData() != null ? mFilmPointDataBean.getDeviceData().getSeriesNameCH() : null;
                            if (mFilmDetectionInfoBean != null && mFilmDetectionInfoBean.getDataList() != null &&
                                    mFilmDetectionInfoBean.getDataList().size() > 0) {
                                for (int i = 0; i < mFilmDetectionInfoBean.getDataList().size(); i++) {
                                    if (mFilmDetectionInfoBean.getDataList().get(i).getBodyForm().equals(bodyForm)) {
                                        mFilmDetectionInfoBean.getDataList().get(i).setCarBaseImagePath(photoPath);
                                    }
                                }
                                if (!TextUtils.isEmpty(feWeight) && !TextUtils.isEmpty(seriesNameCH)) {
                                    mFilmDetectionInfoBean.setCarSeriesId(feWeight);
                                    mFilmDetectionInfoBean.setSeriesNameCH(seriesNameCH);
                                    List<FilmDetectionInfoBean.DataBean.NewSeriesBean> series = mFilmDetectionInfoBean.getSeries();
                                    // Stored server series data replaces the first series entry,
                                    // when getSeries() has one.
                                    if (series != null && series.size() > 0) {
                                        series.get(0).setSeriesId(feWeight);
                                        series.get(0).setSeriesNameCH(seriesNameCH);
                                    }
                                }
                            }
                            // A customize block with getD() of zero or more marks the film as
                            // already uploaded, and marking is unlocked in enabled mode.
                            if (mFilmPointDataBean.getDeviceData() != null
                                    && mFilmPointDataBean.getDeviceData().getCustomize() != null && mFilmPointDataBean.getDeviceData().getCustomize().getD() >= 0) {
                                mFilmDetectionInfoBean.setUploadFilm(true);
                                setUpFilmImportConfig();
                                if (!isDisable) {
                                    film_detection_ftl.setSignSwitch(true);
                                    film_detection_ftl.setCarTypeSelecterListener(null);
                                }

                            }
                            showFilmDetectionView(FilmDetectionActivity.this, R.mipmap.loading_default_img,
                                    photoPath, film_detection_ftl);
                            showFilmCircleView(mItemsBeans);

                            FilmPointDataBean.DataBean.DeviceDataBean mDeviceData = mFilmPointDataBean.getDeviceData();
                            if (mDeviceData != null) {
                                // The qualified name is needed because a local variable named
                                // bodyForm shadows the field in this callback.
                                FilmDetectionActivity.this.bodyForm = mDeviceData.getBodyForm();
                                // A series id of "0" is not stored; in that case the labels, saved
                                // series and connect button stay as they were.
                                if (mDeviceData.getSeriesId() != null && !mDeviceData.getSeriesId().equals("0")) {
                                    filmDetectionModel.setCarSeriesId("" + mDeviceData.getSeriesId());
                                    filmDetectionModel.setSeriesNameCH(mDeviceData.getSeriesNameCH());

                                    if (!TextUtils.isEmpty(mDeviceData.getSeriesNameCH())) {
                                        social_filmdetect_carmodel_et.setText(mDeviceData.getSeriesNameCH());
                                        mCarType.setText(mDeviceData.getSeriesNameCH());
                                    }
                                    // The saved series replaces the bean's series list with one
                                    // entry using brand id "0" and an empty brand name.
                                    saveUserSelectCarSeries(mDeviceData.getSeriesNameCH(), mDeviceData.getSeriesId(), "0", "");
                                    if (!isDisable) {
                                        mBtnFilmConnect.setClickable(true);
                                        mBtnFilmConnect.setBackgroundResource(R.drawable.new_one_next_round);
                                        mBtnFilmConnect.setTextColor(Color.parseColor("#ffffff"));
                                    }
                                }
                                // Selects the saved body form in the drop-down, then applies the
                                // saved point states to its items and redraws the markers.
                                setFilmFilterChecked(mDeviceData);

                                FilmPointDataBean.DataBean.DeviceDataBean.CustomizeBean mCustomizeBean = mDeviceData.getCustomize();

                                setFilmPointChecked(mCustomizeBean);
                            }


                        } else {
                            // With no saved data, the server's base image is drawn if the
                            // body-form lookup found one.
                            if (TextUtils.isEmpty(carBaseImagePath))
                                return;

                            showFilmDetectionView(FilmDetectionActivity.this, R.mipmap.loading_default_img,
                                    carBaseImagePath, film_detection_ftl);
                            showFilmCircleView(mItemsBeans);
                        }
                    }

                    @Override
                    public void onCallBackResultFailure(String errorCode) {
                        // Only the listed film types draw the first body form's image and show the
                        // error; other types return silently.
                        if (TextUtils.isEmpty(mFilmType)
                                || !(mFilmType.equals("2") || mFilmType.equals("3") || mFilmType.equals("5-9") || mFilmType.equals("5") || mFilmType.equals("4") || mFilmType.equals("8")))
                            return;

                        showFilmDetectionView(FilmDetectionActivity.this, R.mipmap.loading_default_img,
                                mFilmDetectionInfoBean.getDataList().get(0).getCarBaseImagePath(), film_detection_ftl);
                        showFilmCircleView(mItemsBeans);

                        RingCarBlackToastUtils.show(FilmDetectionActivity.this, errorCode);

                        if (!(mNewSeriesBeans == null || mNewSeriesBeans.size() <= 0)) {

                            // Repeats the first-import lock used after the body-form fetch, as the
                            // failed fetch gives no upload state.
                            if (!isDisable && isEnableFirstFilmImport == 1 && !mFilmType.equals("5")) {

                                film_detection_ftl.setSignSwitch(false);
                                film_detection_ftl.setCarTypeSelecterListener(new FilmTagLayout.onNoCarTypeSelecterListener() {
                                    @Override
                                    public void onNoCarTypeSelected() {
                                        isNotImportFilm = true;
                                        DialogUtils.showFirstFilmImportTips(FilmDetectionActivity.this, "首次漆膜检测，请连接漆膜仪导入数据，暂不支持手动点选");
                                    }
                                });
                            }
                        } else {
                            if (isDisable)
                                return;
                            RingCarBlackToastUtils.show(FilmDetectionActivity.this, "请选择车辆型号");
                        }
                    }
                });
    }


    /**
     * Locks manual marking with the first-import message when nothing is uploaded yet, the screen
     * is enabled, the first-import flag is 1 and the film type is not "5".
     */
    private void setUpFilmImportConfig() {
        if (!mFilmDetectionInfoBean.isUploadFilm() && !isDisable && isEnableFirstFilmImport == 1 && !"5".equals(mFilmType)) {

            film_detection_ftl.setSignSwitch(false);
            film_detection_ftl.setCarTypeSelecterListener(new FilmTagLayout.onNoCarTypeSelecterListener() {
                @Override
                public void onNoCarTypeSelected() {
                    DialogUtils.showFirstFilmImportTips(FilmDetectionActivity.this, "首次漆膜检测，请连接漆膜仪导入数据，暂不支持手动点选");
                }
            });
        }

    }

    /*****在线点位*/

    private void saveUserSelectCarSeries(String mSeriesNameCH, String mSeriesId, String mBrandId, String mBrandNameCH) {
        // Leaves exactly one series entry in the bean; an existing list is cleared and reused, a
        // null one is replaced by a new list.
        if (mFilmDetectionInfoBean.getSeries() == null) {
            List<FilmDetectionInfoBean.DataBean.NewSeriesBean> series = new ArrayList<>();
            FilmDetectionInfoBean.DataBean.NewSeriesBean newSeriesBean = new FilmDetectionInfoBean.DataBean.NewSeriesBean();
            newSeriesBean.setSeriesId(mSeriesId);
            newSeriesBean.setSeriesNameCH(mSeriesNameCH);

            newSeriesBean.setBrandId(mBrandId);
            newSeriesBean.setBrandNameCH(mBrandNameCH);
            series.add(newSeriesBean);
            mFilmDetectionInfoBean.setSeries(series);
        } else {
            mFilmDetectionInfoBean.getSeries().clear();
            FilmDetectionInfoBean.DataBean.NewSeriesBean newSeriesBean = new FilmDetectionInfoBean.DataBean.NewSeriesBean();
            newSeriesBean.setSeriesId(mSeriesId);
            newSeriesBean.setSeriesNameCH(mSeriesNameCH);
            newSeriesBean.setBrandNameCH(mBrandNameCH);
            newSeriesBean.setBrandId(mBrandId);
            mFilmDetectionInfoBean.getSeries().add(newSeriesBean);
        }
    }

    /**
     * 引导页的车身规格下拉列表
     *
     * @param dataList
     */
    private void setFilmDetectionFilterInfo(final List<FilmDetectionInfoBean.DataBean.DataListBean> dataList) {
        // Fills the drop-down with every body-form name and wires both the drop-down and the
        // choice dialog to switch body forms. The listeners keep the list passed in, so later
        // edits to that list are seen.
        if (dataList == null || dataList.size() == 0)
            return;
        drop_down_list_view = (XCDropDownListView) findViewById(R.id.drop_down_list_view);
        final ArrayList<String> spinnerData = new ArrayList<String>();
        for (int j = 0; j < dataList.size(); j++) {
            spinnerData.add(dataList.get(j).getBodyFormName());
        }
        drop_down_list_view.setItemsData(spinnerData);
        drop_down_list_view.setDropDownListInterface(new XCDropDownListView.IDropDownList() {
            @Override
            public void getDropDownListSelectData(String content, int position) {
                // Matching is by display name; an empty name never matches, and when names repeat
                // each match is applied in turn and the last wins.
                for (int k = 0; k < dataList.size(); k++) {
                    String bodyFormName = dataList.get(k).getBodyFormName();
                    if (!TextUtils.isEmpty(content) && !TextUtils.isEmpty(bodyFormName) &&
                            bodyFormName.equals(content)) {
                        bodyForm = dataList.get(k).getBodyForm();
                        String carBaseImagePath = dataList.get(k).getCarBaseImagePath();
                        mItemsBeans = dataList.get(k).getItems();
                        setFilmDetectionGridInfo(mItemsBeans);
                        // 显示车的轮廓图和漆膜图
                        showFilmDetectionView(FilmDetectionActivity.this, R.mipmap.loading_default_img,
                                carBaseImagePath, film_detection_ftl);
                        showFilmCircleView(mItemsBeans);
                    }
                }
            }
        });
        /**车型信息 dialog*/
        pickerViewUtils = new PickerViewUtils(this);
        social_filmdetect_cartype_cl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // In view-only mode the body-form dialog does not open.
                if (isDisable)
                    return;

                // Rows are rebuilt on every open so that only the displayed body form is marked
                // chosen.
                carTypeDialogData.clear();
                for (int j = 0; j < dataList.size(); j++) {
                    CarInfoDialogBean carInfoDialogBean = new CarInfoDialogBean();
                    carInfoDialogBean.setContent(dataList.get(j).getBodyFormName());
                    if (!TextUtils.isEmpty(social_filmdetect_cartype_et.getText().toString()) && social_filmdetect_cartype_et.getText().toString().equals(dataList.get(j).getBodyFormName())) {
                        carInfoDialogBean.setChoose(true);
                    } else {
                        carInfoDialogBean.setChoose(false);
                    }
                    carTypeDialogData.add(carInfoDialogBean);
                }
                CarInfoDialogUtils.getInstance().showChooseDialog(FilmDetectionActivity.this, "选择车身规格", carTypeDialogData, true, new CarInfoDialogListAdapter.InterfaceContentGoBack() {
                    @Override
                    public void contentBack(CarInfoDialogBean carInfoDialogBeanResponse) {

                        social_filmdetect_cartype_et.setText(carInfoDialogBeanResponse.getContent());
                        for (int k = 0; k < dataList.size(); k++) {
                            String bodyFormName = dataList.get(k).getBodyFormName();
                            if (!TextUtils.isEmpty(carInfoDialogBeanResponse.getContent()) && !TextUtils.isEmpty(bodyFormName) &&
                                    bodyFormName.equals(carInfoDialogBeanResponse.getContent())) {
                                bodyForm = dataList.get(k).getBodyForm();
                                String carBaseImagePath = dataList.get(k).getCarBaseImagePath();
                                mItemsBeans = dataList.get(k).getItems();
                                setFilmDetectionGridInfo(mItemsBeans);
                                // 显示车的轮廓图和漆膜图
                                showFilmDetectionView(FilmDetectionActivity.this, R.mipmap.loading_default_img,
                                        carBaseImagePath, film_detection_ftl);
                                showFilmCircleView(mItemsBeans);
                            }
                        }

                    }
                });

            }
        });
    }

    /**
     * 根据外盖信息点设置每个点位上的颜色情况， 并赋值数值
     *
     * @param mItemsBeans
     */
    private void setFilmDetectionGridInfo(List<FilmDetectionInfoBean.DataBean.DataListBean.ItemsBean> mItemsBeans) {
        // A null or empty point list leaves the previous grid adapter in place.
        if (mItemsBeans == null || mItemsBeans.size() == 0)
            return;
        FilmDetectionBaseAdapter filmDetectionbackAdapter = new FilmDetectionBaseAdapter(
                this, mItemsBeans);
        film_detection_bgv.setAdapter(filmDetectionbackAdapter);
    }

    /**
     * 设置漆膜层占满屏幕的宽和高
     */
    private void setFilmDetectionLayoutSize() {
        // Height is width scaled by 650/600 with integer division: a 1080 px wide screen gives
        // 1080*650/600 = 1170.
        viewWidth = DeviceUtils.getScreenWidth(FilmDetectionActivity.this);
        viewHeight = viewWidth * 650 / 600;
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(viewWidth, viewHeight);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        film_detection_ftl.setLayoutParams(lp);
    }

    /**
     * 显示异常情况View
     */
    public void showNodatePage(boolean isShow) {
        // Shows the empty page, disables the body-form and device controls, and makes reload call
        // requestFilmInfoApi again.
        if (isShow) {
            drop_down_list_view.setEnabled(false);
            mCarTypeLayout.setClickable(false);
            mBtnFilmConnect.setEnabled(false);
            mBtnFilmConnectImport.setEnabled(false);
            checkEmptyViewLayout.setVisibility(View.VISIBLE);
            checkEmptyViewLayout.requestLayout();
            checkEmptyReload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        requestFilmInfoApi();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            // Controls are re-enabled only when a film type is given and is not "3", "6" or "7";
            // in those types they stay disabled.
            if (!TextUtils.isEmpty(mFilmType) &&
                    !mFilmType.equals("3") && !mFilmType.equals("6") && !mFilmType.equals("7")) {
                drop_down_list_view.setEnabled(true);
                mCarTypeLayout.setClickable(true);
                mBtnFilmConnectImport.setEnabled(true);
                mBtnFilmConnect.setEnabled(true);
            }
            checkEmptyViewLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 保存漆膜信息
     */
    private void saveFilmInfo() {
        // Copies the model's series id, name and device type, plus overlaps, into the bean; a null
        // device type is stored as an empty string.
        if (mFilmDetectionInfoBean != null) {
            mFilmDetectionInfoBean.setOverlaps(overlaps);
            mFilmDetectionInfoBean.setCarSeriesId(filmDetectionModel.getCarSeriesId());
            if (filmDetectionModel.getDeviceType() != null) {
                mFilmDetectionInfoBean.setDeviceType(filmDetectionModel.getDeviceType());
            } else {
                mFilmDetectionInfoBean.setDeviceType("");
            }
            mFilmDetectionInfoBean.setSeriesNameCH(filmDetectionModel.getSeriesNameCH());
        }
    }

    /**
     * Back steps through the layers: offline or guide page closes the screen, the online page
     * returns to the result layer and unregisters the receiver, the result layer returns to the
     * guide page.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (KeyEvent.KEYCODE_BACK == event.getKeyCode()) {
                if (!CoreRetrofitNetworkUtil.isNetworkAvailable(this)) {
                    finish();
                } else if (film_detect_prelayout.getVisibility() == View.VISIBLE) {
                    HashMap<String, String> hashMap = new HashMap<>();
                    hashMap.put("back", "phone_back");
                    hashMap.put("reportCode", reportCode);
                    hashMap.put("appCode", CypAppUtils.getAppCode());
                    SocialdDetectionPoints.uploadLogWithTypeId(FilmDetectionActivity.this, "CHECK_SECOND_PAINT_BACK", hashMap);
                    // The guide-page exit logs a back event tagged phone_back before closing.
                    finish();
                } else if (film_two_on_line_layout.getVisibility() == View.VISIBLE) {
				     /*
					 * 如果在线下载正在进行，两层界面返回到第一层界面，并解绑蓝牙服务
					 */
                    film_two_on_line_layout.setVisibility(View.GONE);
                    // Leaving the online page stops device callbacks; readings collected so far
                    // stay in the model and the saved draft.
                    film_detect_prelayout.setVisibility(View.GONE);
                    film_detection_layout.setVisibility(View.VISIBLE);
                    DeviceCheckCore.getDeviceCheckCore().unrigsterRevicer(FilmDetectionActivity.this);

                }else{
                    HashMap<String, String> hashMap = new HashMap<>();
                    hashMap.put("back", "phone_back");
                    hashMap.put("reportCode", reportCode);
                    hashMap.put("appCode", CypAppUtils.getAppCode());
                    SocialdDetectionPoints.uploadLogWithTypeId(FilmDetectionActivity.this, "CHECK_SECOND_PAINT_NEXT_BACK", hashMap);
                    film_detect_prelayout.setVisibility(View.VISIBLE);
                }
                return true;
            }
        }

        // Returns true for every key event, back or not, so none is passed to default handling.
        return true;
    }

    /**
     * @param context
     * @param resId        --图片资源Id
     * @param imageUrl     --图片地址
     * @param filmCLayout- -图片展示载体
     */
    public void showFilmDetectionView(Context context, int resId,
                                      String imageUrl, final RelativeLayout filmCLayout) {
        // Sets the car image as the container's background; markers must be drawn after this call
        // because it removes every child view first.
        if (filmCLayout == null) {
            return;
        }
        filmCLayout.removeAllViews();
        RequestOptions mRequestOptions = new RequestOptions();
        mRequestOptions.error(resId);
        // Memory and disk caching are off, so each call fetches the image again rather than
        // reusing a cached copy.
        mRequestOptions.skipMemoryCache(true);
        mRequestOptions.diskCacheStrategy(DiskCacheStrategy.NONE);
        mRequestOptions.placeholder(resId);
        Glide.with(context).load(imageUrl).apply(mRequestOptions).into(new SimpleTarget<Drawable>() {
            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                // On failure the error drawable, which is resId, becomes the background.
                filmCLayout.setBackgroundDrawable(errorDrawable);
            }

            @Override
            public void onResourceReady(Drawable resource, @Nullable Transition<? super Drawable> transition) {
                filmCLayout.setBackground(resource);
            }
        });

    }

    /**
     * 在漆膜图上显示点位
     */
    private void showFilmCircleView(List<FilmDetectionInfoBean.DataBean.DataListBean.ItemsBean> mItemsBeans) {
        // Nothing is drawn for a null or empty list; otherwise markers are placed using the sizes
        // from setFilmDetectionLayoutSize.
        if (mItemsBeans == null || mItemsBeans.size() == 0)
            return;
        film_detection_ftl.addFilmItem(mItemsBeans, viewWidth, viewHeight);
    }

    /**
     * View-only setup: disables the drop-down, marking, connect button and model selector, and
     * shows the result layer directly.
     */
    private void setSeeFilmViewStatus() {
        drop_down_list_view.setEnabled(false);
        film_detection_ftl.setSignSwitch(false);
        mBtnFilmConnect.setEnabled(false);
        mCarTypeLayout.setClickable(false);

        film_detection_layout.setVisibility(View.VISIBLE);
        film_two_on_line_layout.setVisibility(View.GONE);
    }

    /**
     * Finds the body form with the saved code, selects it in the drop-down, rebinds the filter and
     * grid, and makes its points the current list.
     */
    private void setFilmFilterChecked(FilmPointDataBean.DataBean.DeviceDataBean mDeviceData) {
        if (mDeviceData == null)
            return;
        String bodyForm = mDeviceData.getBodyForm();
        if (mFilmDetectionInfoBean == null)
            return;

        List<FilmDetectionInfoBean.DataBean.DataListBean> dataList = mFilmDetectionInfoBean.getDataList();
        if (dataList == null || dataList.size() == 0)
            return;
        for (int i = 0; i < dataList.size(); i++) {
            String bodyFormName = dataList.get(i).getBodyForm();

            if (!TextUtils.isEmpty(bodyForm) && !TextUtils.isEmpty(bodyFormName) &&
                    bodyForm.equals(bodyFormName)) {
                XCDropDownListView.setSelectPosition(i);
                setFilmDetectionFilterInfo(dataList);
                mItemsBeans = dataList.get(i).getItems();
                setFilmDetectionGridInfo(mItemsBeans);
                // Stops at the first matching body form.
                break;
            }
        }
    }

    /**
     * The model applies the saved point states to the current items, then the markers are redrawn;
     * a null block or list skips both.
     */
    private void setFilmPointChecked(FilmPointDataBean.DataBean.DeviceDataBean.CustomizeBean mCustomizeBean) {
        if (mCustomizeBean == null)
            return;
        if (mItemsBeans == null)
            return;
        filmDetectionModel.setFilmPointChecked(mItemsBeans, mCustomizeBean);
        showFilmCircleView(mItemsBeans);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * The model is a singleton that outlives this screen, so it is reset here along with the bus
     * and device unregistering.
     */
    @Override
    public void onDestroy() {
        RxBus2.get().unregister(this);
        if (filmDetectionModel != null) {
            filmDetectionModel.resetFilmDetection();
        }
        DeviceCheckCore.getDeviceCheckCore().unrigsterRevicer(this);
        super.onDestroy();
    }

    /**
     * Handles a car series chosen elsewhere; only events with id 31012 and a sub-series name are
     * applied.
     */
    @Subscribe
    public void onRxBusFilmCarTypeEvent(CloudCheckFilmDetectionEvent cloudCheckFilmDetectionEvent) {
        if (cloudCheckFilmDetectionEvent != null) {
            if (cloudCheckFilmDetectionEvent.getId() != null && cloudCheckFilmDetectionEvent.getId() == 31012) {
                if (cloudCheckFilmDetectionEvent.getSubSeriesNameCH() != null) {
                    social_filmdetect_carmodel_et.setText(cloudCheckFilmDetectionEvent.getBrandName() + cloudCheckFilmDetectionEvent.getSubSeriesNameCH());
                    mCarType.setText(cloudCheckFilmDetectionEvent.getBrandName() + cloudCheckFilmDetectionEvent.getSubSeriesNameCH());
                    isSwitchCarType = true;
                    isHaveBrand = true;
                    // A new series clears the applied-data flag, so submission needs point
                    // colours, a body-form change or a new import.
                    isUpLoadDeviceFilmMessage = false;
                    // If nothing is uploaded yet, the first-import lock may apply; otherwise
                    // marking is unlocked.
                    if (!mFilmDetectionInfoBean.isUploadFilm()) {

                        if (!isDisable && isEnableFirstFilmImport == 1 && !mFilmType.equals("5")) {

                            film_detection_ftl.setSignSwitch(false);
                            film_detection_ftl.setCarTypeSelecterListener(new FilmTagLayout.onNoCarTypeSelecterListener() {
                                @Override
                                public void onNoCarTypeSelected() {
                                    DialogUtils.showFirstFilmImportTips(FilmDetectionActivity.this, "首次漆膜检测，请连接漆膜仪导入数据，暂不支持手动点选");
                                }
                            });
                        }
                    } else {
                        film_detection_ftl.setSignSwitch(true);
                        film_detection_ftl.setCarTypeSelecterListener(null);
                    }

                    mBtnFilmConnect.setClickable(true);
                    mBtnFilmConnect.setBackgroundResource(R.drawable.new_one_next_round);
                    mBtnFilmConnect.setTextColor(Color.parseColor("#ffffff"));

                    saveUserSelectCarSeries(cloudCheckFilmDetectionEvent.getSubSeriesNameCH(),
                            cloudCheckFilmDetectionEvent.getSubSeriesId(), cloudCheckFilmDetectionEvent.getBrandId(), cloudCheckFilmDetectionEvent.getBrandName());

                    // A sub-series id of "0" is not stored as the series id, while the brand and
                    // series name still are.
                    if (cloudCheckFilmDetectionEvent.getSubSeriesId() != null && !cloudCheckFilmDetectionEvent.getSubSeriesId().equals("0")) {
                        filmDetectionModel.setCarSeriesId("" + cloudCheckFilmDetectionEvent.getSubSeriesId());
                    }
                    filmDetectionModel.setSeriesNameCH(cloudCheckFilmDetectionEvent.getBrandName() + cloudCheckFilmDetectionEvent.getSubSeriesNameCH());

                    // With a device type set, the points are uploaded again so the image matches
                    // the new series.
                    if (!TextUtils.isEmpty(filmDetectionModel.getDeviceType())) {
                        getNewFilmMessageImage();
                    }

                }
            }
        }

    }


    /**
     * Toolbar back works like the back key, with double-click protection and logs tagged top_left.
     */
    @Override
    public void onClickToolbarLeft() {
        if (DisplayUtil.isFastDoubleClick())
            return;
        if (!CoreRetrofitNetworkUtil.isNetworkAvailable(this)) {
            finish();
        } else if (film_detect_prelayout.getVisibility() == View.VISIBLE) {
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("back", "top_left");
            hashMap.put("reportCode", reportCode);
            hashMap.put("appCode", CypAppUtils.getAppCode());
            SocialdDetectionPoints.uploadLogWithTypeId(FilmDetectionActivity.this, "CHECK_SECOND_PAINT_BACK", hashMap);
            finish();
        } else if (film_two_on_line_layout.getVisibility() == View.VISIBLE) {
            /*
             * 如果在线下载正在进行，两层界面返回到第一层界面，并解绑蓝牙服务
             */
            film_two_on_line_layout.setVisibility(View.GONE);
            film_detect_prelayout.setVisibility(View.GONE);
            film_detection_layout.setVisibility(View.VISIBLE);
            DeviceCheckCore.getDeviceCheckCore().unrigsterRevicer(FilmDetectionActivity.this);

        }else{
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("back", "top_left");
            hashMap.put("reportCode", reportCode);
            hashMap.put("appCode", CypAppUtils.getAppCode());
            SocialdDetectionPoints.uploadLogWithTypeId(FilmDetectionActivity.this, "CHECK_SECOND_PAINT_NEXT_BACK", hashMap);
            film_detect_prelayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClickToolbarRightText() {
    }

    /**
     * The right toolbar icon brings the guide page back.
     */
    @Override
    public void onClickToolbarRightIcon() {
        film_detect_prelayout.setVisibility(View.VISIBLE);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request code 33333 is passed to the device core.
        if (requestCode == 33333
                && resultCode == Activity.RESULT_OK) {
            DeviceCheckCore.getDeviceCheckCore().initBlueTooth(requestCode, resultCode, data);
        }

    }

    /**
     * @param activity
     * @param vin
     * @param reportCode
     * @param mFilmType
     */
    public static void startIntentFilmDetectionActivity(Activity activity, String vin, String reportCode, String mFilmType, int isEnableFirstFilmImport) {
        // The bundle keys here must match those read in initFilm.
        Intent intent = new Intent(activity, FilmDetectionActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("vin", vin);
        bundle.putString("reportCode", reportCode);
        bundle.putString("filmType", mFilmType);
        bundle.putInt("filmFirstFlag", isEnableFirstFilmImport);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * 判断所有数据是否都没有选择
     */
    private boolean isAllFalse() {
        // Returns true for a null or empty list, and false as soon as one point is chosen.
        if (mItemsBeans != null && mItemsBeans.size() > 0) {
            for (int i = 0; i < mItemsBeans.size(); i++) {
                if (mItemsBeans.get(i).isChoose()) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 切换了车身规格时，将原先选中的车身规格还原为备份的点位数据
     */
    private void switchCarAppearanceAndSubmit() {
        // Restores the server copy of the previously recorded body form's points when the
        // drop-down shows another body form. Nothing happens if there is no bean or the selection
        // has not changed.
        if (mFilmDetectionInfoBean == null
                || drop_down_list_view.getDropDownListtextTv().getText().toString().equals(mDropDownLVSelectContent))
            return;
        for (int i = 0; i < mFilmDetectionInfoBean.getDataList().size(); i++) {
            if (!mFilmDetectionInfoBean.getDataList().get(i).getBodyFormName().equals(mDropDownLVSelectContent))
                continue;
            // This indexes the copy list with the dataList index; the copy holds one entry per
            // body form.
            FilmDetectionInfoBean.DataBean.DataListBean copyBean = mFilmDetectionInfoBean.getDataCopyList().get(i);
            FilmDetectionInfoBean.DataBean.DataListBean dataListBean = new FilmDetectionInfoBean.DataBean.DataListBean();
            List<FilmDetectionInfoBean.DataBean.DataListBean.ItemsBean> itemsBeanList = new ArrayList<>();
            if (copyBean.getItems() != null && copyBean.getItems().size() > 0) {
                for (int k = 0; k < copyBean.getItems().size(); k++) {
                    FilmDetectionInfoBean.DataBean.DataListBean.ItemsBean itemsBean = new FilmDetectionInfoBean.DataBean.DataListBean.ItemsBean();
                    itemsBean.setPointRepairType(copyBean.getItems().get(k).getPointRepairType());
                    itemsBean.setPointNumber(copyBean.getItems().get(k).getPointNumber());
                    itemsBean.setPointName(copyBean.getItems().get(k).getPointName());
                    itemsBean.setPointColourValue(copyBean.getItems().get(k).getPointColourValue());
                    itemsBean.setPointCode(copyBean.getItems().get(k).getPointCode());
                    itemsBean.setCheckItemCode(copyBean.getItems().get(k).getCheckItemCode());
                    itemsBean.setAxisY(copyBean.getItems().get(k).getAxisY());
                    itemsBean.setAxisX(copyBean.getItems().get(k).getAxisX());
                    itemsBeanList.add(itemsBean);
                }
            }
            dataListBean.setItems(itemsBeanList);
            dataListBean.setBodyFormName(copyBean.getBodyFormName());
            dataListBean.setBodyForm(copyBean.getBodyForm());
            dataListBean.setCarBaseImagePath(copyBean.getCarBaseImagePath());
            // A fresh entry replaces the edited one, so later changes to the restored points do
            // not change the copy list.
            mFilmDetectionInfoBean.getDataList().set(i, dataListBean);
        }
        // The filter is rebuilt so the drop-down and dialog reflect the restored list.
        setFilmDetectionFilterInfo(mFilmDetectionInfoBean.getDataList());
    }

    /**
     * 更新漆膜数据
     */
    private void updateFilmData(final boolean isToast, final boolean isOnline) {
        // Film types "3", "5-9" and "8" close the screen without uploading.
        if (!TextUtils.isEmpty(mFilmType) && (mFilmType.equals("3") || mFilmType.equals("5-9") || mFilmType.equals("8"))) {
            finish();
        } else {
            // With no points or nothing changed, the screen closes only when no toast is
            // requested; with a toast it stays open.
            if (mItemsBeans == null || mItemsBeans.size() <= 0 || !checkUserOption()) {
                if (!isToast) {
                    finish();
                }
            } else {
                // The loading dialog is shown only for a user-started submit (isToast true).
                if (isToast) {
                    mCypLoadingDialog = DialogUtils.showLoadingDialog(this,
                            getString(R.string.check_common_upload_loading));
                }

                JSONObject mUpLoadFilmJSONObjectData = filmDetectionModel.setUpLoadFilmJSONObjectData(reportCode, bodyForm, mItemsBeans);
                if (mUpLoadFilmJSONObjectData != null) {
                    filmDetectionModel.upLoadFilmInfo(this, mUpLoadFilmJSONObjectData, new ICommonDataCallBack() {
                        @Override
                        public void onSuccess(Object data) {

                            if (isToast) {
                                HashMap<String, String> hashMap = new HashMap<>();
                                hashMap.put("isSubmit", "yes");
                                hashMap.put("reportCode", reportCode);
                                hashMap.put("appCode", CypAppUtils.getAppCode());
                                SocialdDetectionPoints.uploadLogWithTypeId(FilmDetectionActivity.this, "CHECK_SECOND_PAINT_NEXT_SUBMIT", hashMap);
                            }


                            FilmDetectionUpLoadResultBean.DataBean dataBean = (FilmDetectionUpLoadResultBean.DataBean) data;

                            LogComUtil.i("FilmDetectionActivity->", dataBean + "");

                            String photoPath = dataBean.getPhotoPath();
                            if (!TextUtils.isEmpty(photoPath)) {
                                // A non-null device type marks the film as uploaded before the new
                                // image path is stored on the selected body form.
                                if (filmDetectionModel.getDeviceType() != null) {
                                    mFilmDetectionInfoBean.setUploadFilm(true);
                                }
                                List<FilmDetectionInfoBean.DataBean.DataListBean> dataList = mFilmDetectionInfoBean.getDataList();
                                dataList.get(XCDropDownListView.getSelectPosition()).setCarBaseImagePath(photoPath);
                            }


                            if (isToast) {
                                if (mCypLoadingDialog != null && mCypLoadingDialog.isShowing()) {
                                    mCypLoadingDialog.dismiss();
                                }
                                if (!TextUtils.isEmpty(photoPath)) {
                                    // On success, parents are told the film step finished through
                                    // the bus.
                                    ChildSubmitToParentEvent cloudCheckReportEvent = new ChildSubmitToParentEvent(FlagBase.FILM_FINISHED_FLAG, true);
                                    RxBus2.get().post(cloudCheckReportEvent);

                                    // The online draft for this report is overwritten with an
                                    // empty string, so getDraft restores nothing afterwards.
                                    SharedPrefersUtils.putValue(FilmDetectionActivity.this, "online_json/" + reportCode, "");
                                    RingCarBlackToastUtils.show(FilmDetectionActivity.this, "提交成功！");

                                    // With isOnline true the screen stays open after a successful
                                    // submit.
                                    if (!isOnline) {
                                        finish();
                                    }
                                } else {
                                    RingCarBlackToastUtils.show(FilmDetectionActivity.this, "生成漆膜图异常！");
                                }
                            } else {
                                // A silent upload closes the screen whatever the returned photo
                                // path.
                                finish();
                            }

                        }

                        @Override
                        public void onFailure(String errorCode, Exception e) {

                            if (isToast) {
                                HashMap<String, String> hashMap = new HashMap<>();
                                hashMap.put("isSubmit", "no");
                                hashMap.put("reportCode", reportCode);
                                hashMap.put("appCode", CypAppUtils.getAppCode());
                                SocialdDetectionPoints.uploadLogWithTypeId(FilmDetectionActivity.this, "CHECK_SECOND_PAINT_NEXT_SUBMIT", hashMap);
                            }
                            // A user-started submit shows the error code, or a generic message
                            // when it is empty; a silent upload closes the screen.
                            if (isToast) {
                                if (mCypLoadingDialog != null && mCypLoadingDialog.isShowing()) {
                                    mCypLoadingDialog.dismiss();
                                }
                                if (TextUtils.isEmpty(errorCode)) {
                                    RingCarBlackToastUtils.show(FilmDetectionActivity.this, "提交异常！");
                                } else {
                                    RingCarBlackToastUtils.show(FilmDetectionActivity.this, errorCode);
                                }
                            } else {
                                finish();
                            }
                        }
                    });
                }
            }
        }

    }

    /*
     * 设置“连接漆膜仪”按钮与导入按钮的可见性
     */
    private void showConnectBtn(int Visibility1, int Visibility2) {
        // The first argument sets the connect button's visibility and the second the import
        // button's; the connect label is reset each time.
        mBtnFilmConnect.setText("连接漆膜仪");
        mBtnFilmConnect.setVisibility(Visibility1);
        mBtnFilmConnectImport.setVisibility(Visibility2);
    }

    /**
     * 初始化漆膜检测界面、变量及入参
     */
    private void initFilm() {
        // Takes the shared model and sets its default device type, so the device type is non-empty
        // until something changes it.
        filmDetectionModel = FilmDetectionModel.getInstance();
        filmDetectionModel.setDeviceType("DF3000");

        // The part names key overlaps; each key starts with an empty value from
        // initDetectFilmData.
        parts = getResources().getStringArray(R.array.check_film_parts);
        overlaps = new HashMap<>();

        setRightViewStatus(false);
        initDetectFilmData();
        mDetectTips.setText(R.string.check_film_detection_tips);

        // The connecting dialog is built once here and reused by every connection attempt.
        mBlueToothDialog = blueToothConnectDialog(getString(R.string.check_film_blue_tooth_connecting));

        // A leading asterisk is added to both labels and formatted with SpannableUtil.posHigh.
        String mSocialfilmDetectCardModel = "*" + social_filmdetect_carmodel_tv.getText();
        social_filmdetect_carmodel_tv.setText(SpannableUtil.posHigh(mSocialfilmDetectCardModel));

        String mSocialDetectCardType = "*" + social_filmdetect_cartype_tv.getText();
        social_filmdetect_cartype_tv.setText(SpannableUtil.posHigh(mSocialDetectCardType));

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            vin = bundle.getString("vin");
            reportCode = bundle.getString("reportCode");
            mFilmType = bundle.getString("filmType");
            // When the key is missing, getInt returns 0, so the first-import lock stays off.
            isEnableFirstFilmImport = bundle.getInt("filmFirstFlag");
            film_detection_ftl.setFilmType(mFilmType);
        }

        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("reportCode", reportCode);
        hashMap.put("appCode", CypAppUtils.getAppCode());
        SocialdDetectionPoints.uploadLogWithTypeId(FilmDetectionActivity.this, "CHECK_SECOND_PAINT_ENTRY", hashMap);


        // Film types "3", "6" and "7" enter view-only mode before loading. Type "5" and the others
        // load the same data, but the first-import lock is skipped for "5".
        if (!TextUtils.isEmpty(mFilmType) && (mFilmType.equals("3") || mFilmType.equals("6") || mFilmType.equals("7"))) {
            setRightViewStatus(false);
            isDisable = true;
            setSeeFilmViewStatus();
            requestFilmInfoApi();
        } else if (!TextUtils.isEmpty(mFilmType) && mFilmType.equals("5")) {
            setRightViewStatus(false);
            requestFilmInfoApi();
        } else {
            setRightViewStatus(false);
            initFilmInfo();
        }
        // The online layer starts hidden; only a type 4 connection shows it.
        film_two_on_line_layout.setVisibility(View.GONE);
    }

    private void initFilmInfo() {
        requestFilmInfoApi();
    }

    /**
     * Resets every part to an empty reading while keeping the same map object.
     */
    private void initDetectFilmData() {
        for (int i = 0; i < parts.length; i++) {
            overlaps.put(parts[i], "");
        }
    }

    /*****链上下载漆膜需要的存储*****/

    /**
     * 草稿
     */
    private void saveDraft() {
        // Stores the model's parts as JSON under a key made from the report code, so each report
        // keeps its own draft.
        HashMap<String, String> parts = filmDetectionModel.getParts();


        JSONObject mDraftJSON = new JSONObject(parts);
        SharedPrefersUtils.putValue(this, "online_json/" + reportCode, mDraftJSON.toString());
    }

    private void getDraft() {
        // An empty or missing draft leaves the model's parts unchanged.
        String onlineJson = SharedPrefersUtils.getValue(this, "online_json/" + reportCode, "");
        if (!TextUtils.isEmpty(onlineJson)) {
            HashMap<String, String> hashMap = FastJsonInstrumentation.parseObject(onlineJson, HashMap.class);
            filmDetectionModel.setParts(hashMap);
        }
    }

    /****链上下载漆膜需要的存储*****/
}
