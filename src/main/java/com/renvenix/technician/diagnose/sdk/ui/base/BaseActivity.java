/*
 * Base activity that builds a shared screen frame: a title bar with left, middle and right slots
 * above a body area, plus a loading dialog and toast helpers. onCreate must run first because it
 * prepares resources, the inflater, the MenuCreate helper that turns ids or strings into title
 * views, and the dialog. A titled initView overload then inflates activity_base once, looks up the
 * title and body containers, and fills the slots through the resetTitle and resetBody methods,
 * which later calls reuse to swap parts. Each slot's current view is kept in a field so checkReset
 * can remove it before a replacement goes in. Clicks on title items reach the overridable
 * leftClick and rightClick hooks.
 */
package com.renvenix.technician.diagnose.sdk.ui.base;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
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

import androidx.annotation.Nullable;

import com.afollestad.materialdialogs.MaterialDialog;
import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.MethodInfo;
import com.welvilio.sdk.agent.engine.external.XMLParseInstrumentation;
import com.renvenix.technician.diagnose.sdk.R;
import com.renvenix.technician.diagnose.sdk.network.tools.PropertyListener;
import com.renvenix.technician.diagnose.sdk.network.tools.ToastUtil;
import com.renvenix.technician.diagnose.sdk.network.tools.Utils;
import com.google.android.material.tabs.TabLayout;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataInstrumented;

@Instrumented
@NBSInstrumented
public class BaseActivity extends SuperActivity implements View.OnClickListener, PropertyListener {
    /**
     * Assigned only by the titled initView, so every method that adds views to or removes views
     * from the title bar needs that call first.
     */
    private ViewGroup titleLayout;
    /**
     * Refers to body_layout after a titled initView, or to android.R.id.content after
     * initMergetView or initView(View).
     */
    public ViewGroup bodyLayout;
    public LayoutInflater inflater;
    public MaterialDialog mLoadingDialog;
    /**
     * Set to true by the first titled initView, so activity_base is inflated once and any later
     * titled initView returns without changes.
     */
    private boolean init;
    public Context mBaseContext;
    /**
     * Created in onCreate, so no initView or resetTitle call may come before onCreate.
     */
    private MenuCreate menuCreate;
    public Resources resources;

    public View leftView;
    public View middleView;
    public LinearLayout title_right_layout;
    /**
     * Set by resetAllTitleView. Every title reset removes it, so a slot-based title and a single
     * full title do not stay in the bar together.
     */
    public View singleTitleView;
    public TabLayout tabLayout;
    public View bodyView;



    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // setStatusBarColor only takes effect with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set. Both
            // are API 21 calls, hence the version guard.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }
        resources = getResources();
        mBaseContext = this;
        inflater = LayoutInflater.from(this);
        // Removes the window's own background drawable, leaving only the layout backgrounds to
        // draw.
        getWindow().setBackgroundDrawable(null);
        this.menuCreate = new MenuCreate(this);
        this.initLoadingDialog();
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    public void showToast(int id) {
        ToastUtil.showToast(mBaseContext, getString(id));
    }

    public void showToast(String text) {
        ToastUtil.showToast(mBaseContext, text);
    }

    /**
     * Inflates straight into the system content frame with attachToRoot true. This skips
     * activity_base, so no title bar exists and the init flag stays false.
     */
    public void initMergetView(int layoutId) {
        bodyLayout = findViewById(android.R.id.content);
        if ((inflater instanceof LayoutInflater)) {
            XMLParseInstrumentation.inflate(inflater, layoutId, bodyLayout, true);
        } else {
            inflater.inflate(layoutId, bodyLayout, true);
        }
    }

    /**
     * Every titled overload ends in initView(int, View, View, int...). Middle ids or strings
     * become views through menuCreate, and content is inflated with no parent, so resetBody
     * supplies its MATCH_PARENT params.
     */
    public void initView(int titleView, int middleView, int contentView, int... rightView) {
        View middle = menuCreate.getView(middleView);
        View content = null;
        if ((inflater instanceof LayoutInflater)) {
            content = XMLParseInstrumentation.inflate(inflater, contentView, null);
        } else {
            content = inflater.inflate(contentView, null);
        }
        initView(titleView, middle, content, rightView);
    }

