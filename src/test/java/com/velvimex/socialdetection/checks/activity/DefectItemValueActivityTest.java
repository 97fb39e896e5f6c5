/*
 * Robolectric tests that open the defect item value screen through its route and listen for what
 * it posts on the event bus. Each test instance registers on RxBus2 in setUp and collects every
 * defect event in a list, which the tests read after confirm is pressed. open builds the extras,
 * routes from a plain host activity, replays the recorded intent into the real screen and lays out
 * the value list so its rows exist. row and tap then reach and touch those rows, and tearDown
 * destroys every screen still alive before the instance leaves the bus.
 */
package com.velvimex.socialdetection.checks.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.core.base.rxbus2.annotation.Subscribe;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity;
import com.velvimex.socialdetection.checks.bean.CloudAddDefectDataBean;
import com.velvimex.socialdetection.checks.event.RxBusDefectEvent;
import com.velvimex.socialdetection.testsupport.SocialTestApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The values of one defect item, opened by its route "/cloudcheck/add_defect_item_value" with the
 * extras the defect item list gives (area, item name, catalogue, the photo's defects): it lists
 * the item's values, and confirm hands the chosen ones back as defect event 50001 and closes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SocialTestApplication.class)
public class DefectItemValueActivityTest {
    /**
     * Catalogue for photo area A1 with a single item C2 holding two values, V2 at adapter position
     * 0 and V3 at position 1; the tests' row indexes and expected texts follow this order.
     */
    private static final String CATALOGUE = "{\"appearance\":[{\"photoAreaCode\":\"A1\",\"defectItemInfos\":["
            + "{\"checkItemCode\":\"C2\",\"checkItemName\":\"凹陷\",\"dValueList\":[{\"dValueCode\":\"V2\",\"confValue\":\"小\"},"
            + "{\"dValueCode\":\"V3\",\"confValue\":\"大\"}]}]}]}";
    /**
     * Filled only by onDefect. JUnit builds a new instance for each test, so the list starts empty
     * and its size counts only events posted during that test.
     */
    private final List<RxBusDefectEvent> events = new ArrayList<>();
    /** Screens opened here, closed after each test so that none stays on the event bus. */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    /**
     * Found by RxBus2 through the annotation once setUp registers this instance; each posted
     * RxBusDefectEvent is appended in arrival order.
     */
    @Subscribe
    public void onDefect(RxBusDefectEvent event) {
        events.add(event);
    }

    @Before
    public void setUp() {
        // Grants every permission in BaseActivity.PERMISSIONS to the application before any screen
        // is built.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(BaseActivity.PERMISSIONS);
        RxBus2.get().register(this);
    }

    @After
    public void tearDown() {
        // Screens already destroyed are skipped and the rest go through pause, stop and destroy in
        // that order; this instance unregisters only after that loop.
        for (ActivityController<?> screen : screens) {
            if (!screen.get().isDestroyed()) {
                screen.pause().stop().destroy();
            }
        }
        RxBus2.get().unregister(this);
    }

    /**
     * defectsOfThePhoto is the JSON of the photo's existing defects, parsed into the same bean
     * type as the catalogue. "{}" gives a bean with no appearance, so nothing starts checked; a
     * value marked isSelected starts checked.
     */
    private DefectItemValueActivity open(String defectsOfThePhoto) {
        Bundle extras = new Bundle();
        extras.putString("photoArea", "A1");
        extras.putString("checkItemValue", "凹陷");
        extras.putSerializable("mDataBean", new Gson().fromJson(CATALOGUE, CloudAddDefectDataBean.DataBean.class));
        extras.putSerializable("defectInfo", new Gson().fromJson(defectsOfThePhoto, CloudAddDefectDataBean.DataBean.class));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The plain host Activity only records the intent the router starts, so the route table
        // and extra keys are exercised exactly as a real caller would use them.
        ARouter.getInstance().build("/cloudcheck/add_defect_item_value").with(extras).navigation(host);
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(DefectItemValueActivity.class.getName(), opened.getComponent().getClassName());
        // setup takes the screen through create, start, resume and visible, so it has read its
        // extras and filled the list's adapter before it is returned.
        ActivityController<DefectItemValueActivity> controller = Robolectric.buildActivity(DefectItemValueActivity.class, opened).setup();
        screens.add(controller);
        DefectItemValueActivity screen = controller.get();
        RecyclerView values = screen.mDefectItemValueLV;
        // A RecyclerView binds no view holders until it is measured and laid out; a 1080 by 1920
        // frame leaves room for both rows, so positions 0 and 1 both have holders.
        values.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        values.layout(0, 0, 1080, 1920);
        return screen;
    }

    /**
     * Works only for positions bound by open's layout; for any other position
     * findViewHolderForAdapterPosition returns null and this throws.
     */
    private static View row(DefectItemValueActivity screen, int position) {
        return screen.mDefectItemValueLV.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A finger's tap on the value's check box, as the row hands it on. */
    private static void tap(View row) {
        View box = row.findViewById(R.id.check_item_value);
        // getLeft and getTop are relative to the box's parent, so this point lands on the box's
        // centre in row coordinates only while the box is a direct child of the row.
        float x = box.getLeft() + box.getWidth() / 2f;
        float y = box.getTop() + box.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // A DOWN followed by an UP at the same point counts as a tap. View posts its click when
        // handling the UP, so the main looper is idled afterwards to run the click before the
        // caller checks.
        row.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theItemsValuesAreListedAndConfirmReturnsTheChosenOne() {
        // With "{}" the photo has no defects, so no row starts checked and confirm stays disabled
        // until a value is ticked.
        DefectItemValueActivity screen = open("{}");
        assertEquals("凹陷", ((TextView) screen.findViewById(R.id.toolbar_title_tv)).getText().toString());
        assertEquals(2, screen.mDefectItemValueLV.getAdapter().getItemCount());
        assertEquals("大", ((TextView) row(screen, 1).findViewById(R.id.defect_tv_content)).getText().toString());
        assertFalse(screen.mIvEnsure.isEnabled());

        tap(row(screen, 1));
        assertTrue(screen.mIvEnsure.isEnabled());
        // Only V3 of V2 and V3 was ticked, so the bean sent back keeps item C2 with a value list
        // of one entry, and the screen finishes.
        screen.mIvEnsure.performClick();

        assertEquals(1, events.size());
        assertEquals(50001, (int) events.get(0).getId());
        CloudAddDefectDataBean.DataBean.DefectItemInfosBean item = events.get(0).getDataBean().getAppearance().get(0).getDefectItemInfos().get(0);
        assertEquals("C2", item.getCheckItemCode());
        assertEquals(1, item.getDValueList().size());
        assertEquals("V3", item.getDValueList().get(0).getDValueCode());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void clearingTheEarlierChoiceReturnsTheEventWithoutValues() {
        // The photo already carries V2 as selected, so row 0 opens with its box checked.
        DefectItemValueActivity screen = open("{\"appearance\":[{\"photoAreaCode\":\"A1\",\"defectItemInfos\":[{\"checkItemCode\":\"C2\","
                + "\"checkItemName\":\"凹陷\",\"dValueList\":[{\"dValueCode\":\"V2\",\"confValue\":\"小\",\"isSelected\":true}]}]}]}");
        assertTrue(((CheckBox) row(screen, 0).findViewById(R.id.check_item_value)).isChecked());

        // Unticking the only chosen value still enables confirm, and the event then carries no
        // bean at all rather than an item with an empty value list.
        tap(row(screen, 0));
        assertTrue(screen.mIvEnsure.isEnabled());
        screen.mIvEnsure.performClick();

        assertEquals(1, events.size());
        assertEquals(50001, (int) events.get(0).getId());
        assertNull(events.get(0).getDataBean());
        assertTrue(screen.isFinishing());
    }
}
