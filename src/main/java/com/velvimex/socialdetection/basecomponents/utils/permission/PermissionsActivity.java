/*
 * Runs a permission request as its own screen: a caller starts it with the permissions as a
 * string-array extra, and onResume checks them with PermissionsChecker, asking the system only
 * when some are missing. onRequestPermissionsResult then sets PERMISSIONS_GRANTED or
 * PERMISSIONS_DENIED as the result code and finishes. The isRequireCheck flag decides whether a
 * given onResume checks at all, so that a resume arriving after a denial does not ask again.
 */
package com.velvimex.socialdetection.basecomponents.utils.permission;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

/**
 * Asks the user for the permissions its caller names and answers with PERMISSIONS_GRANTED (0) when
 * all are granted, else PERMISSIONS_DENIED (1), which BaseActivity reads as "refused".
 */
public class PermissionsActivity extends AppCompatActivity {
    public static final int PERMISSIONS_GRANTED = 0;
    public static final int PERMISSIONS_DENIED = 1;
    private static final int PERMISSION_REQUEST_CODE = 0;
    private static final String EXTRA_PERMISSIONS = "com.velvimex.socialdetection.permission.extra_permission";

    private boolean isRequireCheck;

    /**
     * The caller receives the outcome in its onActivityResult under its own requestCode, with the
     * result code 0 or 1 from this class.
     */
    public static void startActivityForResult(Activity activity, int requestCode, String... permissions) {
        Intent intent = new Intent(activity, PermissionsActivity.class);
        intent.putExtra(EXTRA_PERMISSIONS, permissions);
        ActivityCompat.startActivityForResult(activity, intent, requestCode, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A start without the extra fails at once, so onResume can read the permission array
        // without a null check.
        if (getIntent() == null || !getIntent().hasExtra(EXTRA_PERMISSIONS)) {
            throw new RuntimeException("PermissionsActivity needs to be started by startActivityForResult");
        }
        isRequireCheck = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume runs when the screen first shows and again after the system dialog closes, so
        // the flag decides whether this pass checks and asks.
        if (isRequireCheck) {
            String[] permissions = getIntent().getStringArrayExtra(EXTRA_PERMISSIONS);
            if (new PermissionsChecker(this).lacksPermissions(permissions)) {
                ActivityCompat.requestPermissions(this, permissions, PERMISSION_REQUEST_CODE);
            } else {
                allPermissionsGranted();
            }
        } else {
            // This resume only re-arms the check for the next one; it does not ask.
            isRequireCheck = true;
        }
    }

    private void allPermissionsGranted() {
        setResult(PERMISSIONS_GRANTED);
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grant array, which the system delivers when the request is interrupted, counts
        // as a denial through hasAllPermissionsGranted.
        if (requestCode == PERMISSION_REQUEST_CODE && hasAllPermissionsGranted(grantResults)) {
            isRequireCheck = true;
            allPermissionsGranted();
        } else {
            // Clearing the flag stops an onResume that arrives while the activity finishes from
            // requesting the permissions again.
            isRequireCheck = false;
            setResult(PERMISSIONS_DENIED);
            finish();
        }
    }

    private boolean hasAllPermissionsGranted(@NonNull int[] grantResults) {
        // No results means nothing was granted, so this returns false rather than true from an
        // empty loop.
        if (grantResults.length == 0) {
            return false;
        }
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }
}
