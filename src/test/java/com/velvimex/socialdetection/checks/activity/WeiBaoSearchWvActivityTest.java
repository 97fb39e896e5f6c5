/*
 * Opens WeiBaoSearchWvActivity through its static starter with a URL and a title, then builds it
 * from the recorded intent. The test checks the title text and that the WebView loaded the URL. It
 * then checks that the WebView's client handles a link by loading it in the same view, and that
 * the back button finishes the screen.
 */
package com.velvimex.socialdetection.checks.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.testsupport.SocialTestApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The maintenance/insurance record page (WeiBaoSearchWvActivity.startWeiBaoSearchActivity, as the
 * detection photo step opens it): it shows the caller's title, loads the record's address, keeps the
 * page's links inside itself, and the back arrow closes it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SocialTestApplication.class)
public class WeiBaoSearchWvActivityTest {

    @Test
    public void theRecordPageLoadsWithItsTitleKeepsItsLinksAndBackCloses() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // The second argument is the page address and the third is the title shown in
        // contact_title.
        WeiBaoSearchWvActivity.startWeiBaoSearchActivity(caller, "http://localhost:8080/weibao?vin=LSV123", "维保查询");
        Intent opened = shadowOf(caller).getNextStartedActivity();
        assertEquals(WeiBaoSearchWvActivity.class.getName(), opened.getComponent().getClassName());
        WeiBaoSearchWvActivity screen = Robolectric.buildActivity(WeiBaoSearchWvActivity.class, opened).setup().get();

        assertEquals("维保查询", ((TextView) screen.findViewById(R.id.contact_title)).getText().toString());
        WebView page = screen.findViewById(R.id.wei_bao_search_wv);
        // Robolectric's WebView shadow records the last URL passed to loadUrl.
        assertEquals("http://localhost:8080/weibao?vin=LSV123", shadowOf(page).getLastLoadedUrl());

        // A true return means the client handled the link itself. The shadow's last URL then
        // becomes the link, which shows it was loaded in the same WebView.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "http://localhost:8080/weibao/detail/2"));
        assertEquals("http://localhost:8080/weibao/detail/2", shadowOf(page).getLastLoadedUrl());

        screen.findViewById(R.id.upload_announce_title_back).performClick();
        // isFinishing is true once finish() has been called by the back button's handler.
        assertTrue(screen.isFinishing());
    }
}
