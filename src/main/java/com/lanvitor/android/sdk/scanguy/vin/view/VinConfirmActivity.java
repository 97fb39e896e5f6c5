/*
 * Shows a scanned VIN in an editable field next to the captured image, and on confirmation sends
 * the corrected VIN to the caller that the entry type names. startConfirmActivity packs the entry
 * type, VIN and image path into the intent. onCreate reads them back, fills the views and wires
 * the confirm button. onClick strips spaces and requires 17 characters. It then broadcasts the VIN
 * under an action that matches the entry type, returns it through a Router callback, or passes it
 * to the SDK's VIN operator. The NBS calls in the lifecycle overrides and the click handler feed
 * tracing instrumentation and do not change this flow.
 */
package com.lanvitor.android.sdk.scanguy.vin.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.fcprompt.toast.FCToast;
import com.lanvitor.android.sdk.scanguy.R;
import com.lanvitor.android.sdk.scanguy.ScanGuySDK;
import com.lanvitor.android.sdk.scanguy.vin.common.ScanguyVinConstant;
import com.lanvitor.android.sdk.scanguy.vin.utils.VinUtil;
import com.lanvitor.fengche.lib.base.FCBaseActivity;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

@NBSInstrumented
public class VinConfirmActivity extends FCBaseActivity implements View.OnClickListener {
    public NBSTraceUnit _nbs_trace;
    private LinearLayout vinConfirmRootLl;
    private EditText vinConfirmEt;
    private Button vinConfirmBtn;
    /**
     * Holds the scanned VIN from the intent at first; on confirm it is overwritten with the edited
     * text, spaces removed and cut to 17 characters.
     */
    private String vinCode;
    /**
     * Must be present in the launching intent, because a Java switch on a null String throws
     * NullPointerException.
     */
    private String enterType;
    private String bmpPath;
    private ImageView vinConfirmIv;
    /**
     * Defaults to 0. startConfirmActivity never sets this extra, so only launches that add
     * INTENT_ROUTER_REQUEST_CODE themselves supply a real code.
     */
    private int requestCode;

