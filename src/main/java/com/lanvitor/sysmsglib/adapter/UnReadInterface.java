/*
 * Declares a single method that gives the unread count for a list position.
 */
package com.lanvitor.sysmsglib.adapter;

public interface UnReadInterface {
	public int getUnReadCount(int position);
}
