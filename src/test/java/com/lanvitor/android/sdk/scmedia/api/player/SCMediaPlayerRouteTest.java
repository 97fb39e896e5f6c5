/*
 * Tests the scmedia_player route. route parses a protocol string with Router, calls it from a
 * plain activity and returns the intent it started. The first test registers media info for the
 * URL with ShadowMediaPlayer so prepare succeeds offline. It routes "play", checks the intent,
 * builds the player screen, and idles the main looper so preparation and start run. It then checks
 * playback, duration and URL, and clicks the controller's play button to pause. The second test
 * checks that "open" starts the same screen with the url passed through.
 */
package com.lanvitor.android.sdk.scmedia.api.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.scmedia.api.player.standard.SCMediaStandardVideoActivity;
import com.lanvitor.android.sdk.scmedia.api.player.standard.SCMediaStandardVideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.net.URLEncoder;

/**
 * The scmedia_player route: "play" opens the full-screen player on the url, which prepares and
 * plays it; pausing from the controls stops it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SCMediaPlayerRouteTest {

    private Intent route(String protocol) throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // Calling with an activity starts the target from it, so its shadow holds the started
        // intent.
        Router.parse(protocol).call(caller);
        return shadowOf(caller).getNextStartedActivity();
    }

    @Test
    public void playRouteOpensThePlayerAndPlaysTheUrl() throws Exception {
        // The URL only has to match the media info registered on the next line.
        String url = "http://127.0.0.1:9/v/clip.mp4";
        // MediaInfo(5000, 0) means a 5000 ms duration and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(5000, 0));

        // The URL is encoded so its "://" and slashes survive as a query value; the extra is
        // expected to hold it decoded.
        Intent intent = route("scc://play/scmedia_player?url=" + URLEncoder.encode(url, "UTF-8"));
        assertEquals(SCMediaStandardVideoActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(url, intent.getStringExtra(SCMediaStandardVideoActivity.EXTRA_URL));

        SCMediaStandardVideoActivity activity = Robolectric.buildActivity(SCMediaStandardVideoActivity.class, intent).setup().get();
        // Prepared and start callbacks are posted to the main looper, so isPlaying is only true
        // after idling.
        shadowOf(Looper.getMainLooper()).idle();
        SCMediaStandardVideoView videoView = activity.getVideoView();
        assertTrue(videoView.isPlaying());
        assertEquals(5000, videoView.getDuration());
        assertEquals(url, videoView.getMediaPlayer().getPlayUrl());

        // While playing, the play button acts as pause.
        videoView.getControllerView().findViewById(com.lanvitor.android.sdk.scmedia.api.R.id.scmedia_controller_play).performClick();
        assertFalse(videoView.isPlaying());
    }

    @Test
    public void openRouteStartsThePlayerActivity() throws Exception {
        // A plain "x" needs no encoding and must come through unchanged.
        Intent intent = route("scc://open/scmedia_player?url=x");
        assertEquals(SCMediaStandardVideoActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("x", intent.getStringExtra(SCMediaStandardVideoActivity.EXTRA_URL));
    }
}
