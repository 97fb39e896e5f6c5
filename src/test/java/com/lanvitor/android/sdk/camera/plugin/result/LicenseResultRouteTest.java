/*
 * Exercises two licence result routes the way the camera calls them. route installs an image
 * loader that records the path it is asked to load, builds a host activity and sends the "open"
 * action with success, data and plug params. It returns the activity the host was asked to start.
 * Each test builds that activity from the intent, checks what is shown, clicks tv_go_rec_next and
 * reads the map the route's callback stored in answer.
 */
package com.lanvitor.android.sdk.camera.plugin.result;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.lanvitor.android.router.core.Callback;
import com.lanvitor.android.router.core.RouteIntent;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.media.SCPicker;
import com.lanvitor.android.sdk.media.core.listener.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

/**
 * The licence plugins' result protocols, called as the camera calls them with the recognize
 * answer: the fields are shown for correction and go back to the caller.
 */
@RunWith(RobolectricTestRunner.class)
public class LicenseResultRouteTest {

    /**
     * Holds the last callback result. It is a one-element array so the anonymous callback can
     * write to it.
     */
    private final Map<String, Object>[] answer = new Map[1];
    /**
     * The activity the route starts screens from. It is rebuilt on every call to route.
     */
    private Activity host;
    /**
     * The last path given to the installed image loader, used to check which picture the result
     * screen loads.
     */
    private String loaded;

    /**
     * Sends the module's "open" action with success, data and the module name under "plug". It
     * returns the next activity the host started, or null if none was started; in that case the
     * caller's getComponent throws.
     */
    private Intent route(String module, boolean success, Map<String, Object> data) {
        // the app hands the picker its image loader at start-up
        SCPicker.with().imageLoader(new ImageLoader() {
            @Override
            public void loadImage(Context context, ImageView view, String path, int errorResId, String token) {
                loaded = path;
            }
        });
        host = Robolectric.buildActivity(Activity.class).setup().get();
        Map<String, Object> params = new HashMap<>();
        params.put("success", success);
        params.put("data", data);
        params.put("plug", module);
        // The host is passed so the route can start its screen from it. The callback fires only
        // when that screen answers, which here is after the click.
        Router.parse(RouteIntent.createWithParams(module, "open", params)).call(host, new Callback() {
            @Override
            public void onResult(Map<String, Object> result) {
                answer[0] = result;
            }
        });
        return shadowOf(host).getNextStartedActivity();
    }

    @Test
    public void theCorrectedDriverLicenceGoesBack() {
        Map<String, Object> data = new HashMap<>();
        data.put("imageUrl", "http://127.0.0.1:1/files/a.jpg");
        data.put("drivingLicenseName", "Zhang San");
        data.put("drivingLicenseId", "110101199001011234");
        // kiriDriverLicenseResult is expected to open DriverLicenseResultActivity, with the
        // recognized name prefilled and the image URL handed to the loader.
        Intent intent = route("kiriDriverLicenseResult", true, data);
        assertEquals(DriverLicenseResultActivity.class.getName(), intent.getComponent().getClassName());
        DriverLicenseResultActivity activity = Robolectric.buildActivity(DriverLicenseResultActivity.class, intent).setup().get();
        EditText name = activity.findViewById(com.lanvitor.android.sdk.camera.plugin.result.R.id.et_name);
        assertEquals("Zhang San", name.getText().toString());
        assertEquals("http://127.0.0.1:1/files/a.jpg", loaded);

        // Only the name is edited. The answer must carry the edited name and the id unchanged.
        name.setText("Li Si");
        activity.findViewById(com.lanvitor.android.sdk.camera.plugin.result.R.id.tv_go_rec_next).performClick();

        Map<String, Object> back = (Map<String, Object>) answer[0].get("data");
        assertEquals("Li Si", back.get("drivingLicenseName"));
        assertEquals("110101199001011234", back.get("drivingLicenseId"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aFailedDrivingLicenceRecognitionHidesTheFieldsAndStillAnswers() {
        Map<String, Object> data = new HashMap<>();
        data.put("imageUrl", "http://127.0.0.1:1/files/b.jpg");
        // kiriDrivingLicenseResult with success false is expected to open
        // DrivingLicenseResultActivity.
        Intent intent = route("kiriDrivingLicenseResult", false, data);
        assertEquals(DrivingLicenseResultActivity.class.getName(), intent.getComponent().getClassName());
        DrivingLicenseResultActivity activity = Robolectric.buildActivity(DrivingLicenseResultActivity.class, intent).setup().get();

        // On a failed recognition the success fields are hidden. The click must still answer, with
        // success false and the image URL.
        assertEquals(View.GONE, activity.findViewById(com.lanvitor.android.sdk.camera.plugin.result.R.id.ll_recognize_result_success).getVisibility());
        activity.findViewById(com.lanvitor.android.sdk.camera.plugin.result.R.id.tv_go_rec_next).performClick();

        assertEquals(Boolean.FALSE, answer[0].get("success"));
        assertEquals("http://127.0.0.1:1/files/b.jpg", ((Map<String, Object>) answer[0].get("data")).get("imageUrl"));
    }
}
