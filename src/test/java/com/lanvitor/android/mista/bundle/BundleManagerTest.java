/*
 * Exercises the offline H5 bundle index without talking to any server. setUp points
 * BundleManagerImpl's static paths into the app's files directory, and the tests write bundle
 * folders and index entries by hand. They then ask BundleManager for URLs and local responses. The
 * index is read and written through IndexHelper, so each step sees what the step before it saved.
 * Answers to requireH5Url come back through a callback once the main looper runs.
 */
package com.lanvitor.android.mista.bundle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.webkit.WebResourceResponse;

import com.lanvitor.android.mista.bundle.model.H5Response;
import com.lanvitor.android.mista.bundle.model.MistaIdx;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Scanner;

/**
 * The bundle index and the URLs it answers. BundleManager.init is not called here: it would also
 * sync with the bundle server, whose address the code fixes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BundleManagerTest {
    /**
     * The folder that holds one subfolder per bundle and version, for example h5/demo/1.1.0.
     */
    private String h5Dir;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        // These statics are set by hand instead of by init; every path below is built from
        // baseDir, so baseDir must be set first.
        BundleManagerImpl.application = app;
        BundleManagerImpl.baseDir = app.getFilesDir().getAbsolutePath() + File.separator + "mista";
        h5Dir = BundleManagerImpl.baseDir + File.separator + "bundle" + File.separator + "h5";
        BundleManagerImpl.h5Dir = h5Dir;
        BundleManagerImpl.indexFile = BundleManagerImpl.baseDir + File.separator + "mista.idx";
        assertTrue(FileHelper.makeDirectories(BundleManagerImpl.baseDir, h5Dir));
    }

    /**
     * Index entries made here are always marked for the "release" environment.
     */
    private static MistaIdx.VersionInfo version(String pathname, String url) {
        MistaIdx.VersionInfo info = new MistaIdx.VersionInfo();
        info.env = "release";
        info.pathname = pathname;
        info.url = url;
        return info;
    }

    /**
     * The answer is posted to the main looper, so idling is needed before the list is read; the
     * list holds one entry per answer received.
     */
    private List<H5Response> require(String name, BundleManager.LoadStrategy strategy) {
        final List<H5Response> answers = new ArrayList<>();
        BundleManager.requireH5Url(answers::add, name, strategy);
        shadowOf(Looper.getMainLooper()).idle();
        return answers;
    }

    @Test
    public void newestVersionBecomesActiveAndItsPagesAreServed() throws Exception {
        // Two versions of the bundle exist on disk, but only the newer one gets an index.html.
        String oldDir = h5Dir + "/demo/1.0.0";
        String newDir = h5Dir + "/demo/1.1.0";
        assertTrue(FileHelper.makeDirectories(oldDir, newDir));
        try (FileOutputStream out = new FileOutputStream(newDir + "/index.html")) {
            out.write("<html>demo</html>".getBytes("UTF-8"));
        }
        MistaIdx idx = IndexHelper.loadIndex();
        MistaIdx.NameInfo demo = new MistaIdx.NameInfo();
        // curVersion starts at the older version, so refreshCurVersions has something to change.
        demo.curVersion = "1.0.0";
        demo.version = new HashMap<>();
        demo.version.put("1.0.0", version(oldDir, "https://cdn.example/demo/1.0.0/"));
        demo.version.put("1.1.0", version(newDir, "https://cdn.example/demo/1.1.0/"));
        idx.h5.put("demo", demo);
        assertTrue(IndexHelper.saveIndex(idx));

        assertTrue(IndexHelper.refreshCurVersions());
        assertEquals("1.1.0", IndexHelper.loadIndex().h5.get("demo").curVersion);

        H5Response offline = require("demo#home", BundleManager.LoadStrategy.OFFLINE_PRESENT).get(0);
        assertEquals(H5Response.Code.SUCCESS, offline.code);
        assertEquals("https://demo.bundle.app.example/index.html#/home", offline.data);
        assertEquals("https://cdn.example/demo/1.1.0/",
                require("demo", BundleManager.LoadStrategy.ONLINE_PRESENT).get(0).data);
        // The local address is mapped back to newDir's index.html; the \A delimiter makes Scanner
        // read the whole stream as one token.
        WebResourceResponse page = BundleManager.requireLocalH5Response("https://demo.bundle.app.example/index.html");
        assertEquals("<html>demo</html>", new Scanner(page.getData(), "UTF-8").useDelimiter("\\A").next());

        // Pruning removes the old version both from the index and from disk.
        assertTrue(IndexHelper.pruneOldVersions());
        assertFalse(IndexHelper.loadIndex().h5.get("demo").version.containsKey("1.0.0"));
        assertFalse(new File(oldDir).exists());
    }

    @Test
    public void md5OfAZipKeepsItsLeadingZero() throws Exception {
        File zip = new File(BundleManagerImpl.baseDir, "demo.zip");
        try (FileOutputStream out = new FileOutputStream(zip)) {
            out.write("bundle 28".getBytes("UTF-8"));
        }
        // The expected hex digest begins with 0 and is still 32 characters long.
        assertEquals("0c71c2b1e745dcfeb49bf815c9df45c1", FileHelper.fileMd5(zip.getAbsolutePath()));
    }

    @Test
    public void unknownBundleFails() {
        // An unknown name still gets exactly one answer, and that answer is FAILED.
        List<H5Response> answers = require("nothing", BundleManager.LoadStrategy.OFFLINE_PRESENT);
        assertEquals(1, answers.size());
        assertEquals(H5Response.Code.FAILED, answers.get(0).code);
        // The sign for a pair with a two-digit part is fixed here: 1.10.0 against 1.9.0 gives -1.
        assertEquals(-1, IndexHelper.compareVersion("1.10.0", "1.9.0"));
        // The text from the dash on is dropped, leaving 1.2.3.
        assertEquals("1.2.3", IndexHelper.normalizeVersion("1.2.3-rc"));
    }
}
