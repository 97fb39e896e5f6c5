/*
 * Binds the recognition service in-process and hands it a path that does not exist. The results
 * callback must never run, and the failure must surface as a toast that gives the read error with
 * code 1.
 */
package com.velvimex.socialdetection.checks.utils;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;

import com.velvimex.socialdetection.testsupport.MainLooper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import kernal.idcard.android.RecogService;

/** The licence picture's recognition: a failed one tells the user why. */
@RunWith(RobolectricTestRunner.class)
public class RecogServiceUtilsTest {

    @Test
    public void aPictureThatCannotBeReadShowsTheReason() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        RecogService service = Robolectric.setupService(RecogService.class);
        // Registers the real service's binder for its component. The utility's bindService call
        // then connects to the service set up above.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, RecogService.class), service.onBind(null));

        RecogServiceUtils.getInstance().startRecog(app, "/nowhere/licence.jpg", results -> fail());
        // Binding and recognition finish asynchronously, so the main looper is idled until that
        // exact toast text is the latest one.
        assertTrue(MainLooper.idleUntil(() -> "图片文件读取失败，错误码：1".equals(ShadowToast.getTextOfLatestToast())));
    }
}
