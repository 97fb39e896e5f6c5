/*
 * Calls the shareBase64 router route with a PNG data URI and checks saving to the gallery and
 * sharing to a WeChat chat. ShareTestHost prepares the share host and records outgoing WeChat
 * requests into sent, and ShareSocial gets an image loader that does nothing. Answers arrive
 * asynchronously, so waitFor idles the main looper and sleeps 20 ms per round, for at most 250
 * rounds, about five seconds. It never fails by itself; the assertions after it report a timeout.
 */
package com.lanvitor.android.sdk.pureshare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.util.Base64;

import com.lanvitor.android.router.core.Callback;
import com.lanvitor.android.router.core.IntellijCall;
import com.lanvitor.android.sdk.shareaction.activity.BaseWXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareBase64RouteTest {
    /**
     * Synchronized because requests may be added from another thread while the test thread reads.
     */
    private final List<BaseReq> sent = Collections.synchronizedList(new ArrayList<>());
    /**
     * The maps the route's callback delivers, one per answer.
     */
    private final List<Map<String, Object>> results = Collections.synchronizedList(new ArrayList<>());
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        ShareTestHost.setUp(true);
        ShareSocial.initShareSocial((context, imageView, url) -> { });
        ShareTestHost.recordWeChat(sent);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        ShareTestHost.tearDown();
    }

    private static String dataUri() {
        // A 120 by 80 solid blue image, encoded as PNG, which is lossless and ignores the quality
        // of 100.
        Bitmap bitmap = Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        // NO_WRAP keeps the Base64 text free of line breaks after the data URI prefix.
        return "data:image/png;base64," + Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void saveToGalleryWritesThePictureIntoTheAppFolderAndAnswers() throws Exception {
        // The callback adds each answer map to results; only their count is checked.
        IntellijCall.create("shareBase64", "saveToGallery").put("base64", dataUri())
                .call(activity, (Callback) results::add);
        waitFor(() -> !results.isEmpty());

        assertEquals(1, results.size());
        // The picture is written to the app's folder under external storage; exactly one file
        // means one save.
        File[] saved = new File(Environment.getExternalStorageDirectory(), "yizhihuan").listFiles();
        assertNotNull(saved);
        assertEquals(1, saved.length);
        assertTrue(saved[0].length() > 0);
    }

    @Test
    public void shareToWeChatSendsTheDecodedPictureToTheChatAndDropsItsFileAfterTheAnswer() throws Exception {
        IntellijCall.create("shareBase64", "shareToWeChat").put("base64", dataUri()).put("destination", "friend")
                .call(activity, (Callback) results::add);
        // Waits until the request reaches the recorded WeChat API.
        waitFor(() -> !sent.isEmpty());

        SendMessageToWX.Req req = (SendMessageToWX.Req) sent.get(0);
        // destination friend selects the one-to-one chat scene WXSceneSession.
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
        assertTrue(((WXImageObject) req.message.mediaObject).imageData.length > 0);
        // While the share is pending, the decoded picture is also on disk in the app folder.
        File[] saved = new File(Environment.getExternalStorageDirectory(), "yizhihuan").listFiles();
        assertEquals(1, saved.length);

        // A cancelled response still ends the share, after which the saved file is deleted.
        SendMessageToWX.Resp cancelled = new SendMessageToWX.Resp();
        cancelled.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        // onResp is called directly on a freshly built entry activity, as WeChat's reply would
        // arrive.
        Robolectric.buildActivity(BaseWXEntryActivity.class).setup().get().onResp(cancelled);
        assertFalse(saved[0].exists());
    }
}
