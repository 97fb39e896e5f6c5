/*
 * Shows a vehicle archive detail screen. It is opened through ARouter or a plain Intent carrying a
 * report code and evaluation number, asks its presenter for the car's basic info, and passes the
 * result to the top fragment. onCreate injects the extras, binds views, turns null ids into "" and
 * then requests data. callBackBase either shows the error view or shows or hides the quick pricing
 * button together with the extra bottom margin it needs. Reloads come from try-again, an
 * ArchivesEvaluateEvent, or the refresh handler. The back button, the toolbar's left button and
 * the hardware back key each post a JsMyBackEvent before leaving.
 */
package com.velvimex.cypcloudcheck.archives.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.archives.bean.ArchivesCarDetailBasicBean;
import com.velvimex.cypcloudcheck.archives.fragment.ArchivesCarDetailTopFragment;
import com.velvimex.cypcloudcheck.archives.mvpview.ArchivesICarDetailView;
import com.velvimex.cypcloudcheck.archives.presenter.ArchivesCarDetailPresenterArchives;
import com.velvimex.cypcloudcheck.archives.utils.ArchivesEvaluateEvent;
import com.velvimex.cypcloudcheck.archives.view.ArchivesObservableScrollView;
import com.velvimex.cypcloudcheck.basecomponents.basemvp.CypMvpBaseActivity;
import com.velvimex.cypcloudcheck.basecomponents.utils.BitmapUtil;
import com.velvimex.cypcloudcheck.basecomponents.utils.DeviceUtils;
import com.velvimex.cypcloudcheck.basecomponents.utils.IntentUtil;
import com.velvimex.cypcloudcheck.basecomponents.utils.JsMyBackEvent;
import com.velvimex.cypcloudcheck.basecomponents.utils.TimeUtils;
import com.ypy.eventbus.EventBus;

import java.lang.ref.WeakReference;

