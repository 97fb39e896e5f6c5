/*
 * Drives the widget routes through Router with a Robolectric activity and checks what they show
 * and what they answer. The routes covered are toast, alert, device data, the wheel and date
 * pickers, the wrapped su date picker and the step-by-step guide view. call resets the shared
 * result map and the answer count, then idles the main looper so work the route posts has run. The
 * dialog tests then find the latest dialog, press its buttons and read the answer the callback
 * gathered.
 */
package com.lanvitor.android.sdk.widget.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;

import com.lanvitor.android.router.core.Callback;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.widget.R;
import com.lanvitor.android.sdk.widget.dialog.widget.picker.SCDatePicker;
import com.lanvitor.android.sdk.widget.dialog.widget.picker.SCOptionPicker;
import com.lanvitor.android.sdk.widget.dialog.widget.picker.impl.SCWheelPicker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.Map;

/** The wireless* and picker routes that the H5 and RN pages call. */
@RunWith(RobolectricTestRunner.class)
public class WidgetRoutesTest {
    private Activity activity;
    /**
     * Merged answer maps from the latest call; answers counts how many times the callback ran,
     * which tells a missing answer from an empty one.
     */
    private final Map<String, Object> result = new HashMap<>();
    private int answers;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private void call(String protocol) {
        result.clear();
        answers = 0;
        Router.parse(protocol).call(activity, new Callback() {
            @Override
            public void onResult(Map<String, Object> map) {
                answers++;
                result.putAll(map);
            }
        });
        // Runs the tasks already posted to the main looper, so dialogs are shown before the test
        // looks for them.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void toastCallsBackOnlyOnceItIsOver() {
        // A 1500 ms toast does not answer at once; moving the looper 2000 ms ahead, past its end,
        // brings the Toast Finish answer.
        call("fch5://open/wirelessToast?text=ok&duration=1500");
        assertEquals(0, answers);
        ShadowLooper.idleMainLooper(2000, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals("Toast Finish", result.get("action"));
    }

    @Test
    public void oneButtonAlertReportsIndexZero() {
        // With a single button the alert shows only the center button and hides the left one;
        // pressing it answers index 0 and dismisses the dialog.
        call("fch5://open/wirelessAlert?title=T&text=C&buttonArr[]=OK");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.widget_dialog_center).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.widget_dialog_left).getVisibility());
        dialog.findViewById(R.id.widget_dialog_center).performClick();
        assertEquals(0, result.get("action"));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void deviceDataNamesTheSystem() {
        call("fch5://open/wirelessDeviceData");
        assertEquals("Android OS", result.get("systemName"));
        assertEquals(android.os.Build.VERSION.RELEASE, result.get("systemVersion"));
    }

    @Test
    public void wheelPickerReportsThePickedOptionAndRefusesBadData() {
        // The data holds two options with codes 1 and 2. default=2 selects the second option, so
        // the wheel starts at position 1, and confirming answers code "2" as a string together
        // with name B.
        call("rn://open/rnOpenWheelPicker?data=%5B%7B%22code%22%3A1%2C%22name%22%3A%22A%22%7D%2C%7B%22code%22%3A2%2C%22name%22%3A%22B%22%7D%5D&default=2&rightText=OK");
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker instanceof SCOptionPicker);
        assertEquals("OK", ((TextView) picker.findViewById(R.id.fcprompt_option_picker_tv_confirm)).getText().toString());
        SCWheelPicker wheel = picker.findViewById(R.id.widget_option_picker_wheel);
        assertEquals("the default option is preselected", 1, wheel.getCurrentItemPosition());
        picker.findViewById(R.id.fcprompt_option_picker_tv_confirm).performClick();
        assertEquals("2", result.get("code"));
        assertEquals("B", result.get("name"));

        // Data that does not parse as an option list is refused with the route's error text, and
        // no picker answer comes back.
        call("rn://open/rnOpenWheelPicker?data=nonsense");
        assertEquals("数据源错误", result.get("error"));
    }

    @Test
    public void datePickerReportsTheDateInItsFormatOrAnOutOfRangeFailure() {
        call("fch5://open/datePicker?format=yyyy-MM-dd&value=2020-03-05&minDate=2020-01-01&maxDate=2020-12-31");
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker instanceof SCDatePicker);
        picker.findViewById(R.id.widget_date_picker_tv_confirm).performClick();
        assertEquals("2020-03-05", result.get("date"));

        call("fch5://open/datePicker?format=yyyy-MM-dd&value=2020-03-05&minDate=2020-01-01&maxDate=2020-12-31");
        picker = ShadowDialog.getLatestDialog();
        ((DatePicker) picker.findViewById(R.id.widget_date_picker_date)).updateDate(2021, 0, 2);
        picker.findViewById(R.id.widget_date_picker_tv_confirm).performClick();
        assertNull(result.get("date"));
        assertEquals("请输入指定范围内的日期", result.get("error"));
    }

    @Test
    public void aMinuteScrolledBeforeTheRangesStartIsPulledBackIntoIt() {
        // The minimum is 08:30 on the same day as the value.
        call("fch5://open/datePicker?format=yyyy-MM-dd%20HH:mm&value=2020-03-05%2008:30&minDate=2020-03-05%2008:30&maxDate=2020-12-31%2000:00");
        Dialog picker = ShadowDialog.getLatestDialog();
        // Sets the minute to 10 with notification turned on, as a user's scroll would, giving
        // 08:10, which is earlier than the minimum, so the picker pulls it back and confirming
        // answers 08:30.
        org.robolectric.util.ReflectionHelpers.callInstanceMethod(android.widget.NumberPicker.class,
                picker.findViewById(R.id.widget_date_picker_minute), "setValueInternal",
                org.robolectric.util.ReflectionHelpers.ClassParameter.from(int.class, 10),
                org.robolectric.util.ReflectionHelpers.ClassParameter.from(boolean.class, true));
        picker.findViewById(R.id.widget_date_picker_tv_confirm).performClick();
        assertEquals("2020-03-05 08:30", result.get("date"));
    }

    @Test
    public void suDatePickerWrapsTheAnswer() {
        // The su_ variant wraps the same date answer in a map under data, next to code 200.
        call("morty://open/su_datePicker?format=yyyy-MM-dd%20HH:mm&value=2020-03-05%2008:30");
        ShadowDialog.getLatestDialog().findViewById(R.id.widget_date_picker_tv_confirm).performClick();
        assertEquals(200, result.get("code"));
        assertEquals("2020-03-05 08:30", ((Map<?, ?>) result.get("data")).get("date"));
    }

    @Test
    public void guideViewShowsTheGuidesInTurnAndCallsBackAfterTheLast() {
        String configs = "[{\"topX\":10,\"topY\":20,\"width\":100,\"height\":40,\"focusType\":\"rect\",\"title\":\"One\",\"buttonText\":\"Next\"},"
                + "{\"topX\":10,\"topY\":80,\"width\":40,\"height\":40,\"focusType\":\"circle\",\"title\":\"Two\"}]";
        // Passes the configs as a params map instead of a query string, under the key guideConigs
        // as spelled. The first guide has a Next button text and the second has none.
        Router.parse(com.lanvitor.android.router.core.RouteIntent.createWithParams("guideView", "open",
                java.util.Collections.<String, Object>singletonMap("guideConigs", configs))).call(activity, new Callback() {
            @Override
            public void onResult(Map<String, Object> map) {
                answers++;
            }
        });
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        TextView button = decor.findViewById(R.id.widget_guide_button);
        assertEquals("Next", button.getText().toString());
        assertEquals("One", ((TextView) decor.findViewById(R.id.widget_guide_title)).getText().toString());
        // Moving to the second guide does not call back; only pressing the button on the last
        // guide calls back once and removes the guide view from the decor view.
        button.performClick();
        assertEquals(0, answers);
        assertEquals("Two", ((TextView) decor.findViewById(R.id.widget_guide_title)).getText().toString());
        decor.findViewById(R.id.widget_guide_button).performClick();
        assertEquals(1, answers);
        assertNull(decor.findViewById(R.id.widget_guide_button));
    }
}
