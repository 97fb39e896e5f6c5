/*
 * Exercises QuickDetectionEntryActivity end to end under Robolectric. One MockWebServer dispatcher
 * answers every endpoint the screen calls: default location, way lists, image uploads, edit-mode
 * report details and the save post. It counts uploads and records each saved body. Helpers fill
 * the form through the real views and dialogs in order: open waits for the default location,
 * fillCar sets the car fields and then picks the model by posting the brand screens' event,
 * fillPurchase sets buyer, date, way and price, and save waits out the tap guard. A Garage
 * subscriber on the default EventBus collects what the screen posts back, so tests can check the
 * tab switch and the closing event.
 */
package com.velvimex.socialdetection.checks.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.velvimex.core.base.wintone.activitys.CameraActivity;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.cameras.ShadowMediaScanner;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity;
import com.velvimex.socialdetection.basecomponents.utils.JsMyBackEvent;
import com.velvimex.socialdetection.checks.bean.BrandModleBean;
import com.velvimex.socialdetection.checks.event.CloudCheckBackTabEvent;
import com.velvimex.socialdetection.testsupport.MainLooper;
import com.velvimex.socialdetection.testsupport.SocialTestApplication;
import com.ypy.eventbus.EventBus;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The quick detection entry (stock supplement), opened by its route "/cloudcheck/detection_quick"
 * as QuickDetectionEntryActivity.launch opens it (vType "1"): it shows the server's default car
 * location (or the one picked), takes the car, its model (from the brand screens' event), the
 * purchase and, when sold, the sale; save posts the entry and sends the garage back to its stock tab.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SocialTestApplication.class)
public class QuickDetectionEntryActivityTest {
    private MockWebServer server;
    /**
     * Numbers the uploads, so the nth upload is answered with /report/n.jpg. This lets the last
     * test tie each saved path to the order of the uploads.
     */
    private final AtomicInteger uploads = new AtomicInteger();
    /**
     * Synchronized because the dispatcher adds bodies on the server thread while the tests read
     * them on the test thread.
     */
    private final List<String> saved = Collections.synchronizedList(new ArrayList<String>());
    private final Garage garage = new Garage();
    /**
     * volatile so a test can replace it before opening the screen. The default answers a save with
     * code 0 and report RC900, and the refusal test swaps in code 1 with a message.
     */
    private volatile String saveAnswer = "{\"code\":\"0\",\"message\":\"ok\",\"data\":\"RC900\"}";

    /** The garage list's side of the bus. */
    public static class Garage {
        /**
         * Both event kinds go into one list in arrival order, so tests read the tab event at index
         * 0 and the closing event at the end.
         */
        final List<Object> events = new ArrayList<>();

        /**
         * This EventBus finds subscriber methods by the onEvent name and the parameter type, so
         * both methods stay public with exactly these signatures.
         */
        public void onEvent(CloudCheckBackTabEvent event) {
            events.add(event);
        }