public class ArchivesCarDetailActivity extends CypMvpBaseActivity<ArchivesICarDetailView, ArchivesCarDetailPresenterArchives>
        implements ArchivesICarDetailView, ArchivesObservableScrollView.ScrollViewListener {

    /**
     * Points at the most recent instance, since init assigns it each time it runs.
     */
    public static ArchivesCarDetailActivity instance = null;

    @BindView(R.id.car_detail_refresh_layout)
    SwipeRefreshLayout carDetailRefreshLayout;
    @BindView(R.id.car_detail_banner_back_llyt)
    LinearLayout car_detail_banner_back_llyt;//返回按钮
    @BindView(R.id.car_detail_ob_scroll)
    ArchivesObservableScrollView car_detail_ob_scroll;//自定义滚动条
    @BindView(R.id.check_valuation_quick_pricing)
    Button checkQuickPricingBtn;
    private Handler handler;

    /**
     * This field and the other package-visible launch fields below are filled by the generated
     * ARouter injector from Intent extras of the same names.
     */
    String webUrl;
    String webTitle;
    boolean toolbarHide;
    private static final String TAG = "ArCarDetailActivity";
    String carTitle;
    String carContent;
    String imageUrl;
    int serviceType;
    public static boolean isEnableCarArchives = true;
    public static String prepareDoing = "8";
    int evalStatus;
    int flagConfig;
    private boolean isMultiPeoplePricing = false;//true是快速估价，否则是普通的报告
    /**
     * Stays "" unless callBackBase receives a non-empty helper URL. A later response without one
     * keeps the earlier value.
     */
    private String evaluationUri = "";//快速估价跳转h5路径
    String ReportCode,
            EvaluationNo;

    String drivingLicenseImagePath;//行驶证
    String vType;
    String uu_id;
    String vin_code;

    ArchivesCarDetailTopFragment mCarDetailTopFragment;

    @Override
    protected void init() {
        Log.i(TAG, "init: " + TimeUtils.getNow());
        openEventBus();
        setToolBarVisible(false);
        instance = this;

        handler = new TryAgainHandler(this);
        // 260 dp converted to pixels for the current screen density.
        imageHeight = DeviceUtils.dp2px(this, 260);
        // The route comes from routerStr, which callBackBase fills in when it also makes this
        // button visible. For example, "valuation/quick_pricing" becomes
        // "/valuation/quick_pricing", and the bundle carries the helper URL and the evaluation
        // number.
        checkQuickPricingBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //跳转快速估价详情
                Bundle bundle = new Bundle();
                bundle.putString("htmlUri",evaluationUri);
                bundle.putString("evaluationNo",EvaluationNo);
                IntentUtil.aRouterIntent(ArchivesCarDetailActivity.this, "/"+routerStr, bundle);
            }
        });
    }

    @Override
    protected void statuEdit() {

        // Makes the back button a 64 dp square placed calculheight() plus 5 pixels from the top,
        // so it sits below the height that value reports.
        FrameLayout.LayoutParams paramsToolbar = new FrameLayout.LayoutParams(BitmapUtil.dip2px(this, 64), BitmapUtil.dip2px(this, 64));
        paramsToolbar.setMargins(0, calculheight() + 5, 0, 0);
        car_detail_banner_back_llyt.setLayoutParams(paramsToolbar);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras must be injected before the next lines, because they turn null ids into "" before
        // the presenter sees them.
        ARouter.a().a(this);
        ButterKnife.bind(this);
        ReportCode = TextUtils.isEmpty(ReportCode) ? "" : ReportCode;
        EvaluationNo = TextUtils.isEmpty(EvaluationNo) ? "" : EvaluationNo;

        initTopFragment();
    }

    private void initTopFragment() {
        // The fragment is taken from the layout rather than created here. If it is not found,
        // callBackBase skips every UI update except stopping the spinner.
        mCarDetailTopFragment =
                (ArchivesCarDetailTopFragment) getSupportFragmentManager().findFragmentById(R.id.car_detail_top_fragment);
        // The request is made only when the base class has created a presenter, so no data loads
        // without one.
        if (presenter != null){
            presenter.getCarDetailBaseinfo(ReportCode, EvaluationNo);}
        initRefreshLayout();
        //返回按钮
        car_detail_banner_back_llyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.a().d(new JsMyBackEvent(110,""));
                finish();
            }
        });
        // Giving the back button focus keeps focus off the scroll content when the screen opens.
        car_detail_banner_back_llyt.setFocusable(true);
        car_detail_banner_back_llyt.setFocusableInTouchMode(true);
        car_detail_banner_back_llyt.requestFocus();
        car_detail_ob_scroll.setScrollViewListener(this);
    }

    @Override
    protected int bindLayoutID() {
        return R.layout.check_activity_cardetail;
    }

    @Override
    public void requestFailed() {
        setErrorView();

    }

    @Override
    public void callBackBase(ArchivesCarDetailBasicBean bean) {
        // The spinner is stopped first, so it ends on both success and failure.
        if (carDetailRefreshLayout.isRefreshing()) {
            carDetailRefreshLayout.setRefreshing(false);
        }
        if (bean == null) {
            requestFailed();
        } else {
            if (mCarDetailTopFragment != null) {
                // Quick pricing mode is chosen only when data and reportInfo exist and
                // quickPricing is exactly "valuation/quick_pricing". Any other value, including
                // null or empty, takes the else branch.
                if (bean.getData() != null && bean.getData().getReportInfo() != null && !TextUtils.isEmpty(bean.getData().getReportInfo().getQuickPricing()) && bean.getData().getReportInfo().getQuickPricing().equals("valuation/quick_pricing")){
                    checkQuickPricingBtn.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(bean.getData().getReportInfo().getEvaluationHelperUrl())) {
                        evaluationUri = bean.getData().getReportInfo().getEvaluationHelperUrl();
                    }
                    routerStr = "valuation/quick_pricing";
                    ((ViewGroup.MarginLayoutParams)carDetailRefreshLayout.getLayoutParams()).setMargins(0, 0, 0, DeviceUtils.dp2px(this, 44));
                    carDetailRefreshLayout.requestLayout();
                    setMultiPeoplePricing(true);
                } else {
                    checkQuickPricingBtn.setVisibility(View.GONE);
                    routerStr = "";
                    //需要重新布局，要不下次进来还是指定的margin
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) carDetailRefreshLayout.getLayoutParams();
                    layoutParams.bottomMargin = 0;
                    carDetailRefreshLayout.setLayoutParams(layoutParams);
                    setMultiPeoplePricing(false);
                }
                mCarDetailTopFragment.setCarBaseData(bean);
            }
        }
    }

    private void initRefreshLayout() {
        // While the layout is disabled, swipe gestures do not start a refresh, so the listener
        // below only runs once something enables it.
        carDetailRefreshLayout.setEnabled(false);
        carDetailRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.holo_blue_bright), getResources().getColor(R.color.holo_green_light),
                getResources().getColor(R.color.holo_orange_light), getResources().getColor(R.color.holo_red_light));
        carDetailRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A worker thread posts message 257 (0x101), which TryAgainHandler handles on the
                // thread it was created on and answers by reloading.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        handler.sendEmptyMessage(257);
                    }
                }).start();
            }
        });

        carDetailRefreshLayout.setProgressBackgroundColorSchemeColor(getResources().getColor(R.color.color_text_dark_red));
    }


    @Override
    public ArchivesCarDetailPresenterArchives initPresenter() {
        return new ArchivesCarDetailPresenterArchives(this);
    }

    /**
     * This and the other start helpers that use ARouter go to the same route,
     * "/archive/garagedetail". They differ only in which extras they put in the bundle.
     */
    public static void start(Activity act, String ReportCode, String EvaluationNo) {
        Bundle bundle = new Bundle();
        bundle.putString("ReportCode", ReportCode);
        bundle.putString("EvaluationNo", EvaluationNo);
        IntentUtil.aRouterIntent(act, "/archive/garagedetail", bundle);
    }

    public static void start(Context context, String ReportCode, String EvaluationNo, boolean isFromGeTui) {
        Log.i("GeTuiClick", "跳转了详情页面");
        Intent intent = new Intent();
        // NEW_TASK is needed because the given Context might not be an Activity, for example when
        // this is opened from a push notification.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClass(context, ArchivesCarDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("ReportCode", ReportCode);
        bundle.putString("EvaluationNo", EvaluationNo);
        bundle.putBoolean("isFromGeTui",isFromGeTui);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onClickTryAgain() {
        // This is used as the retry action and as the reload path for events and refresh. It
        // repeats the same request with the current ids.
        if (presenter != null){
            presenter.getCarDetailBaseinfo(ReportCode, EvaluationNo);}
    }


    public void onEvent(ArchivesEvaluateEvent event) {
        // A non-null event of this type reloads the car data with the current ids.
        if (event != null) {
            Log.i(TAG, "onEvent: 刷新数据");
            onClickTryAgain();
        }
    }

    @Override
    protected void onClickToolbarLeft() {
        EventBus.a().d(new JsMyBackEvent(110, ""));
        super.onClickToolbarLeft();
    }




    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key code 4 is the back key. The event is posted, and the base class still handles the
        // key.
        if (keyCode==4){
            EventBus.a().d(new JsMyBackEvent(110,""));
        }
        return super.onKeyDown(keyCode, event);
    }


    @SuppressLint("HandlerLeak")
    public class TryAgainHandler extends Handler {
        private WeakReference<ArchivesCarDetailActivity> mActivityWeakReference;

        private TryAgainHandler(ArchivesCarDetailActivity activity) {
            this.mActivityWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Activity cardetailActivity = mActivityWeakReference.get();
            // Only message 0x101 (257, as sent by the refresh listener) triggers a reload. Other
            // messages are ignored.
            if (cardetailActivity != null && msg.what == 0x101) {
                ArchivesCarDetailActivity.this.onClickTryAgain();
            }
        }
    }

    public static void startIntentCarDetailActivity(Activity act, String ReportCode, String EvaluationNo, String drivingLicenseImagePath, String vType, String uu_id, String vin_code) {
        Bundle bundle = new Bundle();
        bundle.putString("ReportCode", ReportCode);
        bundle.putString("EvaluationNo", EvaluationNo);
        bundle.putString("drivingLicenseImagePath", drivingLicenseImagePath);
        bundle.putString("vType", vType);
        bundle.putString("uu_id", uu_id);
        bundle.putString("vin_code", vin_code);
        IntentUtil.aRouterIntent(act, "/archive/garagedetail", bundle);
    }


    /**
     * This overload is the same as the next one without flagConfig, so the injector reads that
     * field as 0.
     */
    public static void start(Activity context, String webUrl, String webTitle, String carTitle,
                             String carContent, String imageUrl, String EvaluationNo, String ReportCode, int serviceType, int evalStatus) {
        Bundle bundle = new Bundle();
        bundle.putString("webUrl", webUrl);
        bundle.putString("webTitle", webTitle);
        bundle.putBoolean("toolbarHide", false);
        bundle.putString("carTitle", carTitle);
        bundle.putString("carContent", carContent);
        bundle.putString("imageUrl", imageUrl);
        bundle.putString("ReportCode", ReportCode);
        bundle.putString("EvaluationNo", EvaluationNo);
        bundle.putInt("serviceType", serviceType);
        bundle.putInt("evalStatus", evalStatus);
        IntentUtil.aRouterIntent(context, "/archive/garagedetail", bundle);
    }

    public static void start(Activity context, String webUrl, String webTitle, String carTitle,
                             String carContent, String imageUrl, String EvaluationNo, String ReportCode, int serviceType, int evalStatus, int flagConfig) {
        Bundle bundle = new Bundle();
        bundle.putString("webUrl", webUrl);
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
        IntentUtil.aRouterIntent(context, "/archive/garagedetail", bundle);
    }

    /**
     * Same extras as the Activity overload, but it accepts any Context.
     */
    public static void startWithContext(Context context, String webUrl, String webTitle, String carTitle,
                                        String carContent, String imageUrl, String EvaluationNo, String ReportCode, int serviceType, int evalStatus, int flagConfig) {
        Bundle bundle = new Bundle();
        bundle.putString("webUrl", webUrl);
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
        IntentUtil.aRouterIntent(context, "/archive/garagedetail", bundle);
    }

    public String getWebUrl() {
        return webUrl;
    }

    public String getWebTitle() {
        return webTitle;
    }

    public boolean isToolbarHide() {
        return toolbarHide;
    }

    public String getCarTitle() {
        return carTitle;
    }

    public String getCarContent() {
        return carContent;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getServiceType() {
        return serviceType;
    }

    /**
     * After onCreate this and getEvaluationNo never return null, because empty or missing ids
     * become "".
     */
    public String getReportCode() {
        return ReportCode;
    }

    public String getEvaluationNo() {
        return EvaluationNo;
    }

    public String getDrivingLicenseImagePath() {
        return drivingLicenseImagePath;
    }

    public String getvType() {
        return vType;
    }

    public String getUu_id() {
        return uu_id;
    }

    public String getVin_code() {
        return vin_code;
    }

    public int getEvalStatus() {
        return evalStatus;
    }

    public void setEvalStatus(int evalStatus) {
        this.evalStatus = evalStatus;
    }

    /**
     * Set by callBackBase from the latest response: true in quick pricing mode, otherwise false.
     */
    public boolean isMultiPeoplePricing() {
        return isMultiPeoplePricing;
    }

    public int getFlagConfig() {
        return flagConfig;
    }

    public void setFlagConfig(int flagConfig) {
        this.flagConfig = flagConfig;
    }

    public void setMultiPeoplePricing(boolean multiPeoplePricing) {
        isMultiPeoplePricing = multiPeoplePricing;
    }

    /**
     * Holds a route without its leading slash, either "valuation/quick_pricing" or "", once
     * callBackBase has run.
     */
    private String routerStr;

    private int imageHeight;

    /**
     * Required by the scroll listener registered in initTopFragment. Scroll positions are not
     * acted on here.
     */
    @Override
    public void onScrollChanged(ArchivesObservableScrollView scrollView, int x, int y, int oldX, int oldY) {
    }

}
