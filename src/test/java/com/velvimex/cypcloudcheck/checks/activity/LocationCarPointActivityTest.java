/*
 * Checks the location picker against a local HTTP server that answers with a fixed two-province
 * list, and with two cities for province code 13. The test picks a province, waits for the city
 * fragment's list, then presses back and expects the province list again with the screen still
 * open. A second test rebuilds the screen for the nearby flag and expects its title to survive.
 * The await helper polls the main looper because the answers come from server threads.
 */
package com.velvimex.cypcloudcheck.checks.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity;
import com.velvimex.socialdetection.checks.activity.LocationCarPointActivity;
import com.velvimex.socialdetection.checks.bean.CarLocationBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

/** The location picker (flag 10080): the provinces, then the chosen province's cities, and back. */
@RunWith(RobolectricTestRunner.class)
public class LocationCarPointActivityTest {

    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            exchange.getRequestBody().transferTo(body);
            // The query string and the form body are joined, so the checks below match a parameter
            // whichever one carries it.
            String asked = exchange.getRequestURI() + "&" + body.toString(StandardCharsets.UTF_8);
            // The city answer needs type=2 together with provincesCode=13; a type=1 request gets
            // the provinces; anything else gets an empty Data list.
            String answer = asked.contains("type=2") && asked.contains("provincesCode=13")
                    ? "{\"Data\":[{\"Name\":\"石家庄\",\"Code\":\"1301\"},{\"Name\":\"保定\",\"Code\":\"1306\"}]}"
                    : asked.contains("type=1") ? "{\"Data\":[{\"Name\":\"北京\",\"Code\":\"11\"},{\"Name\":\"河北\",\"Code\":\"13\"}]}"
                    : "{\"Data\":[]}";
            byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(bytes);
            }
        });
        server.start();
        // The server's root goes into the socialdetection.api.url property before any activity is
        // built; tearDown clears it again.
        System.setProperty("socialdetection.api.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        // Grants all of BaseActivity.PERMISSIONS to the application up front.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(BaseActivity.PERMISSIONS);
    }

    @After
    public void tearDown() {
        System.clearProperty("socialdetection.api.url");
        server.stop(0);
    }

    @Test
    public void provinceThenItsCitiesThenBack() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LocationCarPointActivity.class).putExtra("flag", 10080);
        LocationCarPointActivity screen = Robolectric.buildActivity(LocationCarPointActivity.class, intent).setup().get();

        ListView provinces = screen.findViewById(R.id.fragment_lv_contnet);
        // The list is filled only after the server answers, so the test polls until the adapter
        // holds both provinces.
        await(() -> provinces.getAdapter() != null && provinces.getAdapter().getCount() == 2);
        assertEquals("河北", ((CarLocationBean) provinces.getAdapter().getItem(1)).getName());

        // Position 1 is 河北, code 13, the one province whose cities the server lists.
        provinces.performItemClick(null, 1, 1);
        // Runs the pending main-looper work, including the fragment change, before the city
        // fragment is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment cities = screen.getFragmentManager().findFragmentByTag("flCity");
        ListView cityList = cities.getView().findViewById(R.id.fragment_lv_contnet);
        await(() -> cityList.getAdapter() != null && cityList.getAdapter().getCount() == 2);
        assertEquals("石家庄", ((CarLocationBean) cityList.getAdapter().getItem(0)).getName());
        // Showing the cities added exactly one back-stack entry.
        assertTrue(screen.getFragmentManager().getBackStackEntryCount() == 1);

        // back goes to the provinces, not out of the screen
        screen.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // Back popped that entry instead of finishing the activity.
        assertEquals(0, screen.getFragmentManager().getBackStackEntryCount());
        assertTrue(!screen.isFinishing());
    }

    @Test
    public void theNearbyHeaderSurvivesRecreation() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LocationCarPointActivity.class).putExtra("flag", 10081);
        // The activity is destroyed and rebuilt, and the title must still read nearby_car_point
        // for flag 10081.
        LocationCarPointActivity screen = Robolectric.buildActivity(LocationCarPointActivity.class, intent).setup().recreate().get();

        TextView title = screen.findViewById(R.id.tv_title_c);
        assertEquals(screen.getString(R.string.nearby_car_point), title.getText().toString());
    }

    /**
     * Polls for up to 10 s, running main-looper work and sleeping 10 ms between checks; the final
     * assert checks once more, so a condition that turns true at the deadline still passes.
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
