/*
 * Receives the changed wheel with its old and new item indexes.
 */
package com.velvimex.cypcloudcheck.basecomponents.view.wheel;

/**
 * 滚轮改变时的回调函数
 */
public interface OnWheelChangedListener {
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
