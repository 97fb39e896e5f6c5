/*
 * Runs the scanning screen, swapping a QR-code fragment and a VIN fragment in one container and
 * passing decoded text to the ScanGuySDK singleton's parseCode. Both fragments are built lazily
 * and cached, so tab switches reuse the same instances, and every switch restyles the title bar
 * and the bottom tabs. The toolbar submit button toggles the torch. The toolbar option button
 * checks camera permission through EasyPermissions, then opens an image picker whose result is
 * decoded from file and sent down the same parseCode path as a live QR scan.
 */
package com.lanvitor.android.sdk.scanguy.view;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.lanvitor.android.sdk.fcprompt.toast.FCToast;
import com.lanvitor.android.sdk.scanguy.R;
import com.lanvitor.android.sdk.scanguy.SGUtils;
import com.lanvitor.android.sdk.scanguy.ScanGuySDK;
import com.lanvitor.fengche.lib.base.FCBaseActivity;

import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Scan screen that switches between QR code scanning and VIN scanning.
 */
@NBSInstrumented
public class ScanActivity extends FCBaseActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks {

    public static final int REQUEST_CAMERA_PERM = 101;
    /**
     * Tags the gallery pick so onActivityResult can recognise its answer.
     */
    public static final int REQUEST_IMAGE = 112;
    public NBSTraceUnit _nbs_trace;
    /**
     * Given to the QR fragment in onCreate: decoded text goes to parseCode, and a failure shows
     * the shared error prompt.
     */
    SGUtils.AnalyzeCallback analyzeCallback = new SGUtils.AnalyzeCallback() {
        @Override
        public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
            ScanGuySDK.getInstance(ScanActivity.this).parseCode(result);
        }

