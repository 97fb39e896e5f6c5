/*
 * Tests the paint film screen against a MockWebServer with three endpoints. The VIN lookup returns
 * a body form name, one series and two body forms (SUV with points D and E, MPV with point F); the
 * film data fetch returns null data; each upload is recorded and answered with uploadAnswer.
 * Volatile fields let a test reshape the replies before opening the screen. Every opened
 * controller is kept in screens and destroyed in tearDown before unregistering from RxBus2.
 * Helpers tap dialog rows and picture points, and fake a Bluetooth LE gauge through Robolectric
 * shadows.
 */
package com.velvimex.socialdetection.checks.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.core.base.rxbus2.annotation.Subscribe;
import com.norribex.protocol.BleDataHandleClass;
import com.norribex.protocol.BleMeterDataClass;
import com.velvimex.opencheck.BluetoothLeService;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity;
import com.velvimex.socialdetection.basecomponents.utils.FlagBase;
import com.velvimex.socialdetection.basecomponents.utils.SharedPrefersUtils;
import com.velvimex.socialdetection.checks.adapter.FilmTwoOnLineAdapter;
import com.velvimex.socialdetection.checks.bean.FilmDetectionInfoBean;
import com.velvimex.socialdetection.checks.event.ChildSubmitToParentEvent;
import com.velvimex.socialdetection.checks.event.CloudCheckFilmDetectionEvent;
import com.velvimex.socialdetection.checks.view.XCDropDownListView;
import com.velvimex.socialdetection.testsupport.MainLooper;
import com.velvimex.socialdetection.testsupport.SocialTestApplication;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The paint film check, opened as the entry photo screens start it (VIN, report, film type, first
 * import flag): it shows the body form, model and measuring points the server gives for the VIN
 * (another body form shows its own, the model comes from the brand list), "next" leads to the film picture, a tap on a point takes its repair type (or an online film gauge
 * connected over Bluetooth reads the points), and submit sends the points to the server, tells the
 * entry screen and closes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SocialTestApplication.class)
public class FilmDetectionActivityTest {
    private MockWebServer server;
    /**
     * When set, the VIN lookup answers 500 instead of the points.
     */
    private volatile boolean vinFails;
    /**
     * The body form name the VIN lookup reports; a test sets it to "" so that no listed body form
     * matches.
     */
    private volatile String bodyFormName = "SUV";
    /**
     * Reset in setUp for every test after the server starts, because it embeds the server's
     * address; tests replace it before opening the screen.
     */
    private volatile String uploadAnswer;
    /**
     * Synchronized because the dispatcher adds upload bodies on the server thread while the test
     * reads them.
     */
    private final List<String> uploads = Collections.synchronizedList(new ArrayList<String>());
    private final List<ChildSubmitToParentEvent> events = new ArrayList<>();
    /** Screens opened here, closed after each test so that none stays on the event bus. */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Subscribe
    public void onChildSubmit(ChildSubmitToParentEvent event) {
        events.add(event);
    }

