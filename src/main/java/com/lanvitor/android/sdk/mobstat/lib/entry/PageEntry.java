/*
 * Carries one page-view record (page ID, page type, enter timestamp and duration) as a DataPacket
 * that can also be serialized. PageTrack keeps the entries passed to pageStart and builds new ones
 * in pageEnd.
 */
package com.lanvitor.android.sdk.mobstat.lib.entry;

import com.lanvitor.android.sdk.dataupload.collect.DataPacket;

import java.io.Serializable;

/**
 * The model for page feed back
 */
public class PageEntry extends DataPacket implements Serializable {

	private long enterTime, duration;
	private String pageID;
	private int pageType;


	public long getDuration() {
		return duration;
	}

	public long getEnterTime() {
		return enterTime;
	}

	public String getPageID() {
		return pageID;
	}

	public int getPageType() {
		return pageType;
	}

	public void setDuration(long duration) {
		this.duration = duration;
	}

	public void setEnterTime(long enterTime) {
		this.enterTime = enterTime;
	}

	public void setPageID(String page) {
		this.pageID = page;
	}

	public void setPageType(int pageType) {
		this.pageType = pageType;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();

		// pageType is left out of this text form.
		sb.append("enterTime: ").append(enterTime).append(" pageId:").append(pageID).append(" duration:").append(duration);

		return sb.toString();
	}
}
