/*
 * Runs a form for creating, modifying or viewing a vehicle valuation list: contact, region, report
 * or driving-license details, and photo categories in an expandable list. The vType extra picks
 * the mode: "1" asks the presenter for a photo template, while "2" and "3" query a saved list by
 * evaluationNo and fill the form, with "3" disabling it. Presenter callbacks, onActivityResult and
 * RxBus events store or edit the shared mValuationInfoBean that the adapter shows. Submitting runs
 * upLoadCheck, then either sends JSON from data() and imgJson() through upLoadForm or hands the
 * bean to the presenter.
 */
package com.velvimex.cypcloudcheck.checks.activity;

import android.app.Dialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.velvimex.core.base.common.CypGlobalBaseInfo;
import com.velvimex.core.base.modules.img.ImageHelper;
import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.core.base.rxbus2.annotation.Subscribe;
import com.velvimex.core.base.wintone.activitys.CameraActivity;
import com.velvimex.core.base.wintone.utils.Devcode;
import com.velvimex.cpycloudcheck.R;
import com.velvimex.socialdetection.basecomponents.basemvp.CypMvpBaseActivity;
import com.velvimex.socialdetection.basecomponents.dialog.DialogUtils;
import com.velvimex.socialdetection.basecomponents.interfaces.InterfaceManage;
import com.velvimex.socialdetection.basecomponents.utils.BitmapUtil;
import com.velvimex.socialdetection.basecomponents.utils.DisplayUtil;
import com.velvimex.socialdetection.basecomponents.utils.IntentUtil;
import com.velvimex.socialdetection.basecomponents.utils.MediaView;
import com.velvimex.socialdetection.basecomponents.utils.PathManagerBase;
import com.velvimex.socialdetection.basecomponents.utils.annotations.ViewInject;
import com.velvimex.socialdetection.basecomponents.view.BaseExpandableListView;
import com.velvimex.socialdetection.businesscomponents.api.URLBuilder;
import com.velvimex.socialdetection.checks.activity.DetectionLocationActivity;
import com.velvimex.socialdetection.checks.adapter.ValuationExpandableListAdapter;
import com.velvimex.socialdetection.checks.bean.RxBusTradingHallEvent;
import com.velvimex.socialdetection.checks.bean.ValuationInfoBean;
import com.velvimex.socialdetection.checks.contract.ValuationListContract;
import com.velvimex.socialdetection.checks.presenter.ValuationListPresenter;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*评估清单*/
public class ValuationListActivity extends CypMvpBaseActivity<ValuationListContract.View, ValuationListPresenter> implements ValuationListContract.View {
    @ViewInject(id = R.id.open_plat_form_header_back_ll)
    public LinearLayout open_plat_form_header_back_ll;//返回键
    @ViewInject(id = R.id.open_plat_form_header_title_tv)
    public TextView open_plat_form_header_title_tv;//标题
    @ViewInject(id = R.id.open_plat_form_person_edt)
    public EditText open_plat_form_person_edt;//联系人
    @ViewInject(id = R.id.open_plat_form_phone_edt)
    public EditText open_plat_form_phone_edt; // 联系人电话
    @ViewInject(id = R.id.open_plat_form_area_rl)
    public RelativeLayout open_plat_form_area_rl;//选择区域布局
    @ViewInject(id = R.id.open_plat_form_area_tv)
    public TextView open_plat_form_area_tv;//选择区域
    @ViewInject(id = R.id.open_plat_form_report_cb)
    public CheckBox open_plat_form_report_cb;//评估报告
    @ViewInject(id = R.id.open_plat_form_report_code_edt)
    public EditText open_plat_form_report_code_edt;//评估报告编码
    @ViewInject(id = R.id.open_plat_form_license_num_edt)
    public EditText open_plat_form_license_num_edt;//车牌号（评估报告有时的时候）
    @ViewInject(id = R.id.open_plat_form_frame_edt)
    public EditText open_plat_form_frame_edt;//车架
    @ViewInject(id = R.id.open_plat_form_no_report_layout)
    public LinearLayout open_plat_form_no_report_layout;//没有评估报告布局
    @ViewInject(id = R.id.open_plat_form_scan_driving_license_layout)
    public RelativeLayout open_plat_form_scan_driving_license_layout;//扫描行驶证
    @ViewInject(id = R.id.open_plat_form_show_driving_license_iv)
    public ImageView open_plat_form_show_driving_license_iv;//显示行驶证
    @ViewInject(id = R.id.open_plat_form_vin_edt)
    public EditText open_plat_form_vin_edt;//vin码
    @ViewInject(id = R.id.open_plat_form_brand_model_num_edt)
    public EditText open_plat_form_brand_model_num_edt;//品牌型号
    @ViewInject(id = R.id.open_plat_form_regist_date_edt)
    public TextView open_plat_form_regist_date_edt;//选择注册时间
    @ViewInject(id = R.id.open_plat_form_license_plate_edt)
    public EditText open_plat_form_license_plate_edt;//车牌号(没有评估报告时)
    @ViewInject(id = R.id.open_plat_form_engine_num_edt)
    public EditText open_plat_form_engine_num_edt;//发动机号
    @ViewInject(id = R.id.open_plat_form_use_nature_tv)
    public TextView open_plat_form_use_nature_tv;//选择使用性质
    @ViewInject(id = R.id.open_plat_form_offer_service_cb)
    public CheckBox open_plat_form_offer_service_cb;//供应服务
    @ViewInject(id = R.id.open_plat_form_offer_service_text_tv)
    public TextView open_plat_form_offer_service_text_tv;//供应服务文本
    @ViewInject(id = R.id.open_plat_form_photo_belv)
    public BaseExpandableListView open_plat_form_photo_belv;//列表
    @ViewInject(id = R.id.open_plat_form_upload_btn)
    public Button open_plat_form_upload_btn;//上传按钮
    @ViewInject(id = R.id.open_plat_form_yes_report_layout)
    public LinearLayout open_plat_form_yes_report_layout;//有评估报告
    @ViewInject(id = R.id.open_plat_form_dis_reason_ll)
    public LinearLayout open_plat_form_dis_reason_ll;//驳回原因
    @ViewInject(id = R.id.open_plat_form_dis_reason_tv)
    public TextView open_plat_form_dis_reason_tv;//驳回原因
    /**
     * One progress dialog, reused by every showProgress call during the photo download chain and
     * cancelled when the last download completes; it stays null until the first download starts.
     */
    private ProgressDialog mProgress;
    //进入类型，用vType判断，1：新建   2：修改    3：查看
    String vType;
    //委托单号
    String evaluationNo;
    /**
     * Extras returned by the region picker (request 10099); the province and city names and codes
     * are copied out of it into the four fields below.
     */
    private Bundle mLocaBundle;
    /**
     * Shared list data. It is set by showValuationInfo, showQueryValuationList and the 40012/40013
     * RxBus events, edited in place when a gallery photo is picked, and read by the upload paths.
     */
    private ValuationInfoBean.DataBean mValuationInfoBean;
    /**
     * Adapter for the photo list. Each showExpandList call rebuilds it, and it is handed the
     * updated bean after photo changes; it is null before the first response, so the refresh calls
     * check it first.
     */
    private ValuationExpandableListAdapter mExpandListAdapter;
    // 省
    private String proName;
    // 省code
    private String provCode;
    // 市
    private String cityName;
    // 市code
    private String cityCode;
    // 使用性质
    private String mUseNature;
    /**
     * Position in the download list of the photo being fetched. It starts at 0, downLoadNetPhoto
     * reads it, the completion receiver advances it, and nothing in this class resets it between
     * chains.
     */
    private int mCurIndex = 0;
    /**
     * Shared photo helper from MediaView.getInstance(); it also holds the group and child
     * positions that the gallery result for request 10062 is written back to.
     */
    private MediaView mMediaView;
    /**
     * Report number from the detail query; in mode "2", data() and imgJson() send it in place of
     * whatever the report code field holds.
     */
    private String mReportNo;
    /**
     * Evaluation number from the detail query. data() sends it as evaluationNo in mode "2"; other
     * modes send an empty string.
     */
    private String mEvaluationNo;
    /**
     * Sent by valuationInfoApi with the template request; nothing in this class changes it.
     */
    private String tradeCode = "1";//交易厅类型


