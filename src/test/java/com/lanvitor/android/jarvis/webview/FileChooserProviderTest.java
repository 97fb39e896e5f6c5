/*
 * Checks the web view's file chooser for a page that asks for images with capture enabled. The
 * chooser is expected to offer a camera intent whose output is a content URI from the web view's
 * file provider, and to hand that URI to the page's ValueCallback when the result comes back.
 * Robolectric's package manager is taught a camera activity so the capture intent resolves. The
 * test then reads back the chooser started for result, writes a picture through the content
 * resolver, and calls the fragment's result handler directly.
 */
package com.lanvitor.android.jarvis.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.lanvitor.android.jarvis.webview.core.JarvisWebviewActivity;
import com.lanvitor.android.jarvis.webview.core.JarvisWebviewFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.util.HashMap;

/**
 * A page's file input offers the camera; the picture is written through the web view's file
 * provider and handed back to the page.
 */
@RunWith(RobolectricTestRunner.class)
public class FileChooserProviderTest {

    /** FileDefaultChooseManager's request code for onShowFileChooser. */
    private static final int CHOOSER_REQUEST = 10088;

    @Test
    public void cameraPictureReachesThePageThroughTheFileProvider() throws Exception {
        JarvisWebviewPageTest.install(RuntimeEnvironment.getApplication());
        // Without an activity resolving ACTION_IMAGE_CAPTURE, a capture intent might not be
        // offered at all, so a fake camera is registered for that action.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "CameraActivity";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        JarvisWebviewActivity page = JarvisWebviewPageTest.openPage(host, new HashMap<String, Object>()).get();
        JarvisWebviewFragment fragment = page.getJarvisWebviewFragment();
        WebView webView = fragment.getWebView();
        // A one-element holder lets the anonymous callback store the picked URIs while the
        // variable stays effectively final.
        final Uri[][] picked = new Uri[1][];
        // The chrome client is invoked directly, standing in for the page's file input.
        shadowOf(webView).getWebChromeClient().onShowFileChooser(webView, new ValueCallback<Uri[]>() {
            @Override
            public void onReceiveValue(Uri[] value) {
                picked[0] = value;
            }
        }, new WebChromeClient.FileChooserParams() {
            @Override
            public int getMode() {
                return MODE_OPEN;
            }

            @Override
            public String[] getAcceptTypes() {
                return new String[]{"image/*"};
            }

            @Override
            public boolean isCaptureEnabled() {
                return true;
            }

            @Override
            public CharSequence getTitle() {
                return null;
            }

            @Override
            public String getFilenameHint() {
                return null;
            }

            @Override
            public Intent createIntent() {
                return null;
            }
        });

        // The chooser is the next activity started for result; the test expects the capture intent
        // as the first of its initial intents.
        Intent chooser = shadowOf(page).getNextStartedActivityForResult().intent;
        Intent capture = (Intent) chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)[0];
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", output.getScheme());
        // The authority must be the web view's provider for this app, or the write below would not
        // reach it.
        assertEquals("com.lanvitor.app.yizhihuan.jarvis.webview.provider", output.getAuthority());

        // the camera writes the picture through the provider
        try (OutputStream out = page.getContentResolver().openOutputStream(output)) {
            out.write(new byte[]{1, 2, 3});
        }
        // the camera answers without data, as cameras do when given an output
        fragment.handleActivityResult(CHOOSER_REQUEST, Activity.RESULT_OK, null);
        assertNotNull(picked[0]);
        // With no data in the result, the page is expected to receive exactly the output URI as
        // its first element.
        assertEquals(output, picked[0][0]);
    }
}
