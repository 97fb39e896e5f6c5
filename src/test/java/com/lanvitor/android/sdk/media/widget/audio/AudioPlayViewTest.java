/*
 * Tests of AudioPlayView in a plain Robolectric activity. The first registers a 75-second media
 * entry with ShadowMediaPlayer, loads it, checks the length label, and toggles play and pause with
 * the control button while a Callback records each event in order. The second gives the view a
 * context whose telephony manager records every event mask passed to listen. It attaches and
 * detaches the view and checks that the last mask is LISTEN_NONE.
 */
package com.lanvitor.android.sdk.media.widget.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContextWrapper;
import android.os.Looper;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lanvitor.android.sdk.media.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

/**
 * The play view loads a recording, shows its length and plays and pauses it with its button.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioPlayViewTest {

    @Test
    public void loadsShowsTheLengthAndPlaysAndPauses() {
        String path = "https://files.test/a.wav";
        // MediaInfo(75_000, 0) gives a 75 000 ms duration with no preparation delay. 75 s is 1
        // minute 15 seconds, shown as "01 : 15".
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(75_000, 0));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AudioPlayView view = new AudioPlayView(activity);
        final List<String> events = new ArrayList<>();
        view.setCallback(new AudioPlayView.Callback() {
            @Override
            public void onPlayStart() {
                events.add("start");
            }

            @Override
            public void onPlayPause() {
                events.add("pause");
            }

            @Override
            public void onPlayStop() {
                events.add("stop");
            }
        });

        view.setDataSource(path);
        // Idling runs the main-thread work queued by loading, so the label is set before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("01 : 15", ((TextView) view.findViewById(R.id.audio_play_time)).getText().toString());

        view.findViewById(R.id.audio_play_control).performClick();
        assertTrue(view.isPlaying());
        // A second click on the same control switches playback back off.
        view.findViewById(R.id.audio_play_control).performClick();

        assertTrue(!view.isPlaying());
        // Events are checked by position: start, then pause. Stop is never expected here.
        assertEquals("start", events.get(0));
        assertEquals("pause", events.get(1));
    }

    @Test
    public void aViewTakenOffItsScreenStopsListeningForCalls() {
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<Integer> listened = new ArrayList<>();
        // Only the telephony service is swapped. Every other service name still comes from the
        // activity.
        AudioPlayView view = new AudioPlayView(new ContextWrapper(activity) {
            @Override
            public Object getSystemService(String name) {
                return !TELEPHONY_SERVICE.equals(name) ? super.getSystemService(name) : new TelephonyManager(activity) {
                    @Override
                    public void listen(PhoneStateListener listener, int events) {
                        // Records the mask instead of registering the listener, so the test sees
                        // every listen call the view makes.
                        listened.add(events);
                    }
                };
            }
        });
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        root.addView(view);
        // Adding and then removing the view runs one attach and one detach.
        root.removeView(view);
        // Only the last recorded mask is checked. Masks recorded at attach may differ.
        assertEquals(PhoneStateListener.LISTEN_NONE, (int) listened.get(listened.size() - 1));
    }
}
