/*
 * Builds EcuWebActivity with the permissions either withheld or granted. When they are withheld,
 * it follows the request through PermissionsActivity by hand, feeding that screen's result back
 * with receiveResult. Granting all of BaseActivity.PERMISSIONS before setup skips the request
 * entirely. The layout test compares the window positions of the toolbar and the content frame
 * with the height calculheight returns.
 */
package com.velvimex.socialdetection.basecomponents.baseactivitys;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.velvimex.socialdetection.R;

import com.velvimex.socialdetection.basecomponents.utils.permission.PermissionsActivity;
import com.velvimex.socialdetection.testsupport.SocialTestApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Every inspection screen (BaseActivity) asks for the camera, storage, location and microphone
 * permissions through PermissionsActivity, and closes when they are refused. Its frame keeps the
 * screen's content below the toolbar, which stands below the status bar.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SocialTestApplication.class)
public class BaseActivityPermissionsTest {

    /**
     * Builds the launch intent that all three tests share.
     */
    private static Intent ecuPage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EcuWebActivity.class);
        intent.putExtra("ecu_url", "https://ecu.example/data");
        intent.putExtra("web_title", "ECU");
        return intent;
    }

    @Test
    public void refusedPermissionsCloseTheScreen() {
        EcuWebActivity page = Robolectric.buildActivity(EcuWebActivity.class, ecuPage()).setup().get();
        // With nothing granted, setup starts the permission screen instead. Its intent is reused
        // below, both to build that screen and to route its result back.
        Intent asked = shadowOf(page).getNextStartedActivity();
        assertEquals(PermissionsActivity.class.getName(), asked.getComponent().getClassName());

        // the permission screen asks the system and answers "refused"
        ActivityController<PermissionsActivity> permissions = Robolectric.buildActivity(PermissionsActivity.class, asked).setup();
        // -1 is the platform's PERMISSION_DENIED, so every permission is reported as refused.
        permissions.get().onRequestPermissionsResult(0, BaseActivity.PERMISSIONS,
                new int[]{-1, -1, -1, -1, -1, -1, -1});
        assertTrue(permissions.get().isFinishing());
        assertEquals(PermissionsActivity.PERMISSIONS_DENIED, shadowOf(permissions.get()).getResultCode());

        // The shadow does not pass results between activities on its own, so the denial is handed
        // to the page directly. Idling then lets the page show its toast and finish.
        shadowOf(page).receiveResult(asked, PermissionsActivity.PERMISSIONS_DENIED, null);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("缺少相关权限", ShadowToast.getTextOfLatestToast());
        assertTrue(page.isFinishing());
    }

    @Test
    public void grantedPermissionsKeepTheScreen() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(BaseActivity.PERMISSIONS);
        EcuWebActivity page = Robolectric.buildActivity(EcuWebActivity.class, ecuPage()).setup().get();
        // No started activity means the page never asked for permissions.
        assertNull(shadowOf(page).getNextStartedActivity());
        assertFalse(page.isFinishing());
    }

    @Test
    public void theContentStandsBelowTheToolbar() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(BaseActivity.PERMISSIONS);
        EcuWebActivity page = Robolectric.buildActivity(EcuWebActivity.class, ecuPage()).setup().get();
        View toolbar = page.findViewById(R.id.toolbar);
        View content = page.findViewById(R.id.content_normal);
        int[] toolbarAt = new int[2];
        int[] contentAt = new int[2];
        toolbar.getLocationInWindow(toolbarAt);
        content.getLocationInWindow(contentAt);
        // The toolbar's top sits exactly at calculheight, and the content must begin at or below
        // the toolbar's bottom edge.
        assertEquals(page.calculheight(), toolbarAt[1]);
        assertTrue(page.calculheight() > 0);
        assertTrue(contentAt[1] >= toolbarAt[1] + toolbar.getHeight());
    }
}
