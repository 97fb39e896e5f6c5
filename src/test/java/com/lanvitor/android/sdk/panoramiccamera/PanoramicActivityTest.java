/*
 * Opens PanoramicActivity with no intent extras and checks that its layout holds the show view,
 * the panoramic view inside it and a visible back control.
 */
package com.lanvitor.android.sdk.panoramiccamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;

import com.lanvitor.android.sdk.panoramiccamera.show.PanoramicShowView;
import com.lanvitor.android.sdk.panoramiccamera.show.PanoramicView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PanoramicActivityTest {

    @Test
    public void theViewerOpensWithThePanoramaAndItsControls() {
        // setup runs create, start and resume, so the layout is inflated before the lookups.
        PanoramicActivity activity = Robolectric.buildActivity(PanoramicActivity.class).setup().get();

        PanoramicShowView showView = activity.findViewById(R.id.panoramic_view);
        assertNotNull(showView);
        // Looked up within the show view, so this view is part of its layout.
        PanoramicView panoramicView = showView.findViewById(R.id.panoramic_show_panoramicview);
        assertNotNull(panoramicView);
        assertEquals(View.VISIBLE, showView.findViewById(R.id.panoramic_show_back_iv).getVisibility());
    }
}
