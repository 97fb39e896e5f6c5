/*
 * Hosts a full-screen photo-capture screen. onCreate reads a maximum shot count from the launching
 * intent and replaces the fragment_root container with a CameraFragment that receives that count
 * as an argument. The static picPathList holds photo paths; on back press, if it is not empty,
 * they go to the completion callback and, as ImageItem objects, to the photo/video selection
 * callback. onDestroy empties that list and resets the picture index in ConfigManager. Most
 * lifecycle overrides bracket the super call with tracing begin and end calls.
 */
package com.lanvitor.takephoto.camera;

import android.os.Bundle;
import android.view.KeyEvent;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.welvilio.sdk.agent.engine.external.ActivityInfo;
import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.lanvitor.takephoto.ConfigManager;
import com.lanvitor.takephoto.OperaterCompleteInf;
import com.lanvitor.takephoto.R;
import com.lanvitor.takephoto.imagepicker.ImageItem;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description  : 启动拍摄 <br>
 */
@Instrumented
@NBSInstrumented
public class CameraActivity extends FragmentActivity {

    //照片的路径集合 用于回传
    public static List<String> picPathList = new ArrayList<>();
    public NBSTraceUnit _nbs_trace;
    /**
     * Stays -1 when the intent carries no "takephoto_max_num" extra; it is passed to the fragment
     * unchanged.
     */
    private int maxCanTakePhotoNum = -1;

    @Override
    public void onBackPressed() {
        // super runs first, which normally finishes the activity; the paths are still present here
        // because onDestroy, which clears them, comes later.
        super.onBackPressed();
        OperaterCompleteInf operaterCompleteInf = ConfigManager.getInstence().getOperaterCompleteInf();
        // Nothing is reported when no paths were collected or no completion callback is set. The
        // selection callback sits inside this branch, so it is skipped in those cases too.
        if (picPathList.size() > 0 && operaterCompleteInf != null) {
            operaterCompleteInf.operateSucess(picPathList);
            if (ConfigManager.getInstence().getIVideoAndPhotoOperation() != null) {
                List<ImageItem> imageItems = new ArrayList<>();
                // One ImageItem per path, in list order; each gets type 1 and its own current
                // timestamp.
                for (String path : picPathList) {
                    ImageItem item = new ImageItem();
                    item.type = 1;
                    item.localPath = path;
                    item.addTime = System.currentTimeMillis();
                    imageItems.add(item);
                }
                ConfigManager.getInstence().getIVideoAndPhotoOperation().onSelect(imageItems);
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        // The same key is reused in replaceFra to forward the value to the fragment.
        maxCanTakePhotoNum = getIntent().getIntExtra("takephoto_max_num", -1);
        setTheme(R.style.camera__CameraFullScreenTheme_Base);
        setContentView(R.layout.activity_camera_library);
        replaceFra();
        NBSAppInstrumentation.activityCreateEndIns();
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The list and index are static or global, so without this reset the next launch would
        // start with the previous session's paths and index.
        ConfigManager.getInstence().setPicIndex(0);
        picPathList.clear();
    }

    @Override
    public void onRestart() {
        ActivityInfo.onReStartTrace(getClass().getName());
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
        ActivityInfo.endReStartTrace(getClass().getName());
    }

    /**
     * replace discards any fragment already in the container, so calling this again starts a fresh
     * CameraFragment.
     */
    public void replaceFra() {
        Fragment fragment = CameraFragment.newInstance();
        Bundle bundle = new Bundle();
        bundle.putInt("takephoto_max_num", maxCanTakePhotoNum);
        fragment.setArguments(bundle);
        // commitAllowingStateLoss lets the transaction go through even after state has been saved,
        // at the cost of the change not being restored.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_root, fragment)
                .commitAllowingStateLoss();
    }

    @Override
    public void finish() {
        super.finish();
        // The finish trace is recorded after super.finish has run.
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
        // Stop tracing is recorded before super.onStop, unlike onStart where the end trace follows
        // super.
        ActivityInfo.stopActivity();
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
