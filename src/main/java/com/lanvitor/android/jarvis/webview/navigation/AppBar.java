/*
 * Builds a configurable top bar for a web view screen: an optional notch spacer and a
 * ConstraintLayout holding lead buttons, tail buttons, a centre widget (title, tab strip, dropdown
 * select or search box), a bottom divider and a progress bar. The NavigationConfig comes from
 * ConfigReader in the constructor and can later be merged with a new one by updateConfig, and each
 * time initViewAndStyle throws away the old container and builds a new one. setStyle drives the
 * build in a fixed order: invert colours, status bar colours, divider, progress, lead, tail, then
 * centre. Lead and tail placement records widths in mLeadWidth and mTailWidth, and the centre code
 * uses them to size itself and to decide whether it can sit at the true middle. Clicks turn config
 * action strings into IntellijCall router calls, and any object given to putExtraRouterContext is
 * attached to those calls.
 */
package com.lanvitor.android.jarvis.webview.navigation;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.lanvitor.android.jarvis.webview.navigation.parser.ConfigReader;
import com.lanvitor.android.jarvis.webview.navigation.parser.model.NavigationConfig;
import com.lanvitor.android.jarvis.webview.navigation.util.ColorUtil;
import com.lanvitor.android.jarvis.webview.navigation.util.ImageLoadAsync;
import com.lanvitor.android.jarvis.webview.navigation.util.Logger;
import com.lanvitor.android.jarvis.webview.util.ScreenUtil;
import com.lanvitor.android.jarvis.webview.navigation.util.StatusBarUtil;
import com.lanvitor.android.jarvis.webview.navigation.util.StringUtil;
import com.lanvitor.android.jarvis.webview.navigation.view.LineTabLayout;
import com.lanvitor.android.jarvis.webview.navigation.view.SearchImageView;
import com.lanvitor.android.jarvis.webview.navigation.view.SelectAdapter;
import com.lanvitor.android.jarvis.webview.navigation.view.SelectPopWindow;
import com.lanvitor.android.router.core.IntellijCall;
import com.lanvitor.android.sdk.notchtools.NotchTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 通过配置添加titleBar和tab栏
 */
@Instrumented
public class AppBar extends LinearLayout {
    /**
     * Values of the centre mode type string; the dropdown type is matched against the literal
     * "select" in initTitleMode instead of a constant.
     */
    private final static  String SEARCH_MODE = "search";
    private final static  String TITLE_MODE = "title";
    private final static  String TAB_MODE = "tab";
    /**
     * Key under which the object from putExtraRouterContext is put on every router call made from
     * this bar.
     */
    public static final String ROUTER_EXTRA_DATA = "extra_data";


    /**
     * Caps the lead loop at two buttons and also serves as the smaller tail cap when the centre is
     * a tab strip or a search box.
     */
    private static final int MAX_LEAD_LENGTH = 2;
    private static final int MAX_TAIL_LENGTH = 4;
    /**
     * Raw pixels, not dp, used both as the progress bar's minimum height and as its constraint
     * height.
     */
    private static final int PROGRESS_HEIGHT = 6;


    private Context mContext;

    /**
     * 容器
     */
    private ConstraintLayout mContainer;
    /**
     * A single ConstraintSet is reused across rebuilds: setStyle clones the new empty container
     * into it, the init methods add constraints by view id, and applyTo at the end of setStyle
     * commits them all at once.
     */
    private final ConstraintSet mConstraintSet;

    /**
     * 配置
     */
    private NavigationConfig mConfig;
    /**
     * Screen width in pixels, read again on each setStyle so the centre width math follows the
     * current width.
     */
    private int mScreenWidth;
    /**
     * True when invert mode is enabled in the config; icons and the tab underline then use the
     * invert colour instead of theme tinting.
     */
    private boolean mInvert = false;
    /**
     * Upper bound on tail buttons for the current build, recomputed in setStyle before
     * initTailMode reads it.
     */
    private int mMaxLength = MAX_TAIL_LENGTH;
    /**
     * Horizontal pixels used up by lead buttons and their margins, tail buttons and their margins,
     * and the space left between them for the centre widget; reset to zero at the start of
     * setStyle.
     */
    private int mLeadWidth = 0;
    private int mTailWidth = 0;
    private int mCenterWidth = 0;
    /**
     * Cleared by hideProgress and set by showProgress, and it outlives rebuilds, so a bar hidden
     * once is not shown again by onlyShowProgress after updateConfig.
     */
    private boolean mIsShowProgress = true;
    /**
     * Object attached under ROUTER_EXTRA_DATA to router calls; null until putExtraRouterContext is
     * called.
     */
    private Object extraContext;

    //刘海屏占位
    private View mNotchView;

