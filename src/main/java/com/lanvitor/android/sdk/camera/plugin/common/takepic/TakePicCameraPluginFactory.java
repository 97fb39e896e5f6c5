/*
 * Builds the plain photo plugin, which saves each shot upright and reports its file path. An
 * accelerometer listener reduces the device tilt to a coarse rotation of 0, 90 or 270 and posts it
 * through a Handler into the factory's rotation field. Each captured bitmap is turned back by that
 * angle, saved to a file and reported by its path. The factory keeps the last registered sensor
 * manager and listener, so the next newInstance can unregister them. Results go to the plugin's
 * own result protocol, or to a default built from the SDK scheme when that protocol is empty.
 */
package com.lanvitor.android.sdk.camera.plugin.common.takepic;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.lanvitor.android.sdk.camera.CameraContext;
import com.lanvitor.android.sdk.camera.enums.MainType;
import com.lanvitor.android.sdk.camera.plugin.CameraPlugin;
import com.lanvitor.android.sdk.camera.plugin.DefaultCameraSdk;
import com.lanvitor.android.sdk.camera.plugin.ICameraPluginFactory;
import com.lanvitor.android.sdk.camera.plugin.utils.CameraFileUtils;

import java.util.HashMap;
import java.util.Map;

public class TakePicCameraPluginFactory implements ICameraPluginFactory {

  public static final String PLUGIN_TAKEPIC = "takePicture";
  /**
   * Evaluated once when the class loads, so it uses whatever scheme DefaultCameraSdk reports at
   * that moment.
   */
  private static final String DEFAULT_PROTOCOL = DefaultCameraSdk.getScheme()+"://open/kirinShowImage";
  /**
   * Holds the latest rotation posted by the sensor handler and stays 0 until the first message
   * arrives. The handler writes it and onTakePicture reads it, and it is shared by every plugin
   * this factory creates.
   */
  private int rotation = 0;
  private SensorManager sensorManager;
  private SensorEventListener sensorListener;

  @Override public CameraPlugin newInstance(CameraContext cameraContext) {

    // The sensor listener registered here is unregistered when the plugin is released, or else
    // when the next instance is created.
    SensorManager mSensorManager = (SensorManager) cameraContext.getActivity().getSystemService (Context.SENSOR_SERVICE);

    // A Handler built without a Looper binds to the calling thread's Looper, so newInstance must
    // run on a thread that has one. Message 1000 carries the rotation in arg1, and any other
    // message is ignored.
    Handler mHandler = new Handler() {
      @Override
      public void handleMessage(Message msg) {
        super.handleMessage(msg);

        switch (msg.what) {
          case 1000:
            rotation = msg.arg1;
            break;
        }
      }
    };

    if (sensorManager != null && sensorListener != null) {
      sensorManager.unregisterListener(sensorListener);
    }
    SensorEventListener listener = new OrientationSensorListener(mHandler);
    sensorManager = mSensorManager;
    sensorListener = listener;
    // Only the default accelerometer is used, at the UI delivery rate. Every event it delivers
    // sends a rotation message to the handler.
    Sensor mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
    mSensorManager.registerListener(listener, mSensor, SensorManager.SENSOR_DELAY_UI);

    return new CameraPlugin.Builder()
                           .setOnTakePictureListener(new CameraPlugin.OnTakePictureListener() {
                             @Override public void onTakePicture(CameraContext cameraContext,
                                                                 CameraPlugin cameraPlugin,
                                                                 Bitmap photo) {
                               //需要旋转图片
                               if(rotation == 90 || rotation == 270) {
                                 // The bitmap is turned by the negative angle, so rotation 270
                                 // rotates it by -270 degrees and swaps its width and height. A
                                 // rotation of 0 saves the frame as captured.
                                 Matrix matrix = new Matrix();
                                 matrix.setRotate(-rotation);
                                 photo = Bitmap.createBitmap(photo, 0, 0, photo.getWidth(), photo.getHeight(), matrix, false);
                               }
                               // A null path means saving failed, and the method returns without
                               // any callback.
                               String path = CameraFileUtils.savePhoto(photo);
                               if (path == null) {
                                 return;
                               }
                               // A null or empty protocol falls back to DEFAULT_PROTOCOL.
                               String callbackHref = cameraPlugin.getResultProtocol();
                               if (TextUtils.isEmpty(callbackHref)){
                                 callbackHref = DEFAULT_PROTOCOL;
                               }
                               // The result sent is {success: true, data: {imagePath: path}},
                               // delivered to the chosen href.
                               Map<String, Object> result = new HashMap<>();
                               Map<String, Object> pathObject = new HashMap<>();
                               pathObject.put("imagePath", path);
                               result.put("success", true);
                               result.put("data", pathObject);
                               cameraContext.invokeCallback(cameraPlugin, callbackHref,
                                                            result);
                             }
                           })
                           .setOnTakeCropPictureListener(new CameraPlugin.OnTakePictureListener() {
                             @Override public void onTakePicture(CameraContext cameraContext,
                                                                 CameraPlugin takePicCameraPlugin,
                                                                 Bitmap bitmap) {

                             }
                           })
                           .setCameraPluginLifecycleListener(new CameraPlugin.SimpleLifecycle() {
                             @Override public void onEnterPlugin(CameraContext cameraContext,
                                                                 CameraPlugin cameraPlugin) {
                             }

                             // This listener uses the locals captured in newInstance rather than
                             // the fields. It therefore releases this instance's own listener even
                             // after the fields point to a newer one.
                             @Override public void onReleasePlugin(CameraContext cameraContext,
                                                                   CameraPlugin cameraPlugin) {
                               mSensorManager.unregisterListener(listener);
                             }
                           })
                           .setMainType(MainType.TYPE_TAKE_PICTURE)
                           .setDefaultToolsList("flash","cameraToggle")
                           .setPluginType(PLUGIN_TAKEPIC,"普通拍照")
                           .build();
  }

