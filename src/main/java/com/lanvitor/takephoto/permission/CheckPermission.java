/*
 * Runs Android runtime permission requests for a host that must be an Activity or Fragment and
 * also implement PermissionCallback. A builder (with, the setters, request) stores a request code
 * and permissions, then calls requestPermissions. That method reports a grant at once when
 * PermissionUtils.isOverMallow() is false or nothing is denied. Otherwise it shows a ConfirmDialog
 * titled from the static fields before asking, or asks the system directly. The host must pass the
 * system result to onRequestPermissionsResult, which splits out the denied entries and calls the
 * callback. checkDeniedPermissionsNeverAskAgain offers a dialog that opens the app settings
 * screen.
 */
package com.lanvitor.takephoto.permission;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.View;

import androidx.annotation.StringRes;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.welvilio.sdk.agent.engine.external.MethodInfo;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataInstrumented;
import com.lanvitor.takephoto.camera.ConfirmDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class CheckPermission {

  /**
   * Request code given to startActivityForResult when the app details settings screen opens, so
   * the host can recognise that return in onActivityResult.
   */
  public static final int SETTINGS_REQ_CODE = 16061;
  /**
   * Static, so a value set through any instance is shared by every CheckPermission; used as the
   * rationale dialog title in requestPermissions.
   */
  private static String fristTitle = "";
  /**
   * Static and shared like fristTitle; used as the rationale dialog message.
   */
  private static String sendTitle = "";
  private int mRequestCode;
  private String mRationale;
  private String[] mPermssions;
  @StringRes
  private int mPositiveButtonText = android.R.string.ok;
  @StringRes
  private int mNegativeButtonText = android.R.string.cancel;

  /**
   * Host object; the constructor accepts any type and validation happens only later in
   * checkCallingInstenceRational.
   */
  private Object object;

  public CheckPermission(Object object) {
    this.object = object;
  }

  /**
   * Precondition for the static entry points: throws IllegalArgumentException unless object is an
   * Activity or either Fragment type and also implements PermissionCallback, since later code
   * casts object to both.
   */
  public static void checkCallingInstenceRational(Object object) {
    if (!(object instanceof Fragment || object instanceof Activity ||object instanceof android.app.Fragment)) {
      throw new IllegalArgumentException("Caller must be an Activity or a Fragment.");
    }
    if (!(object instanceof PermissionCallback)) {
      throw new IllegalArgumentException("Caller must implement PermissionCallback.");
    }

  }

  /**
   * Returns true at the first denied permission for which shouldShowRequestPermission is false,
   * after showing one dialog; returns false when every permission still reports true or the list
   * is empty. Example: for [A, B] where only B reports false, A is skipped and the dialog is shown
   * for B.
   */
  public static boolean checkDeniedPermissionsNeverAskAgain(final Object object, @StringRes int posotiveText,@StringRes int nagativeText, List<String> deniedPermission, String mRationale,String title) {
    boolean flag = false;
    for (String permission : deniedPermission) {
      flag = PermissionUtils.shouldShowRequestPermission(object, permission);
      if (flag) {
        continue;
      } else {
        final Activity activity = PermissionUtils.getActivity(object);
        // With no activity no dialog can be built, yet true is still returned, so the caller
        // treats the case as handled.
        if (activity == null) {
          return true;
        }
        final ConfirmDialog dialog = new ConfirmDialog(activity);
        dialog.setConfirmTitle(title);
        dialog.setMessage(mRationale)
                .setLeftButton(nagativeText, new View.OnClickListener() {
                  @Override
                  @SensorsDataInstrumented
                  public void onClick(View v) {
                    // Tracking hooks wrap each click body as enter/exit pairs; keep new logic
                    // between them.
                    MethodInfo.onClickEventEnter(v, CheckPermission.class);
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    dialog.dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    NBSActionInstrumentation.onClickEventExit();
                    MethodInfo.onClickEventEnd();
                  }
                })
                .setRightButton(posotiveText, new View.OnClickListener() {
                  @Override
                  @SensorsDataInstrumented
                  public void onClick(View v) {
                    MethodInfo.onClickEventEnter(v, CheckPermission.class);
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // Opens this app's details page through a package URI so the user can grant
                    // the permission by hand; the return carries SETTINGS_REQ_CODE.
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                    startAppSettingsScreen(object, intent);
                   dialog.dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    NBSActionInstrumentation.onClickEventExit();
                    MethodInfo.onClickEventEnd();
                  }
                });
        dialog.show();
        return true;
      }
    }
    return false;
  }

  /**
   * Dispatches to the host's own requestPermissions so the system result reaches that host's
   * onRequestPermissionsResult.
   */
  @TargetApi(value = Build.VERSION_CODES.M)
  public static void executePermissinsRequest(Object object, String[] permissions, int requestCode) {
    checkCallingInstenceRational(object);
    if (object instanceof Activity) {
      ActivityCompat.requestPermissions((Activity) object, permissions, requestCode);
    } else if (object instanceof Fragment) {
      ((Fragment) object).requestPermissions(permissions, requestCode);
    } else if (object instanceof android.app.Fragment) {
      ((android.app.Fragment) object).requestPermissions(permissions, requestCode);
    }
  }

  /**
   * Call from the host's onRequestPermissionsResult. Denied entries are matched to permissions by
   * index: [A, B] with results [GRANTED, DENIED] gives onPermissionDenied with [B]. An empty
   * grantResults array, as when the request is interrupted, is reported as denied with an empty
   * list.
   */
  public static void onRequestPermissionsResult(Object object, int requestCode, String[] permissions, int[] grantResults) {
    checkCallingInstenceRational(object);
    PermissionCallback callback = (PermissionCallback) object;
    List<String> deniedPermission = new ArrayList<>();
    for (int i = 0; i < grantResults.length; i++) {
      if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
        deniedPermission.add(permissions[i]);
      }
    }
    if (grantResults.length > 0 && PermissionUtils.isEmpty(deniedPermission)) {
      // On success the full requested list is reported, not a filtered copy.
      callback.onPermissionGranted(requestCode, Arrays.asList(permissions));
    } else {
      callback.onPermissionDenied(requestCode, deniedPermission);
    }
  }

  /**
   * @param positiveButtonText 确定按钮文
   * @param negativeButtonText 取消按钮文
   * @param requestCode        请求码
   * @param permissins         要请求的权限
   */

  public static void requestPermissions(final Object object, @StringRes final int positiveButtonText, @StringRes final int negativeButtonText, final int requestCode, final String... permissins) {
    checkCallingInstenceRational(object);
    // The cast cannot fail because the check above requires PermissionCallback.
    final PermissionCallback callback = (PermissionCallback) object;
    if (!PermissionUtils.isOverMallow()) {
      callback.onPermissionGranted(requestCode, Arrays.asList(permissins));
      return;
    }
    final List<String> deniedPermissions;
    deniedPermissions = PermissionUtils.findDeniedPemissions(PermissionUtils.getActivity(object), permissins);
    boolean needRationale = false;
    // a rationale is shown if any denied permission asks for one
    for (String deniedPermission : deniedPermissions) {

      // Once needRationale is true the short-circuit skips further shouldShowRequestPermission
      // calls.
      if (needRationale || PermissionUtils.shouldShowRequestPermission(object, deniedPermission)) {
        needRationale = true;
      }
    }
    final boolean rationale = needRationale;
    if (PermissionUtils.isEmpty(deniedPermissions)) {
      callback.onPermissionGranted(requestCode, Arrays.asList(permissins));
    } else {
      // Only the still-denied permissions are requested again, so granted ones are not prompted a
      // second time.
      final String[] deniedPermissinArray = deniedPermissions.toArray(new String[deniedPermissions.size()]);
      if (rationale) {
         final Activity activity = PermissionUtils.getActivity(object);
        // Without an activity the method returns without calling either callback method.
        if (activity == null){ return;}
        final ConfirmDialog dialog = new ConfirmDialog(activity);
         // Uses the static titles, so the value last set on any instance appears here.
         dialog.setConfirmTitle(fristTitle);
        dialog.setMessage(sendTitle)
                .setLeftButton("取消", new View.OnClickListener() {
                  @Override
                  @SensorsDataInstrumented
                  public void onClick(View v) {
                    MethodInfo.onClickEventEnter(v, CheckPermission.class);
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    ((PermissionCallback) object).onPermissionDenied(requestCode, Arrays.asList(permissins));
                    dialog.dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    NBSActionInstrumentation.onClickEventExit();
                    MethodInfo.onClickEventEnd();
                  }
                })
                .setRightButton("确定", new View.OnClickListener() {
                  @Override
                  @SensorsDataInstrumented
                  public void onClick(View v) {
                    MethodInfo.onClickEventEnter(v, CheckPermission.class);
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    dialog.dismiss();
                    if (object instanceof PermissionCallback) {
                      // The system dialog is requested only after the rationale dialog is
                      // dismissed; the result arrives later through the host.
                      executePermissinsRequest(object, deniedPermissinArray, requestCode);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    NBSActionInstrumentation.onClickEventExit();
                    MethodInfo.onClickEventEnd();
                  }
                });
        dialog.show();

      } else {
        // No rationale needed, so the denied permissions are requested straight away; the host
        // should forward the result to onRequestPermissionsResult.
        executePermissinsRequest(object, deniedPermissinArray, requestCode);
      }
    }
  }

  /**
   * Same Activity/Fragment dispatch as executePermissinsRequest; an object of any other type opens
   * nothing.
   */
  @TargetApi(value = Build.VERSION_CODES.HONEYCOMB)
  private static void startAppSettingsScreen(Object object, Intent intent) {
    if (object instanceof Activity)
      ((Activity) object).startActivityForResult(intent, SETTINGS_REQ_CODE);
    else if (object instanceof Fragment)
      ((Fragment) object).startActivityForResult(intent, SETTINGS_REQ_CODE);
    else if (object instanceof android.app.Fragment)
      ((android.app.Fragment) object).startActivityForResult(intent, SETTINGS_REQ_CODE);
  }

  /**
   * Builder entry point: chain the setters, then call request().
   */
  public static CheckPermission with(Activity activity) {
    return new CheckPermission(activity);
  }

  public static CheckPermission with(Fragment fragment) {
    return new CheckPermission(fragment);
  }

  /**
   * Each builder setter stores one value and returns this for chaining.
   */
  public CheckPermission addRequestCode(int mRequestCode) {
    this.mRequestCode = mRequestCode;
    return this;
  }

  public CheckPermission nagativeButtonText(@StringRes int mNagativeButtonText) {
    this.mNegativeButtonText = mNagativeButtonText;
    return this;
  }

  public CheckPermission permissions(String... mPermssions) {
    this.mPermssions = mPermssions;
    return this;
  }

  public CheckPermission positveButtonText(@StringRes int mPositveButtonText) {
    this.mPositiveButtonText = mPositveButtonText;
    return this;
  }

  public CheckPermission rationale(String mRationale) {
    this.mRationale = mRationale;
    return this;
  }

  /**
   * Runs the static flow with the stored code, button texts and permissions; dialog titles come
   * from the static fields.
   */
  public void request() {
    requestPermissions(object, mPositiveButtonText, mNegativeButtonText, mRequestCode, mPermssions);
  }


  /**
   * Writes a static field through an instance method, so the value persists and applies to later
   * CheckPermission objects too.
   */
  public CheckPermission setFristTitle(String fristTitle) {
    this.fristTitle=fristTitle;
    return this;
  }
  public CheckPermission setSendTitle(String sendTitle) {
    this.sendTitle =sendTitle;
    return this;
  }



  /**
   * Implemented by the host; through OnRequestPermissionsResultCallback the host exposes
   * onRequestPermissionsResult, whose arguments must be passed to
   * CheckPermission.onRequestPermissionsResult.
   */
  public interface PermissionCallback extends ActivityCompat.OnRequestPermissionsResultCallback {
    /**
     * perms is the complete requested list.
     */
    void onPermissionGranted(int requestCode, List<String> perms);

    /**
     * perms is the denied subset from a system result, or the full requested list when the
     * rationale dialog is cancelled.
     */
    void onPermissionDenied(int requestCode, List<String> perms);

  }


}