    /**
     * The one- and two-argument constructors pass null attributes and a zero default style down to
     * the full constructor.
     */
    public AppBar(Context context) {
        this(context, null);
    }
    public AppBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The config must be read before initViewAndStyle, because every build step reads mConfig; a
     * vertical orientation stacks the notch spacer above the container.
     */
    public AppBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.setOrientation(LinearLayout.VERTICAL);
        this.mContext = context;
        mConstraintSet = new ConstraintSet();
        mScreenWidth = ScreenUtil.getScreenWidth(mContext);
        initConfig();
        initViewAndStyle();

    }

    /**
     * 添加占位view
     */
    private void addNotchView() {
        // Only an Activity has a window to ask about a notch, so other contexts skip the spacer.
        boolean hasNotchView = false;
        if (mContext instanceof Activity) {
            Window window = ((Activity) getContext()).getWindow();
            hasNotchView = NotchTools.getFullScreenTools().isNotchScreen(window);

        }
        if (!hasNotchView){
            return;
        }

        Window window = ((Activity) getContext()).getWindow();
        int notchHeight = NotchTools.getFullScreenTools().getNotchHeight(window);
        int statusBarHeight = StatusBarUtil.getStatusBarHeight(mContext);

        // A spacer is added only when the notch is taller than the status bar, and it fills just
        // the difference; for example a 110 px notch over an 80 px status bar gives a 30 px view,
        // and a notch of 80 px or less adds nothing.
        if (notchHeight > 0) {
            if (notchHeight > statusBarHeight) {
                mNotchView = new View(mContext);
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        notchHeight - statusBarHeight);
                // Added before the container in the vertical layout, so the spacer sits above the
                // bar content.
                this.addView(mNotchView, layoutParams);
            }
        }
    }

    /**
     * 初始化样式
     */
    private void initViewAndStyle() {
        // 清除之前的元素
        if (mContainer != null){
            this.removeView(mContainer);
        }
        if (mNotchView != null) {
            this.removeView(mNotchView);
            mNotchView = null;
        }


        mContainer = new ConstraintLayout(mContext);
        // In translucent mode the method returns before the new container is added, so the bar
        // shows no content and only the window flags and the status bar text mode change.
        if (mConfig.isTranslucentStatusAndTitle() != null && mConfig.isTranslucentStatusAndTitle()) {
            translucentStatusBar();

            //修改statusbar背景样式
            if (isDarkText()) {
                //白色背景，黑色字体
                StatusBarUtil.setStatusBarLightMode(((Activity) getContext()).getWindow());
            }
            return;
        }

        // The spacer has to exist before setStyle, which paints it with the status bar colour.
        addNotchView();
        setStyle();

        LayoutParams layoutParams;
        // When the bar is turned off but the progress bar is on, the container wraps its content
        // so it is only as tall as the progress bar; otherwise it takes the theme action bar
        // height.
        if (!mConfig.getEnable() && mConfig.getProgressMode()!=null && mConfig.getProgressMode().getEnable() ) {
            layoutParams = new LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    getActionBarHeight());
        }
        this.addView(mContainer, layoutParams);
    }

    /**
     * 从Theme里获取标题栏高度
     *
     * @return
     */
    private int getActionBarHeight() {
        // Starts at 44 dp as a fallback and replaces it with the theme's actionBarSize converted
        // to pixels when the theme resolves that attribute.
        TypedValue tv = new TypedValue();
        int height = ScreenUtil.dp2pxInt(44);
        if (mContext.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
            height = TypedValue.complexToDimensionPixelSize(tv.data, getResources()
                    .getDisplayMetrics());
        }
        return height;
    }

    /**
     * 设置样式
     */
    private void setStyle() {
        // The width tallies are reset here because initLeadMode and initTailMode only add to them.
        mLeadWidth = 0;
        mTailWidth = 0;
        mScreenWidth = ScreenUtil.getScreenWidth(mContext);
        boolean enable = mConfig.getEnable();
        // Cloning the freshly made, empty container clears constraints left in the shared set by
        // the previous build.
        mConstraintSet.clone(mContainer);
        if (enable) {
            mContainer.setVisibility(VISIBLE);
        } else {
            // Disabled bar: the status bar still takes the background colour, but invert mode is
            // not applied on this path; onlyShowProgress may bring the container back with just
            // the progress bar.
            mContainer.setVisibility(GONE);

            if (mContext instanceof Activity && !mConfig.getDisableTranslucentMode()) {
                StatusBarUtil.setColor((Activity) mContext, getBackgroundColor(), isDarkText());
                if (mNotchView != null) {
                    int statusColor = StatusBarUtil.getStatusColor((Activity) mContext);
                    // A white status bar colour is swapped for the primary colour on the notch
                    // spacer; any other status colour is copied as it is.
                    mNotchView.setBackgroundColor(statusColor == Color.WHITE ? getPrimaryColor() : statusColor);
                }
            }
            onlyShowProgress();
            return;
        }

        // Must run before the background is set, because invert mode overwrites the config's
        // background with the primary colour and the lead, tail and centre colours with the invert
        // colour.
        mInvert = initInvertMode();

        // Both the bar itself and the container get the background, so the notch spacer area and
        // the container match.
        this.setBackgroundColor(Color.parseColor(mConfig.getBgColor()));
        mContainer.setBackgroundColor(Color.parseColor(mConfig.getBgColor()));

        if (mContext instanceof Activity && !mConfig.getDisableTranslucentMode()) {
            StatusBarUtil.setColor((Activity) mContext, getBackgroundColor(), isDarkText());
            if (mNotchView != null) {
                int statusColor = StatusBarUtil.getStatusColor((Activity) mContext);
                mNotchView.setBackgroundColor(statusColor == Color.WHITE ? getPrimaryColor() : statusColor);
            }
        }

        // Divider and progress bar are added before the buttons; both pin to the container bottom,
        // so the progress bar draws over the one-pixel divider.
        initBottomDividerMode();

        initProgressMode();

        NavigationConfig.CenterMode centerModeConfig = mConfig.getCenterMode();

        String type = centerModeConfig.getType();
        boolean hasCenter = centerModeConfig.getEnable();
        boolean hasLeadMode = mConfig.getLeadMode().getEnable();
        // True only when the config already lists at least one lead button.
        boolean hasLeadModeBtn= mConfig.getLeadMode().getBtn()!=null && mConfig.getLeadMode().getBtn().size() > 0;


        boolean isTab = TextUtils.equals(type, TAB_MODE) || TextUtils.equals(type, SEARCH_MODE);
        // Tab and search centers leave less room, so tail buttons are capped at two instead of
        // four; otherwise the cap is set back to four on each build.
        if (hasCenter && isTab) {
            mMaxLength = MAX_LEAD_LENGTH;
        } else {
            mMaxLength = MAX_TAIL_LENGTH;
        }

        // A tab strip with more than two options cuts the tail to MAX_LEAD_LENGTH /
        // MAX_LEAD_LENGTH, which is 2 / 2 = 1 button.
        if (TextUtils.equals(type, TAB_MODE) && hasCenter && mConfig.getCenterMode().getOption() != null
                && mConfig.getCenterMode().getOption().size() > MAX_LEAD_LENGTH) {
            mMaxLength = MAX_LEAD_LENGTH / MAX_LEAD_LENGTH;
        }

        // For any centre type other than title, an enabled lead mode with no buttons gets a back
        // button injected into the config before initLeadMode reads it.
        if (hasCenter && !TextUtils.equals(type, TITLE_MODE)) {
            if(hasLeadMode &&  !hasLeadModeBtn) {
                setBack(); //只有当leadMode开启的时候才 自动添加 back
            }

        }
        // Order matters: lead and tail must be placed first so mLeadWidth and mTailWidth are known
        // and their view ids exist when initTitleMode sizes and anchors the centre widget.
        initLeadMode();
        initTailMode();
        initTitleMode();

        mConstraintSet.applyTo(mContainer);
    }

    /**
     * initConfig
     */
    private void initConfig() {
        // The instance is marked as not updated, which lets setBack inject the default back button
        // on the first build.
        mConfig = ConfigReader.getInstance().getConfig(mContext);
        mConfig.setUpdate(false);
    }

    /**
     * 下划线样式
     */
    private void initBottomDividerMode() {
        NavigationConfig.BottomDividerMode bottomDividerMode = mConfig.getBottomDividerMode();
        if (!bottomDividerMode.getEnable()) {
            return;
        }

        // A one-pixel line spanning the full width, pinned to the container bottom, in the colour
        // string from the divider config.
        View dividerView = new View(mContext);
        dividerView.setId(R.id.jarvis_webview_navigation_bottom_line);
        dividerView.setBackgroundColor(Color.parseColor(bottomDividerMode.getColor()));
        mContainer.addView(dividerView);
        mConstraintSet.constrainWidth(dividerView.getId(), LayoutParams.MATCH_PARENT);
        mConstraintSet.constrainHeight(dividerView.getId(), 1);
        mConstraintSet.connect(dividerView.getId(), ConstraintSet.START, 0, ConstraintSet.START);
        mConstraintSet.connect(dividerView.getId(), ConstraintSet.END, 0, ConstraintSet.END);
        mConstraintSet.connect(dividerView.getId(), ConstraintSet.BOTTOM, 0, ConstraintSet.BOTTOM);
    }

    /**
     * 初始化进度条
     */
    private void initProgressMode() {
        NavigationConfig.ProgressMode progressMode = mConfig.getProgressMode();
        if (!progressMode.getEnable()) {
            return;
        }
        // Starts hidden and determinate with a range of 0 to 100; showProgress makes it visible
        // and setProgress moves it.
        ProgressBar progress = new ProgressBar(mContext, null, android.R.attr.progressBarStyleHorizontal);
        progress.setVisibility(GONE);
        progress.setId(R.id.jarvis_webview_navigation_progress);
        progress.setIndeterminate(false);
        progress.setProgress(0);
        progress.setMax(100);

        Drawable drawable = ResourcesCompat.getDrawable(mContext.getResources(), android.R.drawable.progress_indeterminate_horizontal, null);
        progress.setIndeterminateDrawable(drawable);
        progress.setMinimumHeight(PROGRESS_HEIGHT);
        Drawable d = ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.jarvis_webview_navigation_progressbar, null);
        progress.setProgressDrawable(d);

        // A null progress colour falls back to the theme primary colour; otherwise the string goes
        // through Color.parseColor.
        int primaryColor = progressMode.getColor() == null ? getPrimaryColor() : Color.parseColor(progressMode.getColor());

        // The cast relies on the progressbar drawable resource being a layer list; its
        // android.R.id.progress layer is replaced by a ClipDrawable over a solid shape, so the
        // level set by setProgress reveals the colour from the start edge.
        LayerDrawable layerDrawable = (LayerDrawable) progress.getProgressDrawable();
        //creating shape with primary color
        @SuppressLint("ResourceType") GradientDrawable shape = new GradientDrawable();
        shape.setColor(primaryColor);
        //create the progress
        Drawable progressBar = new ClipDrawable(shape, Gravity.START, ClipDrawable.HORIZONTAL);
        //replace
        layerDrawable.setDrawableByLayerId(android.R.id.progress, progressBar);
        d = layerDrawable;
        progress.setProgressDrawable(d);

        // Full width, PROGRESS_HEIGHT pixels tall and pinned to the container bottom.
        mContainer.addView(progress);
        mConstraintSet.constrainWidth(progress.getId(), LayoutParams.MATCH_PARENT);
        mConstraintSet.constrainHeight(progress.getId(), PROGRESS_HEIGHT);
        mConstraintSet.connect(progress.getId(), ConstraintSet.START, 0, ConstraintSet.START);
        mConstraintSet.connect(progress.getId(), ConstraintSet.END, 0, ConstraintSet.END);
        mConstraintSet.connect(progress.getId(), ConstraintSet.BOTTOM, 0, ConstraintSet.BOTTOM);
    }


    /**
     * 反色模式
     */
    private boolean initInvertMode() {
        // Returns whether invert mode is on, and when it is, rewrites the shared config in place;
        // the changed colours remain in mConfig for later builds and merges.
        NavigationConfig.InvertMode invertMode = mConfig.getInvertMode();
        if (!invertMode.getEnable()) {
            return false;
        }

        mConfig.setBgColor(mConfig.getPrimaryColor());
        mConfig.getCenterMode().setColor(invertMode.getColor());
        mConfig.getLeadMode().setColor(invertMode.getColor());
        mConfig.getTailMode().setColor(invertMode.getColor());
        return true;
    }

    /**
     * 构造中间标题
     */
    private void initTitleMode() {
        NavigationConfig.CenterMode centerMode = mConfig.getCenterMode();
        if (!centerMode.getEnable()) {
            return;
        }

        // Whatever the lead and tail buttons leave, for example 1080 - 140 - 160 = 780 px; tab and
        // select widgets and the title's width limits use it.
        mCenterWidth = (mScreenWidth - mLeadWidth - mTailWidth);
        
        String type = centerMode.getType();

        switch (type) {
            case "select":
                setSelect(centerMode);
                break;
            case TAB_MODE:
                setTab(centerMode);
                break;
            case SEARCH_MODE:
                setSearch(centerMode);
                break;
            default:
                // A plain title is dropped entirely when an enabled tail mode lists four or more
                // buttons, since the tail then claims the centre space.
                if (mConfig.getTailMode() != null && mConfig.getTailMode().getEnable() && mConfig.getTailMode().getBtn() != null && mConfig.getTailMode().getBtn().size() >= MAX_TAIL_LENGTH) {
                    return;
                }
                setTitle(centerMode);
                break;
        }

    }

    /**
     * tabMode
     * option tab list
     */
    private void setTab(final NavigationConfig.CenterMode centerModeConfig) {
        // No options means no tab strip is added at all.
        if (centerModeConfig.getOption() == null || centerModeConfig.getOption().isEmpty()) {
            return;
        }
        final LineTabLayout mTabLayout = new LineTabLayout(mContext);
        mTabLayout.setId(R.id.jarvis_webview_navigation_tab);

        // The underline uses the invert colour in invert mode, otherwise the theme primary colour;
        // normal and selected text share the configured size and differ only in colour.
        if (mInvert) {
            mTabLayout.setFootLineColor(Color.parseColor(mConfig.getInvertMode().getColor()));
        } else {
            mTabLayout.setFootLineColor(getPrimaryColor());
        }
        mTabLayout.setTextSizeNormal(centerModeConfig.getSize());
        mTabLayout.setTextColorNormal(Color.parseColor(centerModeConfig.getColor()));
        mTabLayout.setTextSizeSelected(centerModeConfig.getSize());
        mTabLayout.setTextColorSelected(Color.parseColor(centerModeConfig.getHighlightColor()));
        // 如果是动态化需要移除之前的Item
        mTabLayout.removeAllViews();
        mTabLayout.init(0, centerModeConfig.getOption());

        // Each tab tap runs every router call parsed from the centre click action, passing the
        // tapped index under "jarvis_index" inside a "param" map; parse or call errors are only
        // logged.
        mTabLayout.setIndicatorListener(new LineTabLayout.OnIndiacatorClickListener() {
            @Override
            public void onClick(int position) {
                String action = centerModeConfig.getClick();
                if (TextUtils.isEmpty(action)) {
                    return;
                }
                try {
                    IntellijCall[] calls = IntellijCall.create(action);
                    if (calls.length <= 0) {
                        return;
                    }
                    for (IntellijCall call : calls) {
                        Map<String, Integer> params = new HashMap<>();
                        params.put("jarvis_index", position);
                        call.put("param", params);
                        if (extraContext != null) {
                            call.put(ROUTER_EXTRA_DATA, extraContext);
                        }
                        call.call(mContext);
                    }
                } catch (Exception e) {
                    Logger.d(e);
                }
            }
        });
        mContainer.addView(mTabLayout);
        // The tab strip is given exactly the leftover centre width and the full bar height before
        // being centred or placed between the buttons.
        mConstraintSet.constrainWidth(mTabLayout.getId(), mCenterWidth);
        mConstraintSet.constrainHeight(mTabLayout.getId(), LayoutParams.MATCH_PARENT);
        setCenterConstraint(mTabLayout);
    }

    /**
     * SelectMode
     * option select list
     */
    private void setSelect(final NavigationConfig.CenterMode centerModeConfig) {
        // Dropdown title: the text with a down arrow at its end, limited to the centre width.
        final TextView tvSelect= new TextView(mContext);
        tvSelect.setId(R.id.jarvis_webview_navigation_select);
        tvSelect.setText(centerModeConfig.getText());
        tvSelect.setTextColor(Color.parseColor(centerModeConfig.getColor()));
        tvSelect.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtil.dp2px(centerModeConfig.getSize()));
        tvSelect.setGravity(Gravity.CENTER_VERTICAL);
        tvSelect.setMaxWidth(mCenterWidth);
        tvSelect.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.jarvis_webview_navigation_select_triangle_down, 0);
        if (mInvert) {
            // Index 2 of getCompoundDrawables is the right-hand drawable, the arrow, tinted with
            // the invert colour.
            tvSelect.getCompoundDrawables()[2].setColorFilter(new PorterDuffColorFilter(Color.parseColor(mConfig.getInvertMode().getColor()), PorterDuff.Mode.SRC_IN));
        }
        tvSelect.setCompoundDrawablePadding(ScreenUtil.dp2pxInt(4));
        // With options, tapping opens a popup list; without options, tapping just runs the click
        // action with no index.
        if (centerModeConfig.getOption() != null && !centerModeConfig.getOption().isEmpty()) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            View selectView = inflater.inflate(R.layout.jarvis_webview_navigation_select_view, null);
            final SelectPopWindow selectPopWindow = new SelectPopWindow(selectView);
            RecyclerView recyclerView = selectView.findViewById(R.id.jarvis_webview_navigation_select_recycler_view);
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            final SelectAdapter adapter = new SelectAdapter(centerModeConfig.getOption(), getPrimaryColor());
            //添加点击事件
            adapter.setOnItemClickListener(new SelectAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // An empty click action returns before the selection is updated, so the popup
                    // stays open and the marked option is unchanged; a failed call is logged and
                    // the selection update still runs.
                    final String action = centerModeConfig.getClick();
                    if (TextUtils.isEmpty(action)) {
                        return;
                    }
                    try {
                        IntellijCall[] calls = IntellijCall.create(action);
                        if (calls.length <= 0) {
                            return;
                        }
                        for (IntellijCall call : calls) {
                            Map<String, Integer> params = new HashMap<>();
                            params.put("jarvis_index", position);
                            call.put("param", params);
                            if (extraContext != null) {
                                call.put(ROUTER_EXTRA_DATA, extraContext);
                            }
                            call.call(mContext);
                        }
                    } catch (Exception e) {
                        Logger.d(e);
                    }

                    // Clears every option and marks only the tapped one, shows its text in the
                    // title, redraws the list and closes the popup.
                    for (NavigationConfig.CenterMode.Option item : centerModeConfig.getOption()) {
                        item.setSelect(false);
                    }
                    NavigationConfig.CenterMode.Option item = centerModeConfig.getOption().get(position);
                    item.setSelect(true);
                    tvSelect.setText(item.getText());
                    adapter.notifyDataSetChanged();
                    selectPopWindow.hide();
                }
            });
            recyclerView.setAdapter(adapter);
            // However the popup closes, the arrow is reset to point down.
            selectPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    tvSelect.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.jarvis_webview_navigation_select_triangle_down, 0);
                }
            });
            tvSelect.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mInvert) {
                        tvSelect.getCompoundDrawables()[2].setColorFilter(new PorterDuffColorFilter(Color.parseColor(mConfig.getInvertMode().getColor()), PorterDuff.Mode.SRC_IN));
                    }
                    // After toggling, the arrow points up while the popup is showing and down once
                    // it is hidden.
                    selectPopWindow.toggle(AppBar.this);
                    tvSelect.setCompoundDrawablesWithIntrinsicBounds(0, 0, selectPopWindow.isShow() ? R.drawable.jarvis_webview_navigation_select_triangle_up : R.drawable.jarvis_webview_navigation_select_triangle_down, 0);
                }
            });
        } else {
            tvSelect.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    String action = centerModeConfig.getClick();
                    if (TextUtils.isEmpty(action)) {
                        return;
                    }
                    try {
                        IntellijCall[] calls = IntellijCall.create(action);
                        if (calls.length <= 0) {
                            return;
                        }
                        for (IntellijCall call : calls) {
                            if (extraContext != null) {
                                call.put(ROUTER_EXTRA_DATA, extraContext);
                            }
                            call.call(mContext);
                        }
                    } catch (Exception e) {
                        Logger.d(e);
                    }
                }
            });
        }
        // Constraints are keyed by view id, so setting them before addView works because nothing
        // is applied until setStyle calls applyTo.
        mConstraintSet.constrainWidth(tvSelect.getId(), LayoutParams.WRAP_CONTENT);
        mConstraintSet.constrainHeight(tvSelect.getId(), LayoutParams.MATCH_PARENT);
        setCenterConstraint(tvSelect);
        mContainer.addView(tvSelect);
    }


    /**
     * tailMode
     * 通过config构造右侧按钮
     */
    private void initTailMode() {
        NavigationConfig.TailMode tailMode = mConfig.getTailMode();
        // Tail buttons from an earlier layout are removed by their fixed ids before new ones are
        // made.
        View tailFirstButton = mContainer.findViewById(R.id.jarvis_webview_navigation_tail_button_first);
        View tailSecondButton = mContainer.findViewById(R.id.jarvis_webview_navigation_tail_button_second);
        View tailThirdButton = mContainer.findViewById(R.id.jarvis_webview_navigation_tail_button_third);
        View tailFourthButton = mContainer.findViewById(R.id.jarvis_webview_navigation_tail_button_fourth);

        //移除tailNode
        if (tailFirstButton != null) {
            mContainer.removeView(tailFirstButton);
        }
        if (tailSecondButton != null) {
            mContainer.removeView(tailSecondButton);
        }
        if (tailThirdButton != null) {
            mContainer.removeView(tailThirdButton);
        }
        if (tailFourthButton != null) {
            mContainer.removeView(tailFourthButton);
        }

        if (tailMode == null || !tailMode.getEnable()) {
            return;
        }
        final List<NavigationConfig.BtnBean> btns = tailMode.getBtn();
        if (btns == null) {
            return;
        }
        // Builds at most mMaxLength buttons from the config list; a null entry is skipped but
        // still uses up its index, so ids and anchors follow list position, not the count built.
        for (int i = 0; i < btns.size() && i < mMaxLength; i++) {
            final NavigationConfig.BtnBean btn = btns.get(i);
            if (btn == null) {
                continue;
            }

            // A non-empty icon makes a 44 dp image button with 10 dp padding; otherwise a
            // non-empty text makes a text button, and an entry with neither adds nothing.
            String iconUrl = btn.getIcon();
            if (!TextUtils.isEmpty(iconUrl)) {
                ImageView view = new ImageView(mContext);
                view.setPadding(ScreenUtil.dp2pxInt(10), ScreenUtil.dp2pxInt(10), ScreenUtil.dp2pxInt(10), ScreenUtil.dp2pxInt(10));
                // Ids follow index 0 to 3 as first to fourth; later lookups such as getLastTailId
                // and setSearch find the buttons by these ids.
                if (i == 0) {
                    view.setId(R.id.jarvis_webview_navigation_tail_button_first);
                } else if (i == 1) {
                    view.setId(R.id.jarvis_webview_navigation_tail_button_second);
                } else if (i == 2) {
                    view.setId(R.id.jarvis_webview_navigation_tail_button_third);
                } else {
                    view.setId(R.id.jarvis_webview_navigation_tail_button_fourth);
                }

                // "#More" uses the built-in more icon; with no click action it calls the router's
                // jarvisWebviewNavigation moreClick handler, passing the extra context even when
                // it is null.
                if (TextUtils.equals(iconUrl, "#More")) {
                    Drawable originDrawable = ContextCompat.getDrawable(mContext, R.drawable.jarvis_webview_navigation_more);
                    if (mInvert) {
                        if (originDrawable != null) {
                            Drawable d = ScreenUtil.getTintDrawable(originDrawable, Color.parseColor(mConfig.getInvertMode().getColor()));
                            view.setImageDrawable(d);
                        }
                    } else {
                        view.setImageResource(R.drawable.jarvis_webview_navigation_more);
                        if (mConfig.getGiveIconColor()) {
                            ColorUtil.setImageViewTint(view, mConfig.getTailMode().getColor());
                        }
                    }

                    view.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String action = btn.getClick();
                            try {
                                if (!TextUtils.isEmpty(action)) {
                                    routerCall(action);
                                } else {
                                    IntellijCall.create("jarvisWebviewNavigation", "moreClick")
                                            .put(ROUTER_EXTRA_DATA, extraContext)
                                            .call(v.getContext());
                                }
                            } catch (Exception e) {
                                Logger.d(e);
                            }
                        }
                    });
                } else {
                    // Network URLs load in the background, tinted with the tail colour when icon
                    // tinting is on; any other value is treated as a resource name and set only
                    // when it resolves to an id above zero.
                    if (URLUtil.isNetworkUrl(iconUrl)) {
                        if (mConfig.getGiveIconColor()) {
                            new ImageLoadAsync(view, iconUrl, mConfig.getTailMode().getColor()).execute();
                        } else {
                            new ImageLoadAsync(view, iconUrl).execute();
                        }
                    } else {
                        if (StringUtil.getResourceIdFromString(iconUrl) > 0) {
                            view.setImageResource(StringUtil.getResourceIdFromString(iconUrl));
                        }
                    }
                    view.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String action = btn.getClick();
                            if (TextUtils.isEmpty(action)) {
                                return;
                            }
                            try {
                                routerCall(action);
                            } catch (Exception e) {
                                Logger.d(e);
                            }
                        }
                    });
                }
                mContainer.addView(view);
                // Each image button adds 44 dp plus a 7 dp gap to the tail width, and the first
                // adds 2 more pixels.
                mTailWidth += ScreenUtil.dp2pxInt(44);
                mConstraintSet.constrainWidth(view.getId(), ScreenUtil.dp2pxInt(44));
                mConstraintSet.constrainHeight(view.getId(), ScreenUtil.dp2pxInt(44));
                mConstraintSet.connect(view.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
                mConstraintSet.connect(view.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
                mTailWidth += ScreenUtil.dp2pxInt(7);
                // Buttons chain right to left: the first sits 8 dp from the parent end, and each
                // later one ends 7 dp before the start of the one before it.
                if (i == 0) {
                    mConstraintSet.connect(view.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, ScreenUtil.dp2pxInt(8));
                    mTailWidth += 2;
                } else if (i == 1) {
                    mConstraintSet.connect(view.getId(), ConstraintSet.END, R.id.jarvis_webview_navigation_tail_button_first, ConstraintSet.START, ScreenUtil.dp2pxInt(7));
                } else if (i == 2) {
                    mConstraintSet.connect(view.getId(), ConstraintSet.END, R.id.jarvis_webview_navigation_tail_button_second, ConstraintSet.START, ScreenUtil.dp2pxInt(7));
                } else {
                    mConstraintSet.connect(view.getId(), ConstraintSet.END, R.id.jarvis_webview_navigation_tail_button_third, ConstraintSet.START, ScreenUtil.dp2pxInt(7));
                }
            } else {
                if (!TextUtils.isEmpty(btn.getText())) {
                    // Text buttons use the tail size in dp and the tail colour, falling back to
                    // the primary colour when the tail colour is empty.
                    float size = tailMode.getSize();
                    int color = TextUtils.isEmpty(tailMode.getColor()) ? getPrimaryColor() : Color.parseColor(tailMode.getColor());
                    TextView text = new TextView(mContext);
                    if (i == 0) {
                        text.setId(R.id.jarvis_webview_navigation_tail_button_first);
                    } else if (i == 1) {
                        text.setId(R.id.jarvis_webview_navigation_tail_button_second);
                    } else if (i == 2) {
                        text.setId(R.id.jarvis_webview_navigation_tail_button_third);
                    } else {
                        text.setId(R.id.jarvis_webview_navigation_tail_button_fourth);
                    }
                    text.setText(btn.getText());
                    text.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtil.dp2px(size));
                    text.setTextColor(color);
                    text.setGravity(Gravity.CENTER_VERTICAL);
                    text.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            final String action = btn.getClick();
                            if (TextUtils.isEmpty(action)) {
                                return;
                            }
                            try {
                                routerCall(action);
                            } catch (Exception e) {
                                Logger.d(e);
                            }
                        }
                    });
                    mContainer.addView(text);

                    // The tail width takes the text view's measured width plus a 7 dp gap, and the
                    // first button adds 1 dp more.
                    mTailWidth += ScreenUtil.getViewWidth(text);
                    mConstraintSet.constrainWidth(text.getId(), LayoutParams.WRAP_CONTENT);
                    mConstraintSet.constrainHeight(text.getId(), ScreenUtil.dp2pxInt(44));
                    mConstraintSet.connect(text.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
                    mConstraintSet.connect(text.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
                    mTailWidth += ScreenUtil.dp2pxInt(7);
                    if (i == 0) {
                        mConstraintSet.connect(text.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, ScreenUtil.dp2pxInt(8));
                        mTailWidth += ScreenUtil.dp2pxInt(1);
                    } else if (i == 1) {
                        mConstraintSet.connect(text.getId(), ConstraintSet.END, R.id.jarvis_webview_navigation_tail_button_first, ConstraintSet.START, ScreenUtil.dp2pxInt(7));
                    } else if (i == 2) {
                        mConstraintSet.connect(text.getId(), ConstraintSet.END, R.id.jarvis_webview_navigation_tail_button_second, ConstraintSet.START, ScreenUtil.dp2pxInt(7));
                    } else {
                        mConstraintSet.connect(text.getId(), ConstraintSet.END, R.id.jarvis_webview_navigation_tail_button_third, ConstraintSet.START, ScreenUtil.dp2pxInt(7));
                    }
                }
            }
        }
    }

    /**
     * searchMode
     * 通过config构造搜索框
     *
     * @param centerModeConfig
     */
    private void setSearch(final NavigationConfig.CenterMode centerModeConfig) {
        // The search box is a tappable background image whose tap runs the centre click action.
        SearchImageView searchImageView = new SearchImageView(mContext);
        searchImageView.setId(R.id.jarvis_webview_navigation_search_bg);
        searchImageView.setImageResource(R.drawable.jarvis_webview_navigation_search_bg_shape);
        searchImageView.setScaleType(ScaleType.FIT_XY);
        searchImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                final String action = centerModeConfig.getClick();
                if (TextUtils.isEmpty(action)) {
                    return;
                }
                try {
                    routerCall(action);
                } catch (Exception e) {
                    Logger.d(e);
                }
            }
        });
        mContainer.addView(searchImageView);
        // 14 dp above and below leaves the box shorter than the bar and vertically centred.
        mConstraintSet.connect(searchImageView.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, ScreenUtil.dp2pxInt(14));
        mConstraintSet.connect(searchImageView.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, ScreenUtil.dp2pxInt(14));

        // The start edge sits 16 dp after the rightmost lead button if there is one; with no lead
        // buttons no start constraint is set.
        if (mContainer.findViewById(R.id.jarvis_webview_navigation_lead_button_second) != null) {
            mConstraintSet.connect(searchImageView.getId(), ConstraintSet.START, R.id.jarvis_webview_navigation_lead_button_second, ConstraintSet.END, ScreenUtil.dp2pxInt(16));
        } else if (mContainer.findViewById(R.id.jarvis_webview_navigation_lead_button_first) != null) {
            mConstraintSet.connect(searchImageView.getId(), ConstraintSet.START, R.id.jarvis_webview_navigation_lead_button_first, ConstraintSet.END, ScreenUtil.dp2pxInt(16));
        }

        // The end edge sits 16 dp before the second or first tail button, else 56 dp from the
        // parent end; third and fourth ids are not checked because search mode caps the tail at
        // two.
        if (mContainer.findViewById(R.id.jarvis_webview_navigation_tail_button_second) != null) {
            mConstraintSet.connect(searchImageView.getId(), ConstraintSet.END, R.id.jarvis_webview_navigation_tail_button_second, ConstraintSet.START, ScreenUtil.dp2pxInt(16));
        } else if (mContainer.findViewById(R.id.jarvis_webview_navigation_tail_button_first) != null) {
            mConstraintSet.connect(searchImageView.getId(), ConstraintSet.END, R.id.jarvis_webview_navigation_tail_button_first, ConstraintSet.START, ScreenUtil.dp2pxInt(16));
        } else {
            mConstraintSet.connect(searchImageView.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, ScreenUtil.dp2pxInt(56));
        }

        TextView searchText = new TextView(mContext);
        searchText.setId(R.id.jarvis_webview_navigation_search_placeholder);
        searchText.setTextColor(Color.parseColor("#B0B1B8"));
        searchText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.jarvis_webview_navigation_search, 0, 0, 0);
        searchText.setCompoundDrawablePadding(ScreenUtil.dp2pxInt(8));
        // Placeholder text in fixed grey with a search icon, defaulting to "搜索" when the config
        // text is empty, indented 32 dp inside the box and centred on its height.
        if (TextUtils.isEmpty(centerModeConfig.getText())) {
            searchText.setText("搜索");
        } else {
            searchText.setText(centerModeConfig.getText());
        }
        mContainer.addView(searchText);
        mConstraintSet.constrainWidth(searchText.getId(), ViewGroup.LayoutParams.WRAP_CONTENT);
        mConstraintSet.constrainHeight(searchText.getId(), ViewGroup.LayoutParams.WRAP_CONTENT);
        mConstraintSet.connect(searchText.getId(), ConstraintSet.START, searchImageView.getId(), ConstraintSet.START, ScreenUtil.dp2pxInt(32));
        mConstraintSet.connect(searchText.getId(), ConstraintSet.TOP, searchImageView.getId(), ConstraintSet.TOP);
        mConstraintSet.connect(searchText.getId(), ConstraintSet.BOTTOM, searchImageView.getId(), ConstraintSet.BOTTOM);
    }


    /**
     * leadMode
     * 通过config构造返回按钮
     */
    private void initLeadMode() {
        NavigationConfig.LeadMode leadMode = mConfig.getLeadMode();
        // Lead buttons from an earlier layout are removed by their fixed ids before new ones are
        // made.
        View leadFirstButton = mContainer.findViewById(R.id.jarvis_webview_navigation_lead_button_first);
        View leadSecondButton = mContainer.findViewById(R.id.jarvis_webview_navigation_lead_button_second);
        //移除leadNode
        if (leadFirstButton != null) {
            mContainer.removeView(leadFirstButton);
        }
        if (leadSecondButton != null) {
            mContainer.removeView(leadSecondButton);
        }

        if (!leadMode.getEnable()) {
            return;
        }
        final List<NavigationConfig.BtnBean> btns = leadMode.getBtn();
        if (btns == null) {
            return;
        }
        // At most MAX_LEAD_LENGTH buttons are built; a null entry is skipped but still uses up its
        // index.
        for (int i = 0; i < btns.size() && i < MAX_LEAD_LENGTH; i++) {
            final NavigationConfig.BtnBean btn = btns.get(i);
            if (btn == null) {
                continue;
            }

            String iconUrl = btn.getIcon();
            if (!TextUtils.isEmpty(iconUrl)) {
                ImageView view = new ImageView(mContext);
                view.setPadding(ScreenUtil.dp2pxInt(10), ScreenUtil.dp2pxInt(10), ScreenUtil.dp2pxInt(10), ScreenUtil.dp2pxInt(10));
                if (i == 0) {
                    view.setId(R.id.jarvis_webview_navigation_lead_button_first);
                } else {
                    view.setId(R.id.jarvis_webview_navigation_lead_button_second);
                }
                // Java picks the matching case no matter where default sits, so "#Back" and
                // "#Close" get built-in icons and any other value only loads when it is a network
                // URL.
                switch (iconUrl) {
                    default:
                        if (URLUtil.isNetworkUrl(iconUrl)) {
                            new ImageLoadAsync(view, iconUrl, mConfig.getLeadMode().getColor()).execute();
                        }
                        view.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String action = btn.getClick();
                                if (TextUtils.isEmpty(action)) {
                                    return;
                                }
                                try {
                                    routerCall(action);
                                } catch (Exception e) {
                                    Logger.d(e);
                                }
                            }
                        });
                        break;
                    case "#Back":
                        if (mInvert) {
                            Drawable originDrawable = ContextCompat.getDrawable(mContext, R.drawable.jarvis_webview_navigation_back);
                            if (originDrawable != null) {
                                Drawable d = ScreenUtil.getTintDrawable(originDrawable, Color.parseColor(mConfig.getInvertMode().getColor()));
                                view.setImageDrawable(d);
                            }
                        } else {
                            view.setImageResource(R.drawable.jarvis_webview_navigation_back);
                            if (mConfig.getGiveIconColor()) {
                                ColorUtil.setImageViewTint(view, mConfig.getLeadMode().getColor());
                            }
                        }

                        // With no click action, back falls through to the router's
                        // jarvisWebviewNavigation backOldClick handler, passing the extra context
                        // even when it is null.
                        view.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String action = btn.getClick();
                                try {
                                    if (!TextUtils.isEmpty(action)) {
                                        routerCall(action);
                                    } else {
                                        IntellijCall.create("jarvisWebviewNavigation", "backOldClick")
                                                .put(ROUTER_EXTRA_DATA, extraContext)
                                                .call(v.getContext());
                                    }
                                } catch (Exception e) {
                                    Logger.d(e);
                                }
                            }
                        });
                        break;
                    case "#Close":
                        if (mInvert) {
                            Drawable originDrawable = ContextCompat.getDrawable(mContext, R.drawable.jarvis_webview_navigation_close);
                            if (originDrawable != null) {
                                Drawable d = ScreenUtil.getTintDrawable(originDrawable, Color.parseColor(mConfig.getInvertMode().getColor()));
                                view.setImageDrawable(d);
                            }
                        } else {
                            view.setImageResource(R.drawable.jarvis_webview_navigation_close);
                            if (mConfig.getGiveIconColor()) {
                                // The close icon is tinted with the tail colour, not the lead
                                // colour, when icon tinting is on.
                                ColorUtil.setImageViewTint(view, mConfig.getTailMode().getColor());
                            }
                        }

                        view.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String action = btn.getClick();
                                try {
                                    if (!TextUtils.isEmpty(action)) {
                                        routerCall(action);
                                    } else {
                                        IntellijCall.create("jarvisWebviewNavigation", "closeClick")
                                                .put(ROUTER_EXTRA_DATA, extraContext)
                                                .call(v.getContext());
                                    }
                                } catch (Exception e) {
                                    Logger.d(e);
                                }
                            }
                        });
                        break;
                }
                mContainer.addView(view);
                // Each image button adds 44 dp, plus the 8 dp start margin for the first or the 7
                // dp gap for the second, so two buttons total 44 + 8 + 44 + 7 = 103 dp.
                mLeadWidth +=ScreenUtil.dp2pxInt(44);

                mConstraintSet.constrainWidth(view.getId(), ScreenUtil.dp2pxInt(44));
                mConstraintSet.constrainHeight(view.getId(), ScreenUtil.dp2pxInt(44));
                mConstraintSet.connect(view.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
                mConstraintSet.connect(view.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
                // The first lead button sits 8 dp from the parent start, and the second starts 7
                // dp after the first.
                if (i == 0) {
                    mConstraintSet.connect(view.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, ScreenUtil.dp2pxInt(8));
                    mLeadWidth += + ScreenUtil.dp2pxInt(8);
                } else {
                    mConstraintSet.connect(view.getId(), ConstraintSet.START, R.id.jarvis_webview_navigation_lead_button_first, ConstraintSet.END, ScreenUtil.dp2pxInt(7));
                    mLeadWidth +=+ ScreenUtil.dp2pxInt(7);
                }
            } else {
                if (!TextUtils.isEmpty(btn.getText())) {
                    float size = leadMode.getSize();
                    int color = TextUtils.isEmpty(leadMode.getColor()) ? getPrimaryColor() : Color.parseColor(leadMode.getColor());
                    TextView text = new TextView(mContext);
                    if (i == 0) {
                        text.setId(R.id.jarvis_webview_navigation_lead_button_first);
                    } else {
                        text.setId(R.id.jarvis_webview_navigation_lead_button_second);
                    }
                    text.setText(btn.getText());
                    text.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtil.dp2px(size));
                    text.setTextColor(color);
                    text.setGravity(Gravity.CENTER_VERTICAL);
                    text.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            final String action = btn.getClick();
                            if (TextUtils.isEmpty(action)) {
                                return;
                            }
                            try {
                                routerCall(action);
                            } catch (Exception e) {
                                Logger.d(e);
                            }
                        }
                    });
                    mContainer.addView(text);

                    // Text buttons add their measured width plus the same 8 dp or 7 dp spacing as
                    // image buttons.
                    mLeadWidth +=  ScreenUtil.getViewWidth(text);
                    mConstraintSet.constrainWidth(text.getId(), LayoutParams.WRAP_CONTENT);
                    mConstraintSet.constrainHeight(text.getId(), ScreenUtil.dp2pxInt(44));
                    mConstraintSet.connect(text.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
                    mConstraintSet.connect(text.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
                    if (i == 0) {
                        mConstraintSet.connect(text.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, ScreenUtil.dp2pxInt(8));
                        mLeadWidth += + ScreenUtil.dp2pxInt(8);
                    } else {
                        mConstraintSet.connect(text.getId(), ConstraintSet.START, R.id.jarvis_webview_navigation_lead_button_first, ConstraintSet.END, ScreenUtil.dp2pxInt(7));
                        mLeadWidth +=  ScreenUtil.dp2pxInt(7);
                    }
                }
            }
        }
    }

    /**
     * Puts a single "#Back" button into the lead config; skipped once updateConfig has marked the
     * config as updated, so a merged config is not given a back button it did not ask for.
     */
    private void setBack() {
        if(mConfig.isUpdate()) {
            return;
        }
        List<NavigationConfig.BtnBean> btn = new ArrayList<>();
        NavigationConfig.BtnBean bean = new NavigationConfig.BtnBean();
        bean.setIcon("#Back");
        btn.add(bean);
        mConfig.getLeadMode().setBtn(btn);
    }


    /**
     * @param v 要被居中的视图
     */
    private void setCenterConstraint(View v) {
        // If the view fits centred on the screen without reaching either button group, both sides
        // pin to the parent for true centring; otherwise it is placed in the gap between the last
        // lead button and the last tail button, or the parent edges where a group is empty.
        if (isHalfCenter(ScreenUtil.getViewWidth(v))) {
            mConstraintSet.connect(v.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
            mConstraintSet.connect(v.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
        } else {
            int lastLeadButtonId = getLastLeadId();
            int lastTailButtonId = getLastTailId();

            if (lastLeadButtonId != 0) {
                mConstraintSet.connect(v.getId(), ConstraintSet.START, lastLeadButtonId, ConstraintSet.END);
            } else {
                mConstraintSet.connect(v.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
            }
            if (lastTailButtonId != 0) {
                mConstraintSet.connect(v.getId(), ConstraintSet.END, lastTailButtonId, ConstraintSet.START);
            } else {
                mConstraintSet.connect(v.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
            }
        }
    }

    private void setTitle(NavigationConfig.CenterMode centerModeConfig) {
        // Builds a single-line title, ellipsized at the end, in the centre colour and dp size.
        mMaxLength = MAX_TAIL_LENGTH;
        TextView title = new TextView(mContext);
        title.setId(R.id.jarvis_webview_navigation_title);
        title.setText(centerModeConfig.getText());
        title.setTextColor(Color.parseColor(centerModeConfig.getColor()));
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtil.dp2px(centerModeConfig.getSize()));
        title.setGravity(Gravity.CENTER_VERTICAL);
        title.setSingleLine(true);
        title.setLines(1);
        title.setEllipsize(TextUtils.TruncateAt.END);
        int searchMinWidth = ScreenUtil.dp2pxInt(44);
        // When there is room, the title's max width leaves 44 dp spare inside the centre space;
        // with 780 px of centre and 44 dp at 3x (132 px) the limit is 648 px.
        if (mCenterWidth > searchMinWidth) {
            title.setMaxWidth(mCenterWidth - searchMinWidth);
        }
        mContainer.addView(title);
        mConstraintSet.constrainWidth(title.getId(), LayoutParams.WRAP_CONTENT);
        mConstraintSet.constrainMaxWidth(title.getId(), mCenterWidth);
        mConstraintSet.constrainHeight(title.getId(), LayoutParams.MATCH_PARENT);
        setCenterConstraint(title);
    }


    /**
     * statusBar 状态
     *
     * @return
     */
    private boolean isDarkText() {
        // Any status bar style other than "light", including null, means dark status bar text.
        return !"light".equals(mConfig.getStatusBarStyle());
    }

    /**
     * 获取当前主题色
     *
     * @return
     */
    private int getPrimaryColor() {
        // Both colours come from config strings through Color.parseColor, which throws
        // IllegalArgumentException when a string is not a colour format it knows.
        return Color.parseColor(mConfig.getPrimaryColor());
    }

    /**
     * 获取背景色
     *
     * @return
     */
    private int getBackgroundColor() {
        return Color.parseColor(mConfig.getBgColor());
    }

    /**
     * Used when the bar is turned off: adds only the progress bar, applies the constraints and
     * shows the container again, unless progress is disabled or hideProgress was called.
     */
    private void onlyShowProgress() {
        NavigationConfig.ProgressMode progressMode = mConfig.getProgressMode();
        if (progressMode == null || !progressMode.getEnable() || !mIsShowProgress) {
            return;
        }
        initProgressMode();
        mConstraintSet.applyTo(mContainer);
        mContainer.setVisibility(VISIBLE);
    }

    /**
     * 是否需要居中显示
     *
     * @param centerViewWidth
     * @return
     */
    private boolean isHalfCenter(int centerViewWidth) {
        // A width of zero or less, such as a view not measured yet, counts as not fitting, so the
        // view is placed between the buttons.
        if (centerViewWidth <= 0) {
            return false;
        }
        // Both halves must have room: with a 1080 px screen, 140 px lead, 160 px tail and a 400 px
        // view, 540 - 140 = 400 and 540 - 160 = 380 both exceed 200, so the view is centred.
        return mScreenWidth / 2 - mLeadWidth > centerViewWidth / 2
                & mScreenWidth / 2 - mTailWidth > centerViewWidth / 2;
    }


    /**
     * Returns the highest-indexed tail button present, which is the leftmost since tail buttons
     * chain right to left, or 0 when there are none.
     */
    private int getLastTailId() {
        if (mContainer.findViewById(R.id.jarvis_webview_navigation_tail_button_fourth) != null) {
            return R.id.jarvis_webview_navigation_tail_button_fourth;
        }
        if (mContainer.findViewById(R.id.jarvis_webview_navigation_tail_button_third) != null) {
            return R.id.jarvis_webview_navigation_tail_button_third;
        }
        if (mContainer.findViewById(R.id.jarvis_webview_navigation_tail_button_second) != null) {
            return R.id.jarvis_webview_navigation_tail_button_second;
        }
        if (mContainer.findViewById(R.id.jarvis_webview_navigation_tail_button_first) != null) {
            return R.id.jarvis_webview_navigation_tail_button_first;
        }
        return 0;
    }

    /**
     * Returns the second lead button if present, else the first, else 0; this is the rightmost
     * lead button.
     */
    private int getLastLeadId() {
        if (mContainer.findViewById(R.id.jarvis_webview_navigation_lead_button_second) != null) {
            return R.id.jarvis_webview_navigation_lead_button_second;
        }
        if (mContainer.findViewById(R.id.jarvis_webview_navigation_lead_button_first) != null) {
            return R.id.jarvis_webview_navigation_lead_button_first;
        }
        return 0;
    }

    /**
     * 更新配置
     *
     * @param config
     */
    public void updateConfig(NavigationConfig config) {
        // Merges without forcing values; see the two-argument overload.
        this.updateConfig(config, false);
    }

    /**
     * 更新配置
     *
     * @param config
     * @param forceValue
     */
    public void updateConfig(NavigationConfig config, boolean forceValue) {
        // The merge result replaces the current config, is marked as updated so setBack stays out
        // of it, and the whole bar is rebuilt from it.
        mConfig = ConfigReader.getInstance().mergeConfig(mConfig, config, forceValue);
        mConfig.setUpdate(true);
        initViewAndStyle();

    }

    /**
     * 返回当前配置
     *
     * @return 当前配置
     */
    public NavigationConfig getConfig() {
        return mConfig;
    }

    /**
     * 设置进度条
     *
     * @param progress 0-100
     */
    public void setProgress(int progress) {
        // Does nothing when no progress bar was built, for example when progress mode is disabled.
        ProgressBar progressBar = (ProgressBar) mContainer.findViewById(R.id.jarvis_webview_navigation_progress);
        if (progressBar != null) {
            progressBar.setProgress(progress);
        }
    }

    /**
     * 隐藏进度条
     */
    public void hideProgress() {
        // The flag stops onlyShowProgress from bringing the progress bar back on later rebuilds
        // until showProgress is called.
        mIsShowProgress = false;
        View progressBar = mContainer.findViewById(R.id.jarvis_webview_navigation_progress);
        if (progressBar != null) {
            progressBar.setVisibility(GONE);
        }
    }

    /**
     * 展示进度条
     */
    public void showProgress() {
        mIsShowProgress = true;
        View progressBar = mContainer.findViewById(R.id.jarvis_webview_navigation_progress);
        if (progressBar != null) {
            progressBar.setVisibility(VISIBLE);
        }
    }

    /**
     * 透明状态栏 title
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void translucentStatusBar() {
        // The context is cast to Activity to reach its window.
        if (getContext() == null) {
            return;
        }
        Window window = ((Activity) getContext()).getWindow();
        if(window == null){
            return;
        }

        int version = Build.VERSION.SDK_INT;

        // On Lollipop and newer, the content is laid out behind transparent status and navigation
        // bars; on KitKat the translucent window flags are used instead.
        if (version >= Build.VERSION_CODES.LOLLIPOP) {//5.0及以上
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.TRANSPARENT);

        } else if (version >= Build.VERSION_CODES.KITKAT) {//4.4到5.0
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION, WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
    }

    /**
     * Runs every router call parsed from the action string with this bar's context, attaching the
     * extra context when one was set; an empty parse result does nothing and any exception is only
     * logged.
     */
    private void routerCall(String action) {
        try {
            IntellijCall[] calls = IntellijCall.create(action);
            if (calls.length <= 0) {
                return;
            }
            for (IntellijCall call : calls) {
                if (extraContext != null) {
                    call.put(ROUTER_EXTRA_DATA, extraContext);
                }
                call.call(mContext);
            }
        } catch (Exception e) {
            Logger.d(e);
        }
    }

    /**
     * The object is read at click time, so calling this after the bar is built still affects later
     * clicks.
     */
    public void putExtraRouterContext(Object context) {
        extraContext = context;
    }
}
