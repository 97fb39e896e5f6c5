/*
 * Installs RouterParamJsonAdditionalSupport as the router's param parser and checks two things
 * against the routerTest module. JSON text in the query must become maps and lists for Map and
 * List params. Nested query values aimed at a String param must arrive as JSON text. The parser is
 * set on the router as a whole, so tearDown puts null back for the tests that follow.
 */
package com.lanvitor.android.router.param.parse;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.lanvitor.android.router.core.Callback;
import com.lanvitor.android.router.core.Router;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.URLEncoder;
import java.util.Arrays;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class RouterParamJsonAdditionalSupportTest {

    @Before
    public void setUp() {
        // as the app sets it up for React Native pages
        Router.setParamParser(new RouterParamJsonAdditionalSupport());
    }

    @After
    public void tearDown() {
        Router.setParamParser(null);
    }

    @Test
    public void jsonTextInTheQueryReachesMapAndListParams() throws Exception {
        final Map<String, Object>[] answer = new Map[1];
        Router.parse("yizhihuan://echo/routerTest?count=2.0&car=" + URLEncoder.encode("{\"brand\":\"a\",\"seats\":5}", "UTF-8")
                + "&tags=" + URLEncoder.encode("[\"x\",\"y\"]", "UTF-8")).call(null, new Callback() {
            @Override
            public void onResult(Map<String, Object> result) {
                answer[0] = result;
            }
        });

        // count=2.0 still becomes the int 2, while the JSON number 5 inside car arrives as the
        // Double 5.0, and the JSON array for tags arrives as a list.
        assertEquals(2, answer[0].get("count"));
        Map<?, ?> car = (Map<?, ?>) answer[0].get("car");
        assertEquals("a", car.get("brand"));
        assertEquals(5.0, car.get("seats"));
        assertEquals(Arrays.asList("x", "y"), answer[0].get("tags"));
    }

    @Test
    public void nestedValuesForAStringParamArriveAsJsonText() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // title is declared as a String, so title[brand]=a&title[tags][]=x is serialized into the
        // JSON object text asserted below rather than passed on as a map.
        Router.start(activity, "yizhihuan://open/routerTest?title[brand]=a&title[tags][]=x");

        assertEquals("{\"brand\":\"a\",\"tags\":[\"x\"]}",
                shadowOf(activity).getNextStartedActivityForResult().intent.getStringExtra("title"));
    }
}
