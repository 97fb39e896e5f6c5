/*
 * Feeds each accelerometer reading's force beyond gravity into a counter of strong readings; a
 * quiet gap after enough of them reports a shake's end to the registered listener. The gap is
 * checked only when the next reading arrives, so the report comes on the first reading after the
 * quiet period. start registers for readings and stop unregisters and clears the count.
 */
package com.lanvitor.android.sdk.cuckoo.trigger.shack;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Listens to the accelerometer while started. A shake is at least SHAKE_COUNT readings whose
 * acceleration beyond gravity passes SHAKE_THRESHOLD, each within SHAKE_GAP_MS of the last; when
 * the readings calm for SHAKE_GAP_MS the listener is told the shake stopped.
 */
public class ShakeDetector implements SensorEventListener {

    static final float SHAKE_THRESHOLD = 12f;
    static final int SHAKE_COUNT = 3;
    static final long SHAKE_GAP_MS = 500;

    private SensorManager sensorManager;
    private OnShakeListener listener;
    private int strongCount;
    private long lastStrongTime;

    public void start(Context context) {
        // Stopping first keeps repeated start calls from registering this listener twice.
        stop();
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager == null) {
            return;
        }
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensor != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    public void stop() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
            sensorManager = null;
        }
        strongCount = 0;
    }

    public void registerShakeListener(OnShakeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Values 0 to 2 are the x, y and z accelerations in m/s².
        onAcceleration(event.values[0], event.values[1], event.values[2], System.currentTimeMillis());
    }

    /**
     * Takes the time as a parameter, so readings can be fed with chosen times.
     */
    void onAcceleration(float x, float y, float z, long now) {
        // At rest the magnitude is about 9.81, so force is near 0; since the magnitude is never
        // negative, force only passes 12 when the magnitude exceeds about 21.8.
        double force = Math.sqrt(x * x + y * y + z * z) - SensorManager.GRAVITY_EARTH;
        // Strong readings at 0, 200 and 400 ms give a count of 3; a reading at 950 ms is more than
        // 500 ms later, so the shake is reported and the count cleared.
        if (strongCount > 0 && now - lastStrongTime > SHAKE_GAP_MS) {
            // Fewer than SHAKE_COUNT strong readings before the gap are dropped silently.
            boolean wasShake = strongCount >= SHAKE_COUNT;
            strongCount = 0;
            if (wasShake && listener != null) {
                listener.onShakeStop();
            }
        }
        // The current reading is counted after the gap check, so it can start a new shake.
        if (Math.abs(force) > SHAKE_THRESHOLD) {
            strongCount++;
            lastStrongTime = now;
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
