/*
 * Shows a freshly taken photo for the user to confirm or retake. It reads the router id and the
 * "data" map from the intent extras that KiriResultRoute builds. Confirm returns the remaining
 * extras through Router.invokeCallback under that id. Retake and back delete the image file and
 * close without a callback. The photo is decoded from the data map's "imagePath" at creation, and
 * the view is resized to a 3:4 width-to-height ratio once laid out.
 */
package com.lanvitor.android.sdk.camera.plugin.common;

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
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataInstrumented;
import com.lanvitor.android.sdk.camera.plugin.R;
import com.lanvitor.android.sdk.camera.plugin.utils.BundleUtils;
import com.lanvitor.android.sdk.camera.plugin.utils.CameraFileUtils;

import java.util.HashMap;

@NBSInstrumented
@Instrumented
public class TakePictureResultActivity extends AppCompatActivity implements View.OnClickListener {
    public NBSTraceUnit _nbs_trace;
    /**
     * The "data" extra must be present, or reading imagePath from it throws a
     * NullPointerException.
     */
    private HashMap<String, String> mDataMap;
    private HashMap<String, Object> mExtraMap;

    private ImageView mImgPhoto;
    private View mBtnConfirm;
    private View mBtnRetake;
    private String mImagePath;
    private Bitmap mPhotoBitmap;
    /**
     * Stays -1 when the extra is missing.
     */
    private int mRequestCode;

    private void initData() {
        Intent routerIntent = getIntent();
        Bundle extras = routerIntent.getExtras();

        mExtraMap = BundleUtils.bundle2Map(extras);
        mDataMap = (HashMap<String, String>) mExtraMap.get("data");
        final String imagePath = mDataMap.get("imagePath");
        // The id is read from the intent, then its key is removed so the confirm callback returns
        // only the caller's own extras.
        mRequestCode = routerIntent.getIntExtra("__RouterId__", -1);

        //删除不必要的key
        mExtraMap.remove("__RouterId__");

        // An empty path leaves mImagePath null, so no bitmap is decoded, the view shows nothing
        // and deleteFile receives null.
        if (!TextUtils.isEmpty(imagePath)) {
            mImagePath = imagePath;
        }
        if (!TextUtils.isEmpty(mImagePath)) {
            mPhotoBitmap = NBSBitmapFactoryInstrumentation.decodeFile(mImagePath);
        }
    }

    private void initViews() {
        mImgPhoto = (ImageView) findViewById(R.id.iv_photo);
        // Posting defers the resize until after layout, when getWidth is known. For example, width
        // 1080 gives height 1440.
        mImgPhoto.post(new Runnable() {
            @Override
            public void run() {
                ViewGroup.LayoutParams layoutParams = mImgPhoto.getLayoutParams();
                // Multiplying before dividing keeps integer precision: 1081 * 4 / 3 = 1441, while
                // 1081 / 3 * 4 would give 1440.
                layoutParams.height = mImgPhoto.getWidth() * 4 / 3;
                mImgPhoto.setLayoutParams(layoutParams);
            }
        });
        mBtnConfirm = findViewById(R.id.tv_confirm);
        mBtnRetake = findViewById(R.id.tv_retake);
        mBtnConfirm.setOnClickListener(this);
        mBtnRetake.setOnClickListener(this);
        mImgPhoto.setImageBitmap(mPhotoBitmap);
    }

    @Override
    public void onBackPressed() {
        // The activity closes first and the temporary file is deleted afterwards; no callback is
        // sent.
        super.onBackPressed();
        //移除临时文件
        CameraFileUtils.deleteFile(mImagePath);
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // These enter calls are paired with the exit and end calls at the bottom of the method and
        // must stay bracketing the handler.
        MethodInfo.onClickEventEnter(v, this);
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The file is kept on confirm because the caller receives its path inside the returned
        // extras.
        if (v.getId() == R.id.tv_confirm) {
            //回调返回
            Router.invokeCallback(mRequestCode, mExtraMap);
            finish();
        } else if (v.getId() == R.id.tv_retake) {
            // Retake deletes the file and closes without invoking the callback for this request
            // id.
            CameraFileUtils.deleteFile(mImagePath);
            finish();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
        MethodInfo.onClickEventEnd();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Tracing starts before super.onCreate and ends after initViews, so layout inflation and
        // bitmap decoding fall inside the traced span.
        ActivityInfo.startTraceActivity(getClass().getName());
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_confirm);
        initData();
        initViews();
        NBSAppInstrumentation.activityCreateEndIns();
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    @Override
    public void finish() {
        super.finish();
        ActivityInfo.finishActivity(getClass().getName());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        ActivityInfo.pauseActivity(getClass().getName());
        super.onPause();
        ActivityInfo.endPauseActivity(getClass().getName());
    }

    @Override
    public void onRestart() {
        ActivityInfo.onReStartTrace(getClass().getName());
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
        ActivityInfo.endReStartTrace(getClass().getName());
    }

    @Override
    public void onResume() {
        ActivityInfo.resumeActivity(getClass().getName());
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
        ActivityInfo.endResumeTrace(getClass().getName());
    }

    @Override
    public void onStart() {
        ActivityInfo.onStartTrace(getClass().getName());
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
        ActivityInfo.endStartTrace(getClass().getName());
    }

    @Override
    public void onStop() {
        ActivityInfo.stopActivity();
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