    /**
     * For every entry type except ENTER_TYPE_RN, the calling activity is finished right after the
     * launch, which removes it from the back stack. For example, ENTER_TYPE_SCAN finishes the
     * scanner, while ENTER_TYPE_RN leaves it running.
     */
    public static void startConfirmActivity(Activity activity, String vinEnterType, String vinCode, String bmpPath) {
        Intent intent = new Intent(activity, VinConfirmActivity.class);
        intent.putExtra(ScanguyVinConstant.ENTER_TYPE_SCANGUY_VIN, vinEnterType);
        intent.putExtra(ScanguyVinConstant.VIN_CODE, vinCode);
        intent.putExtra(ScanguyVinConstant.BMP_PRE_CAHCE_PATH, bmpPath);
        activity.startActivity(intent);
        if (TextUtils.equals(vinEnterType, ScanguyVinConstant.ENTER_TYPE_RN)) {
            return;
        }
        activity.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lib_scanguy_vin_confirm_activity);
        // The order matters: assignView uses vinCode and bmpPath read here, and setClickListener
        // uses the button that assignView looks up.
        getIntentData();
        assignView();
        setClickListener();
        NBSTraceEngine.exitMethod();
    }

    private void assignView() {
        enableNormalTitle();
        vinConfirmRootLl = (LinearLayout) findViewById(R.id.lib_scanguy_vin_confirm_root_ll);
        vinConfirmEt = (EditText) findViewById(R.id.lib_scanguy_vin_confirm_et);
        vinConfirmBtn = (Button) findViewById(R.id.lib_scanguy_vin_confirm_btn);
        vinConfirmIv = (ImageView) findViewById(R.id.lib_scanguy_vin_confirm_iv);
        // The VIN is shown spaced out and upper-cased, for example "abc" as "A B C ".
        vinConfirmEt.setText(VinUtil.addBlankSpace(vinCode));
        Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeFile(bmpPath);
        // The image is set only when decoding gives a live, non-recycled bitmap; otherwise the
        // view keeps what the layout gives it.
        if (bitmap != null && !bitmap.isRecycled()) {
            vinConfirmIv.setImageBitmap(bitmap);
        }
    }

    private void getIntentData() {
        Intent intent = getIntent();
        vinCode = intent.getStringExtra(ScanguyVinConstant.VIN_CODE);
        enterType = intent.getStringExtra(ScanguyVinConstant.ENTER_TYPE_SCANGUY_VIN);
        bmpPath = intent.getStringExtra(ScanguyVinConstant.BMP_PRE_CAHCE_PATH);
        requestCode = intent.getIntExtra(ScanguyVinConstant.INTENT_ROUTER_REQUEST_CODE, 0);
    }

    private void setClickListener() {
        vinConfirmBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        super.onClick(v);
        int viewId = v.getId();
        if (viewId == R.id.lib_scanguy_vin_confirm_btn) {
            // An empty field skips the length check, so an empty VIN goes on through the switch.
            vinCode = vinConfirmEt.getText().toString();
            if (!TextUtils.isEmpty(vinCode)) {
                vinCode = vinCode.replaceAll(" ", "");
                // Fewer than 17 characters after stripping keeps the user here with a toast.
                // Longer input is cut to its first 17 characters, so 20 typed characters keep only
                // the first 17.
                if (vinCode.length() < 17) {
                    FCToast.toast(this, "未满17位,请对照检查", 0, 0);
                    // Every exit from onClick must call onClickEventExit to pair with the enter
                    // call, including this early return.
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                vinCode = vinCode.substring(0, 17);
            }
            // One intent carrying only the VIN extra is built for all cases, but only the
            // broadcast branches send it, so receivers tell the source apart by the action.
            Intent intent = new Intent();
            intent.putExtra(ScanguyVinConstant.VIN_CODE, vinCode);
            // The entry type must equal a constant exactly. Any other value falls to default,
            // which sends nothing and does not finish, so the screen stays open.
            switch (enterType) {
                case ScanguyVinConstant.ENTER_TYPE_MAKE_PRICE://二手车估价
                    intent.setAction(ScanguyVinConstant.INTENT_ACTION_MAKE_PRICE);
                    sendBroadcast(intent);
                    addPriceVinSaveBury();
                    finish();
                    break;
                case ScanguyVinConstant.ENTER_TYPE_MAINTENANCE_QUERY://维保
                    // This entry and TAN_GE_CHE_TUI_CHE both return the VIN through the Router
                    // callback, not a broadcast.
                    goRnInRouter(vinCode, requestCode);
                    finish();
                    break;
                case ScanguyVinConstant.ENTER_TYPE_RECODE_CAR://档案
                    intent.setAction(ScanguyVinConstant.ITENT_ACTION_RECORD_CAR);
                    sendBroadcast(intent);
                    finish();
                    break;
                case ScanguyVinConstant.ENTER_TYPE_CREATE_ASSESS://创建评估
                    intent.setAction(ScanguyVinConstant.INTENT_ACTION_CREATE_ASSESS);
                    sendBroadcast(intent);
                    finish();
                    break;
                case ScanguyVinConstant.ENTER_TYPE_CHE_NIU_PUBLISH_CAR://车牛发布车源
                    intent.setAction(ScanguyVinConstant.INTENT_ACTION_CHE_NIU_PUBLISH_CAR);
                    sendBroadcast(intent);
                    finish();
                    break;
                case ScanguyVinConstant.ENTER_TYPE_SCAN://首页扫码
                    addFirstScanVinSaveBury();
                    // The save event is recorded first; then the VIN goes to the operator's
                    // getCarsByVin, with this activity as context, before the screen closes.
                    ScanGuySDK.getInstance(this).getIVinscanOperator().getCarsByVin(this, vinCode);
                    finish();
                    break;
                case ScanguyVinConstant.ENTER_TYPE_TAN_GE_CHE_TUI_CHE://探歌车扫码
                    goRnInRouter(vinCode, requestCode);
                    finish();
                    break;
                case ScanguyVinConstant.ENTER_TYPE_RN: //三个常用应用的扫码
                    // This is the one type whose launcher startConfirmActivity left running, and
                    // it reuses the entry-type string as the broadcast action.
                    intent.setAction(ScanguyVinConstant.ENTER_TYPE_RN);
                    sendBroadcast(intent);
                    finish();
                    break;
                case ScanguyVinConstant.ENTER_TYPE_ROUTE://自定义
                    // Sends the same single vinResult entry as goRnInRouter, but as an immutable
                    // map.
                    Router.invokeCallback(requestCode, Collections.singletonMap("vinResult", (Object) vinCode));
                    finish();
                    break;
                default:
                    break;
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Both tracking helpers record their event only when the SDK has an operator set; otherwise
     * nothing is tracked.
     */
    private void addFirstScanVinSaveBury() {
        if (ScanGuySDK.getInstance(this).getIVinscanOperator() != null) {
            ScanGuySDK.getInstance(this).getIVinscanOperator().addBury(ScanguyVinConstant.Bury.ERP_APP_SCAN_VIN_SAVE);
        }
    }

    private void addPriceVinSaveBury() {
        if (ScanGuySDK.getInstance(this).getIVinscanOperator() != null) {
            ScanGuySDK.getInstance(this).getIVinscanOperator().addBury(ScanguyVinConstant.Bury.ERP_APP_VIN_PRICING_SAVE);
        }
    }

    /**
     * Returns the VIN to the Router caller registered under requestCode, in a map with the single
     * key vinResult.
     */
    private void goRnInRouter(String vinCode, int requestCode) {
        Map<String, Object> params = new HashMap<>();
        params.put("vinResult", vinCode);
        Router.invokeCallback(requestCode, params);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            hideSoftInput();
        }
        return super.onTouchEvent(event);
    }

    /**
     * The root layout's window token stands for this activity's window when asking the input
     * method to hide.
     */
    private void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(vinConfirmRootLl.getWindowToken(), 0);
    }

    /**
     * Each lifecycle override from here on only reports to the NBS instrumentation and then defers
     * to the superclass.
     */
    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.onPostCreateEvent(this.getClass().getName());
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onPostResume() {
        NBSAppInstrumentation.onPostResumeEvent(this.getClass().getName());
        super.onPostResume();
    }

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
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
