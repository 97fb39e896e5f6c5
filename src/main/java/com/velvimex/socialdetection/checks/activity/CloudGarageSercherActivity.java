/*
 * Search screen for cloud detection records. It hosts one CloudGarageFragment created with type 0
 * in the content frame. When the keyboard's Enter key is released, it checks the trimmed text and
 * hands it to that fragment's searchList. Cancel hides the keyboard and closes the screen, the
 * delete icon clears the text, and the lifecycle overrides report each stage to NBS
 * instrumentation.
 */
package com.velvimex.socialdetection.checks.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.R2;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity;
import com.velvimex.socialdetection.basecomponents.utils.SystemUtils;
import com.velvimex.socialdetection.checks.fragment.CloudGarageFragment;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

/**
 * The list activity's search row and title text both route to this path.
 */
@Route(path = "/archives/cloud_garage_seacher")
@NBSInstrumented
public class CloudGarageSercherActivity extends BaseActivity {

    public NBSTraceUnit _nbs_trace;

    @BindView(R2.id.iv_title_seacher)
    ImageView ivTitleSeacher;
    @BindView(R2.id.et_title_seacher)
    EditText etTitleSeacher;
    @BindView(R2.id.iv_title_delete)
    ImageView    ivTitleDelete;
    @BindView(R2.id.header)
    RelativeLayout header;
    /**
     * Created once in initViews and kept, so key presses call searchList on the same instance that
     * was committed.
     */
    private CloudGarageFragment garageFragment;

    /**
     * Last submitted text after trimming. It is set on every Enter release, even when that text
     * then fails the checks.
     */
    String keyword;

    @BindView(R2.id.ll_garage_research)
    RelativeLayout llGarageResearch;
    @BindView(R2.id.seacher_garage_cancel)
    TextView seacherGarageCancel;
    @BindView(R2.id.fl_seacher_garage_content)
    FrameLayout flSeacherGarageContent;

    @Override
    public int getLayoutId() {
        return R.layout.cloud_garage_seacher;
    }

    @Override
    public void initView() {
       initViews();
       initRouteData();

    }

    /**
     * Same 50dp height and status-bar top margin that the list activity applies to its header.
     */
    @Override
    public void setTitleBarMargin() {

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, SystemUtils.dip2px(this, 50f));
        params.setMargins(0, getStatusBarHeight(), 0, 0);
        header.setLayoutParams(params);
    }

    private void initViews(){
       setImmersive(false);
        // type 0 sets this fragment apart from the list tabs, which use 1 to 5.
        garageFragment = new CloudGarageFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", 0);
        garageFragment.setArguments(bundle);
        // commit() is asynchronous, so the fragment attaches on a later pass. replace removes any
        // fragment already in fl_seacher_garage_content.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_seacher_garage_content, garageFragment).commit();

        //键盘监听
         etTitleSeacher.setOnKeyListener(new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Acts only on the Enter key's release, so each press searches once and the key-down
            // event passes on.
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                SystemUtils.hideSoftInput(CloudGarageSercherActivity.this,etTitleSeacher);
                // The keyword is trimmed before its length is counted, so surrounding spaces do
                // not count toward the minimum.
                keyword = etTitleSeacher.getText().toString().trim();
                int wordCount = keyword.length();
                // Blank input shows a toast and returns false, leaving the event unconsumed.
                if (keyword == null || keyword.equals("")||keyword.trim().equals("")) {
                    Toast.makeText(CloudGarageSercherActivity.this, "搜索的內容為空", Toast.LENGTH_LONG).show();
                    return false;
                } else if (wordCount < 6) {
                    Toast.makeText(CloudGarageSercherActivity.this, "请输入超过六位字符", Toast.LENGTH_LONG).show();
                    return false;
                }
                // The first argument is the fixed value 0, and returning true consumes the key
                // event.
                garageFragment.searchList(0, keyword);
                return true;
            }
            return false;
        }
    });

        //取消
        seacherGarageCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The keyboard is hidden first, then the activity finishes.
                SystemUtils.hideSoftInput(CloudGarageSercherActivity.this,etTitleSeacher);
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        //清除字符串
        ivTitleDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);

                // Clears the field in place; no search runs afterwards.
                etTitleSeacher.getText().clear();

                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        // Views are bound after super.onCreate, and the trace opened above is closed here.
        ButterKnife.bind(this);
        NBSTraceEngine.exitMethod();
    }

    private void initRouteData(){
    }

    /**
     * These lifecycle overrides only report the stage and class name to NBS instrumentation.
     * Restart brackets super.onRestart with begin and end calls.
     */
    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.onPostCreateEvent(getClass().getName());
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onPostResume() {
        NBSAppInstrumentation.onPostResumeEvent(getClass().getName());
        super.onPostResume();
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
