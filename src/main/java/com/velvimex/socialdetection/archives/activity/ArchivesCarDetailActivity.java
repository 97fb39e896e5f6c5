/*
 * Shows one vehicle's report detail screen, reached through the route "/archive/garagedetail". In
 * onCreate, the Intent extras are injected into the autowired fields and the views are bound.
 * ReportCode and EvaluationNo are then turned into non-null strings, and the presenter is asked
 * for the base info. The answer comes back through callBackBase or requestFailed. callBackBase
 * shows or hides the quick-pricing button, then passes the data to the top fragment. An
 * ArchivesEvaluateEvent, or message 0x101 on the handler, reloads the data with the same two keys.
 * Every back path posts JsMyBackEvent(110, "") before leaving the screen.
 */
package com.velvimex.socialdetection.archives.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.archives.bean.ArchivesCarDetailBasicBean;
import com.velvimex.socialdetection.archives.fragment.ArchivesCarDetailTopFragment;
import com.velvimex.socialdetection.archives.mvpview.ArchivesICarDetailView;
import com.velvimex.socialdetection.archives.presenter.ArchivesCarDetailPresenterArchives;
import com.velvimex.socialdetection.archives.utils.ArchivesEvaluateEvent;
import com.velvimex.socialdetection.archives.view.ArchivesObservableScrollView;
import com.velvimex.socialdetection.basecomponents.basemvp.CYPBasePresenter;
import com.velvimex.socialdetection.basecomponents.basemvp.CypMvpBaseActivity;
import com.velvimex.socialdetection.basecomponents.utils.BitmapUtil;
import com.velvimex.socialdetection.basecomponents.utils.DeviceUtils;
import com.velvimex.socialdetection.basecomponents.utils.IntentUtil;
import com.velvimex.socialdetection.basecomponents.utils.JsMyBackEvent;
import com.velvimex.socialdetection.basecomponents.utils.LogComUtil;
import com.velvimex.socialdetection.basecomponents.utils.ThreadPoolUtils;
import com.velvimex.socialdetection.basecomponents.utils.TimeUtils;
import com.ypy.eventbus.EventBus;

import java.lang.ref.WeakReference;

@Route(path = "/archive/garagedetail")
public class ArchivesCarDetailActivity extends CypMvpBaseActivity implements ArchivesICarDetailView, ArchivesObservableScrollView.ScrollViewListener {

    public static boolean enabled = true;
    public static String defaultType = "8";

    @BindView(R.id.car_detail_refresh_layout)
    SwipeRefreshLayout carDetailRefreshLayout;

    @BindView(R.id.car_detail_banner_back_llyt)
    LinearLayout car_detail_banner_back_llyt;
    @BindView(R.id.car_detail_ob_scroll)
    ArchivesObservableScrollView car_detail_ob_scroll;

    @BindView(R.id.check_valuation_quick_pricing)
    Button checkQuickPricingBtn;
    ArchivesCarDetailTopFragment topFragment;

    /**
     * Holds the most recent screen, assigned in init.
     */
    public static ArchivesCarDetailActivity instance;
    private Handler handler;
    //用于判断快速定价展示还是不展示 true 展示 false 不展示
    private boolean quickPricingVisible = false;
    @Autowired
    String webUrl;
    @Autowired
    String webTitle;
    @Autowired
    boolean toolbarHide;
    @Autowired
    String carTitle;
    @Autowired
    String carContent;
    @Autowired
    String imageUrl;

    /**
     * Read back through getServiceType; openCarDetail leaves it unset, so it is 0 there.
     */
    @Autowired
    int serviceType;        //当前车辆所选的服务类型
    @Autowired
    int evalStatus;

    @Autowired
    int flagConfig;

    /**
     * After onCreate this is never null: an absent or empty extra becomes "".
     */
    @Autowired
    String ReportCode;

    @Autowired
    String EvaluationNo;
    @Autowired
    String drivingLicenseImagePath;
    @Autowired
    String vType;
    @Autowired
    String uu_id;
    @Autowired
    String vin_code;


    private int toolbarHeight;

    /**
     * The route segment behind the quick-pricing button, without its leading slash. callBackBase
     * sets it to "valuation/quick_pricing" or to "".
     */
    private String quickPricingPath;

    /**
     * Starts as "" and is only overwritten by a non-empty helper URL. A later response that lacks
     * one leaves the earlier value in place.
     */
    private String helperUrl = "";

    @Override
    public CYPBasePresenter createPresenter() {
        // Supplies the presenter that initData and loadCarDetail cast back to
        // ArchivesCarDetailPresenterArchives.
        return newPresenter();
    }

