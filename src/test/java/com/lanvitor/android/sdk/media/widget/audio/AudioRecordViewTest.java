package com.lanvitor.android.sdk.media.widget.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;

import com.lanvitor.android.sdk.media.SCPicker;
import com.lanvitor.android.sdk.media.core.listener.AudioTransformer;
import com.lanvitor.android.sdk.sdkbase.AccountInfo;
import com.lanvitor.android.sdk.sdkbase.BuildType;
import com.lanvitor.android.sdk.sdkbase.Sdk;
import com.lanvitor.takephoto.EditScreensTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The record button records a WAV file, uploads it to the file server of the app's audio
 * transformer and has the server turn it into text.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioRecordViewTest {

    private MockWebServer server;
    private final List<String> results = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Sdk.init(RuntimeEnvironment.getApplication(), BuildType.TEST, () -> AccountInfo.NOT_LOGIN);
        server = new MockWebServer();
        server.start();
        final String host = server.url("/files").toString();
        // the microphone: a loud 16-bit tone in 2 KB buffers, at about the pace a device fills them
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                int length = Math.min(size, 2048);
                for (int i = 0; i + 1 < length; i += 2) {
                    short sample = (short) (i % 64 < 32 ? 20000 : -20000);
                    data[offset + i] = (byte) sample;
                    data[offset + i + 1] = (byte) (sample >> 8);
                }
                return length;
            }
        });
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
    }

    @After
    public void tearDown() throws Exception {
        SCPicker.with().audioTransformer(null);
        SCPicker.with().mediaUploader(null);
        ShadowAudioRecord.clearSource();
        server.shutdown();
    }

    @Test
    public void aRecordingIsUploadedAndTurnedIntoText() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"success\":1,\"path\":\"https://files.test/a.wav\"}"));
        server.enqueue(new MockResponse().setBody("{\"data\":{\"mediumtext\":\"你好\"}}"));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AudioRecordView view = new AudioRecordView(activity);
        view.enableUpload(true);
        view.enableTransform(true);
        view.setCallback(new AudioRecordView.Callback() {
            @Override
            public void onRecordError(String code, String message) {
                results.add(code);
            }

            @Override
            public void onRecordSuccess(String audioUrl, String audioText) {
                results.add(audioUrl + " " + audioText);
            }
        });

        view.doStartRecording();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        view.stopRecording();

        EditScreensTest.waitFor(() -> !results.isEmpty());
        assertEquals("https://files.test/a.wav 你好", results.get(0));
        RecordedRequest upload = server.takeRequest();
        assertEquals("/files/upload/aliyun", upload.getPath());
        assertTrue("a WAV file goes up", upload.getBody().readUtf8().contains("RIFF"));
        assertEquals("/files/speech/speechRecognize.json", server.takeRequest().getPath());
    }

    @Test
    public void aTooShortRecordingIsDropped() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AudioRecordView view = new AudioRecordView(activity);
        view.enableUpload(true);
        view.setCallback(new AudioRecordView.Callback() {
            @Override
            public void onRecordError(String code, String message) {
                results.add(code);
            }

            @Override
            public void onRecordSuccess(String audioUrl, String audioText) {
                results.add(audioUrl);
            }
        });

        view.doStartRecording();
        view.stopRecording();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(results.isEmpty());
        assertEquals(0, server.getRequestCount());
    }
}
