/*
 * Opens MultiEditActivity with a bundle shaped like the album grid's: "list" holds every chosen
 * ImageItem and "need_edit_list" those to crop. The test class itself subscribes to RxBus2 and
 * collects each camera event in handedOn, and LegacyMediaStore is registered under the media store
 * authority. The first test crops one of two pictures, then checks the event's photos, the cropped
 * size and the result code. The second steps pages forward and back, unticks the last picture, and
 * checks that only the first, cropped, is handed on.
 */
package com.velvimex.socialdetection.basecomponents.view.multiedit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.core.base.rxbus2.annotation.Subscribe;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity;
import com.velvimex.socialdetection.basecomponents.view.albumselect.ImageItem;
import com.velvimex.socialdetection.cameras.RxBusCameraEvent;
import com.velvimex.socialdetection.cameras.bean.CameraBean;
import com.velvimex.socialdetection.checks.camera.LegacyMediaStore;
import com.velvimex.socialdetection.testsupport.MainLooper;
import com.velvimex.socialdetection.testsupport.SocialTestApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The picture cropper, opened as the album grid opens it (all chosen pictures in "list", those too
 * small in "need_edit_list"): it shows each picture to crop (16:12), and "完成" on the last one hands
 * the whole choice on as event 31005, cropped pictures by their new file, the others as they were.
 * Its pages (PhotoEditFragment): "下一张" keeps the page's crop and shows the next picture, "取消"
 * goes back a page, and a picture unticked on its page is left out of what is handed on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SocialTestApplication.class)
public class MultiEditActivityTest {
    /**
     * Filled on bus delivery and polled with idleUntil, since the event may arrive after the click
     * returns.
     */
    private final List<RxBusCameraEvent> handedOn = new ArrayList<>();

    @Subscribe
    public void onPhotos(RxBusCameraEvent event) {
        handedOn.add(event);
    }

    @Before
    public void setUp() {
        // Granted first so no permission request is started during setup.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(BaseActivity.PERMISSIONS);
        Robolectric.setupContentProvider(LegacyMediaStore.class, MediaStore.AUTHORITY);
        // Registered per test and unregistered in tearDown, so events from one test never land in
        // another test's list.
        RxBus2.get().register(this);
    }

    @After
    public void tearDown() {
        RxBus2.get().unregister(this);
    }

    /**
     * Writes a solid PNG of the given size to the cache and returns an item that points at it and
     * is already ticked. Callers set isEdit on the pictures they also put in need_edit_list.
     */
    private static ImageItem picture(Context context, String id, int width, int height) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        File file = new File(context.getCacheDir(), id + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ImageItem item = new ImageItem();
        item.imageId = id;
        item.imagePath = file.getAbsolutePath();
        item.isSelected = true;
        return item;
    }

    @Test
    public void theLastCropHandsTheWholeChoiceOn() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        ImageItem small = picture(app, "11", 400, 200);
        // Only the 400x200 picture is marked and listed for cropping; the 1600x1200 one is already
        // 4:3 and is expected back with its original path.
        small.isEdit = true;
        ImageItem large = picture(app, "12", 1600, 1200);
        ArrayList<ImageItem> chosen = new ArrayList<>();
        chosen.add(small);
        chosen.add(large);
        ArrayList<ImageItem> toCrop = new ArrayList<>();
        toCrop.add(small);
        Bundle bundle = new Bundle();
        bundle.putSerializable("list", chosen);
        bundle.putSerializable("need_edit_list", toCrop);
        MultiEditActivity screen = Robolectric.buildActivity(MultiEditActivity.class,
                new Intent(app, MultiEditActivity.class).putExtras(bundle)).setup().get();

        // One picture to crop gives a single page, so the title is 1/1 and the button already
        // shows the finishing label.
        assertEquals("1/1", ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());
        TextView done = screen.findViewById(R.id.doneBtn);
        assertEquals("完成", done.getText().toString());
        assertTrue(done.isEnabled());

        done.performClick();
        assertTrue(MainLooper.idleUntil(() -> !handedOn.isEmpty()));
        RxBusCameraEvent event = handedOn.get(0);
        assertEquals(Integer.valueOf(31005), event.getId());
        List<CameraBean> photos = event.getCameraBeanList();
        assertEquals(2, photos.size());
        BitmapFactory.Options cropped = new BitmapFactory.Options();
        cropped.inJustDecodeBounds = true;
        // inJustDecodeBounds reads only the size. The largest 16:12 area inside 400x200 is 200
        // high and 200*16/12 = 266.67 wide, stored as 266.
        BitmapFactory.decodeFile(photos.get(0).getPhotoLocalPath(), cropped);
        assertEquals(266, cropped.outWidth);
        assertEquals(200, cropped.outHeight);
        assertEquals(large.imagePath, photos.get(1).getPhotoLocalPath());
        // 222 is the result code the screen is expected to set before finishing.
        assertEquals(222, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void pagesStepForwardAndBackAndAnUntickedPictureIsLeftOut() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        ArrayList<ImageItem> chosen = new ArrayList<>();
        chosen.add(picture(app, "21", 400, 400));
        chosen.add(picture(app, "22", 200, 100));
        for (ImageItem item : chosen) {
            item.isEdit = true;
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("list", chosen);
        bundle.putSerializable("need_edit_list", new ArrayList<>(chosen));
        MultiEditActivity screen = Robolectric.buildActivity(MultiEditActivity.class,
                new Intent(app, MultiEditActivity.class).putExtras(bundle)).setup().get();
        final TextView title = screen.findViewById(R.id.tv_title);
        TextView done = screen.findViewById(R.id.doneBtn);
        assertEquals("1/2", title.getText().toString());
        assertEquals("下一张", done.getText().toString());
        // The cancel button is hidden on the first page, where there is no page to go back to.
        assertEquals(View.GONE, screen.findViewById(R.id.cancelBtn).getVisibility());

        done.performClick();
        assertTrue(MainLooper.idleUntil(() -> "2/2".contentEquals(title.getText())));
        assertEquals("完成", done.getText().toString());
        screen.findViewById(R.id.cancelBtn).performClick();
        // Going back is checked at once, without waiting on the looper, whereas each forward step
        // is awaited.
        assertEquals("1/2", title.getText().toString());
        done.performClick();
        assertTrue(MainLooper.idleUntil(() -> "2/2".contentEquals(title.getText())));

        // Clicking this view on the second page unticks that picture, yet the finishing button
        // stays enabled.
        screen.findViewById(R.id.iv_image1).performClick();
        assertTrue(done.isEnabled());
        done.performClick();
        assertTrue(MainLooper.idleUntil(() -> !handedOn.isEmpty()));
        List<CameraBean> photos = handedOn.get(0).getCameraBeanList();
        // One photo remains, because the unticked second picture is dropped.
        assertEquals(1, photos.size());
        BitmapFactory.Options cropped = new BitmapFactory.Options();
        cropped.inJustDecodeBounds = true;
        // The remaining picture is the 400x400 one: its 16:12 crop keeps the full width of 400 and
        // a height of 400*12/16 = 300.
        BitmapFactory.decodeFile(photos.get(0).getPhotoLocalPath(), cropped);
        assertEquals(400, cropped.outWidth);
        assertEquals(300, cropped.outHeight);
    }
}