    public void initView(int titleView, String middleView, int contentView, int... rightView) {
        TextView text = menuCreate.getView(middleView);
        View content = null;
        if ((inflater instanceof LayoutInflater)) {
            content = XMLParseInstrumentation.inflate(inflater, contentView, null);
        } else {
            content = inflater.inflate(contentView, null);
        }
        initView(titleView, text, content, rightView);
    }

    public void initView(int titleView, View middleView, int contentView, int... rightView) {
        View content = null;
        if ((inflater instanceof LayoutInflater)) {
            content = XMLParseInstrumentation.inflate(inflater, contentView, null);
        } else {
            content = inflater.inflate(contentView, null);
        }
        initView(titleView, middleView, content, rightView);
    }

    public void initView(int titleView, int middleView, View body, int... rightView) {
        initView(titleView, menuCreate.getView(middleView), body, rightView);
    }

    public void initView(int titleView, String middleView, View body, int... rightView) {
        initView(titleView, menuCreate.getView(middleView), body, rightView);
    }

    /**
     * The container lookups must precede the reset calls, because those calls add children to
     * titleLayout, title_right_layout and bodyLayout.
     */
    public void initView(int titleView, View middleView, View body, int... rightView) {
        if (init) return;
        init = !init;
        setContentView(R.layout.activity_base);
        titleLayout = findViewById(R.id.title_layout);
        bodyLayout = findViewById(R.id.body_layout);
        title_right_layout = findViewById(R.id.title_right_layout);
        tabLayout = findViewById(R.id.tab_layout);
        resetTitleLeftMenu(titleView);
        resetTitleMiddleMenu(middleView);
        resetTitleRightMenu(rightView);
        resetBody(body);
    }

    public void initView(int contentView) {
        View content = null;
        if ((inflater instanceof LayoutInflater)) {
            content = XMLParseInstrumentation.inflate(inflater, contentView, null);
        } else {
            content = inflater.inflate(contentView, null);
        }
        initView(content);
    }

    /**
     * Adds the body to the system content frame at full size without the title layout. A null body
     * changes nothing.
     */
    public void initView(View body) {
        if (body != null) {
            bodyLayout = findViewById(android.R.id.content);
            bodyLayout.addView(body, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void resetTitle(int left, int middle, int... right) {
        resetTitle(left, menuCreate.getView(middle), right);
    }

    /**
     * Replaces all three slots: the right container is emptied and the current left, middle and
     * single-title views are detached first.
     */
    public void resetTitle(int left, View middle, int... right) {
        checkReset(title_right_layout, leftView, middleView, singleTitleView);
        resetTitleLeftMenu(left);
        resetTitleMiddleMenu(middle);
        resetTitleRightMenu(right);
    }

    /**
     * Removes the old left view and any single title, then adds the new one only when menuCreate
     * returns a view for the id.
     */
    public void resetTitleLeftMenu(int left) {
        checkReset(null, leftView, singleTitleView);
        View ll = menuCreate.getView(left);
        if (ll != null) {
            ll = createClickViewGroup(ll);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            titleLayout.addView(ll, params);
            // The wrapped view is captured in a final local so the click listener passes the same
            // view to leftClick.
            final View finalLl = ll;
            ll.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    MethodInfo.onClickEventEnter(view, BaseActivity.class);
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    leftClick(finalLl);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    NBSActionInstrumentation.onClickEventExit();
                    MethodInfo.onClickEventEnd();
                }
            });
            leftView = ll;
        }
    }

    public void resetTitleMiddleMenu(int middle) {
        resetTitleMiddleMenu(menuCreate.getView(middle));
    }

