/*
 * Checks AudioToTextProcessor against a mock file server. setUp initialises Sdk with no logged-in
 * user and registers on SCPicker.with() an audio transformer naming the server's /files host and
 * token-1; tearDown removes it. A recording with an online path is sent to the speech endpoint and
 * gets the returned mediumtext as its text. A recording with only a local path sends no request.
 */
package com.lanvitor.android.sdk.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.lanvitor.android.sdk.media.core.listener.AudioTransformer;
import com.lanvitor.android.sdk.media.core.model.MediaEntity;
import com.lanvitor.android.sdk.media.core.model.MimeType;
import com.lanvitor.android.sdk.media.widget.audio.AudioToTextProcessor;
import com.lanvitor.android.sdk.sdkbase.AccountInfo;
import com.lanvitor.android.sdk.sdkbase.BuildType;
import com.lanvitor.android.sdk.sdkbase.Sdk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * SCPicker set up as BaseApplication does it, with an audio transformer naming the file server and
 * the user's token: an uploaded recording is turned into text by that server.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioTransformTest {

    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        // The transformer supplies the token, so no logged-in account is needed.
        Sdk.init(RuntimeEnvironment.getApplication(), BuildType.TEST, () -> AccountInfo.NOT_LOGIN);
        server = new MockWebServer();
        server.start();
        // The /files path becomes the prefix of every request path asserted below.
        final String host = server.url("/files").toString();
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
        // Removed before the server it names shuts down.
        SCPicker.with().audioTransformer(null);
        server.shutdown();
    }

    @Test
    public void anUploadedRecordingGetsItsText() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"data\":{\"mediumtext\":\"你好\"}}"));
        MediaEntity recording = MediaEntity.newBuilder().fileType(MimeType.ofAudio()).onlinePath("https://files.test/a.wav").build();

        // Runs synchronously, so the text and the recorded request can be checked at once.
        new AudioToTextProcessor().syncProcess(RuntimeEnvironment.getApplication(), recording, SCPicker.with());

        assertEquals("你好", recording.getAudioText());
        RecordedRequest request = server.takeRequest();
        assertEquals("/files/speech/speechRecognize.json", request.getPath());
        // The transformer's token is sent in the TT header.
        assertEquals("token-1", request.getHeader("TT"));
        String form = request.getBody().readUtf8();
        // The form body carries the recording's online path and the value 16000.
        assertEquals(true, form.contains("https://files.test/a.wav") && form.contains("16000"));
        // Setting the transformer also gives SCAudioRecorder an upload host, made of the same host
        // plus /upload/aliyun.
        assertEquals(server.url("/files").toString() + "/upload/aliyun", SCAudioRecorder.with().getUploadHost());
    }

    @Test
    public void aRecordingNotYetUploadedIsLeftAlone() {
        // Only a local path, no online one.
        MediaEntity recording = MediaEntity.newBuilder().fileType(MimeType.ofAudio()).localPath("/sdcard/a.wav").build();

        new AudioToTextProcessor().syncProcess(RuntimeEnvironment.getApplication(), recording, SCPicker.with());

        assertNull(recording.getAudioText());
        // No request reached the server, and the text stays null.
        assertEquals(0, server.getRequestCount());
    }
}