    @Before
    public void setUp() throws Exception {
        // The permissions BaseActivity asks for are granted up front, so the screen's permission
        // checks pass.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(BaseActivity.PERMISSIONS);
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getRequestUrl().encodedPath();
                if (path.equals("/api/check/vin_film_api")) {
                    if (vinFails) {
                        return new MockResponse().setResponseCode(500);
                    }
                    // Point D carries collectPointNumber 1 and E does not; both start at
                    // pointRepairType -1, the value an untouched point is later submitted with.
                    return new MockResponse().setBody("{\"code\":\"200\",\"data\":{\"bodyFormName\":\"" + bodyFormName + "\",\"newSreies\":[{\"brandId\":\"B1\","
                            + "\"brandNameCH\":\"大众\",\"seriesId\":\"S1\",\"seriesNameCH\":\"途观\"}],\"dataList\":[{\"bodyForm\":\"SUV\","
                            + "\"bodyFormName\":\"SUV车型\",\"carBaseImagePath\":\"" + server.url("/img/suv.png") + "\",\"items\":["
                            + "{\"axisX\":0.1,\"axisY\":0.1,\"pointCode\":\"D\",\"pointName\":\"左前翼子板\",\"pointNumber\":1,\"pointRepairType\":-1,\"collectPointNumber\":1},"
                            + "{\"axisX\":0.8,\"axisY\":0.6,\"pointCode\":\"E\",\"pointName\":\"左前门\",\"pointNumber\":2,\"pointRepairType\":-1}]},"
                            + "{\"bodyForm\":\"MPV\",\"bodyFormName\":\"MPV车型\",\"carBaseImagePath\":\"" + server.url("/img/mpv.png") + "\",\"items\":["
                            + "{\"axisX\":0.5,\"axisY\":0.5,\"pointCode\":\"F\",\"pointName\":\"左后门\",\"pointNumber\":1,\"pointRepairType\":-1}]}]}}");
                }
                if (path.equals("/api/check/get_film_data_api")) {
                    // A null data field means no earlier film data is stored for the report.
                    return new MockResponse().setBody("{\"code\":\"200\",\"data\":null}");
                }
                if (path.equals("/api/check/upload_film_data_api")) {
                    // Each upload body is read as UTF-8 text and kept in arrival order for the
                    // JSON checks.
                    uploads.add(request.getBody().readUtf8());
                    return new MockResponse().setBody(uploadAnswer);
                }
                return new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        System.setProperty("socialdetection.api.url", server.url("/").toString());
        // Set only after start, since the image path inside it needs the server's address.
        uploadAnswer = "{\"code\":\"200\",\"data\":{\"photoPath\":\"" + server.url("/img/film.png") + "\"}}";
        RxBus2.get().register(this);
    }

    @After
    public void tearDown() throws Exception {
        for (ActivityController<?> screen : screens) {
            // Controllers a test has already destroyed are skipped; the others are closed so no
            // screen stays registered on the bus into the next test.
            if (!screen.get().isDestroyed()) {
                screen.pause().stop().destroy();
            }
        }
        RxBus2.get().unregister(this);
        System.clearProperty("socialdetection.api.url");
        server.shutdown();
    }

    private FilmDetectionActivity open() throws Exception {
        return open(0);
    }

