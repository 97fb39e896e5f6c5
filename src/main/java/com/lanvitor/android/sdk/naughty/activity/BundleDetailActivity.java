/*
 * Takes a bundle name from the launching intent and shows it in a header with the branch and
 * version that RNUtils reports. It fills a vertical list with the bundle's history through
 * requireBundleHistory. setInfo is public, so it can be called again to refresh the header after
 * the version in use changes.
 */
package com.lanvitor.android.sdk.naughty.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvitor.android.sdk.naughty.R;
import com.lanvitor.android.sdk.naughty.RNManager;
import com.lanvitor.android.sdk.naughty.adapter.BundleDetailAdapter;
import com.lanvitor.android.sdk.naughty.util.RNUtils;

/**
 * The debug tool's version history of one bundle (EXTRA_BUNDLE_NAME); a version can be switched to.
 */
public class BundleDetailActivity extends AppCompatActivity {
    public static final String EXTRA_BUNDLE_NAME = "EXTRA_BUNDLE_NAME";
    /**
     * Set once in onCreate and read by both setInfo and the history request.
     */
    private String mName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.naughty_bundle_detail);
        // Null when the intent lacks the extra, and string concatenation in setInfo then shows it
        // as the text null.
        mName = getIntent().getStringExtra(EXTRA_BUNDLE_NAME);
        RecyclerView list = findViewById(R.id.naughty_bundle_detail_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        final BundleDetailAdapter adapter = new BundleDetailAdapter(this);
        list.setAdapter(adapter);
        // The header is filled before the history is requested, so it shows at once while the list
        // is still loading.
        setInfo();
        RNManager.getBundleManager().requireBundleHistory(mName, adapter::setItems);
    }

    /** Shows the bundle's name and the version in use. */
    public void setInfo() {
        ((TextView) findViewById(R.id.naughty_bundle_detail_info)).setText(
                mName + "  " + RNUtils.getBranch(mName) + "  " + RNUtils.getVersion(mName));
    }
}
