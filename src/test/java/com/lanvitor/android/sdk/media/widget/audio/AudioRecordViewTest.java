/*
 * Exercises the audio record view under Robolectric, feeding the shadowed AudioRecord a synthetic
 * tone and pointing the picker's AudioTransformer at a local HTTP server. setUp grants recording
 * and storage permissions, initialises Sdk for a logged-out test build, starts a MockWebServer,
 * and installs a default microphone source and transformer. tearDown clears the transformer, the
 * uploader and the audio source, then stops the server, because SCPicker.with() settings and the
 * ShadowAudioRecord source are static and would carry into later tests. The first test goes
 * through the React Native view manager and reads results from the JS calls its context records.
 * The second drives the view directly.
 */
package com.lanvitor.android.sdk.media.widget.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.UIManagerModule;
import com.facebook.react.uimanager.ViewManager;
import com.guoxiaoxing.android.sdk.media.react.MediaReactPackage;
import com.lanvitor.android.sdk.media.SCPicker;
import com.lanvitor.android.sdk.media.audio.R;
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
import java.util.Collections;
import java.util.List;

import ocrserver.OcrServer;
import okhttp3.mockwebserver.MockWebServer;

/**
 * The record button records a WAV file, uploads it to the file server of the app's audio
 * transformer and has the server turn it into text (the view as SRNAudioRecord makes it for
 * JavaScript, against the file server's stand-in).
 */
@RunWith(RobolectricTestRunner.class)
public class AudioRecordViewTest {

