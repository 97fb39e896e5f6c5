/*
 * Robolectric tests for the template preview screen, which is reached from the picture-selection
 * screen. Each test opens the selection screen through a route, clicks the template button, and
 * builds the started PreviewTemplateActivity from the captured intent. setUp queues mock-server
 * replies for three calls: the car share content; the template list, with templates 300 and 101
 * and nine identical text entries; and the online compose call, which returns two composed-picture
 * URLs on the same mock server. Tests then check the recorded requests, the MultiPicManager
 * singleton's selected template, the preview RecyclerView and the files written to the album
 * directory.
 */
package com.lanvitor.fengche.lib.multipic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvitor.fengche.lib.multipic.activity.PreviewTemplateActivity;
import com.lanvitor.fengche.lib.multipic.activity.SelectPicActivity;
import com.lanvitor.fengche.lib.multipic.entity.PreviewPic;
import com.lanvitor.fengche.lib.multipic.manager.MultiPicManager;

import com.lanvitor.fengche.lib.multipic.utils.PictureFileUtils;
import com.liulishuo.filedownloader.FileDownloader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import java.io.File;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/**
 * With the looper paused, posted main-thread work runs only when the test idles it, which is why
 * every step that loads or saves is followed by host.settle().
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PreviewTemplateTest {
    /** a 1x1 PNG */
    private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==";
    /**
     * Harness holding the mock server and its replies keyed by path; it is set up before and torn
     * down after every test, so replies changed by one test do not reach the next.
     */
    private final MultiPicTestHost host = new MultiPicTestHost();

    @Before
    public void setUp() throws Exception {
        host.setUp();
        host.reply("/api/multiPic/single/shareContent.json", SelectPicTest.CAR);
        // Templates in server order, 300 first and 101 second: index 0 is selected on open and
        // index 1 is what the tap tests hit. Each of the nine content entries carries both a big
        // and a small title, which the title-template test strips of smallTitle.
        host.reply("/api/multiPic/getMultiPicTemplateInfo.json", "{\"code\":\"200\",\"success\":true,\"data\":{"
                + "\"shopName\":\"Shop\",\"shopLogo\":\"http://pic.test/logo.png\",\"templates\":["
                + "{\"id\":300,\"thumbnailUrl\":\"http://pic.test/t300.png\"},{\"id\":101,\"thumbnailUrl\":\"http://pic.test/t101.png\"}],"
                + "\"templateContents\":[" + String.join(",", java.util.Collections.nCopies(9,
                "{\"title\":\"A4\",\"bigTitle\":\"A4\",\"smallTitle\":\"2019\",\"content\":\"one owner\",\"salePrice\":\"20\",\"guidePrice\":\"25\"}")) + "]}}");
        // Composed URLs point back at the mock server, so the save test can serve real bytes for
        // /composed/1.png and /composed/2.png.
        String composed = host.server.url("/composed/").toString();
        // The compose reply lists two pictures, which is why the preview of the first template
        // shows two items.
        host.reply("/api/multiPic/getMultiPicTemplate.json", "{\"code\":\"200\",\"success\":true,\"data\":{\"newPicUrls\":[\""
                + composed + "1.png\",\"" + composed + "2.png\"]}}");
    }

    @After
    public void tearDown() throws Exception {
        host.tearDown();
    }

    /**
     * Follows the same path a user takes: it opens the selection screen for car c1, clicks the
     * template button and builds the activity that the click started. Settling afterwards lets the
     * template-list and compose requests finish before the caller asserts.
     */
    private PreviewTemplateActivity openTemplates() throws Exception {
        SelectPicActivity pictures = SelectPicTest.openFromRoute(host, "nativeSharePhotoList", "carIds", Arrays.asList("c1"));
        pictures.findViewById(R.id.piclib_nine_photo_ll_template).performClick();
        Intent next = shadowOf(pictures).getNextStartedActivity();
        PreviewTemplateActivity screen = Robolectric.buildActivity(PreviewTemplateActivity.class, next).setup().get();
        host.settle();
        return screen;
    }

    private List<String> previewUrls() {
        List<String> urls = new ArrayList<>();
        for (PreviewPic pic : MultiPicManager.getInstance().getTemplatePics()) {
            urls.add(pic.getUrl());
        }
        return urls;
    }

    @Test
    public void theFirstTemplateIsAppliedOnlineToTheChosenPictures() throws Exception {
        PreviewTemplateActivity screen = openTemplates();
        RecordedRequest apply = null;
        // Drains every recorded request and keeps the last one on the compose path. The count is
        // read once up front because takeRequest blocks when the queue is empty.
        for (int i = host.server.getRequestCount(); i > 0; i--) {
            RecordedRequest request = host.server.takeRequest();
            if (request.getPath().startsWith("/api/multiPic/getMultiPicTemplate.json")) {
                apply = request;
            }
        }
        // The chosen car pictures travel to the server in the carPics query parameter.
        assertTrue(apply.getRequestUrl().queryParameter("carPics").contains("http://pic.test/1.jpg"));
        // Template 300, first in the server's list, is selected without any tap.
        assertEquals(300, MultiPicManager.getInstance().getSelectedTemplate().getId());
        RecyclerView preview = screen.findViewById(R.id.picture_preview);
        assertEquals(2, preview.getAdapter().getItemCount());
    }

    @Test
    public void aNativeTemplateLaysTheCarPicturesOutWithoutTheServer() throws Exception {
        PreviewTemplateActivity screen = openTemplates();
        RecyclerView templates = screen.findViewById(R.id.label_picture);
        // Measuring and laying out the template strip creates its child views, so the tap at
        // position 1 has a view to hit.
        templates.measure(0, 0);
        templates.layout(0, 0, 1000, 200);
        // Request count taken before the tap; because it is unchanged afterwards, template 101
        // must have been laid out without calling the server.
        int before = host.server.getRequestCount();
        MultiPicTestHost.tap(templates, 1);
        host.settle();
        assertEquals(101, MultiPicManager.getInstance().getSelectedTemplate().getId());
        assertEquals(before, host.server.getRequestCount());
        RecyclerView preview = screen.findViewById(R.id.picture_preview);
        // the three chosen car pictures; the QR code takes no part in a template
        assertEquals(3, preview.getAdapter().getItemCount());
    }

    @Test
    public void aTitleTemplateWhoseContentHasNoSmallTitleShowsTheBigTitleAlone() throws Exception {
        // Rewrites the stored template-info reply: the second template becomes id 103, and every
        // content entry loses its smallTitle together with the trailing comma, so the JSON stays
        // valid. clone() reads from a copy, so the stored buffer is not consumed.
        host.reply("/api/multiPic/getMultiPicTemplateInfo.json", host.replies.get("/api/multiPic/getMultiPicTemplateInfo.json")
                .getBody().clone().readUtf8().replace("\"id\":101", "\"id\":103").replace("\"smallTitle\":\"2019\",", ""));
        PreviewTemplateActivity screen = openTemplates();
        RecyclerView templates = screen.findViewById(R.id.label_picture);
        templates.measure(0, 0);
        templates.layout(0, 0, 1000, 200);
        MultiPicTestHost.tap(templates, 1);
        host.settle();
        assertEquals(103, MultiPicManager.getInstance().getSelectedTemplate().getId());
        RecyclerView preview = screen.findViewById(R.id.picture_preview);
        // An exact 1080x1920 measure and layout makes the preview create its first child before
        // the summary text is read.
        preview.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
        preview.layout(0, 0, 1080, 1920);
        TextView summary = preview.getChildAt(0).findViewById(R.id.txt_summary);
        // With smallTitle absent, the summary holds only the big title, A4.
        assertEquals("A4", summary.getText().toString());
    }

    @Test
    public void savingDownloadsTheComposedPicturesFromTheServerIntoTheAlbum() throws Exception {
        // The embedded image is decoded once; the same bytes serve both composed URLs and the
        // final length check.
        byte[] png = android.util.Base64.decode(PNG, android.util.Base64.DEFAULT);
        host.replies.put("/composed/1.png", new MockResponse().setBody(new Buffer().write(png)));
        host.replies.put("/composed/2.png", new MockResponse().setBody(new Buffer().write(png)));
        // as BaseApplication does; the downloader's service is bound in this process
        FileDownloader.init(RuntimeEnvironment.getApplication());
        host.bindDownloadService();
        // Storage permissions are granted before saving, so the save can write into the album
        // directory.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PreviewTemplateActivity screen = openTemplates();

        TextView save = screen.findViewById(R.id.multipic_nine_photo_action_bar_save);
        assertEquals("保存", save.getText().toString());
        save.performClick();
        File album = new File(PictureFileUtils.DFC_PHOTO_PATH);
        // Settles for at most 20 rounds, stopping once the album holds two files; album.list() is
        // null while the directory does not exist yet.
        for (int i = 0; i < 20 && (album.list() == null || album.list().length < 2); i++) {
            host.settle();
        }

        List<String> fetched = new ArrayList<>();
        // Collects every recorded path, to show that both composed pictures were fetched from the
        // server.
        for (int i = host.server.getRequestCount(); i > 0; i--) {
            fetched.add(host.server.takeRequest().getPath());
        }
        assertTrue(fetched.toString(), fetched.contains("/composed/1.png") && fetched.contains("/composed/2.png"));
        File[] saved = album.listFiles();
        assertEquals(2, saved.length);
        // The first saved file has exactly the downloaded byte count, so it was stored as it was
        // served.
        assertEquals(png.length, saved[0].length());
    }

    /**
     * Native graphics mode gives real bitmap decoding and drawing, which this test needs because
     * the template is composed on the device.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void savingANativeTemplateComposesEachPictureWithTheShopsElements() throws Exception {
        byte[] png = android.util.Base64.decode(PNG, android.util.Base64.DEFAULT);
        // Every image the native template draws is served as the same small PNG from /pics/: three
        // car pictures, the shop logo, the QR code and the head image.
        for (String name : new String[]{"1.jpg", "2.jpg", "3.jpg", "logo.png", "qr.png", "head.png"}) {
            host.replies.put("/pics/" + name, new MockResponse().setBody(new Buffer().write(png)));
        }
        String pics = host.server.url("/pics/").toString();
        // The car picture URLs are moved from the pic.test host to the mock server, so they can
        // actually be downloaded.
        host.reply("/api/multiPic/single/shareContent.json", SelectPicTest.CAR.replace("http://pic.test/", pics));
        // Points the logo at the mock server and inserts qrCode and headImg fields just before
        // shopName in the template info.
        host.reply("/api/multiPic/getMultiPicTemplateInfo.json", host.replies.get("/api/multiPic/getMultiPicTemplateInfo.json")
                .getBody().clone().readUtf8().replace("http://pic.test/logo.png", pics + "logo.png")
                .replace("\"shopName\"", "\"qrCode\":\"" + pics + "qr.png\",\"headImg\":\"" + pics + "head.png\",\"shopName\""));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PreviewTemplateActivity screen = openTemplates();
        RecyclerView templates = screen.findViewById(R.id.label_picture);
        templates.measure(0, 0);
        templates.layout(0, 0, 1000, 200);
        MultiPicTestHost.tap(templates, 1);
        host.settle();

        screen.findViewById(R.id.multipic_nine_photo_action_bar_save).performClick();
        File album = new File(PictureFileUtils.DFC_PHOTO_PATH);
        // Waits for three files, one for each chosen car picture.
        for (int i = 0; i < 20 && (album.list() == null || album.list().length < 3); i++) {
            host.settle();
        }
        File[] saved = album.listFiles();
        assertEquals(3, saved.length);
        android.graphics.Bitmap composed = android.graphics.BitmapFactory.decodeFile(saved[0].getPath());
        // A width above 1 shows the saved file is a composed image, larger than the 1x1 source.
        assertTrue(composed.getWidth() > 1);
    }
}
