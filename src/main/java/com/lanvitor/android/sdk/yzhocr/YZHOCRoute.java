/*
 * Launches OCRCameraActivity, passing type and requestCode as extras and the fail-back flag only
 * when it is non-null; startActivity is used, so requestCode travels only as an extra.
 */
package com.lanvitor.android.sdk.yzhocr;

import android.content.Context;
import android.content.Intent;

public class YZHOCRoute {

    public static void go2Orc(Context context, int requestCode, int type, Boolean autoFailBack) {
        final Intent intent = new Intent(context, OCRCameraActivity.class);
        intent.putExtra("extra_ocr_type", type);
        if (autoFailBack != null) {
            intent.putExtra("extra_fail_back", autoFailBack);
        }
        intent.putExtra("requestCode", requestCode);
        context.startActivity(intent);
    }
}
