/*
 * Fills the top half of a car archive detail page: photo banner, name, VIN, plate and location,
 * valuation prices, report summary, trade history, goods list, and insurance and violation
 * entries. The host activity passes the loaded bean to setCarBaseData. That first requests field
 * config from CloudDetectionConfigModel, whose UpdateReport, ViewReportDetail and IsShowCarDetail
 * flags gate the update button, the view-report link and the report block; then setCarAppariser
 * and initData fill the views. Beans from the last load are kept in fields, and the click
 * listeners set in init read them at click time. Most identifiers and flags come from the host
 * ArchivesCarDetailActivity.
 */
package com.velvimex.cypcloudcheck.archives.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velvimex.core.base.activity.AbsBaseFragment;
import com.velvimex.core.base.activity.ListViewForScrollView;
import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.archives.activity.ArchivesCarDetailActivity;
import com.velvimex.cypcloudcheck.archives.activity.ArchivesCommonBridgeActivity;
import com.velvimex.cypcloudcheck.archives.adapter.ArchivesCarDetailDealAdapter;
import com.velvimex.cypcloudcheck.archives.adapter.ArchivesCarDetailMultiPeoplepricingAdapter;
import com.velvimex.cypcloudcheck.archives.adapter.ArchivesCarDetailReportAdapter;
import com.velvimex.cypcloudcheck.archives.bean.ArchivesCarBasicInfoBean;
import com.velvimex.cypcloudcheck.archives.bean.ArchivesCarDetailBasicBean;
import com.velvimex.cypcloudcheck.archives.bean.ArchivesCarEvaluationBean;
import com.velvimex.cypcloudcheck.archives.bean.ArchivesCarItemBean;
import com.velvimex.cypcloudcheck.archives.bean.ArchivesPhotoListBean;
import com.velvimex.cypcloudcheck.archives.bean.ArchivesReportInfoBean;
import com.velvimex.cypcloudcheck.archives.bean.ArchivesReportListBean;
import com.velvimex.cypcloudcheck.archives.view.ArchivesBaseGridView;
import com.velvimex.cypcloudcheck.basecomponents.baseactivitys.CommonCloudBridgeActivity;
import com.velvimex.cypcloudcheck.basecomponents.basebean.CloudBridgeBean;
import com.velvimex.cypcloudcheck.basecomponents.dialog.DialogUtils;
import com.velvimex.cypcloudcheck.basecomponents.interfaces.InterfaceManage;
import com.velvimex.cypcloudcheck.basecomponents.utils.DisplayUtil;
import com.velvimex.cypcloudcheck.basecomponents.utils.file.CheckFilePutUtils;
import com.velvimex.cypcloudcheck.checks.activity.CloudDetectionEntryPhotoActivity;
import com.velvimex.cypcloudcheck.checks.bean.CloudDetectionConfigBean;
import com.velvimex.cypcloudcheck.checks.model.CloudDetectionConfigModel;
import com.velvimex.cypcloudcheck.checks.utils.Utils;

import java.util.List;

/**
 * 档案详情头部
 */
