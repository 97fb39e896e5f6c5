/*
 * Lists bundles in a vertical RecyclerView. The adapter starts empty, and the bundle manager's
 * requireBundleList callback passes the items to setItems once they are ready.
 */
package com.lanvitor.android.sdk.naughty.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvitor.android.sdk.naughty.R;
import com.lanvitor.android.sdk.naughty.RNManager;
import com.lanvitor.android.sdk.naughty.adapter.BundleAdapter;

/**
 * The debug tool's list of the bundles in use, with the newest version the bundle server has.
 */
public class BundleActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.naughty_bundle_list);
        RecyclerView list = findViewById(R.id.naughty_bundle_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        final BundleAdapter adapter = new BundleAdapter(this);
        list.setAdapter(adapter);
        // The request is made after the adapter is attached, so the list shows empty until the
        // callback delivers items.
        RNManager.getBundleManager().requireBundleList(adapter::setItems);
    }
}
