/*
 * Base activity that every screen extends: onCreate installs a shared frame (check_activity_base)
 * holding a toolbar and two content containers, puts the screen's layout into the normal
 * container, runs the init hooks and then wires each toolbar view to an overridable click
 * callback. Each instance is added to ActivityController and to the application's list in onCreate
 * and removed from both in onDestroy. Every onResume checks PERMISSIONS and opens the permission
 * screen when any is missing; a denied result finishes the activity. Toolbar settings such as the
 * back flag, right icon and right text must be made inside init, init(Bundle) or initTitleBar,
 * because setToolBar reads them once, near the end of onCreate.
 */
package com.velvimex.socialdetection.basecomponents.baseactivitys;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvilio.sdk.agent.engine.external.ActivityInfo;
import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.MethodInfo;
import com.welvilio.sdk.agent.engine.external.XMLParseInstrumentation;
import com.velvimex.core.base.modules.app.BaseApplication;
import com.velvimex.core.base.utils.ToastHelper;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.application.ActivityController;
import com.velvimex.socialdetection.basecomponents.dialog.CYPLoadingDialog;
import com.velvimex.socialdetection.basecomponents.dialog.DialogUtils;
import com.velvimex.socialdetection.basecomponents.utils.CheckCrashHandler;
import com.velvimex.socialdetection.basecomponents.utils.DeviceUtils;
import com.velvimex.socialdetection.basecomponents.utils.DisplayUtil;
import com.velvimex.socialdetection.basecomponents.utils.LogComUtil;
import com.velvimex.socialdetection.basecomponents.utils.SystemUtils;
import com.velvimex.socialdetection.basecomponents.utils.permission.PermissionsActivity;
import com.velvimex.socialdetection.basecomponents.utils.permission.PermissionsChecker;
import com.velvimex.socialdetection.checks.utils.GetAddressData;
import com.velvimex.socialdetection.checks.utils.StatusBarUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataInstrumented;
import com.ypy.eventbus.EventBus;

/**
 * 作用：Activity的基类，定义一些基本接口。
 */
@Instrumented
public abstract class BaseActivity extends AppCompatActivity {
    private static final String TAG =BaseActivity.class.getSimpleName();
    /**
     * Shared by all instances. The first onCreate sets it and later ones reuse it; the cast
     * assumes the application is a BaseApplication.
     */
    private static BaseApplication mApplication;
    /**
     * Looked up in initToolBarViews; the View overloads of setContentView add into it, while the
     * resource overload inflates into rootContentNormal.
     */
    private FrameLayout rootContent;//包含ToolBar全部填充
    private FrameLayout rootContentNormal;//常规填充
    private FrameLayout rootContentOther;//备用填充，某些界面的异常显示
    /**
     * Created in every onCreate and queried in every onResume.
     */
    private PermissionsChecker mPermissionsChecker; // 权限检测器
    private CheckCrashHandler checkCrashHandler;

    /**
     * Filled by ButterKnife.bind in onCreate; it stays null until then, so toolbar show and hide
     * calls made before the bind cannot use it.
     */
    @BindView(R.id.toolbar_bottom_line_llyt)
    public LinearLayout toolbar_bottom_line_llyt;
    /**
     * Found in initToolBarViews; setToolbarTopMargin dereferences it without a null check.
     */
    public Toolbar mToolbar;
    /**
     * Parent of all toolbar views, so each toolbar lookup is scoped to it.
     */
    public View mToolbarGroupView;
    public TextView toolbarTitleRightTv;
    private TextView toolbarTitleRightTvDelete;
    private TextView toolbar_right_next;
    private RelativeLayout toolbar_right_selected_layout;
    private ImageView toolbar_right_selected_image;
    private ImageView toolbarRightIv;
    private RelativeLayout toolbarRightrlyt;
    private TextView toolbarTitleTv;

    /**
     * Read only by setToolBar during onCreate; changing it later does not update the view unless
     * setRightText is used.
     */
    private String toobarRightText;
    /**
     * A value of 0 or less makes setToolBar hide the right image layout.
     */
    private int toolbarRightIcon;
    /**
     * Created on the first dialogShow and reused for the life of the activity.
     */
    private CYPLoadingDialog mLoadingDialog = null;

