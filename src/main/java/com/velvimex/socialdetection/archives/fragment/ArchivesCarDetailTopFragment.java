/*
 * Shows the summary part of a car archive page: car name, VIN, plate, location, photos, prices,
 * report rows and status rows, plus buttons that open report pages or restart detection. The host
 * activity calls updateDetail with a detail bean. That call first fetches a remote field
 * configuration and stores three display flags from it. Only then, on success or failure, is the
 * bean bound into the views through bindDetailData and its helper methods. bindDetailData keeps
 * the report, evaluation and basic-info parts in fields, which the listeners set up in init read
 * at click time; the host ArchivesCarDetailActivity supplies the vehicle type, codes and config
 * flag used throughout.
 */
package com.velvimex.socialdetection.archives.fragment;

import android.content.Context;
import android.os.Bundle;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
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
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.R2;
import com.velvimex.socialdetection.archives.activity.ArchivesCarDetailActivity;
import com.velvimex.socialdetection.archives.activity.ArchivesCommonBridgeActivity;
import com.velvimex.socialdetection.archives.adapter.ArchivesCarDetailDealAdapter;
import com.velvimex.socialdetection.archives.adapter.ArchivesCarDetailMultiPeoplepricingAdapter;
import com.velvimex.socialdetection.archives.adapter.ArchivesCarDetailReportAdapter;
import com.velvimex.socialdetection.archives.bean.ArchivesCarBasicInfoBean;
import com.velvimex.socialdetection.archives.bean.ArchivesCarDetailBasicBean;
import com.velvimex.socialdetection.archives.bean.ArchivesCarEvaluationBean;
import com.velvimex.socialdetection.archives.bean.ArchivesCarItemBean;
import com.velvimex.socialdetection.archives.bean.ArchivesPhotoListBean;
import com.velvimex.socialdetection.archives.bean.ArchivesReportInfoBean;
import com.velvimex.socialdetection.archives.bean.ArchivesReportListBean;
import com.velvimex.socialdetection.archives.view.ArchivesBaseGridView;
import com.velvimex.socialdetection.basecomponents.baseactivitys.CommonCloudBridgeActivity;
import com.velvimex.socialdetection.basecomponents.basebean.CloudBridgeBean;
import com.velvimex.socialdetection.basecomponents.dialog.DialogUtils;
import com.velvimex.socialdetection.basecomponents.interfaces.InterfaceManage;
import com.velvimex.socialdetection.basecomponents.utils.DisplayUtil;
import com.velvimex.socialdetection.basecomponents.utils.file.CheckFilePutUtils;
import com.velvimex.socialdetection.checks.activity.CloudDetectionEntryPhotoActivity;
import com.velvimex.socialdetection.checks.bean.CloudDetectionConfigBean;
import com.velvimex.socialdetection.checks.model.CloudDetectionConfigModel;

import java.util.List;

/**
 * describe:车档概要详情
 */
public class ArchivesCarDetailTopFragment extends AbsBaseFragment {

