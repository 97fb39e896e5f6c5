/*
 * Watches the accelerometer and asks for a camera focus once the device has held still. The
 * constructor registers the listener at once, so readings start as soon as the object exists.
 * onSensorChanged compares each reading with the previous one, tracks the time of the last
 * movement, and calls the focus listener once per still period. The caller sets the listener, can
 * clear the focus flag with setCameraFocusStatus to allow another callback, and calls onSensorStop
 * to unregister.
 */
package com.velvimex.socialdetection.checks.camera;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.velvimex.core.base.utils.CypAppUtils;
import com.velvimex.socialdetection.basecomponents.utils.LogComUtil;

import java.util.Calendar;

/**
 * @description: 加速度传感器，设备静止时触发对焦
 */
public class SensorControl implements SensorEventListener {
    private static final String TAG = SensorControl.class.getSimpleName();
    private SensorManager mSensorManager;
    private Sensor mSensor;
    private Calendar mCalendar;
    private int posX = 0;
    private int posY = 0;
    private int posZ = 9;
    /**
     * Time of the last reading counted as movement; starting at zero lets an early still reading
     * pass the 200 ms wait.
     */
    private long lastTimeStamp = 0L;
    private boolean isCameraFocusStatus = false;
    private ICameraFocusListener iCameraFocusListener;

    /**
     * 加速度传感器  监听器构造方法
     */
    public SensorControl() {

        mSensorManager = (SensorManager) CypAppUtils.getContext().getSystemService(Context.SENSOR_SERVICE);
        if (mSensorManager == null) {
            LogComUtil.d(TAG, "device does not support SensorManager");
        } else {
            mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            //注册监听
            mSensorManager.registerListener(SensorControl.this, mSensor,
                    SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {

        Sensor sensor = event.sensor;
        if (sensor == null)
            return;

        int sensorType = sensor.getType();
        //values[0]:X轴，values[1]：Y轴，values[2]：Z轴
        float[] values = event.values;
        if (sensorType == Sensor.TYPE_ACCELEROMETER) {
            int X = (int) values[0];
            int Y = (int) values[1];
            int Z = (int) values[2];
            mCalendar = Calendar.getInstance();
            long stamp = mCalendar.getTimeInMillis();
            int second = mCalendar.get(Calendar.SECOND);
            // Movement is the sum of whole-unit changes per axis. Going from (0, 0, 9) to (1, 0,
            // 8) gives 1 + 0 + 1 = 2, which counts as still, while (2, 1, 9) gives 3, which counts
            // as movement.
            int px = Math.abs(posX - X);
            int py = Math.abs(posY - Y);
            int pz = Math.abs(posZ - Z);
            int value = px + py + pz;
            if (Math.abs(value) > 2.0F) {
                lastTimeStamp = stamp;
                isCameraFocusStatus = false;
            } else {
                // Fires only after more than 200 ms without movement, and only if no callback has
                // fired since then, so a device lying still triggers one focus, not one per
                // reading.
                if (stamp - lastTimeStamp > 200 && !isCameraFocusStatus) {
                    isCameraFocusStatus = true;
                    if (iCameraFocusListener != null) {
                        iCameraFocusListener.onCameraFocus();
                    }
                }
            }
            // Updated on every event, so change is measured between consecutive readings.
            posX = X;
            posY = Y;
            posZ = Z;
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /**
     * 结束传感器监听
     */
    public void onSensorStop() {
        // Nulling the manager turns a second call into a no-op.
        if (mSensorManager != null) {
            mSensorManager.unregisterListener(this);
            mSensorManager = null;
        }
    }

    public void setCameraFocusListener(ICameraFocusListener iCameraFocusListener) {
        this.iCameraFocusListener = iCameraFocusListener;
    }

    public void setCameraFocusStatus(boolean isCameraFocusStatus) {
        this.isCameraFocusStatus = isCameraFocusStatus;
    }

    public interface ICameraFocusListener {
        void onCameraFocus();
    }
}
