/*
 * Has no layout of its own: onCreate starts an external scanner for a QR result, and
 * onActivityResult reads the scanned text, stores the debug server and opens the module through
 * RNManager, then finishes.
 */
package com.lanvitor.android.sdk.naughty.widget.qrcode;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.lanvitor.android.sdk.naughty.RNManager;
import com.lanvitor.android.sdk.naughty.util.RNUtils;

/**
 * Scans a debug QR code with the device's scanner app. The code holds the packager's address and
 * the module, e.g. http://192.0.2.1:8081/index.bundle?module=home: the address becomes the debug
 * server and the module is opened from it.
 */
public class QrCodeActivity extends AppCompatActivity {
    public static final String ACTION_SCAN = "com.google.zxing.client.android.SCAN";
    public static final String EXTRA_SCAN_RESULT = "SCAN_RESULT";
    private static final int REQUEST_SCAN = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // When no app handles the scan action, a toast is shown and the screen closes at once.
            startActivityForResult(new Intent(ACTION_SCAN).putExtra("SCAN_MODE", "QR_CODE_MODE"), REQUEST_SCAN);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "没有可用的扫码应用", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled scan or a missing extra leaves result null, which falls through to finish.
        String result = data == null ? null : data.getStringExtra(EXTRA_SCAN_RESULT);
        if (requestCode == REQUEST_SCAN && resultCode == RESULT_OK && !TextUtils.isEmpty(result)) {
            Uri uri = Uri.parse(result);
            if (uri.getHost() != null && !TextUtils.isEmpty(uri.getQueryParameter("module"))) {
                RNUtils.saveServer(this, uri.getHost() + (uri.getPort() > 0 ? ":" + uri.getPort() : ""));
                RNManager.getInstance().setComponentName(uri.getQueryParameter("module")).startRemoteActivity(this);
            } else {
                Toast.makeText(this, "无法识别的二维码", Toast.LENGTH_SHORT).show();
            }
        }
        // Finishes on every result, recognized or not.
        finish();
    }
}
