/*
 * Shows a recognized plate string in an editable field beside its decoded image, so the user can
 * correct it before confirming. The intent extras become a map whose data entry supplies the
 * result text and a Base64 image. onCreate reads the extras, fills the views and then wires the
 * button, in that order, since initView needs the extras and the listener needs the button.
 * Confirming strips spaces and rejects fewer than seven characters with a toast; otherwise it
 * stores the text in the data map and finishes. The lifecycle overrides only wrap their super
 * calls with tracking hooks.
 */
package com.lanvitor.android.sdk.camera.plugin.numplate;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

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
import com.lanvitor.android.sdk.camera.plugin.utils.BundleUtils;
import com.lanvitor.android.sdk.fcprompt.toast.FCToast;
import com.lanvitor.fengche.lib.baseview.FCBaseViewActivtiy;

import java.util.HashMap;
import java.util.Map;

/**
 * 车牌识别没用完成之前,核对结果页面
 */
@NBSInstrumented
@Instrumented
public class NumplateResultActivity extends FCBaseViewActivtiy implements View.OnClickListener {
    public NBSTraceUnit _nbs_trace;

    private LinearLayout numplateConfirmRootLl;
    private EditText numplateConfirmEt;
    private Button numplateConfirmBtn;
    private ImageView numplateConfirmIv;

    private String numPlateResult;
    private String bmpPath;
    private HashMap<String, Object> mExtraMap;
    private Map<String, String> mDataMap;

    /**
     * Converts params to a Bundle and starts this activity. getIntentData expects a data entry
     * holding result and image.
     */
    public static class NumPlateResultRoute {
        public static void open(Context context, Map<String, Object> params) {
            Intent intent = new Intent(context, NumplateResultActivity.class);
            Bundle bundle = BundleUtils.map2Bundle(params);
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    }

    private void getIntentData() {
        Intent intent = getIntent();
        mExtraMap = BundleUtils.bundle2Map(intent.getExtras());
        // Drops the __RouterId__ entry before the map is used.
        mExtraMap.remove("__RouterId__");

        // Unchecked cast: the data entry must be a map with string values, or the reads below
        // fail.
        mDataMap = ((Map<String, String>) mExtraMap.get("data"));
        numPlateResult = mDataMap.get("result");
        // Moves the image string out of the data map into bmpPath, so the map kept for the confirm
        // step holds no image.
        bmpPath = mDataMap.remove("image");
    }

    private void initView() {
        numplateConfirmRootLl = findViewById(R.id.lib_scanguy_numplate_confirm_root_ll);
        numplateConfirmEt = findViewById(R.id.lib_scanguy_numplate_confirm_et);
        numplateConfirmBtn = findViewById(R.id.lib_scanguy_numplate_confirm_btn);
        numplateConfirmIv = findViewById(R.id.lib_scanguy_numplate_confirm_iv);

        numplateConfirmEt.setText(numPlateResult);

        // bmpPath is decoded as Base64 image bytes, not opened as a file. If the bytes are not an
        // image, decoding returns null and the view stays empty.
        byte[] decodedString = Base64.decode(bmpPath, Base64.DEFAULT);
        Bitmap decodedByte = NBSBitmapFactoryInstrumentation.decodeByteArray(decodedString, 0, decodedString.length);

        if (decodedByte!= null &&!decodedByte.isRecycled()) {
            numplateConfirmIv.setImageBitmap(decodedByte);
        }
    }

    private void setClickListener() {
        numplateConfirmBtn.setOnClickListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_numplate_result);
        getIntentData();
        initView();
        setClickListener();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View view) {
        MethodInfo.onClickEventEnter(view, NumplateResultActivity.class);
        NBSActionInstrumentation.onClickEventEnter(view, this);
        super.onClick(view);
        int i = view.getId();
        if (i == R.id.lib_scanguy_numplate_confirm_btn) {
            numPlateResult = numplateConfirmEt.getText().toString();
            // Empty text skips the length check and is stored as an empty string.
            if (!TextUtils.isEmpty(numPlateResult)) {
                // Spaces are removed before the length check, so 'AB 12345' counts as seven
                // characters.
                numPlateResult = numPlateResult.replaceAll(" ", "");
                // For too-short input the handler shows the toast, closes the same tracking calls
                // the normal path closes at the end, and returns without finishing.
                if (numPlateResult.length() < 7) {
                    FCToast.toast(this, "未满7位,请对照检查", Toast.LENGTH_SHORT, 0);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    NBSActionInstrumentation.onClickEventExit();
                    MethodInfo.onClickEventEnd();
                    return;
                }
            }

            // The edited plate goes under NumPlateResult into the same data map read in
            // getIntentData.
            mDataMap.put("NumPlateResult", numPlateResult);
            finish();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        NBSActionInstrumentation.onClickEventExit();
        MethodInfo.onClickEventEnd();
    }

    private void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(numplateConfirmRootLl.getWindowToken(), 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A touch that reaches the activity hides the soft keyboard on press.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            hideSoftInput();
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode,
                this.getClass().getName());
        return super.onKeyDown(keyCode, event);

    }

    /**
     * Each lifecycle override only brackets its super call with tracking hooks.
     */
    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
