/*
 * Builds the social detection form with ViewComposer from a fixed field configuration parsed by
 * Gson, into a vertical LinearLayout set as the activity's content. The tests read rows by
 * position, so they rely on one row per visible field in config order: title, vin, energyType and
 * color, with the hidden field skipped. Edits and clicks in the rows are checked on the config
 * beans themselves, which the composer is expected to write back into.
 */
package com.velvimex.socialdetection.checks.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.velvimex.socialdetection.checks.bean.SocialDetectionConfigBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.HashMap;

/** The social detection form built from the server's field configuration, and what it writes back. */
@RunWith(RobolectricTestRunner.class)
public class ViewComposerTest {

    /**
     * Five fields: a group title, a required vin with a preset value, a field with isVisible 1, a
     * two-choice dictionary, and a color with beedit 1 and errorIsVisible 1. Here isVisible 0 is
     * the shown case, so four rows are expected.
     */
    private static final String CONFIG = "{\"code\":\"200\",\"data\":{\"fieldConfigList\":["
            + "{\"fieldCode\":\"groupTitle\",\"fieldName\":\"车辆信息\",\"isVisible\":\"0\"},"
            + "{\"fieldCode\":\"vin\",\"fieldName\":\"车架号\",\"must\":1,\"isVisible\":\"0\",\"fieldValue\":\"LSV\"},"
            + "{\"fieldCode\":\"hidden\",\"fieldName\":\"隐藏\",\"isVisible\":\"1\"},"
            + "{\"fieldCode\":\"energyType\",\"fieldName\":\"能源类型\",\"isVisible\":\"0\",\"dictList\":["
            + "{\"fieldDictCode\":\"1\",\"fieldDictName\":\"燃油\"},{\"fieldDictCode\":\"2\",\"fieldDictName\":\"电动\"}]},"
            + "{\"fieldCode\":\"color\",\"fieldName\":\"颜色\",\"isVisible\":\"0\",\"beedit\":1,\"errorIsVisible\":\"1\"}]}}";

    private Activity activity;
    private LinearLayout form;
    private SocialDetectionConfigBean config;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        form = new LinearLayout(activity);
        form.setOrientation(LinearLayout.VERTICAL);
        activity.setContentView(form);
        config = new Gson().fromJson(CONFIG, SocialDetectionConfigBean.class);
    }

    /**
     * Indexes the config list, not the form rows: field(3) is energyType while its row is form
     * child 2.
     */
    private SocialDetectionConfigBean.DataBean.FieldConfigListBean field(int i) {
        return config.getData().getFieldConfigList().get(i);
    }

    /**
     * Depth-first search that checks each child before its subtree and returns the first view of
     * the given type, or null if there is none.
     */
    private static <T extends View> T find(ViewGroup row, Class<T> type) {
        for (int i = 0; i < row.getChildCount(); i++) {
            View child = row.getChildAt(i);
            if (type.isInstance(child)) {
                return type.cast(child);
            }
            if (child instanceof ViewGroup) {
                T inner = find((ViewGroup) child, type);
                if (inner != null) {
                    return inner;
                }
            }
        }
        return null;
    }

    @Test
    public void visibleFieldsBecomeRowsAndWhatIsEnteredIsWrittenBack() {
        ViewComposer composer = new ViewComposer(activity, form, true);
        // true as the third argument leaves vin editable; the later test passes false and expects
        // it disabled.
        composer.updataViews(config, new HashMap<>());

        assertEquals("the hidden field has no row", 4, form.getChildCount());
        assertEquals("车辆信息", ((TextView) ((ViewGroup) form.getChildAt(0)).getChildAt(0)).getText().toString());
        // A required field's label gets a leading *.
        assertEquals("*车架号", ((TextView) ((ViewGroup) form.getChildAt(1)).getChildAt(0)).getText().toString());

        EditText vin = find((ViewGroup) form.getChildAt(1), EditText.class);
        assertEquals("LSV", vin.getText().toString());
        // Setting the text is expected to update the vin bean's field value straight away.
        vin.setText("LSVAM4187C2184847");
        assertEquals("LSVAM4187C2184847", field(1).getFieldValue());

        // The second child of the energyType row holds one choice per dict entry; clicking the
        // second picks code 2 and marks only that entry selected.
        ViewGroup choices = (ViewGroup) ((ViewGroup) form.getChildAt(2)).getChildAt(1);
        choices.getChildAt(1).performClick();
        assertEquals("2", field(3).getFieldValue());
        assertEquals("电动", field(3).getFieldValueDesc());
        assertEquals(1, field(3).getDictList().get(1).selected);
        assertEquals(0, field(3).getDictList().get(0).selected);
    }

    @Test
    public void lockedOrReadOnlyFieldsCannotBeChangedAndErrorsShow() {
        new ViewComposer(activity, form, true).updataViews(config, new HashMap<>());
        ViewGroup colorRow = (ViewGroup) form.getChildAt(3);
        // beedit 1 locks the color field even though the composer was built editable.
        assertFalse("beedit 1 locks the field", find(colorRow, EditText.class).isEnabled());
        // With errorIsVisible 1, the row's last child is the error text built from the field name.
        assertEquals("请填写正确的颜色", ((TextView) colorRow.getChildAt(colorRow.getChildCount() - 1)).getText().toString());

        form.removeAllViews();
        new ViewComposer(activity, form, false).updataViews(config, new HashMap<>());
        assertFalse(find((ViewGroup) form.getChildAt(1), EditText.class).isEnabled());
    }

    @Test
    public void scrollingGoesToTheFirstFieldInError() {
        ViewComposer composer = new ViewComposer(activity, form, true);
        composer.updataViews(config, new HashMap<>());
        // Measures at 1080 wide with free height and lays the form out, so rows get real top
        // positions; without layout every top would be 0.
        form.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        form.layout(0, 0, 1080, form.getMeasuredHeight());

        // scrollUi is expected to return the top of the first row whose code is in the list;
        // energyType is the third row, so its top is above zero, and an unknown code gives 0.
        int top = composer.scrollUi(Collections.singletonList("energyType"));
        assertEquals(form.getChildAt(2).getTop(), top);
        assertTrue(top > 0);
        assertEquals(0, (int) composer.scrollUi(Collections.singletonList("unknown")));
    }
}
