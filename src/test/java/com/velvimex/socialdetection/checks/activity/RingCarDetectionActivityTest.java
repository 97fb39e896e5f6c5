/*
 * Robolectric tests that drive the ring-car photo screen against a local MockWebServer. Each test
 * reaches the screen through its router path and waits for the position list to arrive. It then
 * works the pager's views and reads back the save bodies the server recorded. The dispatcher runs
 * on the server's thread, so the fields it reads are volatile and the lists it writes are
 * copy-on-write. The per-test switches (positions, withoutPhotoLists, refuseSaving) must be set
 * before the request they affect. The file also holds static helpers that find views by id, force
 * a layout pass and push a JPEG through a CameraView's listeners.
 */
package com.velvimex.socialdetection.checks.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.graphics.Bitmap;
import android.graphics.Color;

import androidx.recyclerview.widget.RecyclerView;

import com.otaliastudios.cameraview.CameraListener;
import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.PictureResult;
import com.otaliastudios.cameraview.controls.Facing;
import com.otaliastudios.cameraview.controls.PictureFormat;
import com.otaliastudios.cameraview.size.Size;
import com.velvimex.socialdetection.cameras.RingCarCameraActivity;
import com.velvimex.socialdetection.checks.bean.UploadStatus;
import com.velvimex.socialdetection.checks.utils.RingCarUploadUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity;
import com.velvimex.socialdetection.basecomponents.utils.SharedPrefersUtils;
import com.velvimex.socialdetection.basecomponents.utils.phoneinfo.SocialDetectionInitializer;
import com.velvimex.socialdetection.checks.bean.SocialDetectionPhotoBean;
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

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The ring-car (second round) photo screen, opened by its route "/cloudcheck/ring_car_photo" with the extras the entry
 * photo screen gives: it lists the server's seven positions and their questions.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SocialTestApplication.class)