    /**
     * Read by setToolBar at the end of onCreate; false hides the toolbar and its bottom line.
     */
    private boolean isShowToolBar = true;
    /**
     * When true, setToolBar sets the back navigation icon; the default is true.
     */
    private boolean isShowBack = true;
    private TextView errorTry;//出错后再次尝试


    /**
     * bind Activity layout
     * @return if you return 123, you must call {@link #setContentView(int)} or {@link #setContentView(View)} in
     * your Activity
     */
    public int bindLayoutID() {
        // Delegates to getLayoutId, so a screen can override either method; if neither is
        // overridden it returns 0, and onCreate inflates the empty layout.
        return getLayoutId();
    }

    /** The layout under the other name screens give it (0: none). */
    public int getLayoutId() {
        // 0 makes onCreate fall back to check_empty_activity.
        return 0;
    }

    /**
     * init all views and add events
     */
    public void init() {
        // Runs after the layout is inflated and ButterKnife has bound its views, so both hooks can
        // use the views; initView runs before initData.
        initView();
        initData();
    }

    /** The views' set-up, under the name screens give it. */
    public void initView() {
    }

    /** init under the other name screens give it. */
    public void initData() {
    }

    /**
     * Navigation icon taps go through onTitleBackClick to exitPage, which calls finish by default;
     * overriding any link in this chain changes the back behaviour.
     */
    public void onClickToolbarLeft() {
        onTitleBackClick();
    }

    /**
     * Right-text taps go through onTitleRightClick to showClearDialog, which does nothing in this
     * class.
     */
    public void onClickToolbarRightText() {
        onTitleRightClick();
    }

    // The title bar under the names the screens use: the toolbar above, its back and right-text taps.
    public void initTitleBar() {
    }

    public void onTitleBackClick() {
        exitPage();
    }

    public void exitPage() {
        finish();
    }

    public void onTitleRightClick() {
        showClearDialog();
    }

    /**
     * Empty here, so a right-text tap has no effect unless a screen overrides this method or an
     * earlier link.
     */
    public void showClearDialog() {
    }



    /**
     * Called from the listener that setToolBar puts on the selected layout.
     */
    public void onClickToolbarRightSelectedLayout() {
        //子类实现点击
    }

    public void onClickToolbarTitleRightTvDelete() {
        //子类实现点击
    }

    /**
     * Called from the next button's listener; setRightNextUi makes the button unclickable when the
     * count is 0 or below.
     */
    public void onClickToolbarRightNext() {
    }

    /**
     * Called by taps on both the right image and its surrounding layout.
     */
    public void onClickToolbarRightIcon() {
    }
    /**
     * Called from the error view's tap handler, after the normal content is shown again.
     */
    public void onClickTryAgain() {
    }

    /**
     * Read by setToolBar to decide whether to show the right text.
     */
    public String getToobarRightText() {
        return toobarRightText;
    }

