/*
 * Tracks open pages by page ID so that a later end call can turn the stored start entry into a
 * finished entry with a duration. pageStart must come before pageEnd for the same ID.
 * getRemainedPages drains whatever was started but never ended. Every put, remove and clear on the
 * map is done under the map's own lock.
 */
package com.lanvitor.android.sdk.mobstat.lib.entry;

import android.text.TextUtils;

import com.lanvitor.android.sdk.clocksync.SyncedClock;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PageTrack {
    private final Map<String, PageEntry> listenedPages = new HashMap<>();

    /**
     * Returns null rather than an empty list when nothing is pending. Otherwise it copies the
     * entries and clears the map, so each entry is handed out once.
     */
    public List<PageEntry> getRemainedPages() {
        if (listenedPages.size() <= 0) {
            return null;
        }

        synchronized (listenedPages) {
            final ArrayList<PageEntry> result = new ArrayList<>(listenedPages.values());
            listenedPages.clear();
            return result;
        }
    }

    public PageEntry pageEnd(String pageId) {
        if (!TextUtils.isEmpty(pageId)) {
            PageEntry item;
            synchronized (listenedPages) {

                // Removing the entry here means a second pageEnd for the same ID returns null.
                item = listenedPages.remove(pageId);
                if (item == null) {
                    return null;
                }
            }
            //组装
            PageEntry finishedPage = new PageEntry();
            long now = SyncedClock.getDefault().currentTimeMillis();
            // For example, an entry entered at 1000 and ended when the clock reads 4500 gets a
            // duration of 3500.
            finishedPage.setDuration(now - item.getEnterTime());
            finishedPage.setEnterTime(now);
            finishedPage.setPageID(pageId);

            return finishedPage;
        }
        return null;
    }

    /**
     * A later start with the same ID replaces the earlier entry, and a null or empty ID is
     * ignored.
     */
    public void pageStart(PageEntry page) {
        if (!TextUtils.isEmpty(page.getPageID())) {
            synchronized (listenedPages) {
                listenedPages.put(page.getPageID(), page);
            }
        }
    }
}
