/*
 * Builds a two-photo OtherDefecterBean and opens the edit screen through its ARouter route, with
 * those photos and report RC800 in a Bundle. The screen itself is built from the intent ARouter
 * started on the host. A Listener is registered on RxBus2 only around the clicks, so it sees just
 * what select all, delete and the dialog's confirm post. The test expects exactly one event, id
 * 31018, carrying an empty list; it also expects the no-data tip to show and the screen to be
 * finishing.
 */
package com.velvimex.socialdetection.checks.activity;

import static org.junit.Assert.assertEquals;
import android.graphics.Rect;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.core.base.rxbus2.annotation.Subscribe;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.cameras.RxBusCameraEvent;
import com.velvimex.socialdetection.checks.bean.CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean;
import com.velvimex.socialdetection.checks.bean.OtherDefecterBean;
import com.velvimex.socialdetection.testsupport.SocialTestApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The other-defects edit screen, opened by its route "/socialdetection/edit_check" with the
 * report's photos (as the other-defects screen opens it): "select all" then delete, once
 * confirmed, hands the remaining (empty) photo list back under event 31018 and closes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SocialTestApplication.class)
public class OtherDefectEditPhotoActivityTest {
    /**
     * Takes every RxBusCameraEvent, whatever its id, so the later size check of 1 also proves that
     * no other event was posted during the clicks.
     */
    public static class Listener {
        final List<RxBusCameraEvent<?>> events = new ArrayList<>();

        @Subscribe
        public void on(RxBusCameraEvent<?> event) {
            events.add(event);
        }
    }

    @Test
    public void selectAllThenConfirmedDeleteHandsBackTheEmptiedListAndCloses() throws Exception {
        OtherDefecterBean photos = new OtherDefecterBean();
        for (int i = 1; i <= 2; i++) {
            AdditionalTypeListItemBean photo = new AdditionalTypeListItemBean();
            photo.setPhotoPath("p/" + i + ".jpg");
            photos.data.add(photo);
        }
        Bundle extras = new Bundle();
        extras.putSerializable("data_list", photos);
        extras.putString("reportCode", "RC800");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // navigation with a host activity starts the screen from that host, so the host's next
        // started intent is the edit screen's.
        ARouter.getInstance().build("/socialdetection/edit_check").with(extras).navigation(host);
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(OtherDefectEditPhotoActivity.class.getName(), opened.getComponent().getClassName());
        OtherDefectEditPhotoActivity screen = Robolectric.buildActivity(OtherDefectEditPhotoActivity.class, opened).setup().get();
        assertEquals(2, screen.other_edit_list.getAdapter().getCount());
        // select-all and delete are on the screen with their words
        assertTrue(screen.other_edit_all.getGlobalVisibleRect(new Rect()) && screen.other_edit_delete.getGlobalVisibleRect(new Rect()));
        assertEquals("全选", screen.other_edit_all.getText().toString());
        assertEquals("删除", screen.other_edit_delete.getText().toString());

        Listener listener = new Listener();
        // Registered only after the screen is built, so events posted while opening are not
        // counted.
        RxBus2.get().register(listener);
        try {
            screen.other_edit_all.performClick();
            // Select all flips the button's label to its deselect form.
            assertEquals("全不选", screen.other_edit_all.getText().toString());
            Thread.sleep(600); // past the screens' 500 ms double-tap guard (wall clock)
            screen.other_edit_delete.performClick();
            Dialog confirm = ShadowDialog.getLatestDialog();
            // The delete click opens a dialog, which is the latest one; its right button confirms,
            // and only then is the list handed back.
            confirm.findViewById(R.id.dialog_tv_right).performClick();
        } finally {
            // Unregistering in finally keeps the listener off the bus even when a click or
            // assertion throws.
            RxBus2.get().unregister(listener);
        }

        assertEquals(1, listener.events.size());
        assertEquals(31018, (int) listener.events.get(0).getId());
        // With both photos selected and deleted, the list handed back is empty.
        assertTrue(listener.events.get(0).getAdditionalTypeListItemBean().isEmpty());
        assertEquals(View.VISIBLE, screen.other_edit_no_data_tip.getVisibility());
        assertTrue(screen.isFinishing());
    }
}
