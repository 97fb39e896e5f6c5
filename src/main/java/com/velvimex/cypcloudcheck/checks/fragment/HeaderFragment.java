/*
 * Shows a fixed-title header for DetectionLocationActivity: onCreateView inflates the bar, sets
 * the location-select title and sends back-area clicks to the host's onBackPressed, and setTitleTv
 * can replace the title afterwards.
 */
package com.velvimex.cypcloudcheck.checks.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.checks.activity.DetectionLocationActivity;

public class HeaderFragment extends Fragment {

    private DetectionLocationActivity activity;
    private TextView mTitleTv;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View argsView = inflater.inflate(R.layout.check_fragment_header_detection_location, null);
        // The cast requires a DetectionLocationActivity host, and it also sets activity, which
        // both the back listener and setTitleTv depend on.
        activity = (DetectionLocationActivity) getActivity();

        LinearLayout backLL =
                (LinearLayout) argsView.findViewById(R.id.header_back_ll);
        backLL.setOnClickListener(listener);

        mTitleTv = (TextView) argsView.findViewById(R.id.header_title_tv);
        mTitleTv.setText(getString(R.string.location_select));

        return argsView;
    }

    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            activity.onBackPressed();
        }
    };


    /**
     * Before onCreateView, activity is null and the call is ignored, so the title set in
     * onCreateView stays until this is called again later.
     */
    public void setTitleTv(int id) {
        if (activity != null) {
            mTitleTv.setText(activity.getResources().getString(id));
        }
    }
}
