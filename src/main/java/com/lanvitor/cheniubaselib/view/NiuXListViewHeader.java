/*
 * Drives a pull-to-refresh header that a PtrFrameLayout calls back through PtrUIHandler. A
 * container holding a tip text and a NiuProgressBar starts at zero height. Prepare picks a random
 * tip and opens the container to 200 pixels. Pull movement feeds the drag percentage into the bar.
 * Refresh begin switches the bar to mode 2, completion collapses the container, and reset returns
 * to the normal state.
 */
package com.lanvitor.cheniubaselib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvitor.cheniubaselib.R;
import com.lanvitor.cheniubaselib.view.utils.PullToRefreshTips;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

public class NiuXListViewHeader extends LinearLayout implements PtrUIHandler {
	private LinearLayout mContainer;
	private TextView tv_tip;
	private NiuProgressBar niu_progress;

	/**
	 * Starts at STATE_NORMAL, so an initial setState(STATE_NORMAL) changes nothing.
	 */
	private int mState = STATE_NORMAL;
	public final static int STATE_NORMAL = 0;
	public final static int STATE_READY = 1;
	public final static int STATE_REFRESHING = 2;

	public NiuXListViewHeader(Context context) {
		super(context);
		initView(context);
	}

	public NiuXListViewHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context) {
		// 顶部刷新条的整体布局
		LinearLayout.LayoutParams params = new LayoutParams(
				LayoutParams.MATCH_PARENT, 0);

		// 中间文字区域的布局
		mContainer = (LinearLayout) LayoutInflater.from(context).inflate(
				R.layout.baselib_niuxlistview_header, null);
		tv_tip = (TextView) mContainer.findViewById(R.id.tv_tip);
		niu_progress = (NiuProgressBar) mContainer
				.findViewById(R.id.niu_progress);

		// The container is added with zero height, so the header stays hidden until
		// setVisiableHeight opens it.
		addView(mContainer, params);
		setGravity(Gravity.BOTTOM);
	}

	public void setState(int state) {
		// Repeated states return early, so the bar's mode and progress are not set again.
		if (state == mState) {
			return;
		}

		if (state == STATE_REFRESHING) { // 显示进度条
			niu_progress.setMode(2);
		} else {
			niu_progress.setMode(1);
			// READY pins the bar at 100 so it shows full.
			if (state == STATE_READY) {
				niu_progress.setProgress(100);
			}
		}

		mState = state;
	}

	public void setVisiableHeight(int height) {
		// Negative heights are clamped, e.g. -15 becomes 0.
		if (height < 0) {
			height = 0;
		}
		LayoutParams lp = (LayoutParams) mContainer.getLayoutParams();
		lp.height = height;
		mContainer.setLayoutParams(lp);
	}

	public int getVisiableHeight() {
		// Reads the laid-out height, which can lag behind setVisiableHeight until the next layout
		// pass.
		return mContainer.getHeight();
	}

	@Override
	public void onUIReset(PtrFrameLayout frame) {
		setState(STATE_NORMAL);
	}

	@Override
	public void onUIRefreshPrepare(PtrFrameLayout frame) {
		String tip = PullToRefreshTips.getRandomTip();
		tv_tip.setText(tip);
		setVisiableHeight(200);
		tv_tip.setTextColor(getResources().getColor(R.color.baselib_black_1));
	}

	public void setHintTextViewColor(int color) {
		tv_tip.setTextColor(color);
	}

	public void setHintText(String hintText) {
		tv_tip.setText(hintText);
	}

	public void setProgress(int progress) {
		niu_progress.setProgress(progress);
	}

	@Override
	public void onUIRefreshBegin(PtrFrameLayout frame) {
		setState(STATE_REFRESHING);
	}

	@Override
	public void onUIRefreshComplete(PtrFrameLayout frame) {
		// hide header
		setVisiableHeight(0);
	}

	@Override
	public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch,
			byte status, PtrIndicator ptrIndicator) {
		// A percent of 0.756 gives 75, because the cast truncates.
		setProgress((int) (ptrIndicator.getCurrentPercent() * 100));
	}
}
