/*
 * Shows one saved photo full-screen, taking its file path from the launching intent, and closes
 * when the continue button is tapped. onCreate sets the layout, then initData decodes the file,
 * then initViews binds the bitmap and, once the view has been laid out, resizes the image view to
 * a 3:4 shape. Each lifecycle override brackets its super call with monitoring hooks that mark
 * where the phase starts and ends.
 */
package com.lanvitor.android.sdk.camera.plugin.multiphoto;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.welvilio.sdk.agent.engine.external.ActivityInfo;
import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.MethodInfo;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataInstrumented;
import com.lanvitor.android.sdk.camera.plugin.R;

@Instrumented
@NBSInstrumented
public class PhotoPreviewActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Extra set by PhotoAdapter.goToPreview with the slot's file path.
     */
    public static final String EXTRA_IMAGE_PATH = "imagePath";
    public static final String EXTRA_IMAGE_KEY = "imageKey";
    public NBSTraceUnit _nbs_trace;

    private ImageView mImgPhoto;
    private String mImagePath;
    private String mImageKey;
    private Bitmap mPhotoBitmap;
    private View mBtnContinues;

    /**
     * A missing or empty path leaves mPhotoBitmap null, so the image view shows nothing; otherwise
     * the file is decoded without any sample size, at full resolution.
     */
    private void initData() {
        Intent intent = getIntent();
        mImagePath = intent.getStringExtra(EXTRA_IMAGE_PATH);
        mImageKey = intent.getStringExtra(EXTRA_IMAGE_KEY);
        if (!TextUtils.isEmpty(mImagePath)) {
            mPhotoBitmap = NBSBitmapFactoryInstrumentation.decodeFile(mImagePath);
        }
    }

    private void initViews() {
        mImgPhoto = findViewById(R.id.iv_photo);
        // Posted so it runs after layout, when getWidth returns the real width; a 1080px-wide view
        // becomes 1440px tall.
        mImgPhoto.post(new Runnable() {
            @Override
            public void run() {
                // keep a 3:4 aspect ratio based on the laid-out width
                ViewGroup.LayoutParams layoutParams = mImgPhoto.getLayoutParams();
                layoutParams.height = mImgPhoto.getWidth() * 4 / 3;
                mImgPhoto.setLayoutParams(layoutParams);
            }
        });
        mBtnContinues = findViewById(R.id.tv_continues);
        mBtnContinues.setOnClickListener(this);

        // The bitmap is set right away; the posted resize only changes the view's height
        // afterwards.
        mImgPhoto.setImageBitmap(mPhotoBitmap);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        MethodInfo.onClickEventEnter(v, this);
        NBSActionInstrumentation.onClickEventEnter(v, this);
        final int id = v.getId();
        // Only the continue button is handled; finishing returns to whichever screen started this
        // one.
        if (id == R.id.tv_continues) {
            finish();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
        MethodInfo.onClickEventEnd();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(this.getClass().getName());
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera_sdk_activity_photo_preview);
        initData();
        initViews();
        NBSAppInstrumentation.activityCreateEndIns();
        ActivityInfo.endTraceActivity(this.getClass().getName());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * The finish hook is reported only after the activity has been told to finish.
     */
    @Override
    public void finish() {
        super.finish();
        ActivityInfo.finishActivity(this.getClass().getName());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The pause hooks run before and after super.onPause so the monitor can time the call.
     */
    @Override
    public void onPause() {
        ActivityInfo.pauseActivity(this.getClass().getName());
        super.onPause();
        ActivityInfo.endPauseActivity(this.getClass().getName());
    }

    @Override
    public void onRestart() {
        ActivityInfo.onReStartTrace(this.getClass().getName());
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
        ActivityInfo.endReStartTrace(this.getClass().getName());
    }

    @Override
    public void onResume() {
        ActivityInfo.resumeActivity(this.getClass().getName());
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
        ActivityInfo.endResumeTrace(this.getClass().getName());
    }

    @Override
    public void onStart() {
        ActivityInfo.onStartTrace(this.getClass().getName());
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
        ActivityInfo.endStartTrace(this.getClass().getName());
    }

    /**
     * Stop is reported to both monitors before super.onStop runs, with no end marker afterwards.
     */
    @Override
    public void onStop() {
        ActivityInfo.stopActivity();
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }

}