  /**
   * Turns each accelerometer reading into an angle in degrees and sorts it into one of three
   * rotation values. It posts that value on every event, even when it has not changed.
   */
  public class OrientationSensorListener implements SensorEventListener
  {

    private Handler rotateHandler;

    private static final int _DATA_X = 0;
    private static final int _DATA_Y = 1;
    private static final int _DATA_Z = 2;

    public static final int ORIENTATION_UNKNOWN = -1;

    public OrientationSensorListener(Handler handler){
      rotateHandler = handler;
    }

    @Override
    public void onSensorChanged(SensorEvent event)
    {
      // The axes are negated so that atan2 below measures the angle in the screen plane.
      float[] values = event.values;
      int orientation = ORIENTATION_UNKNOWN;
      float X = -values[_DATA_X];
      float Y = -values[_DATA_Y];
      float Z = -values[_DATA_Z];
      // This is the squared horizontal component. The angle is computed only when that value is at
      // least a quarter of Z squared, which means the horizontal part is at least half the
      // vertical part. A device lying flat, with readings near (0, 0, 9.8), keeps
      // ORIENTATION_UNKNOWN.
      float magnitude = X * X + Y * Y;
      // Don't trust the angle if the magnitude is small compared to the z value
      if (magnitude * 4 >= Z * Z) {
        // This is 180 divided by pi, which converts the radians returned by atan2 into degrees.
        float OneEightyOverPi = 57.29577957855f;
        float angle = (float) Math.atan2(-Y, X) * OneEightyOverPi;
        // Upright, the readings near (0, 9.8, 0) give X=0 and Y=-9.8. atan2(9.8, 0) is 90 degrees,
        // so orientation is 0. The readings (-9.8, 0, 0) give an angle of 0, so orientation is 90.
        orientation = 90 - Math.round(angle);
        // normalize to 0 - 359 range
        while (orientation >= 360) {
          orientation -= 360;
        }
        while (orientation < 0) {
          orientation += 360;
        }
      }

      //设置旋转角度
      int Rotate = 90;
      // Orientations from 46 to 134 map to 270, and those from 226 to 314 map to 90. All others
      // map to 0, including 180 and the unknown value -1. The readings (9.8, 0, 0) give an angle
      // of 180 and an orientation of -90, normalized to 270, which maps to 90.
      if (orientation > 45 && orientation < 135) {
        Rotate = 270;
      } else if ((orientation <= 225) || (orientation >= 315)) {
        Rotate = 0;
      } else {
        Rotate = 90;
      }
      //发送角度
      if (rotateHandler != null) {
        rotateHandler.obtainMessage(1000, Rotate, 0).sendToTarget();
      }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy)
    {
    }
  }


}
