/*
 * Covers the label preview screen, reached from the picture selection screen opened by the
 * nativeSharePhotoList route for car c1. setUp queues the car's share content and two labels on
 * the shared test host. openLabels taps the tag button on the picture screen and builds the screen
 * from the intent it started. The looper is paused, so host.settle has to run after each step that
 * posts work. Selection state is read back from the MultiPicManager singleton.
 */
package com.lanvitor.fengche.lib.multipic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvitor.fengche.lib.multipic.activity.PreviewLabelActivity;
import com.lanvitor.fengche.lib.multipic.activity.SelectPicActivity;
import com.lanvitor.fengche.lib.multipic.adapter.LabelMapAdapter;
import com.lanvitor.fengche.lib.multipic.manager.MultiPicManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PreviewLabelTest {
    /**
     * Owns the mock server and replies. It is set up and torn down around each test.
     */
    private final MultiPicTestHost host = new MultiPicTestHost();

    @Before
    public void setUp() throws Exception {
        host.setUp();
        host.reply("/api/multiPic/single/shareContent.json", SelectPicTest.CAR);
        // Two labels, "new" then "sale". openLabels selects the first one.
        host.reply("/api/multiPic/getLabelPicturesForSingle.json", "{\"code\":\"200\",\"success\":true,\"data\":{\"items\":["
                + "{\"id\":\"new\",\"typeId\":\"1\",\"url\":\"http://pic.test/new.png\"},"
                + "{\"id\":\"sale\",\"typeId\":\"1\",\"url\":\"http://pic.test/sale.png\"}]}}");
    }

    @After
    public void tearDown() throws Exception {
        host.tearDown();
    }

    private PreviewLabelActivity openLabels() throws Exception {
        // The route opens the picture screen with the car's three pictures and its QR code chosen.
        // The tag button then starts the label screen.
        SelectPicActivity pictures = SelectPicTest.openFromRoute(host, "nativeSharePhotoList", "carIds", Arrays.asList("c1"));
        pictures.findViewById(R.id.piclib_nine_photo_ll_tag).performClick();
        Intent next = shadowOf(pictures).getNextStartedActivity();
        assertEquals(PreviewLabelActivity.class.getName(), next.getComponent().getClassName());
        // The label screen is built from the exact intent the picture screen started, so it gets
        // whatever extras that screen put in.
        PreviewLabelActivity screen = Robolectric.buildActivity(PreviewLabelActivity.class, next).setup().get();
        host.settle();
        return screen;
    }

    @Test
    public void theCarsLabelsLoadAndTheFirstIsPutOnTheChosenPictures() throws Exception {
        PreviewLabelActivity screen = openLabels();
        RecyclerView labels = screen.findViewById(R.id.label_picture);
        RecyclerView pictures = screen.findViewById(R.id.picture_preview);
        assertEquals(2, labels.getAdapter().getItemCount());
        assertEquals("new", MultiPicManager.getInstance().getSelectedLabel().getId());
        // the three car pictures and the QR code that were chosen
        assertEquals(4, pictures.getAdapter().getItemCount());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void theLabelTipShowsWholeWithItsArrowInsideTheWindow() throws Exception {
        PreviewLabelActivity screen = openLabels();
        assertEquals(Arrays.asList("标签变小啦，点击看大图"), MultiPicTestHost.wholeTips(screen));
    }

    @Test
    public void tappingAnotherLabelPutsItOnThePicturesInstead() throws Exception {
        PreviewLabelActivity screen = openLabels();
        RecyclerView labels = screen.findViewById(R.id.label_picture);
        // Lays the list out by hand so that the row at position 1 has real bounds and can be
        // tapped.
        labels.measure(0, 0);
        labels.layout(0, 0, 1000, 200);
        MultiPicTestHost.tap(labels, 1);
        host.settle();
        assertEquals("sale", MultiPicManager.getInstance().getSelectedLabel().getId());
        assertTrue(MultiPicManager.getInstance().getSelectedLabel().isSelected());
    }

    @Test
    public void aDraggedPictureOpensItselfInTheBigPreview() throws Exception {
        PreviewLabelActivity screen = openLabels();
        RecyclerView pictures = screen.findViewById(R.id.picture_preview);
        ((LabelMapAdapter) pictures.getAdapter()).onItemMove(0, 2);
        pictures.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.car_pic).performClick();
        assertEquals(2, shadowOf(screen).getNextStartedActivity().getIntExtra("POSITION_KEY", -1));
    }
}
