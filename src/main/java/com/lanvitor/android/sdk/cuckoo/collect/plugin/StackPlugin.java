package com.lanvitor.android.sdk.cuckoo.collect.plugin;

import android.app.Activity;
import android.app.Application;

import com.lanvitor.android.sdk.hototogisu.collect.BasePlugin;
import com.lanvitor.android.sdk.hototogisu.collect.PluginConfig;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The page track ("pageTrack"): native, H5 and RN pages as they start and stop. Each finished
 * visit is committed; ignored pages are followed (so the top page is known) but not committed.
 */
public class StackPlugin extends BasePlugin {

    public enum PageType {
        nativePage, h5, rn
    }

    private static final class Visit {
        final String name;
        final PageType type;
        final long start;
        long end;

        Visit(String name, PageType type, long start) {
            this.name = name;
            this.type = type;
            this.start = start;
        }
    }

    /**
     * Keyed by page type: the same name under two types is ignored separately.
     */
    private final Map<PageType, Set<String>> ignorePages = new EnumMap<>(PageType.class);
    /** Pages started and not yet stopped, the top last. */
    private final List<Visit> openPages = new ArrayList<>();
    /** Finished visits, newest last, kept to tell which page a moment fell in. */
    private final List<Visit> history = new ArrayList<>();
    private static final int HISTORY_SIZE = 50;

    public StackPlugin(Application application) {
        super(application);
    }

    /**
     * Synchronized like every method that touches the page lists.
     */
    public synchronized void addIgnorePage(PageType pageType, String pageName) {
        Set<String> names = ignorePages.get(pageType);
        if (names == null) {
            names = new HashSet<>();
            ignorePages.put(pageType, names);
        }
        names.add(pageName);
    }

    /**
     * Native pages are named by full class name, so an ignored native page must be added by that
     * name.
     */
    public void onPageStart(Activity activity) {
        onPageStart(activity.getClass().getName(), PageType.nativePage);
    }

    public void onPageStop(Activity activity) {
        onPageStop(activity.getClass().getName());
    }

    public synchronized void onPageStart(String pageName, PageType pageType) {
        // Starts are only appended, so the same page can be open more than once.
        openPages.add(new Visit(pageName, pageType, System.currentTimeMillis()));
    }

    /** Stops the latest open visit of that page. */
    public synchronized void onPageStop(String pageName) {
        // A stop with no matching open visit does nothing.
        for (int i = openPages.size() - 1; i >= 0; i--) {
            Visit visit = openPages.get(i);
            if (visit.name.equals(pageName)) {
                openPages.remove(i);
                visit.end = System.currentTimeMillis();
                history.add(visit);
                // Capped at HISTORY_SIZE: the 51st finished visit pushes out the oldest.
                if (history.size() > HISTORY_SIZE) {
                    history.remove(0);
                }
                // Ignored visits still enter history, so checkTimeIsInPage can name them.
                if (!isIgnored(visit)) {
                    Map<String, Object> record = new LinkedHashMap<>(4);
                    record.put("page", visit.name);
                    record.put("type", visit.type.name());
                    record.put("start", visit.start);
                    record.put("end", visit.end);
                    commitManager.commitData(record, pluginConfig);
                }
                return;
            }
        }
    }

    /** The page shown at that moment (an open page first, the top one), or null. */
    public synchronized String checkTimeIsInPage(long time) {
        for (int i = openPages.size() - 1; i >= 0; i--) {
            // An open page counts from its start onward; the topmost one started by that moment
            // wins.
            if (openPages.get(i).start <= time) {
                return openPages.get(i).name;
            }
        }
        for (int i = history.size() - 1; i >= 0; i--) {
            Visit visit = history.get(i);
            // Both bounds are inclusive: a moment equal to start or end falls in the visit.
            if (visit.start <= time && time <= visit.end) {
                return visit.name;
            }
        }
        // Null for a moment before every kept visit, or between two finished visits with no page
        // open.
        return null;
    }

    /** Whether the page on top now is one of the ignored pages. */
    public synchronized boolean checkIsInIgnore() {
        // An empty stack counts as not ignored.
        return !openPages.isEmpty() && isIgnored(openPages.get(openPages.size() - 1));
    }

    private boolean isIgnored(Visit visit) {
        Set<String> names = ignorePages.get(visit.type);
        return names != null && names.contains(visit.name);
    }

    @Override
    public PluginConfig getPluginConfig() {
        return new PluginConfig("pageTrack");
    }

    @Override
    public void notifyCommitData() {
    }
}
