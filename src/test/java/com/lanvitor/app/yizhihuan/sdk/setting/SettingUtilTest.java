/*
 * Checks the setting SDK that SettingUtil configures against a local login server run by
 * FengcheAppHost. Shop names come from the server. The account manager writes into the host's
 * AccountInfoManager, and a password change takes effect on the server. It also checks that the
 * password request is a POST with no query string. Each test gets a fresh host, closed afterwards.
 */
package com.lanvitor.app.yizhihuan.sdk.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.belmera.project.login.AccountInfoManager;
import com.lanvitor.fengche.model.login.User;
import com.lanvitor.fengche.testsupport.FengcheAppHost;
import com.lanvitor.swp.setting.SettingSdk;
import com.lanvitor.swp.setting.SettingSdkConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

/** The old host's setting SDK set-up: its account is the host's, its SSO calls go to the login server. */
@RunWith(RobolectricTestRunner.class)
public class SettingUtilTest {

    /**
     * Set up before each test and closed after it. SERVER is static, so the accounts and shops a
     * test adds are reached through the class.
     */
    private FengcheAppHost host;

    @Before
    public void setUp() {
        // the login SDK pointed at the account server on this machine
        host = new FengcheAppHost(Collections.<String>emptySet());
        // The setting SDK is configured against this test's host app before any test reads
        // SettingSdk.getConfig().
        SettingUtil.setupSettingSdk(host.app);
    }

    @After
    public void tearDown() {
        host.close();
    }

    @Test
    public void theSsoCallsGoToTheLoginServerForTheHostsAccount() throws Exception {
        FengcheAppHost.SERVER.addShop("s1", "East");
        FengcheAppHost.SERVER.addAccount("13900007001", "old-pw", "Lee", "s1");
        SettingSdkConfig.SSOInterface sso = SettingSdk.getConfig().getSSOInterface();

        // "s9" was never added, so only s1 comes back. A null id list gives an empty map rather
        // than an error.
        Map<String, String> names = sso.getShopNames(Arrays.asList("s1", "s9")).execute().body().getData();
        assertEquals(Collections.singletonMap("s1", "East"), names);
        assertTrue(sso.getShopNames(null).execute().body().getData().isEmpty());

        User user = host.signIn("13900007001", "old-pw");
        // Signing in through the SDK's account manager has to reach the host's own login store.
        SettingSdk.getConfig().getAccountManager().setLoginInfo(user);
        assertEquals(user.getId(), AccountInfoManager.getLoginInfo().getId());
        // the password change names the host's signed-in account
        sso.changePwd("13900007001", "old-pw", "new-pw", "new-pw").execute();
        // Signing in with the new password only works if the change reached the server.
        assertEquals("13900007001", host.signIn("13900007001", "new-pw").getLoginName());
    }

    @Test
    public void thePasswordChangeCarriesThePasswordsInTheBodyNotTheUrl() throws Exception {
        FengcheAppHost.SERVER.addAccount("13900007002", "old-pw", "Ma");
        SettingSdk.getConfig().getAccountManager().setLoginInfo(host.signIn("13900007002", "old-pw"));
        // request() builds the call without sending it, so the method and URL can be inspected.
        okhttp3.Request sent = SettingSdk.getConfig().getSSOInterface().changePwd("13900007002", "old-pw", "new-pw", "new-pw").request();
        assertEquals("POST", sent.method());
        // A null query means the URL has no query string at all, so no password travels in it.
        assertNull(sent.url().query());
    }
}
