/*
 * Builds an AudioRecordView through AudioRecordManager inside a React application context and
 * checks the two events the view sends to JavaScript. The shadow microphone is fed a fixed tone,
 * SCPicker's audio transformer points at a local server that answers 500, and the view is clicked,
 * recorded for three seconds of main-looper time and stopped. The JS calls recorded on the context
 * must then be a click event and a record event carrying the upload error. tearDown drops the
 * transformer, the audio source and the server, as SCPicker and ShadowAudioRecord keep them across
 * tests.
 */
package com.lanvitor.android.sdk.media.audio;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.UIManagerModule;
import com.facebook.react.uimanager.ViewManager;
import com.lanvitor.android.sdk.media.R;
import com.lanvitor.android.sdk.media.SCPicker;
import com.lanvitor.android.sdk.media.core.listener.AudioTransformer;
import com.lanvitor.android.sdk.media.widget.audio.AudioRecordView;
import com.lanvitor.android.sdk.sdkbase.AccountInfo;
import com.lanvitor.android.sdk.sdkbase.BuildType;
import com.lanvitor.android.sdk.sdkbase.Sdk;
import com.lanvitor.takephoto.EditScreensTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;

import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/**
 * The manager makes the record view for JavaScript and sends its press and its recording's
 * outcome to the matching component.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioRecordManagerTest {

    /**
     * Created with the test instance but started only inside the test, after its reply is queued.
     */
    private final MockWebServer server = new MockWebServer();

    @After
    public void tearDown() throws Exception {
        SCPicker.with().audioTransformer(null);
        ShadowAudioRecord.clearSource();
        server.shutdown();
    }

    @Test
    public void theViewSendsItsPressAndRecordingToJavaScript() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Sdk.init(RuntimeEnvironment.getApplication(), BuildType.TEST, () -> AccountInfo.NOT_LOGIN);
        // the microphone: a loud tone; the file server refuses the upload
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    // Restores the interrupt flag the sleep cleared, so the reading thread can
                    // still see it.
                    Thread.currentThread().interrupt();
                }
                int length = Math.min(size, 2048);
                for (int i = 0; i < length; i++) {
                    data[offset + i] = (byte) (i % 64 < 32 ? 0x4e : 0xb1);
                }
                return length;
            }
        });
        // The one queued reply is a 500, so the recording's upload fails.
        server.enqueue(new MockResponse().setResponseCode(500));
        server.start();
        final String host = server.url("/files").toString();
        // The transformer supplies the server host and a user token; the test expects the upload
        // to use this host.
        SCPicker.with().audioTransformer(new AudioTransformer() {
            @Override
            public String getHost() {
                return host;
            }

            @Override
            public String getUserToken() {
                return "token-1";
            }
        });

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AudioRecordManager manager = new AudioRecordManager();
        // The context is set up with a UIManagerModule that holds this manager before the view is
        // made, so the view's events can reach the context.
        ReactApplicationContext appContext = new ReactApplicationContext(activity.getApplication());
        appContext.initializeWithModules(Collections.<NativeModule>singletonList(
                new UIManagerModule(appContext, Collections.<ViewManager>singletonList(manager))));
        AudioRecordView view = manager.createView(new ThemedReactContext(appContext, activity));
        // The id 42 is how each event names its source view in the JS call.
        view.setId(42);
        // The manager must register RecordEvent under onRecordFinish, the name the JavaScript
        // component listens on.
        assertEquals("onRecordFinish", ((Map<?, ?>) manager.getExportedCustomDirectEventTypeConstants()
                .get("RecordEvent")).get("registrationName"));

        // The click is sent first, so it becomes JS call 0; the record event only follows after
        // stopping.
        view.findViewById(R.id.audio_record).performClick();
        view.doStartRecording();
        // idleFor moves the main looper three seconds ahead, so the recording has some length
        // before it stops.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        view.stopRecording();

        final List<Object[]> calls = appContext.getJSCalls();
        // Each recorded call is a method name and an argument array of view id, event name and
        // event data; the wait ends once both events are in.
        EditScreensTest.waitFor(() -> calls.size() >= 2);
        assertEquals("RCTEventEmitter.receiveEvent", calls.get(0)[0]);
        Object[] click = (Object[]) calls.get(0)[1];
        assertEquals(42, click[0]);
        assertEquals("ClickEvent", click[1]);
        Object[] record = (Object[]) calls.get(1)[1];
        assertEquals(42, record[0]);
        assertEquals("RecordEvent", record[1]);
        ReadableMap data = (ReadableMap) record[2];
        // A failed upload is reported as ERROR_CODE_UPLOAD with an empty audioUrl, not with a
        // missing one.
        assertEquals(AudioRecordView.ERROR_CODE_UPLOAD, data.getString("errorCode"));
        assertEquals("", data.getString("audioUrl"));
    }
}
