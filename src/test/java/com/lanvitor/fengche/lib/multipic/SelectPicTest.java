/*
 * Opens the picture selection screen through router calls, against the mock host's replies. It
 * checks the grid count (the car's pictures, its QR code and an add tile), the selected count in
 * the title, and the tips. It also checks how the big preview, dismissing, dragging and the
 * template button change which pictures are chosen. openFromRoute is shared with PreviewLabelTest,
 * and CAR is its standard car reply. The looper is paused, so host.settle runs the posted loading
 * before assertions.
 */
package com.lanvitor.fengche.lib.multipic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lanvitor.android.router.core.IntellijCall;
import com.lanvitor.fengche.lib.multipic.activity.PreviewTemplateActivity;
import com.lanvitor.fengche.lib.multipic.activity.SelectBigPicPreActivity;
import com.lanvitor.fengche.lib.multipic.activity.SelectPicActivity;
import com.lanvitor.fengche.lib.multipic.adapter.SelectPicAdapter;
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
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SelectPicTest {
    /**
     * Car c1 with three pictures and a QR code URL, so four pictures are chosen and the grid holds
     * five tiles.
     */
    static final String CAR = "{\"code\":\"200\",\"success\":true,\"data\":{\"carId\":\"c1\",\"isTangeche\":0,\"shareUrl\":\"http://share.test/c1\","
            + "\"beautyQrCodeUrl\":\"http://pic.test/qr.png\",\"carImgAndDecList\":["
            + "{\"picUrl\":\"http://pic.test/1.jpg\",\"description\":\"front\"},"
            + "{\"picUrl\":\"http://pic.test/2.jpg\"},{\"picUrl\":\"http://pic.test/3.jpg\"}]}}";

    /**
     * Each test configures its own replies on this host after setUp.
     */
    private final MultiPicTestHost host = new MultiPicTestHost();

    @Before
    public void setUp() throws Exception {
        host.setUp();
    }

    @After
    public void tearDown() throws Exception {
        host.tearDown();
    }

    static SelectPicActivity openFromRoute(MultiPicTestHost host, String route, String param, Object value) throws Exception {
        // A plain activity acts as the caller, so the route's started intent can be read back from
        // its shadow.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        IntellijCall.create(route, "open").put(param, value).call(caller);
        Intent started = shadowOf(caller).getNextStartedActivity();
        assertEquals(SelectPicActivity.class.getName(), started.getComponent().getClassName());
        SelectPicActivity screen = Robolectric.buildActivity(SelectPicActivity.class, started).setup().get();
        host.settle();
        return screen;
    }

    @Test
    public void sharePhotoListRouteOpensTheCarsPicturesChosenWithTheQrCode() throws Exception {
        host.reply("/api/multiPic/single/shareContent.json", CAR);
        SelectPicActivity screen = openFromRoute(host, "nativeSharePhotoList", "carIds", Arrays.asList("c1"));

        // Another request may reach the server first. One extra take is allowed to find the share
        // content call.
        RecordedRequest request = host.server.takeRequest();
        if (!request.getPath().startsWith("/api/multiPic/single/shareContent.json")) {
            request = host.server.takeRequest();
        }
        assertEquals("c1", request.getRequestUrl().queryParameter("carId"));
        RecyclerView grid = screen.findViewById(R.id.picture_select);
        // three car pictures, the QR code after them, and the tile that adds pictures
        assertEquals(5, grid.getAdapter().getItemCount());
        TextView title = screen.findViewById(R.id.multipic_nine_photo_action_bar_title);
        // The three pictures plus the QR code count as four chosen.
        assertEquals("已选择4张图", title.getText().toString());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void theDragAndTemplateTipsShowWholeWithTheirArrowsInsideTheWindow() throws Exception {
        host.reply("/api/multiPic/single/shareContent.json", CAR);
        SelectPicActivity screen = openFromRoute(host, "nativeSharePhotoList", "carIds", Arrays.asList("c1"));
        // Native graphics and a fixed screen size give the two tips real bounds. Both must fit
        // whole, in this order.
        assertEquals(Arrays.asList("长按可拖动图片位置", "新增1款简约模板！快试试"), MultiPicTestHost.wholeTips(screen));
    }

    @Test
    public void oldDuotuRouteHandsOnToTheSamePictureScreen() throws Exception {
        host.reply("/api/multiPic/single/shareContent.json", CAR);
        // The older route takes a single carId string rather than a list, and still reaches the
        // same screen for car c1.
        openFromRoute(host, "duotuHandler", "carId", "c1");
        assertEquals("c1", MultiPicManager.getInstance().getSingleCarId());
    }

    @Test
    public void aCarThatCannotBeLoadedClosesTheScreen() throws Exception {
        // With no reply configured, the car load fails and the screen is expected to close itself.
        host.replies.clear();
        SelectPicActivity screen = openFromRoute(host, "nativeSharePhotoList", "carIds", Arrays.asList("c1"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void templateButtonOpensTheTemplatePreviewWithTheChosenPictures() throws Exception {
        host.reply("/api/multiPic/single/shareContent.json", CAR);
        SelectPicActivity screen = openFromRoute(host, "nativeSharePhotoList", "carIds", Arrays.asList("c1"));
        screen.findViewById(R.id.piclib_nine_photo_ll_template).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(PreviewTemplateActivity.class.getName(), next.getComponent().getClassName());
        // The template preview works on the same four chosen pictures held by MultiPicManager.
        assertEquals(4, MultiPicManager.getInstance().getAllPreviewPics().size());
    }

    @Test
    public void theBigPreviewUnchoosesAPictureAndThePictureScreenCountsAgain() throws Exception {
        host.reply("/api/multiPic/single/shareContent.json", CAR);
        SelectPicActivity screen = openFromRoute(host, "nativeSharePhotoList", "carIds", Arrays.asList("c1"));
        RecyclerView grid = screen.findViewById(R.id.picture_select);
        // Tapping tile 1 starts the big preview for a result, so the answer can be delivered back
        // by hand below.
        MultiPicTestHost.tap(grid, 1);
        ShadowActivity.IntentForResult preview = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(SelectBigPicPreActivity.class.getName(), preview.intent.getComponent().getClassName());

        SelectBigPicPreActivity big = Robolectric.buildActivity(SelectBigPicPreActivity.class, preview.intent).setup().get();
        // Toggling the choice off and going back must finish the preview. The grid then counts 3
        // chosen even though the result is CANCELED.
        big.findViewById(R.id.iv_titlebar_choose).performClick();
        big.findViewById(R.id.iv_titlebar_back).performClick();
        assertTrue(big.isFinishing());
        shadowOf(screen).receiveResult(preview.intent, Activity.RESULT_CANCELED, null);

        TextView title = screen.findViewById(R.id.multipic_nine_photo_action_bar_title);
        assertEquals(screen.getString(R.string.selected_xx_pics, 3), title.getText().toString());
        assertFalse(MultiPicManager.getInstance().getAllPreviewPics().get(1).isSelected());
    }

    @Test
    public void aDismissedPictureLeavesTheGridAsARemovedTile() throws Exception {
        host.reply("/api/multiPic/single/shareContent.json", CAR);
        SelectPicActivity screen = openFromRoute(host, "nativeSharePhotoList", "carIds", Arrays.asList("c1"));
        RecyclerView grid = screen.findViewById(R.id.picture_select);
        final List<Integer> removed = new ArrayList<>();
        // Records where each removal starts, to prove the grid got a removal notice and not a full
        // refresh.
        grid.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                removed.add(positionStart);
            }
        });
        ((SelectPicAdapter) grid.getAdapter()).onItemDismiss(1);
        // Dismissing tile 1 removes exactly that position, and five tiles become four.
        assertEquals(Arrays.asList(1), removed);
        assertEquals(4, grid.getAdapter().getItemCount());
    }

    @Test
    public void aDraggedPicturesCheckboxUnchoosesThatPicture() throws Exception {
        host.reply("/api/multiPic/single/shareContent.json", CAR);
        SelectPicActivity screen = openFromRoute(host, "nativeSharePhotoList", "carIds", Arrays.asList("c1"));
        RecyclerView grid = screen.findViewById(R.id.picture_select);
        SelectPicAdapter adapter = (SelectPicAdapter) grid.getAdapter();
        // The checkbox now at position 2 belongs to the picture moved from 0. Only it is unchosen,
        // and the picture now at 0 stays chosen.
        adapter.onItemMove(0, 2);
        grid.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.image_choose).performClick();
        assertFalse(adapter.getAllPreviewPics().get(2).isSelected());
        assertTrue(adapter.getAllPreviewPics().get(0).isSelected());
    }

    @Test
    public void aCarWithoutPicturesStillShowsTheAddTile() throws Exception {
        // An empty picture list leaves the add tile alone at position 0. It has an image set and
        // its checkbox is hidden.
        host.reply("/api/multiPic/single/shareContent.json", "{\"code\":\"200\",\"success\":true,\"data\":{\"carId\":\"c1\",\"carImgAndDecList\":[]}}");
        SelectPicActivity screen = openFromRoute(host, "nativeSharePhotoList", "carIds", Arrays.asList("c1"));
        RecyclerView grid = screen.findViewById(R.id.picture_select);
        View tile = grid.findViewHolderForAdapterPosition(0).itemView;
        assertNotNull(((SimpleDraweeView) tile.findViewById(R.id.sdv_image)).getController());
        assertEquals(View.INVISIBLE, tile.findViewById(R.id.image_choose).getVisibility());
    }
}
