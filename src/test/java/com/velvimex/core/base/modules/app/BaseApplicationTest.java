/*
 * Runs under a host subclass of BaseApplication that Robolectric creates before each test, calling
 * its onCreate. The first test checks that onCreate registers the application globally, calls the
 * host's three init hooks in a fixed order, and that the hooks' values reach CypAppUtils. The
 * second test checks the activity stack: it adds, removes, reads the top activity, and exits.
 */
package com.velvimex.core.base.modules.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;

import com.velvimex.core.base.utils.CypAppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The Config annotation makes Robolectric build HostApplication as the test application. As a
 * result, onCreate and with it the three hooks have already run when a test method starts.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplicationTest.HostApplication.class)
public class BaseApplicationTest {

    /** A host application as the app's chain writes one: its hooks set the module up. */
    public static class HostApplication extends BaseApplication {
        /**
         * Records each hook's name so the test can assert the order in which BaseApplication calls
         * them.
         */
        final List<String> calls = new ArrayList<>();

        @Override
        public void initAppCode() {
            calls.add("appCode");
            CypAppUtils.setAppCode("200");
        }

        @Override
        public void initAccount() {
            calls.add("account");
        }

        @Override
        public void initLoation() {
            calls.add("location");
            CypAppUtils.setLocation("116.38,39.90");
        }
    }

    @Test
    public void onCreateRegistersTheApplicationAndRunsTheHostHooksInOrder() {
        HostApplication app = (HostApplication) RuntimeEnvironment.getApplication();

        assertSame(app, BaseApplication.getApplication());
        assertSame(app, CypAppUtils.getContext());
        // The assertion needs exactly this order, app code, then account, then location, with each
        // hook called once.
        assertEquals(List.of("appCode", "account", "location"), app.calls);
        assertEquals("200", CypAppUtils.getAppCode());
        assertEquals("116.38,39.90", CypAppUtils.getLocation());
    }

    @Test
    public void activityStackTracksScreensAndExitFinishesThem() {
        BaseApplication app = BaseApplication.getApplication();
        FragmentActivity first = Robolectric.buildActivity(FragmentActivity.class).create().get();
        FragmentActivity second = Robolectric.buildActivity(FragmentActivity.class).create().get();
        // Activities are pushed explicitly; getTopActivity then returns the one added last.
        app.addActivity(first);
        app.addActivity(second);
        assertSame(second, app.getTopActivity());

        // Removing the top activity makes the one below it the top again.
        app.removeActivity(second);
        assertSame(first, app.getTopActivity());

        // Only the first activity is still on the stack. exit(false) must finish it and empty the
        // stack, after which getTopActivity returns null.
        app.exit(false);
        assertTrue(first.isFinishing());
        assertTrue(app.getActivityStack().empty());
        assertNull(app.getTopActivity());
    }
}
