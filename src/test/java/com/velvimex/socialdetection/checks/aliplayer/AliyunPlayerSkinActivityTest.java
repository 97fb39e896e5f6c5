/*
 * Checks the two ways AliyunPlayerSkinActivity is fed. In the first, a local clip is passed
 * through the static starter and the recorded intent, and the test finds the first VideoView to
 * read the path it was given. In the second, static GlobalPlayerConfig fields select an AUTH play
 * with a video id and play auth. The activity is then built with no intent, and the test checks
 * that no path was set and that the first TextView mentions the id.
 */
package com.velvimex.socialdetection.checks.aliplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import com.velvimex.socialdetection.checks.aliplayer.constants.GlobalPlayerConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The video list plays a recorded clip through AliyunPlayerSkinActivity (a URL play of the file),
 * and a cloud clip through its VOD id and play auth (an AUTH play).
 */
@RunWith(RobolectricTestRunner.class)
public class AliyunPlayerSkinActivityTest {

    @Test
    public void aRecordedClipPlaysFromItsFile() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // The clip path passed here is expected unchanged as the VideoView's path.
        AliyunPlayerSkinActivity.startAliyunPlayerSkinActivityWithLocalVideo(caller, "/sdcard/video/clip0.mp4");

        Intent started = shadowOf(caller).getNextStartedActivity();
        assertEquals(AliyunPlayerSkinActivity.class.getName(), started.getComponent().getClassName());
        AliyunPlayerSkinActivity player = Robolectric.buildActivity(AliyunPlayerSkinActivity.class, started).setup().get();

        VideoView video = find(player.findViewById(android.R.id.content), VideoView.class);
        // Robolectric's VideoView shadow records the path set on the view.
        assertEquals("/sdcard/video/clip0.mp4", shadowOf(video).getVideoPath());
    }

    @Test
    public void aCloudClipNamesItsVideoIdAndPlaysNoFile() {
        // These are static fields, and the activity below is built without an intent, so the play
        // type, id and auth reach it only through them.
        GlobalPlayerConfig.mCurrentPlayType = GlobalPlayerConfig.PLAYTYPE.AUTH;
        GlobalPlayerConfig.mVid = "vid-42";
        GlobalPlayerConfig.mPlayAuth = "auth";
        AliyunPlayerSkinActivity player = Robolectric.buildActivity(AliyunPlayerSkinActivity.class).setup().get();

        VideoView video = find(player.findViewById(android.R.id.content), VideoView.class);
        // In this mode the VideoView is given no file path, so the shadow reports null.
        assertEquals(null, shadowOf(video).getVideoPath());
        TextView message = find(player.findViewById(android.R.id.content), TextView.class);
        // The first TextView in the tree must contain the video id.
        assertTrue(message.getText().toString().contains("vid-42"));
    }

    /**
     * A depth-first, pre-order search that checks the root first and then each child in index
     * order. It returns the first view of the given type, or null if the tree has none.
     */
    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