    /**
     * Every onResume checks all of these, and if any is missing the whole array goes to the
     * permission screen.
     */
    public static final String[] PERMISSIONS = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.INTERNET,
            Manifest.permission.RECORD_AUDIO
    };


    /**
     * Only a result carrying this code together with the denied result finishes the activity; any
     * other result, including results for other request codes, starts the address load.
     */
    private static final int REQUEST_CODE = 0; // 请求码

    /**
     * Runs right after init(); savedInstanceState is null on first creation.
     */
    public void init(Bundle savedInstanceState) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Paired with the end trace at the bottom of onCreate, so the trace spans the whole setup.
        ActivityInfo.startTraceActivity(this.getClass().getName());
        super.onCreate(savedInstanceState);
        // Applied before any content is set; it lets content draw under the status bar, which is
        // why the toolbar later gets a top margin equal to the status bar height.
        setTranslucentStatus(true);
        ActivityController.addActivity(this);
        LogComUtil.i(TAG, "onCreate() called with: savedInstanceState = [" + savedInstanceState + "]");

        if (null == mApplication) {
            mApplication = (BaseApplication) this.getApplication();
        }
        // Created once per process, when its static instance is still null; later activities skip
        // this step.
        if (null == CheckCrashHandler.instance) {
            LogComUtil.i("cloudCheck", " -> CheckCrashHandler_context:" + this.getApplicationContext());
            CheckCrashHandler.getInstance(this);

        }
        mPermissionsChecker = new PermissionsChecker(this); // 缺少权限时, 进入权限配置页面
        mApplication.addActivity(this);
        // Goes through the delegate to bypass this class's setContentView overrides, which need
        // the containers that exist only once this base layout is in place; initToolBarViews then
        // finds them.
        getDelegate().setContentView(R.layout.check_activity_base);
        initToolBarViews();

        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();
        // A positive id other than 123 is inflated into rootContentNormal. 123 means the subclass
        // sets its own content in init(). Zero or any negative value falls back to the empty layout.
        int layoutID = bindLayoutID();
        if (layoutID > 0 && layoutID != 123) {
            setContentView(layoutID);
        } else if (layoutID != 123) {
            setContentView(R.layout.check_empty_activity);
        }
        // Bound after the screen's layout is inflated, so fields from both the base layout and the
        // screen's layout resolve.
        ButterKnife.bind(this);
        // From KitKat on, the status bar is translucent and content starts at the top of the
        // screen, so the toolbar is pushed down by the status bar height; on older versions it
        // gets no margin.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setToolbarTopMargin(true);
        } else {
            setToolbarTopMargin(false);
        }
        // Hook order matters: init, init(Bundle), initTitleBar and adjustBannerLayout all run
        // before setToolBar, which then reads the flags and values they set.
        init();
        init(savedInstanceState);
        initTitleBar();
        adjustBannerLayout();
        setToolBar();
        getActivityName();
        StatusBarUtils.setYtfLightStatusBar(this);
        ActivityInfo.endTraceActivity(this.getClass().getName());
    }

    public boolean getToolBarVisible() {
        return isShowToolBar;
    }
    private void getActivityName() {
    }

    /**
     * Any value other than VISIBLE or GONE is treated as GONE. The hide paths clear
     * isShowToolBar; VISIBLE shows the views and sets the flag again.
     */
    public void setToolBarStatus(int status) {
        // Both hide branches also call setToolBarVisible(false), which drops the top margin and
        // calls statuEdit.
        switch (status) {
            case View.GONE:
                mToolbar.setVisibility(View.GONE);
                toolbar_bottom_line_llyt.setVisibility(View.GONE);
                setToolBarVisible(false);
                break;
            case View.INVISIBLE:
            default:
                mToolbar.setVisibility(View.GONE);
                toolbar_bottom_line_llyt.setVisibility(View.GONE);
                setToolBarVisible(false);
                break;
            case View.VISIBLE:
                mToolbar.setVisibility(View.VISIBLE);
                toolbar_bottom_line_llyt.setVisibility(View.VISIBLE);
                setToolBarVisible(true);
                break;
        }
    }

    public void setToolBarTitle(int resid) {
        // findViewById returns null when the toolbar layout lacks the id, so the call is skipped
        // quietly.
        if (toolbarTitleTv != null) {
            toolbarTitleTv.setText(resid);
        }
    }
    public void setToolBarTitleIcon(@DrawableRes int drawable) {
        if (toolbarTitleTv != null) {
            // 10 dp of padding, with the drawable placed at the right end of the title; a drawable
            // of 0 removes it.
            toolbarTitleTv.setCompoundDrawablePadding(DeviceUtils.dp2px(this, 10));
            toolbarTitleTv.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    drawable, 0);
        }
    }
    public void setToolBarTitle(CharSequence title) {
        if (toolbarTitleTv != null) {
            toolbarTitleTv.setText(title);
        }
    }

    public void setToolBarBackShow(boolean isShowback) {
        // Has an effect only before setToolBar runs in onCreate; later calls change the flag but
        // not the icon.
        isShowBack = isShowback;
    }

    public void openEventBus() {
        // Registers with the default bus; onDestroy unregisters only if registered, so screens
        // need no cleanup of their own.
        EventBus.getDefault().register(this);
    }

    public boolean getToolBarBackShow() {
        return isShowBack;
    }
    public int getToolbarRightIcon() {
        return toolbarRightIcon;
    }

    public void setToolBarVisible(boolean visible) {
        // true restores the status-bar-height top margin; false removes it and calls the statuEdit
        // hook.
        isShowToolBar = visible;
        if (visible) {
            setToolbarTopMargin(true);
        } else {
            setToolbarTopMargin(false);
            statuEdit();
        }
    }

    /**
     * Empty hook, called each time the toolbar is hidden.
     */
    public void statuEdit() {
    }

    public void setToolbarRightIcon(int iconRightId) {
        // Read once by setToolBar; to change the image later, use setToolbarRightImge.
        this.toolbarRightIcon = iconRightId;
    }

    public void setToobarRightText(String rightText) {
        this.toobarRightText = rightText;
    }

    public void setRightNextUi(int count) {
        // For example, count 3 shows "下一步（3)" in white and is clickable; 0 or a negative count
        // shows the plain label in the dimmer colour and is not clickable.
        if (count > 0) {
            toolbar_right_next.setClickable(true);
            toolbar_right_next.setTextColor(getResources().getColor(R.color.white));
            toolbar_right_next.setText("下一步（" + count + ")");
        } else {
            toolbar_right_next.setClickable(false);
            toolbar_right_next.setTextColor(getResources().getColor(R.color.white_66));
            toolbar_right_next.setText("下一步");
        }
    }
    public void setRightViewStatus(boolean isShow) {
        if (isShow) {
            toolbarTitleRightTv.setVisibility(View.VISIBLE);
        } else {
            toolbarTitleRightTv.setVisibility(View.GONE);
        }
    }

    public void setRightViewClickStatus(boolean isClick) {
        if (isClick) {
            toolbarTitleRightTv.setEnabled(true);
        } else {
            toolbarTitleRightTv.setEnabled(false);
        }
    }

    public void setToolbarRightTvText(String text) {
        // A null text is ignored, while an empty string clears the label.
        if (text != null) {
            toolbarTitleRightTv.setText(text);
        }
    }
    public void setToolbarRightTvTextColor(String color) {
        // Color.parseColor accepts forms like "#RRGGBB", "#AARRGGBB" or a colour name and throws
        // IllegalArgumentException for anything else; null is ignored.
        if (color != null) {
            toolbarTitleRightTv.setTextColor(Color.parseColor(color));
        }
    }
    public void setToolbarTitleRightTvDeleteStatus(int visible) {
        // Expects View.VISIBLE, INVISIBLE or GONE.
        toolbarTitleRightTvDelete.setVisibility(visible);
    }

    public void setToolbarRightSelectedStatus(int visible) {
        toolbar_right_selected_layout.setVisibility(visible);
    }
    public void setToolbarRightSelectedImage(boolean isSelect) {
        if (isSelect) {
            toolbar_right_selected_image.setBackgroundResource(R.mipmap.cloudchck_selected);
        } else {
            toolbar_right_selected_image.setBackgroundResource(R.mipmap.toolbar_right_selected);
        }
    }
    public void setToolbarRightNextStatus(int visible) {
        toolbar_right_next.setVisibility(visible);
    }
    public void setToolbarRightImge(int resid) {
        // Sets the image straight away, but does not show the right layout again if setToolBar hid
        // it.
        toolbarRightIv.setImageResource(resid);
    }
    public void setLayoutMarginTop(View layoutView) {
        // The cast requires margin-capable layout params. A negative margin the size of the status
        // bar pulls the view up under it; for example, with a 72 px bar the topMargin becomes -72.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) layoutView
                .getLayoutParams();
        params.topMargin = -calculheight();
        layoutView.setLayoutParams(params);
    }
    public void setRightImageViewStatus(boolean isShow) {
        if (isShow==true) {
            toolbarRightrlyt.setVisibility(View.VISIBLE);
        } else {
            toolbarRightrlyt.setVisibility(View.GONE);
        }
    }

    private static void setAndroidNativeLightStatusBar(Activity activity, boolean dark) {
        // Each call replaces all system UI flags. With dark true, the light-status-bar flag gives
        // dark icons (API 23 and later); with dark false, the flags are set without it, so the
        // icons stay light.
        View decorView = activity.getWindow().getDecorView();
        if (dark) {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }

    private void setToolBar() {
        // Each listener below forwards to an overridable callback, wrapped in trace calls that
        // open and close the click event.
        if (null != mToolbar) {
            if (getToolBarBackShow()) {
                mToolbar.setNavigationIcon(R.mipmap.back_z);  //导航栏图标
            }
            // A positive id sets the image but leaves the layout's visibility as the XML defines
            // it; 0 or below hides the layout.
            int drawableRes = getToolbarRightIcon();
            if (drawableRes > 0) {
                toolbarRightIv.setImageResource(drawableRes);
            } else {
                toolbarRightrlyt.setVisibility(View.GONE);
            }
            toolbarRightIv.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    MethodInfo.onClickEventEnter(v, BaseActivity.class);
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    onClickToolbarRightIcon();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    NBSActionInstrumentation.onClickEventExit();
                    MethodInfo.onClickEventEnd();
                }
            });
            toolbarRightrlyt.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    MethodInfo.onClickEventEnter(v, BaseActivity.class);
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    onClickToolbarRightIcon();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    NBSActionInstrumentation.onClickEventExit();
                    MethodInfo.onClickEventEnd();
                }
            });
            mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    MethodInfo.onClickEventEnter(v, BaseActivity.class);
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    onClickToolbarLeft();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    NBSActionInstrumentation.onClickEventExit();
                    MethodInfo.onClickEventEnd();
                }
            });

            // Shown only when the stored text is non-empty; otherwise the view keeps its XML
            // visibility.
            if (!TextUtils.isEmpty(getToobarRightText())) {
                toolbarTitleRightTv.setVisibility(View.VISIBLE);
                toolbarTitleRightTv.setText(getToobarRightText());
            }

            toolbarTitleRightTv.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    MethodInfo.onClickEventEnter(v, BaseActivity.class);
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    onClickToolbarRightText();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    NBSActionInstrumentation.onClickEventExit();
                    MethodInfo.onClickEventEnd();
                }
            });
            toolbarTitleRightTvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    MethodInfo.onClickEventEnter(v, BaseActivity.class);
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    onClickToolbarTitleRightTvDelete();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    NBSActionInstrumentation.onClickEventExit();
                    MethodInfo.onClickEventEnd();
                }
            });
            toolbar_right_next.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    MethodInfo.onClickEventEnter(v, BaseActivity.class);
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    onClickToolbarRightNext();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    NBSActionInstrumentation.onClickEventExit();
                    MethodInfo.onClickEventEnd();
                }
            });
            toolbar_right_selected_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    MethodInfo.onClickEventEnter(v, BaseActivity.class);
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    onClickToolbarRightSelectedLayout();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    NBSActionInstrumentation.onClickEventExit();
                    MethodInfo.onClickEventEnd();
                }
            });

        }
        // Runs even if the listener block was skipped, and hides both the toolbar and its bottom
        // line when the flag is false.
        if ((mToolbar != null) && (!getToolBarVisible())) {  //是否显示toobar栏目
            mToolbar.setVisibility(View.GONE);
            toolbar_bottom_line_llyt.setVisibility(View.GONE);
        }
    }

    private void setToolbarTopMargin(boolean hasTopMargin) {
        // Replaces the toolbar's params with FrameLayout params 50 dp high, which assumes the
        // toolbar sits in a FrameLayout.
        FrameLayout.LayoutParams params
                = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                SystemUtils.dip2Px(this, 50));
        if (hasTopMargin) {
            // The top margin equals the status bar height, so the toolbar starts just below the
            // transparent bar.
            params.setMargins(0, calculheight(), 0, 0);
        } else {
            params.setMargins(0, 0, 0, 0);
        }
        mToolbar.setLayoutParams(params);
    }


    @TargetApi(19)
    private void setTranslucentStatus(boolean on) {
        int version = Build.VERSION.SDK_INT;
        // From Lollipop on: clear the translucent flag, lay content out full screen and stable,
        // let the window draw the bar background, and make it transparent. On KitKat only the
        // translucent flag is set; below KitKat nothing changes.
        if (version >= Build.VERSION_CODES.LOLLIPOP) {
            Window w = getWindow();
            w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            View decorView = w.getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            w.setStatusBarColor(Color.TRANSPARENT);
        } else if (version >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }



    public void startActivity(Class<?> cls) {
        // Starts the activity with no extras.
        startActivity(cls, null);
    }

    public void startActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        // A null bundle adds no extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    @Override
    public void setContentView(View view) {
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        // clearContentView only switches visibility and removes nothing, so each call adds another
        // child to rootContent.
        clearContentView();
        rootContent.addView(view, params);
    }

    @Override
    public void setContentView(int layoutResID) {
        // The view is inflated and attached into rootContentNormal; earlier children stay in
        // place.
        clearContentView();
        LayoutInflater layoutInflater = getLayoutInflater();
        XMLParseInstrumentation.inflate(layoutInflater, layoutResID, rootContentNormal, true);
    }

    /**
     * last need invoke this method
     *
     * @param _contentVisible true show normal father view
     */
    public void setContentVisible(boolean _contentVisible) {
        if (_contentVisible) {
            rootContentNormal.setVisibility(View.VISIBLE);
            rootContentOther.setVisibility(View.GONE);
        } else {
            rootContentNormal.setVisibility(View.GONE);
            rootContentOther.setVisibility(View.VISIBLE);
        }
    }

    public void setErrorView() {
        // Shows the error container and replaces its children with the error layout; a tap
        // anywhere in the container shows the normal content again, then calls onClickTryAgain.
        setContentVisible(false);
        rootContentOther.removeAllViews();
        LayoutInflater layoutInflater = getLayoutInflater();
        XMLParseInstrumentation.inflate(layoutInflater, R.layout.check_error_activity, rootContentOther,
                true);
        if (null != rootContentOther) {
            rootContentOther.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    MethodInfo.onClickEventEnter(view, BaseActivity.class);
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    setContentVisible(true);
                    onClickTryAgain();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    NBSActionInstrumentation.onClickEventExit();
                    MethodInfo.onClickEventEnd();
                }
            });
        }
    }



    private void clearContentView() {
        // Makes the normal container the visible one before new content goes in.
        rootContentNormal.setVisibility(View.VISIBLE);
        rootContentOther.setVisibility(View.GONE);
    }

    @Override
    public void finish() {
        super.finish();
        // The finish trace runs after the platform finish call.
        ActivityInfo.finishActivity(this.getClass().getName());
    }

    public int calculheight() {
        Resources resources = getResources();
        // Reads the platform dimen status_bar_height. getIdentifier returns 0 if it is missing,
        // and getDimensionPixelSize then throws Resources.NotFoundException.
        return resources.getDimensionPixelSize(resources.getIdentifier("status_bar_height", "dimen", "android"));
    }

    private void initToolBarViews() {
        // Runs right after the base layout is set and before the screen's layout, so all these ids
        // must come from the base layout.
        Window window = this.getWindow();
        rootContent = (FrameLayout) window.getDecorView().findViewById(R.id.content);
        rootContentNormal =
                (FrameLayout) window.getDecorView().findViewById(R.id.content_normal);
        rootContentOther = (FrameLayout) window.getDecorView().findViewById(R.id.content_other);
        mToolbarGroupView = window.findViewById(R.id.toolbar_fl);
        mToolbar = (Toolbar) mToolbarGroupView.findViewById(R.id.toolbar);
        toolbarTitleTv = (TextView) mToolbarGroupView.findViewById(R.id.toolbar_title_tv);
        toolbarTitleRightTv = (TextView) mToolbarGroupView.findViewById(R.id.toolbar_title_right_tv);
        toolbarTitleRightTvDelete = (TextView) mToolbarGroupView.findViewById(R.id.toolbar_right_tv_delete);
        toolbar_right_next = (TextView) mToolbarGroupView.findViewById(R.id.toolbar_right_next);
        toolbar_right_selected_layout = (RelativeLayout) mToolbarGroupView.findViewById(R.id.toolbar_right_selected_layout);
        toolbar_right_selected_image = (ImageView) mToolbarGroupView.findViewById(R.id.toolbar_right_selected_image);
        toolbarRightIv = (ImageView) mToolbarGroupView.findViewById(R.id.toolbar_right_iv);
        toolbarRightrlyt = (RelativeLayout) mToolbarGroupView.findViewById(R.id.rl_toolbar_right_iv);
    }


    public void setToolBarTitleClickListenrer(View.OnClickListener onClickListener) {
        toolbarTitleTv.setOnClickListener(onClickListener);
    }

    /**
     * 打开权限页面，申请 {@link #PERMISSIONS} 中的权限
     */
    private void startPermissionsActivity() {
        // The result comes back to onActivityResult under REQUEST_CODE.
        PermissionsActivity.startActivityForResult(this, REQUEST_CODE, PERMISSIONS);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a denial from the permission screen finishes the activity; every other result,
        // including one from a screen started by a subclass, calls getAddressJson.
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode 1: 权限被拒绝
        if (requestCode == REQUEST_CODE && resultCode == PermissionsActivity.PERMISSIONS_DENIED) {
            ToastHelper.getInstance().showToast("缺少相关权限");
            finish();
        } else {
            //云检测获取区域内地址
            GetAddressData.getAddressJson(this);
        }
    }
    @Override
    public void onResume() {
        ActivityInfo.resumeActivity(this.getClass().getName());
        super.onResume();
        LogComUtil.i(TAG, "onResume: ");
        // The platform delivers onActivityResult before onResume, so a denial has already finished
        // the activity before this check runs again.
        if (mPermissionsChecker.lacksPermissions(PERMISSIONS)) {
            startPermissionsActivity();
        }
        ActivityInfo.endResumeTrace(this.getClass().getName());
    }

    @Override
    public void onPause() {
        // Trace calls bracket the platform call, as they do in onRestart and onStart.
        ActivityInfo.pauseActivity(this.getClass().getName());
        super.onPause();
        ActivityInfo.endPauseActivity(this.getClass().getName());
    }

    @Override
    protected void onRestart() {
        ActivityInfo.onReStartTrace(this.getClass().getName());
        super.onRestart();
        ActivityInfo.endReStartTrace(this.getClass().getName());
    }

    @Override
    public void onStart() {
        ActivityInfo.onStartTrace(this.getClass().getName());
        super.onStart();
        ActivityInfo.endStartTrace(this.getClass().getName());
    }

    @Override
    public void onStop() {
        super.onStop();
        ActivityInfo.stopActivity();
    }

    @Override
    public void onDestroy() {
        // Undoes the registrations made in onCreate: the controller, then the application list,
        // then EventBus if it is registered.
        super.onDestroy();
        ActivityController.removeActivity(this);
        LogComUtil.i(TAG, "onDestroy: ");
        mApplication.removeActivity(this);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    public void dialogShow() {
        // Created lazily with the common loading text; the next null check also covers a failed
        // creation.
        if (mLoadingDialog == null) {
            mLoadingDialog = DialogUtils.showLoadingDialog(this, getString(R.string.common_loading_loadingmsg));
        }
        // Shows the dialog only when it is not already showing, so repeated calls do not stack.
        if (mLoadingDialog != null && !mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    public void dialogDismiss() {
        // Safe to call when no dialog was ever created or it is already hidden.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }
    public boolean fastClick() {
        // true means the tap came too soon after the last one and should be ignored.
        if (DisplayUtil.isFastDoubleClick()) {
            return true;
        }
        return false;
    }

    public void setTitleText(CharSequence title) {
        setToolBarTitle(title);
    }

    /** Shows the toolbar's right text with this text (an empty text hides it). */
    public void setRightText(String text) {
        setToobarRightText(text);
        // Set on the view directly, because setToolBar reads the stored text only once, during
        // onCreate.
        toolbarTitleRightTv.setText(text);
        setRightViewStatus(!TextUtils.isEmpty(text));
    }

    /**
     * This method and the next two are aliases for setRightViewStatus.
     */
    public void setRightTextVisible(boolean visible) {
        setRightViewStatus(visible);
    }

    public void setRightButtonVisible(boolean visible) {
        setRightViewStatus(visible);
    }

    public void setTitleRightVisible(boolean visible) {
        setRightViewStatus(visible);
    }

    public void setTitleBarVisible(boolean visible) {
        // true maps to VISIBLE and false to GONE, so the toolbar is never left INVISIBLE.
        setToolBarStatus(visible ? View.VISIBLE : View.GONE);
    }

    public void showTitleBar(boolean show) {
        setTitleBarVisible(show);
    }

    public int getStatusBarHeight() {
        // Same value as calculheight.
        return calculheight();
    }

    /** Dark status bar icons on a light page when dark is true. */
    public void setStatusBarDarkMode(boolean dark) {
        setAndroidNativeLightStatusBar(this, dark);
    }

    public void initWindow() {
        // onCreate already applies this; calling it again reapplies the window flags.
        setTranslucentStatus(true);
    }

    /** Content under a transparent status bar; the screen then places its own views below it. */
    public void initStatusBar() {
        setTranslucentStatus(true);
    }

    /**
     * Places a screen's own header below the transparent status bar (run after init); screens name
     * this step in several forms, each handing on to the next.
     */
    public void adjustBannerLayout() {
        // The chain ends in applyStatusBarMargin, which is empty, so a screen can override any
        // link to place its header.
        adjustTitleLayout();
    }

    public void adjustTitleLayout() {
        setTitleBarMargin();
    }

    public void setTitleBarMargin() {
        applyStatusBarMargin();
    }

    /**
     * Last link of the chain and empty; onCreate reaches it through adjustBannerLayout, before
     * setToolBar.
     */
    public void applyStatusBarMargin() {
    }
}
