package com.lanvitor.android.sdk.media.widget.photoview;

/**
 * Receives drag offsets along each axis while a drag is in progress.
 */
public interface OnViewDragListener {

	/**
     *拖动时触发
	 *
	 * @param dx 拖动在X方向上的距离
	 * @param dy 拖动在Y方向上的距离
	 */
	void onDrag(float dx, float dy);
}
