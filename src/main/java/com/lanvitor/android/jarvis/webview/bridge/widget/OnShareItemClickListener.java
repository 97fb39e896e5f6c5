/*
 * Callback contract for a tap on a share menu entry, giving the entry and its position.
 */
package com.lanvitor.android.jarvis.webview.bridge.widget;

import com.lanvitor.android.jarvis.webview.bridge.model.MenuItem;

public interface OnShareItemClickListener {

  void onItemClick(MenuItem item,int position);
}
