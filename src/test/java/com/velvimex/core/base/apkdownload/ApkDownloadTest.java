/*
 * Runs the block downloader against a local HTTP server that serves a generated 10,000-byte file,
 * either whole or by the inclusive byte range in a Range header, and records every Range header it
 * sees. setUp fills the file and starts the server before each test, and tearDown stops it. The
 * download tests compare the saved bytes, the ranges requested and the rows left in the
 * fileDownloading table of the shared database. The last two tests check which database file the
 * default helper opens, and that a version upgrade empties the table.
 */
package com.velvimex.core.base.apkdownload;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.sun.net.httpserver.HttpServer;
import com.velvimex.core.base.utils.sqlitedb.VersionDBHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class ApkDownloadTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private HttpServer server;
    /**
     * Size of the served file; with 3 workers it is split into blocks whose ranges the first test
     * checks.
     */
    private final byte[] apk = new byte[10_000];
    /**
     * Handler threads add to this list while the test thread reads it, hence a copy-on-write list.
     */
    private final List<String> ranges = new CopyOnWriteArrayList<>();
    private String url;

    @Before
    public void setUp() throws Exception {
        for (int i = 0; i < apk.length; i++) {
            // The byte values change from one byte to the next, so a block written at a wrong
            // offset, unless the offset is a multiple of 256, fails the array comparison.
            apk[i] = (byte) (i * 31 + 7);
        }
        // Port 0 lets the system pick a free port, which is read back for the URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Serves the file whole, or the inclusive byte range a worker asks for.
        server.createContext("/files/", exchange -> {
            String range = exchange.getRequestHeaders().getFirst("Range");
            int from = 0;
            int to = apk.length - 1;
            int status = 200;
            if (range != null) {
                ranges.add(range);
                // Only the closed form "bytes=N-M" is accepted; any other header fails this assert
                // inside the handler thread, not in the test.
                Matcher m = Pattern.compile("bytes=(\\d+)-(\\d+)").matcher(range);
                assertTrue(m.matches());
                from = Integer.parseInt(m.group(1));
                // An end past the file is clamped to the last index, so a request for
                // bytes=6668-10001 sends bytes 6668 to 9999, 3332 bytes.
                to = Math.min(Integer.parseInt(m.group(2)), apk.length - 1);
                status = 206;
            }
            // A start past the end gives a negative span; it is floored to 0.
            int length = Math.max(0, to - from + 1);
            // For HttpServer, -1 means no response body, while 0 would mean a chunked body of
            // unknown length, so an empty range is sent as -1.
            exchange.sendResponseHeaders(status, length == 0 ? -1 : length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(apk, from, length);
            }
        });
        server.start();
        // The last path segment, app-release.apk, is the file name the service test expects in its
        // target folder.
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/files/app-release.apk";
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /**
     * Counts the rows of the fileDownloading table; zero means a download left no resume records
     * behind.
     */
    private int savedRecords(Context context) {
        return VersionDBHelper.create(context)
                .queryTableReturnHashMap("SELECT threadId,downLength FROM fileDownloading", null).size();
    }

    @Test
    public void serviceDownloadsTheFileInBlocksAndClearsItsRecords() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        APKDownLoadService service = Robolectric.setupService(APKDownLoadService.class);
        File dir = new File(tmp.getRoot(), "apk");
        // With 3 workers, init must already have learned the size from the server, as the next
        // assert checks before any download starts.
        service.initAPKDownLoadService(url, dir, 3, context);
        assertEquals(apk.length, service.fileSize);

        service.download(null);

        assertArrayEquals(apk, Files.readAllBytes(new File(dir, "app-release.apk").toPath()));
        // One ranged request per worker; "bytes=0-3333" is a first block of 3334 bytes, the
        // rounded-up third of 10,000.
        assertEquals(3, ranges.size());
        assertTrue(ranges.contains("bytes=0-3333"));
        assertEquals(0, savedRecords(context));
    }

    @Test
    public void updateDownloadWritesTheNamedFile() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File dir = new File(tmp.getRoot(), "update");
        APKDownload download = new APKDownload(url, dir, "update.apk", 3, context);
        List<Integer> progress = new CopyOnWriteArrayList<>();
        // Every progress value is collected; the last one must reach the full size.
        download.download(progress::add);

        assertArrayEquals(apk, Files.readAllBytes(new File(dir, "update.apk").toPath()));
        assertTrue(progress.get(progress.size() - 1) >= download.fileSize);
        assertEquals(0, savedRecords(context));
    }

    @Test
    public void aServerThatRefusesRangesEndsTheDownloadAsPausedWithItsRecordsKept() throws Exception {
        // a server that ignores Range and always sends the whole file
        server.createContext("/whole/", exchange -> {
            // Answers 200 with the whole file whatever the Range header says.
            exchange.sendResponseHeaders(200, apk.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(apk);
            }
        });
        Context context = RuntimeEnvironment.getApplication();
        String whole = "http://127.0.0.1:" + server.getAddress().getPort() + "/whole/app-release.apk";
        APKDownload download = new APKDownload(whole, new File(tmp.getRoot(), "update"), "update.apk", 3, context);
        // The download runs on a daemon thread and join waits at most 10 s, so a download that
        // never returns fails the test rather than hanging it.
        Thread run = new Thread(() -> {
            try {
                download.download(null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        run.setDaemon(true);
        run.start();
        run.join(10_000);
        // Records are counted before the table is emptied, so the assert below sees what the
        // download left.
        int kept = savedRecords(context);
        // the records outlive the test in the shared database
        VersionDBHelper.create(context).getConnection().delete("fileDownloading", null, null);

        assertFalse("download still polling", run.isAlive());
        assertTrue(download.isPause);
        // One kept record for each of the 3 workers.
        assertEquals(3, kept);
    }

    @Test
    public void theDefaultDatabaseStaysTheDefaultAfterANamedOneIsCreated() {
        Context context = RuntimeEnvironment.getApplication();
        // Creating a helper for another file name must not change the database that
        // create(context) opens.
        VersionDBHelper.create(context, "named.db");
        assertTrue(VersionDBHelper.create(context).getConnection().getPath().endsWith("cypversionupgrade.db"));
    }

    @Test
    public void aRaisedDatabaseVersionStartsTheRecordsAfresh() {
        Context context = RuntimeEnvironment.getApplication();
        VersionDBHelper helper = VersionDBHelper.create(context);
        // Version 1 of raised.db gets one row, so the version 2 open below has a record to clear.
        SQLiteDatabase first = helper.new SqliteDbHelper(context, "raised.db", 1, null).getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("downPath", url);
        values.put("threadId", 0);
        values.put("downLength", 5);
        first.insert("fileDownloading", null, values);
        first.close();

        // Reopening the same file with a higher version runs the helper's upgrade path; the count
        // must then be zero.
        SQLiteDatabase raised = helper.new SqliteDbHelper(context, "raised.db", 2, null).getWritableDatabase();
        try (Cursor rows = raised.rawQuery("SELECT COUNT(*) FROM fileDownloading", null)) {
            assertTrue(rows.moveToFirst());
            assertEquals(0, rows.getInt(0));
        }
        raised.close();
    }
}