public class ArchivesCarDetailTopFragment extends AbsBaseFragment {
    private static final String TAG = ArchivesCarDetailTopFragment.class.getSimpleName();
    /**
     * Set in init to the host activity when getActivity() is non-null.
     */
    private Context mContext;
    /**
     * Bean from the last initData call; the report and evaluation fields below are taken from its
     * data.
     */
    private ArchivesCarDetailBasicBean mArchivesCarDetailBasicBean;
    // 报告信息
    private ArchivesReportInfoBean mArchivesReportInfoBean;
    // 评估信息
    private ArchivesCarEvaluationBean mArchivesCarEvaluationBean;
    /**
     * Repair and maintenance row. Its click handler is set once in setOnclick, and
     * setCarReportInfo hides it when repair status is -1.
     */
    @BindView(R.id.car_detail_repair_status_llyt)
    LinearLayout car_detail_repair_status_llyt;
    /**
     * Banner child fragment, created in init and given the photo list through setBannerData.
     */
    ArchivesCarDetailTopBannerFragment mCarDetailBannerFragment;
    @BindView(R.id.car_details_top_carname_tv)
    TextView car_details_top_carname_tv;
    @BindView(R.id.car_details_vin_tv)
    TextView car_details_vin_tv;
    @BindView(R.id.car_details_base_license_tv)
    TextView car_details_base_license_tv;
    @BindView(R.id.car_details_carinfo_line1_tv)
    TextView car_details_carinfo_line1_tv;
    @BindView(R.id.car_details_carinfo_line2_tv)
    TextView car_details_carinfo_line2_tv;
    @BindView(R.id.car_details_location_tv)
    TextView car_details_location_tv;
    @BindView(R.id.car_detail_data_empty_llyt)
    LinearLayout car_detail_data_empty_llyt;
    @BindView(R.id.car_detail_newcar_price_llyt)
    LinearLayout car_detail_newcar_price_llyt;
    @BindView(R.id.car_detail_carinfo_empty_llyt)
    LinearLayout car_detail_carinfo_empty_llyt;
    @BindView(R.id.car_detail_history_llyt)
    LinearLayout car_detail_history_llyt;
    @BindView(R.id.car_detail_price_llyt)
    LinearLayout car_detail_price_llyt;
    @BindView(R.id.car_detail_num_llyt)
    LinearLayout car_detail_num_llyt;
    @BindView(R.id.car_detail_evaluation_llyt)
    LinearLayout car_detail_evaluation_llyt;
    @BindView(R.id.car_detail_valuation_llyt)
    LinearLayout car_detail_valuation_llyt;
    /**
     * RecyclerView：多人评估层
     */
    @BindView(R.id.cast_mult_people_pricing)
    RecyclerView checkMultiPeoplePricing;
    // 多人评估平均价布局
    @BindView(R.id.cast_mult_people_average_pricing_layout)
    RelativeLayout checkMultiPeopleAveragePriceLayout;
    @BindView(R.id.car_appraiser)
    TextView car_appraiser;
    @BindView(R.id.car_appraiser_done)
    TextView car_appraiser_done;
    // 估价备注
    @BindView(R.id.cast_evaluation_additional_txt)
    TextView checkEvaluationAdditionalTxt;
    // 收车
    @BindView(R.id.cast_multi_peopleAverage_pricing_buy_price)
    TextView checkMultiAveragePricingShouchePrice;
    // 销车
    @BindView(R.id.cast_multi_peopleAverage_pricing_sale_price)
    TextView checkMultiAveragePricingSalePrice;
    // 新车
    @BindView(R.id.cast_multi_peopleAverage_pricing_new_price)
    TextView checkMultiNewCarPrice;
    @BindView(R.id.report_tv)
    TextView car_detail_report_tv;
    @BindView(R.id.car_archives_update)
    Button car_archives_update;
    //收车
    @BindView(R.id.car_detail_buy_price_tv)
    TextView car_detail_buy_price_tv;
    @BindView(R.id.car_detail_buy_price_unit_tv)
    TextView car_detail_buy_price_unit_tv;
    @BindView(R.id.car_detail_buy_car_guidance_price_tv)
    TextView car_detail_buy_car_guidance_price_tv;
    //销车
    @BindView(R.id.car_detail_sell_price_tv)
    TextView car_detail_sell_price_tv;
    @BindView(R.id.car_detail_sell_price_unit_tv)
    TextView car_detail_sell_price_unit_tv;
    @BindView(R.id.car_detail_sell_car_guidance_price_tv)
    TextView car_detail_sell_car_guidance_price_tv;
    //新车
    @BindView(R.id.car_detail_newcar_price_tv)
    TextView car_detail_newcar_price_tv;
    @BindView(R.id.car_detail_newcar_price_unit_tv)
    TextView car_detail_newcar_price_unit_tv;
    @BindView(R.id.car_detail_newcar_guidance_price_tv)
    TextView car_detail_newcar_guidance_price_tv;
    @BindView(R.id.car_dt_order_gridview)
    ArchivesBaseGridView car_dt_order_gridview;
    @BindView(R.id.car_details_carinfo_gridview)
    ArchivesBaseGridView car_details_carinfo_gridview;
    @BindView(R.id.car_detail_report_data_llyt)
    LinearLayout car_detail_report_data_llyt;
    @BindView(R.id.car_detail_report_data_empty_llyt)
    LinearLayout car_detail_report_data_empty_llyt;
    @BindView(R.id.car_details_report_ls)
    ListViewForScrollView car_details_report_ls;
    @BindView(R.id.car_detail_report_llyt)
    LinearLayout car_detail_report_llyt;
    @BindView(R.id.car_detail_repair_status_tv)
    TextView car_detail_repair_status_tv;
    @BindView(R.id.car_detail_illegal_status_tv)
    TextView car_detail_illegal_status_tv;
    @BindView(R.id.car_detail_illegal_status_llyt)
    LinearLayout car_detail_illegal_status_llyt;
    @BindView(R.id.car_detail_illegal_count_tv)
    TextView car_detail_illegal_count_tv;
    @BindView(R.id.car_detail_report_detail_other_llyt)
    LinearLayout car_detail_report_detail_other_llyt;
    @BindView(R.id.car_detail_report_detail_other_tv)
    TextView car_detail_report_detail_other_tv;
    @BindView(R.id.car_repair_count_tv)
    TextView car_repair_count_tv;
    @BindView(R.id.car_detail_insurance_count_tv)
    TextView car_detail_insurance_count_tv;
    @BindView(R.id.car_detail_insurance_ll)
    LinearLayout car_detail_insurance_ll;
    /**
     * Basic info from the last initData. The report click reads product name, location and the
     * first photo from it.
     */
    private ArchivesCarBasicInfoBean mBasicInfo;

    /**
     * Host activity, cast in onAttach. It supplies vType, flagConfig, evaluation status, report
     * code and the identifiers passed on by the click handlers.
     */
    private ArchivesCarDetailActivity mActivity;

    // 更新报告按钮
    private boolean isShowUpdateReport = false;
    // 查看报告按钮
    private boolean isShowViewReport = false;

    /**
     * Casts the context to ArchivesCarDetailActivity, so attaching to any other host throws
     * ClassCastException. It runs before init, which already needs mActivity.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mActivity = (ArchivesCarDetailActivity) context;
    }

    @Override
    protected int getContentLayout() {
        return R.layout.check_car_detail_top_fg;
    }

    /**
     * Binds the views, adds the banner fragment and registers the click listeners once. The
     * listeners do nothing until a load has stored report info, because each checks the stored
     * fields when tapped.
     */
    @Override
    protected void init(Bundle savedInstanceState, View mRootView) {
        ButterKnife.bind(this, mRootView);
        setFragmentStatus(3);
        mCarDetailBannerFragment = new ArchivesCarDetailTopBannerFragment();
        if (getActivity() != null) {
            mContext = getActivity();
        }
        // The banner goes through the activity's fragment manager under the tag "carDetailBanner"
        // and into R.id.banner_layout. commit() is scheduled, not run at once, so the banner
        // attaches a little after init returns.
        FragmentManager fm = mActivity.getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(R.id.banner_layout, mCarDetailBannerFragment, "carDetailBanner");
        ft.commit();
        setOnclick();

    }

