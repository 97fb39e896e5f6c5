/*
 * Checks Sdk start-up under Robolectric: init takes a build type and a lazy account supplier,
 * after which the host info read from the test application's manifest, the same supplier and the
 * test-or-prod URL choice can be read back. It also checks that an unknown build-type name, or a
 * null supplier, is refused with an exception.
 */
package com.lanvitor.android.sdk.sdkbase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SdkTest {

    @Test
    public void initReadsTheHostFromTheManifestAndKeepsTheLazyAccount() {
        final AccountInfo account = new AccountInfo("u1", "token", "shop", "phone");
        // The name "Test" resolves to BuildType.TEST, as the first assertion below shows.
        Sdk.init(RuntimeEnvironment.getApplication(), BuildType.getOrThrow("Test"), new Sdk.LazyInitial() {
            @Override
            public AccountInfo getAccountInfo() {
                return account;
            }
        });

        HostInfo hostInfo = Sdk.getHostInfo();
        assertEquals(BuildType.TEST, hostInfo.getBuildType());
        assertEquals("yizhihuan", hostInfo.getAppName());
        assertEquals("yizhihuan", hostInfo.getScheme());
        assertEquals("3.0.0", hostInfo.getVersionName());
        assertEquals(931, hostInfo.getVersionCode());
        assertSame(account, Sdk.getLazyPattern().getAccountInfo());
        assertEquals("http://test.example:8080", new BaseUrlSelector.Builder()
                .setTestUrl("test.example:8080").setProdUrl("https://prod.example").build().select());
    }

    @Test
    public void unknownBuildTypeIsRefused() {
        assertThrows(IllegalArgumentException.class, () -> BuildType.getOrThrow("staging"));
        // A null supplier throws NullPointerException even when the build type itself is valid.
        assertThrows(NullPointerException.class, () -> Sdk.init(RuntimeEnvironment.getApplication(), BuildType.DEV, null));
    }
}