    /**
     * Clears the right container and the single title, then rebuilds one clickable item per id.
     */
    public void resetTitleRightMenu(int... right) {
        checkReset(title_right_layout, singleTitleView);
        // A null varargs array counts as zero items, which hides the right container.
        int length = right == null ? 0 : right.length;
        if (title_right_layout != null) {
            title_right_layout.setVisibility(length > 0 ? View.VISIBLE : View.GONE);
            for (int i = 0; i < length; i++) {
                View text = menuCreate.getView(right[i]);
                // createClickViewGroup dereferences its argument, so each id must produce a view.
                text = createClickViewGroup(text);
                // The tag stores the item's position. For example, ids {a, b} give tags 0 and 1,
                // and rightClick receives that number.
                text.setTag(i);
                text.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        MethodInfo.onClickEventEnter(view, BaseActivity.class);
                        NBSActionInstrumentation.onClickEventEnter(view, this);
                        rightClick((int) view.getTag(), view);
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        NBSActionInstrumentation.onClickEventExit();
                        MethodInfo.onClickEventEnd();
                    }
                });

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                title_right_layout.addView(text, params);
            }
        }
    }

    public void resetTitleMiddleMenu(String middle) {
        resetTitleMiddleMenu(menuCreate.getView(middle));
    }

    /**
     * TextView middles get their size in pixels from the dp_20 dimension, since getDimension
     * already returns pixels. The view is then centered in the title bar.
     */
    public void resetTitleMiddleMenu(View middle) {
        checkReset(null, middleView, singleTitleView);
        if (middle != null) {
            if (middle instanceof TextView) {
                ((TextView) middle).setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.dp_20));

            }
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            titleLayout.addView(middle, params);
            middleView = middle;
        }
    }

    /**
     * Single-item form: its tag is 0. A null or empty text still empties the right container but
     * leaves its visibility unchanged.
     */
    public void resetTitleRightMenu(String text) {
        checkReset(title_right_layout, singleTitleView);
        if (title_right_layout != null && !TextUtils.isEmpty(text)) {
            title_right_layout.setVisibility(View.VISIBLE);
            View view = menuCreate.getView(text);
            view = createClickViewGroup(view);
            view.setTag(0);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    MethodInfo.onClickEventEnter(view, BaseActivity.class);
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    rightClick((int) view.getTag(), view);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    NBSActionInstrumentation.onClickEventExit();
                    MethodInfo.onClickEventEnd();
                }
            });

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            title_right_layout.addView(view, params);
        }
    }

    /**
     * Clears every slot and fills the title bar with one full-size view, hiding the right
     * container. The view is recorded so the next reset removes it.
     */
    public void resetAllTitleView(View body) {
        checkReset(title_right_layout, leftView, middleView, singleTitleView);
        if (body != null) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            titleLayout.addView(body, params);
            title_right_layout.setVisibility(View.GONE);
            singleTitleView = body;
        }
    }

    /**
     * Detaches the current body before adding the new one at full size. Passing null removes the
     * body and adds nothing.
     */
    public void resetBody(View view) {
        if (bodyView != null) bodyLayout.removeView(bodyView);
        if (view != null) {
            this.bodyView = view;
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            bodyLayout.addView(bodyView, params);
        }
    }

    /**
     * With no indexes the whole right container is toggled. Otherwise each in-range child is
     * toggled, so with 2 children and indexes {1, 5} only child 1 changes.
     */
    public void resetRightTitleMenuVisible(boolean visible, int... indexs) {
        if (indexs == null || indexs.length == 0) {
            title_right_layout.setVisibility(visible ? View.VISIBLE : View.GONE);
        } else {
            int count = title_right_layout.getChildCount();
            if (count > 0) {
                for (int i : indexs) {
                    if (i >= 0 && i < count) {
                        View view = title_right_layout.getChildAt(i);
                        view.setVisibility(visible ? View.VISIBLE : View.GONE);
                    }
                }
            }
        }
    }


    /**
     * Built once in onCreate as an indeterminate progress dialog; showLoading later replaces its
     * title.
     */
    private void initLoadingDialog() {
        mLoadingDialog = new MaterialDialog.Builder(this)
                .title("初始化中")
                .content("请耐心等待...")
                .progress(true, 0)
                .widgetColor(getResources().getColor(R.color.green_normal))
                .progressIndeterminateStyle(false)
                .build();

    }

    /**
     * Needs onCreate to have built the dialog. Dismissing before retitling and showing means a
     * second call while visible just updates the title.
     */
    public void showLoading(String msg) {
        if (!mLoadingDialog.isCancelled()) {
            mLoadingDialog.dismiss();
        }
        mLoadingDialog.setTitle(msg);
        mLoadingDialog.show();

    }

    /**
     * The null check lets this run even before onCreate has built the dialog.
     */
    public void closeLoading() {
        if (mLoadingDialog != null && !mLoadingDialog.isCancelled()) {
            mLoadingDialog.dismiss();
        }
    }

    /**
     * Gives a title item the title_selector background and padding. The class test is an exact
     * getClass match, so a TextView subclass such as a Button is wrapped in a centered
     * LinearLayout instead of being padded directly.
     */
    public View createClickViewGroup(View view) {
        Class cls = view.getClass();
        int padd16 = (int) resources.getDimension(R.dimen.dp_12);
        int padd20 = (int) resources.getDimension(R.dimen.dp_14);
        int background = R.drawable.title_selector;
        view.setBackgroundResource(background);
        if (cls.equals(TextView.class)) {
            // TextView items get the dp_12 dimension as left and right padding only. ImageView
            // items also get dp_14 at top and bottom.
            view.setPadding(padd16, 0, padd16, 0);
            return view;
        } else {
            if (cls.equals(ImageView.class)) {
                view.setBackgroundResource(background);
                view.setPadding(padd16, padd20, padd16, padd20);
                return view;
            }
        }
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setBackgroundResource(background);
        linearLayout.setGravity(Gravity.CENTER);
        linearLayout.setPadding(padd16, 0, padd16, 0);
        linearLayout.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return linearLayout;
    }

    /**
     * Default left-slot action calls finishActivity(); subclasses override it to change the back
     * behaviour.
     */
    public void leftClick(View view) {
        finishActivity();
    }


    /**
     * Empty by default; index is the tag set when the right items were built.
     */
    public void rightClick(int index, View target) {
    }


    /**
     * Both the early-return branch, taken when Utils.isTooWorryClick() is true, and the normal
     * path only run the tracking exit calls, so the base handler takes no action of its own.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        MethodInfo.onClickEventEnter(view, BaseActivity.class);
        NBSActionInstrumentation.onClickEventEnter(view, this);
        if (Utils.isTooWorryClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            NBSActionInstrumentation.onClickEventExit();
            MethodInfo.onClickEventEnd();
            return;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        NBSActionInstrumentation.onClickEventExit();
        MethodInfo.onClickEventEnd();
    }


    /**
     * Empties the given container when one is passed, then detaches each non-null view from
     * titleLayout. Fields that refer to those views are left as they are.
     */
    private void checkReset(ViewGroup group, View... views) {
        if (group != null) {
            group.removeAllViews();
        }
        if (views != null && views.length > 0) {
            for (int i = views.length - 1; i >= 0; i--) {
                if (views[i] != null) this.titleLayout.removeView(views[i]);
            }
        }
    }


    public View getRightMenuView(int i) {
        // Throws until title_right_layout has been found by a titled initView. An out-of-range
        // index returns null.
        if (title_right_layout == null) throw new ExceptionInInitializerError("please init view");
        int count = title_right_layout.getChildCount();
        if (i >= 0 && i < count) {
            return title_right_layout.getChildAt(i);
        }
        return null;
    }

    /**
     * Empty PropertyListener callback for subclasses to override.
     */
    @Override
    public void onMessageReceive(Object tag, int msgId, Object... param) {

    }
}
