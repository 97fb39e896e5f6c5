/*
 * Sets up the multi-picture SDK the way the app does, but with every host pointed at one
 * MockWebServer, and gives tests helpers for driving its screens. setUp() installs a dispatcher
 * that answers each request by its encoded path from replies, or with 404 for an unknown path, so
 * answers can be registered with reply before or after set-up. setUp(host) initialises Sdk, Fresco
 * and MultiPicSDK, then nulls the static Api fields of the three network clients and clears
 * MultiPicManager. settle, tap, wholeTips and bindDownloadService let tests wait, touch, read
 * guide tips and run downloads; tearDown stops the server.
 */
package com.lanvitor.fengche.lib.multipic;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.ImageTranscoderType;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.lanvitor.android.sdk.sdkbase.AccountInfo;
import com.lanvitor.android.sdk.sdkbase.BuildType;
import com.lanvitor.android.sdk.sdkbase.Sdk;
import com.lanvitor.fengche.lib.multipic.config.DefaultMultiPicConfig;
import com.lanvitor.fengche.lib.multipic.config.MultiPicConfig;
import com.lanvitor.fengche.lib.multipic.manager.MultiPicManager;
import com.lanvitor.fengche.lib.multipic.network.CarPicClient;
import com.lanvitor.fengche.lib.multipic.network.LokiClient;
import com.lanvitor.fengche.lib.multipic.network.MarketClient;

import com.liulishuo.filedownloader.services.FileDownloadService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** Test host: the app's set-up calls, with the SDK's hosts pointed at a local server that answers by path. */
public final class MultiPicTestHost {
    final MockWebServer server = new MockWebServer();
    /**
     * A concurrent map because the dispatcher reads it on the server's threads while the test
     * thread writes it.
     */
    final Map<String, MockResponse> replies = new ConcurrentHashMap<>();

    Application setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Only the path is matched, so the query is ignored: /a?x=1 and /a get the same
                // reply.
                MockResponse reply = replies.get(request.getRequestUrl().encodedPath());
                return reply == null ? new MockResponse().setResponseCode(404) : reply;
            }
        });
        server.start();
        // The server's root URL, ending in a slash, becomes every host.
        return setUp(server.url("/").toString());
    }

    /** The set-up calls with the SDK's hosts at this address. */
    public Application setUp(String host) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The host provider given to MultiPicSDK below is used in place of the default one for
        // this build type.
        Sdk.init(app, BuildType.TEST, () -> new AccountInfo("u1", "token", "shop", "phone"));
        // as BaseApplication does, with Fresco's Java memory and transcoder: its native ones are device code
        Fresco.initialize(app, ImagePipelineConfig.newBuilder(app)
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .setImageTranscoderType(ImageTranscoderType.JAVA_TRANSCODER)
                .experiment().setNativeCodeDisabled(true)
                .build());
        // DefaultMultiPicConfig is kept for everything except the host provider, which returns the
        // same address for marketing, loki and site.
        MultiPicSDK.getInstance().init(app, new DefaultMultiPicConfig() {
            @Override
            public HostProvider getHostProvider() {
                return new MultiPicConfig.HostProvider() {
                    @Override
                    public String getMarketingHost() {
                        return host;
                    }

                    @Override
                    public String getLokiHost() {
                        return host;
                    }

                    @Override
                    public String getSiteHost() {
                        return host;
                    }
                };
            }
        });
        // Each client's static fields whose names end in Api are set to null by reflection, so
        // they keep no value from an earlier set-up against another address.
        for (Class<?> client : new Class<?>[]{CarPicClient.class, MarketClient.class, LokiClient.class}) {
            for (Field field : client.getDeclaredFields()) {
                if (field.getName().endsWith("Api") && java.lang.reflect.Modifier.isStatic(field.getModifiers())) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
        // Clears the manager singleton so state from an earlier test does not carry over.
        MultiPicManager.getInstance().clear();
        return app;
    }

    /**
     * A later reply for the same path replaces the earlier one, and one reply answers every
     * request to that path.
     */
    void reply(String path, String json) {
        replies.put(path, new MockResponse().setBody(json));
    }

    /** Runs the main looper until the server has answered and the callbacks have run. */
    public void settle() throws Exception {
        // Always runs all 50 rounds, each advancing the looper clock by 50 ms and sleeping 20 ms
        // of real time. That makes 2.5 s of looper time and about 1 s of wall time even if the
        // answer came at once; a final idle runs anything still due.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            TimeUnit.MILLISECONDS.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the item at this position as a finger would: the screens take item taps from touch events. */
    static void tap(RecyclerView list, int position) {
        // Throws NullPointerException if that position is not bound, so the list must be laid out
        // first.
        View item = list.findViewHolderForAdapterPosition(position).itemView;
        // The item's centre in the list's coordinates; an item at left 0 and width 200 gives x =
        // 100.
        float x = item.getLeft() + item.getWidth() / 2f;
        float y = item.getTop() + item.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // Up follows down by 50 ms at the same point; the looper is then idled so work posted
        // during the touch handling runs.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The words of the guide tips on the screen that show whole, with their arrow on the tip, inside the window. */
    static List<String> wholeTips(Activity screen) {
        // Each tip is expected to be a ViewGroup whose first two children are TextViews, the
        // bubble and the arrow; the casts fail otherwise.
        ViewGroup window = (ViewGroup) screen.getWindow().getDecorView();
        List<String> tips = new ArrayList<>();
        for (int i = 1; i < window.getChildCount(); i++) { // the tips follow the screen's content
            ViewGroup tip = (ViewGroup) window.getChildAt(i);
            TextView bubble = (TextView) tip.getChildAt(0);
            TextView arrow = (TextView) tip.getChildAt(1);
            // A single-character first child is taken as the arrow, so the two are swapped to put
            // the text in bubble.
            if (bubble.length() == 1) { // a tip below its target has the arrow first
                bubble = arrow;
                arrow = (TextView) tip.getChildAt(0);
            }
            // Adds translationX because it shifts where the arrow is drawn without changing
            // getLeft.
            float arrowX = arrow.getLeft() + arrow.getTranslationX();
            // A tip counts when three things hold. Its text fits on one line: the bubble's width
            // minus its padding is at least the measured text width, so a 300 px bubble with 20 px
            // padding each side takes text up to 260 px. Its arrow lies within the tip. The tip
            // lies within the window.
            if (bubble.getWidth() - bubble.getTotalPaddingLeft() - bubble.getTotalPaddingRight() >= bubble.getPaint().measureText(bubble.getText().toString())
                    && arrowX >= 0 && arrowX + arrow.getWidth() <= tip.getWidth() && tip.getX() >= 0 && tip.getY() >= 0
                    && tip.getX() + tip.getWidth() <= window.getWidth() && tip.getY() + tip.getHeight() <= window.getHeight()) {
                tips.add(bubble.getText().toString());
            }
        }
        return tips;
    }

    /** Binds FileDownloader's download service in this process, where Robolectric runs the app. */
    public void bindDownloadService() {
        Application app = RuntimeEnvironment.getApplication();
        // Builds the service with Robolectric and registers its onBind binder under the intent's
        // component, so a later bindService to that component receives this binder.
        Intent intent = new Intent(app, FileDownloadService.SeparateProcessService.class);
        FileDownloadService service = Robolectric.buildService(FileDownloadService.SeparateProcessService.class, intent).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(intent.getComponent(), service.onBind(intent));
    }

    void tearDown() throws Exception {
        server.shutdown();
    }
}