    /**
     * 初始化配置
     */
    private void initConfig(final ArchivesCarDetailBasicBean archicesbean) {

        // A flagConfig of 0 is replaced by 102; any other value is sent as is. For example, 0
        // requests config 102 and 5 requests config 5. Drawing continues only from this callback,
        // so the page fills after the request answers.
        CloudDetectionConfigModel.getInstance().getCloudDetectionConfig(getContext(), mActivity.getFlagConfig() == 0 ? 102 : mActivity.getFlagConfig(), new InterfaceManage.ICallBack() {
            @Override
            public void onCallBackSuccess(Object o) {
                // On a null result the method returns before setCarAppariser, so this load draws
                // no car data at all.
                CloudDetectionConfigBean.DataBean dataBean = (CloudDetectionConfigBean.DataBean) o;
                if (dataBean == null) {
                    return;
                }

                // Only the three names below are read; others are ignored. If a name repeats, its
                // last entry wins. A flag that is absent keeps its previous value, which is false
                // on first load.
                List<CloudDetectionConfigBean.DataBean.FieldConfigBean> fieldConfig = dataBean.getFieldConfig();
                if (fieldConfig != null && fieldConfig.size() > 0) {
                    for (int i = 0; i < fieldConfig.size(); i++) {
                        String configName = fieldConfig.get(i).getConfigName();
                        boolean configValue = fieldConfig.get(i).isConfigValue();
                        if (!TextUtils.isEmpty(configName) && configName.equals("UpdateReport")) {
                            isShowUpdateReport = configValue;
                        }
                        if (!TextUtils.isEmpty(configName) && configName.equals("ViewReportDetail")) {
                            isShowViewReport = configValue;
                        }
                        if (!TextUtils.isEmpty(configName) && configName.equals("IsShowCarDetail")) {
                            isShowCarDetail = configValue;
                        }
                    }
                }
                // Runs after the flags are set, so setCarAppariser and setCarReportInfo see this
                // config.
                setCarAppariser(archicesbean);
            }

            @Override
            public void onCallBackFailure(String error) {
                // On failure the error text is shown and the data is still drawn. The flags keep
                // their old values, so on a first load the update button, the view-report link and
                // the report block stay hidden.
                DialogUtils.showToast(error);
                setCarAppariser(archicesbean);
            }
        });
    }

    /**
     * 设置评估师、更新档案按钮的显示
     */
    private void setCarAppariser(ArchivesCarDetailBasicBean archicesbean) {
        // The config answer may come after the user left the page: a fragment no longer added
        // to its activity draws nothing.
        if (!isAdded()) {
            return;
        }
        // Only turns the appraiser label and the update button on and never hides them. Both need
        // a non-empty vType; the label also needs vType "7", and the button needs the UpdateReport
        // flag.
        if (!TextUtils.isEmpty(mActivity.getvType())) {
            if (mActivity.getvType().equals("7")) {
                car_appraiser.setVisibility(View.VISIBLE);
            }
            // 更新档案按钮
            if (isShowUpdateReport) {
                car_archives_update.setVisibility(View.VISIBLE);
            }
        }
        // The views are filled only when the bean carries data; otherwise they keep what they
        // showed before.
        if (archicesbean.getData() != null) {
            initData(archicesbean);
        }
    }