    /**
     * Every view field below is filled by ButterKnife.bind in init, so they are null until init
     * has run and no bind method may touch them before that.
     */
    @BindView(R2.id.car_details_top_carname_tv)
    TextView car_details_top_carname_tv;
    @BindView(R2.id.check_archives_update)
    Button car_archives_update;
    @BindView(R2.id.car_detail_illegal_status_llyt)
    LinearLayout car_detail_illegal_status_llyt;
    @BindView(R2.id.car_detail_insurance_count_tv)
    TextView car_detail_insurance_count_tv;
    @BindView(R2.id.car_detail_illegal_count_tv)
    TextView car_detail_illegal_count_tv;
    @BindView(R2.id.car_repair_count_tv)
    TextView car_repair_count_tv;
    @BindView(R2.id.car_detail_illegal_status_tv)
    TextView car_detail_illegal_status_tv;
    @BindView(R2.id.car_detail_repair_status_llyt)
    LinearLayout car_detail_repair_status_llyt;
    @BindView(R2.id.car_detail_repair_status_tv)
    TextView car_detail_repair_status_tv;
    @BindView(R2.id.car_details_vin_tv)
    TextView car_details_vin_tv;
    @BindView(R2.id.car_details_base_license_tv)
    TextView car_details_base_license_tv;
    @BindView(R2.id.car_details_carinfo_line1_tv)
    TextView car_details_carinfo_line1_tv;
    @BindView(R2.id.car_details_location_tv)
    TextView car_details_location_tv;
    @BindView(R2.id.car_details_carinfo_line2_tv)
    TextView car_details_carinfo_line2_tv;
    @BindView(R2.id.car_details_carinfo_gridview)
    ArchivesBaseGridView car_details_carinfo_gridview;
    @BindView(R2.id.car_detail_insurance_ll)
    LinearLayout car_detail_insurance_ll;
    @BindView(R2.id.check_multi_person_average_pricing_layout)
    RelativeLayout checkMultiPeopleAveragePriceLayout;
    @BindView(R2.id.check_multi_people_pricing)
    RecyclerView checkMultiPeoplePricing;
    @BindView(R2.id.car_detail_data_empty_llyt)
    LinearLayout car_detail_data_empty_llyt;
    @BindView(R2.id.check_multi_average_pricing_shouche_price_tv)
    TextView checkMultiAveragePricingShouchePrice;
    @BindView(R2.id.check_multi_average_pricing_sale_price_tv)
    TextView checkMultiAveragePricingSalePrice;
    @BindView(R2.id.check_multi_new_car_price_tv)
    TextView checkMultiNewCarPrice;
    @BindView(R2.id.car_detail_buy_car_guidance_price_tv)
    TextView car_detail_buy_car_guidance_price_tv;
    @BindView(R2.id.car_detail_sell_car_guidance_price_tv)
    TextView car_detail_sell_car_guidance_price_tv;
    @BindView(R2.id.car_detail_newcar_guidance_price_tv)
    TextView car_detail_newcar_guidance_price_tv;
    @BindView(R2.id.car_detail_report_tv)
    TextView car_detail_report_tv;
    @BindView(R2.id.car_detail_report_data_llyt)
    LinearLayout car_detail_report_data_llyt;
    @BindView(R2.id.car_detail_report_data_empty_llyt)
    LinearLayout car_detail_report_data_empty_llyt;
    @BindView(R2.id.car_details_report_ls)
    ListViewForScrollView car_details_report_ls;
    @BindView(R2.id.car_detail_report_detail_other_llyt)
    LinearLayout car_detail_report_detail_other_llyt;
    @BindView(R2.id.car_detail_report_detail_other_tv)
    TextView car_detail_report_detail_other_tv;
    @BindView(R2.id.car_dt_order_gridview)
    ArchivesBaseGridView car_dt_order_gridview;
    @BindView(R2.id.car_detail_buy_price_tv)
    TextView car_detail_buy_price_tv;
    @BindView(R2.id.car_detail_buy_price_unit_tv)
    TextView car_detail_buy_price_unit_tv;
    @BindView(R2.id.car_detail_sell_price_tv)
    TextView car_detail_sell_price_tv;
    @BindView(R2.id.car_detail_sell_price_unit_tv)
    TextView car_detail_sell_price_unit_tv;
    @BindView(R2.id.car_detail_newcar_price_tv)
    TextView car_detail_newcar_price_tv;
    @BindView(R2.id.car_detail_newcar_price_unit_tv)
    TextView car_detail_newcar_price_unit_tv;
    @BindView(R2.id.check_evaluation_additional_txt)
    TextView checkEvaluationAdditionalTxt;
    @BindView(R2.id.car_detail_evaluation_llyt)
    LinearLayout car_detail_evaluation_llyt;
    @BindView(R2.id.car_detail_price_llyt)
    LinearLayout car_detail_price_llyt;
    /**
     * Made visible only by applyDetailConfig when the vehicle type is "7"; bindEvaluation sets its
     * text to the appraiser name through a format string, or to a waiting text when there is no
     * appraiser.
     */
    @BindView(R2.id.check_car_appraiser)
    TextView car_appraiser;                  //正在估价
    /**
     * bindEvaluation gives it the appraiser name through a format string, or makes it INVISIBLE,
     * still taking its space, when the appraiser is empty.
     */
    @BindView(R2.id.check_car_appraiser_doing)
    TextView car_appraiser_done;             //估价人信息
    @BindView(R2.id.car_detail_carinfo_empty_llyt)
    LinearLayout car_detail_carinfo_empty_llyt;
    @BindView(R2.id.car_detail_newcar_price_llyt)
    LinearLayout car_detail_newcar_price_llyt;
    @BindView(R2.id.car_detail_valuation_llyt)
    LinearLayout car_detail_valuation_llyt;
    @BindView(R2.id.car_detail_history_llyt)
    LinearLayout car_detail_history_llyt;
    @BindView(R2.id.car_detail_num_llyt)
    LinearLayout car_detail_num_llyt;
    @BindView(R2.id.car_detail_report_llyt)
    LinearLayout car_detail_report_llyt;

