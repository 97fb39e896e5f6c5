/*
 * Hosts a single JarvisWebviewFragment in its container view and routes the back key to it. On
 * first creation it reads the intent extras and builds the fragment. After recreation the fragment
 * manager already holds the fragment under FRAGMENT_TAG, so that instance is reused instead.
 * AndroidBug5497Workaround is attached to the container in both cases.
 */
package com.lanvitor.android.jarvis.webview.core;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.lanvitor.android.jarvis.webview.R;
import com.lanvitor.android.jarvis.webview.util.AndroidBug5497Workaround;

import java.util.HashMap;

/**
 * Screen that shows one JarvisWebviewFragment. It is opened by the router
 * (JarvisWebviewInitiator) with the EXTRA_* values below, or by PushWebVCBridge with the page's
 * address under "Tower_EXTRA_URL" and its data under "Tower_h5_data".
 */
public class JarvisWebviewActivity extends AppCompatActivity {

    /**
     * Keys of the extras written by JarvisWebviewInitiator; a sender must use these same strings
     * or the values read here are null or default.
     */
    public static final String EXTRA_URL = "jarvis_url";
    public static final String EXTRA_NAV = "jarvis_nav";
    public static final String EXTRA_BUNDLE_NAME = "jarvis_bundle_name";
    public static final String EXTRA_REFRESH_ENABLE = "jarvis_refresh_enable";
    public static final String EXTRA_REFRESH_PROTOCOL = "jarvis_refresh_protocol";
    public static final String EXTRA_AUTO_PLAY = "jarvis_auto_play";
    public static final String EXTRA_NOTIFICATION_NAMES = "jarvis_notification_names";
    public static final String EXTRA_ROUTER_ID = "jarvis_router_id";
    /** Address given by PushWebVCBridge. */
    public static final String EXTRA_PUSH_URL = "Tower_EXTRA_URL";

    /**
     * Tag used to find the fragment again after the activity is recreated.
     */
    private static final String FRAGMENT_TAG = "jarvis_webview_fragment";

    private JarvisWebviewFragment mFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jarvis_webview_activity);
        // Looking the fragment up first avoids adding a second copy on top of the one the fragment
        // manager restored.
        Fragment existing = getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG);
        if (existing instanceof JarvisWebviewFragment) {
            mFragment = (JarvisWebviewFragment) existing;
        } else {
            Intent intent = getIntent();
            // EXTRA_URL and EXTRA_PUSH_URL are both passed on, and either may be null depending on
            // which path opened the screen. Missing booleans default to false and a missing router
            // id to -1.
            mFragment = JarvisWebviewFragment.newInstance(
                    intent.getStringExtra(EXTRA_URL),
                    intent.getStringExtra(EXTRA_PUSH_URL),
                    (HashMap) intent.getSerializableExtra(EXTRA_NAV),
                    intent.getStringExtra(EXTRA_BUNDLE_NAME),
                    intent.getBooleanExtra(EXTRA_REFRESH_ENABLE, false),
                    intent.getStringExtra(EXTRA_REFRESH_PROTOCOL),
                    intent.getBooleanExtra(EXTRA_AUTO_PLAY, false),
                    intent.getStringArrayListExtra(EXTRA_NOTIFICATION_NAMES),
                    intent.getIntExtra(EXTRA_ROUTER_ID, -1));
            // commitNow runs the transaction synchronously, so the fragment is added before
            // onCreate goes on.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.jarvis_webview_container, mFragment, FRAGMENT_TAG)
                    .commitNow();
        }
        new AndroidBug5497Workaround(this, findViewById(R.id.jarvis_webview_container));
    }

    public JarvisWebviewFragment getJarvisWebviewFragment() {
        return mFragment;
    }

    /**
     * The page may take over the back key (GoBackEvent); otherwise the web view goes back in its
     * history before the screen closes.
     */
    @Override
    public void onBackPressed() {
        // Without a fragment or a web view, the key falls through to the default handling, which
        // closes the activity.
        if (mFragment != null && mFragment.getWebView() != null) {
            mFragment.backPressed();
        } else {
            super.onBackPressed();
        }
    }
}
