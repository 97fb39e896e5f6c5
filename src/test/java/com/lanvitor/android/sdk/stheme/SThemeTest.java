/*
 * Checks that STheme.init loads the theme, so that SThemeColor values return parsed colours and
 * the getTheme route returns the theme as a map.
 */
package com.lanvitor.android.sdk.stheme;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Color;

import com.lanvitor.android.router.core.Callback;
import com.lanvitor.android.router.core.Router;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

/** The app's theme: loaded from assets/stheme.json at start, read by native code and by pages. */
@RunWith(RobolectricTestRunner.class)
public class SThemeTest {
    @Test
    public void initLoadsTheThemeThatTheRouteAndTheColoursServe() {
        Application app = RuntimeEnvironment.getApplication();
        STheme.init(app);

        assertEquals(Color.parseColor("#FF571A"), SThemeColor.PrimaryColor.getColor());
        // Black at alpha 0x80 shows that the rgba form is turned into an ARGB int.
        assertEquals("an rgba colour becomes #AARRGGBB", Color.parseColor("#80000000"), SThemeColor.MaskColor.getColor());

        final Map<String, Object> theme = new HashMap<>();
        // The assertions right after this call expect the callback to have run before call
        // returns.
        Router.parse("morty://getTheme/stheme").call(app, new Callback() {
            @Override
            public void onResult(Map<String, Object> map) {
                theme.putAll(map);
            }
        });
        assertEquals("#FF571A", theme.get("color_primary"));
        // The map holds one entry per SThemeColor value plus one more key.
        assertEquals(SThemeColor.values().length + 1, theme.size());
    }
}
