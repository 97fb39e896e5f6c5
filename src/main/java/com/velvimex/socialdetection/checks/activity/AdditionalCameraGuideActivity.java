/*
 * Shows a guide for taking additional photos: it fetches photo descriptions from a server when the
 * screen is set up and turns each description into a tab over a swipeable pager. init styles the
 * tab strip, then getPhotoDesc sends a GET request. Its parsed response flows through iCallBack
 * into setTabItems, which builds the adapter and the custom tab views from mArrBeanList.
 * showNetErrorPage toggles a reload overlay whose button repeats the same request. onCreate makes
 * the window full screen without a title before the base class runs, and the other lifecycle
 * overrides report events to monitoring agents.
 */
package com.velvimex.socialdetection.checks.activity;

import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.welvilio.sdk.agent.engine.external.MethodInfo;
import com.velvimex.core.base.retrofit.net.CoreRetrofitClient;
import com.velvimex.core.base.retrofit.net.CoreRetrofitNetworkUtil;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.R2;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity;
import com.velvimex.socialdetection.basecomponents.dialog.DialogUtils;
import com.velvimex.socialdetection.basecomponents.interfaces.InterfaceManage;
import com.velvimex.socialdetection.basecomponents.retrofit.net.RetrofitClinetImpl;
import com.velvimex.socialdetection.basecomponents.utils.BitmapUtil;
import com.velvimex.socialdetection.basecomponents.utils.DeviceUtils;
import com.velvimex.socialdetection.basecomponents.utils.LogComUtil;
import com.velvimex.socialdetection.basecomponents.utils.SystemUtils;
import com.velvimex.socialdetection.basecomponents.view.ImageGridActivity;
import com.velvimex.socialdetection.checks.adapter.AdditionalPhotoGuideAdapter;
import com.velvimex.socialdetection.checks.bean.AdditionalPhotoGuideDescBean;
import com.velvimex.socialdetection.checks.tab.TabItemBean;
import com.velvimex.socialdetection.checks.tab.TabItemView;
import com.velvimex.socialdetection.checks.tab.TabViewPager;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataInstrumented;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

/*
 * 附加照拍摄指导界面
 * */
@Route(path = "/additional/guide")
@NBSInstrumented
public class AdditionalCameraGuideActivity extends BaseActivity {
    /**
     * The view fields below are filled by AdditionalCameraGuideActivity_ViewBinding, which looks
     * each one up by ID; they are null before binding and after unbind.
     */
    @BindView(R2.id.additional_tips_tv)
    public TextView mAdditionalTipsTv;
    // 关闭
    @BindView(R2.id.additional_close_tv)
    public Button mAdditionalCloseTv;
    /**
     * Tab strip with one tab per photo type; setTabItems links it to the pager.
     */
    @BindView(R2.id.additional_photo_guide)
    public TabLayout mAdditionalPhotoGuide;
    /**
     * Pager whose pages come from AdditionalPhotoGuideAdapter; setupWithViewPager keeps tab
     * selection and swiping in step.
     */
    @BindView(R2.id.additional_photo_example_hvp)
    public TabViewPager mAdditionalPhotoExampleHvp;

    //标题栏
    @BindView(R2.id.addtion_title)
    public RelativeLayout addtion_title;

    // 加载界面相关
    @BindView(R2.id.check_empty_reload)
    public TextView checkEmptyReload;
    /**
     * Overlay shown when loading fails, with checkEmptyReload as its retry button.
     */
    @BindView(R2.id.check_empty_view_layout)
    public RelativeLayout checkEmptyViewLayout;
    /**
     * Custom tab views in the order they were added; each setTabItems call clears and rebuilds
     * this list.
     */
    private ArrayList<View> mTabs;
    /**
     * Descriptions from the last successful response; both the adapter and the tab titles read
     * this list, so tab i matches page i.
     */
    private List<AdditionalPhotoGuideDescBean.DataBean.DefectdesArrBean> mArrBeanList;
    private TabLayout.OnTabSelectedListener tabSelectedListener;

    /**
     * Layout resource that holds every view bound above.
     */
    @Override
    public int bindLayoutID() {
        return R.layout.check_activity_additional_photo_guide;
    }

