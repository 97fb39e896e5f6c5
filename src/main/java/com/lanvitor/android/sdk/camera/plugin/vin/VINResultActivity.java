/*
 * Lets the user confirm or edit a recognized VIN before it is returned. The screen is opened
 * through VINResultRoute.open with a request code and an extra map. onCreate reads the extras and
 * shows the VIN, spaced and uppercased, in an edit field beside the saved image. The confirm
 * button strips spaces from the text, rejects fewer than 17 characters with a toast, and otherwise
 * keeps the first 17. It then writes the VIN back and hands the whole extra map to
 * Router.invokeCallback with the request code. Touching outside the views hides the keyboard, and
 * the other lifecycle overrides wrap the superclass calls in instrumentation hooks.
 */
package com.lanvitor.android.sdk.camera.plugin.vin;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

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
import com.lanvitor.android.sdk.camera.plugin.utils.BundleUtils;
import com.lanvitor.android.sdk.fcprompt.toast.FCToast;
import com.lanvitor.fengche.lib.baseview.FCBaseViewActivtiy;

import java.util.Map;

@Instrumented
@NBSInstrumented
public class VINResultActivity extends FCBaseViewActivtiy implements View.OnClickListener {

    public NBSTraceUnit _nbs_trace;

    private String vinCode;
    private String bmpPath;

    private EditText vinConfirmEt;
    private LinearLayout vinConfirmRootLl;
    private ImageView vinConfirmIv;
    private Button vinConfirmBtn;

    /**
     * Read from the "__RouterId__" extra, defaulting to 0. It tells Router.invokeCallback where to
     * deliver the result.
     */
    private int requestCode;
    /**
     * mDataMap is the object stored under "data" in mExtraMap, not a copy. Changes made through
     * mDataMap are therefore sent back with mExtraMap.
     */
    private Map<String, Object> mExtraMap;
    private Map<String, String> mDataMap;

    public static class VINResultRoute {
        public static void open(Context context, int requestCode, Map<String, Object> extra) {
            Intent intent = new Intent(context, VINResultActivity.class);
            intent.putExtra("__RouterId__", requestCode);
            intent.putExtras(BundleUtils.map2Bundle(extra));
            // A plain startActivity is used, so the result comes back through
            // Router.invokeCallback rather than onActivityResult.
            context.startActivity(intent);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vin_result);
        getIntentData();
        assignView();
        setClickListener();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void getIntentData() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        mExtraMap = BundleUtils.bundle2Map(bundle);
        // Removed so the id is not echoed back in the callback map. requestCode is read from the
        // intent itself below, so this removal does not affect it.
        mExtraMap.remove("__RouterId__");
        // The extras must carry a "data" map. Without it, the next line throws
        // NullPointerException.
        mDataMap = (Map<String, String>) mExtraMap.get("data");
        vinCode = mDataMap.get("VINResult");
        // Taken out of the data map, so the callback carries VINResult but not imagePath. The path
        // stays only in bmpPath for display.
        bmpPath = mDataMap.remove("imagePath");

        requestCode = intent.getIntExtra("__RouterId__", 0);
    }

    private void assignView() {
        enableNormalTitle();

        vinConfirmRootLl = findViewById(R.id.lib_scanguy_vin_confirm_root_ll);
        vinConfirmEt = findViewById(R.id.lib_scanguy_vin_confirm_et);
        vinConfirmBtn = findViewById(R.id.lib_scanguy_vin_confirm_btn);
        vinConfirmIv = findViewById(R.id.lib_scanguy_vin_confirm_iv);

        // For example, "lsv1" is shown as "L S V 1 " with a trailing space.
        vinConfirmEt.setText(addBlankSpace(vinCode));
        Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeFile(bmpPath);
        // A missing or undecodable image leaves the ImageView empty, but the VIN text is already
        // filled in.
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        vinConfirmIv.setImageBitmap(bitmap);
    }

    /**
     * Uppercases each character and follows it with a space. Null or empty input gives "".
     */
    private String addBlankSpace(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        StringBuilder resultBuilder = new StringBuilder();
        for (int i = 0; i < str.length(); i++) {
            resultBuilder.append(String.valueOf(str.charAt(i)).toUpperCase());
            resultBuilder.append(" ");
        }
        return resultBuilder.toString();
    }

    private void setClickListener() {
        vinConfirmBtn.setOnClickListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        MethodInfo.onClickEventEnter(v, VINResultActivity.class);
        NBSActionInstrumentation.onClickEventEnter(v, this);
        super.onClick(v);
        if (v.getId() == R.id.lib_scanguy_vin_confirm_btn) {
            vinCode = vinConfirmEt.getText().toString();
            if (!TextUtils.isEmpty(vinCode)) {
                // Removes the spaces added by addBlankSpace, and any the user typed, before the
                // length check.
                vinCode = vinCode.replaceAll(" ", "");
                // On a short VIN the activity stays open. The instrumentation exit calls run
                // before the early return to match the ones at the method end.
                if (vinCode.length()<17){
                    FCToast.toast(VINResultActivity.this,"未满17位,请对照检查",0,0);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    NBSActionInstrumentation.onClickEventExit();
                    MethodInfo.onClickEventEnd();
                    return;
                }
                // Longer input keeps only its first 17 characters; for example, 19 characters drop
                // the last 2.
                vinCode = vinCode.substring(0, 17);
            }
            // Empty text skips the length check, so "" is stored as the VINResult.
            mDataMap.put("VINResult", vinCode);
            // Sends the full extra map, which now holds the edited VIN, and then closes the
            // screen.
            Router.invokeCallback(requestCode,mExtraMap);
            finish();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
        MethodInfo.onClickEventEnd();
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Activity.onTouchEvent only sees touches that no view consumed, so a tap on empty space
        // hides the keyboard.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            hideSoftInput();
        }
        return super.onTouchEvent(event);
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

    private void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The root layout's window token identifies the window whose keyboard is closed.
        imm.hideSoftInputFromWindow(vinConfirmRootLl.getWindowToken(), 0);
    }
}
