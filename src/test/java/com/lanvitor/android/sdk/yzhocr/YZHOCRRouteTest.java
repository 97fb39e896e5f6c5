package com.lanvitor.android.sdk.yzhocr;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.widget.TextView;

import com.lanvitor.android.router.core.Router;
import com.belmera.project.host.HostUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;

/**
 * The YZHOCR route opens the OCR camera for the asked kind of document.
 */
@RunWith(RobolectricTestRunner.class)
public class YZHOCRRouteTest {

    @Test
    public void theIdCardCameraOpensWithItsTitleAndTips() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();

        Router.start(host, "yizhihuan://open/YZHOCR?OCRType=2");

        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(OCRCameraActivity.class.getName(), intent.getComponent().getClassName());
        OCRCameraActivity activity = Robolectric.buildActivity(OCRCameraActivity.class, intent).setup().get();
        assertEquals(activity.getString(R.string.recognize_id_card),
                ((TextView) activity.findViewById(com.lanvitor.fengche.lib.baseview.R.id.base_toolbar_title)).getText().toString());
        assertEquals(activity.getString(R.string.capture_id_card_tips),
                ((TextView) activity.findViewById(R.id.tv_center_ocr_tips)).getText().toString());
    }

    @Test
    public void theAppSetsUpTheRecognitionAtTheFileServer() {
        // the app's set-up has run (BaseApplication): a recognition posts to the file server host
        assertEquals(HostUtils.getInstance().getHost().getFileServerHost(), OCRManager.getRecognizeBaseUrl());
    }
}
