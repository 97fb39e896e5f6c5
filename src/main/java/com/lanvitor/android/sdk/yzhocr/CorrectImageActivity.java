/*
 * Shows the image at a given file path so its edges can be selected, then returns the cropped
 * result through Router. CorrectImageRouter starts this screen with the path and a request code as
 * extras, and onCreate loads the bitmap into the CorrectImageView. When the view reports a valid
 * crop, submit sends the bitmap under "convertImage" to the callback registered for that request
 * code, then finishes. onDestroy removes that callback whether or not a result was sent. The other
 * lifecycle overrides only wrap the superclass calls in tracing hooks.
 */
package com.lanvitor.android.sdk.yzhocr;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.annotation.Nullable;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.fengche.lib.baseview.FCBaseViewActivtiy;

import java.util.HashMap;
import java.util.Map;

@NBSInstrumented
public class CorrectImageActivity extends FCBaseViewActivtiy {
    public NBSTraceUnit _nbs_trace;
    private CorrectImageView mImgSrc;
    /**
     * Key of the Router callback; it is -1 if the launching intent had no "requestCode" extra.
     */
    private int mRequestCode;


    private void initToolBarState() {
        enableEditContact("选取边框", "确定");
        super.initToolbar();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_correct_image);
        // These extra names must match those written in go2CorrectImage.
        String path = getIntent().getStringExtra("extra_image_path");
        mImgSrc = (CorrectImageView) findViewById(R.id.civ_image);
        Bitmap bitmap = ImageUtil.loadBitmap(path);
        mImgSrc.setImageToCrop(bitmap);
        mRequestCode = getIntent().getIntExtra("requestCode", -1);
        initToolBarState();
        NBSAppInstrumentation.activityCreateEndIns();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs on every exit, including leaving without submitting, so the caller's callback is
        // unregistered either way.
        Router.removeCallback(mRequestCode);
    }

    @Override
    public void submit() {
        // If the view rejects the current selection, nothing is sent and the screen stays open.
        if (mImgSrc.canRightCrop()) {
            Bitmap bitmap = mImgSrc.crop();
            Map<String, Object> result = new HashMap<>();
            result.put("convertImage", bitmap);
            Router.invokeCallback(mRequestCode, result);
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

    public static class CorrectImageRouter {
        /**
         * requestCode must be the key the caller's Router callback is registered under, since
         * submit and onDestroy both look it up by that value.
         */
        public static void go2CorrectImage(Context context, int requestCode, String imagePath) {
            Intent intent = new Intent(context, CorrectImageActivity.class);
            intent.putExtra("extra_image_path", imagePath);
            intent.putExtra("requestCode", requestCode);
            context.startActivity(intent);
        }
    }
}
