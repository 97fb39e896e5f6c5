/*
 * Drives the album picker under Robolectric: a plain caller activity starts it through its own
 * helper, and the test builds the screen from the Intent that was captured. Grid cells are tapped
 * by adapter position. Each test registers a receiver on the default EventBus, so the PosterEvent
 * that submit posts is captured in a list. That list is then checked for the order of the picks
 * and for the full photo list.
 */
package com.lanvitor.basic.platform.markting.common.album;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.lanvitor.basic.platform.markting.common.R;
import com.lanvitor.basic.platform.markting.common.album.bean.PosterEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import de.greenrobot.event.EventBus;

@RunWith(RobolectricTestRunner.class)
public class AlbumActivityTest {
    /**
     * EventBus finds the public onEvent(PosterEvent) method by name and calls it on this object.
     * The list keeps every delivery in arrival order, so a test can count posts as well as read
     * them.
     */
    public static class Receiver {
        public final List<PosterEvent> events = new ArrayList<>();

        public void onEvent(PosterEvent event) {
            events.add(event);
        }
    }

    private final Receiver receiver = new Receiver();

    @Before
    public void setUp() {
        { // initialised for each test: another test may have shut Fresco down
            Fresco.initialize(RuntimeEnvironment.getApplication(),
                    ImagePipelineConfig.newBuilder(RuntimeEnvironment.getApplication())
                            .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY).build(), null, false);
        }
        EventBus.getDefault().register(receiver);
    }

    @After
    public void tearDown() {
        // The default bus is shared across tests while the receiver is per instance, so
        // unregistering keeps a finished test's receiver from also collecting a later test's
        // events.
        EventBus.getDefault().unregister(receiver);
    }

    /**
     * Opens the album with the given min and max pick counts, photos a, b and c, and b already
     * chosen; the trailing 1 is passed as is. Idling the main looper after setup lets posted work,
     * such as the grid's first bind, finish before the screen is returned.
     */
    private AlbumActivity open(int min, int max) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        AlbumActivity.createActivity(caller, min, max, new ArrayList<>(Arrays.asList("http://h/b.jpg")),
                new ArrayList<>(Arrays.asList("http://h/a.jpg", "http://h/b.jpg", "http://h/c.jpg")), 1);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        ActivityController<AlbumActivity> controller = Robolectric.buildActivity(AlbumActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /**
     * A grid that has not been laid out has no holders, and findViewHolderForAdapterPosition would
     * return null. Measuring and laying out at 1080 by 1920 creates them. Positions follow the
     * photo list: a is 0, b is 1, c is 2.
     */
    private static void tapSelect(AlbumActivity album, int position) {
        RecyclerView grid = album.findViewById(R.id.rv_album);
        grid.measure(1080, 1920);
        grid.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder holder = grid.findViewHolderForAdapterPosition(position);
        holder.itemView.findViewById(R.id.rl_select_area).performClick();
    }

    @Test
    public void choosingPhotosInOrderPostsThemToThePoster() {
        AlbumActivity album = open(2, 3);
        TextView title = album.findViewById(R.id.tv_title_album);
        // b is preselected, so the title count starts at 1.
        assertEquals("已选择1张图", title.getText().toString());

        // Trace: b is already chosen, tapping c then a gives three picks, and tapping c again
        // removes it. That leaves b then a, the order the event must carry.
        tapSelect(album, 2);
        tapSelect(album, 0);
        assertEquals("已选择3张图", title.getText().toString());
        tapSelect(album, 2);
        assertEquals("已选择2张图", title.getText().toString());
        album.findViewById(R.id.tv_submit_album).performClick();

        assertEquals(1, receiver.events.size());
        PosterEvent event = receiver.events.get(0);
        assertEquals(Arrays.asList("http://h/b.jpg", "http://h/a.jpg"), event.selectedPhoto);
        assertEquals(Arrays.asList("http://h/a.jpg", "http://h/b.jpg", "http://h/c.jpg"), event.allPhoto);
        // Two picks meet the minimum of 2, so submit posts exactly once and closes the screen.
        assertTrue(album.isFinishing());
    }

    @Test
    public void tooFewPhotosKeepTheAlbumOpen() {
        // Only b is preselected, and 1 is below the minimum of 2, so submit posts nothing and the
        // screen stays open.
        AlbumActivity album = open(2, 3);
        album.findViewById(R.id.tv_submit_album).performClick();

        assertTrue(receiver.events.isEmpty());
        assertTrue(!album.isFinishing());
    }
}
