/*
 * Exercises the sign-remarks screen on a real decoded photo; NATIVE graphics mode makes bitmaps
 * actually decode and draw. Each test opens the screen as the photo viewer does and then taps,
 * drags, undoes or saves marks on sign_remarks_ptl. The test subscribes itself to RxBus2 so it
 * catches event 31003, which carries the photo list back on save. setUp deletes the tb_remarksInfo
 * rows kept under SIGN_P1, so the reopen check sees only the marks saved in that same test. Marks
 * are read back as maps of string values keyed x_point and y_point.
 */
package com.velvimex.socialdetection.cameras;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.core.base.rxbus2.annotation.Subscribe;
import com.velvimex.socialdetection.businesscomponents.db.CYPDBHelper;
import com.velvimex.socialdetection.cameras.bean.CameraBean;
import com.velvimex.socialdetection.testsupport.MainLooper;
import com.velvimex.socialdetection.testsupport.SocialTestApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The sign-remarks screen, opened as the photo viewer opens it (startCameraImplActivity with the photo's name, the
 * photo list and its position): a tap on the photo marks a spot, save draws the marks into a sign photo, keeps
 * the points for the photo and hands the list back (event 31003); opened again, it shows the kept marks.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SocialTestApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SignRemarksActivityTest {
    /**
     * Receives only events with id 31003 (see onCameraEvent), so the first element is the save
     * result of the current test.
     */
    private final List<RxBusCameraEvent> handedBack = new ArrayList<>();

    @Subscribe
    public void onCameraEvent(RxBusCameraEvent event) {
        // getId() returns a boxed Integer, so the null check comes first to avoid an unboxing
        // exception on events without an id.
        if (event.getId() != null && event.getId() == 31003) {
            handedBack.add(event);
        }
    }

    @Before
    public void setUp() throws Exception {
        // The key/keyValue pair selects rows whose key_id is SIGN_P1, the name every test opens
        // the screen with.
        HashMap<String, String> old = new HashMap<>();
        old.put("key", "key_id");
        old.put("keyValue", "SIGN_P1");
        CYPDBHelper.create(RuntimeEnvironment.getApplication()).delete(old, "tb_remarksInfo");
        // The test registers only after the cleanup, and tearDown unregisters it, so an earlier
        // test instance never receives a later test's events.
        RxBus2.get().register(this);
    }

    @After
    public void tearDown() {
        RxBus2.get().unregister(this);
    }

    private static ArrayList<CameraBean> photoList() throws Exception {
        // The photo is rewritten on every call, so each open sees the same 400×300 picture.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "sign_source.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(CameraPictures.jpeg(400, 300, Color.BLUE));
        }
        CameraBean bean = new CameraBean();
        bean.setPhotoOnlyCode("P1");
        bean.setPhotoLocalPath(photo.getPath());
        ArrayList<CameraBean> list = new ArrayList<>();
        list.add(bean);
        return list;
    }

    private static SignRemarksActivity open(ArrayList<CameraBean> photos) {
        Activity viewer = Robolectric.buildActivity(Activity.class).setup().get();
        // The arguments are the photo name SIGN_P1, the list, position 0 and a trailing 0. The
        // screen is then built from the recorded Intent rather than launched.
        SignRemarksActivity.startCameraImplActivity(viewer, "SIGN_P1", photos, 0, 0);
        Intent intent = shadowOf(viewer).getNextStartedActivity();
        assertEquals(SignRemarksActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(SignRemarksActivity.class, intent).setup().get();
    }

    /**
     * DOWN and UP at the same point 50 ms apart count as a tap, which adds a mark, rather than a
     * drag.
     */
    private static void tap(android.view.View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void aMarkedSpotIsDrawnIntoTheSignPhotoKeptAndShownAgain() throws Exception {
        final SignRemarksActivity screen = open(photoList());
        // The point 100,80 is given in the view's own coordinates, so the saved point is expected
        // to carry these same numbers.
        tap(screen.sign_remarks_ptl, 100, 80);
        assertEquals(1, screen.sign_remarks_ptl.getPoints().size());

        screen.checkSignSave.performClick();
        assertTrue(MainLooper.idleUntil(() -> !handedBack.isEmpty()));
        assertTrue(screen.isFinishing());
        // The event's list is untyped, so its first item is cast back to CameraBean.
        CameraBean signed = (CameraBean) handedBack.get(0).getCameraBeanList().get(0);
        assertNotNull(signed.getSignPhotoPath());
        assertTrue(new File(signed.getSignPhotoPath()).length() > 0);
        assertEquals(1, signed.getPointBeans().size());
        // The kept x equals the tap's x of 100, so no scaling to the photo's size is applied to
        // the saved point.
        assertEquals(100, signed.getPointBeans().get(0).getxPoint());

        final SignRemarksActivity again = open(photoList());
        // The reopened screen loads the kept marks asynchronously, so the test waits for the one
        // point to appear.
        assertTrue(MainLooper.idleUntil(() -> again.sign_remarks_ptl.getPoints().size() == 1));
        // The point comes back as the string "80", the y of the original tap.
        assertEquals("80", again.sign_remarks_ptl.getPoints().get(0).get("y_point"));
    }

    /**
     * Measures and lays out the whole window at exactly 320×470 px, so the screen and the mark
     * views it adds get real bounds. Touch hit-testing in the drag test depends on those bounds.
     */
    private static void layOut(Activity screen) {
        View decor = screen.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(470, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 320, 470);
    }

    @Test
    public void aDraggedMarkKeepsTheSpotWhereItWasDropped() throws Exception {
        SignRemarksActivity screen = open(photoList());
        // The first layout gives the view a size before the tap. The second layout positions the
        // newly added mark view so the following DOWN can land on it.
        layOut(screen);
        tap(screen.sign_remarks_ptl, 40, 40);
        layOut(screen);
        long now = SystemClock.uptimeMillis();
        // DOWN at 40,42, two pixels from the mark, still hits it. MOVE and UP then carry it to
        // 60,90.
        screen.sign_remarks_ptl.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 40, 42, 0));
        screen.sign_remarks_ptl.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 60, 90, 0));
        screen.sign_remarks_ptl.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 60, 90, 0));

        // Dragging moves the existing point rather than adding a second one.
        assertEquals(1, screen.sign_remarks_ptl.getPoints().size());
        assertEquals("60", screen.sign_remarks_ptl.getPoints().get(0).get("x_point"));
        assertEquals("90", screen.sign_remarks_ptl.getPoints().get(0).get("y_point"));
    }

    @Test
    public void undoTakesTheLastMarkAwayAndResetClearsThemAll() throws Exception {
        SignRemarksActivity screen = open(photoList());
        layOut(screen);
        tap(screen.sign_remarks_ptl, 40, 40);
        tap(screen.sign_remarks_ptl, 120, 100);
        layOut(screen);
        // Each mark adds one child view, so the child count has to follow the points through undo
        // and reset.
        assertEquals(2, screen.sign_remarks_ptl.getChildCount());

        // Undo removes the later mark at 120,100, leaving the one at 40,40.
        screen.checkSignBack.performClick();
        assertEquals(1, screen.sign_remarks_ptl.getPoints().size());
        assertEquals("40", screen.sign_remarks_ptl.getPoints().get(0).get("x_point"));
        assertEquals(1, screen.sign_remarks_ptl.getChildCount());

        screen.checkSignReset.performClick();
        assertEquals(0, screen.sign_remarks_ptl.getPoints().size());
        assertEquals(0, screen.sign_remarks_ptl.getChildCount());
    }
}
