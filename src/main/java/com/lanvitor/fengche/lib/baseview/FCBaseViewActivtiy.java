/*
 * Provides a base activity that wraps every subclass screen in a shared app-bar layout and offers
 * enable* presets that switch the toolbar between title styles. onCreate installs
 * baselib_activity_base, looks up the toolbar views and registers this activity as their click
 * listener. Later setContentView calls place the subclass layout inside mRootLayout rather than
 * replacing the base layout. Each preset first calls resetTitle, then either adjusts the built-in
 * simple title row or hides it and adds an inflated custom view to mToolbar. All toolbar clicks
 * funnel into onClick, which maps view ids to overridable hooks such as back, submit, search and
 * options.
 */
package com.lanvitor.fengche.lib.baseview;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.welvilio.sdk.agent.engine.external.ActivityInfo;
import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.MethodInfo;
import com.welvilio.sdk.agent.engine.external.XMLParseInstrumentation;
import com.google.android.material.appbar.AppBarLayout;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataInstrumented;
import com.lanvitor.fengche.lib.baseview.utils.FCBaseDisplayUtils;

@SuppressLint("Registered")
@Instrumented
@NBSInstrumented
public abstract class FCBaseViewActivtiy extends AppCompatActivity implements View.OnClickListener{
    /**
     * These fields are filled by assignViews during onCreate and stay null until then, so
     * subclasses must call super.onCreate before any enable* preset or setContentView.
     */
    public LinearLayout mRootLayout;
    public AppBarLayout mAppBarLayout;
    public Toolbar mToolbar;
    public RelativeLayout mSimpleLayout;
    public TextView mTitle;
    public TextView mTitleBack;
    public ImageView mTitleClose;
    public TextView mTitleSubmit;
    public TextView mTitleOption;
    public View mTitleLine;


    /**
     * findViewById searches the current content view, so this must run after
     * super.setContentView(R.layout.baselib_activity_base) in onCreate; called earlier, every
     * field would be null.
     */
    private void assignViews(){
        mRootLayout = (LinearLayout) findViewById(R.id.baselib_root_layout);
        mSimpleLayout = (RelativeLayout) findViewById(R.id.baselib_toolbar_simple);
        mAppBarLayout = (AppBarLayout) findViewById(R.id.base_app_bar_layout);
        mToolbar = (Toolbar) findViewById(R.id.base_toolbar);
        mTitle = (TextView) findViewById(R.id.base_toolbar_title);
        mTitleBack = (TextView) findViewById(R.id.base_toolbar_back);
        mTitleClose = (ImageView) findViewById(R.id.base_toolbar_close);
        mTitleSubmit = (TextView) findViewById(R.id.base_toolbar_submit);
        mTitleOption = (TextView) findViewById(R.id.base_toolbar_options);
        mTitleLine = findViewById(R.id.base_toolbar_line);
    }

    /**
     * Shared first step of every custom-view preset: resetTitle restores the simple row, which is
     * then hidden so only the inflated layout shows. The inflation passes a null root, and each
     * caller attaches the returned view to mToolbar with its own LayoutParams.
     */
    private View enableCustomTitle(int layoutId) {
        resetTitle();
        mSimpleLayout.setVisibility(View.GONE);
        LayoutInflater tempInflater = LayoutInflater.from(this);
        View tempView = null;
        if(tempInflater instanceof LayoutInflater){
            tempView = XMLParseInstrumentation.inflate(tempInflater, layoutId, null);
        }else{
            tempView = tempInflater.inflate(layoutId,null);
        }
        return tempView;
    }

    /**
     * Only the four simple-row controls are wired here; custom layouts inflated later do not exist
     * yet, so each enable* method wires its own children.
     */
    private void setListeners(){
        mTitleBack.setOnClickListener(this);
        mTitleClose.setOnClickListener(this);
        mTitleSubmit.setOnClickListener(this);
        mTitleOption.setOnClickListener(this);
    }

    /**
     * back() finishes by default. Both the system back key and the back ids in onClick route here,
     * so overriding it changes both paths at once.
     */
    public void back() {finish();}

