/*
 * Serves as the base for template photo plugins, where a subclass supplies the plugin name and a
 * list of PhotoItem slots. newInstance inflates a mask overlay that holds a horizontal strip of
 * those slots, driven by a PhotoAdapter. Adapter events swap the mask image, disable capture once
 * all slots are complete, and show or hide the action view. Each capture is rotated by the latest
 * sensor-derived angle and stored in the adapter's current slot. The action click sets clickDone
 * and reports every filled slot through actionClick. Releasing the plugin without that click
 * deletes the saved files on a background thread.
 */
package com.lanvitor.android.sdk.camera.plugin.multiphoto;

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
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.XMLParseInstrumentation;
import com.lanvitor.android.sdk.camera.CameraContext;
import com.lanvitor.android.sdk.camera.enums.MainType;
import com.lanvitor.android.sdk.camera.plugin.CameraPlugin;
import com.lanvitor.android.sdk.camera.plugin.ICameraPluginFactory;
import com.lanvitor.android.sdk.camera.plugin.R;
import com.lanvitor.android.sdk.camera.plugin.utils.CameraFileUtils;
import com.lanvitor.android.sdk.camera.views.CameraMaskView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Instrumented
public abstract class MultiPhotoCameraPluginFactory implements ICameraPluginFactory {

  /**
   * Reset at each newInstance and read on release to decide whether the saved photos are deleted.
   * It is shared by every plugin this factory creates.
   */
  private boolean clickDone = false;
  /**
   * Unlike clickDone, this is not reset, so a new instance starts with the last angle seen until
   * its own sensor posts a value.
   */
  private int rotation = 0;

  public abstract String getPluginName();

  /**
   * The list must be non-empty, because its first item's mask is shown straight away. The same
   * list object goes to the adapter, the action callback and the cleanup thread, so all three read
   * the paths stored in its items.
   */
  public abstract List<PhotoItem> getModelItemList();

  @Override public CameraPlugin newInstance(final CameraContext cameraContext) {
    clickDone = false;
    LayoutInflater inflater = LayoutInflater.from(cameraContext.getActivity());
    CameraMaskView container = cameraContext.getCustomViewContainer();
    final View maskView;
    if (!(inflater instanceof LayoutInflater)) {
      maskView = inflater.inflate(R.layout.layout_multiphoto_mask, container, false);
    } else {
      maskView = XMLParseInstrumentation.inflate(inflater, R.layout.layout_multiphoto_mask,
          container, false);
    }

    final ImageView imageMask = maskView.findViewById(R.id.iv_model_mask);
    final RecyclerView recyclerView = maskView.findViewById(R.id.rv_photo_guide);
    recyclerView.setLayoutManager(new LinearLayoutManager(cameraContext.getActivity(),
        LinearLayoutManager.HORIZONTAL,
        false));

    final List<PhotoItem> list = getModelItemList();
    final PhotoAdapter adapter = new PhotoAdapter(list);
    // The overlay starts with the first slot's mask. An empty list throws
    // IndexOutOfBoundsException here.
    imageMask.setImageResource(list.get(0).mask);
    recyclerView.setAdapter(adapter);

    PhotoAdapter.OnChangedListener listener = new PhotoAdapter.OnChangedListener() {

      @Override
      public void onMaskChanged(int maskRes) {
        imageMask.setImageResource(maskRes);
      }

      @Override
      public void onCompleteStatusChanged(boolean isComplete) {
        // Capture stays enabled only while the slots are incomplete. When isComplete is true,
        // setTakePhotoEnable(false) is called.
        cameraContext.setTakePhotoEnable(!isComplete);
      }

      @Override
      public void onShowAction(boolean isShow) {
        cameraContext.setActionVisibility(isShow);
      }
    };
    adapter.setOnChangedListener(listener);

    final SensorManager mSensorManager = (SensorManager) cameraContext.getActivity()
        .getSystemService(Context.SENSOR_SERVICE);

    // Besides storing the angle, this rotates the mask image and passes the angle to the adapter,
    // so the overlay follows how the device is held.
    Handler mHandler = new Handler() {
      @Override
      public void handleMessage(Message msg) {
        super.handleMessage(msg);

        switch (msg.what) {
          case 1000:
            //设置旋转之后的图片
            imageMask.setRotation(msg.arg1);
            adapter.setRotation(msg.arg1);
            //设置旋转角度
            rotation = msg.arg1;
            break;
        }
      }
    };


    // This listener is unregistered only in onReleasePlugin, so every instance must be released to
    // stop its sensor updates.
    final SensorEventListener listener1 = new OrientationSensorListener(mHandler);
    Sensor mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
    mSensorManager.registerListener(listener1, mSensor, SensorManager.SENSOR_DELAY_UI);

    return new CameraPlugin.Builder().setMaskView(maskView)
                                     .setOnTakePictureListener(
                                         new CameraPlugin.OnTakePictureListener() {
                                           @Override public void onTakePicture(
                                               CameraContext cameraContext,
                                               CameraPlugin multiPhotoCameraPlugin, Bitmap photo) {


                                             //需要旋转图片
                                             if(rotation == 90 || rotation == 270) {
                                               // Only 90 and 270 rotate the bitmap, by the negative
                                               // angle. A rotation of 0 keeps the frame as
                                               // captured.
                                               Matrix matrix = new Matrix();
                                               matrix.setRotate(-rotation);
                                               photo = Bitmap.createBitmap(photo, 0, 0, photo.getWidth(), photo.getHeight(), matrix, false);
                                             }

                                             // The rotated bitmap goes to the adapter's current
                                             // slot. The strip then scrolls to the selected
                                             // position, unless the adapter reports -1.
                                             adapter.setCurrentPhoto(photo);
                                             int currentPosition = adapter.getSelectedPosition();
                                             if (currentPosition != -1) {
                                               recyclerView.scrollToPosition(currentPosition);
                                             }
                                           }
                                         })
                                     .setOnActionClickListener(
                                         new CameraPlugin.OnActionClickListener() {
                                           @Override public void onActionClick(
                                               CameraContext cameraContext, CameraPlugin cameraPlugin) {
                                             // The flag is set before results are sent, so that
                                             // the later release keeps the files.
                                             clickDone = true;
                                             actionClick(cameraContext,list);
                                           }
                                         })
                                     .setActionViewLayoutRes(R.layout.action_view)
                                     .setMainType(MainType.TYPE_TAKE_PICTURE)
                                     .setDefaultToolsList("flash")
                                     .setPluginType(getPluginName(), "模版拍照")
                                     .setSupportZoom(true)
                                     .setCameraPluginLifecycleListener(
                                         new CameraPlugin.SimpleLifecycle() {
                                           @Override public void onReleasePlugin(
                                               CameraContext cameraContext,
                                               CameraPlugin cameraPlugin) {
                                             // Without the action click, every non-empty photoPath
                                             // in the list is deleted on a new thread, off the
                                             // caller's thread.
                                             if (!clickDone) {
                                               //clickDone为false时，需要删除图片
                                               new Thread(new Runnable() {
                                                 @Override public void run() {
                                                   for (PhotoItem item : list) {
                                                     if (!TextUtils.isEmpty(item.photoPath)) {
                                                       CameraFileUtils.deleteFile(item.photoPath);
                                                     }
                                                   }
                                                 }
                                               }).start();
                                             }

                                             // Pending rotation messages are dropped so the
                                             // handler does not touch the mask or adapter after
                                             // release.
                                             mHandler.removeMessages(1000);
                                             mSensorManager.unregisterListener(listener1);
                                           }

                                           @Override public void onEnterPlugin(
                                               CameraContext cameraContext,
                                               CameraPlugin cameraPlugin) {
                                           }
                                         })
                                     .build();
  }


