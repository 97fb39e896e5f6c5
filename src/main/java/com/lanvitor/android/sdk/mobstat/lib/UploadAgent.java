/*
 * Builds event and page entries from caller input plus stored user settings and hands them to
 * UploadManager. Each event field is taken from the explicit argument, then from an attribute key,
 * then from a default. Each event is linked to the previous one through UploadManager's shared
 * event-id chain, and the stored extras are merged into its attributes before they are serialized
 * to JSON. Pages are handed to a PageTrack on start and read back on end, and uploadData flushes
 * the pages it still holds. Every entry passes through MobStat's interceptor, which may replace or
 * drop it, before submission.
 */
package com.lanvitor.android.sdk.mobstat.lib;

import android.text.TextUtils;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.lanvitor.android.sdk.clocksync.SyncedClock;
import com.lanvitor.android.sdk.dataupload.collect.InformationCollector;
import com.lanvitor.android.sdk.dataupload.upload.UploadManager;
import com.lanvitor.android.sdk.mobstat.lib.entry.EventEntry;
import com.lanvitor.android.sdk.mobstat.lib.entry.PageEntry;
import com.lanvitor.android.sdk.mobstat.lib.entry.PageTrack;
import com.lanvitor.android.sdk.sdkbase.Sdk;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

/**
 * 正常上传统计给服务器
 */
@Instrumented
@NBSInstrumented
public class UploadAgent implements StatAgent {

    /**
     * Merged into every event's attributes; when a key clashes, these values win because they are
     * put last.
     */
    private Map<String, String> mExtraAttributes;
    private String mPlatform;
    private String mShopCode;
    private String mUserId;
    private String mUserTag;
    /**
     * Receives each started page; onPageEnd and uploadData read entries back from it.
     */
    private PageTrack mPageTrack = new PageTrack();
    private String eventId;

    public UploadAgent() {
    }

    @Override
    public void onEvent(String typeId, Map<String, String> attributes) {
        onEvent(typeId, attributes, "CLICK");
    }

    @Override
    public void onEvent(String typeId, Map<String, String> attributes, String eventType) {
        EventEntry eventEntry = new EventEntry();
        // The uid comes from the attribute "uid" if present, else from the user id when it is
        // non-empty, else from the host application's device id.
        if (attributes != null && attributes.containsKey("uid")) {
            eventEntry.setUid(attributes.get("uid"));
        } else if (TextUtils.isEmpty(mUserId)) {
            eventEntry.setUid(InformationCollector.getInstance().getDeviceId(Sdk.getHostInfo().getApplication()));
        } else {
            eventEntry.setUid(mUserId);
        }
        if (attributes != null && attributes.containsKey("domain")) {
            eventEntry.setDomain(attributes.get("domain"));
        }
        if (attributes != null && attributes.containsKey("timestamp")) {
            // The attribute must be a decimal millisecond string; otherwise Long.parseLong throws
            // NumberFormatException and the event is not submitted.
            eventEntry.setTimestamp(Long.parseLong(attributes.get("timestamp")));
        } else {
            long nowTime = SyncedClock.getDefault().currentTimeMillis();
            eventEntry.setTimestamp(nowTime);
        }
        // Each event gets a fresh UUID and records the previous event's id, then becomes the
        // previous one, so events A then B give B a pre-event id of A.
        String id = UUID.randomUUID().toString();
        eventEntry.setEventId(id);
        eventEntry.setPreEventId(UploadManager.getPreEventId());
        UploadManager.setPreEventId(id);
        eventEntry.setSessionId(UploadManager.getSessionId());
        // The event type comes from the argument, then from the attribute "eventType", then
        // defaults to CLICK.
        if (!TextUtils.isEmpty(eventType)) {
            eventEntry.setEventType(eventType);
        } else if (attributes != null && attributes.containsKey("eventType")) {
            eventEntry.setEventType(attributes.get("eventType"));
        } else {
            eventEntry.setEventType("CLICK");
        }
        // An empty typeId argument falls back to the attribute "typeId"; if neither exists, no
        // type id is set.
        if (TextUtils.isEmpty(typeId)) {
            if (attributes != null && attributes.containsKey("typeId")) {
                eventEntry.setTypeId(attributes.get("typeId"));
            }
        } else {
            eventEntry.setTypeId(typeId);
        }
        if (mExtraAttributes != null && mExtraAttributes.size() > 0) {
            if (attributes == null) {
                // A new map is made only when the caller passed none; otherwise putAll writes the
                // extras into the caller's own map.
                attributes = new HashMap<String, String>(mExtraAttributes.size() * 2);
            }
            attributes.putAll(mExtraAttributes);
        }
        if (attributes != null && attributes.size() > 0) {
            // Attributes are stored as a JSON string, e.g. {"uid":"u1"}, and still include keys
            // such as uid or timestamp that were consumed above; an empty map leaves them unset.
            eventEntry.setAttributes(NBSJSONObjectInstrumentation.toString(new JSONObject(attributes)));
        }
        // The interceptor is read once into a local. If it throws, eventEntry keeps the built
        // entry and that entry is submitted; a null return drops the event.
        MobStat.Interceptor interceptor = MobStat.sInterceptor;
        if(interceptor != null ){
            try {
                eventEntry = interceptor.onEvent(eventEntry);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (eventEntry != null) {
            UploadManager.submit(eventEntry);
        }
    }

    public void onPageEnd(String pageID, int pageType) {
        // Only a page the track returns is reported; a null result sends nothing.
        PageEntry pageEntry = mPageTrack.pageEnd(pageID);
        if (pageEntry != null) {
            // The page type given at end overwrites the one given at start.
            pageEntry.setPageType(pageType);
            MobStat.Interceptor interceptor = MobStat.sInterceptor;
            if (interceptor != null) {
                try {
                    pageEntry = interceptor.onPageEvent(pageEntry);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (pageEntry != null) {
                UploadManager.submit(pageEntry);
            }
        }

    }

    public void onPageStart(String pageID, int pageType) {
        PageEntry pageEntry = new PageEntry();
        pageEntry.setEnterTime(SyncedClock.getDefault().currentTimeMillis());
        pageEntry.setDuration(-1L);
        pageEntry.setPageID(pageID);
        pageEntry.setPageType(pageType);
        mPageTrack.pageStart(pageEntry);
    }

    public void setExtraAttributes(Map<String, String> mExtraAttributes) {
        this.mExtraAttributes = mExtraAttributes;
    }

    public void setPlatform(String mPlatform) {
        this.mPlatform = mPlatform;
    }

    public void setShopCode(String mShopCode) {
        this.mShopCode = mShopCode;
    }

    public void setUserId(String mUserId) {
        this.mUserId = mUserId;
    }

    public void setUserTag(String userTag) {
        this.mUserTag = userTag;
    }

    @Override
    public void uploadData() {
        // Only pages still held by the track are flushed here; events are not affected.
        List<PageEntry> pageEntryList = mPageTrack.getRemainedPages();
        if (pageEntryList != null && pageEntryList.size() > 0) {
            MobStat.Interceptor interceptor = MobStat.sInterceptor;
            if (interceptor == null) {
                // Without an interceptor the pages go as one batch. With one, each page is
                // filtered and submitted on its own, and a throwing interceptor leaves that page
                // unchanged.
                UploadManager.submitList(pageEntryList, PageEntry.class);
            } else {
                for (PageEntry pageEntry : pageEntryList) {
                    try {
                        pageEntry = interceptor.onPageEvent(pageEntry);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (pageEntry != null) {
                        UploadManager.submit(pageEntry);
                    }
                }
            }
        }

    }

}
