/*
 * Tests the copyDialog route and the multi-picture share flow that opens the same dialog. The
 * first test calls the route directly with two tabs and checks that the edited text and the chosen
 * tab id come back through the router callback under "result". The second starts a MultiPicServer
 * with one car and opens the car's picture screen through the nativeSharePhotoList route. It
 * shares, edits the customized tab and waits until the server holds that text. It then closes the
 * screen, shares again and expects the text restored. shareCar keeps the picture screen's
 * controller in screen, which the second test uses to cancel and destroy it.
 */
package com.lanvitor.lib.maket.copydialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.EditText;

import com.lanvitor.android.router.core.Callback;
import com.lanvitor.android.router.core.IntellijCall;
import com.lanvitor.android.router.core.RouteIntent;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.fengche.lib.multipic.MultiPicTestHost;
import com.lanvitor.fengche.lib.multipic.activity.SelectPicActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import multipicserver.MultiPicServer;

/**
 * The copyDialog route: the share text to copy, picked among tabs and edited, is handed back. The multi-picture
 * share's dialog shows the customized text kept for a car when it opens again.
 */
@RunWith(RobolectricTestRunner.class)
public class CopyDialogRouteTest {
    /**
     * Set by each shareCar call to the latest picture screen's controller.
     */
    private ActivityController<SelectPicActivity> screen;
    /**
     * Must be set up with the server's url before any route of the picture screen runs.
     */
    private final MultiPicTestHost host = new MultiPicTestHost();

    @Test
    public void theEditedTextOfTheChosenTabIsSharedAsCopied() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Map<String, Object> params = new HashMap<>();
        // the customized tab ("8") shows its tip, which closing the dialog takes off
        params.put("ContentInfo", "[{\"id\":\"1\",\"title\":\"简洁\",\"content\":\"好车一辆\"},{\"id\":\"8\",\"title\":\"自定义\",\"content\":\"好车一辆，车况极佳\"}]");
        params.put("shareUrl", "http://127.0.0.1/car/1");
        final Map<String, Object> result = new HashMap<>();
        // The callback copies the router's answer into result; idleMainLooper then lets the dialog
        // show.
        Router.parse(RouteIntent.createWithParams("copyDialog", "show", params)).call(activity, new Callback() {
            @Override
            public void onResult(Map<String, Object> map) {
                result.putAll(map);
            }
        });
        ShadowLooper.idleMainLooper();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof CopyDialog && dialog.isShowing());
        EditText input = dialog.findViewById(R.id.edit_input);
        assertEquals("好车一辆", input.getText().toString());
        input.setText("好车一辆，欢迎来看");
        // Copying closes the dialog and hands back a ShareResult with the edited text and tab id
        // "1", the tab that was showing.
        dialog.findViewById(R.id.btn_copy).performClick();

        assertFalse(dialog.isShowing());
        BaseShareDialog.ShareResult shared = (BaseShareDialog.ShareResult) result.get("result");
        assertEquals("好车一辆，欢迎来看", shared.getContent());
        assertEquals("1", shared.getTabId());
    }

    @Test
    public void theCustomizedTextCopiedForACarIsShownWhenItsDialogOpensAgain() throws Exception {
        MultiPicServer server = new MultiPicServer(0).start();
        // One car with one picture and two texts: tab "1" and the customized tab "8".
        MultiPicServer.Car car = server.addCar("c1", "奥迪 A4L").picture(server.putFile("1.jpg", "p".getBytes()), null)
                .copy("1", "简洁", "好车一辆").copy("8", "自定义", "店里的文案");
        car.shareUrl = server.url() + "car/c1";
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        host.setUp(server.url());
        host.bindDownloadService(); // the share downloads the pictures

        Dialog dialog = shareCar();
        ((ViewGroup) ((ViewGroup) dialog.findViewById(R.id.tab_switch_view)).getChildAt(0)).getChildAt(1).performClick(); // 自定义
        // After the customized tab is picked, the input gets a prefix. The car-link row then adds
        // the car's share url, and a suffix is appended, giving prefix + shareUrl + suffix.
        EditText input = dialog.findViewById(R.id.edit_input);
        input.setText("本店推荐 ");
        dialog.findViewById(R.id.ll_car_link).performClick();
        input.append(" 欢迎来看");
        dialog.findViewById(R.id.btn_copy).performClick();
        // At most 100 settle rounds until the server reports a customized text for c1. If it never
        // does, the loop just ends and the final assertion fails.
        for (int i = 0; i < 100 && server.customizedCopy("c1") == null; i++) {
            host.settle();
        }
        screen.get().findViewById(com.lanvitor.fengche.lib.multipic.R.id.multipic_nine_photo_action_bar_cancel_iv).performClick();
        // Once the screen is destroyed, the second share has to load the customized text again
        // rather than reuse the screen's state.
        screen.close(); // the finished screen destroyed, as the system does: it forgets the car

        EditText again = shareCar().findViewById(R.id.edit_input);
        assertEquals("本店推荐 " + car.shareUrl + " 欢迎来看", again.getText().toString());
        // Reached only when every assertion passes; a failure leaves the server running.
        server.stop();
    }

    /** The car's picture screen opened from its route, and its 分享 tapped: the copy dialog. */
    private Dialog shareCar() throws Exception {
        // Opens the picture screen through its route from a plain Activity, builds
        // SelectPicActivity from the intent that was started, and settles so the car loads.
        // Tapping confirm then starts the share; after a second settle the copy dialog is the
        // latest dialog.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        IntellijCall.create("nativeSharePhotoList", "open").put("carIds", Collections.singletonList("c1")).call(caller);
        screen = Robolectric.buildActivity(SelectPicActivity.class, shadowOf(caller).getNextStartedActivity()).setup();
        host.settle();
        screen.get().findViewById(com.lanvitor.fengche.lib.multipic.R.id.multipic_nine_photo_action_bar_confirm).performClick();
        host.settle();
        return ShadowDialog.getLatestDialog();
    }
}
