/*
 * Runs the valuation list screen against a JDK HttpServer on a loopback port, whose address
 * reaches the app through the socialdetection.api.url system property. Every request URI is
 * recorded in asked. A request whose path contains the query-evaluation API string gets
 * SAVED_LIST; any other gets a reply with code 1 and no image categories. The saved-list tests
 * wait until the owner name from that reply reaches its field, then read the screen's fields and
 * states. The new-list test checks that a missing name is caught before any further request goes
 * out.
 */
package com.velvimex.cypcloudcheck.checks.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.velvimex.cpycloudcheck.R;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/** The valuation list screen: a saved list opened to look at (vType 3) or to re-submit (vType 2). */
@RunWith(RobolectricTestRunner.class)
public class ValuationListActivityTest {

    private static final String SAVED_LIST = "{\"code\":0,\"msg\":\"ok\",\"data\":{\"evaluationNo\":\"E100\",\"reportNo\":\"R7\","
            + "\"carOwnerName\":\"张三\",\"carOwnerTel\":\"13800000000\",\"carOwnerProvinceId\":\"11\",\"carOwnerProvinceName\":\"北京\","
            + "\"carOwnerCityId\":\"1101\",\"carOwnerCityName\":\"北京市\",\"reportType\":\"4\",\"license\":\"京A12345\","
            + "\"vin\":\"LSVAA4182E2123456\",\"brandModel\":\"SVW71612\",\"registerTime\":\"2018-05-09\",\"engineNo\":\"E123\","
            + "\"purpose\":20,\"otherService\":1,\"rejectReason\":\"照片不清晰\",\"imageCategories\":[]}}";

    private HttpServer server;
    /**
     * Written by the server's handler threads while the test thread reads it, hence a
     * copy-on-write list.
     */
    private final List<String> asked = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port; the real port is read back from getAddress when
        // the URL property is set.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            asked.add(exchange.getRequestURI().toString());
            // Matching on the path alone lets the query string carry any parameters, such as the
            // evaluation number checked in savedListOpensReadOnly.
            byte[] bytes = (exchange.getRequestURI().getPath().contains(
                    RuntimeEnvironment.getApplication().getString(com.velvimex.socialdetection.R.string.get_query_evalution_api))
                    ? SAVED_LIST : "{\"code\":1,\"data\":{\"imageCategories\":[]}}").getBytes(StandardCharsets.UTF_8);
            // The length passed here is that of the UTF-8 bytes, not the string's character count,
            // so the non-ASCII text in SAVED_LIST is sent in full.
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(bytes);
            }
        });
        server.start();
        // Set only after start, when the bound port is known.
        System.setProperty("socialdetection.api.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(BaseActivity.PERMISSIONS);
    }

    @After
    public void tearDown() {
        // The property is cleared and the server stopped without delay, so one test's server
        // address never carries into the next test.
        System.clearProperty("socialdetection.api.url");
        server.stop(0);
    }

    /**
     * vType picks the mode: 1 builds a new list, 2 reopens a list for re-submission and 3 opens
     * one read-only, as the tests below show. evaluationNo E100 names the list to load.
     */
    private ValuationListActivity open(String vType) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ValuationListActivity.class)
                .putExtra("vType", vType).putExtra("evaluationNo", "E100");
        return Robolectric.buildActivity(ValuationListActivity.class, intent).setup().get();
    }

    private ValuationListActivity openSaved(String vType) throws InterruptedException {
        ValuationListActivity activity = open(vType);
        // The owner name field is filled only from the saved-list reply, so its value shows that
        // the reply has been applied to the screen.
        await(() -> "张三".equals(text(activity, R.id.open_plat_form_person_edt)));
        return activity;
    }

    @Test
    public void savedListOpensReadOnly() throws Exception {
        ValuationListActivity activity = openSaved("3");

        assertEquals("查看评估清单", text(activity, R.id.open_plat_form_header_title_tv));
        // The recorded URIs serve as the assertion message, so a failure shows what was actually
        // requested.
        assertTrue(asked.toString(), asked.stream().anyMatch(uri -> uri.contains("E100")));
        // Province and city names from the reply are joined with one space.
        assertEquals("北京 北京市", text(activity, R.id.open_plat_form_area_tv));
        assertEquals("LSVAA4182E2123456", text(activity, R.id.open_plat_form_vin_edt));
        // purpose 20 in the reply is shown as this label.
        assertEquals("营运", text(activity, R.id.open_plat_form_use_nature_tv));
        // report type 4: no valuation report, so the licence block shows
        assertFalse(((CheckBox) activity.findViewById(R.id.open_plat_form_report_cb)).isChecked());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.open_plat_form_no_report_layout).getVisibility());
        // otherService 1 in the reply ticks the extra-service box.
        assertTrue(((CheckBox) activity.findViewById(R.id.open_plat_form_offer_service_cb)).isChecked());
        assertFalse(activity.findViewById(R.id.open_plat_form_person_edt).isEnabled());
        assertEquals(View.GONE, activity.findViewById(R.id.open_plat_form_upload_btn).getVisibility());
    }

    @Test
    public void rejectedListOpensForResubmission() throws Exception {
        ValuationListActivity activity = openSaved("2");

        assertEquals("修改评估清单", text(activity, R.id.open_plat_form_header_title_tv));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.open_plat_form_dis_reason_ll).getVisibility());
        assertEquals("照片不清晰", text(activity, R.id.open_plat_form_dis_reason_tv));
        assertEquals("提交重评估", ((TextView) activity.findViewById(R.id.open_plat_form_upload_btn)).getText().toString());
        assertTrue(((EditText) activity.findViewById(R.id.open_plat_form_person_edt)).isEnabled());
    }

    @Test
    public void newListIsCheckedBeforeAnythingIsSent() throws Exception {
        ValuationListActivity activity = open("1");
        assertEquals("新建评估清单", text(activity, R.id.open_plat_form_header_title_tv));
        // the photo categories of a new list arrive
        await(() -> asked.size() >= 2 && activity.findViewById(R.id.open_plat_form_photo_belv) != null
                && ((android.widget.ExpandableListView) activity.findViewById(R.id.open_plat_form_photo_belv)).getExpandableListAdapter() != null);
        int sent = asked.size();

        activity.findViewById(R.id.open_plat_form_upload_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // With the name left empty, the click only shows this toast, and the request count stays
        // at sent.
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        assertEquals(sent, asked.size());
    }

    private static String text(ValuationListActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Polls for up to ten seconds, idling the main looper between checks so posted callbacks run.
     * It fails with "no answer" if the condition never holds.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("no answer", done.getAsBoolean());
    }
}
