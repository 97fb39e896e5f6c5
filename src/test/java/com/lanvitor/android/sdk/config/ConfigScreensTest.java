/*
 * Checks the host configuration screens. SCConfig is set up with a small adapter that fixes the
 * build type, and picked hosts are written into the preferences that the config reads. The
 * operation screen and the missing-host screen are then built and their lists measured. A debug
 * build takes the picked hosts, while a release build ignores them and falls back to its product
 * hosts file. The missing-host screen gets its modules in the intent as one parcelable list per
 * environment.
 */
package com.lanvitor.android.sdk.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lanvitor.android.sdk.config.model.ModuleHost;
import com.lanvitor.android.sdk.config.view.LackHostActivity;
import com.lanvitor.android.sdk.config.view.OperationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConfigScreensTest {

    /**
     * Only the build type varies between tests; the app type is built from two empty strings.
     */
    private static SCConfig.ConfigAdapter config(final SCConfig.BuildType buildType) {
        return new SCConfig.ConfigAdapter() {
            @Override
            public SCConfig.BuildType getBuildType() {
                return buildType;
            }

            @Override
            public SCConfig.AppType getAppType() {
                return new SCConfig.AppType("", "");
            }
        };
    }

    @Test
    public void operationScreenShowsTheHostsPickedInADebugBuild() {
        Application app = RuntimeEnvironment.getApplication();
        SCConfig.setup(app, config(SCConfig.BuildType.DEBUG));
        // The hosts are written after setup and are still seen, so the map reads the preferences
        // when it is asked; commit() writes them before the activity starts.
        app.getSharedPreferences("testCenterHosts.db", Context.MODE_PRIVATE).edit()
                .putString("testCenterHosts", "{\"apiHost\":\"http://127.0.0.1:8080/\",\"H5Setting\":\"test\"}").commit();

        OperationActivity activity = Robolectric.setupActivity(OperationActivity.class);
        // The config list is filled only after the show-config button is pressed.
        activity.findViewById(R.id.btn_show_config).performClick();
        RecyclerView list = activity.findViewById(R.id.rv_config);
        // Measuring and laying out give the RecyclerView a size; without that it creates no child
        // views.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);

        // Two items, one for each key in the saved JSON: apiHost and H5Setting.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("http://127.0.0.1:8080/", SCConfig.with().getHostMap().get("apiHost"));
        assertTrue(SCConfig.isConfigDebug());
    }

    @Test
    public void releaseBuildIgnoresPickedHosts() {
        Application app = RuntimeEnvironment.getApplication();
        SCConfig.setup(app, config(SCConfig.BuildType.RELEASE));
        app.getSharedPreferences("testCenterHosts.db", Context.MODE_PRIVATE).edit()
                .putString("testCenterHosts", "{\"apiHost\":\"http://127.0.0.1:8080/\"}").commit();

        Map<String, String> hosts = SCConfig.with().getHostMap();

        assertFalse(hosts.containsKey("apiHost"));
        assertFalse(SCConfig.isConfigDebug());
        // With picked hosts ignored, the default hosts come from productHosts.json.
        assertEquals("productHosts.json", SCConfig.getTestDefaultHost());
    }

    @Test
    public void lackHostScreenListsTheMissingHostsPerEnvironment() {
        ModuleHost module = new ModuleHost();
        module.setName("rn-car");
        module.setHosts(Arrays.asList("apiHost", "h5Host"));
        // One debug module with two hosts, and an empty release list.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LackHostActivity.class)
                .putParcelableArrayListExtra(LackHostActivity.EXTRA_LACK_DEBUG, new ArrayList<>(Arrays.asList(module)))
                .putParcelableArrayListExtra(LackHostActivity.EXTRA_LACK_RELEASE, new ArrayList<ModuleHost>());

        LackHostActivity activity = Robolectric.buildActivity(LackHostActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = activity.findViewById(R.id.vp_host);

        // There is one page per environment, and page 0 carries the title of the debug list.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("测试环境", pager.getAdapter().getPageTitle(0));
        RecyclerView debugList = pager.getChildAt(0).findViewById(R.id.rv_host);
        // Three items: a header for rn-car, then one row for each of its two hosts.
        assertEquals(3, debugList.getAdapter().getItemCount());
        debugList.measure(0, 0);
        debugList.layout(0, 0, 1080, 1920);
        // The first child is that header, showing the module name.
        assertEquals("rn-car", ((TextView) debugList.getChildAt(0).findViewById(R.id.tv_host_header)).getText().toString());
    }

    @Test
    public void lackHostScreenListsMoreThanTenModules() {
        ArrayList<ModuleHost> modules = new ArrayList<>();
        for (int i = 0; i < 11; i++) {
            ModuleHost module = new ModuleHost();
            module.setName("rn-" + i);
            module.setHosts(Arrays.asList("apiHost"));
            modules.add(module);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LackHostActivity.class)
                .putParcelableArrayListExtra(LackHostActivity.EXTRA_LACK_DEBUG, modules)
                .putParcelableArrayListExtra(LackHostActivity.EXTRA_LACK_RELEASE, new ArrayList<ModuleHost>());

        LackHostActivity activity = Robolectric.buildActivity(LackHostActivity.class, intent).setup().get();
        ViewPager pager = activity.findViewById(R.id.vp_host);

        RecyclerView debugList = pager.getChildAt(0).findViewById(R.id.rv_host);
        // Eleven modules, each with a header and one host, give 11 × 2 = 22 items, so lists of
        // more than ten modules are shown in full.
        assertEquals(22, debugList.getAdapter().getItemCount());
    }
}
