/*
 * Bottom-anchored white share screen that needs write access to external storage before it builds
 * anything. Each resume checks the permission: the first miss asks the system once, and a later
 * miss finishes the activity. The first resume with access sets up the window and creates a
 * ShareWindowDelegate from the shared ShareParams. From then on every resume goes to the delegate,
 * and pause and destroy go to it once it exists. Each lifecycle method brackets its super call
 * with tracing calls.
 */
package com.lanvitor.basic.platform.marketing.ui;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.welvilio.sdk.agent.engine.external.ActivityInfo;
import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.lanvitor.basic.platform.marketing.R;
import com.lanvitor.basic.platform.marketing.common.ShareParams;
import com.lanvitor.basic.platform.marketing.utils.MarketingShareDataManager;
import com.lanvitor.basic.platform.markting.common.utils.BuryUtils;

@Instrumented
@NBSInstrumented
public class MartketingShareActivity extends AppCompatActivity{

  /**
   * Null until the first resume with the permission granted, which is why pause and destroy check
   * it.
   */
  private ShareWindowDelegate mDelegate;
  private View mContainer;

  /**
   * Keeps initView to a single run, since onResume fires again after the permission dialog and
   * after every return to the screen.
   */
  private boolean hasInit = false;

  /**
   * Set once the system dialog has been requested. A later resume that still lacks the permission
   * then finishes the screen instead of asking again.
   */
  private boolean checkPermision = false;
    private static final String[] VIDEO_PERMISSIONS = {
        Manifest.permission.WRITE_EXTERNAL_STORAGE};

  private static final int REQUEST_VIDEO_PERMISSIONS = 1;

  /**
   * Checks whether all the given permissions are granted.
   *
   * @param permissions The permissions your app wants to check.
   * @return Whether every permission is granted.
   */
  private boolean hasPermissionsGranted(String[] permissions) {
    // Stops at the first permission that is not granted. An empty array counts as all granted.
    for (String permission : permissions) {
      if (ContextCompat.checkSelfPermission(this, permission)
          != PackageManager.PERMISSION_GRANTED) {
        return false;
      }
    }
    return true;
  }

    private void initView() {
        final Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0xffffffff));
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);

        // Reads whatever ShareParams the singleton manager holds at the moment of the first init.
        final ShareParams shareParams = MarketingShareDataManager.getInstance().getShareParams();
        // mContainer comes from onCreate, which always runs before this first resume.
        mDelegate = new ShareWindowDelegate(this, mContainer, shareParams);
        BuryUtils.addBury(this, "APP_CARPAGE_SHARE_ENTER");
    }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The paired begin and end tracing calls enclose super.onCreate and the view lookup, so setup
    // work belongs between them.
    ActivityInfo.startTraceActivity(getClass().getName());
    NBSTraceEngine.startTracing(getClass().getName());
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_martketing_share);
    mContainer = findViewById(R.id.container);
    NBSAppInstrumentation.activityCreateEndIns();
    ActivityInfo.endTraceActivity(getClass().getName());
  }

  @Override
  public void onResume() {
    ActivityInfo.resumeActivity(getClass().getName());
    NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
    super.onResume();
    // Trace: the first resume without access sends the request and returns false. The dialog
    // pauses the screen, and on the next resume a grant runs initView while a denial finishes the
    // activity.
    if(requestPermissions(this)){
      if(!hasInit){
        hasInit = true;
        initView();
      }
      mDelegate.onResume();
    }
    NBSAppInstrumentation.activityResumeEndIns();
    ActivityInfo.endResumeTrace(getClass().getName());
  }

  /**
   * Returns true only when access is already granted. A false result means the request was started
   * or finish was called, so the caller must not touch the delegate.
   */
  public boolean requestPermissions(Activity context) {
      if (!hasPermissionsGranted(VIDEO_PERMISSIONS)) {
          if(!checkPermision){
            checkPermision = true;
            ActivityCompat.requestPermissions(context,
                    VIDEO_PERMISSIONS,
                    REQUEST_VIDEO_PERMISSIONS);
          }else{
              finish();
          }
          return false;
      }
      return true;
  }

  @Override
  public void onPause() {
    ActivityInfo.pauseActivity(getClass().getName());
    super.onPause();
    // Pause can arrive before the delegate exists, for example while the permission dialog covers
    // the screen.
    if(mDelegate != null) {
        mDelegate.onPause();
    }
    ActivityInfo.endPauseActivity(getClass().getName());
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if(mDelegate != null){
        mDelegate.onDestroy();
    }
  }

  @Override
  public void finish() {
    super.finish();
    ActivityInfo.finishActivity(getClass().getName());
  }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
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

    public NBSTraceUnit _nbs_trace;
}