        public void onEvent(JsMyBackEvent event) {
            events.add(event);
        }
    }

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Answers are chosen by path alone, so query strings and bodies never change which
                // answer a request gets.
                switch (request.getRequestUrl().encodedPath()) {
                    case "/Api/YscMisc/GetProvinceAndCity":
                        // Code 1 with province 44 and city 4403 gives the default location that
                        // open() waits for, shown as the two names separated by two spaces.
                        return new MockResponse().setBody("{\"code\":\"1\",\"data\":{\"provinceCode\":\"44\",\"provinceName\":\"广东\","
                                + "\"cityCode\":\"4403\",\"cityName\":\"深圳\"}}");
                    case "/Api/YscGoodsList/GetWangBaoQuanInfo":
                        // Instock and Outsale feed the purchase and sale way lists. Row 1 of each
                        // holds value 2 and value 9, which the save tests expect as SourceID and
                        // SoldType.
                        return new MockResponse().setBody("{\"data\":{\"SellAndInstock\":{\"Instock\":[{\"name\":\"置换\",\"value\":\"1\"},"
                                + "{\"name\":\"收购\",\"value\":\"2\"}],\"Outsale\":[{\"name\":\"零售\",\"value\":\"5\"},{\"name\":\"其他\",\"value\":\"9\"}]}}}");
                    case "/uploadApi/uploadImage":
                        // The counter is bumped before the body is built, so the first upload gets
                        // /report/1.jpg and the second gets /report/2.jpg, each with an absolute
                        // twin.
                        int n = uploads.incrementAndGet();
                        return new MockResponse().setBody("{\"ResId\":\"0\",\"Data\":{\"RelativePath\":\"/report/" + n + ".jpg\","
                                + "\"AbsolutePath\":\"http://files/report/" + n + ".jpg\"}}");
                    case "/api/check/get_cloud_detection_entry_show_api":
                        // Report details for the edit test. The engine number E778899 must land in
                        // quickEntryEngineNum.
                        return new MockResponse().setBody("{\"code\":\"1\",\"message\":\"ok\",\"data\":{\"vin\":\"LSVAM4187C2184122\","
                                + "\"license\":\"粤B12345\",\"engineNo\":\"E778899\",\"carRegDate\":\"2019-05-06\"}}");
                    case "/api/check/quick_entry_api":
                        // The posted body is kept whole so the tests can parse it as JSON after
                        // the save.
                        saved.add(request.getBody().readUtf8());
                        return new MockResponse().setBody(saveAnswer);
                    default:
                        return new MockResponse().setResponseCode(404);
                }
            }
        });
        server.start();
        System.setProperty("socialdetection.api.url", server.url("/").toString());
        // Uploads read a separate base URL property. It points at the same server, so one
        // dispatcher answers both.
        System.setProperty("socialdetection.upload.url", server.url("/").toString());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(BaseActivity.PERMISSIONS);
        // Registered before any screen opens so no posted event is missed. tearDown unregisters it
        // so the default bus keeps no subscriber from an earlier test.
        EventBus.getDefault().register(garage);
    }

    @After
    public void tearDown() throws Exception {
        EventBus.getDefault().unregister(garage);
        System.clearProperty("socialdetection.api.url");
        System.clearProperty("socialdetection.upload.url");
        server.shutdown();
    }

    private QuickDetectionEntryActivity open() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Empty strings with vType 1 open a new stock-supplement entry. The edit test instead
        // passes report RC900 with vType 2.
        QuickDetectionEntryActivity.launch(host, "", "", "1");
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(QuickDetectionEntryActivity.class.getName(), opened.getComponent().getClassName());
        final QuickDetectionEntryActivity screen = Robolectric.buildActivity(QuickDetectionEntryActivity.class, opened).setup().get();
        // open() returns only once the default location is shown, so later taps never race that
        // first request.
        assertTrue(MainLooper.idleUntil(() -> "广东  深圳".equals(screen.cloud_area_tv.getText().toString())));
        return screen;
    }

    /**
     * month is zero-based as in DatePickerDialog, so (2019, 4, 6) shows as 2019-05-06. Idling
     * after the positive button runs whatever the date listener posted.
     */
    private static void pickDate(View field, int year, int month, int day) {
        field.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void fillCar(QuickDetectionEntryActivity screen) throws Exception {
        screen.cloud_vin_edt.setText("LSVAM4187C2184122");
        screen.cloud_license_plate_edt.setText("粤B12345");
        screen.quickEntryEngineNum.setText("E778899");
        // A separate numeric field from quickEntryEngineNum. The edit test checks that the engine
        // number never lands here.
        screen.cloud_engine_num_edt.setText("3.5");
        pickDate(screen.cloud_registered_date_layout, 2019, 4, 6);
        assertEquals("2019-05-06", screen.cloud_registered_date_tv.getText().toString());
        chooseModel(screen);
    }

    private void chooseModel(QuickDetectionEntryActivity screen) {
        // The brand tap only starts HotbrandsActivity, so the test plays the model screen's part
        // by posting the event itself.
        screen.quickDetectBrandLayout.performClick();
        Intent brands = shadowOf(screen).getNextStartedActivity();
        assertEquals(HotbrandsActivity.class.getName(), brands.getComponent().getClassName());
        // the model screen hands its choice on as event 111 (ModleExpandableListViewaAdapter)
        EventBus.getDefault().post(new JsMyBackEvent(111, new Gson().fromJson(
                "{\"BrandId\":9,\"SeriesId\":77,\"ModelId\":1001,\"ModelName\":\"2020款 320Li\"}",
                BrandModleBean.DataBean.CarModelListBean.class)));
        // The model name appearing proves the screen consumed event 111.
        assertEquals("2020款 320Li", screen.quickDetectBrandLayoutTv.getText().toString());
        // The test's own event 111 also reached Garage as a JsMyBackEvent. Clearing the list
        // leaves only what the save posts.
        garage.events.clear();
    }

    /** Taps the way field, and in the server's list the way at the given row (with its own words for "other"). */
    private static void chooseWay(View field, int row, String otherWords, String expected) throws Exception {
        // The dialog is waited for until its grid exists, because the way list is fetched from the
        // server after the tap.
        field.performClick();
        assertTrue(MainLooper.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.filter_ll) != null));
        Dialog ways = ShadowDialog.getLatestDialog();
        GridView grid = ways.findViewById(R.id.filter_ll);
        View way = grid.getAdapter().getView(row, null, grid);
        // The row's label is checked before tapping, so a change in the server list's order fails
        // here rather than at save.
        assertEquals(expected, ((TextView) way.findViewById(R.id.use_nature_grid_item_text)).getText().toString());
        way.findViewById(R.id.use_nature_grid_item_layout).performClick();
        // Only the other row takes typed words. They then show in the way field instead of the
        // row's label, as the sale test expects 拍卖 for 其他.
        if (otherWords != null) {
            ((EditText) ways.findViewById(R.id.et_other_way)).setText(otherWords);
        }
        ways.findViewById(R.id.dialog_tv_right).performClick();
        // Confirming must close the dialog before the next field is touched.
        assertFalse(ways.isShowing());
    }

    private static void fillPurchase(QuickDetectionEntryActivity screen, int year, int month, int day) throws Exception {
        screen.quickEntryCostName.setText("张三");
        pickDate(screen.quickEntryCostdateLayout, year, month, day);
        chooseWay(screen.quickEntryCostwayLayout, 1, null, "收购");
        assertEquals("收购", screen.quickEntryCostwayTv.getText().toString());
        // The price is entered in units of ten thousand: 8.5 becomes CostPrice 85000 in the posted
        // entry.
        screen.quickEntryCostNum.setText("8.5");
    }

    private static void save(QuickDetectionEntryActivity screen) throws InterruptedException {
        Thread.sleep(1000); // the save button ignores a tap within a second of the last guarded tap
        screen.cloud_upload_btn.performClick();
    }

    @Test
    public void aFilledCheckInIsSavedAndTheGarageGoesBackToItsStockTab() throws Exception {
        final QuickDetectionEntryActivity screen = open();
        fillCar(screen);
        // Month 0 is January, so the posted InstorageDate is 2024-01-15.
        fillPurchase(screen, 2024, 0, 15);
        Thread.sleep(1000); // the location field ignores a tap within a second of the last guarded tap
        screen.cloud_area_layout.performClick();
        Intent locations = shadowOf(screen).getNextStartedActivity();
        assertEquals(LocationCarPointActivity.class.getName(), locations.getComponent().getClassName());
        // The location screen is asked for with flag 10082. Its answer is handed back with
        // receiveResult, so that screen never runs.
        assertEquals(10082, locations.getExtras().getInt("flag"));
        shadowOf(screen).receiveResult(locations, Activity.RESULT_OK, new Intent().putExtra("CantName_prov", "广东")
                .putExtra("CantName_city", "广州").putExtra("provCode", "44").putExtra("cityCode", "4401"));
        // The picked city replaces the server default, so the entry must post 4401 and 广州 instead
        // of 4403.
        assertEquals("广东  广州", screen.cloud_area_tv.getText().toString());

        save(screen);
        // The first garage event is taken as the sign that the save answer was handled.
        assertTrue(MainLooper.idleUntil(() -> !garage.events.isEmpty()));
        JSONObject entry = new JSONObject(saved.get(0));
        assertEquals("LSVAM4187C2184122", entry.getString("Vin"));
        assertEquals("1001", entry.getString("CarModelId"));
        assertEquals("2019-05-06", entry.getString("carRegDate"));
        assertEquals("4401", entry.getString("CarLocationCityCode"));
        assertEquals("广州", entry.getString("CarLocationCity"));
        assertEquals("fast", entry.getString("ChannelId"));
        JSONObject stock = entry.getJSONObject("YscInputInfo");
        // SoldTag is 1 when the sale part was never opened. The sale test expects 2.
        assertEquals("1", stock.getString("SoldTag"));
        // SourceID 2 is the value of row 1 (收购) in the Instock list.
        assertEquals(2, stock.getInt("SourceID"));
        assertEquals(85000, stock.getInt("CostPrice"));
        assertEquals("张三", stock.getString("BuyUserName"));
        assertEquals("2024-01-15", stock.getString("InstorageDate"));

        CloudCheckBackTabEvent back = (CloudCheckBackTabEvent) garage.events.get(0);
        // The tab event asks for tab index 1, and its type follows SoldTag: 1 here, 2 in the sale
        // test.
        assertEquals(1, back.getData().getTabIndex().intValue());
        assertEquals(1, back.getData().getType().intValue());
        // The screen is still open right after the save and finishes only once two seconds of
        // main-looper time have passed.
        assertFalse(screen.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(screen.isFinishing());
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // The last event is a JsMyBackEvent of type 110, arriving after the tab event.
        assertEquals(110, ((JsMyBackEvent) garage.events.get(garage.events.size() - 1)).type);
    }

    @Test
    public void aSoldEntryNeedsItsPurchaseBeforeTheSaleAndKeepsItsOwnSaleWay() throws Exception {
        final QuickDetectionEntryActivity screen = open();
        fillCar(screen);
        // Tapping the sold option reveals the sale part, which holds the sale fields.
        screen.tvQuickEntrySaleout.performClick();
        assertEquals(View.VISIBLE, screen.llSalePart.getVisibility());
        // Dates are taken relative to today so the test holds on any day: sold two days ago, first
        // bought today, then bought ten days ago.
        Calendar sold = Calendar.getInstance();
        sold.add(Calendar.DAY_OF_MONTH, -2);
        screen.quickEntrySaleName.setText("李四");
        pickDate(screen.quickEntrySaledateLayout, sold.get(Calendar.YEAR), sold.get(Calendar.MONTH), sold.get(Calendar.DAY_OF_MONTH));
        // Row 1 of the Outsale list is 其他 with value 9, which takes typed words.
        chooseWay(screen.quickEntrySalewayLayout, 1, "拍卖", "其他");
        assertEquals("拍卖", screen.quickEntrySalewayTv.getText().toString());
        screen.quickEntrySaleNum.setText("12.5");

        Calendar late = Calendar.getInstance();
        // Bought today falls after sold two days ago, so save must refuse with the date-order
        // toast and post nothing.
        fillPurchase(screen, late.get(Calendar.YEAR), late.get(Calendar.MONTH), late.get(Calendar.DAY_OF_MONTH));
        save(screen);
        assertEquals("收购时间必须在出售时间之前", ShadowToast.getTextOfLatestToast());

        Calendar bought = Calendar.getInstance();
        bought.add(Calendar.DAY_OF_MONTH, -10);
        // Only the purchase date changes; every other field keeps its earlier value.
        pickDate(screen.quickEntryCostdateLayout, bought.get(Calendar.YEAR), bought.get(Calendar.MONTH), bought.get(Calendar.DAY_OF_MONTH));
        save(screen);
        assertTrue(MainLooper.idleUntil(() -> !garage.events.isEmpty()));
        // A single saved body proves the refused first attempt never reached the server.
        assertEquals(1, saved.size());
        JSONObject stock = new JSONObject(saved.get(0)).getJSONObject("YscInputInfo");
        assertEquals("2", stock.getString("SoldTag"));
        // SoldType 9 is the other row's value, and its typed words travel in OtherDescription.
        assertEquals(9, stock.getInt("SoldType"));
        assertEquals("拍卖", stock.getString("OtherDescription"));
        // 12.5 times 10000 gives Price 125000.
        assertEquals(125000, stock.getInt("Price"));
        assertEquals("李四", stock.getString("SoldUserName"));
        // Type 2 in the tab event matches SoldTag 2.
        assertEquals(2, ((CloudCheckBackTabEvent) garage.events.get(0)).getData().getType().intValue());
    }

    @Test
    public void aRefusedSaveShowsTheServersMessageAndTheEntryStaysOpen() throws Exception {
        // Code 1 with a message is a refusal: the screen must show the message and post no garage
        // event.
        saveAnswer = "{\"code\":\"1\",\"message\":\"VIN码已存在\",\"data\":null}";
        final QuickDetectionEntryActivity screen = open();
        fillCar(screen);
        fillPurchase(screen, 2024, 0, 15);
        save(screen);
        assertTrue(MainLooper.idleUntil(() -> "VIN码已存在".equals(ShadowToast.getTextOfLatestToast())));
        // The list is empty because chooseModel cleared the test's own model event and the refusal
        // posted nothing.
        assertTrue(garage.events.isEmpty());
        assertFalse(screen.isFinishing());
    }

    /**
     * An 8 by 8 JPEG gives the screen a real picture file. mkdirs covers a target whose folder
     * does not exist yet.
     */
    private static void writeJpeg(File file) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    @Test
    public void aReportOpenedToEditShowsItsEngineNumberInTheEngineField() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // vType 2 with report RC900 opens a saved report for editing, and its details come from
        // the entry-show endpoint.
        QuickDetectionEntryActivity.launch(host, "", "RC900", "2");
        Intent opened = shadowOf(host).getNextStartedActivity();
        final QuickDetectionEntryActivity screen = Robolectric.buildActivity(QuickDetectionEntryActivity.class, opened).setup().get();
        // The plate arriving marks the report details as loaded.
        assertTrue(MainLooper.idleUntil(() -> "粤B12345".equals(screen.cloud_license_plate_edt.getText().toString())));
        assertEquals("E778899", screen.quickEntryEngineNum.getText().toString());
        // The engine number must go to quickEntryEngineNum only, leaving this field empty.
        assertEquals("", screen.cloud_engine_num_edt.getText().toString());
        // In edit mode the VIN field is disabled.
        assertFalse(screen.cloud_vin_edt.isEnabled());
    }

    @Test
    public void aScanWithoutItsPictureStillFillsTheVin() throws Exception {
        final QuickDetectionEntryActivity screen = open();
        Thread.sleep(1000); // the scan field ignores a tap within a second of the last guarded tap
        screen.cloud_scan_driving_license_layout.performClick();
        Intent camera = shadowOf(screen).getNextStartedActivity();

        // The result has recogResult but no imageRealName, so there is no licence picture to show
        // or upload.
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("recogResult", "LSVAM4187C2184122"));

        assertEquals("LSVAM4187C2184122", screen.cloud_vin_edt.getText().toString());
        assertEquals(View.VISIBLE, screen.cloud_scan_driving_license_layout.getVisibility());
        // Without the picture no upload is made, yet the VIN is still filled in.
        assertEquals(0, uploads.get());
    }

    @Test
    @Config(shadows = ShadowMediaScanner.class) // a device's media scanner for the camera's EXTRA_OUTPUT
    public void aScannedLicenceAndATakenFirstPictureGoWithTheEntry() throws Exception {
        final QuickDetectionEntryActivity screen = open();
        Thread.sleep(1000); // the scan field ignores a tap within a second of the last guarded tap
        screen.cloud_scan_driving_license_layout.performClick();
        Intent camera = shadowOf(screen).getNextStartedActivity();
        assertEquals(CameraActivity.class.getName(), camera.getComponent().getClassName());
        // The test only checks that the screen sends nMainId 6 to CameraActivity.
        assertEquals(6, camera.getIntExtra("nMainId", 0));

        // the licence camera (a device camera and its OCR engine) hands back what it read
        File licence = File.createTempFile("licence", ".jpg");
        // A real JPEG at imageRealName lets the screen show and upload the licence picture.
        writeJpeg(licence);
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("recogResult", "LSVAM4187C2184122")
                .putExtra("imageRealName", licence.getPath()).putExtra("registrationDate", "2019-05-06")
                .putExtra("numPlate", "粤B12345").putExtra("engineNum", "E778899"));
        assertEquals("LSVAM4187C2184122", screen.cloud_vin_edt.getText().toString());
        assertEquals("粤B12345", screen.cloud_license_plate_edt.getText().toString());
        assertEquals("E778899", screen.quickEntryEngineNum.getText().toString());
        assertEquals("2019-05-06", screen.cloud_registered_date_tv.getText().toString());
        assertEquals(View.VISIBLE, screen.cloud_show_driving_license_iv.getVisibility());
        // The licence picture is the first upload, answered with /report/1.jpg.
        assertTrue(MainLooper.idleUntil(() -> uploads.get() == 1));

        // the first picture: the photo menu's camera writes where the screen asked
        screen.cloudScanDrivingFirstimgLayout.performClick();
        // The photo menu is a PopupWindow, found through the application's shadow.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.btn_take_photo).performClick();
        Intent shot = shadowOf(screen).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.getAction());
        // The capture app is not run, so the picture is written to the EXTRA_OUTPUT path the
        // screen chose. A null result intent is passed because a capture to EXTRA_OUTPUT returns
        // its picture through that path.
        writeJpeg(new File(((Uri) shot.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        shadowOf(screen).receiveResult(shot, Activity.RESULT_OK, null);
        assertEquals(View.GONE, screen.ivFirstAdd.getVisibility());
        // The first picture is the second upload, answered with /report/2.jpg.
        assertTrue(MainLooper.idleUntil(() -> uploads.get() == 2));

        screen.cloud_engine_num_edt.setText("3.5");
        chooseModel(screen);
        fillPurchase(screen, 2024, 0, 15);
        save(screen);
        assertTrue(MainLooper.idleUntil(() -> !saved.isEmpty()));
        JSONObject entry = new JSONObject(saved.get(0));
        // The entry posts the uploads' relative paths, not the absolute ones.
        assertEquals("/report/1.jpg", entry.getString("LicenseTagPhoto"));
        assertEquals("/report/2.jpg", entry.getString("CarFirstImg"));
    }
}
