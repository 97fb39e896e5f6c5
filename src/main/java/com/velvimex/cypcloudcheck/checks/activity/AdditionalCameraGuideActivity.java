/*
 * Shows a full-screen guide of example photos: a scrollable tab strip built from server data above
 * a pager of example pages. init first builds the tab-selection listener and styles the strip's
 * dividers, then getPhotoDesc requests the guide data. A reply with code "10" goes to iCallBack,
 * which turns each defect entry into a TabItemBean and calls setTabItems. setTabItems rebuilds
 * mTabs and the TabLayout tabs together, one per entry, and the listener indexes mTabs by tab
 * position, so the two must keep the same length and order. showNetErrorPage toggles an error
 * panel whose reload text repeats the request.
 */
package com.velvimex.cypcloudcheck.checks.activity;

import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.velvimex.core.base.retrofit.net.CoreRetrofitClient;
import com.velvimex.core.base.retrofit.net.CoreRetrofitNetworkUtil;
import com.velvimex.cpycloudcheck.R;
import com.velvimex.cpycloudcheck.R2;
import com.velvimex.cypcloudcheck.basecomponents.baseactivitys.BaseActivity;
import com.velvimex.cypcloudcheck.basecomponents.dialog.DialogUtils;
import com.velvimex.cypcloudcheck.basecomponents.interfaces.InterfaceManage;
import com.velvimex.cypcloudcheck.basecomponents.retrofit.net.RetrofitClinetImpl;
import com.velvimex.cypcloudcheck.basecomponents.utils.BitmapUtil;
import com.velvimex.cypcloudcheck.basecomponents.utils.DeviceUtils;
import com.velvimex.cypcloudcheck.basecomponents.utils.SystemUtils;
import com.velvimex.cypcloudcheck.basecomponents.view.ImageGridActivity;
import com.velvimex.cypcloudcheck.checks.adapter.AdditionalPhotoGuideAdapter;
import com.velvimex.cypcloudcheck.checks.bean.AdditionalPhotoGuideDescBean;
import com.velvimex.cypcloudcheck.checks.tab.TabItemBean;
import com.velvimex.cypcloudcheck.checks.tab.TabItemView;
import com.velvimex.cypcloudcheck.checks.tab.TabViewPager;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

/**
 * Built on BaseActivity, which calls statuEdit, init and bindLayoutID; its views are filled in by
 * the matching _ViewBinding class.
 */
public class AdditionalCameraGuideActivity extends BaseActivity {
    //提示信息
    @BindView(R2.id.additional_tips_tv)
    TextView mAdditionalTipsTv;

    //关闭
    @BindView(R2.id.additional_close_tv)
    Button mAdditionalCloseTv;
    //标签
    @BindView(R2.id.additional_photo_guide)
    TabLayout mAdditionalPhotoGuide;
    //范例照传送容器
    @BindView(R2.id.additional_photo_example_hvp)
    TabViewPager mAdditionalPhotoExampleHvp;
    @BindView(R2.id.addtion_title)
    RelativeLayout addtion_title;
    /**
     * Custom tab views in the same order as the TabLayout tabs. The selection listener reads it
     * with tab.getPosition() as the index, so it is empty until setTabItems runs.
     */
    private ArrayList<View> mTabs;
    private TabLayout.OnTabSelectedListener tabSelectedListener;
    //Tab数据实体
    private List<AdditionalPhotoGuideDescBean.DataBean.DefectdesArrBean> mArrBeanList;
    @BindView(R2.id.check_empty_reload)
    TextView checkEmptyReload;
    @BindView(R2.id.check_empty_view_layout)
    RelativeLayout checkEmptyViewLayout;


