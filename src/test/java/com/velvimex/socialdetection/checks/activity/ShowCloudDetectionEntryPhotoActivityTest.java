/*
 * Runs the full-screen photo pager of a report's photo groups against a MockWebServer that answers
 * every path with the same small PNG. open builds the report from JSON with Gson, two groups, and
 * starts the screen on group 1, index 0. The tests then read the counter, the photo text, the
 * reason text and the retake button as pages change. The pager counts photos across all groups in
 * order, so the opening position and the camera's groupPos and indexPos are converted between the
 * flat index and the group index.
 */
package com.velvimex.socialdetection.checks.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.checks.bean.CloudDetectionInfoBean;
import com.velvimex.socialdetection.checks.camera.CloudDetectionCameraActivity;
import com.velvimex.socialdetection.testsupport.MainLooper;
import com.velvimex.socialdetection.testsupport.SocialTestApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;

import javax.imageio.ImageIO;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/**
 * The full-screen photo pager of a report's part photos. Nothing in the built code starts it (the
 * older module's example-diagram screen did, with the extras used here): it pages through every
 * group's photos from the one it was opened on, shows each photo's text and quality remark, and
 * "retake" opens the camera on the photo shown.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SocialTestApplication.class)
public class ShowCloudDetectionEntryPhotoActivityTest {
    /**
     * Serves the photo images; it is started in setUp and shut down in tearDown.
     */
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        // An 8 by 6 PNG made with ImageIO on the JVM side; its content does not matter, only that
        // it decodes as an image.
        BufferedImage image = new BufferedImage(8, 6, BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        final byte[] bytes = png.toByteArray();
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Every request, whatever its path, gets the same image with an image/png content
                // type.
                return new MockResponse().setHeader("Content-Type", "image/png").setBody(new Buffer().write(bytes));
            }
        });
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Builds one imageInfos entry whose fullPhotoPath points at this server; a null remark leaves
     * out imageRemarks altogether.
     */
    private String photo(String name, String desc, String remark) {
        return "{\"fullPhotoPath\":\"" + server.url("/photos/" + name) + "\",\"photoDesc\":\"" + desc + "\""
                + (remark == null ? "" : ",\"imageRemarks\":[{\"code\":\"R1\",\"remark\":\"" + remark + "\"}]") + "}";
    }

    /**
     * Always opens on groupPos 1, indexPos 0. With two photos in group 0, that is flat index 2,
     * shown as 3/3.
     */
    private ShowCloudDetectionEntryPhotoActivity open(String vType, String group0, String group1) {
        CloudDetectionInfoBean.DataBean dataBean = new Gson().fromJson("{\"reportCode\":\"RC1\",\"list\":["
                + "{\"categoryName\":\"外观\",\"imageInfos\":[" + group0 + "]},"
                + "{\"categoryName\":\"内饰\",\"imageInfos\":[" + group1 + "]}]}", CloudDetectionInfoBean.DataBean.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowCloudDetectionEntryPhotoActivity.class);
        Bundle extras = new Bundle();
        extras.putSerializable("dataBean", dataBean);
        extras.putInt("groupPos", 1);
        extras.putInt("indexPos", 0);
        extras.putString("vType", vType);
        intent.putExtras(extras);
        // The extras are put in a Bundle under the keys that the screen reads.
        return Robolectric.buildActivity(ShowCloudDetectionEntryPhotoActivity.class, intent).setup().get();
    }

    @Test
    public void pagesThroughTheReportsPhotosAndRetakesTheOneShown() throws Exception {
        ShowCloudDetectionEntryPhotoActivity screen = open("1", photo("a.png", "左前45度", null) + "," + photo("b.png", "左前门", "左前门划痕"),
                photo("c.png", "仪表盘", null));

        // opened on the second group's first photo: the third of three
        TextView title = screen.findViewById(R.id.banner_title_tv);
        TextView text = screen.findViewById(R.id.banner_tv_content);
        ViewPager pager = screen.findViewById(R.id.banner_vp);
        assertEquals("3/3", title.getText().toString());
        assertEquals("仪表盘", text.getText().toString());
        // Photo c has no remark and vType is 1, so no retake is offered for it.
        assertEquals(View.GONE, screen.findViewById(R.id.cloud_detection_photo_retake_btn).getVisibility());
        // The page image loads asynchronously, so the test idles until a page holds a bitmap
        // tagged with c.png's URL.
        assertTrue(MainLooper.idleUntil(() -> shown(pager, server.url("/photos/c.png").toString())));

        // Flat index 1 is group 0's second photo, b, which has a quality remark.
        pager.setCurrentItem(1);
        assertEquals("2/3", title.getText().toString());
        assertEquals("左前门", text.getText().toString());
        assertEquals("左前门划痕", ((TextView) screen.findViewById(R.id.cloud_detection_photo_banner_reason_tv)).getText().toString());
        View retake = screen.findViewById(R.id.cloud_detection_photo_retake_btn);
        // A photo with a quality remark offers a retake.
        assertEquals(View.VISIBLE, retake.getVisibility());

        retake.performClick();
        Intent camera = shadowOf(screen).getNextStartedActivity();
        assertNotNull(camera);
        assertEquals(CloudDetectionCameraActivity.class.getName(), camera.getComponent().getClassName());
        // Flat index 1 is converted back to group 0, index 1 for the camera.
        assertEquals(0, camera.getIntExtra("groupPos", -1));
        assertEquals(1, camera.getIntExtra("indexPos", -1));
        assertEquals(40016, camera.getIntExtra("cloudFlag", 0));
        // The pager closes once the camera has been started.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aSupplementaryShotMarksThePhotosStillMissing() {
        // vType "2": the report was sent back for more photos; one without an online photo is to be shot again
        ShowCloudDetectionEntryPhotoActivity screen = open("2", photo("a.png", "左前45度", null), "{\"photoDesc\":\"仪表盘\"}");
        assertEquals("2/2", ((TextView) screen.findViewById(R.id.banner_title_tv)).getText().toString());
        // A photo still missing in a supplementary shot shows the supplementary-shot reason
        // instead of a remark.
        assertEquals("原因:补拍", ((TextView) screen.findViewById(R.id.cloud_detection_photo_banner_reason_tv)).getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.cloud_detection_photo_retake_btn).getVisibility());

        ((ViewPager) screen.findViewById(R.id.banner_vp)).setCurrentItem(0);
        // The first photo has an online path and no remark, so it needs no retake even in vType 2.
        assertEquals(View.GONE, screen.findViewById(R.id.cloud_detection_photo_retake_btn).getVisibility());
    }

    /** Whether a page of the pager shows the picture loaded from url. */
    private static boolean shown(ViewPager pager, String url) {
        // Only attached pages are checked; the pager keeps neighbouring pages as children too, so
        // the child index is not the page index.
        for (int i = 0; i < pager.getChildCount(); i++) {
            ImageView image = pager.getChildAt(i).findViewById(R.id.vp_iv_banner);
            if (image != null && url.equals(image.getTag()) && image.getDrawable() instanceof BitmapDrawable) {
                return true;
            }
        }
        return false;
    }
}
