/*
 * Tests CarBodyColourActivity against a local MockWebServer in place of the inspection server.
 * setUp answers the colour path with whatever JSON the test put in colours, answers every other
 * path with 404, and points the socialdetection.api.url system property at the server. open()
 * launches the screen through CarBodyColourActivity.start from a plain host activity, then builds
 * the screen from the intent the host recorded. Each test sets colours before calling open(),
 * because the server reads that field when the screen's request arrives.
 */
package com.velvimex.socialdetection.checks.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.checks.bean.BodyColourBean;
import com.velvimex.socialdetection.testsupport.MainLooper;
import com.velvimex.socialdetection.testsupport.SocialTestApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Body colour choice on the detection entry (CarBodyColourActivity.start): the colours come from
 * the inspection server (a local one here), and a tap hands the chosen colour back with result 200.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SocialTestApplication.class)
public class CarBodyColourActivityTest {
    private MockWebServer server;
    /**
     * Body served for the colour path. The dispatcher reads it on the server's thread at request
     * time, so a test must assign it before open().
     */
    private String colours;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // getPath includes the query string, so a prefix match still accepts the request
                // carrying keyCode=BodyColor.
                if (request.getPath().startsWith("/api/check/check_see_body_colour_api")) {
                    return new MockResponse().setBody(colours);
                }
                return new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        // Must be set before a screen opens and is cleared in tearDown, so one test's server URL
        // never reaches the next.
        System.setProperty("socialdetection.api.url", server.url("/").toString());
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty("socialdetection.api.url");
        server.shutdown();
    }

    private CarBodyColourActivity open() {
        // setup() drives the host through create, start and resume; its shadow then records any
        // startActivity call made on it.
        Activity entry = Robolectric.buildActivity(Activity.class).setup().get();
        CarBodyColourActivity.start(entry);
        // getNextStartedActivity consumes the recorded intent, so it can be read only once per
        // launch.
        Intent started = shadowOf(entry).getNextStartedActivity();
        assertEquals(CarBodyColourActivity.class.getName(), started.getComponent().getClassName());
        // Building from the captured intent passes start()'s component and extras into the real
        // screen.
        return Robolectric.buildActivity(CarBodyColourActivity.class, started).setup().get();
    }

    @Test
    public void theServersColoursAreListedAndATapReturnsTheChosenOne() throws Exception {
        // Success envelope (code "1") with two entries, so the adapter should end up with two
        // items, the second having dictValue "2".
        colours = "{\"code\":\"1\",\"msg\":\"ok\",\"data\":[{\"dictValue\":\"1\",\"valueDesc\":\"白色\"},{\"dictValue\":\"2\",\"valueDesc\":\"黑色\"}]}";
        CarBodyColourActivity screen = open();
        final RecyclerView list = screen.findViewById(R.id.body_colour_rv);

        // The load is asynchronous, so the adapter is checked only after MainLooper.idleUntil
        // reports that it exists and holds both entries.
        assertTrue(MainLooper.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2));
        // takeRequest returns the first recorded request; its keyCode query parameter selects
        // which dictionary the server returns.
        assertEquals("BodyColor", server.takeRequest().getRequestUrl().queryParameter("keyCode"));
        // Robolectric does not lay out views on its own; measuring and laying out at 1080x1920
        // creates the view holders, without which findViewHolderForAdapterPosition(1) would be
        // null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();

        // The screen reports its choice with result code 200, not Activity.RESULT_OK.
        assertEquals(200, shadowOf(screen).getResultCode());
        // The chosen entry comes back as the Serializable extra "dataBean", here the second item
        // with "2" and its description.
        BodyColourBean.DataBean chosen = (BodyColourBean.DataBean) shadowOf(screen).getResultIntent().getSerializableExtra("dataBean");
        assertEquals("2", chosen.getDictValue());
        assertEquals("黑色", chosen.getValueDesc());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void anAnswerThatIsNotSuccessShowsTheModelsMessage() throws Exception {
        // A code other than the success one, with null data, takes the failure branch.
        colours = "{\"code\":\"0\",\"msg\":\"error\",\"data\":null}";
        CarBodyColourActivity screen = open();

        // The expected toast is a fixed message from the screen, not the server's msg text
        // "error".
        assertTrue(MainLooper.idleUntil(() -> "未查询到车身颜色信息，请重试！".equals(ShadowToast.getTextOfLatestToast())));
        RecyclerView list = screen.findViewById(R.id.body_colour_rv);
        // On failure no adapter is ever attached to the list.
        assertEquals(null, list.getAdapter());
    }
}
