/*
 * Runs the SDK's App Startup initializer and checks that the object it returns is the SDK
 * singleton, bound to the test application and to a handler on the main looper.
 */
package com.velvimex.socialdetection.basecomponents.utils.phoneinfo;

import android.app.Application;
import android.os.Looper;

import androidx.startup.AppInitializer;
import org.robolectric.RuntimeEnvironment;

import com.velvimex.socialdetection.testsupport.SocialTestApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertSame;

/** The SDK's set-up through App Startup leaves the SDK holding the app and a main-thread handler. */
@RunWith(RobolectricTestRunner.class)
@Config(application = SocialTestApplication.class)
public class SocialDetectionInitializerTest {

    @Test
    public void appStartupInitialisesTheSdk() {
        Application app = RuntimeEnvironment.getApplication();
        // initializeComponent runs the initializer and returns what it created, which the
        // assertions compare with the singleton.
        SocialDetectionSdkInit sdk = AppInitializer.getInstance(app).initializeComponent(SocialDetectionInitializer.class);

        assertSame(SocialDetectionSdkInit.getInstance(), sdk);
        assertSame(app, sdk.getContext());
        assertSame(Looper.getMainLooper(), sdk.getHandler().getLooper());
    }
}
