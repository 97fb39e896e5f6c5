/*
 * Hosts a blur editor for one image. It loads a bitmap from the path in the launching intent and
 * hands it to the BlurView just before the view first draws. It also wires the undo and redo
 * arrows and the finish and cancel buttons. BlurView calls back through notice() when its step
 * history changes, and pre/next then ask it whether stepping back or forward is possible, which
 * sets each arrow's icon and clickability. Finishing saves the edited picture and returns its path
 * and the original list position as the activity result. Each lifecycle callback is bracketed by
 * tracing calls from two monitoring libraries.
 */
package com.lanvitor.takephoto.paint;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvilio.sdk.agent.engine.external.ActivityInfo;
import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.MethodInfo;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataInstrumented;
import com.lanvitor.takephoto.R;
import com.lanvitor.takephoto.utils.BitmapUtils;
import com.lanvitor.takephoto.utils.ImageUtils;
import com.lanvitor.takephoto.utils.Utils;

@Instrumented
@NBSInstrumented
public class BlurActivity extends Activity implements View.OnClickListener, NoticeNextAndPre {

    /**
     * Public trace handle read by the monitoring library; nothing in this class assigns it.
     */
    public NBSTraceUnit _nbs_trace;
    private BlurView blurView;
    private Bitmap mBitmap;
    private ImageView iv_pre, iv_next;
    private TextView tvFinish, tvCancel;
    /**
     * Position of this image in the caller's list, or -1 when the intent omits it; it is sent back
     * unchanged in the result so the caller knows which entry was edited.
     */
    private int currPos;
    /**
     * Source image location, either a URL accepted by Utils.isHttp or a local file path.
     */
    private String path;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate, so the whole creation, including layout inflation
        // and bitmap decoding, is timed; the matching end calls are the last lines of this method.
        com.welvilio.sdk.agent.engine.external.ActivityInfo.startTraceActivity(getClass().getName());
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.blur_fragment);
        path = getIntent().getStringExtra("file_path");
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        currPos = getIntent().getIntExtra("KEY_CURRENT_POSITION", -1);
        //选中当前，展示第几个图片
        blurView = (BlurView) findViewById(R.id.iv_blur);
        // Registers this activity as the callback, so BlurView can ask it to refresh the arrow
        // states through notice() after an edit.
        blurView.setNoticeNextAndPre(this);
        iv_pre = (ImageView) findViewById(R.id.iv_pre);
        iv_next = (ImageView) findViewById(R.id.iv_next);
        tvFinish = (TextView) findViewById(R.id.tv_finish);
        tvCancel = (TextView) findViewById(R.id.tv_cancel);
        // Remote images are decoded scaled to the screen's pixel width and height, while local
        // files go through getSmallBitmap, which receives only the path and the context.
        if (Utils.isHttp(path)) {
            mBitmap = ImageUtils.loadBitmap(path, this, displayMetrics.widthPixels, displayMetrics.heightPixels);
        } else {
            mBitmap = BitmapUtils.getSmallBitmap(path, this);
        }
        // The bitmap is handed over just before the first draw, when layout has already given the
        // view its size. The listener removes itself first so it runs only once, and returning
        // true lets that draw go ahead.
        blurView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                blurView.getViewTreeObserver().removeOnPreDrawListener(this);
                //在首次绘制前设置图片
                blurView.setImage(mBitmap);
                return true;
            }
        });
        // Both arrows are queried with false, as on every refresh, so they start in whatever state
        // BlurView reports instead of a hard-coded one.
        pre(false);
        next(false);
        addListener();
        NBSAppInstrumentation.activityCreateEndIns();
        com.welvilio.sdk.agent.engine.external.ActivityInfo.endTraceActivity(getClass().getName());
    }

    private void addListener() {
        iv_next.setOnClickListener(this);
        iv_pre.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        tvFinish.setOnClickListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        MethodInfo.onClickEventEnter(v, this);
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();
        // Undo passes true only to preStep and refreshes the redo arrow with false; redo mirrors
        // this. Both turn edit mode on first.
        if (id == R.id.iv_pre) {
            //回到上一步
            blurView.setEditMode(true);
            pre(true);
            next(false);
        } else if (id == R.id.iv_next) {
            //恢复下一步
            blurView.setEditMode(true);
            pre(false);
            next(true);
        } else if (id == R.id.tv_finish) {
            // Disabled before saving, so a second tap cannot start another save while savePic runs
            // synchronously on the UI thread.
            tvFinish.setClickable(false);
            Uri uri = blurView.savePic(this);
            // If saving returns null, no result is set, so the caller gets the default canceled
            // result when the activity finishes.
            if (uri != null) {
                Intent intent = new Intent();
                intent.putExtra("stickpath", uri.getPath());
                intent.putExtra("KEY_CURRENT_POSITION", currPos);
                setResult(RESULT_OK, intent);
            }
            finish();
        } else if (id == R.id.tv_cancel) {
            finish();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
        MethodInfo.onClickEventEnd();
    }

    /**
     * The argument is true only from the undo click and false on refreshes. The boolean that
     * preStep returns decides whether the back arrow shows its active icon and accepts clicks.
     */
    public void pre(boolean pre) {
        if (blurView.preStep(pre)) {
            //可以上一步
            iv_pre.setClickable(true);
            iv_pre.setImageResource(R.drawable.pre_val);
        } else {
            //不能上一步
            iv_pre.setImageResource(R.drawable.pre_grey);
            iv_pre.setClickable(false);
        }
    }

    /**
     * Same scheme as pre, using nextStep: true only from the redo click, and the returned value
     * sets the forward arrow's icon and clickability.
     */
    public void next(boolean next) {
        if (blurView.nextStep(next)) {
            //可以下一步
            iv_next.setClickable(true);
            iv_next.setImageResource(R.drawable.next_white);
        } else {
            //不可以下一步
            iv_next.setClickable(false);
            iv_next.setImageResource(R.drawable.next_inval);
        }
    }

    /**
     * Called by BlurView when its history changes; both arrows are re-queried with false, exactly
     * as during setup.
     */
    @Override
    public void notice() {
        pre(false);
        next(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers destruction before onCreate reached findViewById.
        if (blurView != null) {
            blurView.reset();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // The finish is reported to tracing after super.finish, so it is recorded on both the
        // finish and cancel paths.
        com.welvilio.sdk.agent.engine.external.ActivityInfo.finishActivity(getClass().getName());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key press is logged, then handled normally by the superclass.
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        // Pause, restart, resume and start each call the superclass between a begin hook and an
        // end hook; keep super between them when editing.
        com.welvilio.sdk.agent.engine.external.ActivityInfo.pauseActivity(getClass().getName());
        super.onPause();
        com.welvilio.sdk.agent.engine.external.ActivityInfo.endPauseActivity(getClass().getName());
    }

    @Override
    public void onRestart() {
        com.welvilio.sdk.agent.engine.external.ActivityInfo.onReStartTrace(getClass().getName());
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
        com.welvilio.sdk.agent.engine.external.ActivityInfo.endReStartTrace(getClass().getName());
    }

    @Override
    public void onResume() {
        com.welvilio.sdk.agent.engine.external.ActivityInfo.resumeActivity(getClass().getName());
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
        com.welvilio.sdk.agent.engine.external.ActivityInfo.endResumeTrace(getClass().getName());
    }

    @Override
    public void onStart() {
        com.welvilio.sdk.agent.engine.external.ActivityInfo.onStartTrace(getClass().getName());
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
        com.welvilio.sdk.agent.engine.external.ActivityInfo.endStartTrace(getClass().getName());
    }

    @Override
    public void onStop() {
        // Stop is reported to both libraries before super.onStop, and unlike the other callbacks
        // no end hook follows.
        com.welvilio.sdk.agent.engine.external.ActivityInfo.stopActivity();
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }

}
