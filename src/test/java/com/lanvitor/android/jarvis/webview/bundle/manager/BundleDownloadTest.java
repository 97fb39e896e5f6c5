/*
 * Serves a handmade zip from a JDK HttpServer on a free local port, then checks that
 * downloadNetworkBundle accepts the bundle only when the MD5 given in the H5Bundle matches the zip
 * bytes. On a match the bundle is expected to be unpacked under bundleDir/name/version, recorded
 * in the index and served through requireH5Url and requireLocalH5Response as the page's HTML. On a
 * mismatch nothing may be unpacked or indexed. Callbacks come back through the main looper, which
 * await pumps.
 */
package com.lanvitor.android.jarvis.webview.bundle.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.webkit.WebResourceResponse;

import com.lanvitor.android.jarvis.webview.JarvisWebviewPageTest;
import com.lanvitor.android.jarvis.webview.bundle.manager.model.H5Bundle;
import com.lanvitor.android.jarvis.webview.bundle.manager.model.H5Response;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.concurrent.atomic.AtomicReference;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * An H5 bundle downloaded from a server on this machine, unpacked, indexed and then served to the
 * web view in place of the online page.
 */
@RunWith(RobolectricTestRunner.class)
public class BundleDownloadTest {

    private static final String HTML = "<html><body>shop offline</body></html>";

    private HttpServer server;
    private byte[] zip;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        JarvisWebviewPageTest.install(app);
        // this test's own files directory; no asset bundles and no online update
        BundleManagerImpl.init(app, H5BundleEnv.RROD, BundleManager.LOAD_TYPE_LAG, "yizhihuan", "3.0.0", false, false);
        // The manifest names shop 1.0.1 release, the same values bundle() sets, so the downloaded
        // manifest and the requested bundle agree.
        zip = zip("{\"name\":\"shop\",\"version\":\"1.0.1\",\"env\":\"release\",\"branch\":\"master\"}");
        // Port 0 lets the system pick a free port; bundle() reads it back once the server is
        // bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/bundles/shop.zip", exchange -> {
            // The exact length is sent, so the response goes out with a fixed Content-Length
            // instead of chunked.
            exchange.sendResponseHeaders(200, zip.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(zip);
            }
        });
        server.start();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /**
     * Builds the bundle zip in memory: a dist/ folder entry, then index.html and mista.json inside
     * it. The test expects unpacking to drop that top folder, so index.html ends up at
     * shop/1.0.1/index.html.
     */
    private static byte[] zip(String config) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(bytes)) {
            // a bundle's zip holds one top folder, listed first
            out.putNextEntry(new ZipEntry("dist/"));
            out.closeEntry();
            out.putNextEntry(new ZipEntry("dist/index.html"));
            out.write(HTML.getBytes(StandardCharsets.UTF_8));
            out.closeEntry();
            out.putNextEntry(new ZipEntry("dist/mista.json"));
            out.write(config.getBytes(StandardCharsets.UTF_8));
            out.closeEntry();
        }
        return bytes.toByteArray();
    }

    /**
     * Lowercase hex, two digits per byte, giving 32 characters; %02x keeps leading zeros, so byte
     * 0x0a becomes "0a".
     */
    private static String md5(byte[] data) throws Exception {
        StringBuilder hex = new StringBuilder();
        // A negative byte is formatted as unsigned by %x on a Byte, so -1 becomes "ff" and not a
        // longer string.
        for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    private H5Bundle bundle(String md5) {
        H5Bundle bundle = new H5Bundle();
        bundle.name = "shop";
        bundle.version = "1.0.1";
        bundle.env = "release";
        bundle.url = "http://m.example.com/shop";
        // The zip URL can only be built after the server is started, because the port is known
        // only then.
        bundle.repositoryZip = "http://127.0.0.1:" + server.getAddress().getPort() + "/bundles/shop.zip";
        bundle.md5 = md5;
        return bundle;
    }

    /**
     * Up to 200 rounds of idling the main looper and sleeping 25 ms; returns null on timeout,
     * which fails the assertEquals that follows.
     */
    private static <T> T await(AtomicReference<T> result) throws InterruptedException {
        for (int i = 0; i < 200 && result.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        return result.get();
    }

    private static String read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int n;
        // read returns -1 at end of stream, which ends the loop; 0 cannot occur here because the
        // buffer is not empty.
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toString("UTF-8");
    }

    @Test
    public void downloadedBundleIsUnpackedAndServedOffline() throws Exception {
        final AtomicReference<Boolean> done = new AtomicReference<>();
        // The real digest of the served zip, so this download must pass the checksum check.
        BundleManagerImpl.downloadNetworkBundle(bundle(md5(zip)), new LambdaCallback<Boolean>() {
            @Override
            public void onCallback(Boolean ok) {
                done.set(ok);
            }
        });
        assertEquals(Boolean.TRUE, await(done));
        File unpacked = new File(BundleManagerImpl.bundleDir, "shop/1.0.1/index.html");
        assertTrue(unpacked.isFile());
        // The index's h5 map is keyed by bundle name, and curVersion must be the unpacked version.
        assertEquals("1.0.1", BundleManager.getJarvisIdx().h5.get("shop").curVersion);

        final AtomicReference<H5Response> answer = new AtomicReference<>();
        BundleManager.requireH5Url(new LambdaCallback<H5Response>() {
            @Override
            public void onCallback(H5Response response) {
                answer.set(response);
            }
        }, "shop", BundleManager.LoadStrategy.OFFLINE_PRESENT);
        // With the bundle indexed, OFFLINE_PRESENT is expected to answer SUCCESS with data that
        // requireLocalH5Response can resolve to the local file.
        H5Response response = await(answer);
        assertEquals(H5Response.Code.SUCCESS, response.code);
        WebResourceResponse page = BundleManager.requireLocalH5Response(response.data);
        // response.data is the assertion message, so a failure shows which value did not resolve.
        assertNotNull(response.data, page);
        assertEquals(HTML, read(page.getData()));
    }

    @Test
    public void bundleWhoseChecksumDiffersIsRejected() throws Exception {
        final AtomicReference<Boolean> done = new AtomicReference<>();
        // A well-formed 32-digit hex string that is not the zip's digest, so the rejection comes
        // from the comparison and not from the format.
        BundleManagerImpl.downloadNetworkBundle(bundle("0123456789abcdef0123456789abcdef"), new LambdaCallback<Boolean>() {
            @Override
            public void onCallback(Boolean ok) {
                done.set(ok);
            }
        });
        assertEquals(Boolean.FALSE, await(done));
        // A rejected download must leave neither the version folder nor an index entry behind.
        assertFalse(new File(BundleManagerImpl.bundleDir, "shop/1.0.1").exists());
        assertNull(BundleManager.getJarvisIdx().h5.get("shop"));
    }
}