        @Override
        public void onAnalyzeFailed() {
            SGUtils.showError(ScanActivity.this);
        }
    };
    /**
     * Torch state flipped on each submit tap; it starts off, and the submit icon is set to match
     * it.
     */
    private boolean isLight = false;
    private LinearLayout mVinBtn;
    private LinearLayout mQrBtn;

    private ImageView mVinImage;
    private ImageView mQRImage;

    private TextView mVinTv;
    private TextView mQrTv;

    /**
     * camera fragment
     */
    private ScanFragment mScanFragment;
    /**
     * Both fragments stay null until their getters first build them.
     */
    private VinScanFragment mVinScanFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        // addDefaultFragment below restyles the title again for whichever mode it picks.
        enableVinTitle();
        setContentView(R.layout.lib_scanguy_act_scan);
        // Views must be bound first, because addDefaultFragment styles the tabs and may hide the
        // VIN button.
        assignViews();
        // Creating the QR fragment here and attaching the callback before any transaction means
        // the callback is already set whenever that fragment is shown.
        getScanFragment().setAnalyzeCallback(analyzeCallback);
        addDefaultFragment();
        NBSTraceEngine.exitMethod();
    }

    private void assignViews() {
        mVinBtn = (LinearLayout) findViewById(R.id.lib_scanguy_btn_vin);
        mQrBtn = (LinearLayout) findViewById(R.id.lib_scanguy_btn_qr);

        mVinImage = (ImageView) findViewById(R.id.lib_scanguy_vin_image);
        mQRImage = (ImageView) findViewById(R.id.lib_scanguy_qr_image);

        mVinTv = (TextView) findViewById(R.id.lib_scanguy_vin_tv);
        mQrTv = (TextView) findViewById(R.id.lib_scanguy_qr_tv);

        // Both tabs and both toolbar buttons route to onClick, which tells them apart by id.
        mVinBtn.setOnClickListener(this);
        mQrBtn.setOnClickListener(this);
        mTitleOption.setOnClickListener(this);
        mTitleSubmit.setOnClickListener(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results are handed on to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied and any @AfterPermissionGranted method for this request code.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions handles the request result.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Called by EasyPermissions once REQUEST_CAMERA_PERM is granted, resuming the gallery action
     * that asked for it.
     */
    @AfterPermissionGranted(REQUEST_CAMERA_PERM)
    private void cameraTaskAfterGrant() {
        cameraTask(R.id.base_toolbar_options);
    }

    /**
     * Runs the toolbar action for the given id only when camera permission is held; otherwise it
     * asks, and a grant comes back through cameraTaskAfterGrant.
     */
    public void cameraTask(int id) {

        // Have permission, do the thing!
        if (EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA)) {
            onBottomClick(id);
        } else {
            // Ask for one permission
            EasyPermissions.requestPermissions(this, "需要请求camera权限", REQUEST_CAMERA_PERM, Manifest.permission.CAMERA);
        }
    }

    /**
     * Left empty because a grant is handled by the annotated cameraTaskAfterGrant.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Only a permanent denial opens the app-settings dialog; an ordinary refusal leaves the
        // screen as it is.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this).setTitle("提示信息").setRationale("请去设置中打开相册访问权限").setPositiveButton("确认")
                    .setNegativeButton("取消").setRequestCode(REQUEST_CAMERA_PERM).build().show();
        }
    }

    private void onBottomClick(int id) {
        // Any id other than the toolbar option is ignored.
        if (id == R.id.base_toolbar_options) {//相册

            Intent pickIntent = new Intent(Intent.ACTION_GET_CONTENT);
            pickIntent.addCategory(Intent.CATEGORY_OPENABLE);
            pickIntent.setType("image/*");
            startActivityForResult(pickIntent, REQUEST_IMAGE);

        }
    }


    @Override
    public void onClick(View view) {
        // The click-tracing enter and exit calls bracket the whole dispatch below.
        NBSActionInstrumentation.onClickEventEnter(view, this);
        super.onClick(view);
        if (view.getId() == R.id.lib_scanguy_btn_vin) {
            enableVinTitle();
            selectVinScan();
            // replace removes whatever fragment is in the container and shows the cached VIN
            // fragment.
            getSupportFragmentManager().beginTransaction().replace(R.id.lib_scanguy_container, getVinScanFragment()).commit();
            // The ERP_APP_SCAN_VIN event is recorded only when a VIN operator is registered with
            // the SDK.
            if (null != ScanGuySDK.getInstance(this).getIVinscanOperator()) {
                ScanGuySDK.getInstance(this).getIVinscanOperator().addBury("ERP_APP_SCAN_VIN");
            }
        } else if (view.getId() == R.id.lib_scanguy_btn_qr) {
            enableQRTitle();
            selectQRScan();
            getSupportFragmentManager().beginTransaction().replace(R.id.lib_scanguy_container, getScanFragment()).commit();
        } else if (view.getId() == R.id.base_toolbar_submit) {
            // Each tap flips the flag, then switches the torch and the icon to the new state
            // together.
            isLight = !isLight;
            if (isLight) {
                SGUtils.isLightEnable(true);
                mTitleSubmit.setCompoundDrawablesWithIntrinsicBounds(R.drawable.lib_scanguy_light_open, 0, 0, 0);
            } else {
                SGUtils.isLightEnable(false);
                mTitleSubmit.setCompoundDrawablesWithIntrinsicBounds(R.drawable.lib_scanguy_light_closed, 0, 0, 0);
            }
        } else if (view.getId() == R.id.base_toolbar_options) {
            // Gallery access goes through the camera permission check first.
            cameraTask(view.getId());
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only REQUEST_IMAGE is handled, and a null result intent is ignored.
        switch (requestCode) {
            case REQUEST_IMAGE: {
                if (data == null)
                    break;

                Uri uri = data.getData();
                String absolutePath = null;
                try {
                    // The URI is resolved to a file path and then decoded; an exception while
                    // doing so is only printed.
                    absolutePath = SGUtils.getImageAbsolutePath(this, uri);
                    SGUtils.analyzeBitmap(absolutePath, new SGUtils.AnalyzeCallback() {
                        @Override
                        public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
                            // A toast confirms the scan before the text is parsed, the same path
                            // as the live callback but with that extra notice.
                            FCToast.toast(ScanActivity.this, "已扫描 正在处理", 0, 1);
                            ScanGuySDK.getInstance(ScanActivity.this).parseCode(result);
                        }

                        @Override
                        public void onAnalyzeFailed() {
                            SGUtils.showError(ScanActivity.this);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            break;

            default:
                break;
        }
    }

    /**
     * Built once and cached, so the callback set in onCreate stays on the instance across tab
     * switches.
     */
    private ScanFragment getScanFragment() {
        if (null == mScanFragment) {
            mScanFragment = new ScanFragment();
        }
        return mScanFragment;
    }

    private VinScanFragment getVinScanFragment() {
        if (null == mVinScanFragment) {
            mVinScanFragment = new VinScanFragment();
        }
        return mVinScanFragment;
    }

    /**
     * Picks the first fragment from the operator's isDefaultQrScan. The VIN tab is hidden only in
     * QR mode when isShowVinScan is false. add is used because the container starts empty.
     */
    private void addDefaultFragment() {
        if (ScanGuySDK.getInstance(this).getIScanOperator().isDefaultQrScan()) {
            enableQRTitle();
            selectQRScan();
            if(!ScanGuySDK.getInstance(this).isShowVinScan()){
                mVinBtn.setVisibility(View.GONE);
            }
            getSupportFragmentManager().beginTransaction().add(R.id.lib_scanguy_container, getScanFragment()).commit();
        } else {
            enableVinTitle();
            selectVinScan();
            getSupportFragmentManager().beginTransaction().add(R.id.lib_scanguy_container, getVinScanFragment()).commit();
        }
    }

    /**
     * QR mode shows both toolbar buttons, resets the torch icon to closed and puts the gallery
     * icon on the option button.
     */
    private void enableQRTitle() {
        enableNormalTitle();
        mTitle.setVisibility(View.VISIBLE);
        mTitle.setText(R.string.title_activity_scan);
        mTitleSubmit.setVisibility(View.VISIBLE);
        mTitleOption.setVisibility(View.VISIBLE);
        mTitleSubmit.setCompoundDrawablesWithIntrinsicBounds(R.drawable.lib_scanguy_light_closed, 0, 0, 0);
        mTitleOption.setCompoundDrawablesWithIntrinsicBounds(R.drawable.lib_scanguy_galley, 0, 0, 0);
    }
    /**
     * VIN mode hides the gallery button with INVISIBLE, so it keeps its layout space, and resets
     * the torch icon to closed.
     */
    private void enableVinTitle() {
        enableNormalTitle();
        mTitle.setVisibility(View.VISIBLE);
        mTitle.setText(R.string.title_activity_scan);
        mTitleSubmit.setVisibility(View.VISIBLE);
        mTitleOption.setVisibility(View.INVISIBLE);
        mTitleSubmit.setCompoundDrawablesWithIntrinsicBounds(R.drawable.lib_scanguy_light_closed, 0, 0, 0);
    }

    /**
     * The chosen tab gets colour c1 and its selected drawable, and the other gets c11 and its
     * plain one; selectQRScan mirrors this.
     */
    private void selectVinScan() {
        mQrTv.setTextColor(ContextCompat.getColor(this, R.color.base_fc_c11));
        mVinTv.setTextColor(ContextCompat.getColor(this, R.color.base_fc_c1));

        mQRImage.setImageResource(R.drawable.lib_scanguy_qr);
        mVinImage.setImageResource(R.drawable.lib_scanguy_vin_selected);

    }

    private void selectQRScan() {
        mQrTv.setTextColor(ContextCompat.getColor(this, R.color.base_fc_c1));
        mVinTv.setTextColor(ContextCompat.getColor(this, R.color.base_fc_c11));

        mQRImage.setImageResource(R.drawable.lib_scanguy_qr_selected);
        mVinImage.setImageResource(R.drawable.lib_scanguy_vin);
    }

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

    /**
     * Restart begin and end calls bracket super.onRestart; the other overrides only report the
     * event before the superclass runs.
     */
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