    @Override
    public void init() {
        LogComUtil.log("ArCarDetailActivity", "init: " + TimeUtils.getCurrentTime());
        initStatusBar();
        showTitleBar(false);
        instance = this;
        handler = new TryAgainHandler(this);
        // 260dp converted to pixels for this device's screen density.
        toolbarHeight = DeviceUtils.dip2px(this, 260);
        checkQuickPricingBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("htmlUri", helperUrl);
                bundle.putString("evaluationNo", EvaluationNo);
                // The route gets a leading slash, so "valuation/quick_pricing" opens
                // "/valuation/quick_pricing". The helper URL and evaluation number go with it in
                // the Bundle.
                IntentUtil.aRouterIntent(ArchivesCarDetailActivity.this, "/" + quickPricingPath, bundle);
            }
        });
    }

    @Override
    public void adjustBannerLayout() {
        //调整返回按钮的位置和大小
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(BitmapUtil.dip2px(this, 64.0F), BitmapUtil.dip2px(this, 64.0F));
        // The 64dp back button sits 5 pixels below the status bar, so it stays clear of the status
        // bar area.
        params.setMargins(0, getStatusBarHeight() + 5, 0, 0);
        car_detail_banner_back_llyt.setLayoutParams(params);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must run first, because the normalisation and the request below read the
        // injected fields.
        ARouter.getInstance().inject(this);
        ButterKnife.bind(this);
        // Empty and null both become "", so the presenter and the getters never get null for
        // either key.
        ReportCode = TextUtils.isEmpty(ReportCode) ? "" : ReportCode;
        EvaluationNo = TextUtils.isEmpty(EvaluationNo) ? "" : EvaluationNo;
        initData();
    }


    public void initData() {
        topFragment = (ArchivesCarDetailTopFragment) getSupportFragmentManager()
                .findFragmentById(R.id.car_detail_top_fragment);
        // The first load goes out here. If no presenter exists, no request is made and
        // callBackBase never runs.
        if (presenter != null) {
            ((ArchivesCarDetailPresenterArchives) presenter).getCarDetailBaseinfo(ReportCode, EvaluationNo);
        }
        initRefreshLayout();
        car_detail_banner_back_llyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Posts the same back event as goBack and onKeyDown before closing, so every exit
                // sends it.
                EventBus.getDefault().post(new JsMyBackEvent(110, ""));
                finish();
            }
        });
        car_detail_banner_back_llyt.setFocusable(true);
        car_detail_banner_back_llyt.setFocusableInTouchMode(true);
        // The back button takes focus as the screen opens.
        car_detail_banner_back_llyt.requestFocus();

        car_detail_ob_scroll.setScrollViewListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.check_activity_cardetail;
    }

    @Override
    public void requestFailed() {
        showRequestFailed();
    }

    @Override
    public void callBackBase(ArchivesCarDetailBasicBean basicBean) {
        // The spinner is stopped before the null check, so a failed response also clears it.
        if (carDetailRefreshLayout.isRefreshing()) {
            carDetailRefreshLayout.setRefreshing(false);
        }
        if (basicBean == null) {
            requestFailed();
            return;
        }
        /**
         * 用于判断当前订单所属服务类型
         * 为该类型时，刷新页面添加快速定价按钮
         */
        if (null != topFragment) {
            // The button appears only when the report info exists and its quick-pricing value is
            // exactly "valuation/quick_pricing". Any other value, including a missing one, hides
            // it.
            if (null != basicBean.getData() && null != basicBean.getData().getReportInfo()
                    && !TextUtils.isEmpty(basicBean.getData().getReportInfo().getQuickPricing())
                    && basicBean.getData().getReportInfo().getQuickPricing().equals("valuation/quick_pricing")) {
                checkQuickPricingBtn.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(basicBean.getData().getReportInfo().getEvaluationHelperUrl())) {
                    helperUrl = basicBean.getData().getReportInfo().getEvaluationHelperUrl();
                }
                quickPricingPath = "valuation/quick_pricing";
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) carDetailRefreshLayout.getLayoutParams();
                // While the button is shown, the refresh layout gets a 44dp bottom margin.
                // requestLayout makes the change apply.
                layoutParams.setMargins(0, 0, 0, DeviceUtils.dip2px(this, 44));
                carDetailRefreshLayout.requestLayout();
                setQuickPricingVisible(true);
            } else {
                checkQuickPricingBtn.setVisibility(View.GONE);
                quickPricingPath = "";
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) carDetailRefreshLayout.getLayoutParams();
                // Clears the margin that the visible branch may have set on an earlier response.
                layoutParams.bottomMargin = 0;
                carDetailRefreshLayout.setLayoutParams(layoutParams);
                setQuickPricingVisible(false);
            }
            // The fragment is updated in both branches. If no top fragment was found, neither this
            // nor the button logic runs.
            topFragment.updateDetail(basicBean);
        }
    }


    /**
     * 初始化该页面的 刷新组件
     */
    private void initRefreshLayout() {
        // Pull-to-refresh is switched off here, so the listener below runs only if something turns
        // the layout back on.
        carDetailRefreshLayout.setEnabled(false);
        carDetailRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.holo_blue_bright),
                getResources().getColor(R.color.holo_green_light), getResources().getColor(R.color.holo_orange_light),
                getResources().getColor(R.color.holo_red_light));
        carDetailRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                ThreadPoolUtils.execute(new Runnable() {
                    @Override
                    public void run() {
                        // 257 is 0x101, the only message TryAgainHandler acts on. The message is
                        // posted from a pool thread to the handler, which reloads the data.
                        handler.sendEmptyMessage(257);
                    }
                });
            }
        });
        carDetailRefreshLayout.setProgressBackgroundColorSchemeColor(getResources().getColor(R.color.color_text_dark_red));
    }

    public ArchivesCarDetailPresenterArchives newPresenter() {
        return new ArchivesCarDetailPresenterArchives(this);
    }


    @Override
    public void loadCarDetail() {
        if (presenter != null) {
            ((ArchivesCarDetailPresenterArchives) presenter).getCarDetailBaseinfo(ReportCode, EvaluationNo);
        }
    }


    /**
     * Reloads with the current ReportCode and EvaluationNo. A null event is ignored.
     */
    public void onEvent(ArchivesEvaluateEvent evaluateEvent) {
        if (null != evaluateEvent) {
            LogComUtil.log("ArCarDetailActivity", "onEvent: 刷新数据");
            loadCarDetail();
        }
    }

    /**
     * Handles refresh messages. It reloads only when msg.what is 0x101, and it stops early once
     * the weakly held activity has been collected.
     */
    @SuppressLint("HandlerLeak")
    public class TryAgainHandler extends Handler {

        private WeakReference<ArchivesCarDetailActivity> activityRef;

        private TryAgainHandler(ArchivesCarDetailActivity checkCarDetailActivity) {
            this.activityRef = new WeakReference(checkCarDetailActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ArchivesCarDetailActivity theActivity = activityRef.get();
            if (theActivity == null) {
                return;
            }
            if (msg.what == 0x101) {
                ArchivesCarDetailActivity.this.loadCarDetail();
            }
        }
    }


    @Override
    public void goBack() {
        EventBus.getDefault().post(new JsMyBackEvent(110, ""));
        super.goBack();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            EventBus.getDefault().post(new JsMyBackEvent(110, ""));
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Puts only the six archive keys. The web fields come out as null, toolbarHide as false and
     * the three ints as 0 after injection.
     */
    public static void openCarDetail(Activity mActivity, String ReportCode, String EvaluationNo, String drivingLicenseImagePath, String vType, String uu_id, String vin_code) {
        Bundle bundle = new Bundle();
        bundle.putString("ReportCode", ReportCode);
        bundle.putString("EvaluationNo", EvaluationNo);
        bundle.putString("drivingLicenseImagePath", drivingLicenseImagePath);
        bundle.putString("vType", vType);
        bundle.putString("uu_id", uu_id);
        bundle.putString("vin_code", vin_code);
        IntentUtil.aRouterIntent(mActivity, "/archive/garagedetail", bundle);
    }

    /**
     * toolbarHide is always put as false. The archive-only keys, such as vin_code, are left out
     * and inject as null.
     */
    public static void openWebCarDetail(Activity activity, String urlDetail, String webTitle, String carTitle, String carContent, String imageUrl, String EvaluationNo, String ReportCode, int serviceType, int evalStatus, int flagConfig) {
        Bundle bundle = new Bundle();
        bundle.putString("webUrl", urlDetail);
        bundle.putString("webTitle", webTitle);
        bundle.putBoolean("toolbarHide", false);
        bundle.putString("carTitle", carTitle);
        bundle.putString("carContent", carContent);
        bundle.putString("imageUrl", imageUrl);

        bundle.putString("ReportCode", ReportCode);
        bundle.putString("EvaluationNo", EvaluationNo);
        bundle.putInt("serviceType", serviceType);
        bundle.putInt("evalStatus", evalStatus);
        bundle.putInt("flagConfig", flagConfig);
        IntentUtil.aRouterIntent(activity, "/archive/garagedetail", bundle);

    }

    public int getServiceType() {
        return serviceType;
    }

    public String getReportCode() {
        return ReportCode;
    }

    public String getEvaluationNo() {
        return EvaluationNo;
    }

    public String getDrivingLicenseImagePath() {
        return drivingLicenseImagePath;
    }

    public String getVType() {
        return vType;
    }

    public String getUuId() {
        return uu_id;
    }

    public String getVinCode() {
        return vin_code;
    }


    /**
     * 是否展示快速定价按钮
     */
    public void setQuickPricingVisible(boolean quickPricingVisible) {
        this.quickPricingVisible = quickPricingVisible;
    }

    public int getEvalStatus() {
        return evalStatus;
    }

    public int getFlagConfig() {
        return flagConfig;
    }

    @Override
    public void onScrollChanged(ArchivesObservableScrollView scrollView, int x, int y, int oldx, int oldy) {

    }
}
