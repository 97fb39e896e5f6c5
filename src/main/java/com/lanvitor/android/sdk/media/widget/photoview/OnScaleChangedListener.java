package com.lanvitor.android.sdk.media.widget.photoview;

/**
 * Reports each scale change together with the point it centres on.
 */
public interface OnScaleChangedListener {

	/**
	 * 当放大或缩小时的回调
	 * 
	 * @param scaleFactor 放缩的比例因子
	 * @param focusX 放缩中心的X坐标
	 * @param focusY 放缩中心的Y坐标
	 */
	void onScaleChange(float scaleFactor, float focusX, float focusY);
}