    /**
     * Empty hooks for subclasses to override; onClick dispatches to them by view id.
     */
    public void close(){}

    public void selectShops(){}

    public void search(){}

    public void submit(){}

    public void options() {}

    @Override
    public void onBackPressed(){
        back();
    }

    /**
     * Only the app bar is hidden. Any later preset that calls resetTitle makes it visible again.
     */
    public void enableNoTitle(){
        mAppBarLayout.setVisibility(View.GONE);
    }

    /**
     * The back control shows text only, because resetTitle already cleared its drawable. For
     * example, enableCancelTitle("保存") shows both buttons, while null or "" hides submit.
     */
    public void enableCancelTitle(String submitText){
        resetTitle();
        mTitleBack.setText("取消");
        mTitleBack.setVisibility(View.VISIBLE);
        if(TextUtils.isEmpty(submitText)){
            mTitleSubmit.setVisibility(View.GONE);
        }else{
            mTitleSubmit.setText(submitText);
            mTitleSubmit.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Adds the inflated layout to mToolbar as is; this method sets no click listeners on its
     * children.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void enableDashboardGlobalSearchSuperCallTitle(){
        View tempView = enableCustomTitle(R.layout.baselib_toolbar_gloabal_search_supercall);
        mToolbar.addView(tempView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void enableDashboardGlobalSearchTitle(){
        View tempView = enableCustomTitle(R.layout.baselib_toolbar_gloabal_search);
        mToolbar.addView(tempView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }


    public void enableCarManagerTitle(){
        View tempView = enableCustomTitle(R.layout.baselib_toolbar_car_manager);
        mToolbar.addView(tempView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * This layout's back and change views are ImageViews, while the simple row's base_toolbar_back
     * is a TextView. In onClick, base_toolbar_back maps to back(), base_toolbar_change to submit()
     * and fl_base_toolbar_search to search().
     */
    public void enableNewCarListTitle(){
        View tempView = enableCustomTitle(R.layout.baselib_toolbar_car_list);
        ImageView ivBack = (ImageView) tempView.findViewById(R.id.base_toolbar_back);
        ImageView ivSubmit = (ImageView) tempView.findViewById(R.id.base_toolbar_change);
        FrameLayout flSearch = (FrameLayout)tempView.findViewById(R.id.fl_base_toolbar_search);
        ivBack.setOnClickListener(this);
        flSearch.setOnClickListener(this);
        ivSubmit.setOnClickListener(this);
        mToolbar.addView(tempView,new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Generic preset that wires no listeners. It returns the inflated view so the caller can find
     * children and attach handlers itself.
     */
    public View enableCustomView(int layoutId){
        View tempView = enableCustomTitle(layoutId);
        mToolbar.addView(tempView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return tempView;
    }

    /**
     * Shows the dropdown arrow by default.
     */
    public void enableCarSourceTitle(String titleContent) {
        enableCarSourceTitle(titleContent, true);
    }

    /**
     * The back text is cleared and the orange arrow drawn on its left. An empty titleContent falls
     * back to "全国"; for example, enableCarSourceTitle(null, false) shows "全国" without the down
     * arrow. Taps on back, the search area and the right label reach back(), search() and
     * submit().
     */
    public void enableCarSourceTitle(String titleContent, boolean showDropdown) {
        View tempView = enableCustomTitle(R.layout.baselib_toolbar_search_back_side);
        TextView backLayout = (TextView)tempView.findViewById(R.id.base_toolbar_back);
        backLayout.setText("");
        backLayout.setCompoundDrawablesWithIntrinsicBounds(R.drawable.baselib_title_back_orange_icon,0,0,0);
        View searchLayout = tempView.findViewById(R.id.base_toolbar_search);
        TextView submitLayout = (TextView)tempView.findViewById(R.id.base_toolbar_submit_custom);
        if(TextUtils.isEmpty(titleContent)){
            submitLayout.setText("全国");
        }else{
            submitLayout.setText(titleContent);
        }


        if(showDropdown) {
            submitLayout.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.baselib_title_arrow_down_orange_icon,0);
        }
        backLayout.setOnClickListener(this);
        searchLayout.setOnClickListener(this);
        submitLayout.setOnClickListener(this);
        submitLayout.setVisibility(View.VISIBLE);
        mToolbar.addView(tempView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * 带搜索框、右侧为「全国」下拉的头部
     */
    public void enableFindCarAllTitle(){
        // Same pattern as enableCarSourceTitle, but uses base_toolbar_back_custom for back, and
        // the right label is always "全国" with the down arrow.
        View tempView = enableCustomTitle(R.layout.baselib_toolbar_search_back);
        TextView backLayout = (TextView)tempView.findViewById(R.id.base_toolbar_back_custom);
        backLayout.setText("");
        backLayout.setCompoundDrawablesWithIntrinsicBounds(R.drawable.baselib_title_back_orange_icon,0,0,0);
        View searchLayout = tempView.findViewById(R.id.base_toolbar_search);
        TextView submitLayout = (TextView)tempView.findViewById(R.id.base_toolbar_submit_custom);
        submitLayout.setText("全国");
        submitLayout.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.baselib_title_arrow_down_orange_icon,0);

        backLayout.setOnClickListener(this);
        searchLayout.setOnClickListener(this);
        submitLayout.setOnClickListener(this);
        submitLayout.setVisibility(View.VISIBLE);
        mToolbar.addView(tempView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * The centre title lives inside the base_toolbar_search container, which is the view given the
     * listener. Tapping the title area therefore calls search(), not selectShops(). The right
     * label is fixed to "筛选", and the view is returned for further setup.
     */
    public View enableCenterTxtBackAndSelect(String title){
        View tempView = enableCustomTitle(R.layout.baselib_toolbar_center_txt_back);
        TextView backLayout = (TextView)tempView.findViewById(R.id.base_toolbar_back);
        backLayout.setText("");
        backLayout.setCompoundDrawablesWithIntrinsicBounds(R.drawable.baselib_title_back_orange_icon,0,0,0);
        View titleLayout = tempView.findViewById(R.id.base_toolbar_search);
        TextView titleCenterTxt = (TextView)titleLayout.findViewById(R.id.base_toolbar_title_custom);
        titleCenterTxt.setText(title);
        TextView submitLayout = (TextView)tempView.findViewById(R.id.base_toolbar_submit_custom);
        submitLayout.setText("筛选");
        submitLayout.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.baselib_title_arrow_down_orange_icon,0);

        backLayout.setOnClickListener(this);
        titleLayout.setOnClickListener(this);
        submitLayout.setOnClickListener(this);
        submitLayout.setVisibility(View.VISIBLE);
        mToolbar.addView(tempView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return tempView;
    }

    /**
     * Shows the back control by default.
     */
    public void enableTipsTitle() {enableTipsTitle(true); }

    /**
     * Uses the simple row rather than a custom layout. Submit shows only the tips icon, because
     * resetTitle cleared its text, and tapping it calls submit().
     */
    public void enableTipsTitle(boolean showLeftTitle) {
        resetTitle();
        if(showLeftTitle) {
            mTitleBack.setVisibility(View.VISIBLE);
        } else {
            mTitleBack.setVisibility(View.GONE);
        }
        // The icon is set even when back is hidden, so a subclass that later makes mTitleBack
        // visible gets the arrow.
        mTitleBack.setCompoundDrawablesWithIntrinsicBounds(R.drawable.baselib_title_back_orange_icon,0,0,0);
        mTitleSubmit.setCompoundDrawablesWithIntrinsicBounds(R.drawable.baselib_title_tips_orange_icon,0,0,0);
        mTitleSubmit.setVisibility(View.VISIBLE);
    }

    public void enableSearchTitle(){
        resetTitle();
        mTitleBack.setCompoundDrawablesWithIntrinsicBounds(R.drawable.baselib_title_back_orange_icon,0,0,0);
        mTitleSubmit.setCompoundDrawablesWithIntrinsicBounds(R.drawable.baselib_title_search_orange_icon,0,0,0);
        mTitleBack.setVisibility(View.VISIBLE);
        mTitleSubmit.setVisibility(View.VISIBLE);
    }

    /**
     * The back slot shows the text "战报" with no icon, yet tapping it still calls back(), which
     * finishes unless overridden.
     */
    public void enableDashboardTitle(){
        resetTitle();
        mTitleBack.setText("战报");
        mTitle.setText("工作台");
        mTitleBack.setVisibility(View.VISIBLE);
        mTitleSubmit.setCompoundDrawablesWithIntrinsicBounds(R.drawable.baselib_title_add_orange_icon,0,0,0);
        mTitleSubmit.setVisibility(View.VISIBLE);
    }

    public void enableMoreTitle(){
        resetTitle();
        mTitleBack.setCompoundDrawablesWithIntrinsicBounds(R.drawable.baselib_title_back_orange_icon,0,0,0);
        mTitleSubmit.setCompoundDrawablesWithIntrinsicBounds(R.drawable.baselib_title_more_orange_icon,0,0,0);
        mTitleBack.setVisibility(View.VISIBLE);
        mTitleSubmit.setVisibility(View.VISIBLE);
    }

    /**
     * Only preset that shows mTitleOption, whose taps call options(). resetTitle does not hide
     * mTitleOption, so it keeps its visibility when another preset is applied afterwards.
     */
    public void enableMoreOptionsTitle(){
        resetTitle();
        mTitleBack.setCompoundDrawablesWithIntrinsicBounds(R.drawable.baselib_title_back_orange_icon,0,0,0);
        mTitleBack.setVisibility(View.VISIBLE);
        mTitleSubmit.setCompoundDrawablesWithIntrinsicBounds(R.drawable.base_lib_more_option_orange_icon,0,0,0);
        mTitleSubmit.setVisibility(View.VISIBLE);
        mTitleOption.setCompoundDrawablesWithIntrinsicBounds(R.drawable.baselib_option_car_icon_share,0,0,0);
        mTitleOption.setVisibility(View.VISIBLE);
    }

    /**
     * Submit is first made visible, then hidden again when the text is empty, so the end state
     * depends only on whether submit has text.
     */
    public void enableEditContact(String title,String submit){
        resetTitle();
        mTitleBack.setText("取消");
        mTitleBack.setVisibility(View.VISIBLE);
        // TextView.setHeight takes pixels, so 48 is a raw pixel height, not dp.
        mTitleBack.setHeight(48);
        mTitleSubmit.setVisibility(View.VISIBLE);
        if(TextUtils.isEmpty(submit)){
            mTitleSubmit.setVisibility(View.GONE);
        }else{
            mTitleSubmit.setText(submit);
        }
        mTitle.setText(title);
    }

    /**
     * Passing null takes the empty branch of the overload, so submit stays hidden.
     */
    public void enableNormalTitle(){
        enableNormalTitle(null);
    }

    public void enableNormalTitle(String submit){
        resetTitle();
        mTitleBack.setCompoundDrawablesWithIntrinsicBounds(R.drawable.baselib_title_back_orange_icon,0,0,0);
        mTitleBack.setVisibility(View.VISIBLE);
        if(TextUtils.isEmpty(submit)){
            mTitleSubmit.setVisibility(View.GONE);
        }else{
            mTitleSubmit.setText(submit);
            mTitleSubmit.setVisibility(View.VISIBLE);
        }
    }

    /**
     * bgColor must be a resolved color int, not a resource id, since it goes straight to
     * setBackgroundColor. resetTitle restores neither text colors nor the toolbar background, so
     * the base_fc_c11 colors and this background remain after switching to another preset.
     */
    public void enableNormalTitle(String submit, int bgColor){
        resetTitle();
        mTitleBack.setCompoundDrawablesWithIntrinsicBounds(R.drawable.baselib_title_back_icon,0,0,0);
        mTitleBack.setVisibility(View.VISIBLE);
        if(TextUtils.isEmpty(submit)){
            mTitleSubmit.setVisibility(View.GONE);
        }else{
            mTitleSubmit.setText(submit);
            mTitleSubmit.setVisibility(View.VISIBLE);
            mTitleSubmit.setTextColor(ContextCompat.getColor(this,R.color.base_fc_c11));
        }
        mTitle.setTextColor(ContextCompat.getColor(this,R.color.base_fc_c11));
        mToolbar.setBackgroundColor(bgColor);
    }

    /**
     * 举报头部
     */
    public void enableReportTitle(){
        // In onClick, base_toolbar_back_custom maps to back() and base_toolbar_submit_custom to
        // submit().
        View tempView = enableCustomTitle(R.layout.baselib_toolbar_report);
        TextView backLayout = (TextView) tempView.findViewById(R.id.base_toolbar_back_custom);
        TextView submitLayout = (TextView) tempView.findViewById(R.id.base_toolbar_submit_custom);
        backLayout.setOnClickListener(this);
        submitLayout.setOnClickListener(this);
        mToolbar.addView(tempView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }
    /**
     * 全局搜索输入框头部
     */
    public void enableGlobalSearchEdit(){
        // The clear control follows the text: afterTextChanged hides it when the field is empty
        // and shows it otherwise. Before the first edit, its visibility is whatever the layout
        // declares, because the watcher only runs on changes.
        View tempView = enableCustomTitle(R.layout.baselib_toolbar_global_search_edit);
        EditText textV = (EditText) tempView.findViewById(R.id.base_toolbar_search_edit);
        TextView leftText = (TextView) tempView.findViewById(R.id.base_toolbar_back_custom);
        leftText.setOnClickListener(this);
        final View closeLayout = tempView.findViewById(R.id.base_toolbar_close_custom);
        textV.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString())) {
                    closeLayout.setVisibility(View.GONE);
                } else {
                    closeLayout.setVisibility(View.VISIBLE);
                }
            }
        });

        // A final local is needed so the anonymous listener can capture the field.
        final EditText searchEdit = textV;
        closeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The enter and exit calls bracket the handler body in the same order as onClick.
                // Setting "" fires afterTextChanged, which hides the clear control again.
                MethodInfo.onClickEventEnter(v, FCBaseViewActivtiy.class);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                searchEdit.setText("");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });
        // Attaches with LinearLayout.LayoutParams, unlike most presets, which pass
        // RelativeLayout.LayoutParams.
        mToolbar.addView(tempView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }


    /**
     * Same wiring as enableGlobalSearchEdit, but inflates baselib_toolbar_search_edit.
     */
    public void enableSearchEdit(){
        View tempView = enableCustomTitle(R.layout.baselib_toolbar_search_edit);
        EditText textV = (EditText) tempView.findViewById(R.id.base_toolbar_search_edit);
        TextView leftText = (TextView) tempView.findViewById(R.id.base_toolbar_back_custom);
        leftText.setOnClickListener(this);
        final View closeLayout = tempView.findViewById(R.id.base_toolbar_close_custom);
        textV.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString())) {
                    closeLayout.setVisibility(View.GONE);
                } else {
                    closeLayout.setVisibility(View.VISIBLE);
                }
            }
        });

        final EditText searchEdit = textV;
        closeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, FCBaseViewActivtiy.class);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                searchEdit.setText("");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });
        mToolbar.addView(tempView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void enableSearchBack(){
        View tempView = enableCustomTitle(R.layout.baselib_toolbar_search_back);
        // Declared as View, so the TextView calls on the next lines need an explicit cast.
        View backLayout = (TextView)tempView.findViewById(R.id.base_toolbar_back_custom);
        ((TextView)backLayout).setText("");
        ((TextView)backLayout).setCompoundDrawablesWithIntrinsicBounds(R.drawable.baselib_title_back_orange_icon,0,0,0);
        View searchLayout = tempView.findViewById(R.id.base_toolbar_search);
        backLayout.setOnClickListener(this);
        searchLayout.setOnClickListener(this);
        mToolbar.addView(tempView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Combines three tap targets (back, search area and submit_custom) with an editable field
     * whose clear control follows the text, as in enableGlobalSearchEdit.
     */
    public void enableSearchCancel(){
        View tempView = enableCustomTitle(R.layout.baselib_toolbar_search_cancel);
        View backLayout = (TextView) tempView.findViewById(R.id.base_toolbar_back_custom);
        View searchLayout = tempView.findViewById(R.id.base_toolbar_search);
        View submitLayout = (TextView) tempView.findViewById(R.id.base_toolbar_submit_custom);
        backLayout.setOnClickListener(this);
        searchLayout.setOnClickListener(this);
        submitLayout.setOnClickListener(this);
        submitLayout.setVisibility(View.VISIBLE);
        EditText texV = (EditText)tempView.findViewById(R.id.base_toolbar_search_edit);
        final View closeLayout = tempView.findViewById(R.id.base_toolbar_close_custom);
        texV.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            public void afterTextChanged(Editable s) {
                    if(TextUtils.isEmpty(s.toString())){
                        closeLayout.setVisibility(View.GONE);
                    }else{
                        closeLayout.setVisibility(View.VISIBLE);
                    }
            }
        });

        final EditText searchEdit = texV;
        closeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                    MethodInfo.onClickEventEnter(v, FCBaseViewActivtiy.class);
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    searchEdit.setText("");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    NBSActionInstrumentation.onClickEventExit();
                    MethodInfo.onClickEventEnd();
            }
        });
        mToolbar.addView(tempView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    // =============================================================
    // 内部实现
    // =============================================================

    public void initToolbar() {

        // setSupportActionBar makes the toolbar act as the action bar. Its built-in title is
        // switched off so mTitle is the only title shown.
        if (mToolbar != null) {
            setSupportActionBar(mToolbar);
        }

        if (mTitle != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
    }

    /**
     * Called from onCreate before views are assigned; subclasses can override it to allow other
     * orientations.
     */
    public void setScreenOrientation() {
        setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        // Inflates with a null parent and forwards to the View overload, so resource layouts also
        // end up inside mRootLayout.
        setContentView(XMLParseInstrumentation.inflate(this, layoutResID, null));
    }

    @Override
    public void setContentView(View view) {
        // Adds the view as a child of mRootLayout instead of replacing the window content. A
        // second call adds another child without removing the first.
        mRootLayout.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The ActivityInfo start and end calls bracket the whole setup with the concrete subclass
        // name.
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        // Calls super directly because this class's override would add into mRootLayout, which is
        // still null at this point.
        super.setContentView(R.layout.baselib_activity_base);
        setScreenOrientation();
        // assignViews must come before initToolbar and setListeners, which both read the fields it
        // sets.
        assignViews();
        initToolbar();
        setListeners();
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // Top-level activities push their label into mTitle here, after subclass onCreate has run.
        // Presets that set a title, such as enableDashboardTitle's "工作台", keep it, while a preset
        // that leaves mTitle empty, such as enableNormalTitle(), shows the activity label.
        if (!isChild()) {
            // 用 Activity 的标题填充尚为空的 Toolbar 标题
            onTitleChanged(getTitle(), getTitleColor());
        }
    }

    @Override
    public void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);

        // Only an empty title is replaced, so any text set explicitly is never overwritten by
        // later title changes.
        if (TextUtils.isEmpty(mTitle.getText())) {
            mTitle.setText(title);
        }
    }

    public void resetTitle(){
        // Removes children from the end down to index 1 and keeps index 0, the first child the
        // toolbar has after setSupportActionBar; views added by presets come after it. For
        // example, with a count of 3, indices 2 then 1 are removed. Iterating backwards keeps the
        // remaining indices stable during removal.
        int count = mToolbar.getChildCount();
        for(int i = count-1;i>0;i--){
            mToolbar.removeViewAt(i);
        }
        // Clears text and drawables on back and submit, then re-shows the simple row, toolbar and
        // app bar. mTitleClose, mTitleOption, mTitleLine, text colors and the toolbar background
        // are left untouched.
        mTitle.setText("");
        mTitleBack.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        mTitleBack.setVisibility(View.GONE);
        mTitleSubmit.setText("");
        mTitleSubmit.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        mTitleSubmit.setVisibility(View.GONE);
        mSimpleLayout.setVisibility(View.VISIBLE);
        mToolbar.setVisibility(View.VISIBLE);
        mAppBarLayout.setVisibility(View.VISIBLE);
    }

    public void setTitleMaxLength(int maxLength) {
        // maxLength is interpreted as dp and converted to pixels before being used as a maximum
        // width, not a character count.
        mTitle.setMaxWidth(FCBaseDisplayUtils.dpToPxInt(getApplicationContext(), maxLength));
    }

    //设置字体不随系统大小改变而改变
    @Override
    public Resources getResources() {
        // Called whenever resources are requested. When the system font scale differs from 1 (for
        // example, 1.3), the configuration is overwritten with defaults via updateConfiguration,
        // so sp text renders as at scale 1. setToDefaults resets the whole Configuration, not just
        // fontScale.
        Resources res = super.getResources();
        Configuration config = res.getConfiguration();
        if (config.fontScale != 1) {//非默认值
            Configuration newConfig = new Configuration();
            newConfig.setToDefaults();//设置默认
            res.updateConfiguration(newConfig, res.getDisplayMetrics());
        }
        return res;
    }

    //设置字体不随系统大小改变而改变
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // getResources is called only for its side effect of resetting the scale; its return value
        // is discarded.
        if (newConfig.fontScale != 1)//非默认值
            getResources();
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onStart() {
        // onStart, onRestart, onResume and onPause each wrap the super call in a start and end
        // ActivityInfo call keyed by class name. onStop and finish report only after super
        // returns.
        ActivityInfo.onStartTrace(getClass().getName());
        super.onStart();
        ActivityInfo.endStartTrace(getClass().getName());
    }

    @Override
    public void onRestart() {
        ActivityInfo.onReStartTrace(getClass().getName());
        super.onRestart();
        ActivityInfo.endReStartTrace(getClass().getName());
    }

    @Override
    public void onResume() {
        ActivityInfo.resumeActivity(getClass().getName());
        super.onResume();
        ActivityInfo.endResumeTrace(getClass().getName());
    }

    @Override
    public void onPause() {
        ActivityInfo.pauseActivity(getClass().getName());
        super.onPause();
        ActivityInfo.endPauseActivity(getClass().getName());
    }

    @Override
    public void onStop() {
        super.onStop();
        ActivityInfo.stopActivity();
    }

    @Override
    public void finish() {
        super.finish();
        ActivityInfo.finishActivity(getClass().getName());
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Ids are compared in an if chain because R ids in library modules are not compile-time
        // constants, so a switch would not compile.
        MethodInfo.onClickEventEnter(view, this);
        NBSActionInstrumentation.onClickEventEnter(view, this);
        int viewId = view.getId();
        // Several ids share a hook: both back ids call back(); submit, submit_custom and change
        // call submit(); base_toolbar_search and fl_base_toolbar_search call search(). Ids not
        // listed fall through with only the bracketing calls.
        if (R.id.base_toolbar_back == viewId) {
            back();
        } else if (R.id.base_toolbar_close == viewId) {
            close();
        } else if (R.id.base_toolbar_back_custom == viewId) {
            back();
        } else if (R.id.base_toolbar_submit == viewId) {
            submit();
        } else if (R.id.base_toolbar_options == viewId) {
            options();
        } else if (R.id.base_toolbar_search == viewId) {
            search();
        } else if (R.id.base_toolbar_title == viewId) {
            selectShops();
        } else if (R.id.base_toolbar_submit_custom == viewId) {
            submit();
        } else if (R.id.base_toolbar_change == viewId) {
            submit();
        }else if (viewId == R.id.fl_base_toolbar_search) {
            search();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        NBSActionInstrumentation.onClickEventExit();
        MethodInfo.onClickEventEnd();
    }
}
