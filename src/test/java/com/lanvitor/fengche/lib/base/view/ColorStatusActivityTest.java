/*
 * Opens the colour or stock status picker against the local mock server and checks which
 * dictionary type it requests, which row carries the caller's code, and what it returns. open
 * queues one dictionary response, starts the screen with an entry type and the caller's dict_code,
 * and waits until all three rows are bound. Tapping a plain row finishes with its code and name.
 * The "other colour" row instead opens a text field, and the submit button returns the typed name.
 */
package com.lanvitor.fengche.lib.base.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvitor.fengche.lib.base.LocalServerScreenTest;
import com.lanvitor.fengche.lib.base.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class ColorStatusActivityTest extends LocalServerScreenTest {

    /**
     * Three colours. The last, code 16 with an empty colour value, is the one that asks the user
     * for a name.
     */
    private static final String COLORS = "{\"success\":true,\"code\":\"0\",\"data\":["
            + "{\"code\":\"1\",\"name\":\"黑色\",\"extValues\":{\"color_value\":\"#000000\"}},"
            + "{\"code\":\"2\",\"name\":\"白色\",\"extValues\":{\"color_value\":\"#FFFFFF\"}},"
            + "{\"code\":\"16\",\"name\":\"其他颜色\",\"extValues\":{\"color_value\":\"\"}}]}";
    private static final String STATUSES = "{\"success\":true,\"code\":\"0\",\"data\":["
            + "{\"code\":\"1\",\"name\":\"在售\"},{\"code\":\"2\",\"name\":\"已定\"},{\"code\":\"3\",\"name\":\"已售\"}]}";

    /**
     * The response is queued before the activity is built, so the screen's first request gets it.
     * The wait requires three items and a bound view holder at position 2, so tests can click any
     * row straight away.
     */
    private ActivityController<ColorStatusActivity> open(String type, String body, String code) throws Exception {
        server.enqueue(new MockResponse().setBody(body));
        Intent intent = new Intent().putExtra("activity_enter_type", type).putExtra("dict_code", code);
        final ActivityController<ColorStatusActivity> controller = Robolectric.buildActivity(ColorStatusActivity.class, intent).setup();
        final RecyclerView list = controller.get().findViewById(R.id.base_rv_color_status);
        waitFor(() -> list.getAdapter().getItemCount() == 3 && list.findViewHolderForAdapterPosition(2) != null);
        return controller;
    }

    @Test
    public void bodyColourLoadsFromTheErpHostAndReturnsThePickedColour() throws Exception {
        ActivityController<ColorStatusActivity> controller = open(ColorStatusActivity.ENTER_TYPE_COLOR, COLORS, "2");
        // Takes the screen's request off the mock server to check the path and type parameter it
        // used.
        RecordedRequest request = server.takeRequest();
        assertEquals("/dict/list?type=carColor", request.getPath());
        ColorStatusActivity activity = controller.get();
        RecyclerView list = activity.findViewById(R.id.base_rv_color_status);
        // the caller's colour is marked
        assertEquals(View.VISIBLE, list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.base_select).getVisibility());

        // A plain colour returns at once with its code and name, and the typed text is empty.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();

        ShadowActivity shadow = shadowOf(activity);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals("1", shadow.getResultIntent().getStringExtra("dict_code"));
        assertEquals("黑色", shadow.getResultIntent().getStringExtra("dict_name"));
        assertEquals("", shadow.getResultIntent().getStringExtra("user_input_text"));
        controller.pause().stop().destroy();
    }

    @Test
    public void otherColourAsksForTheNameAndReturnsIt() throws Exception {
        ActivityController<ColorStatusActivity> controller = open(ColorStatusActivity.ENTER_TYPE_COLOR, COLORS, "1");
        ColorStatusActivity activity = controller.get();
        RecyclerView list = activity.findViewById(R.id.base_rv_color_status);
        View note = activity.findViewById(R.id.base_fl_note);
        // The note field stays hidden until the other-colour row is chosen.
        assertEquals(View.GONE, note.getVisibility());

        // code 16 is the user's own colour: the input opens instead of returning
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertFalse(activity.isFinishing());
        assertEquals(View.VISIBLE, note.getVisibility());
        ((EditText) activity.findViewById(R.id.base_et_note)).setText(" 香槟金 ");
        // The typed " 香槟金 " comes back trimmed. The returned name is "其他", not the row's own name
        // "其他颜色".
        activity.mTitleSubmit.performClick();

        ShadowActivity shadow = shadowOf(activity);
        assertEquals("16", shadow.getResultIntent().getStringExtra("dict_code"));
        assertEquals("其他", shadow.getResultIntent().getStringExtra("dict_name"));
        assertEquals("香槟金", shadow.getResultIntent().getStringExtra("user_input_text"));
        controller.pause().stop().destroy();
    }

    @Test
    public void stockStatusRowsShowTheirNamesAndTheCallersStatus() throws Exception {
        ActivityController<ColorStatusActivity> controller = open(ColorStatusActivity.ENTER_TYPE_USER_DEFINE_STATUS, STATUSES, "2");
        // The status entry type asks for user_car_status instead of carColor.
        assertEquals("/dict/list?type=user_car_status", server.takeRequest().getPath());
        RecyclerView list = controller.get().findViewById(R.id.base_rv_color_status);
        View row = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("已定", ((TextView) row.findViewById(R.id.base_content)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.base_select).getVisibility());
        // Only the row matching the caller's code "2" shows its tick. Row 0 has it hidden.
        assertEquals(View.GONE, list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.base_select).getVisibility());
        controller.pause().stop().destroy();
    }
}
