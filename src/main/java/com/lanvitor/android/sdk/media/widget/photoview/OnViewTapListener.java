package com.lanvitor.android.sdk.media.widget.photoview;

import android.view.View;

/**
 * Fires for taps anywhere on the view, with coordinates given as ratios.
 */
public interface OnViewTapListener {

	/**
	 * 当点击这个视图时被调用
	 *
	 * @param view 用户被检测到点击的视图
	 * @param x    用户点击点的x坐标的比率
	 * @param y    用户点击点的Y坐标的比率
	 */
	void onViewTap(View view, float x, float y);
}