public class RingCarDetectionActivityTest {
    /**
     * Area codes in the order the server lists them; ringCarList takes the first `positions` of
     * them, and aroundPoints passes all seven as extras.
     */
    private static final String[] AREAS = {"ALF", "ALR", "AR", "ARR", "ARF", "AF", "AB"};
    private MockWebServer server;
    /**
     * Raw bodies of save requests in arrival order, written by the dispatcher thread and read by
     * the test thread.
     */
    private final List<String> submits = new CopyOnWriteArrayList<>();
    /**
     * When true, the save endpoint answers code "500" instead of "200"; it is flipped between
     * clicks inside one test.
     */
    private volatile boolean refuseSaving;
    /**
     * When true, every empty photoList in the list reply becomes null, so both answers of each
     * question arrive without a photo list.
     */
    private volatile boolean withoutPhotoLists;
    /**
     * One entry per list request; the draft test uses its size to show that a second visit did not
     * fetch again.
     */
    private final List<String> fetches = new CopyOnWriteArrayList<>();
    /**
     * Controller of the most recently opened screen, kept so a test can drive its lifecycle
     * (pause, stop) before opening another.
     */
    private ActivityController<RingCarDetectionActivity> opened;
    /**
     * Number of positions the list reply carries; it must stay at or below AREAS.length or
     * ringCarList indexes past the array.
     */
    private volatile int positions = AREAS.length;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Grants the base activity's permission set up front, so the screens under test start
        // without a permission prompt.
        shadowOf(app).grantPermissions(BaseActivity.PERMISSIONS);
        // the module's SDK set-up, as App Startup runs it in the app
        new SocialDetectionInitializer().create(app);
        // Rewrites this report's stored entry before every test, so the answers the draft test
        // leaves on the device cannot seed the next test's screen.
        SharedPrefersUtils.putValue(app, "ring_car_photo/RC300", "");
        // Stores the save-draft tip as already closed.
        SharedPrefersUtils.putValue(app, "ring_car_save_draft_tip_close", "true");
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Matching uses the encoded path only, so query parameters never change which
                // branch answers.
                String path = request.getRequestUrl().encodedPath();
                if (path.equals("/api/check/get_ring_car_list")) {
                    fetches.add(path);
                    // The null swap is a plain text replace on the built JSON, so it hits every
                    // answer's photoList, not just the defect answer's.
                    return new MockResponse().setBody(withoutPhotoLists
                            ? ringCarList(positions).replace("\"photoList\":[]", "\"photoList\":null") : ringCarList(positions));
                }
                if (path.equals("/api/check/save_ring_car_data")) {
                    // The body buffer can be read only once, so it is captured here before the
                    // reply is chosen.
                    submits.add(request.getBody().readUtf8());
                    return new MockResponse().setBody(refuseSaving ? "{\"code\":\"500\",\"msg\":\"保存失败\",\"data\":null}"
                            : "{\"code\":\"200\",\"msg\":\"ok\",\"data\":null}");
                }
                // Any upload path gets the same file reply; its relativePath "img/rc.jpg" is what
                // the later save body must carry as photoURL.
                if (path.contains("upload")) {
                    return new MockResponse().setBody("{\"code\":\"200\",\"data\":{\"relativePath\":\"img/rc.jpg\",\"absolutePath\":\"http://files/img/rc.jpg\"}}");
                }
                // Unknown paths fail with 404, so a request to an unexpected endpoint surfaces as
                // a failure instead of a fake success.
                return new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        // Both base URLs point at the local server. tearDown clears them, so they do not leak into
        // other test classes in the same JVM.
        System.setProperty("socialdetection.api.url", server.url("/").toString());
        System.setProperty("socialdetection.upload.url", server.url("/").toString());
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty("socialdetection.api.url");
        System.clearProperty("socialdetection.upload.url");
        server.shutdown();
    }

    /**
     * Builds a "200" reply with one entry per position, all under report RC300. Each entry has one
     * optional question "左前门i" with code Qi and two unchecked answers. A1 is the no-defect answer,
     * and A2 is defect type RP001 with photoLimit 5 and values V201 划痕 and V202 凹陷. For
     * positions=2 the data array holds ALF then ALR.
     */
    private static String ringCarList(int positions) {
        StringBuilder json = new StringBuilder("{\"code\":\"200\",\"msg\":\"ok\",\"data\":[");
        for (int i = 0; i < positions; i++) {
            // A comma goes before every entry but the first, so positions=0 yields an empty data
            // array.
            if (i > 0) {
                json.append(',');
            }
            json.append("{\"areaCode\":\"").append(AREAS[i]).append("\",\"areaName\":\"方位").append(i)
                    .append("\",\"reportCode\":\"RC300\",\"hideItemList\":[],\"showItemList\":[{\"question\":\"左前门").append(i)
                    .append("\",\"questionCode\":\"Q").append(i).append("\",\"isMust\":0,\"status\":0,\"answers\":[")
                    .append("{\"answerCode\":\"A1\",\"defectTypeCode\":\"NORMAL\",\"defectTypeName\":\"无缺陷\",\"checked\":0,\"photoList\":[]},")
                    .append("{\"answerCode\":\"A2\",\"defectTypeCode\":\"RP001\",\"defectTypeName\":\"外观缺陷\",\"checked\":0,\"photoLimit\":5,")
                    .append("\"defectItems\":[{\"defectValueCode\":\"V201\",\"defectValueName\":\"划痕\"},{\"defectValueCode\":\"V202\",\"defectValueName\":\"凹陷\"}],")
                    .append("\"photoList\":[]}]}]}");
        }
        return json.append("]}").toString();
    }

    /**
     * One around-point per area with zero messages and status 0, sent as a serializable ArrayList
     * extra.
     */
    private static ArrayList<SocialDetectionPhotoBean.DataBean.AccidentPointInfosBean> aroundPoints() {
        ArrayList<SocialDetectionPhotoBean.DataBean.AccidentPointInfosBean> points = new ArrayList<>();
        for (String area : AREAS) {
            SocialDetectionPhotoBean.DataBean.AccidentPointInfosBean point = new SocialDetectionPhotoBean.DataBean.AccidentPointInfosBean();
            point.setPointCode(area);
            point.setMessageCount(0);
            point.setPointStatus(0);
            points.add(point);
        }
        return points;
    }

    /**
     * Navigates through ARouter from a throwaway activity, so the test also proves the route
     * resolves to RingCarDetectionActivity. The started intent is then captured and built into the
     * real screen. The reportCode RC300 matches the server's fixture, and pointCode ALF is the
     * first area.
     */
    private RingCarDetectionActivity open(String vType) {
        Activity entry = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle bundle = new Bundle();
        bundle.putString("reportCode", "RC300");
        bundle.putString("vType", vType);
        bundle.putString("pointCode", "ALF");
        bundle.putSerializable("aroundPointInfo", aroundPoints());
        ARouter.getInstance().build("/cloudcheck/ring_car_photo").with(bundle).navigation(entry);
        Intent opened = shadowOf(entry).getNextStartedActivity();
        assertEquals(RingCarDetectionActivity.class.getName(), opened.getComponent().getClassName());
        // The controller is kept in the field before returning, because a second open replaces it.
        this.opened = Robolectric.buildActivity(RingCarDetectionActivity.class, opened).setup();
        return this.opened.get();
    }

    /** Views with this id, in drawing order (page 0 of each pager comes first). */
    static List<View> views(View root, int id) {
        List<View> found = new ArrayList<>();
        if (root.getId() == id) {
            found.add(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(views(((ViewGroup) root).getChildAt(i), id));
            }
        }
        return found;
    }

    /**
     * Measures and lays out the whole window at 1080x1920. This makes the pager and lists create
     * and bind their child views before views() searches them.
     */
    static void layOut(Activity screen) {
        View decor = screen.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
    }

    /** The camera's sensor: cameraview hands a taken picture (a small JPEG) to the view's listeners. */
    @SuppressWarnings("unchecked")
    static void shoot(CameraView view) throws Exception {
        Bitmap frame = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.GREEN);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        frame.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        Constructor<PictureResult.Stub> stubConstructor = PictureResult.Stub.class.getDeclaredConstructor();
        stubConstructor.setAccessible(true);
        PictureResult.Stub stub = stubConstructor.newInstance();
        stub.data = jpeg.toByteArray();
        stub.size = new Size(64, 48);
        stub.format = PictureFormat.JPEG;
        stub.facing = Facing.BACK;
        Constructor<PictureResult> resultConstructor = PictureResult.class.getDeclaredConstructor(PictureResult.Stub.class);
        resultConstructor.setAccessible(true);
        PictureResult result = resultConstructor.newInstance(stub);
        // The listener list is read through reflection on the private field mListeners, so every
        // listener the screen registered receives the same result.
        Field listeners = CameraView.class.getDeclaredField("mListeners");
        listeners.setAccessible(true);
        for (CameraListener listener : (List<CameraListener>) listeners.get(view)) {
            listener.onPictureTaken(result);
        }
    }

    @Test
    public void theServersPositionsAreListedAndAShotPhotoIsUploadedWithThePoint() throws Exception {
        final RingCarDetectionActivity screen = open("1");
        // The list arrives from the server thread, so the pager's adapter is set only after the
        // reply is handled.
        assertTrue(MainLooper.idleUntil(() -> screen.mainViewPager.getAdapter() != null));
        // Seven pages, one per position in the default fixture.
        assertEquals(7, screen.mainViewPager.getAdapter().getCount());
        assertEquals("下一方位", screen.nextSubmitText.getText().toString());
        assertEquals(View.GONE, screen.upperSubmit.getVisibility());
        // Pages are only searchable after a layout pass.
        layOut(screen);
        View page = screen.mainViewPager;
        // The first matching title belongs to page 0, position ALF, whose question is "左前门0".
        assertEquals("左前门0", ((TextView) views(page, R.id.ring_car_left_text_title).get(0)).getText().toString());
        // Before any photo, the defect answer's title is its bare type name.
        assertEquals("外观缺陷", ((TextView) views(page, R.id.right_title).get(0)).getText().toString());

        // the point's defect slot opens the ring-car camera; a shot photo with its defect value fills the slot
        views(page, R.id.right_photo_list_add).get(0).performClick();
        Intent cameraIntent = shadowOf(screen).getNextStartedActivity();
        assertEquals(RingCarCameraActivity.class.getName(), cameraIntent.getComponent().getClassName());
        final RingCarCameraActivity camera = Robolectric.buildActivity(RingCarCameraActivity.class, cameraIntent).setup().get();
        shoot(camera.camera_preview_new);
        assertTrue(MainLooper.idleUntil(() -> camera.ring_car_add_defect_layout.getVisibility() == View.VISIBLE));
        RecyclerView defects = camera.ring_car_add_defect_list;
        // Height is AT_MOST so the list wraps its rows; without this pass,
        // findViewHolderForAdapterPosition(0) has no holder.
        defects.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST));
        defects.layout(0, 0, 1000, defects.getMeasuredHeight());
        // Row 0 is V201 划痕, the first defect value of the A2 answer.
        defects.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ring_car_add_defect_item).performClick();
        // Submitting the chosen defect and pressing back returns the photo to the slot that opened
        // the camera.
        camera.ring_car_add_defect_submit.performClick();
        camera.camera_impl_back_fl.performClick();
        MainLooper.idleUntil(() -> true);
        layOut(screen);
        // The defect title now counts its photo, "外观缺陷(1)".
        assertEquals("外观缺陷(1)", ((TextView) views(page, R.id.right_title).get(0)).getText().toString());
        assertEquals("划痕", ((TextView) views(page, R.id.right_photo_defect_tip).get(0)).getText().toString().trim());

        // next point: the photo goes up to the file service and the point is saved with it
        screen.nextSubmit.performClick();
        assertTrue(MainLooper.idleUntil(() -> !submits.isEmpty()));
        JSONObject point = new JSONObject(submits.get(0));
        assertEquals("ALF", point.getString("areaCode"));
        // Answer index 1 is A2, the defect answer; its first photo holds the upload's relativePath
        // and the chosen defect value.
        JSONObject photo = point.getJSONArray("showItemList").getJSONObject(0).getJSONArray("answers").getJSONObject(1)
                .getJSONArray("photoList").getJSONObject(0);
        assertEquals("img/rc.jpg", photo.getString("photoURL"));
        assertEquals("划痕", photo.getJSONArray("defectItems").getJSONObject(0).getString("defectValueName"));
        // The pager has already advanced to position 1 (ALR).
        assertEquals(1, screen.mainViewPager.getCurrentItem());
        // The upload bookkeeping for ALF ends at SUCCESS, which may come after the save, hence the
        // wait.
        assertTrue(MainLooper.idleUntil(() -> RingCarUploadUtils.getInstance().getUploadDataList().get("ALF").getBigStatus() == UploadStatus.SUCCESS));
        // and back to the first point
        assertEquals(View.VISIBLE, screen.upperSubmit.getVisibility());
        screen.upperSubmit.performClick();
        assertEquals(0, screen.mainViewPager.getCurrentItem());
        assertEquals(View.GONE, screen.upperSubmit.getVisibility());
    }

    @Test
    public void aReportWithFewerPositionsThanTheSeekBarStillOpens() throws Exception {
        // Five positions against seven around-points in the extras; the pager must follow the
        // server's five and still start on page 0.
        positions = 5;
        final RingCarDetectionActivity screen = open("1");
        assertTrue(MainLooper.idleUntil(() -> screen.mainViewPager.getAdapter() != null));
        MainLooper.idleUntil(() -> true);
        assertEquals(5, screen.mainViewPager.getAdapter().getCount());
        assertEquals(0, screen.mainViewPager.getCurrentItem());
        assertEquals("下一方位", screen.nextSubmitText.getText().toString());
    }

    @Test
    public void aDefectAnswerThatCameWithoutAPhotoListIsShown() throws Exception {
        // vType "6" with null photo lists: the defect answer's title must still render without a
        // list to count.
        withoutPhotoLists = true;
        final RingCarDetectionActivity screen = open("6");
        assertTrue(MainLooper.idleUntil(() -> screen.mainViewPager.getAdapter() != null));
        layOut(screen);
        assertEquals("左前门0", ((TextView) views(screen.mainViewPager, R.id.ring_car_left_text_title).get(0)).getText().toString());
        assertEquals("外观缺陷", ((TextView) views(screen.mainViewPager, R.id.right_title).get(0)).getText().toString());
    }

    @Test
    public void anUnansweredPointIsRefusedAndAFailedSaveIsRetriedFromItsBanner() throws Exception {
        // With vType "2" the toolbar's right button reads "完成". Tapping it with nothing answered
        // must not reach the server.
        final RingCarDetectionActivity screen = open("2");
        assertTrue(MainLooper.idleUntil(() -> screen.mainViewPager.getAdapter() != null));
        TextView done = screen.findViewById(R.id.toolbar_title_right_tv);
        assertEquals("完成", done.getText().toString());
        layOut(screen);

        // nothing answered: the point is not sent
        done.performClick();
        MainLooper.idleUntil(() -> true);
        // Empty submits proves the unanswered point was refused locally.
        assertTrue(submits.isEmpty());

        // "确认无缺陷" answers it; the server refuses the save, and the banner offers the retry
        refuseSaving = true;
        // The right check on page 0 answers A1, shown in the body as answers[0].checked == 1.
        views(screen.mainViewPager, R.id.ring_car_right_check).get(0).performClick();
        done.performClick();
        // A refused save shows the failure banner instead of finishing the screen.
        assertTrue(MainLooper.idleUntil(() -> screen.ring_car_upload_fail_layout.getVisibility() == View.VISIBLE));
        assertEquals(1, submits.size());
        assertEquals(1, new JSONObject(submits.get(0)).getJSONArray("showItemList").getJSONObject(0).getJSONArray("answers")
                .getJSONObject(0).getInt("checked"));

        // Retrying through the banner sends a second identical save; on success the screen
        // finishes.
        refuseSaving = false;
        screen.ring_car_upload_fail_layout.performClick();
        assertTrue(MainLooper.idleUntil(screen::isFinishing));
        assertEquals(2, submits.size());
    }

    @Test
    public void saveSendsTheUnfinishedPointAsADraftAndTheScreenComesBackFromTheLocalDraft() throws Exception {
        final RingCarDetectionActivity screen = open("1");
        assertTrue(MainLooper.idleUntil(() -> screen.mainViewPager.getAdapter() != null));
        layOut(screen);
        views(screen.mainViewPager, R.id.ring_car_right_check).get(0).performClick();
        TextView save = screen.findViewById(R.id.toolbar_title_right_tv);
        assertEquals("保存", save.getText().toString());
        save.performClick();
        assertTrue(MainLooper.idleUntil(() -> !submits.isEmpty()));
        JSONObject point = new JSONObject(submits.get(0));
        assertEquals("ALF", point.getString("areaCode"));
        assertEquals(1, point.getInt("draft"));

        // leaving the screen keeps the answers on the device; the next visit starts from them
        opened.pause().stop();
        final RingCarDetectionActivity again = open("1");
        assertTrue(MainLooper.idleUntil(() -> again.mainViewPager.getAdapter() != null));
        // Still one list fetch: the second screen took its seven positions from the device, not
        // the server.
        assertEquals(1, fetches.size());
        layOut(again);
        assertEquals(7, again.mainViewPager.getAdapter().getCount());
        View check = views(again.mainViewPager, R.id.ring_car_right_no_defect).get(0);
        // The no-defect label in this colour shows that the earlier A1 answer came back on page 0.
        assertEquals(0xFFFF4B0A, ((TextView) check).getCurrentTextColor());
    }
}