    private void setOnclick() {
        // Repair row tap: before any report info is loaded it does nothing.
        car_detail_repair_status_llyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mArchivesReportInfoBean == null) {
                    return;
                }
                // Statuses 0 and 1 both show the no-repair toast. Status 2 opens the repair URL
                // when one is given. Any other value does nothing.
                if (mArchivesReportInfoBean.getRepairStatus() == 0) {
                    DialogUtils.showToast(getResources().getString(R.string.car_detail_no_repair_toast));
                } else if (mArchivesReportInfoBean.getRepairStatus() == 1) {
                    DialogUtils.showToast(getResources().getString(R.string.car_detail_no_repair_toast));
                } else if (mArchivesReportInfoBean.getRepairStatus() == 2) {
                    if (!TextUtils.isEmpty(mArchivesReportInfoBean.getRepairUrl())) {
                        ArchivesCommonBridgeActivity.start(getActivity(), mArchivesReportInfoBean.getRepairUrl(), "维修保养", false);
                    }
                }
            }
        });
        // Report link tap: it needs both report info and a non-null report URL, and then also
        // reads mBasicInfo.
        car_detail_report_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mArchivesReportInfoBean == null) {
                    return;
                }
                if (mArchivesReportInfoBean.getReportUrl() == null) {
                    return;
                }
                String productName = mBasicInfo.getProductName();
                String location = mBasicInfo.getLocation();
                String reportUrl = mArchivesReportInfoBean.getReportUrl();
                String title = getResources().getString(R.string.car_detail_report_title);
                String evalNo = mActivity.getEvaluationNo();
                String reportCode = mActivity.getReportCode();
                int serviceType = mActivity.getServiceType();
                String url = "";
                // The cover image is the first photo's path; with no photos an empty string is
                // passed.
                if (mBasicInfo.getPhotoList() != null && mBasicInfo.getPhotoList().size() > 0) {
                    url = mBasicInfo.getPhotoList().get(0).getPicPath();
                }
                // For vType "7" it opens the simple bridge page with URL, title, name, location
                // and image. Every other vType goes to CommonCloudBridgeActivity with a
                // CloudBridgeBean. Both paths first pass the same marker string to
                // CheckFilePutUtils.writeFile.
                if (mActivity.getvType() != null && ((ArchivesCarDetailActivity) getActivity()).getvType().equals("7")) {
                    CheckFilePutUtils.writeFile("cloud_detection_update_the_data-two");
                    ArchivesCommonBridgeActivity.start(mActivity, mArchivesReportInfoBean.getReportUrl(), getResources().getString(R.string.car_detail_report_title), productName, location, url);
                } else {
                    CheckFilePutUtils.writeFile("cloud_detection_update_the_data-two");
                    int flagConfig = mActivity.getFlagConfig();
                    // Evaluation status 2 adds the evaluation number to the bean and passes true
                    // as the third flag; any other status leaves the number unset and passes
                    // false.
                    if (mActivity.getEvalStatus() == 2) {
                        CloudBridgeBean cloudBridgeBean = new CloudBridgeBean();
                        cloudBridgeBean.setWebURL(reportUrl);
                        cloudBridgeBean.setTitle(title);
                        cloudBridgeBean.setCarTitle(productName);
                        cloudBridgeBean.setImageURL(url);
                        cloudBridgeBean.setEvaluationNo(evalNo);
                        cloudBridgeBean.setReportNo(reportCode);
                        cloudBridgeBean.setCarContent(location);
                        cloudBridgeBean.setServiceType(serviceType);
                        CommonCloudBridgeActivity.startCloudBridgeIntent(mActivity, cloudBridgeBean, true, true, true, flagConfig);
                    } else {
                        CloudBridgeBean cloudBridgeBean = new CloudBridgeBean();
                        cloudBridgeBean.setWebURL(reportUrl);
                        cloudBridgeBean.setTitle(title);
                        cloudBridgeBean.setCarTitle(productName);
                        cloudBridgeBean.setImageURL(url);
                        cloudBridgeBean.setReportNo(reportCode);
                        cloudBridgeBean.setServiceType(serviceType);
                        cloudBridgeBean.setCarContent(location);
                        CommonCloudBridgeActivity.startCloudBridgeIntent(mActivity, cloudBridgeBean, true, true, false, flagConfig);
                    }
                }
            }
        });
        car_archives_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that come too soon after the last one are dropped, so the photo screen is
                // not started twice.
                if (DisplayUtil.isFastDoubleClick()) {
                    return;
                }
                String vType;
                // The prepareDoing vType is sent on as "7" and writes marker one. Any other vType,
                // null included, is passed unchanged and writes marker two.
                if (mActivity.getvType() != null && ((ArchivesCarDetailActivity) getActivity()).getvType().equals(ArchivesCarDetailActivity.prepareDoing)) {
                    vType = "7";
                    CheckFilePutUtils.writeFile("cloud_detection_update_the_data_one");
                } else {
                    CheckFilePutUtils.writeFile("cloud_detection_update_the_data-two");
                    vType = mActivity.getvType();
                }
                // finish() only asks the activity to close, so mActivity can still start the
                // photo-entry screen in the same handler.
                getActivity().finish();
                CloudDetectionEntryPhotoActivity.startIntentCloudDetectionPhotoActivity(mActivity, mActivity.getReportCode(), mActivity.getDrivingLicenseImagePath(), vType, mActivity.getUu_id(), mActivity.getVin_code());
            }
        });
    }

    /**
     * Drawing happens later, in the config callback. Each call makes a new config request, and
     * each answer redraws the page.
     */
    public void setCarBaseData(ArchivesCarDetailBasicBean archicesbean) {
        initConfig(archicesbean);
    }

    /**
     * Set from the IsShowCarDetail config entry. setCarReportInfo reads it to show or hide the
     * whole report block.
     */
    private boolean isShowCarDetail = false;

    /**
     * Stores the beans before any drawing. setCarReportInfo and setCarInfo read
     * mArchivesCarEvaluationBean from the field, not from a parameter. With no basic info the
     * fields are still replaced, but no view changes.
     */
    private void initData(ArchivesCarDetailBasicBean archicesbean) {
        mArchivesCarDetailBasicBean = archicesbean;
        ArchivesCarDetailBasicBean.DataBean dataBean = mArchivesCarDetailBasicBean.getData();
        // 报告信息
        mArchivesReportInfoBean = dataBean.getReportInfo();
        // 评估信息
        mArchivesCarEvaluationBean = dataBean.getEvaluation();
        // 1 ======车辆基本信息======
        mBasicInfo = mArchivesCarDetailBasicBean.getData().getBasicInfo();
        // The order matters here: report info is set up before the insurance and violation rows,
        // and setIllegal writes the violation count text again after setCarReportInfo.
        if (mBasicInfo != null) {
            setBannerData(mBasicInfo.getPhotoList());
            setCarBaseInfo();
            setEvaluationInfo(dataBean.getEvaluation(), dataBean.getReportInfo());
            setCarReportInfo(dataBean.getReportInfo());
            setOrderInfo(dataBean.getOrderList());
            setCarInfo(dataBean.getGoodList());
            setInsurance(mArchivesReportInfoBean);
            setIllegal(mArchivesReportInfoBean);
        }
    }

    /**
     * 动态设置新车价模块宽度为屏幕宽度的三分之一
     */
    private void setViewParams() {
        // Sets the new-car price block to a third of the screen width. For example, 1080 px gives
        // 1080 / 3 = 360 px, with integer division dropping any remainder.
        int width = Utils.getWidthInPx(getActivity());// 屏幕宽度
        int buySaleWidth = width / 3;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                buySaleWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
        car_detail_newcar_price_llyt.setLayoutParams(params);
    }

    /**
     * Passes the photo list straight to the banner fragment, null included.
     */
    public void setBannerData(List<ArchivesPhotoListBean> photoList) {
        if (mCarDetailBannerFragment != null) {
            mCarDetailBannerFragment.setBannerData(photoList);
        }
    }

    // 基础信息
    private void setCarBaseInfo() {
        // Name and VIN are set unconditionally. Plate and location are each shown with the
        // separator before them, or both are hidden when the value is empty.
        car_details_top_carname_tv.setText(mBasicInfo.getProductName());
        car_details_vin_tv.setText(mBasicInfo.getCarVin());
        // This branch sets the text but does not make the plate view visible again after an
        // earlier load hid it.
        if (!TextUtils.isEmpty(mBasicInfo.getLicense())) {
            car_details_base_license_tv.setText(mBasicInfo.getLicense());
            car_details_carinfo_line1_tv.setVisibility(View.VISIBLE);
        } else {
            car_details_base_license_tv.setVisibility(View.GONE);
            car_details_carinfo_line1_tv.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(mBasicInfo.getLocation())) {
            car_details_location_tv.setText(mBasicInfo.getLocation());
            car_details_carinfo_line2_tv.setVisibility(View.VISIBLE);
        } else {
            car_details_location_tv.setVisibility(View.GONE);
            car_details_carinfo_line2_tv.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing unless both the evaluation and the report info exist. FixedPriceModel "1"
     * selects the multi-person layout; any other value, null included, goes to the single-person
     * path.
     */
    private void setEvaluationInfo(ArchivesCarEvaluationBean mArchivesCarEvaluationBean, ArchivesReportInfoBean reportInfo) {
        if (mArchivesCarEvaluationBean == null || reportInfo == null) {
            return;
        }
        // Putting the literal first makes a null model fall to the single-person path instead of
        // throwing.
        if ("1".equals(reportInfo.getFixedPriceModel())) {
            // 多人估价
            if (mArchivesCarEvaluationBean.getPriceList() != null && mArchivesCarEvaluationBean.getPriceList().size() > 0) {
                car_detail_data_empty_llyt.setVisibility(View.GONE);
                checkMultiPeoplePricing.setLayoutManager(new LinearLayoutManager(getContext()));
                checkMultiPeoplePricing.setAdapter(new ArchivesCarDetailMultiPeoplepricingAdapter(getContext(), mArchivesCarEvaluationBean.getPriceList()));
                checkMultiPeopleAveragePriceLayout.setVisibility(View.VISIBLE);
                // Each average shows "--" when empty or exactly "0.00". Any other text is shown as
                // is, so "0" or "0.0" would appear literally.
                if (!TextUtils.isEmpty(mArchivesCarEvaluationBean.getBuyCarPrice()) && !mArchivesCarEvaluationBean.getBuyCarPrice().equals("0.00")) {
                    checkMultiAveragePricingShouchePrice.setText(mArchivesCarEvaluationBean.getBuyCarPrice());
                } else {
                    checkMultiAveragePricingShouchePrice.setText("--");
                }
                if (!TextUtils.isEmpty(mArchivesCarEvaluationBean.getSellerCarPrice()) && !mArchivesCarEvaluationBean.getSellerCarPrice().equals("0.00")) {
                    checkMultiAveragePricingSalePrice.setText(mArchivesCarEvaluationBean.getSellerCarPrice());
                } else {
                    checkMultiAveragePricingSalePrice.setText("--");
                }
                if (!TextUtils.isEmpty(mArchivesCarEvaluationBean.getNewCarPrice()) && !mArchivesCarEvaluationBean.getNewCarPrice().equals("0.00")) {
                    checkMultiNewCarPrice.setText(mArchivesCarEvaluationBean.getNewCarPrice());
                } else {
                    checkMultiNewCarPrice.setText("--");
                }


            } else {
                checkMultiPeopleAveragePriceLayout.setVisibility(View.GONE);
                car_detail_data_empty_llyt.setVisibility(View.VISIBLE);

            }
        } else {
            // 单人估价
            initSinglePeoplePricingData(mArchivesCarEvaluationBean);
        }

    }

    /**
     * Single-person valuation. It returns early when the parameter, the stored evaluation field or
     * its status is null. After that the new-car price at the end is always written.
     */
    private void initSinglePeoplePricingData(ArchivesCarEvaluationBean mArchivesCarEvaluationBean) {
        if (mArchivesCarEvaluationBean == null) {
            return;
        }

        if (this.mArchivesCarEvaluationBean == null || mArchivesCarEvaluationBean.getEvaluationStatus() == null) {
            return;
        }

        // 估价师
        if (!TextUtils.isEmpty(mArchivesCarEvaluationBean.getAppraiser())) {
            // With an appraiser name, the name is formatted into a resource string; without one, a
            // waiting text is shown.
            car_appraiser.setText(String.format(getResources().getString(R.string.car_appraiser_doing), mArchivesCarEvaluationBean.getAppraiser()));
        } else {
            car_appraiser.setText(R.string.check_car_appraiser_wait);
        }
        // 估价备注
        if (!TextUtils.isEmpty(mArchivesCarEvaluationBean.getPriceRemark())) {
            checkEvaluationAdditionalTxt.setVisibility(View.VISIBLE);
            checkEvaluationAdditionalTxt.setText(mArchivesCarEvaluationBean.getPriceRemark());
        } else {
            checkEvaluationAdditionalTxt.setVisibility(View.GONE);
        }
        // 完成评估师
        if (!TextUtils.isEmpty(mArchivesCarEvaluationBean.getAppraiser())) {
            // With no appraiser the done label becomes INVISIBLE, so it still takes up layout
            // space.
            car_appraiser_done.setText(String.format(getResources().getString(R.string.car_appraiser_done), mArchivesCarEvaluationBean.getAppraiser()));

        } else {
            car_appraiser_done.setVisibility(View.INVISIBLE);
        }
        // 评估价格
        String buyCarPrice = mArchivesCarEvaluationBean.getBuyCarPrice();
        String sellerCarPrice = mArchivesCarEvaluationBean.getSellerCarPrice();
        String newCarPrice = mArchivesCarEvaluationBean.getNewCarPrice();

        // Status "1" shows the empty placeholder and hides the evaluation block. The buy and sell
        // prices are then not written.
        if (mArchivesCarEvaluationBean.getEvaluationStatus().equals("1")) {
            car_detail_data_empty_llyt.setVisibility(View.VISIBLE);
            car_detail_evaluation_llyt.setVisibility(View.GONE);
        } else {
            // With both buy and sell prices empty, the placeholder is shown whatever the status.
            if (TextUtils.isEmpty(mArchivesCarEvaluationBean.getBuyCarPrice()) && TextUtils.isEmpty(mArchivesCarEvaluationBean.getSellerCarPrice())) {
                car_detail_data_empty_llyt.setVisibility(View.VISIBLE);
                car_detail_evaluation_llyt.setVisibility(View.GONE);
            } else {
                if (mArchivesCarEvaluationBean.getEvaluationStatus().equals("4")) {
                    // 估价中的价格
                    car_detail_data_empty_llyt.setVisibility(View.GONE);
                    car_detail_evaluation_llyt.setVisibility(View.VISIBLE);
                    // Status "4" shows prices according to two switches. A switch of 1 shows the
                    // price, or "--" when it is empty or "0". A switch other than 1 shows "--" and
                    // hides that side's unit and guidance.
                    if (mArchivesCarEvaluationBean.getBuyCarPriceSwitch() == 1) {
                        if (TextUtils.isEmpty(buyCarPrice) || "0".equals(buyCarPrice)) {
                            car_detail_buy_price_tv.setText("--");
                            car_detail_buy_price_unit_tv.setVisibility(View.GONE);
                            car_detail_buy_car_guidance_price_tv.setVisibility(View.GONE);
                        } else {
                            car_detail_buy_price_tv.setText(buyCarPrice);
                        }
                    } else {
                        car_detail_buy_price_tv.setText("--");
                        car_detail_buy_price_unit_tv.setVisibility(View.GONE);
                        car_detail_buy_car_guidance_price_tv.setVisibility(View.GONE);
                        // When buy is off and sell is on, the sell guidance is labelled here, but
                        // the sell block below runs next and can hide it again. For example, with
                        // buy switch 0, sell switch 1 and sell price "0", the label is set and
                        // then hidden, and sell shows "--".
                        if (mArchivesCarEvaluationBean.getSellerCarPriceSwitch() == 1) {
                            car_detail_sell_car_guidance_price_tv.setVisibility(View.VISIBLE);
                            car_detail_sell_car_guidance_price_tv.setText("评估指导价");
                        }
                    }
                    // Sell side, mirroring the buy side. When sell is off and buy is on, the buy
                    // guidance label is made visible.
                    if (mArchivesCarEvaluationBean.getSellerCarPriceSwitch() == 1) {
                        if (TextUtils.isEmpty(sellerCarPrice) || "0".equals(sellerCarPrice)) {
                            car_detail_sell_price_tv.setText("--");
                            car_detail_sell_price_unit_tv.setVisibility(View.GONE);
                            car_detail_sell_car_guidance_price_tv.setVisibility(View.GONE);
                        } else {
                            car_detail_sell_price_tv.setText(sellerCarPrice);
                        }
                    } else {
                        car_detail_sell_price_tv.setText("--");
                        car_detail_sell_price_unit_tv.setVisibility(View.GONE);
                        car_detail_sell_car_guidance_price_tv.setVisibility(View.GONE);
                        if (mArchivesCarEvaluationBean.getBuyCarPriceSwitch() == 1) {
                            car_detail_buy_car_guidance_price_tv.setVisibility(View.VISIBLE);
                            car_detail_buy_car_guidance_price_tv.setText("评估指导价");
                        }
                    }
                } else {
                    // Any other status hides the evaluation block but still writes the buy and
                    // sell texts inside it. Here an empty value or "0" shows "--"; a value like
                    // "0.00" shows as is.
                    car_detail_evaluation_llyt.setVisibility(View.GONE);
                    if (TextUtils.isEmpty(buyCarPrice) || "0".equals(buyCarPrice)) {
                        car_detail_buy_price_tv.setText("--");
                        car_detail_buy_price_unit_tv.setVisibility(View.GONE);
                        car_detail_buy_car_guidance_price_tv.setVisibility(View.GONE);
                    } else {
                        car_detail_buy_price_tv.setText(buyCarPrice);
                    }
                    if (TextUtils.isEmpty(sellerCarPrice) || "0".equals(sellerCarPrice)) {
                        car_detail_sell_price_tv.setText("--");
                        car_detail_sell_price_unit_tv.setVisibility(View.GONE);
                        car_detail_sell_car_guidance_price_tv.setVisibility(View.GONE);
                    } else {
                        car_detail_sell_price_tv.setText(sellerCarPrice);
                    }

                }
            }
        }


        // Uses the same rule for the new-car price: empty or "0" shows "--" and hides the unit and
        // guidance views.
        if (TextUtils.isEmpty(newCarPrice) || "0".equals(newCarPrice)) {
            car_detail_newcar_price_tv.setText("--");
            car_detail_newcar_price_unit_tv.setVisibility(View.GONE);
            car_detail_newcar_guidance_price_tv.setVisibility(View.GONE);
        } else {
            car_detail_newcar_price_tv.setText(newCarPrice);
        }
    }

    /**
     * 设置车辆报告信息
     */
    private void setCarReportInfo(ArchivesReportInfoBean mArchivesReportInfoBean) {
        // The report block's visibility follows only the IsShowCarDetail config flag. The inner
        // rows are filled even when the block is hidden.
        if (mArchivesReportInfoBean != null) {
            if (isShowCarDetail) {
                car_detail_report_llyt.setVisibility(View.VISIBLE);
            } else {
                car_detail_report_llyt.setVisibility(View.GONE);
            }

            // 判断是否支持维修保养
            if (mArchivesReportInfoBean.getRepairStatus() == -1) {
                // A repair status of -1 hides the repair row; other values leave it as it was.
                car_detail_repair_status_llyt.setVisibility(View.GONE);
            }
            // 违章条数
            if (mArchivesReportInfoBean.getIllegalCount() > 0) {
                // Counts above zero become text like "(3条)" for 3. Zero or a negative count leaves
                // the text from the layout or from the last load.
                String illegalCount = "(" + mArchivesReportInfoBean.getIllegalCount() + "条)";
                car_detail_illegal_count_tv.setText(illegalCount);
            }
            if (mArchivesReportInfoBean.getRepairCount() > 0) {
                String repairCount = "(" + mArchivesReportInfoBean.getRepairCount() + "条)";
                car_repair_count_tv.setText(repairCount);
            }
            // 其他信息
            if (!TextUtils.isEmpty(mArchivesReportInfoBean.getOtherMessage())) {
                car_detail_report_detail_other_llyt.setVisibility(View.VISIBLE);
                car_detail_report_detail_other_tv.setText(mArchivesReportInfoBean.getOtherMessage());
            } else {
                car_detail_report_detail_other_llyt.setVisibility(View.GONE);
            }
            // With no report items the empty view is shown and no adapter is set.
            if (mArchivesReportInfoBean.getReportList() == null || mArchivesReportInfoBean.getReportList().size() == 0) {
                car_detail_report_data_empty_llyt.setVisibility(View.VISIBLE);
                car_detail_report_data_llyt.setVisibility(View.GONE);
            } else {
                // With report items but no evaluation status, the method returns here. That skips
                // the view-report visibility below, which keeps its previous state.
                if (mArchivesCarEvaluationBean == null || mArchivesCarEvaluationBean.getEvaluationStatus() == null) {
                    return;
                }
                // Status "1" shows the empty view but still sets the adapter on the hidden list.
                if (mArchivesCarEvaluationBean.getEvaluationStatus().equals("1")) {
                    car_detail_report_data_empty_llyt.setVisibility(View.VISIBLE);
                    car_detail_report_data_llyt.setVisibility(View.GONE);
                } else {
                    car_detail_report_data_empty_llyt.setVisibility(View.GONE);
                    car_detail_report_data_llyt.setVisibility(View.VISIBLE);
                }
                List<ArchivesReportListBean> reportList = mArchivesReportInfoBean.getReportList();
                ArchivesCarDetailReportAdapter mAdapter = new ArchivesCarDetailReportAdapter(getActivity(), reportList);
                car_details_report_ls.setAdapter(mAdapter);
            }

            // 查看报告
            if (isShowViewReport) {
                // Reads the field, which initData set to the same object passed in. The link shows
                // only when the ViewReportDetail flag is on and a report URL is present.
                if (!TextUtils.isEmpty(this.mArchivesReportInfoBean.getReportUrl())) {
                    car_detail_report_tv.setVisibility(View.VISIBLE);
                } else {
                    car_detail_report_tv.setVisibility(View.GONE);
                }
            } else {
                car_detail_report_tv.setVisibility(View.GONE);
            }

        }
    }

    // 交易历程
    private void setOrderInfo(List<ArchivesCarItemBean> orderList) {
        // A null list leaves the grid unchanged; an empty list sets an adapter with no items.
        if (orderList != null) {
            ArchivesCarDetailDealAdapter mAdapter = new ArchivesCarDetailDealAdapter(getActivity(), orderList);
            car_dt_order_gridview.setAdapter(mAdapter);
        }
    }

    /**
     * An empty or null goods list shows the placeholder. Otherwise, with no evaluation status, the
     * method returns and leaves both views unchanged.
     */
    private void setCarInfo(List<ArchivesCarItemBean> goodList) {
        if (goodList == null || goodList.size() == 0) {
            car_detail_carinfo_empty_llyt.setVisibility(View.VISIBLE);
            car_details_carinfo_gridview.setVisibility(View.GONE);
        } else {
            if (mArchivesCarEvaluationBean == null || mArchivesCarEvaluationBean.getEvaluationStatus() == null) {
                return;
            }
            // Goods are hidden behind the placeholder for statuses "1" and "3"; every other status
            // shows them, using the same adapter class as the trade history.
            if (mArchivesCarEvaluationBean.getEvaluationStatus().equals("1") || mArchivesCarEvaluationBean.getEvaluationStatus().equals("3")) {
                car_detail_carinfo_empty_llyt.setVisibility(View.VISIBLE);
                car_details_carinfo_gridview.setVisibility(View.GONE);
            } else {
                car_detail_carinfo_empty_llyt.setVisibility(View.GONE);
                car_details_carinfo_gridview.setVisibility(View.VISIBLE);
                ArchivesCarDetailDealAdapter mAdapter = new ArchivesCarDetailDealAdapter(getActivity(), goodList);
                car_details_carinfo_gridview.setAdapter(mAdapter);
            }

        }

    }

    // 违章信息
    private void setIllegal(ArchivesReportInfoBean reportInfoBean) {
        // Violation row: it needs report info, and without it the row keeps its old listener and
        // text.
        if (reportInfoBean == null) {
            return;
        }
        // Status and URL are copied into final locals, so the listener uses the values from this
        // load. A later load replaces the listener with a new one.
        final int IllegalStatus = reportInfoBean.getIllegalStatus();
        int IllegalCount = reportInfoBean.getIllegalCount();
        final String IllegalUrl = reportInfoBean.getIllegalUrl();
        if (IllegalCount > 0) {
            String illegalCount = "(" + IllegalCount + "条)";
            car_detail_illegal_count_tv.setText(illegalCount);
        }
        // Status -1 hides the row. The listener is still attached, but a gone row cannot be
        // tapped.
        if (IllegalStatus == -1) {
            car_detail_illegal_status_llyt.setVisibility(View.GONE);
        }
        // Tap behaviour by status: 0 says no record, 1 says querying, 2 opens the violation URL if
        // it is non-empty, 3 says no result, 4 says the query failed. Other values do nothing.
        car_detail_illegal_status_llyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (IllegalStatus == 0) {
                    DialogUtils.showToast(getActivity(), "暂无记录");
                } else if (IllegalStatus == 1) {
                    DialogUtils.showToast(getActivity(), "查询中");
                } else if (IllegalStatus == 2) {
                    if (TextUtils.isEmpty(IllegalUrl)) {
                        return;
                    } else {
                        ArchivesCommonBridgeActivity.start(getActivity(), IllegalUrl, "违章查询", true);
                    }
                } else if (IllegalStatus == 3) {
                    DialogUtils.showToast(getActivity(), "查询无结果");
                } else if (IllegalStatus == 4) {
                    DialogUtils.showToast(getActivity(), "查询失败");
                }

            }
        });

    }

    //保险信息
    private void setInsurance(ArchivesReportInfoBean reportInfoBean) {
        // Insurance row: the same count, -1 hiding and status-to-tap mapping as the violation row,
        // using the insurance fields.
        if (reportInfoBean == null) {
            return;
        }
        // Copied into final locals for the listener, so a tap uses the values from the load that
        // set it.
        final int InsuranceStatus = reportInfoBean.getInsuranceStatus();
        int InsuranceCount = reportInfoBean.getInsuranceCount();
        final String InsuranceUrl = reportInfoBean.getInsuranceUrl();
        if (InsuranceCount > 0) {
            String insuranceCount = "(" + InsuranceCount + "条)";
            car_detail_insurance_count_tv.setText(insuranceCount);
        }
        if (InsuranceStatus == -1) {
            car_detail_insurance_ll.setVisibility(View.GONE);
        }
        car_detail_insurance_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (InsuranceStatus == 0) {
                    DialogUtils.showToast(getActivity(), "暂无记录");
                } else if (InsuranceStatus == 1) {
                    DialogUtils.showToast(getActivity(), "查询中");
                } else if (InsuranceStatus == 2) {
                    // Status 2 sets the row visible before opening the insurance URL. It returns
                    // quietly when the URL is empty.
                    car_detail_insurance_ll.setVisibility(View.VISIBLE);
                    if (TextUtils.isEmpty(InsuranceUrl)) {
                        return;
                    } else {
                        ArchivesCommonBridgeActivity.start(getActivity(), InsuranceUrl, "保险记录", true);
                    }
                } else if (InsuranceStatus == 3) {
                    DialogUtils.showToast(getActivity(), "查询无结果");
                } else if (InsuranceStatus == 4) {
                    DialogUtils.showToast(getActivity(), "查询失败");
                }
            }
        });
    }

}