    /**
     * Gives the title bar full width (-1 is MATCH_PARENT) and a fixed height of 50dp converted to
     * pixels, with all margins zero.
     */
    @Override
    protected void statuEdit() {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1,
                SystemUtils.dip2Px(this, 50));
        layoutParams.setMargins(0, 0, 0, 0);
        addtion_title.setLayoutParams(layoutParams);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //去掉Activity上面的状态栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉标题栏
        // Both window changes come before super.onCreate so the feature is requested before any
        // content is added, as Android requires for requestWindowFeature.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
    }


    @Override
    protected void init() {
        ARouter.a().a(this);
        setToolBarStatus(View.GONE);
        setToolBarVisible(true);
        // Created here, before initView and the request, because the listener and setTabItems both
        // use it.
        mTabs = new ArrayList<>();
        initView();
        // Moves the error panel down by calculheight(), treated as dp and converted to pixels, so
        // the panel clears the area above it.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) checkEmptyViewLayout.getLayoutParams();
        layoutParams.setMargins(0, BitmapUtil.dip2px(this, calculheight()), 0, 0);
        checkEmptyViewLayout.requestLayout();

        //这里是用来改变TabLayout 指示器的间距问题
        mAdditionalPhotoGuide.setTabMode(TabLayout.MODE_SCROLLABLE);
        // A TabLayout's first child is its tab strip. Dividers between tabs are set on that
        // LinearLayout because TabLayout has no direct setting for them.
        LinearLayout ll = (LinearLayout) mAdditionalPhotoGuide.getChildAt(0);
        ll.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);//注意这里第一个L为小写，第二个L为大写
        // Divider padding comes from DeviceUtils.pxTodp applied to 4.
        ll.setDividerPadding(DeviceUtils.pxTodp(getBaseContext(), 4));
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.check_additional_photo_tab_divider);
        ll.setDividerDrawable(drawable);
        ll.setGravity(0x00000000);
        // iCallBack is a field set when the object is built, so it is never null on this first
        // call.
        getPhotoDesc(iCallBack);

        // The close button only finishes the activity. Nothing is returned to the caller.
        mAdditionalCloseTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdditionalCameraGuideActivity.this.finish();
            }
        });
    }


    /**
     * 初始化View
     */
    private void initView() {
        // Only builds the listener. setTabItems attaches it after the custom tabs exist. Both
        // callbacks return early while mTabs is empty, because indexing an empty list by tab
        // position would throw.
        tabSelectedListener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (mTabs.size() <= 0) {
                    return;
                }
                // Highlights the newly selected custom tab through setTVState(true).
                if (mTabs.get(tab.getPosition()) instanceof TabItemView) {
                    ((TabItemView) mTabs.get(tab.getPosition())).setTVState(true);
                }
                // Moves the pager only when it is not already on that page. This skips a redundant
                // setCurrentItem when the selection came from a swipe on the linked pager.
                if (tab.getPosition() != mAdditionalPhotoExampleHvp.getCurrentItem()) {
                    mAdditionalPhotoExampleHvp.setCurrentItem(tab.getPosition());
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Turns the highlight off on the tab losing selection, so only one tab shows as
                // selected.
                if (mTabs.size() <= 0) {
                    return;
                }
                if (mTabs.get(tab.getPosition()) instanceof TabItemView) {
                    ((TabItemView) mTabs.get(tab.getPosition())).setTVState(false);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        };
    }

    /**
     * Receives the DataBean from getPhotoDesc. Tabs are built only when the defect list is
     * non-empty. A null bean or an empty list leaves the current tabs as they are. For example,
     * three entries give three TabItemBeans, each made from that entry's picture type and
     * description, and therefore three tabs.
     */
    InterfaceManage.ICallBack iCallBack = new InterfaceManage.ICallBack() {
        @Override
        public void onCallBackSuccess(Object object) {
            AdditionalPhotoGuideDescBean.DataBean dataBean = (AdditionalPhotoGuideDescBean.DataBean) object;
            if (dataBean != null && dataBean.getDefectdesArr() != null && dataBean.getDefectdesArr().size() > 0) {
                mArrBeanList = dataBean.getDefectdesArr();
                List<TabItemBean> data = new ArrayList<>();
                for (int i = 0; i < mArrBeanList.size(); i++) {
                    data.add(new TabItemBean(mArrBeanList.get(i).getPictureType(), mArrBeanList.get(i).getPictureDes()));
                }
                setTabItems(data);
            }
        }

        @Override
        public void onCallBackFailure(String msg) {
            // Shows the server's message. getPhotoDesc has already shown the error panel before
            // calling this.
            DialogUtils.showToast(AdditionalCameraGuideActivity.this, msg);
        }
    };

    /**
     * 获取图标说明
     */
    private void getPhotoDesc(final InterfaceManage.ICallBack iCallBack) {
        // Empty map: the guide request sends no parameters.
        HashMap<String, String> map = new HashMap<>();
        // When offline, the error panel is shown, but the request below is still sent. A later
        // success hides the panel again.
        if (!CoreRetrofitNetworkUtil.isNetworkAvailable(this)) {
            showNetErrorPage(true);
        }
        // The API path comes from a string resource. setRetrofitLoading(true) asks the client to
        // show its loading state during the call.
        RetrofitClinetImpl.getInstance(this).setRetrofitLoading(true).newRetrofitClient().getL(
                getString(R.string.get_addtional_photo_guide_api), map, new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                    @Override
                    public void onSucceess(ResponseBody response) {
                        try {
                            // The body is decoded with the platform's default charset.
                            String json = new String(response.bytes());
                            Type type = new TypeToken<AdditionalPhotoGuideDescBean>() {
                            }.getType();
                            Gson gson = new Gson();
                            AdditionalPhotoGuideDescBean photoDescBean = gson.a(json, type);
                            // Gson may return null for an empty body. That case is treated like a
                            // network error.
                            if (photoDescBean == null) {
                                showNetErrorPage(true);
                                return;
                            }
                            // Only code "10" counts as success. Any other code, or a missing one,
                            // shows the error panel and passes the server message to
                            // onCallBackFailure. If iCallBack is null, neither branch changes the
                            // panel.
                            if (!TextUtils.isEmpty(photoDescBean.getCode()) && photoDescBean.getCode().equals("10")) {
                                AdditionalPhotoGuideDescBean.DataBean dataBean = photoDescBean.getData();
                                if (iCallBack != null) {
                                    showNetErrorPage(false);
                                    iCallBack.onCallBackSuccess(dataBean);
                                }
                            } else {
                                if (iCallBack != null) {
                                    showNetErrorPage(true);
                                    iCallBack.onCallBackFailure(photoDescBean.getMessage());
                                }
                            }
                        } catch (IOException | JsonParseException e) {
                            // Read and parse failures are only printed. The panel and the tabs
                            // stay in their previous state.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        // Transport failures show the error panel, whose reload text retries the
                        // request. The message is only logged.
                        showNetErrorPage(true);
                        if (throwable != null) {
                            Log.i("throwable-->", "onFailure: " + throwable.getMessage());
                        }
                    }
                });

    }


    /**
     * 设置Tab数据
     */
    public void setTabItems(List<TabItemBean> dataList) {
        // Clears the old views first so positions in mTabs restart at 0. The pager adapter takes
        // mArrBeanList rather than dataList. Both lists come from the same entries in iCallBack,
        // so page i and tab i match.
        mTabs.clear();
        mAdditionalPhotoExampleHvp.setAdapter(new AdditionalPhotoGuideAdapter(mArrBeanList, this));
        // setupWithViewPager creates plain tabs from the adapter. removeAllTabs then drops them so
        // that the custom tabs added below replace them. Reversing these two calls would leave
        // both sets of tabs.
        mAdditionalPhotoGuide.setupWithViewPager(mAdditionalPhotoExampleHvp);
        mAdditionalPhotoGuide.removeAllTabs();
        for (int i = 0; i < dataList.size(); i++) {
            TabItemView tabItemView = new TabItemView(this);
            // The first tab is highlighted by hand because the listener is attached only after the
            // loop, so the automatic selection of the first added tab does not reach it.
            if (i == 0) {
                tabItemView.setTVState(true);
            }
            tabItemView.setData(dataList.get(i));
            mAdditionalPhotoGuide.addTab(mAdditionalPhotoGuide.newTab().setCustomView(tabItemView));
            mTabs.add(tabItemView);
        }
        // Attached last, so it never runs against a partly filled mTabs.
        mAdditionalPhotoGuide.addOnTabSelectedListener(tabSelectedListener);

    }

    @Override
    protected int bindLayoutID() {
        return R.layout.check_activity_additional_photo_guide;
    }

    /**
     * 显示或隐藏网络错误页
     */
    public void showNetErrorPage(boolean isError) {
        // Each time the panel is shown, a new click listener is set on the reload text that
        // repeats getPhotoDesc with the same iCallBack. Exceptions thrown while starting the
        // request are only printed.
        if (isError) {
            checkEmptyViewLayout.setVisibility(View.VISIBLE);
            checkEmptyReload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        getPhotoDesc(iCallBack);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            checkEmptyViewLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requests landscape again only when landscape is already the requested orientation.
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        String name = ImageGridActivity.class.getSimpleName();
        Log.e("cloudCheck->", name + "-> onResume()");
    }


    @Override
    protected void onStop() {
        super.onStop();
        // If portrait was requested, switches the request to landscape when the activity stops.
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        String name = ImageGridActivity.class.getSimpleName();
        Log.e("cloudCheck->", name + "-> onStop()");
    }

}
