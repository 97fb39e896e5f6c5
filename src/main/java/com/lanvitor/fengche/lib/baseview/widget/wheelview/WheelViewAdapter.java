/*
 * Supplies a wheel widget with its item count and item views, each built or recycled from a cached
 * view, and lets observers register for data changes.
 */
package com.lanvitor.fengche.lib.baseview.widget.wheelview;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * WheelView中使用的适配器
 */
public interface WheelViewAdapter {

	int getItemsCount();

	View getItem(int index, View cachedView, ViewGroup parent);

	View getEmptyItem(View cachedView, ViewGroup parent);

	void registerDataSetObserver(DataSetObserver observer);

	void unregisterDataSetObserver(DataSetObserver observer);

}
