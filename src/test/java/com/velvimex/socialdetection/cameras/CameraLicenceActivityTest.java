/*
 * Opens the licence camera through its ARouter route with a photo function code, then drives the
 * take, retake and confirm buttons. The camera itself comes from the ShadowJpegCamera shadow, and
 * the surface callback is made by hand. A confirmed shot must reach RxBus2 as event 31010 with a
 * non-empty picture that decodes, while confirming with no shot sends nothing. Each test gets a
 * new instance of this class, so received starts null in both.
 */
package com.velvimex.socialdetection.cameras;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.core.base.rxbus2.annotation.Subscribe;
import com.velvimex.core.base.utils.CypAppUtils;
import com.velvimex.socialdetection.checks.bean.RxBusLicenceEvent;
import com.velvimex.socialdetection.checks.camera.ShadowJpegCamera;
import com.velvimex.socialdetection.testsupport.MainLooper;
import com.velvimex.socialdetection.testsupport.SocialTestApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;

/**
 * The licence camera (route /camera/ocr/licence): a driving-licence photo is taken, confirmed and
 * handed to the recognition step as event 31010 with the saved picture.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SocialTestApplication.class, shadows = ShadowJpegCamera.class)
public class CameraLicenceActivityTest {
    /**
     * Set on the bus thread, read while polling on the test thread, hence volatile.
     */
    private volatile RxBusLicenceEvent received;

    @Subscribe
    public void onLicence(RxBusLicenceEvent event) {
        received = event;
    }

    @Before
    public void setUp() {
        CypAppUtils.init(RuntimeEnvironment.getApplication());
        // Camera hardware is reported as present so the activity can open its camera.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        RxBus2.get().register(this);
    }

    @After
    public void tearDown() {
        RxBus2.get().unregister(this);
    }

    /**
     * ARouter may start the activity later, so the host is polled for the started intent before
     * the camera is built from it.
     */
    private CameraLicenceActivity open(String functionCode) throws Exception {
        final Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ARouter.getInstance().build("/camera/ocr/licence").withString("photo_functionCode", functionCode).navigation(host);
        final Intent[] started = new Intent[1];
        MainLooper.idleUntil(new MainLooper.Condition() {
            @Override
            public boolean holds() {
                started[0] = shadowOf(host).getNextStartedActivity();
                return started[0] != null;
            }
        });
        assertNotNull(started[0]);
        CameraLicenceActivity camera = Robolectric.buildActivity(CameraLicenceActivity.class, started[0]).setup().get();
        // The surface callback is invoked directly so the camera preview is attached before any
        // button is pressed.
        camera.mCameraSurfaceView.surfaceCreated(camera.mCameraSurfaceView.getHolder());
        return camera;
    }

    @Test
    public void aConfirmedLicencePhotoGoesToRecognitionAsEvent31010() throws Exception {
        final CameraLicenceActivity camera = open("lincenseRecogenize");
        // The guide text shown depends on the function code passed at launch.
        assertEquals("将行驶证正面置于此区域", camera.camera_licence_guide_info_tv.getText().toString());

        camera.mCameraTakePictureIv.performClick();
        // The touch layout becomes visible once the taken picture is shown for confirmation.
        assertTrue(MainLooper.idleUntil(new MainLooper.Condition() {
            @Override
            public boolean holds() {
                return camera.mTouchEventLayout.getVisibility() == View.VISIBLE;
            }
        }));

        camera.mCameraEnsurePictureIv.performClick();
        // Confirming finishes the camera at once, but the event arrives later, so it is polled
        // for.
        assertTrue(camera.isFinishing());
        assertTrue(MainLooper.idleUntil(new MainLooper.Condition() {
            @Override
            public boolean holds() {
                return received != null;
            }
        }));
        assertEquals(Integer.valueOf(31010), received.getId());
        File saved = new File(received.getLicenceFile());
        assertTrue(saved.length() > 0);
        // inJustDecodeBounds reads only the image header, enough to show the saved file is a real
        // picture.
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(saved.getPath(), bounds);
        assertTrue(bounds.outWidth > 0);
    }

    @Test
    public void retakeHidesTheShotAndConfirmingWithoutAPhotoSendsNothing() throws Exception {
        final CameraLicenceActivity camera = open("Registration");
        camera.mCameraTakePictureIv.performClick();
        MainLooper.idleUntil(new MainLooper.Condition() {
            @Override
            public boolean holds() {
                return camera.mTouchEventLayout.getVisibility() == View.VISIBLE;
            }
        });
        camera.mCameraLicenceRetakeFl.performClick();
        // Retake hides the confirmation layer again.
        assertEquals(View.GONE, camera.mTouchEventLayout.getVisibility());

        // A second camera that has taken no photo; confirming it still finishes the activity but
        // must publish no 31010 event.
        CameraLicenceActivity empty = open("collection_body_card");
        empty.mCameraEnsurePictureIv.performClick();
        assertTrue(empty.isFinishing());
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(received);
    }
}