    /**
     * All three flags start false and change only when the remote config holds an entry with the
     * matching name; a missing entry or a failed request leaves a flag at its last value. This one
     * decides, with a non-empty vehicle type, whether applyDetailConfig shows the update button.
     */
    private boolean updateReportEnabled = false;//是否展示车况更新按钮，true显示，false隐藏，默认隐藏
    /**
     * Checked in bindReportInfo together with a non-empty report URL to decide whether the
     * report-detail link is shown.
     */
    private boolean viewReportDetailEnabled = false;//是否展示查看详情，true显示，false隐藏，默认隐藏
    /**
     * Read by bindReportInfo to show or hide the whole report block.
     */
    private boolean showCarDetail = false;//是否展示概要信息，默认隐藏
    private Context context;
    /**
     * Host activity, cast in onAttach; it supplies the vehicle type, report code, evaluation
     * number, service type, config flag and detection data, and owns the fragment manager that
     * holds the banner.
     */
    private ArchivesCarDetailActivity detailActivity;
    /**
     * Latest bean and its parts, written by bindDetailData; they stay null until the first bind
     * with data, which is why the click listeners check reportInfo before using it.
     */
    private ArchivesCarDetailBasicBean detailBean;
    /**
     * Created in init and added through the host's fragment manager; bindPhotoList forwards photos
     * to it.
     */
    ArchivesCarDetailTopBannerFragment bannerFragment;
    private ArchivesCarBasicInfoBean basicInfo;
    private ArchivesReportInfoBean reportInfo;
    private ArchivesCarEvaluationBean evaluation;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // This cast throws ClassCastException if the fragment is attached to any other activity
        // type, so the fragment works only inside ArchivesCarDetailActivity.
        this.detailActivity = (ArchivesCarDetailActivity) context;
    }

    @Override
    public int getContentLayout() {
        return R.layout.check_car_detail_top_fg;
    }

    @Override
    public void init(Bundle savedInstanceState, View rootView) {
        // Views are bound first because bindClickListeners, at the end of this method, puts
        // listeners on them.
        ButterKnife.bind(this, rootView);
        setFragmentStatus(3);

        bannerFragment = new ArchivesCarDetailTopBannerFragment();
        if (getActivity() != null) {
            context = getActivity();
        }
        // The banner goes into R.id.banner_layout under the tag "carDetailBanner"; commit()
        // schedules the change rather than applying it at once.
        FragmentTransaction transaction = this.detailActivity.getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.banner_layout, bannerFragment, "carDetailBanner");
        transaction.commit();
        bindClickListeners();
    }

    /**
     * Requests the field configuration for the host's config flag, with 0 replaced by 102: a flag
     * of 0 requests 102, a flag of 5 requests 5. Both callbacks end in applyDetailConfig, so the
     * bean is drawn whether the request succeeds or fails, except when success delivers a null
     * data bean; then nothing is drawn.
     */
    private void loadCloudConfig(final ArchivesCarDetailBasicBean bean) {
        CloudDetectionConfigModel.getInstance().getCloudDetectionConfig(getContext(), detailActivity.getFlagConfig() == 0 ? 102 : detailActivity.getFlagConfig(), new InterfaceManage.ICallBack() {
            @Override
            public void onCallBackSuccess(Object object) {
                CloudDetectionConfigBean.DataBean dataBean = (CloudDetectionConfigBean.DataBean) object;
                if (dataBean == null) {
                    return;
                }
                // Entries are matched by exact name. A name that appears twice sets its flag
                // twice, so the last entry wins. Other names are ignored, and a null or empty list
                // leaves all three flags as they were.
                List<CloudDetectionConfigBean.DataBean.FieldConfigBean> configData = dataBean.getFieldConfig();
                if (configData != null && configData.size() > 0) {
                    for (int i = 0; i < configData.size(); i++) {
                        String name = configData.get(i).getConfigName();
                        boolean isOpen = configData.get(i).isConfigValue();
                        if (!TextUtils.isEmpty(name) && name.equals("UpdateReport")) {
                            updateReportEnabled = isOpen;
                        }
                        if (!TextUtils.isEmpty(name) && name.equals("ViewReportDetail")) {
                            viewReportDetailEnabled = isOpen;
                        }
                        if (!TextUtils.isEmpty(name) && name.equals("IsShowCarDetail")) {
                            showCarDetail = isOpen;
                        }
                    }
                }
                applyDetailConfig(bean);
            }

            @Override
            public void onCallBackFailure(String msg) {
                // The failure message is shown as a toast and the bean is still bound, using the
                // flags from an earlier call or their false defaults.
                DialogUtils.showToast(msg);
                applyDetailConfig(bean);
            }
        });
    }

    private void applyDetailConfig(final ArchivesCarDetailBasicBean bean) {
        // The config answer may come after the user left the page: a fragment no longer added
        // to its activity draws nothing.
        if (!isAdded()) {
            return;
        }

        // The appraiser label and the update button both need a non-empty vehicle type. The update
        // button also needs the UpdateReport flag. This method only ever sets them VISIBLE and
        // never hides them, so once shown by one call they stay shown after later calls.
        if (!TextUtils.isEmpty(detailActivity.getVType())) {
            if (detailActivity.getVType().equals("7")) {
                car_appraiser.setVisibility(View.VISIBLE);
            }
            if (updateReportEnabled) {
                car_archives_update.setVisibility(View.VISIBLE);
            }
        }
        // A bean without data skips binding and leaves both the shown content and the stored
        // fields from the previous bind untouched.
        if (bean.getData() != null) {
            bindDetailData(bean);
        }
    }

    private void bindClickListeners() {
        // Listeners here are set once, from init, and read reportInfo, basicInfo and the host's
        // getters at click time, so they follow the latest bindDetailData call.
        car_detail_repair_status_llyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before any data has been bound reportInfo is null and the tap does nothing.
                if (reportInfo == null) {
                    return;
                }
                // Repair status 0 and 1 show the same no-record toast. Status 2 opens the repair
                // URL in a bridge page titled 维修保养, but only when the URL is non-empty. Any other
                // value does nothing.
                if (reportInfo.getRepairStatus() == 0) {
                    DialogUtils.showToast(getResources().getString(R.string.car_detail_no_repair_toast));
                } else if (reportInfo.getRepairStatus() == 1) {
                    DialogUtils.showToast(getResources().getString(R.string.car_detail_no_repair_toast));
                } else if (reportInfo.getRepairStatus() == 2 && !TextUtils.isEmpty(reportInfo.getRepairUrl())) {
                    ArchivesCommonBridgeActivity.start(getActivity(), reportInfo.getRepairUrl(), "维修保养", false);
                }
            }
        });

        //查看详情
        car_detail_report_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A missing report, or a report without URL, makes the tap do nothing.
                if (reportInfo == null) {
                    return;
                }
                if (reportInfo.getReportUrl() == null) {
                    return;
                }
                String productName = basicInfo.getProductName();
                String location = basicInfo.getLocation();
                String webURL = reportInfo.getReportUrl();
                String title = getResources().getString(R.string.car_detail_report_title);
                String evaluationNo = detailActivity.getEvaluationNo();
                String reportNo = detailActivity.getReportCode();
                int serviceType = detailActivity.getServiceType();
                // The cover image is the first photo's path, or an empty string when there are no
                // photos.
                String imageURL = "";
                if (basicInfo.getPhotoList() != null && basicInfo.getPhotoList().size() > 0) {
                    imageURL = basicInfo.getPhotoList().get(0).getPicPath();
                }

                // Vehicle type "7" opens a bridge page carrying car name, location and image;
                // every other type goes through CommonCloudBridgeActivity with a filled
                // CloudBridgeBean. Both branches record the same event name.
                if (detailActivity.getVType() != null && ((ArchivesCarDetailActivity) getActivity()).getVType().equals("7")) {
                    CheckFilePutUtils.recordEvent("cloud_detection_update_the_data-two");
                    ArchivesCommonBridgeActivity.startWithCarInfo(detailActivity, reportInfo.getReportUrl(), getResources().getString(R.string.car_detail_report_title), productName, location, imageURL);
                } else {
                    CheckFilePutUtils.recordEvent("cloud_detection_update_the_data-two");
                    int flagConfig = detailActivity.getFlagConfig();
                    // Evaluation status 2 adds the evaluation number to the bridge bean and passes
                    // true as the third flag; any other status leaves the number unset and passes
                    // false. The remaining fields and the config flag are the same in both
                    // branches.
                    if (detailActivity.getEvalStatus() == 2) {
                        CloudBridgeBean cloudBridgeBean = new CloudBridgeBean();
                        cloudBridgeBean.setWebURL(webURL);
                        cloudBridgeBean.setTitle(title);
                        cloudBridgeBean.setCarTitle(productName);
                        cloudBridgeBean.setImageURL(imageURL);
                        cloudBridgeBean.setEvaluationNo(evaluationNo);
                        cloudBridgeBean.setReportNo(reportNo);
                        cloudBridgeBean.setCarContent(location);
                        cloudBridgeBean.setServiceType(serviceType);
                        CommonCloudBridgeActivity.start(detailActivity, cloudBridgeBean, true, true, true, flagConfig);
                    } else {
                        CloudBridgeBean cloudBridgeBean = new CloudBridgeBean();
                        cloudBridgeBean.setWebURL(webURL);
                        cloudBridgeBean.setTitle(title);
                        cloudBridgeBean.setCarTitle(productName);
                        cloudBridgeBean.setImageURL(imageURL);
                        cloudBridgeBean.setReportNo(reportNo);
                        cloudBridgeBean.setServiceType(serviceType);
                        cloudBridgeBean.setCarContent(location);
                        CommonCloudBridgeActivity.start(detailActivity, cloudBridgeBean, true, true, false, flagConfig);
                    }
                }
            }
        });

        //车况更新跳转
        car_archives_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Repeated quick taps are dropped by DisplayUtil.isFastClick.
                if (DisplayUtil.isFastClick()) {
                    return;
                }

                String vType;
                // When the host's type equals ArchivesCarDetailActivity.defaultType, detection
                // restarts with type "6" and the first event name; otherwise the host's own type
                // is passed on unchanged and the second event name is recorded.
                if (detailActivity.getVType() != null && ((ArchivesCarDetailActivity) getActivity()).getVType().equals(ArchivesCarDetailActivity.defaultType)) {
                    vType = "6";
                    CheckFilePutUtils.recordEvent("cloud_detection_update_the_data_one");
                } else {
                    CheckFilePutUtils.recordEvent("cloud_detection_update_the_data-two");
                    vType = detailActivity.getVType();
                }
                // The host activity is finished before the photo-entry activity starts. The same
                // activity is still used as the start context and as the source of the report
                // code, licence image path, UUID and VIN.
                getActivity().finish();
                CloudDetectionEntryPhotoActivity.startDetectionActivity(detailActivity, detailActivity.getReportCode(),
                        detailActivity.getDrivingLicenseImagePath(), vType, detailActivity.getUuId(), detailActivity.getVinCode());
            }
        });
    }

    /**
     * 根据配置信息，刷新界面
     *
     * @param bean
     */
    public void updateDetail(final ArchivesCarDetailBasicBean bean) {
        // Entry point for new data: the bean is not drawn here but only after the config request
        // has returned.
        loadCloudConfig(bean);
    }

    private void bindDetailData(ArchivesCarDetailBasicBean bean) {
        // The bean and its report and evaluation parts are stored before basicInfo is checked.
        // Even when basicInfo is null and nothing else is drawn, the listeners therefore see the
        // new report info. The helpers depend on this order: bindPriceInfo, bindReportInfo and
        // bindCarInfoGrid check this.evaluation, and bindReportInfo reads this.reportInfo.
        detailBean = bean;
        ArchivesCarDetailBasicBean.DataBean data = detailBean.getData();
        reportInfo = data.getReportInfo();
        evaluation = data.getEvaluation();
        basicInfo = bean.getData().getBasicInfo();
        if (basicInfo == null) {
            return;
        }
        bindPhotoList(basicInfo.getPhotoList());
        bindCarInfo();
        bindPriceInfo(data.getEvaluation(), data.getReportInfo());
        bindReportInfo(data.getReportInfo());
        bindOrderList(data.getOrderList());
        bindCarInfoGrid(data.getGoodList());
        // Insurance and illegal rows are bound only when a report exists; their listeners capture
        // that report's status values.
        if (reportInfo != null) {
            bindInsuranceStatus(reportInfo);
            bindIllegalStatus(reportInfo);
        }
    }

    /**
     * Public so photos can be pushed on their own; it does nothing when called before init has
     * created the banner fragment.
     */
    public void bindPhotoList(List<ArchivesPhotoListBean> photoList) {
        if (bannerFragment != null) {
            bannerFragment.bindPhotos(photoList);
        }
    }

    private void bindCarInfo() {
        car_details_top_carname_tv.setText(basicInfo.getProductName());
        car_details_vin_tv.setText(basicInfo.getCarVin());
        // Plate and location each hide their text together with the paired line view when empty.
        // The non-empty branch shows the line view but does not itself make the text view visible.
        if (!TextUtils.isEmpty(basicInfo.getLicense())) {
            car_details_base_license_tv.setText(basicInfo.getLicense());
            car_details_carinfo_line1_tv.setVisibility(View.VISIBLE);
        } else {
            car_details_base_license_tv.setVisibility(View.GONE);
            car_details_carinfo_line1_tv.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(basicInfo.getLocation())) {
            car_details_location_tv.setText(basicInfo.getLocation());
            car_details_carinfo_line2_tv.setVisibility(View.VISIBLE);
        } else {
            car_details_location_tv.setVisibility(View.GONE);
            car_details_carinfo_line2_tv.setVisibility(View.GONE);
        }
    }


    /**
     * Prices are drawn only when both the stored evaluation and the report exist. Fixed price
     * model "1" shows the multi-person price list. Any other value, null included, falls through
     * to bindEvaluation.
     */
    private void bindPriceInfo(ArchivesCarEvaluationBean evaluation, ArchivesReportInfoBean reportInfo) {
        if (this.evaluation == null || reportInfo == null) {
            return;
        }

        if ("1".equals(reportInfo.getFixedPriceModel())) {
            if (evaluation.getPriceList() != null && evaluation.getPriceList().size() > 0) {
                car_detail_data_empty_llyt.setVisibility(View.GONE);
                // A new layout manager and adapter are set on every pass through this branch,
                // replacing the earlier list.
                checkMultiPeoplePricing.setLayoutManager(new LinearLayoutManager(getContext()));
                checkMultiPeoplePricing.setAdapter(new ArchivesCarDetailMultiPeoplepricingAdapter(getContext(), evaluation.getPriceList()));
                checkMultiPeopleAveragePriceLayout.setVisibility(View.VISIBLE);
                // The averages treat an empty value or exactly "0.00" as missing and show "--".
                // For example "0.00" shows "--" while "12.30" is shown as it is.
                if (TextUtils.isEmpty(evaluation.getBuyCarPrice()) || evaluation.getBuyCarPrice().equals("0.00")) {
                    checkMultiAveragePricingShouchePrice.setText("--");
                } else {
                    checkMultiAveragePricingShouchePrice.setText(evaluation.getBuyCarPrice());
                }
                if (TextUtils.isEmpty(evaluation.getSellerCarPrice()) || evaluation.getSellerCarPrice().equals("0.00")) {
                    checkMultiAveragePricingSalePrice.setText("--");
                } else {
                    checkMultiAveragePricingSalePrice.setText(evaluation.getSellerCarPrice());
                }
                if (TextUtils.isEmpty(evaluation.getNewCarPrice()) || evaluation.getNewCarPrice().equals("0.00")) {
                    checkMultiNewCarPrice.setText("--");
                } else {
                    checkMultiNewCarPrice.setText(evaluation.getNewCarPrice());
                }
            } else {
                // Model "1" without a price list shows the empty placeholder instead of the
                // averages.
                checkMultiPeopleAveragePriceLayout.setVisibility(View.GONE);
                car_detail_data_empty_llyt.setVisibility(View.VISIBLE);
            }
        } else {
            bindEvaluation(evaluation);
        }
    }

    private void bindEvaluation(ArchivesCarEvaluationBean evaluation) {

        // Nothing is drawn without an evaluation, a stored evaluation and a non-null status.
        // Status "1" shows the empty placeholder. Otherwise two empty prices also show it. Status
        // "4" shows the evaluated prices under the two price switches. Any other status hides the
        // evaluation block but still fills the price texts.
        if (evaluation == null) {
            return;
        }

        if (this.evaluation == null) {
            return;
        }

        if (evaluation.getEvaluationStatus() == null) {
            return;
        }


        // The appraiser label is filled here for every status that passes the checks above, but
        // applyDetailConfig decides whether it is visible.
        if (!TextUtils.isEmpty(evaluation.getAppraiser())) {
            car_appraiser.setText(String.format(getResources().getString(R.string.car_appraiser_doing), evaluation.getAppraiser()));
        } else {
            car_appraiser.setText(R.string.check_car_appraiser_wait);
        }

        if (!TextUtils.isEmpty(evaluation.getPriceRemark())) {
            checkEvaluationAdditionalTxt.setVisibility(View.VISIBLE);
            checkEvaluationAdditionalTxt.setText(evaluation.getPriceRemark());
        } else {
            checkEvaluationAdditionalTxt.setVisibility(View.GONE);
        }


        if (!TextUtils.isEmpty(evaluation.getAppraiser())) {
            car_appraiser_done.setText(String.format(getResources().getString(R.string.car_appraiser_done), evaluation.getAppraiser()));
        } else {
            car_appraiser_done.setVisibility(View.INVISIBLE);
        }


        // In the single-price branches below, a price counts as missing when it is empty or
        // exactly "0".
        String buyPrice = evaluation.getBuyCarPrice();
        String sellPrice = evaluation.getSellerCarPrice();
        String newCarPrice = evaluation.getNewCarPrice();

        //评估中
        if (evaluation.getEvaluationStatus().equals("1")) {
            car_detail_data_empty_llyt.setVisibility(View.VISIBLE);
            car_detail_evaluation_llyt.setVisibility(View.GONE);
        } else {
            //已检未评估，无单价
            if (TextUtils.isEmpty(evaluation.getBuyCarPrice()) && TextUtils.isEmpty(evaluation.getSellerCarPrice())) {
                car_detail_data_empty_llyt.setVisibility(View.VISIBLE);
                car_detail_evaluation_llyt.setVisibility(View.GONE);
            } else if (evaluation.getEvaluationStatus().equals("4")) {//评估完毕
                car_detail_data_empty_llyt.setVisibility(View.GONE);
                car_detail_evaluation_llyt.setVisibility(View.VISIBLE);

                // Example with buy switch 0, sell switch 1 and sell price "12.5": the buy price
                // shows "--" with its unit and guidance label hidden. The sell guidance label is
                // then shown with the text 评估指导价, and the sell block below shows "12.5". The sell
                // block mirrors this when the sell switch is closed.
                if (evaluation.getBuyCarPriceSwitch() == 1) {
                    if (TextUtils.isEmpty(buyPrice) || "0".equals(buyPrice)) {
                        car_detail_buy_price_tv.setText("--");
                        car_detail_buy_price_unit_tv.setVisibility(View.GONE);
                        car_detail_buy_car_guidance_price_tv.setVisibility(View.GONE);
                    } else {
                        car_detail_buy_price_tv.setText(buyPrice);
                    }
                } else {
                    car_detail_buy_price_tv.setText("--");
                    car_detail_buy_price_unit_tv.setVisibility(View.GONE);
                    car_detail_buy_car_guidance_price_tv.setVisibility(View.GONE);
                    if (evaluation.getSellerCarPriceSwitch() == 1) {
                        car_detail_sell_car_guidance_price_tv.setVisibility(View.VISIBLE);
                        car_detail_sell_car_guidance_price_tv.setText("评估指导价");
                    }
                }

                if (evaluation.getSellerCarPriceSwitch() == 1) {
                    if (TextUtils.isEmpty(sellPrice) || "0".equals(sellPrice)) {
                        car_detail_sell_price_tv.setText("--");
                        car_detail_sell_price_unit_tv.setVisibility(View.GONE);
                        car_detail_sell_car_guidance_price_tv.setVisibility(View.GONE);
                    } else {
                        car_detail_sell_price_tv.setText(sellPrice);
                    }
                } else {
                    car_detail_sell_price_tv.setText("--");
                    car_detail_sell_price_unit_tv.setVisibility(View.GONE);
                    car_detail_sell_car_guidance_price_tv.setVisibility(View.GONE);
                    if (evaluation.getBuyCarPriceSwitch() == 1) {
                        car_detail_buy_car_guidance_price_tv.setVisibility(View.VISIBLE);
                        car_detail_buy_car_guidance_price_tv.setText("评估指导价");
                    }
                }
            } else {//已检未评估
                // Reached for statuses other than "1" and "4" with at least one price: the
                // switches are ignored and the empty placeholder's visibility is left as it was.
                car_detail_evaluation_llyt.setVisibility(View.GONE);

                if (TextUtils.isEmpty(buyPrice) || "0".equals(buyPrice)) {
                    car_detail_buy_price_tv.setText("--");
                    car_detail_buy_price_unit_tv.setVisibility(View.GONE);
                    car_detail_buy_car_guidance_price_tv.setVisibility(View.GONE);
                } else {
                    car_detail_buy_price_tv.setText(buyPrice);
                }

                if (TextUtils.isEmpty(sellPrice) || "0".equals(sellPrice)) {
                    car_detail_sell_price_tv.setText("--");
                    car_detail_sell_price_unit_tv.setVisibility(View.GONE);
                    car_detail_sell_car_guidance_price_tv.setVisibility(View.GONE);
                } else {
                    car_detail_sell_price_tv.setText(sellPrice);
                }
            }

        }

        // This runs after the status branches, so the new car price is set even while the
        // evaluation is in progress.
        if (TextUtils.isEmpty(newCarPrice) || "0".equals(newCarPrice)) {
            car_detail_newcar_price_tv.setText("--");
            car_detail_newcar_price_unit_tv.setVisibility(View.GONE);
            car_detail_newcar_guidance_price_tv.setVisibility(View.GONE);
        } else {
            car_detail_newcar_price_tv.setText(newCarPrice);
        }
    }


    private void bindReportInfo(ArchivesReportInfoBean reportInfo) {
        if (reportInfo == null) {
            return;
        }

        // The whole report block follows the IsShowCarDetail flag on every bind.
        if (showCarDetail) {
            car_detail_report_llyt.setVisibility(View.VISIBLE);
        } else {
            car_detail_report_llyt.setVisibility(View.GONE);
        }

        // Status -1 hides the repair row; any other value leaves its visibility unchanged.
        if (reportInfo.getRepairStatus() == -1) {
            car_detail_repair_status_llyt.setVisibility(View.GONE);
        }
        // Counts show as "(N条)", so 3 becomes "(3条)"; a zero count leaves the earlier text in
        // place.
        if (reportInfo.getIllegalCount() > 0) {
            String illegal = "(" + reportInfo.getIllegalCount() + "条)";
            car_detail_illegal_count_tv.setText(illegal);
        }

        if (reportInfo.getRepairCount() > 0) {
            String repair = "(" + reportInfo.getRepairCount() + "条)";
            car_repair_count_tv.setText(repair);
        }

        if (!TextUtils.isEmpty(reportInfo.getOtherMessage())) {
            car_detail_report_detail_other_llyt.setVisibility(View.VISIBLE);
            car_detail_report_detail_other_tv.setText(reportInfo.getOtherMessage());
        } else {
            car_detail_report_detail_other_llyt.setVisibility(View.GONE);
        }

        if (reportInfo.getReportList() == null || reportInfo.getReportList().size() == 0) {
            car_detail_report_data_empty_llyt.setVisibility(View.VISIBLE);
            car_detail_report_data_llyt.setVisibility(View.GONE);
        } else {

            // With report entries, a missing evaluation or status returns at once, which also
            // skips the detail-link step at the end of this method.
            if (evaluation == null) {
                return;
            }

            if (evaluation.getEvaluationStatus() == null) {
                return;
            }

            // Status "1" keeps the list behind the placeholder, though its adapter is still set
            // below.
            if (evaluation.getEvaluationStatus().equals("1")) {
                car_detail_report_data_empty_llyt.setVisibility(View.VISIBLE);
                car_detail_report_data_llyt.setVisibility(View.GONE);
            } else {
                car_detail_report_data_empty_llyt.setVisibility(View.GONE);
                car_detail_report_data_llyt.setVisibility(View.VISIBLE);
            }

            List<ArchivesReportListBean> reportList = reportInfo.getReportList();
            ArchivesCarDetailReportAdapter carDetailReportAdapter = new ArchivesCarDetailReportAdapter(getActivity(), reportList);
            car_details_report_ls.setAdapter(carDetailReportAdapter);
        }

        // The detail link needs the ViewReportDetail flag and a non-empty report URL. When called
        // from bindDetailData, this.reportInfo is the same object as the parameter.
        if (viewReportDetailEnabled) {
            if (!TextUtils.isEmpty(this.reportInfo.getReportUrl())) {
                car_detail_report_tv.setVisibility(View.VISIBLE);
            } else {
                car_detail_report_tv.setVisibility(View.GONE);
            }
        } else {
            car_detail_report_tv.setVisibility(View.GONE);
        }
    }

    private void bindOrderList(List<ArchivesCarItemBean> orderList) {
        // A null order list leaves the grid's earlier adapter in place, while an empty list still
        // gets a new adapter.
        if (orderList != null) {
            ArchivesCarDetailDealAdapter dealGridAdapter = new ArchivesCarDetailDealAdapter(getActivity(), orderList);
            car_dt_order_gridview.setAdapter(dealGridAdapter);
        }
    }


    private void bindCarInfoGrid(List<ArchivesCarItemBean> goodList) {


        // A null or empty list shows the placeholder. With items, status "1" or "3" also shows it
        // and any other status shows the grid. A missing evaluation or status changes nothing.
        if (goodList == null || goodList.size() == 0) {
            car_detail_carinfo_empty_llyt.setVisibility(View.VISIBLE);
            car_details_carinfo_gridview.setVisibility(View.GONE);
        } else {

            if (evaluation == null) {
                return;
            }

            if (evaluation.getEvaluationStatus() == null) {
                return;
            }

            if (evaluation.getEvaluationStatus().equals("1") || evaluation.getEvaluationStatus().equals("3")) {
                car_detail_carinfo_empty_llyt.setVisibility(View.VISIBLE);
                car_details_carinfo_gridview.setVisibility(View.GONE);
            } else {
                car_detail_carinfo_empty_llyt.setVisibility(View.GONE);
                car_details_carinfo_gridview.setVisibility(View.VISIBLE);
                ArchivesCarDetailDealAdapter dealGridAdapter = new ArchivesCarDetailDealAdapter(getActivity(), goodList);
                car_details_carinfo_gridview.setAdapter(dealGridAdapter);
            }
        }
    }


    /**
     * 违章信息
     *
     * @param reportInfo
     */
    private void bindIllegalStatus(ArchivesReportInfoBean reportInfo) {
        // Status and URL are captured as final locals, so the listener uses the values from this
        // bind; each later bind replaces the listener with one holding newer values.
        final int illegalStatus = reportInfo.getIllegalStatus();
        int illegalCount = reportInfo.getIllegalCount();
        final String illegalUrl = reportInfo.getIllegalUrl();
        // Sets the same count text that bindReportInfo already wrote.
        if (illegalCount > 0) {
            String illegal = "(" + illegalCount + "条)";
            car_detail_illegal_count_tv.setText(illegal);
        }
        // Status -1 hides the row, but the listener below is still attached.
        if (illegalStatus == -1) {
            car_detail_illegal_status_llyt.setVisibility(View.GONE);
        }
        car_detail_illegal_status_llyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Statuses 0, 1, 3 and 4 show fixed toasts. Status 2 opens the URL in a bridge
                // page titled 违章查询, but only when the URL is non-empty. Any other value does
                // nothing.
                if (illegalStatus == 0) {
                    DialogUtils.showToast(getActivity(), "暂无记录");
                } else if (illegalStatus == 1) {
                    DialogUtils.showToast(getActivity(), "查询中");
                } else if (illegalStatus == 2) {
                    if (TextUtils.isEmpty(illegalUrl))
                        return;
                    ArchivesCommonBridgeActivity.start(getActivity(), illegalUrl, "违章查询", true);
                } else if (illegalStatus == 3) {
                    DialogUtils.showToast(getActivity(), "查询无结果");
                } else if (illegalStatus == 4) {
                    DialogUtils.showToast(getActivity(), "查询失败");
                }
            }
        });
    }

    /**
     * 保险信息
     *
     * @param reportInfo
     */
    private void bindInsuranceStatus(ArchivesReportInfoBean reportInfo) {
        // Same pattern as the illegal row: values are captured at bind time, and the count text is
        // set only when it is above zero.
        final int insuranceStatus = reportInfo.getInsuranceStatus();
        int insuranceCount = reportInfo.getInsuranceCount();
        final String insuranceUrl = reportInfo.getInsuranceUrl();

        if (insuranceCount > 0) {
            String insurance = "(" + insuranceCount + "条)";
            car_detail_insurance_count_tv.setText(insurance);
        }
        // Status -1 hides the insurance row; the listener is still attached.
        if (insuranceStatus == -1) {
            car_detail_insurance_ll.setVisibility(View.GONE);
        }
        car_detail_insurance_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (insuranceStatus == 0) {
                    DialogUtils.showToast(getActivity(), "暂无记录");
                } else if (insuranceStatus == 1) {
                    DialogUtils.showToast(getActivity(), "查询中");
                } else if (insuranceStatus == 2) {
                    // For status 2 the row is set visible on tap before the URL is checked, so an
                    // empty URL still leaves it visible.
                    car_detail_insurance_ll.setVisibility(View.VISIBLE);
                    if (TextUtils.isEmpty(insuranceUrl))
                        return;
                    ArchivesCommonBridgeActivity.start(getActivity(), insuranceUrl, "保险记录", true);
                } else if (insuranceStatus == 3) {
                    DialogUtils.showToast(getActivity(), "查询无结果");
                } else if (insuranceStatus == 4) {
                    DialogUtils.showToast(getActivity(), "查询失败");
                }
            }
        });
    }
}
