/*
 * Plain platform Activity that builds its screen from two framework fragments: HeaderFragment in
 * main_fl_header and LocationContentFragment in main_fl_content, each added in its own committed
 * transaction. They are added only when savedInstanceState is null, because on recreation the
 * fragment manager restores the fragments already attached, and adding them again would stack
 * duplicates.
 */
package com.velvimex.cypcloudcheck.checks.activity;

import android.app.Activity;
import android.app.FragmentTransaction;
import android.os.Bundle;

import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.checks.fragment.HeaderFragment;
import com.velvimex.cypcloudcheck.checks.fragment.LocationContentFragment;

public class DetectionLocationActivity extends Activity {
    private HeaderFragment headerFragment;
    private LocationContentFragment locationContentFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.check_activity_detection_location);
        if (savedInstanceState == null) {
            init();
        }
    }

    private void init() {
        setDetectionLocationHeader();
        setDetectionLoactionData();
    }

    private void setDetectionLoactionData() {
        if (locationContentFragment == null) {
            locationContentFragment = new LocationContentFragment();
        }
        FragmentTransaction ft = getFragmentManager().beginTransaction();//fragment的开启事物
        // Uses add rather than replace, so the container must start empty, which the
        // savedInstanceState check ensures.
        ft.add(R.id.main_fl_content, locationContentFragment);
        ft.commit();

    }

    private void setDetectionLocationHeader() {
        if (headerFragment == null) {
            headerFragment = new HeaderFragment();
        }
        FragmentTransaction ft = getFragmentManager().beginTransaction();//fragment的开启事物
        ft.add(R.id.main_fl_header, headerFragment);
        ft.commit();

    }
}
