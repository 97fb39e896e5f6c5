/*
 * Shows the header bar for LocationCarPointActivity with a title chosen by an int status. The
 * status is saved in the fragment arguments so onCreateView can read it back after the framework
 * rebuilds the fragment. Clicks on the back area go to the host's onBackPressed. The host must be
 * a LocationCarPointActivity, or the cast in onCreateView fails.
 */
package com.velvimex.cypcloudcheck.checks.fragment;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.checks.activity.LocationCarPointActivity;

/**
 * 附近车点和定位车点标题页
 */
@SuppressLint("ValidFragment")
public class FragmentMycypHeader extends Fragment{
    private LocationCarPointActivity activity;
    LinearLayout mBackTv;
    TextView mTitleTv;
    private int statue = 0;
    public FragmentMycypHeader(int statue){
        this.statue = statue;
        Bundle args = new Bundle();
        args.putInt("statue", statue);
        setArguments(args);
    }

    /**
     * The framework re-creates the header through this constructor; statue comes back from the
     * arguments.
     */
    public FragmentMycypHeader(){
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With no arguments, statue keeps its field value, which is 0 after the empty constructor,
        // so the title falls to location_select.
        if(getArguments() != null){
            statue = getArguments().getInt("statue");
        }
        View argsView = inflater.inflate(R.layout.common_mycyp_header, null);
        // activity must be set before setTitleTv runs below, because setTitleTv skips the update
        // while activity is null.
        activity = (LocationCarPointActivity)getActivity();
        mBackTv = (LinearLayout)argsView.findViewById(R.id.ll_back);
        mBackTv.setOnClickListener(listener);
        mTitleTv = (TextView)argsView.findViewById(R.id.tv_title_c);
        // Only the exact value 10081 picks the nearby-car-point title; 0 or any other value shows
        // location_select.
        if(statue == 10081){
            setTitleTv(R.string.nearby_car_point);
        }else{
            setTitleTv(R.string.location_select);
        }
        return argsView;
    }

    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            activity.onBackPressed();
        }
    };

    /**
     * A call made before onCreateView does nothing, because activity is still null then.
     */
    public void setTitleTv(int id){
        if(activity != null){
            mTitleTv.setText(activity.getResources().getString(id));
        }
    }
}