    /**
     * Default upload target. The second test checks it saw no requests; the first test replaces it
     * with OcrServer.
     */
    private MockWebServer server;
    /**
     * Codes and URLs the second test's callback reports, in arrival order.
     */
    private final List<String> results = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Sdk.init(RuntimeEnvironment.getApplication(), BuildType.TEST, () -> AccountInfo.NOT_LOGIN);
        server = new MockWebServer();
        server.start();
        // The transformer host is the server URL with the /files path.
        final String host = server.url("/files").toString();
        // Installs a default microphone source so any recording started in this class reads sound.
        speak(tone(32));
        SCPicker.with().audioTransformer(transformer(host));
    }

    /** A loud 16-bit tone in 2 KB, each half period the given number of bytes. */
    private static byte[] tone(int halfPeriod) {
        byte[] sound = new byte[2048];
        // Steps two bytes at a time because each sample is 16 bits; the i + 1 bound keeps the high
        // byte inside the array.
        for (int i = 0; i + 1 < sound.length; i += 2) {
            // i counts bytes, so with halfPeriod 32, bytes 0 to 31 hold +20000 and bytes 32 to 63
            // hold -20000: a square wave of 64 bytes, or 32 samples, per period. Different half
            // periods give different byte patterns.
            short sample = (short) (i % (2 * halfPeriod) < halfPeriod ? 20000 : -20000);
            // Little-endian 16-bit PCM: the low byte comes first and the shifted high byte second,
            // so 20000 (0x4E20) is stored as 0x20, 0x4E.
            sound[i] = (byte) sample;
            sound[i + 1] = (byte) (sample >> 8);
        }
        return sound;
    }

    /** The microphone: the sound over and over, at about the pace a device fills its buffers. */
    private static void speak(byte[] sound) {
        // setSource is static: it replaces any earlier source and serves every AudioRecord read
        // until clearSource.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                try {
                    // The 20 ms sleep per read keeps the recording thread from spinning and
                    // filling the file as fast as the CPU allows.
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    // Restores the interrupt flag that the caught exception cleared, so the
                    // recording thread can still see it.
                    Thread.currentThread().interrupt();
                }
                // Each read copies the tone from its start, at most 2048 bytes. A larger request
                // gets a short read of 2048, so the file repeats the tone from byte 0 on every
                // read.
                int length = Math.min(size, sound.length);
                System.arraycopy(sound, 0, data, offset, length);
                return length;
            }
        });
    }

    /** The audio transformer as BaseApplication sets it: the file server host and the user's token. */
    private static AudioTransformer transformer(String host) {
        // Only host and token are supplied; the token is a fixed value.
        return new AudioTransformer() {
            @Override
            public String getHost() {
                return host;
            }

            @Override
            public String getUserToken() {
                return "token-1";
            }
        };
    }

    @After
    public void tearDown() throws Exception {
        // Clearing the static transformer and uploader keeps a later test from reaching this
        // test's stopped server.
        SCPicker.with().audioTransformer(null);
        SCPicker.with().mediaUploader(null);
        // Removes the shared microphone source so the next test starts without it.
        ShadowAudioRecord.clearSource();
        server.shutdown();
    }

    @Test
    public void recordingsAsSRNAudioRecordMakesThemComeBackAsTheirText() throws Exception {
        // the file server knows the text of two sounds; the third is unknown to it
        byte[] frontDoor = tone(32);
        byte[] rearTyre = tone(20);
        // OcrServer maps each registered byte pattern to its text. tone(48) is registered for
        // neither text, so its recognition fails.
        OcrServer files = new OcrServer().addSpeech(frontDoor, "左前门漆面有划痕").addSpeech(rearTyre, "右后轮胎需要更换");
        // Replaces the setUp transformer so both the upload and the recognition go to OcrServer's
        // base URL.
        SCPicker.with().audioTransformer(transformer(files.baseUrl()));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A React context over the activity's application. initializeWithModules gives it one
        // native module, a UIManagerModule over the package's view managers.
        ReactApplicationContext appContext = new ReactApplicationContext(activity.getApplication());
        List<ViewManager> managers = new MediaReactPackage().createViewManagers(appContext);
        appContext.initializeWithModules(Collections.<NativeModule>singletonList(new UIManagerModule(appContext, managers)));
        // The package's second view manager; the next line checks it is the one named
        // SRNAudioRecord.
        ViewManager manager = managers.get(1);
        assertEquals("SRNAudioRecord", manager.getName());
        View button = ((AudioRecordView) manager.createView(new ThemedReactContext(appContext, activity))).findViewById(R.id.audio_record);
        // The context's record of calls into JavaScript. Each finished recording adds one, so its
        // size counts the results so far.
        List<Object[]> calls = appContext.getJSCalls();

        try {
            // Two registered sounds, then tone(48), which has no registered text.
            byte[][] sounds = {frontDoor, rearTyre, tone(48)};
            for (int n = 0; n < sounds.length; n++) {
                // Switching the source before each recording makes that recording hold only this
                // sound.
                speak(sounds[n]);
                // A long click starts recording. Idling three seconds of main looper time then
                // keeps the recording from being dropped as too short, the case the second test
                // covers.
                button.performLongClick();
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
                // Lifting the finger stops recording, and the result arrives asynchronously. The
                // loop waits for n + 1 calls before the next sound, so the calls stay in the order
                // of the sounds.
                button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
                // An effectively final copy, since the lambda cannot capture the changing n.
                int count = n + 1;
                EditScreensTest.waitFor(() -> calls.size() >= count);
            }
        } finally {
            // Stopped in finally so a failed wait does not leave the server running.
            files.stop();
        }

        // Each recorded call is an array whose index 1 holds the arguments. The third argument is
        // the event map, carrying audioText and audioUrl, or errorCode and errorMessage.
        ReadableMap first = (ReadableMap) ((Object[]) calls.get(0)[1])[2];
        assertEquals("左前门漆面有划痕", first.getString("audioText"));
        // The uploaded file's URL lies under the server's /files path with an AUDIO_ name prefix;
        // on failure the message shows the actual URL.
        assertTrue(first.getString("audioUrl"), first.getString("audioUrl").startsWith(files.baseUrl() + "/files/AUDIO_"));
        assertEquals("右后轮胎需要更换", ((ReadableMap) ((Object[]) calls.get(1)[1])[2]).getString("audioText"));
        ReadableMap unknown = (ReadableMap) ((Object[]) calls.get(2)[1])[2];
        // The unregistered tone yields the transformer error code and a fixed message instead of
        // text.
        assertEquals(AudioRecordView.ERROR_CODE_TRANSFOMER, unknown.getString("errorCode"));
        assertEquals("语音转文字失败", unknown.getString("errorMessage"));
    }

    @Test
    public void aTooShortRecordingIsDropped() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Built directly with upload enabled, so a recording that was kept would reach the setUp
        // server.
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

        // Stopping right after starting records almost nothing. The view drops the recording:
        // neither callback runs and nothing is uploaded.
        view.doStartRecording();
        view.stopRecording();
        // Runs anything posted by the stop before the lists are checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(results.isEmpty());
        // The setUp server counts every request it gets, so 0 means no upload was attempted.
        assertEquals(0, server.getRequestCount());
    }
}
