/*
 * MobStat forwards every statistics call to this contract: events with an optional event type,
 * page start and end, session-wide settings, and a flush of pending data.
 */
package com.lanvitor.android.sdk.mobstat.lib;

import java.util.Map;

public interface StatAgent {

    void onEvent (String eventTypeId, Map<String, String> attributes);

    void onEvent(String eventTypeId, Map<String, String> attributes, String eventType);

    void onPageEnd(String pageID, int pageType);

    void onPageStart(String pageID, int pageType);

    void setExtraAttributes(Map<String, String> extraAttributes);

    void setPlatform(String platform);

    void setShopCode(String shopCode);

    void setUserId(String userId);

    void setUserTag(String userTag);

    void uploadData();

}