  /**
   * Builds {success: true, data: {imagePath: {name: path, ...}}, plug: pluginName} from the filled
   * slots. Slots with an empty path are left out. The method is public and non-final, so
   * subclasses may replace it.
   */
  public void actionClick(CameraContext cameraContext,List<PhotoItem> list) {
    Map<String, Object> data = new HashMap<>();
    data.put("success",true);
    Map<String,Object> photoPaths = new HashMap<>();
    for (PhotoItem item : list) {
      if (!TextUtils.isEmpty(item.photoPath)) {
        // Keys are photo names, so two items with the same name keep only the later path.
        photoPaths.put(item.photoName,item.photoPath);
      }
    }
    Map<String,Object> result_data = new HashMap<>();
    result_data.put("imagePath",photoPaths);
    data.put("data",result_data);
    data.put("plug",getPluginName());

    cameraContext.invokeCallback(data,true);
  }

  /**
   * Reads the accelerometer and posts a rotation of 0, 90 or 270 as message 1000 on every event.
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
      float[] values = event.values;
      int orientation = ORIENTATION_UNKNOWN;
      float X = -values[_DATA_X];
      float Y = -values[_DATA_Y];
      float Z = -values[_DATA_Z];
      // The angle is trusted only when the squared horizontal part is at least a quarter of Z
      // squared. A device held flat leaves orientation at -1.
      float magnitude = X * X + Y * Y;
      // Don't trust the angle if the magnitude is small compared to the z value
      if (magnitude * 4 >= Z * Z) {
        float OneEightyOverPi = 57.29577957855f;
        // atan2 returns radians, and the factor converts them to degrees. Holding the device
        // upright gives an angle of 90 and an orientation of 0.
        float angle = (float) Math.atan2(-Y, X) * OneEightyOverPi;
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
      // Orientations from 46 to 134 give 270, and those from 226 to 314 give 90. Everything else,
      // including -1, gives 0. An orientation of 90 therefore turns the mask to 270.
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
