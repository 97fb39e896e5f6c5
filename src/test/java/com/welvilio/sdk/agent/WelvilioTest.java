package com.welvilio.sdk.agent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.welvilio.sdk.devicestate.DeviceStateMonitor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WelvilioTest {

    /**
     * A fresh process: the host's Application (BaseApplication) starts the agent in the other tests, and the
     * agent is kept in a static field that outlives a test in this JVM.
     */
    @Before
    public void noAgentStartedYet() throws Exception {
        java.lang.reflect.Field started = Welvilio.class.getDeclaredField("sStarted");
        started.setAccessible(true);
        started.set(null, null);
    }

    @Test
    public void startRunsTheDeviceStateMonitorWhoseReceiverTracksTheBattery() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Welvilio.withAppID("app-1").start(app);
        Welvilio.withAppID("app-2").start(app);
        Welvilio agent = Welvilio.get();
        assertEquals("app-1", agent.getAppId());

        long deadline = System.currentTimeMillis() + 10000;
        while (agent.getDeviceStateMonitor() == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
        DeviceStateMonitor monitor = agent.getDeviceStateMonitor();
        assertNotNull(monitor);

        app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 30).putExtra("scale", 50));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(60, monitor.getBatteryLevel());
        assertSame(agent, Welvilio.get());
    }
}
