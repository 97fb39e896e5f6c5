/*
 * Exercises PluginCenter and its MenuAdapter. Plugins registered through PluginCenter's static
 * init and registerPlugin are created when the service is built and are listed in the menu
 * adapter. Another test checks that the service's floating button window is removed when the last
 * screen stops. A third checks that the adapter's disabled state for a switch plugin survives a
 * rebind. floatingButtonShown finds the button by scanning the views held by Robolectric's window
 * manager.
 */
package com.lanvitor.watchdog.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvitor.android.sdk.config.plugin.HostConfigPlugin;
import com.lanvitor.android.sdk.config.view.OperationActivity;
import com.lanvitor.watchdog.R;
import com.lanvitor.watchdog.service.adapter.MenuAdapter;
import com.lanvitor.watchdog.service.helper.Plugin;
import com.lanvitor.watchdog.service.helper.PluginManager;
import com.lanvitor.watchdog.service.helper.SwitchPlugin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PluginCenterTest {

    @Test
    public void serviceCreatesItsPluginsAndTheHostPluginOpensTheOperationScreen() {
        Application app = RuntimeEnvironment.getApplication();
        final List<String> created = new ArrayList<>();
        // Registration comes after init and before the service is built, which is when the
        // plugins' onCreate is called.
        PluginCenter.init(app, false);
        PluginCenter.registerPlugin(HostConfigPlugin.getInstance());
        PluginCenter.registerPlugin(new Plugin() {
            @Override
            public String getPluginName() {
                return "probe";
            }

            @Override
            public void onCreate(Context context, PluginManager pluginManager) {
                created.add(getPluginName());
            }

            @Override
            public void onPluginClick(View v) {
            }
        });

        PluginCenter service = Robolectric.buildService(PluginCenter.class).create().get();
        PluginCenter.setInstance(service);
        // The probe's onCreate ran exactly once, and the menu lists both registered plugins.
        assertEquals(1, created.size());
        assertEquals(2, PluginCenter.getMenuAdapter().getItemCount());
        // setInstance makes getInstance return the service built above.
        assertSame(service, PluginCenter.getInstance());

        // Item 0 is HostConfigPlugin because it was registered first. Its click starts
        // OperationActivity, which is read back from the application.
        PluginCenter.getMenuAdapter().getDatas().get(0).plugin.onPluginClick(new View(app));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(OperationActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void theFloatingButtonGoesWithTheLastScreenAfterAScreenOverItCameAndWent() {
        Application app = RuntimeEnvironment.getApplication();
        // Allowing overlays lets the service add its floating window at all.
        ShadowSettings.setCanDrawOverlays(true);
        PluginCenter.init(app, false);
        // The service is built and installed after init, the same order as in the first test.
        PluginCenter.setInstance(Robolectric.buildService(PluginCenter.class).create().get());

        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        // While a screen is resumed, the floating button is in the window manager.
        assertTrue(floatingButtonShown(app));
        // a dialog-like screen opens over it and closes: paused and resumed, not stopped
        screen.pause().resume();
        // Stopping the only screen after the pause-resume round must take the button away.
        screen.pause().stop();

        assertFalse("the button doesn't float over other apps", floatingButtonShown(app));
    }

    @Test
    public void aDisabledSwitchStaysDisabledWhenTheMenuIsBoundAgain() {
        // The AppCompat theme is needed to inflate AppCompat widgets in the menu rows.
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_AppCompat);
        MenuAdapter adapter = new MenuAdapter();
        adapter.addPlugin(new SwitchPlugin() {
            @Override
            public String getPluginName() {
                return "switch";
            }

            @Override
            public void onCreate(Context context, PluginManager pluginManager) {
            }

            @Override
            public void onPluginClick(View v) {
            }

            @Override
            public void onCompoundButtonCreate(CompoundButton button) {
            }

            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
            }
        });
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(adapter);
        // The switch is disabled by plugin name before the first layout binds its row.
        adapter.disable("switch");
        layout(list);
        // Adding another plugin and laying out again binds the rows once more. The switch in the
        // first row must still be disabled.
        adapter.addPlugin(HostConfigPlugin.getInstance());
        layout(list);

        assertFalse(list.getChildAt(0).findViewById(R.id.sc_switch).isEnabled());
    }

    private static void layout(RecyclerView list) {
        // Exact 1080×1920 measure and layout let the RecyclerView create and bind rows without
        // being attached to a window.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    private static boolean floatingButtonShown(Application app) {
        // Each view the window manager holds is searched for btn_network_finish, which identifies
        // the floating button's window.
        ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        for (View view : windows.getViews()) {
            if (view.findViewById(R.id.btn_network_finish) != null) {
                return true;
            }
        }
        return false;
    }
}
