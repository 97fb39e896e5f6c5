package com.lanvitor.android.sdk.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Looper;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.lanvitor.android.router.core.Callback;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.camera.plugin.DefaultCameraSdk;
import com.lanvitor.android.sdk.camera.plugin.common.TakePictureResultActivity;
import com.lanvitor.android.sdk.camera.plugin.numplate.NumplateSdk;
import com.lanvitor.android.sdk.camera.plugin.vin.VINCameraSdk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Map;

import okhttp3.OkHttpClient;

/**
 * JpegCamera is installed as a shadow and supplies the picture bytes a test places in
 * JpegCamera.jpeg; native graphics lets Bitmap compress and decode real pixels.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = JpegCamera.class)
public class CameraScreenTest {

    /**
     * Plain activity that calls the Kirin route, so the camera screen's start is recorded on it.
     */
    private Activity host;

    @Before
    public void setUp() {
        // as BaseApplication sets the camera SDK up
        DefaultCameraSdk.initRecognizeBaseUrl("http://127.0.0.1:1", new OkHttpClient());
        DefaultCameraSdk.initCameraTools();
        VINCameraSdk.init();
        NumplateSdk.init();

        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Only this back camera exists unless a test also adds a front one at index 1.
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private AndroidSdkCameraActivity openCamera(String query, final Map<String, Object>[] answer) {
        // The callback stores the screen's final answer in answer[0], which stays null until the
        // screen sends a result.
        Router.parse("yizhihuan://open/Kirin?" + query).call(host, new Callback() {
            @Override
            public void onResult(Map<String, Object> result) {
                answer[0] = result;
            }
        });
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(AndroidSdkCameraActivity.class.getName(), intent.getComponent().getClassName());
        // The camera screen is built from the intent the route started on the host, so it receives
        // the same plug params.
        AndroidSdkCameraActivity camera = Robolectric.buildActivity(AndroidSdkCameraActivity.class, intent).setup().get();
        // the preview surface appears, as on a device
        TextureView textureView = findTextureView((ViewGroup) camera.findViewById(R.id.camera_view));
        // Robolectric creates no preview surface, so the listener is told a 720x1280 surface is
        // ready, and idling the main looper runs the work that posts.
        textureView.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 720, 1280);
        shadowOf(Looper.getMainLooper()).idle();
        return camera;
    }

    /**
     * Depth-first search for the first TextureView under the given group; it returns null if none
     * is found.
     */
    private static TextureView findTextureView(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof TextureView) {
                return (TextureView) child;
            }
            if (child instanceof ViewGroup) {
                TextureView found = findTextureView((ViewGroup) child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void aTakenPictureIsShownAndConfirmedBackToTheCaller() {
        // A 400x300 landscape bitmap in solid blue is compressed to JPEG at quality 90 and becomes
        // the picture the shadow camera returns.
        Bitmap shot = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        shot.eraseColor(Color.BLUE);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        shot.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        JpegCamera.jpeg = jpeg.toByteArray();
        Map<String, Object>[] answer = new Map[1];

        AndroidSdkCameraActivity camera = openCamera("plug[]=takePicture", answer);
        // Idling after the shutter click lets the capture finish and start the result screen.
        camera.findViewById(R.id.iv_take_picture).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // the picture goes to the result screen (kirinShowImage)
        Intent resultIntent = shadowOf(camera).getNextStartedActivity();
        assertEquals(TakePictureResultActivity.class.getName(), resultIntent.getComponent().getClassName());
        TakePictureResultActivity result = Robolectric.buildActivity(TakePictureResultActivity.class, resultIntent).setup().get();
        // Confirming on the result screen sends the answer to the route's callback.
        result.findViewById(com.lanvitor.android.sdk.camera.plugin.R.id.tv_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(answer[0]);
        assertEquals(Boolean.TRUE, answer[0].get("success"));
        assertEquals("takePicture", answer[0].get("plug"));
        // The answer carries success, the plug that produced it and a data map whose imagePath
        // names the saved file.
        String path = (String) ((Map<String, Object>) answer[0].get("data")).get("imagePath");
        assertTrue(new File(path).isFile());
        Bitmap saved = BitmapFactory.decodeFile(path);
        // the landscape shot is turned upright
        assertEquals(300, saved.getWidth());
        assertEquals(400, saved.getHeight());
        // The camera screen is finishing once the picture is confirmed.
        assertTrue(camera.isFinishing());
    }

    @Test
    public void theFlashToolTurnsTheFlashOnAndGoesAwayForTheFrontCamera() {
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        // A front camera at index 1 gives the screen a camera to switch to.
        ShadowCamera.addCameraInfo(1, front);
        AndroidSdkCameraActivity camera = openCamera("plug[]=takePicture", new Map[1]);
        RecyclerView tools = camera.findViewById(R.id.rv_tools);
        // The tools list is measured and laid out by hand so its item views exist and can be
        // clicked.
        layOut(tools);
        // With two cameras there are two tools: the flash toggle first and the camera switch
        // second.
        assertEquals(2, tools.getAdapter().getItemCount());

        tools.getChildAt(0).performClick();
        assertEquals(Camera.Parameters.FLASH_MODE_ON, ((CameraView) camera.findViewById(R.id.camera_view)).getCameraController().getFlashMode());

        // Switching to the front camera leaves one tool, so the flash tool has been removed.
        tools.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((CameraView) camera.findViewById(R.id.camera_view)).getCameraController().isFacingFront());
        assertEquals(1, tools.getAdapter().getItemCount());
    }

    /**
     * Exact measure specs of 720 by 200 pixels give the list a size to lay its items out in.
     */
    private static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 720, 200);
    }

    @Test
    public void theScanPluginsSetUpByTheSdkCallsAreOfferedTogether() {
        // Three plug[] values ask for three scan plugins, which must all appear in one visible
        // list while the screen stays open.
        AndroidSdkCameraActivity camera = openCamera("plug[]=QRCode&plug[]=VIN&plug[]=Numplate", new Map[1]);

        RecyclerView plugins = camera.findViewById(R.id.rv_camera_plugin);
        assertEquals(View.VISIBLE, plugins.getVisibility());
        assertEquals(3, plugins.getAdapter().getItemCount());
        assertTrue(!camera.isFinishing());
    }

    @Test
    public void aPluginThatNoSetUpRegisteredClosesTheCamera() {
        // A plug name that no init call registered makes the camera screen finish straight away.
        AndroidSdkCameraActivity camera = openCamera("plug[]=noSuchPlugin", new Map[1]);

        assertTrue(camera.isFinishing());
    }
}
