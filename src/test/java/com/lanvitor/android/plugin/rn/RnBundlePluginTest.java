/*
 * Checks, under Robolectric, that the RN bundle plugin registered with Hototogisu writes a log
 * entry for an installed bundle directory. The entry carries the branch and version split from
 * that bundle's shared-preferences value. A bundle directory with no such value is left out of the
 * log.
 */
package com.lanvitor.android.plugin.rn;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.lanvitor.android.sdk.hototogisu.HototogisuSdk;
import com.lanvitor.android.sdk.hototogisu.collect.CommitManager;
import com.lanvitor.android.sdk.naughty.core.UpdaterContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** The RN bundle collect plugin, registered with Hototogisu as the host's cuckoo set-up does. */
@RunWith(RobolectricTestRunner.class)
public class RnBundlePluginTest {

    @Test
    public void reportsTheInstalledBundlesWithBranchAndVersion() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        HototogisuSdk.init(app);
        RnBundlePlugin plugin = new RnBundlePlugin(app);
        HototogisuSdk.getPluginManager().registerPlugin(plugin);
        // Two bundle directories are created, but only carDetail gets a preferences entry, so
        // notCopied stands for a bundle still to be copied.
        File bundles = app.getDir("N3JSBundle", Context.MODE_PRIVATE);
        new File(bundles, "carDetail").mkdirs();
        new File(bundles, "notCopied").mkdirs();
        // The value "master&&1.2.0" must come out as branch "master" and version "1.2.0", as the
        // assertions below check.
        app.getSharedPreferences(UpdaterContext.RN_SHARED_PREFERENCES, Context.MODE_PRIVATE).edit()
                .putString("carDetail", "master&&1.2.0").commit();

        // The commit manager is flushed right after notifyCommitData so the plugin's data is in
        // the log file before the file is read.
        plugin.notifyCommitData();
        CommitManager.getInstance().flush();

        // The log file is named after the plugin code plus ".log" inside Hototogisu's log
        // directory, and the checks match JSON fragments as plain text.
        String log = new String(Files.readAllBytes(new File(HototogisuSdk.getLogDir(), plugin.getCode() + ".log").toPath()),
                StandardCharsets.UTF_8);
        assertTrue(log, log.contains("\"name\":\"carDetail\"") && log.contains("\"branch\":\"master\"")
                && log.contains("\"version\":\"1.2.0\""));
        assertFalse("a bundle still to be copied is left out", log.contains("notCopied"));
    }
}