    /**
     * setListener dereferences the injected view fields, so it is called only after
     * super.onCreate, which also runs init.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setListener();
    }

    @Override
    public void init() {
        // BaseActivity.onCreate runs init, so the vType and evaluationNo fields are filled here,
        // before init reads them.
        ARouter.getInstance().inject(this);
        // Registers the @Subscribe handler onRxBusTradingHallEvent; the matching unregister is in
        // onDestroy.
        RxBus2.get().register(this);
        mMediaView = MediaView.getInstance();
        Log.i("vType->", String.valueOf(vType));
        // Mode selection: "1" sets the create title and requests the template, and "2" or "3" set
        // the modify or view title and query the saved list. Any other non-empty value sets no
        // title here.
        if (!TextUtils.isEmpty(vType)) {
            if (vType.equals("1")) {
                //新建
                open_plat_form_header_title_tv.setText(getString(R.string.valuation_create_valuation_list));
                valuationInfoApi();

            } else if (vType.equals("2")) {
                //修改
                open_plat_form_header_title_tv.setText(getString(R.string.valuation_modify_valuation_list));
                // queryValuationListApi sends nothing when evaluationNo is empty, so a mode "2"
                // launch without that extra shows an empty form with no photo list.
                queryValuationListApi();//查询清单详情

            } else if (vType.equals("3")) {
                open_plat_form_header_title_tv.setText(getString(R.string.valuation_look_valuation_list));
                queryValuationListApi();
            }

        }

        // Runs for every mode except modify and view, including a missing vType, so the photo
        // categories get requested; modes 2 and 3 take them from the detail query.
        if (TextUtils.isEmpty(vType) || !(vType.equals("2") || vType.equals("3"))) {
            valuationInfoApi();
        }
        //供应服务文本高亮
        setOfferServiceText();
    }

    @Override
    public int bindLayoutID() {
        // Layout id the base activity uses when it sets up the screen.
        return R.layout.check_activity_valuation_list;
    }

    /**
     * Wires the header, region, report toggle, scan, upload, date and use-nature controls. The
     * handlers only start dialogs, pickers or requests; results come back through onActivityResult
     * or presenter callbacks.
     */
    private void setListener() {
        //返回
        open_plat_form_header_back_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //选择区域
        open_plat_form_area_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle mBundle = new Bundle();
                // An empty bundle goes to the picker. Request code 10099 is matched in
                // onActivityResult, which reads the province and city from the returned extras.
                IntentUtil.startIntentForResult(ValuationListActivity.this, DetectionLocationActivity.class, mBundle, 10099);
            }
        });
        //有评估报告点击事件
        open_plat_form_report_cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only one of the two detail layouts is visible at a time. data(), imgJson() and
                // upLoadCheck read the same checkbox to pick which fields they use.
                if (isChecked) {
                    open_plat_form_yes_report_layout.setVisibility(View.VISIBLE);
                    open_plat_form_no_report_layout.setVisibility(View.GONE);
                } else {
                    open_plat_form_yes_report_layout.setVisibility(View.GONE);
                    open_plat_form_no_report_layout.setVisibility(View.VISIBLE);
                }
            }
        });

        //扫行驶证
        open_plat_form_scan_driving_license_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //扫描
                scanDirvingLicense();
            }
        });
        //上传按钮
        open_plat_form_upload_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //1.新建
                if (!TextUtils.isEmpty(vType) && vType.equals("1")) {
                    //数据请求回来的时候上传
                    if (mValuationInfoBean != null) {
                        // mValuationInfoBean stays null until showValuationInfo runs, so a tap
                        // before the template arrives is ignored.
                        upLaodPhoto(mValuationInfoBean);
                    }

                } else if (!TextUtils.isEmpty(vType) && vType.equals("2")) {//修改、重评估上传
                    // When checkPhotoStatus returns false the click ends here, and no confirmation
                    // dialog is shown.
                    boolean isUpLoadPhoto = presenter.checkPhotoStatus(mValuationInfoBean);
                    if (!isUpLoadPhoto) {
                        return;
                    } else {
                        modifyUpLoadDialog();
                    }
                }
            }
        });

        //选择注册时间
        open_plat_form_regist_date_edt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The presenter's date dialog writes the chosen date into this view; upLoadCheck
                // later validates that text with DisplayUtil.checkDateFormat.
                presenter.setDateDialog(open_plat_form_regist_date_edt);

            }
        });
        //选择使用性质
        open_plat_form_use_nature_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showUseNatureDialog();
            }
        });
    }

    @Override
    public void scanDirvingLicense() {
        Intent intent = new Intent(this, CameraActivity.class); //启动第三方Activity的action
        intent.putExtra("nMainId", 6); // 6行驶证
        intent.putExtra("devcode", Devcode.devcode); // 授权序列号
        startActivityForResult(intent, 10075);
    }

    @Override
    public void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request codes not listed here are ignored, and each case also skips a null data intent.
        switch (requestCode) {
            // 选择区域
            case 10099:
                if (null != data) {
                    // The names go to the area text, and the codes are kept for data(), which
                    // turns them into integers; a null bundle leaves the earlier selection in
                    // place.
                    mLocaBundle = data.getExtras();
                    if (null != mLocaBundle) {
                        proName = mLocaBundle.getString("CantName_prov");
                        cityName = mLocaBundle.getString("CantName_city");
                        provCode = mLocaBundle.getString("provCode");
                        cityCode = mLocaBundle.getString("cityCode");
                        // Two spaces separate the names here, while the detail view uses one;
                        // upLoadCheck only tests that this text is non-empty.
                        open_plat_form_area_tv.setText(proName + "  " + cityName);
                    }

                }
                break;
            //扫描行驶证
            case 10075:
                if (null != data) {
                    // The recognised result string goes straight into the VIN field and replaces
                    // any value that was typed there.
                    String recogResult = data.getStringExtra("recogResult");
                    open_plat_form_vin_edt.setText(recogResult);
                    //图片路径
                    final String imageRealName = data.getStringExtra("imageRealName");
                    if (!TextUtils.isEmpty(imageRealName)) {
                        try {
                            // Loads a compressed bitmap from the captured image path. A null
                            // bitmap brings the scan button back, and any exception is only
                            // printed, which leaves the views as they were.
                            Bitmap photo = BitmapUtil.ratioCompressionImage(imageRealName);
                            if (photo != null) {
                                open_plat_form_scan_driving_license_layout.setVisibility(View.GONE);
                                open_plat_form_show_driving_license_iv.setVisibility(View.VISIBLE);
                                open_plat_form_show_driving_license_iv.setImageBitmap(photo);
                                open_plat_form_show_driving_license_iv.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        // Each scan sets a new listener on the preview that opens
                                        // the latest image path; it replaces the previous listener
                                        // on this view.
                                        presenter.lookDirvingLicense(imageRealName);
                                    }
                                });
                            } else {
                                open_plat_form_scan_driving_license_layout.setVisibility(View.VISIBLE);
                                open_plat_form_show_driving_license_iv.setVisibility(View.GONE);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    //品牌型号
                    String brandModeNum = data.getStringExtra("brandModeNum");
                    //登记日期
                    String registrationDate = data.getStringExtra("registrationDate");
                    //号牌号码
                    String numPlate = data.getStringExtra("numPlate");
                    //发动机号
                    String engineNum = data.getStringExtra("engineNum");
                    //使用性质
                    String useNature = data.getStringExtra("useNature");

                    // Maps the recognised use-nature text to its id by comparing it with each
                    // entry's "value" and taking the "id" of the first match. With no match,
                    // mUseNature keeps its earlier value, while the label below still shows the
                    // scanned text.
                    if (!TextUtils.isEmpty(useNature)) {
                        //循环使用性质列表，和属性匹配
                        ArrayList<HashMap<String, String>> useNatureList = presenter.useNatureList();
                        if (useNatureList != null && useNatureList.size() > 0) {
                            for (int i = 0; i < useNatureList.size(); i++) {
                                if (useNature.equals(useNatureList.get(i).get("value"))) {
                                    mUseNature = useNatureList.get(i).get("id");
                                    break;
                                }

                            }
                        }
                    }

                    //扫描返回参数回填
                    open_plat_form_brand_model_num_edt.setText(brandModeNum);
                    // The fields are overwritten even when an extra is missing, so a partial scan
                    // can blank out earlier input.
                    open_plat_form_regist_date_edt.setText(registrationDate);
                    open_plat_form_license_plate_edt.setText(numPlate);
                    open_plat_form_engine_num_edt.setText(engineNum);
                    open_plat_form_use_nature_tv.setText(useNature);

                }

                break;

            case 10062: //图库操作结果数据处理
                // Gallery pick result. The data must carry a Uri; MediaView handles it and reports
                // back through the callback built here.
                if (null != data && null != data.getData()) {
                    InterfaceManage.CallBackSelectPhotoResult mResult = new InterfaceManage.CallBackSelectPhotoResult() {

                        @Override
                        public void onFailure(String message) {
                            DialogUtils.showToast(message);
                        }

                        @Override
                        public void onCallBackSelectPhotoResult(Bitmap bt, String photoPath) {
                            if (null != mValuationInfoBean) {
                                //更新本地图片
                                List<ValuationInfoBean.DataBean.ImageCategoriesBean> imageCategories = mValuationInfoBean.getImageCategories();
                                // The group and child come from the positions that MediaView
                                // holds. The child is written only when it lies inside the list;
                                // for example, child 3 in a list of 3 entries is skipped.
                                List<ValuationInfoBean.DataBean.ImageCategoriesBean.ImageInfosBean> imageInfosBeanList = imageCategories.get(mMediaView.getGroupPosition()).getImageInfos();
                                if (null != imageInfosBeanList && imageInfosBeanList.size() > 0 && mMediaView.getChildPosition() <= imageInfosBeanList.size() - 1) {
                                    imageInfosBeanList.get(mMediaView.getChildPosition()).setLocalPhotoPath(photoPath);
                                }
                                if (null != mExpandListAdapter) {
                                    // Handing the edited bean back to the adapter is what makes
                                    // the new local path show in the list.
                                    mExpandListAdapter.setDataBean(mValuationInfoBean);
                                }
                            }
                        }
                    };
                    // A failure reported by selectPhotoResult is shown as a toast through the
                    // onFailure callback above.
                    mMediaView.selectPhotoResult(this, data, mResult);
                }
                break;

        }

    }

    /**
     * 供应服务文本
     */
    private void setOfferServiceText() {
        String offerServiceText = "保价服务（同意《268V保价赔偿协议》）";
        SpannableString spanStaus = new SpannableString(offerServiceText);
        // Colours the bracketed agreement title. The span starts at index 7, the opening title
        // bracket, and ends at length - 1, so in this 20-character text it covers indexes 7 to 18
        // and leaves the closing full-width parenthesis uncoloured. Changing the text means
        // recounting both ends.
        spanStaus.setSpan(new ForegroundColorSpan(Color.parseColor("#FF00CE8A")), 7, spanStaus.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        open_plat_form_offer_service_text_tv.setText(spanStaus);
    }

    @Override
    public ValuationListPresenter initPresenter() {
        // The base class keeps the returned object as the presenter field that every handler here
        // calls.
        return new ValuationListPresenter(this);
    }

    /**
     * 展示评估清单
     */
    @Override
    public void showValuationInfo(ValuationInfoBean.DataBean mValuationInfoBean) {

        // Template response in create mode: only stores the bean and builds the list, leaving the
        // form fields as the user typed them.
        this.mValuationInfoBean = mValuationInfoBean;
        //展示列表
        showExpandList(this.mValuationInfoBean);

    }

    /**
     * 清单详情查询
     */
    @Override
    public void showQueryValuationList(ValuationInfoBean.DataBean mValuationInfoBean) {
        // Detail response in modes "2" and "3": stores the bean, then fills the form and, in mode
        // "3", locks it.
        this.mValuationInfoBean = mValuationInfoBean;
        showQueryValuationInfo(this.mValuationInfoBean);
    }

    /**
     * 拍照详情
     */
    private void showExpandList(final ValuationInfoBean.DataBean mValuationInfoBean) {
        //取消列表组指标
        open_plat_form_photo_belv.setGroupIndicator(null);
        //初始化适配器
        mExpandListAdapter = new ValuationExpandableListAdapter(this, mValuationInfoBean);
        // 初始化图片采集对象
        mExpandListAdapter.setMediaView(mMediaView);
        // The adapter receives the raw mode string, which is null when the intent had no vType
        // extra.
        mExpandListAdapter.setPhotoShowType(vType);
        open_plat_form_photo_belv.setAdapter(mExpandListAdapter);
        // Every group is expanded once after the adapter is set. Because the click handler below
        // consumes group taps, the groups stay open.
        for (int i = 0; i < mExpandListAdapter.getGroupCount(); i++) {
            open_plat_form_photo_belv.expandGroup(i);
        }
        //设置列表项按下无效
        open_plat_form_photo_belv.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning true marks the click as handled, so the list does not collapse or
                // expand the group.
                return true;
            }
        });
    }

    /**
     * 清单详情
     */
    private void showQueryValuationInfo(ValuationInfoBean.DataBean mValuationInfoBean) {
        // Builds the list first, then fills every form field from the saved data;
        // showQueryValuationList is the only caller.
        showExpandList(mValuationInfoBean);
        //不可编辑
        setUnEnable();
        //联系人
        open_plat_form_person_edt.setText(mValuationInfoBean.getCarOwnerName());
        //联系人电话
        open_plat_form_phone_edt.setText(mValuationInfoBean.getCarOwnerTel());
        //回填省市
        proName = mValuationInfoBean.getCarOwnerProvinceName();
        provCode = mValuationInfoBean.getCarOwnerProvinceId();
        cityName = mValuationInfoBean.getCarOwnerCityName();
        cityCode = mValuationInfoBean.getCarOwnerCityId();
        // The province and city codes are restored as well, so a resubmission in mode "2" sends
        // the saved region unless the user picks a new one.
        open_plat_form_area_tv.setText(proName + " " + cityName);
        //是否有评估报告
        mValuationInfoBean.getIfExistReport();
        //报告类型不为4时视为有评估报告
        String ifExistReport = mValuationInfoBean.getReportType();
        // The report checkbox follows reportType, the same rule data() uses when sending: any
        // non-empty value other than "4" means a report exists, so "0" ticks it, while "4" or
        // empty unticks it. A change of state here also fires the change listener, which switches
        // the visible layout.
        if (!TextUtils.isEmpty(ifExistReport) && !ifExistReport.equals("4")) {
            open_plat_form_report_cb.setChecked(true);
        } else {
            open_plat_form_report_cb.setChecked(false);
        }
        // Disabled in both modes "2" and "3", so the report choice cannot change on resubmission.
        open_plat_form_report_cb.setEnabled(false);
        //二手车评估报告
        mReportNo = mValuationInfoBean.getReportNo();
        //委托单号
        mEvaluationNo = mValuationInfoBean.getEvaluationNo();
        // The mReportNo and mEvaluationNo values set just above are what data() and imgJson() send
        // in mode "2".
        open_plat_form_report_code_edt.setText(mReportNo);
        //车牌号（评估报告）
        open_plat_form_license_num_edt.setText(mValuationInfoBean.getLicense());
        //车架
        open_plat_form_frame_edt.setText(mValuationInfoBean.getVin());

        //扫描行驶证
        final List<ValuationInfoBean.DataBean.ImageCategoriesBean> imageCategories = mValuationInfoBean.getImageCategories();
        // Searches every photo for the driving-license entry by its description text and loads its
        // .jpg or .png path into the preview. The break leaves only the inner loop, so a match in
        // a later category loads over an earlier one.
        if (null != imageCategories && imageCategories.size() > 0) {
            //循环分类data
            for (int i = 0; i < imageCategories.size(); i++) {
                List<ValuationInfoBean.DataBean.ImageCategoriesBean.ImageInfosBean> imageInfosBeanList = imageCategories.get(i).getImageInfos();
                if (null != imageInfosBeanList && imageInfosBeanList.size() > 0) {
                    //循环存储数据
                    for (int j = 0; j < imageInfosBeanList.size(); j++) {
                        String photoDesc = imageInfosBeanList.get(j).getPhotoDesc();
                        if (!TextUtils.isEmpty(photoDesc) && photoDesc.equals("行驶证照片")) {
                            final String photoPath = imageInfosBeanList.get(j).getPhotoPath();
                            if (!TextUtils.isEmpty(photoPath) && (photoPath.endsWith(".jpg") || photoPath.endsWith(".png"))) {
                                open_plat_form_scan_driving_license_layout.setVisibility(View.GONE);
                                open_plat_form_show_driving_license_iv.setVisibility(View.VISIBLE);
                                ImageHelper.getInstance().load(photoPath, open_plat_form_show_driving_license_iv);
                                open_plat_form_show_driving_license_iv.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        presenter.lookDirvingLicense(photoPath);
                                    }
                                });
                                break;
                            }
                        }
                    }
                }
            }
        }
        //vin码
        open_plat_form_vin_edt.setText(mValuationInfoBean.getVin());
        //品牌型号
        open_plat_form_brand_model_num_edt.setText(mValuationInfoBean.getBrandModel());
        //注册时间
        open_plat_form_regist_date_edt.setText(mValuationInfoBean.getRegisterTime());
        //车牌号(没有评估报告时)
        open_plat_form_license_plate_edt.setText(mValuationInfoBean.getLicense());
        //发动机号
        open_plat_form_engine_num_edt.setText(mValuationInfoBean.getEngineNo());

        //使用性质
        String purpose = "";
        // Use-nature codes 10 to 90, in steps of 10, map to fixed labels; any other value leaves
        // the label empty.
        if (mValuationInfoBean.getPurpose() == 10) {
            purpose = "非营运";
        } else if (mValuationInfoBean.getPurpose() == 20) {
            purpose = "营运";
        } else if (mValuationInfoBean.getPurpose() == 30) {
            purpose = "营转非";
        } else if (mValuationInfoBean.getPurpose() == 40) {
            purpose = "租赁";
        } else if (mValuationInfoBean.getPurpose() == 50) {
            purpose = "教练";
        } else if (mValuationInfoBean.getPurpose() == 60) {
            purpose = "家庭用车";
        } else if (mValuationInfoBean.getPurpose() == 70) {
            purpose = "出租车";
        } else if (mValuationInfoBean.getPurpose() == 80) {
            purpose = "公务车";
        } else if (mValuationInfoBean.getPurpose() == 90) {
            purpose = "其他";
        }

        open_plat_form_use_nature_tv.setText(purpose);
        //供应服务
        if (mValuationInfoBean.getOtherService() == 1) {
            open_plat_form_offer_service_cb.setChecked(true);
        } else {
            open_plat_form_offer_service_cb.setChecked(false);
        }
        //驳回原因与提交按钮
        if (!TextUtils.isEmpty(vType) && vType.equals("2")) {
            // Mode "2" shows the reject reason and relabels the upload button for resubmission.
            // Mode "3" hides both, which leaves view mode with no way to submit.
            open_plat_form_dis_reason_ll.setVisibility(View.VISIBLE);
            open_plat_form_upload_btn.setVisibility(View.VISIBLE);
            open_plat_form_upload_btn.setText("提交重评估");
            open_plat_form_dis_reason_tv.setText(mValuationInfoBean.getRejectReason());
        } else if (!TextUtils.isEmpty(vType) && vType.equals("3")) {
            open_plat_form_dis_reason_ll.setVisibility(View.GONE);
            open_plat_form_upload_btn.setVisibility(View.GONE);
            open_plat_form_dis_reason_tv.setText(mValuationInfoBean.getRejectReason());
        }
        if (!TextUtils.isEmpty(vType)) {
            if (vType.equals("2")) {
            }
        }

    }


    /**
     * 获取网络图片集合
     */
    private ArrayList<HashMap<String, String>> getNetPhotoList(Context ctx, ValuationInfoBean.DataBean mValuationInfoBean) {
        // Collects the path, code and description of each photo whose path ends in .jpg or .png
        // and that has at least one remark. Photos without remarks are skipped even when they have
        // a path.
        ArrayList<HashMap<String, String>> mList = new ArrayList<>();
        HashMap<String, String> map = new HashMap<>();
        // 遍历分类
        if (null != mValuationInfoBean.getImageCategories() && mValuationInfoBean.getImageCategories().size() > 0) {
            for (int i = 0; i < mValuationInfoBean.getImageCategories().size(); i++) {
                List<ValuationInfoBean.DataBean.ImageCategoriesBean.ImageInfosBean> imageInfosBeanList = mValuationInfoBean.getImageCategories().get(i).getImageInfos();

                // 遍历存储数据
                if (null != imageInfosBeanList && imageInfosBeanList.size() > 0) {
                    for (int j = 0; j < imageInfosBeanList.size(); j++) {
                        List<ValuationInfoBean.DataBean.ImageCategoriesBean.ImageInfosBean.ImageRemarksBean> imageRemarksBeanList = imageInfosBeanList.get(j).getImageRemarks();
                        if (null != imageRemarksBeanList && imageRemarksBeanList.size() > 0) {
                            String photoPath = imageInfosBeanList.get(j).getPhotoPath();
                            String photoCode = imageInfosBeanList.get(j).getPhotoCode();
                            String photoDesc = imageInfosBeanList.get(j).getPhotoDesc();

                            if (!TextUtils.isEmpty(photoPath) && (photoPath.endsWith(".jpg") || photoPath.endsWith(".png"))) {
                                // A new map per photo keeps the list entries independent; reusing
                                // one map would leave every entry holding the last photo's values.
                                map = new HashMap<>();
                                map.put("photoPath", photoPath);
                                map.put("photoCode", photoCode);
                                map.put("photoDesc", photoDesc);
                                mList.add(map);
                            }

                        }

                    }
                }
            }
        }

        return mList;
    }


    /**
     * 下载网络图片
     *
     * @param ctx         上下文对象
     * @param photoSize   下载图片数量
     * @param netPhotoArr 下载图片集合
     */
    private void downLoadNetPhoto(final Context ctx, final int photoSize, final ArrayList<HashMap<String, String>> netPhotoArr) {
        // Downloads the photo at mCurIndex, one file per call, and downLoadNextPhoto calls this
        // again after each completion. netPhotoArr must hold an entry at mCurIndex. The method
        // returns early when the bean has no categories, when the path is empty, or when external
        // storage is not mounted.
        if (mValuationInfoBean.getImageCategories() != null && mValuationInfoBean.getImageCategories().size() != 0) {
            // 拼接图片文件路径
            String filePath = PathManagerBase.SDCARD_PHOTO_PATH + "attachment/";
            File file = new File(filePath);
            if (!file.exists()) {
                file.mkdirs();
            }
            // The file name is a 13-digit MMddHHmmssSSS timestamp plus .jpg, so files in the
            // attachment folder differ unless two downloads start in the same millisecond.
            String fileName = getFolderName() + ".jpg";
            String photoPath = netPhotoArr.get(mCurIndex).get("photoPath");
            if (TextUtils.isEmpty(photoPath)) {
                return;
            }
            if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                return;
            }
            // The dialog is shown on the UI thread; for the first of three photos it reads 1/3.
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    showProgress(ctx, photoSize, mCurIndex + 1);
                }
            });
            DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
            // DownloadManager fetches the URL and writes it to the given file; enqueue returns the
            // id that the completion receiver waits for.
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(photoPath));
            request.setDestinationUri(Uri.fromFile(new File(filePath + fileName)));
            long downloadId = downloadManager.enqueue(request);
            downLoadNextPhoto(downloadId, filePath + fileName, photoSize, netPhotoArr);
        }
    }


    /**
     * 下载网络图片
     *
     * @param downloadId  下载id
     * @param filePath    保存路径
     * @param photoSize   下载图片数量
     * @param netPhotoArr 下载图片集合
     */
    private void downLoadNextPhoto(final long downloadId, final String filePath, final int photoSize, final ArrayList<HashMap<String, String>> netPhotoArr) {
        // Registers a receiver for the system download-complete broadcast that reacts only to the
        // id just enqueued, and then chains to the next photo.
        IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context ctx, Intent intent) {
                long doneDownLoadID = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                if (doneDownLoadID == downloadId) {
                    mCurIndex++;
                    // Trace for three photos: completions move mCurIndex from 0 to 1, 2 and 3. At
                    // 1 and 2 the next download starts; at 3 the index reaches the list size, and
                    // the progress dialog is cancelled.
                    if (null != netPhotoArr && netPhotoArr.size() > 0 && mCurIndex >= netPhotoArr.size()) {
                        // 当前为最后一次网络图片下载
                        if (null != mProgress) {
                            mProgress.cancel();
                        }
                    } else {//下载完成继续下一次下载
                        downLoadNetPhoto(ctx, photoSize, netPhotoArr);
                    }
                }
            }
        };
        // A fresh receiver is registered for each photo; the earlier ones still receive later
        // broadcasts and skip them by id.
        registerReceiver(receiver, filter);

    }


    /**
     * 获取文件夹名称
     */
    private String getFolderName() {
        // 生成当前时间的MMddHHmmssSSS格式的字符串
        Date date = new Date();
        // MMddHHmmssSSS gives month, day, hour, minute, second and millisecond, which is
        // 2+2+2+2+2+3 = 13 digits, with no year.
        SimpleDateFormat df = new SimpleDateFormat("MMddHHmmssSSS");
        return df.format(date);
    }

    /**
     * 显示进度条
     *
     * @param ctx      上下文对象
     * @param photoNum 要下载的总图片数量
     * @param curNum   当前下载图片序号
     */
    private void showProgress(Context ctx, int photoNum, int curNum) {
        // Created once, with the first context passed in, and reused after that; each call updates
        // the title, message, max and progress before showing it again.
        if (null == mProgress)
            mProgress = new ProgressDialog(ctx);
        mProgress.setTitle("提示信息");
        mProgress.setMessage("正在下载第" + curNum + "张照片!  " + curNum + "/" + photoNum);
        mProgress.setMax(photoNum); // 照片总数
        mProgress.setProgress(curNum); // 当前下载照片
        mProgress.setCancelable(false); // 禁用返回键
        mProgress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mProgress.show();
    }

    /**
     * 设置不可编辑
     */
    private void setUnEnable() {

        // Only mode "3" disables the form. Mode "2" leaves the fields editable, except the report
        // checkbox, which showQueryValuationInfo disables.
        if (!TextUtils.isEmpty(vType)) {
            // The driving-license preview is the one view left enabled, so tapping it still opens
            // the full image.
            if (vType.equals("3")) {
                //不可编辑
                //联系人
                open_plat_form_person_edt.setEnabled(false);
                //联系人电话
                open_plat_form_phone_edt.setEnabled(false);
                //选择区域布局
                open_plat_form_area_rl.setEnabled(false);
                //选择区域
                open_plat_form_area_tv.setEnabled(false);
                //评估报告
                open_plat_form_report_cb.setEnabled(false);
                //评估报告编码
                open_plat_form_report_code_edt.setEnabled(false);
                //车牌号（评估报告有时的时候）
                open_plat_form_license_num_edt.setEnabled(false);
                //车架
                open_plat_form_frame_edt.setEnabled(false);
                //扫描行驶证
                open_plat_form_scan_driving_license_layout.setEnabled(false);
                //显示行驶证
                open_plat_form_show_driving_license_iv.setEnabled(true);
                //vin码
                open_plat_form_vin_edt.setEnabled(false);
                //品牌型号
                open_plat_form_brand_model_num_edt.setEnabled(false);
                //选择注册时间
                open_plat_form_regist_date_edt.setEnabled(false);
                //车牌号(没有评估报告时)
                open_plat_form_license_plate_edt.setEnabled(false);
                //发动机号
                open_plat_form_engine_num_edt.setEnabled(false);
                //选择使用性质
                open_plat_form_use_nature_tv.setEnabled(false);
                //供应服务
                open_plat_form_offer_service_cb.setEnabled(false);
                //列表
                open_plat_form_photo_belv.setEnabled(false);
            }
        }

    }


    @Subscribe
    public void onRxBusTradingHallEvent(RxBusTradingHallEvent rxBusTradingHallEvent) {

        // Events 40013 and 40012 both replace mValuationInfoBean with the bean they carry and
        // refresh the adapter; an event whose bean is null is ignored.
        if (rxBusTradingHallEvent != null && rxBusTradingHallEvent.getId() != null && rxBusTradingHallEvent.getId().intValue() == 40013) {
            //交易厅拍照成功返回
            if (rxBusTradingHallEvent.getmValuationInfoBean() != null) {
                mValuationInfoBean = rxBusTradingHallEvent.getmValuationInfoBean();
                if (null != mExpandListAdapter) {
                    mExpandListAdapter.setDataBean(mValuationInfoBean);
                }
            }

        } else if (rxBusTradingHallEvent != null && rxBusTradingHallEvent.getId() != null && rxBusTradingHallEvent.getId().intValue() == 40012) {
            //交易厅拍照成功返回
            if (rxBusTradingHallEvent.getmValuationInfoBean() != null) {
                mValuationInfoBean = rxBusTradingHallEvent.getmValuationInfoBean();
                if (null != mExpandListAdapter) {
                    mExpandListAdapter.setDataBean(mValuationInfoBean);
                }
            }
        }else if (rxBusTradingHallEvent != null && rxBusTradingHallEvent.getId() != null && rxBusTradingHallEvent.getId().intValue() == 40015) {
            //补拍、重拍点击事件
            int groupPosition = rxBusTradingHallEvent.getAucId();
            // Event 40015 uses the aucId and attention fields as the group and grid position, and
            // opens the adapter's photo popup with 40013 passed along.
            int gridPosition = rxBusTradingHallEvent.getAttention();
            if (null != mExpandListAdapter) {
                mExpandListAdapter.showPhotoPopup(open_plat_form_photo_belv, 40013,
                        groupPosition, gridPosition);
            }
        }
    }


    /**
     * 评估清单请求
     */
    private void valuationInfoApi() {
        // Asks the presenter for the photo template with tradeCode "1"; the response arrives in
        // showValuationInfo.
        presenter.sendValuationInfo(this, tradeCode);
    }

    /**
     * 查询清单详情
     */
    private void queryValuationListApi() {
        Log.i("evaluationNo->", String.valueOf(evaluationNo));
        // Builds the detail query from evaluationNo and the logged-in user's codes, sending a
        // missing user or code as an empty string. The response arrives in showQueryValuationList.
        if (!TextUtils.isEmpty(evaluationNo)) {
            //第三方code
            String thirdMemberCode = "";
            if (CypGlobalBaseInfo.getLoginUserDataBean() != null && CypGlobalBaseInfo.getLoginUserDataBean().getSpMbCode() != null) {
                thirdMemberCode = CypGlobalBaseInfo.getLoginUserDataBean().getSpMbCode();
            }

            String memberCode = "";
            if (CypGlobalBaseInfo.getLoginUserDataBean() != null && CypGlobalBaseInfo.getLoginUserDataBean().getMbCode() != null) {
                memberCode = CypGlobalBaseInfo.getLoginUserDataBean().getMbCode();
            }
            JSONObject mJsobj = new JSONObject();
            try {
                mJsobj.put("evaluationNo", evaluationNo);
                mJsobj.put("thirdMemberCode", thirdMemberCode);
                mJsobj.put("memberCode", memberCode);
                // channel goes out here as the string "2", whereas data() puts the integer 2.
                mJsobj.put("channel", "2");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String mJsJson = mJsobj.toString();
            presenter.queryValuationListPresenter(this, mJsJson);

        }

    }

    /**
     * 两处接口一样的data（）
     */
    private String data() {

        // Builds the form part of the save request from the login data, the form fields and the
        // region codes. Values that exist in both detail layouts, such as license and VIN, come
        // from the report layout when the box is ticked and from the no-report layout otherwise.
        String thirdMemberCode = "";
        if (CypGlobalBaseInfo.getLoginUserDataBean() != null && CypGlobalBaseInfo.getLoginUserDataBean().getSpMbCode() != null) {
            thirdMemberCode = CypGlobalBaseInfo.getLoginUserDataBean().getSpMbCode();
        }
        //2旧车商家名
        String thirdMemberName = "";
        if (CypGlobalBaseInfo.getLoginUserDataBean() != null && CypGlobalBaseInfo.getLoginUserDataBean().getStoreName() != null) {
            thirdMemberName = CypGlobalBaseInfo.getLoginUserDataBean().getStoreName();
        }
        //3旧车商家code
        String memberCode = "";
        if (CypGlobalBaseInfo.getLoginUserDataBean() != null && CypGlobalBaseInfo.getLoginUserDataBean().getMbCode() != null) {
            memberCode = CypGlobalBaseInfo.getLoginUserDataBean().getMbCode();
        }
        //4旧车商家名
        String memberName = "";
        if (CypGlobalBaseInfo.getLoginUserDataBean() != null && CypGlobalBaseInfo.getLoginUserDataBean().getUname() != null) {
            memberName = CypGlobalBaseInfo.getLoginUserDataBean().getUname();
        }
        //5旧车商家编号
        String userId = "";
        if (CypGlobalBaseInfo.getLoginUserDataBean() != null && CypGlobalBaseInfo.getLoginUserDataBean().getUid() != null) {
            userId = CypGlobalBaseInfo.getLoginUserDataBean().getUid();
        }
        //6联系人
        String carOwnerName = open_plat_form_person_edt.getText().toString();
        //7联系人电话
        String carOwnerTel = open_plat_form_phone_edt.getText().toString();
        //8联系人省份id
        int carOwnerProvinceId = 0;
        if (!TextUtils.isEmpty(provCode)) {
            // provCode and cityCode must be numeric, because Integer.valueOf throws
            // NumberFormatException otherwise and nothing here catches it; empty codes are sent as
            // 0.
            carOwnerProvinceId = Integer.valueOf(provCode);
        }
        //9联系人省份名
        String carOwnerProvinceName = proName;
        //10联系人城市id
        int carOwnerCityId = 0;
        if (!TextUtils.isEmpty(cityCode)) {
            carOwnerCityId = Integer.valueOf(cityCode);
        }
        //11联系人城市名
        String carOwnerCityName = cityName;
        //12是否有评估报告1-有 0-无
        int ifExistReport = 0;
        //13报告类型 有报告为0，否则为4
        int reportType = 0;
        // A ticked box gives ifExistReport 1 and reportType 0, and an unticked box gives 0 and 4,
        // which matches the reportType "4" test in showQueryValuationInfo.
        if (open_plat_form_report_cb.isChecked()) {
            ifExistReport = 1;
            reportType = 0;
        } else {
            ifExistReport = 0;
            reportType = 4;
        }
        //14服务费
        int otherService = 0;
        if (open_plat_form_offer_service_cb.isChecked()) {
            otherService = 1;
        } else {
            otherService = 0;
        }
        //15车牌号
        String license = "";
        if (open_plat_form_report_cb.isChecked()) {
            license = open_plat_form_license_num_edt.getText().toString();
        } else {
            license = open_plat_form_license_plate_edt.getText().toString();
        }

        //15.报告编码
        String reportNo = "";
        if (open_plat_form_report_cb.isChecked()) {
            reportNo = open_plat_form_report_code_edt.getText().toString();
        } else {

        }
        //20评估单号（ID）
        String evaluationNo="";
        // In mode "2" the saved report and evaluation numbers replace the values above, so an
        // edited report code field is not sent on resubmission.
        if (!TextUtils.isEmpty(vType) && vType.equals("2")) {
            reportNo = mReportNo;
            evaluationNo = mEvaluationNo;

        } else {

        }
        //16Vin码
        String vin = "";
        if (open_plat_form_report_cb.isChecked()) {
            vin = open_plat_form_frame_edt.getText().toString();
        } else {
            vin = open_plat_form_vin_edt.getText().toString();
        }
        //品牌型号
        String brandModel = open_plat_form_brand_model_num_edt.getText().toString();
        //发动机号
        String engineNo = open_plat_form_engine_num_edt.getText().toString();
        //车牌号
        String licensePlate = "";
        if (open_plat_form_report_cb.isChecked()) {
            licensePlate = open_plat_form_license_num_edt.getText().toString();
        } else {
            licensePlate = open_plat_form_license_plate_edt.getText().toString();
        }
        //使用性质
        if (TextUtils.isEmpty(mUseNature) && null != mValuationInfoBean) {
            // With no use nature chosen or scanned, the saved numeric purpose is sent as text, so
            // 20 becomes "20"; with no bean, the value stays null.
            mUseNature = mValuationInfoBean.getPurpose() + "";
        }
        String purpose = mUseNature;
        //注册日期
        String registerTime = open_plat_form_regist_date_edt.getText().toString();
        //Vin码隐藏
        String vinHidde = "";
        if (open_plat_form_report_cb.isChecked()) {
            vinHidde = open_plat_form_frame_edt.getText().toString();
        } else {
            vinHidde = open_plat_form_vin_edt.getText().toString();
        }
        //optType 修改时为2，其余为1
        int optType = 1;
        // optType is 1 for mode "1" or a missing mode and 2 for mode "2"; mode "3" keeps the
        // starting value of 1.
        if (!TextUtils.isEmpty(vType) && vType.equals("1")) {
            optType = 1;
        } else if (TextUtils.isEmpty(vType)) {
            optType = 1;
        } else if (!TextUtils.isEmpty(vType) && vType.equals("2")) {
            optType = 2;
        }
        JSONObject mJsobj = new JSONObject();
        try {

            //1第三方商家code
            mJsobj.put("thirdMemberCode", thirdMemberCode);
            //2第三方商家名称
            mJsobj.put("thirdMemberName", thirdMemberName);
            //3用户id（商家编号）
            mJsobj.put("userId", userId);
            //4旧车商家code
            mJsobj.put("memberCode", memberCode);
            //5旧车商家名
            mJsobj.put("memberName", memberName);

            // 6渠道
            mJsobj.put("channel", 2);

            // 6操作类型
            mJsobj.put("optType", optType);

            // 7发布端口
            mJsobj.put("optClient", "70");

            // 委托单号
            mJsobj.put("evaluationNo", evaluationNo);
            // 驳回原因
            mJsobj.put("rejectReason", "");
            // 8联系人
            mJsobj.put("carOwnerName", carOwnerName);
            // 9联系人电话
            mJsobj.put("carOwnerTel", carOwnerTel);
            // 10联系人省份id
            mJsobj.put("carOwnerProvinceId", carOwnerProvinceId);
            // 11联系人省份名
            mJsobj.put("carOwnerProvinceName", carOwnerProvinceName);
            // 12联系人城市id
            mJsobj.put("carOwnerCityId", carOwnerCityId);
            // 13联系人城市名
            mJsobj.put("carOwnerCityName", carOwnerCityName);
            // 14是否有评估报告
            mJsobj.put("ifExistReport", ifExistReport);
            // 14服务费
            mJsobj.put("otherService", otherService);
            // 15车牌号
            mJsobj.put("license", license);
            // 16报告编码
            mJsobj.put("reportNo", reportNo);
            // 17有评估报告的车type(默认 0)
            mJsobj.put("reportType", reportType);
            // 18Vin码
            mJsobj.put("vin", vin);
            // 20图片
            mJsobj.put("img_url", "img_url");
            // 20行驶证识别信息
            JSONObject mJsobjImgUrl = new JSONObject();
            // 品牌型号
            mJsobjImgUrl.put("brandModel", brandModel);
            // 发动机号
            mJsobjImgUrl.put("engineNo", engineNo);
            // 车牌号
            mJsobjImgUrl.put("license", licensePlate);
            // 使用性质
            mJsobjImgUrl.put("purpose", purpose);
            // 注册日期
            mJsobjImgUrl.put("registerTime", registerTime);
            // Vin码隐藏
            mJsobjImgUrl.put("vin", vinHidde);

            // The recognised license details are nested under photoRecognite rather than at the
            // top level.
            mJsobj.put("photoRecognite", mJsobjImgUrl);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String jsDay = mJsobj.toString();
        // Every & in the JSON text becomes %26 before the text is returned, so a name "A&B" is
        // sent as "A%26B"; other characters are left as they are.
        jsDay = jsDay.replaceAll("&", "%26");

        return jsDay;
    }

    /**
     * 两处接口一样的图片集合（）
     */
    private String imgJson() {
        //报告编码
        String reportCode = "";
        // Builds the photo part of the save request: a header with vehicle and operator fields,
        // then an array of categories. Each category holds its photos, and each photo holds its
        // remark tags with their selected state.
        if (open_plat_form_report_cb.isChecked()) {
            reportCode = open_plat_form_report_code_edt.getText().toString();
        } else {
        }
        // Mode "2" sends the saved report number in place of the field text, as data() does.
        if (!TextUtils.isEmpty(vType) && vType.equals("2")) {
            reportCode = mReportNo;

        } else {

        }
        //Vin码
        String vin = "";
        if (open_plat_form_report_cb.isChecked()) {
            vin = open_plat_form_frame_edt.getText().toString();
        } else {
            vin = open_plat_form_vin_edt.getText().toString();
        }
        //车牌号
        String licensePlate = "";
        if (open_plat_form_report_cb.isChecked()) {
            licensePlate = open_plat_form_license_num_edt.getText().toString();
        } else {
            licensePlate = open_plat_form_license_plate_edt.getText().toString();
        }
        //20评估单号
        String evaluationNo = this.evaluationNo;

        //使用性质
        String purpose = mUseNature;

        //注册日期
        String carRegDate = open_plat_form_regist_date_edt.getText().toString();
        //登陆人code
        String loginUserId = "";
        // The operator code and name come from the logged-in user; missing ones are sent as empty
        // strings.
        if (CypGlobalBaseInfo.getLoginUserDataBean() != null && CypGlobalBaseInfo.getLoginUserDataBean().getMbCode() != null) {
            loginUserId = CypGlobalBaseInfo.getLoginUserDataBean().getMbCode();
        }
        //登陆人名字
        String loginUserName = "";
        if (CypGlobalBaseInfo.getLoginUserDataBean() != null && CypGlobalBaseInfo.getLoginUserDataBean().getUname() != null) {
            loginUserName = CypGlobalBaseInfo.getLoginUserDataBean().getUname();
        }
        // mValuationInfoBean, its category list, every photo list and every remark list must be
        // non-null here, because their sizes are read without checks. Create mode reaches this
        // only after the template has set the bean.
        List<ValuationInfoBean.DataBean.ImageCategoriesBean> imageCategories = mValuationInfoBean.getImageCategories();
        JSONObject mJsobj = new JSONObject();
        try {
            //1图片为主目录参数

            // 1评估单编码
            mJsobj.put("reportCode", reportCode);
            // 1Vin码
            mJsobj.put("vin", vin);
            // 1 车牌号
            mJsobj.put("license", licensePlate);
            // 1 行驶证型号
            mJsobj.put("licenseModel", "licenseModel");
            // 1 发动机号
            mJsobj.put("engineNo", evaluationNo);
            // 1使用性质
            mJsobj.put("purpose", purpose);
            // 1注册日期
            mJsobj.put("carRegDate", carRegDate);
            // 1操作人id
            mJsobj.put("memberCode", loginUserId);
            // 1操作人姓名
            mJsobj.put("memberName", loginUserName);
            // 1车牌照编码
            mJsobj.put("licensePhotoCode", "licensePhotoCode");

            //2分类集合
            JSONArray mJSONArrayFirst = new JSONArray();
            //2集合分类个数
            for (int i = 0; i < imageCategories.size(); i++) {
                //2分类data
                JSONObject mJsobjFirst = new JSONObject();
                //2-分类code
                String categoryCode = imageCategories.get(i).getCategoryCode();
                //2-分类name
                String categoryName = imageCategories.get(i).getCategoryName();
                //2-分类code
                mJsobjFirst.put("categoryCode", categoryCode);
                //2-分类name
                mJsobjFirst.put("categoryName", categoryName);

                //3分类集合data
                JSONArray mJSONArraySecond = new JSONArray();
                // Photo order in the array follows the bean's list order; sort and require are
                // copied as given and are not used for ordering.
                List<ValuationInfoBean.DataBean.ImageCategoriesBean.ImageInfosBean> imageInfosBeanList = imageCategories.get(i).getImageInfos();
                //3分类集合个数

                for (int j = 0; j < imageInfosBeanList.size(); j++) {
                    //3-分类集合data
                    JSONObject mJsobjSecond = new JSONObject();
                    //3-分类集合-照片code
                    String photoCode = imageInfosBeanList.get(j).getPhotoCode();
                    //3-分类集合-照片描述
                    String photoDesc = imageInfosBeanList.get(j).getPhotoDesc();
                    //3-分类集合-照片类型
                    String photoType = imageInfosBeanList.get(j).getPhotoType();
                    //3-分类集合-照片类型描述
                    String photoTypeDesc = imageInfosBeanList.get(j).getPhotoTypeDesc();
                    //3-分类集合-照片地址
                    String photoPath = imageInfosBeanList.get(j).getPhotoPath();
                    //3-分类集合-排序
                    int sort = imageInfosBeanList.get(j).getSort();
                    //3-分类集合-是否必拍 1：必拍 0：不是必拍
                    int require = imageInfosBeanList.get(j).getRequire();
                    //3分类集合data
                    mJsobjSecond.put("photoCode", photoCode);//1
                    mJsobjSecond.put("photoDesc", photoDesc);//2
                    mJsobjSecond.put("photoType", photoType);//3
                    mJsobjSecond.put("photoTypeDesc", photoTypeDesc);//4
                    mJsobjSecond.put("photoPath", photoPath);//5
                    mJsobjSecond.put("sort", sort);//6
                    mJsobjSecond.put("require", require);//7


                    //3分类-集合-标签集合
                    JSONArray mJSONArrayThird = new JSONArray();

                    //3-分类集合-标签data
                    List<ValuationInfoBean.DataBean.ImageCategoriesBean.ImageInfosBean.ImageRemarksBean> imageRemarksBeanList = imageInfosBeanList.get(j).getImageRemarks();
                    // Each remark becomes an object with its code, its remark text and isSelected,
                    // so the selections made in the list are sent with the photos.
                    for (int k = 0; k < imageRemarksBeanList.size(); k++) {
                        //3-标签集合data
                        JSONObject mJsobjThird = new JSONObject();
                        //3-标签集合-code
                        String code = imageRemarksBeanList.get(k).getCode();
                        //3-标签集合-name
                        String remark = imageRemarksBeanList.get(k).getRemark();
                        //3-标签集合-是否选中
                        boolean isSelected = imageRemarksBeanList.get(k).isIsSelected();
                        //3-标签集合data
                        mJsobjThird.put("code", code);
                        mJsobjThird.put("remark", remark);
                        mJsobjThird.put("isSelected", isSelected);

                        //3-标签集合data
                        mJSONArrayThird.put(mJsobjThird);
                    }
                    mJsobjSecond.put("imageRemarks", mJSONArrayThird);

                    //3分类集合
                    mJSONArraySecond.put(mJsobjSecond);

                }
                mJsobjFirst.put("imageInfos", mJSONArraySecond);

                //2分类data
                mJSONArrayFirst.put(mJsobjFirst);
            }
            //1分类
            mJsobj.put("imageCategories", mJSONArrayFirst);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        String jsDay = mJsobj.toString();
        // The same ampersand replacement as in data(), applied to the whole photo JSON.
        jsDay = jsDay.replaceAll("&", "%26");

        return jsDay;

    }

    /**
     * 选择拍照上传
     */
    private void upLaodPhoto(ValuationInfoBean.DataBean mValuationInfoBean) {

        // upLoadCheck returns true when a field fails, and true stops the upload. With a report,
        // the form JSON is sent; without one, mode "2" calls upLoadSpecify and other modes call
        // upLoadPhoto, each given the bean.
        boolean upLoadCheck = upLoadCheck();
        if (upLoadCheck) {
            return;
        }
        if (open_plat_form_report_cb.isChecked()) {
            upLoadForm();
        } else if (!TextUtils.isEmpty(vType) & vType.equals("2")) {
            if (null != mValuationInfoBean) {
                presenter.upLoadSpecify(mValuationInfoBean);
            }
        } else {
            if (mValuationInfoBean != null) {
                presenter.upLoadPhoto(mValuationInfoBean);
            }
        }

    }

    /**
     * 发布请求
     */
    @Override
    public void upLoadForm() {
        //自己的数据
        String data = data();
        // data() and imgJson() are built from the form state at submit time, and both strings are
        // logged before sending.
        Logger.i("data->", data);

        //拍照的数据
        String imgJson = imgJson();
        Logger.i("imgJson->", imgJson);
        // Both JSON strings go into one URL entity, which is passed to the presenter's save call.
        URLBuilder.SaveValuationListURLEntity mSaveValuationListURLEntity = new URLBuilder.SaveValuationListURLEntity(data, imgJson);

        presenter.saveValuationListPresenter(this, mSaveValuationListURLEntity);


    }

    /**
     * 发布check
     */
    private boolean upLoadCheck() {
        //联系人
        if (TextUtils.isEmpty(open_plat_form_person_edt.getText().toString())) {
            // Checks fields in a fixed order and stops at the first failure, so the user sees one
            // message at a time. The common fields come first, then the report or no-report fields
            // chosen by the checkbox.
            DialogUtils.showToast(this, "请输入姓名");
            return true;
        } else if (TextUtils.isEmpty(open_plat_form_phone_edt.getText().toString())) {
            DialogUtils.showToast(this, "请输入联系人电话");
            return true;
        }
        //电话格式
        else if (presenter.checkTelNum(open_plat_form_phone_edt)) {
            // checkTelNum returns true for a number that fails its check; this method shows no
            // message of its own in that case.
            return true;
        }//联系人地区
        else if (TextUtils.isEmpty(open_plat_form_area_tv.getText().toString())) {
            DialogUtils.showToast(this, "请选择地区");
            return true;
        }
        //有评估报告
        else if (open_plat_form_report_cb.isChecked()) {
            //评估报告编码
            if (TextUtils.isEmpty(open_plat_form_report_code_edt.getText().toString())) {
                DialogUtils.showToast(this, "请输入评估报告编码");
                return true;
            }
            //评估拍照车牌号
            else if (TextUtils.isEmpty(open_plat_form_license_num_edt.getText().toString())) {
                DialogUtils.showToast(this, "请输入车牌号");
                return true;
            }
            //车架
            else if (TextUtils.isEmpty(open_plat_form_frame_edt.getText().toString())) {
                DialogUtils.showToast(this, "请输入车架/VIN");
                return true;
            }

        }//无评估报告
        else if (!open_plat_form_report_cb.isChecked()) {
            //车vin码
            if (TextUtils.isEmpty(open_plat_form_vin_edt.getText().toString())) {
                DialogUtils.showToast(this, "请输入VIN码");
                return true;
            }
            //品牌型号
            else if (TextUtils.isEmpty(open_plat_form_brand_model_num_edt.getText().toString())) {
                DialogUtils.showToast(this, "请输入品牌型号");
                return true;
            }
            //注册时间
            else if (TextUtils.isEmpty(open_plat_form_regist_date_edt.getText().toString())) {
                DialogUtils.showToast(this, "请选择注册时间");
                return true;
            }
            //车牌
            else if (TextUtils.isEmpty(open_plat_form_license_plate_edt.getText().toString())) {
                DialogUtils.showToast(this, "请输入车牌号");
                return true;
            }
            //发动机号
            else if (TextUtils.isEmpty(open_plat_form_engine_num_edt.getText().toString())) {
                DialogUtils.showToast(this, "请输入发动机号");
                return true;
            }
            //使用性质
            else if (TextUtils.isEmpty(open_plat_form_use_nature_tv.getText().toString())) {
                DialogUtils.showToast(this, "请选择使用性质");
                return true;
            }
            //VIN不是17位
            else if (!presenter.checkVin(open_plat_form_vin_edt)) {
                // The 17-character VIN check runs only after every no-report field is non-empty;
                // the report branch only checks the frame field for emptiness.
                DialogUtils.showToast(this, "请输入17位VIN码");
                return true;
            }

            //日期检测
            else if (!DisplayUtil.checkDateFormat(open_plat_form_regist_date_edt.getText().toString())) {
                // The registration date text is checked last, so a scanned date in another format
                // blocks the upload until it is re-entered.
                DialogUtils.showToast(this, "请输入正确的时间格式");
                return true;
            }

        }
        return false;
    }

    // 使用性质类型
    private void showUseNatureDialog() {
        // 准备数据的集合
        final ArrayList<HashMap<String, String>> mDatas = presenter.useNatureList();
        // Lists the presenter.useNatureList() entries by their "value" text. The chosen entry's
        // "id" goes to mUseNature and its text goes to the label, which keeps the two in step.
        final Dialog mDialog = new Dialog(this);
        mDialog.setTitle("提示");
        View view = LayoutInflater.from(this).inflate(R.layout.check_open_plat_form_spinner_listview, null);
        ListView mListView = (ListView) view.findViewById(R.id.open_plat_form_spinner_lv);
        // 适配器
        SimpleAdapter mAdapter = new SimpleAdapter(
                this,
                mDatas,
                R.layout.check_open_plat_form_spinner_item,
                new String[]{"value"},
                new int[]{R.id.spinner_tv});
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // 使用性质
                mUseNature = mDatas.get(position).get("id");
                open_plat_form_use_nature_tv.setText(mDatas.get(position).get("value"));
                mDialog.cancel();
            }
        });
        mDialog.setContentView(view);
        // Outside taps do not close the dialog; choosing an item cancels it.
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();


    }


    //上传结果
    @Override
    public void upLoadResult() {
        // After a create in mode "1", the dialog offers two choices. The first opens a router URI
        // carrying vType and evaluationNo query values and closes this screen; the second posts
        // event 40014 and closes with a slide animation.
        if (!TextUtils.isEmpty(vType) && vType.equals("1")) {
            //新建发布
            DialogUtils.showMessageDialog(this, getString(R.string.tip), getString(R.string.valuation_dialog_message), getString(R.string.valuation_dialog_continue_create), getString(R.string.valuation_dialog_valuation_list), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    IntentUtil.aRouterUriIntent(ValuationListActivity.this, "app://seller.example/valuation/list?vType=1&evaluationNo=abc");
                    finish();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    RxBusTradingHallEvent mRxBusTradingHallEvent = new RxBusTradingHallEvent(40014, 40014);
                    RxBus2.get().post(mRxBusTradingHallEvent);
                    overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                    finish();
                }
            });


        } else if (!TextUtils.isEmpty(vType) && vType.equals("2")) {
            //修改清单
            //关闭activity
            overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
            // Mode "2" finishes and then shows the success message as a long toast; other modes do
            // nothing here.
            finish();
            DialogUtils.showLongToast(this, getString(R.string.valuation_dialog_message));
        }

    }

    /**
     * 修改提示
     */
    public void modifyUpLoadDialog() {

        // Confirmation before resubmitting in mode "2": the confirm button runs upLaodPhoto with
        // the current bean, and the other button's handler does nothing.
        DialogUtils.showMessageDialog(this, getString(R.string.tip), getString(R.string.valuation_dialog_modify_sure_message), getString(R.string.valuation_dialog_modify_ok), getString(R.string.valuation_dialog_modify_cancel), new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                upLaodPhoto(mValuationInfoBean);

            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {


            }
        });


    }

    @Override
    public void onDestroy() {
        // Unregisters from RxBus before the base teardown, which ends the registration made in
        // init.
        RxBus2.get().unregister(this);
        super.onDestroy();
    }
}
