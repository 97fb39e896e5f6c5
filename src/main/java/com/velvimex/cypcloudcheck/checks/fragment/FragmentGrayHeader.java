/*
 * Inflates the gray title bar used on the parking-point location screen and sets its title. A tap
 * on the back area becomes the host activity's onBackPressed.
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
import com.velvimex.cypcloudcheck.checks.activity.LocationCarPointActivity;

public class FragmentGrayHeader extends Fragment{

	LinearLayout mBackTv;

	TextView mTitleTv;

	private LocationCarPointActivity activity;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.common_gray_header, null);
		// This cast ties the header to LocationCarPointActivity; any other host throws a
		// ClassCastException here.
		activity = (LocationCarPointActivity) getActivity();

		mBackTv = (LinearLayout) view.findViewById(R.id.ll_back);
		mBackTv.setOnClickListener(l);
		mTitleTv = (TextView) view.findViewById(R.id.tv_title);
		mTitleTv.setText(getString(R.string.location_select));
		return view;
	}

	private View.OnClickListener l = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			activity.onBackPressed();
		}
	};

	public void setTitleTv(int TitleTv) {
		// Before onCreateView runs, activity and mTitleTv are unset, so the call is skipped.
		// TitleTv is a string resource id.
		if (activity != null) {
			mTitleTv.setText(activity.getResources().getString(TitleTv));
		}
	}

}