    private FilmDetectionActivity open(int firstImportOnly) throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Opens for VIN LSVFILM0000000001, report RC900 and film type "1", passing through the
        // first-import flag.
        FilmDetectionActivity.startIntentFilmDetectionActivity(host, "LSVFILM0000000001", "RC900", "1", firstImportOnly);
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(FilmDetectionActivity.class.getName(), opened.getComponent().getClassName());
        ActivityController<FilmDetectionActivity> screen = Robolectric.buildActivity(FilmDetectionActivity.class, opened).setup();
        screens.add(screen);
        return screen.get();
    }

    private static String toastText() {
        // The app's toast uses a custom view, so the text is read from its ring_car_toast_title
        // view; getLatestToast is null before any toast.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.ring_car_toast_title)).getText().toString();
    }

    /** Taps submit, once past the screens' 500 ms double-tap guard (wall clock: it counts the last test's taps too). */
    private static void submit(FilmDetectionActivity screen) throws InterruptedException {
        // 600 ms is longer than the 500 ms guard; the sleep uses the wall clock because that is
        // what the guard measures.
        Thread.sleep(600);
        screen.film_upload_btn.performClick();
    }

    /** Lays out a dialog's list and taps its row {@code position}. */
    private static void choose(int position) {
        RecyclerView choices = ShadowDialog.getLatestDialog().findViewById(R.id.car_info_dialog_list);
        // The list is measured and laid out at 1080 × 1920 so RecyclerView binds its rows; without
        // layout the view holder lookup finds nothing.
        choices.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        choices.layout(0, 0, 1080, 1920);
        choices.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.car_info_dialog_content_layout).performClick();
    }

    /** Taps the film picture's point number {@code index}. */
    private static void touch(FilmDetectionActivity screen, int index) {
        // Pending layout runs first so the point views have real positions and sizes.
        shadowOf(Looper.getMainLooper()).idle();
        View point = screen.film_detection_ftl.getChildAt(index);
        // The centre is taken from left and top within film_detection_ftl, the same coordinates
        // its dispatchTouchEvent expects.
        float x = point.getLeft() + point.getWidth() / 2f;
        float y = point.getTop() + point.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // Down and up share one timestamp and position, which makes a tap rather than a drag.
        screen.film_detection_ftl.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        screen.film_detection_ftl.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Taps the film picture's point number {@code index} and picks {@code repair} in the dialog. */
    private static void pick(FilmDetectionActivity screen, int index, int repair) {
        touch(screen, index);
        choose(repair);
    }

    @Test
    public void theVinsPointsAreShownAPickedRepairIsSubmittedAndTheScreenCloses() throws Exception {
        FilmDetectionActivity screen = open();
        // Waits until the two SUV points D and E have been drawn on the picture.
        assertTrue(MainLooper.idleUntil(() -> screen.film_detection_ftl.getChildCount() == 2));
        assertEquals("SUV车型", screen.social_filmdetect_cartype_et.getText().toString());
        // The model shows the series name 途观 from the lookup's series list.
        assertEquals("途观", screen.social_filmdetect_carmodel_et.getText().toString());
        assertEquals(2, screen.film_detection_bgv.getAdapter().getCount());
        assertTrue(screen.film_pre_btn.isShown());
        // Before "next" only the previous-step button shows; after it, submit replaces it.
        assertFalse(screen.film_upload_btn.isShown());

        screen.film_pre_btn.performClick();
        assertTrue(screen.film_upload_btn.isShown());
        assertFalse(screen.film_pre_btn.isShown());

        // Point 0 is D, and row 1 of the repair dialog is the paint repair.
        pick(screen, 0, 1); // 漆面修复
        submit(screen);
        assertTrue(MainLooper.idleUntil(screen::isFinishing));

        JSONObject sent = new JSONObject(uploads.get(0));
        assertEquals("RC900", sent.getString("reportCode"));
        assertEquals("SUV", sent.getString("bodyForm"));
        assertEquals("S1", sent.getString("seriesId"));
        // Point codes go up as lower-case keys in customize: D picked as 1 gives d = 1, and
        // untouched E keeps -1.
        assertEquals(1, sent.getJSONObject("customize").getInt("d"));
        assertEquals(-1, sent.getJSONObject("customize").getInt("e"));
        assertEquals("提交成功！", toastText());
        // The last ChildSubmitToParentEvent tells the entry screen the film check is finished.
        assertEquals(FlagBase.FILM_FINISHED_FLAG, (int) events.get(events.size() - 1).getId());
    }

    @Test
    public void anotherBodyFormShowsItsPointsAndIsSubmitted() throws Exception {
        FilmDetectionActivity screen = open();
        assertTrue(MainLooper.idleUntil(() -> screen.film_detection_ftl.getChildCount() == 2));

        screen.social_filmdetect_cartype_cl.performClick();
        // Row 1 of the body form dialog is MPV; the choice takes effect only when the dialog is
        // confirmed.
        choose(1);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_submit_btn).performClick();
        assertEquals("MPV车型", screen.social_filmdetect_cartype_et.getText().toString());
        assertEquals(1, screen.film_detection_ftl.getChildCount());
        // the point stands at its place on the picture: its axisY (0.5) is a fraction of the picture's height
        RelativeLayout.LayoutParams point = (RelativeLayout.LayoutParams) screen.film_detection_ftl.getChildAt(0).getLayoutParams();
        // For example, a picture 600 px high puts the point's top margin at 300.
        assertEquals((int) (screen.film_detection_ftl.getLayoutParams().height * 0.5), point.topMargin);
        assertEquals(1, screen.film_detection_bgv.getAdapter().getCount());

        screen.film_pre_btn.performClick();
        pick(screen, 0, 1);
        submit(screen);
        assertTrue(MainLooper.idleUntil(screen::isFinishing));
        JSONObject sent = new JSONObject(uploads.get(0));
        assertEquals("MPV", sent.getString("bodyForm"));
        // MPV's only point F, picked as 1, goes up as f = 1.
        assertEquals(1, sent.getJSONObject("customize").getInt("f"));
    }

    @Test
    public void confirmingTheBodyFormDialogUntouchedKeepsTheShownBodyForm() throws Exception {
        FilmDetectionActivity screen = open();
        assertTrue(MainLooper.idleUntil(() -> screen.film_detection_ftl.getChildCount() == 2));

        // a row tapped in an earlier dialog that was then closed without confirming
        screen.social_filmdetect_cartype_cl.performClick();
        // The row is tapped, but the dialog is closed instead of confirmed, and the shown body
        // form stays SUV.
        choose(1);
        ShadowDialog.getLatestDialog().findViewById(R.id.car_info_dialog_close).performClick();
        assertEquals("SUV车型", screen.social_filmdetect_cartype_et.getText().toString());

        screen.social_filmdetect_cartype_cl.performClick();
        // Confirming without tapping a row must keep SUV rather than take over the row tapped in
        // the closed dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_submit_btn).performClick();
        assertEquals("SUV车型", screen.social_filmdetect_cartype_et.getText().toString());
        assertEquals(2, screen.film_detection_ftl.getChildCount());
    }

    @Test
    public void aVinWhoseBodyFormIsNotListedOpensWithNoneChosenAndOneCanBeChosen() throws Exception {
        bodyFormName = "";
        // The selection is static and survives between tests in the same process, so it is reset
        // to nothing chosen.
        XCDropDownListView.setSelectPosition(-1); // nothing chosen yet, as in a fresh process
        FilmDetectionActivity screen = open();
        // No points are drawn in this case, so the test waits for the body form row to become
        // clickable instead.
        assertTrue(MainLooper.idleUntil(screen.social_filmdetect_cartype_cl::hasOnClickListeners));
        assertEquals(0, screen.film_detection_ftl.getChildCount());

        screen.social_filmdetect_cartype_cl.performClick();
        choose(1);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_submit_btn).performClick();
        assertEquals("MPV车型", screen.social_filmdetect_cartype_et.getText().toString());
        assertEquals(1, screen.film_detection_ftl.getChildCount());
    }

    @Test
    public void theModelChosenInTheBrandListComesBackAndGoesUp() throws Exception {
        FilmDetectionActivity screen = open();
        assertTrue(MainLooper.idleUntil(() -> screen.film_detection_ftl.getChildCount() == 2));
        // Drains the starts made while the screen opened, so the next start read is the one from
        // the tap.
        while (shadowOf(screen).getNextStartedActivity() != null) {
            // the starts before the tap
        }
        screen.social_filmdetect_carmodel_cl.performClick();
        final Intent[] brands = new Intent[1];
        // The assignment inside the condition stores the started intent and ends the wait once one
        // arrives.
        assertTrue(MainLooper.idleUntil(() -> (brands[0] = shadowOf(screen).getNextStartedActivity()) != null));
        assertEquals(BrandActivity.class.getName(), brands[0].getComponent().getClassName());

        // the brand list's series page hands the choice back as event 31012
        RxBus2.get().post(new CloudCheckFilmDetectionEvent(31012, "帕萨特", "S2", "B1", "大众"));
        // Checked right after posting, so the event is handled before post returns; the shown
        // model joins brand and series.
        assertEquals("大众帕萨特", screen.social_filmdetect_carmodel_et.getText().toString());
        // The chosen model triggers an upload on its own, without pressing submit.
        assertTrue(MainLooper.idleUntil(() -> !uploads.isEmpty()));
        JSONObject sent = new JSONObject(uploads.get(0));
        assertEquals("S2", sent.getString("seriesId"));
        assertEquals("大众帕萨特", sent.getString("seriesNameCH"));
    }

    @Test
    public void submitIsRefusedUntilAPointIsEditedAndShowsTheServersRefusal() throws Exception {
        // Code "2" is a refusal, and its message must be shown as a toast.
        uploadAnswer = "{\"code\":\"2\",\"message\":\"报告已提交，不可修改\"}";
        FilmDetectionActivity screen = open();
        assertTrue(MainLooper.idleUntil(() -> screen.film_detection_ftl.getChildCount() == 2));
        screen.film_pre_btn.performClick();

        submit(screen);
        // With no point edited, submit is refused locally and nothing reaches the server.
        assertEquals("请编辑导入漆膜数据", toastText());
        assertTrue(uploads.isEmpty());

        // Point 1 is E, and row 2 is the panel repair, sent as e = 2.
        pick(screen, 1, 2); // 钣金修复
        submit(screen);
        assertTrue(MainLooper.idleUntil(() -> !uploads.isEmpty() && "报告已提交，不可修改".equals(toastText())));
        assertEquals(2, new JSONObject(uploads.get(0)).getJSONObject("customize").getInt("e"));
        // A refused upload leaves the screen open.
        assertFalse(screen.isFinishing());
    }

    @Test
    public void aSubmitAnsweredWithAnotherCodeShowsTheServersMessage() throws Exception {
        uploadAnswer = "{\"code\":\"500\",\"message\":\"服务繁忙，请稍后再试\"}";
        FilmDetectionActivity screen = open();
        assertTrue(MainLooper.idleUntil(() -> screen.film_detection_ftl.getChildCount() == 2));
        screen.film_pre_btn.performClick();

        pick(screen, 0, 1);
        submit(screen);
        // The toast is checked for null before its text is read, since toastText would fail
        // without one.
        assertTrue(MainLooper.idleUntil(() -> !uploads.isEmpty() && ShadowToast.getLatestToast() != null
                && "服务繁忙，请稍后再试".equals(toastText())));
        // The latest dialog, opened while uploading, is closed again after the error answer.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void aFirstFilmCheckTakesNoManualPick() throws Exception {
        // Flag 1 makes this a first film check, where points can only be imported from a gauge.
        FilmDetectionActivity screen = open(1);
        assertTrue(MainLooper.idleUntil(() -> screen.film_detection_ftl.getChildCount() == 2));
        screen.film_pre_btn.performClick();

        touch(screen, 0);
        TextView tip = ShadowDialog.getLatestDialog().findViewById(R.id.check_first_film_dialog_tv_message);
        assertEquals("首次漆膜检测，请连接漆膜仪导入数据，暂不支持手动点选", tip.getText().toString());
        // The tap only shows the tip dialog and records no manual choice.
        assertFalse(screen.checkUserOption());
    }

    @Test
    public void theOnlinePointListShowsTheListItIsUpdatedWith() {
        // The adapter is built on its own with an empty list, without any screen.
        FilmTwoOnLineAdapter adapter = new FilmTwoOnLineAdapter(R.layout.social_include_film_two_item, new ArrayList<>());
        adapter.updateListView(Collections.singletonList(new FilmDetectionInfoBean.DataBean.DataListBean.ItemsBean()));
        assertEquals(1, adapter.getItemCount());
    }

    @Test
    public void aFailedLoadShowsTheEmptyPageAndReloadFetchesThePoints() throws Exception {
        vinFails = true;
        FilmDetectionActivity screen = open();
        // A failed lookup shows the empty page with its reload button.
        assertTrue(MainLooper.idleUntil(() -> screen.checkEmptyViewLayout.isShown()));

        // The failure flag is cleared before reload, so the second lookup succeeds.
        vinFails = false;
        screen.checkEmptyReload.performClick();
        assertTrue(MainLooper.idleUntil(() -> screen.film_detection_ftl.getChildCount() == 2));
        assertFalse(screen.checkEmptyViewLayout.isShown());
        assertTrue(screen.film_pre_btn.isShown());
    }
    /**
     * Chooses the gauge row {@code row} of the connect dialog; the radio sees a gauge, which is
     * picked, connected and offers {@code service}. Returns its GATT link.
     */
    private static BluetoothGatt connectGauge(FilmDetectionActivity screen, int row, BluetoothGattService service) {
        // Opens the connect dialog, chooses a gauge row and confirms, which starts the LE scan.
        screen.mBtnFilmConnect.performClick();
        Dialog gauges = ShadowDialog.getLatestDialog();
        gauges.findViewById(row).performClick();
        gauges.findViewById(R.id.dialog_tv_right).performClick();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice device = adapter.getRemoteDevice("00:11:22:33:44:66");
        // The shadow device is given the name CT5000, which is what the scan reports.
        shadowOf(device).setName("CT5000");
        // The device is delivered through the single active LE scan callback, as a scan result
        // would be.
        shadowOf(adapter).getSingleLeScanCallback().onLeScan(device, -40, new byte[0]);
        shadowOf(Looper.getMainLooper()).idle();
        // Picks the first device of the list dialog, which makes the screen open a GATT link to
        // it.
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(0);
        shadowOf(Looper.getMainLooper()).idle();
        // The first GATT link opened on the device is the one the screen uses.
        BluetoothGatt gatt = shadowOf(device).getBluetoothGatts().get(0);
        // The service is added before the connection is reported, so service discovery after
        // connecting finds it.
        shadowOf(gatt).addDiscoverableService(service);
        shadowOf(gatt).notifyConnection("00:11:22:33:44:66");
        shadowOf(Looper.getMainLooper()).idle();
        return gatt;
    }

    private static void notifyGauge(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] value) {
        // The value is set before the change callback fires, because the receiver reads it from
        // the characteristic.
        characteristic.setValue(value);
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, characteristic);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The radio is on and the gauge service can be bound, as on a device. */
    private static void bluetooth() {
        Application app = RuntimeEnvironment.getApplication();
        // The scan and connect permissions are granted, and the adapter is switched on, before the
        // screen tries Bluetooth.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        BluetoothLeService service = Robolectric.setupService(BluetoothLeService.class);
        // Binding to BluetoothLeService returns this real service's binder, so the screen talks to
        // a working service.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BluetoothLeService.class), service.onBind(null));
    }

    @Test
    public void aLoggingGaugesReadingsAreImportedForTheirPoints() throws Exception {
        bluetooth();
        FilmDetectionActivity screen = open();
        assertTrue(MainLooper.idleUntil(() -> screen.film_detection_ftl.getChildCount() == 2));
        screen.film_pre_btn.performClick();
        BluetoothGattService gattService = new BluetoothGattService(UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb"), 0);
        BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb"),
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
        gattService.addCharacteristic(notify);
        // The gauge also gets the write characteristic UUID_CT_WRITE, alongside the notify
        // characteristic.
        gattService.addCharacteristic(new BluetoothGattCharacteristic(BluetoothLeService.UUID_CT_WRITE, BluetoothGattCharacteristic.PROPERTY_WRITE, 0));
        BluetoothGatt gatt = connectGauge(screen, R.id.dt_layout, gattService);
        // Once connected, the import button is shown.
        assertTrue(screen.mBtnFilmConnectImport.isShown());

        // import: the gauge gives its address, then its logger: group 1 (the first part, D) holds 120.4 and 95.0 µm
        screen.mBtnFilmConnectImport.performClick();
        // First the address frame, then one logger frame holding group 1's readings, then an empty
        // logger frame after it.
        notifyGauge(gatt, notify, BleDataHandleClass.buildFrame(BleMeterDataClass.CMD_ADDRESS, new byte[]{0x12, 0x34, 0x56, 0x78}));
        notifyGauge(gatt, notify, BleDataHandleClass.buildFrame(BleMeterDataClass.CMD_LOGGER,
                new byte[]{1, 1, 0x04, (byte) 0xB4, 2, 0x03, (byte) 0xB6}));
        notifyGauge(gatt, notify, BleDataHandleClass.buildFrame(BleMeterDataClass.CMD_LOGGER, new byte[0]));

        // The import ends in exactly one upload of the gauge's readings.
        assertTrue(MainLooper.idleUntil(() -> uploads.size() == 1));
        JSONObject sent = new JSONObject(uploads.get(0));
        assertEquals("DF3000", sent.getJSONObject("device").getString("type"));
        // The readings 120.4 and 95.0 µm arrive for point D as whole numbers joined by a comma.
        assertEquals("120,95", sent.getJSONObject("overlap").getString("D"));
        assertTrue(screen.mBtnFilmConnect.isShown());
        // After importing, the connect button returns and the import button is hidden.
        assertFalse(screen.mBtnFilmConnectImport.isShown());
    }

    @Test
    public void anOnlineGaugesReadingGoesUpWithThePointsAndTheScreenCloses() throws Exception {
        bluetooth();
        FilmDetectionActivity screen = open();
        assertTrue(MainLooper.idleUntil(() -> screen.film_detection_ftl.getChildCount() == 2));
        screen.film_pre_btn.performClick();

        // the online gauge is chosen, seen by the radio, picked and connected
        BluetoothGattService gattService = new BluetoothGattService(BluetoothLeService.UUID_OCT_SERVICE, 0);
        BluetoothGattCharacteristic data = new BluetoothGattCharacteristic(BluetoothLeService.UUID_OCT_DATA,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY | BluetoothGattCharacteristic.PROPERTY_WRITE, 0);
        gattService.addCharacteristic(data);
        BluetoothGatt gatt = connectGauge(screen, R.id.check_onLine_device_layout, gattService);
        assertTrue(screen.film_two_on_line_layout.isShown());
        // Submit stays disabled until a reading has arrived.
        assertFalse(screen.film_two_submit_btn.isEnabled());

        // 100 µm for the first point, which is all it asks for
        notifyGauge(gatt, data, new byte[]{0, 0, 0, 0, 0, 0, 0, 0x00, 0x64, 0x00, 0, 0});
        assertEquals("获取到的数据为：100", screen.film_two_readData.getText().toString());
        assertTrue(screen.film_two_submit_btn.isEnabled());
        // The reading is stored under online_json/RC900 as JSON keyed by point code.
        assertEquals("{\"D\":\"100\"}", SharedPrefersUtils.getValue(screen, "online_json/RC900", ""));

        // Submitting the online readings sends one upload with the online gauge's device type and
        // moves on to the main submit.
        screen.film_two_submit_btn.performClick();
        assertTrue(MainLooper.idleUntil(() -> uploads.size() == 1));
        JSONObject sent = new JSONObject(uploads.get(0));
        assertEquals("GO4000", sent.getJSONObject("device").getString("type"));
        assertEquals("100", sent.getJSONObject("overlap").getString("D"));
        assertTrue(screen.film_upload_btn.isShown());

        // The final submit makes a second upload and closes the screen.
        submit(screen);
        assertTrue(MainLooper.idleUntil(screen::isFinishing));
        assertEquals(2, uploads.size());
        // The stored online readings are cleared to "" once the check is submitted.
        assertEquals("", SharedPrefersUtils.getValue(screen, "online_json/RC900", "x"));
    }
}