    /**
     * Order matters: injection and toolbar come first, then the overlay is placed and the tab
     * strip styled, and only then is the request sent, so the callback finds the views already
     * configured.
     */
    @Override
    public void init() {
        ARouter.getInstance().inject(this);
        setToolBarStatus(8);
        setToolBarVisible(true);
        mTabs = new ArrayList<>();
        initView();
        ((ViewGroup.MarginLayoutParams) checkEmptyViewLayout.getLayoutParams()).setMargins(0,
                BitmapUtil.dip2px(this,
                        calculheight()), 0, 0);
        // The margin is changed on the existing layout params in place, which does not start a new
        // layout pass by itself, hence the explicit requestLayout.
        checkEmptyViewLayout.requestLayout();

        // Scrollable mode lets any number of tabs fit by scrolling sideways instead of shrinking
        // them.
        mAdditionalPhotoGuide.setTabMode(TabLayout.MODE_SCROLLABLE);
        // The first child of the TabLayout is the strip that holds the tab views; it is cast to
        // LinearLayout so dividers and gravity can be set on it directly.
        LinearLayout linearLayout = (LinearLayout) mAdditionalPhotoGuide.getChildAt(0);
        // 设置布局样式
        linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        // 设置分割线两端留白
        linearLayout.setDividerPadding(DeviceUtils.pxTodp(getBaseContext(), 4.0f));
        // 设置item的分割线
        Drawable dividerDraw = ContextCompat.getDrawable(this, R.drawable.check_additional_photo_tab_divider);
        linearLayout.setDividerDrawable(dividerDraw);
        linearLayout.setGravity(Gravity.NO_GRAVITY);

        // 请求接口数据
        getPhotoDesc(iCallBack);

        // The close button only finishes the activity; the calls around finish report the click to
        // the tracking agents.
        mAdditionalCloseTv.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, AdditionalCameraGuideActivity.class);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });

    }

    public void initView() {

    }

    /*
     * 请求数据回调
     * */
    public InterfaceManage.ICallBack iCallBack = new InterfaceManage.ICallBack() {
        @Override
        public void onCallBackSuccess(Object object) {
            // Receives the DataBean passed on by getPhotoDesc; a null bean, a null list or an
            // empty list leaves the current tabs unchanged.
            AdditionalPhotoGuideDescBean.DataBean bean = (AdditionalPhotoGuideDescBean.DataBean) object;
            if (bean != null && bean.getDefectdesArr() != null && bean.getDefectdesArr().size() > 0) {
                // 存储图片标题、简述
                mArrBeanList = bean.getDefectdesArr();
                // 初始化tab
                List<TabItemBean> tabItemBeanList = new ArrayList<>();
                // Each description yields one TabItemBean of picture type and text, so three
                // entries produce three tabs in the same order.
                for (int i = 0; i < mArrBeanList.size(); i++) {
                    TabItemBean tabItemBean = new TabItemBean(mArrBeanList.get(i).getPictureType(),
                            mArrBeanList.get(i).getPictureDes());
                    tabItemBeanList.add(tabItemBean);
                }
                setTabItems(tabItemBeanList);
            }
        }

        @Override
        public void onCallBackFailure(String message) {
            // Shows the server's message; for a non-200 code the reload overlay is already visible
            // by this point.
            DialogUtils.showToast(AdditionalCameraGuideActivity.this, message);
        }
    };

    /*
     * 请求数据
     * */
    private void getPhotoDesc(final InterfaceManage.ICallBack iCallBack) {
        // The request carries no parameters; the endpoint path comes from a string resource.
        HashMap<String, String> request = new HashMap<>();
        // When offline the overlay is shown at once, but the request below is still sent, and its
        // outcome later shows or hides the overlay again.
        if (!CoreRetrofitNetworkUtil.isNetworkAvailable(this)) {
            showNetErrorPage(true);
        }
        RetrofitClinetImpl.getInstance(AdditionalCameraGuideActivity.this)
                // 设置动画正在加载
                .setRetrofitLoading(true)
                .newRetrofitClient().getL(getString(R.string.get_addtional_photo_guide_api), request, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
            @Override
            public void onFailure(Throwable e) {
                 // Every failure shows the overlay; the throwable is only logged when it is
                 // present.
                 showNetErrorPage(true);
                if (e != null) {
                    LogComUtil.i("throwable-->", "onFailure: " + e.getMessage());
                }
            }

            @Override
            public void onSucceess(ResponseBody body) {
                try {
                    // The whole body is read into a String and parsed with Gson into the typed
                    // bean captured by the TypeToken.
                    Type type = new TypeToken<AdditionalPhotoGuideDescBean>() {
                    }.getType();
                    String string = new String(body.bytes());
                    AdditionalPhotoGuideDescBean bean = (AdditionalPhotoGuideDescBean) NBSGsonInstrumentation.fromJson(new Gson(), string,
                            type);
                    if (bean == null) {
                        showNetErrorPage(true);
                        return;
                    }
                    // Success requires the code to be exactly the string "200"; a missing or empty
                    // code, or any other value such as "500", takes the failure branch with the
                    // server's message.
                    if (!TextUtils.isEmpty(bean.getCode()) && bean.getCode().equals("200")) {
                        AdditionalPhotoGuideDescBean.DataBean dataBean = bean.getData();
                        // With a null callback neither branch updates anything, not even the
                        // overlay.
                        if (iCallBack != null) {
                            showNetErrorPage(false);
                            iCallBack.onCallBackSuccess(dataBean);
                        }
                    } else {
                        if (iCallBack != null) {
                            showNetErrorPage(true);
                            iCallBack.onCallBackFailure(bean.getMessage());
                        }
                    }
                } catch (IOException | JsonParseException e) {
                    // Read or parse errors are only printed; the overlay and the tabs stay as they
                    // were.
                    e.printStackTrace();
                }
            }
        });
    }

    /*
     * 设置tabItem
     * */
    public void setTabItems(List<TabItemBean> titleDesc) {
        // Everything is rebuilt from scratch, so a repeated successful load replaces the old tabs
        // instead of adding to them.
        mTabs.clear();
        mAdditionalPhotoExampleHvp.setAdapter(new AdditionalPhotoGuideAdapter(mArrBeanList, this));
        // setupWithViewPager fills the strip with tabs taken from the adapter, so removeAllTabs
        // follows and the custom views added below take their place.
        mAdditionalPhotoGuide.setupWithViewPager(mAdditionalPhotoExampleHvp);
        mAdditionalPhotoGuide.removeAllTabs();
        for (int i = 0; i < titleDesc.size(); i++) {
            TabItemView view = new TabItemView(this);
            // Only the first tab starts highlighted, matching the pager's first page.
            if (i == 0) {
                view.setTVState(true);
            }
            view.setData(titleDesc.get(i));
            mAdditionalPhotoGuide.addTab(mAdditionalPhotoGuide.newTab().setCustomView(view));
            mTabs.add(view);
        }
    }

    // 设置重新加载界面
    public void showNetErrorPage(boolean isError) {
        // Each call with true sets a fresh listener, replacing the previous one; a tap reruns
        // getPhotoDesc with the same callback.
        if (isError) {
            checkEmptyViewLayout.setVisibility(View.VISIBLE);
            checkEmptyReload.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    MethodInfo.onClickEventEnter(v, AdditionalCameraGuideActivity.class);
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // Exceptions raised while starting the request are printed rather than passed
                    // on from the click handler.
                    try {
                        getPhotoDesc(iCallBack);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    NBSActionInstrumentation.onClickEventExit();
                    MethodInfo.onClickEventEnd();
                }
            });
        } else {
            checkEmptyViewLayout.setVisibility(View.GONE);
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
         NBSTraceEngine.startTracing(this.getClass().getName());
        // Window features can only be requested before content is added, so these calls precede
        // super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //隐藏状态栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager
                .LayoutParams
                .FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onResume() {
         NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        LogComUtil.e("cloudCheck->", ImageGridActivity.class.getSimpleName() + "-> onResume()");
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStop() {
         NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        LogComUtil.e("cloudCheck->", ImageGridActivity.class.getSimpleName() + "-> onStop()");
    }

    @Override
    public void statuEdit() {
        // Gives the title bar full width, a fixed height of 50dp and no margins, replacing its
        // existing layout params.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams
                .MATCH_PARENT, SystemUtils.dip2Px(this, 50.0f));
        layoutParams.setMargins(0, 0, 0, 0);
        addtion_title.setLayoutParams(layoutParams);
    }

    @Override
     public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent) {
         // The key event is reported and then handled by the base class unchanged.
         NBSActionInstrumentation.onKeyDownAction(paramInt,this.getClass().getName());
         return super.onKeyDown(paramInt,paramKeyEvent);
     }

     @Override
     public void onRestart() {
         NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
         super.onRestart();
         NBSAppInstrumentation.activityRestartEndIns();
     }

     @Override
     public void onStart() {
         NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
         super.onStart();
         NBSAppInstrumentation.activityStartEndIns();
     }
    public NBSTraceUnit _nbs_trace;
 }
