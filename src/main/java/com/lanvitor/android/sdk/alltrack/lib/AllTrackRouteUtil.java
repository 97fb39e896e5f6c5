/*
 * Turns a typed JSON event into a page or click entry, stamps it with event, predecessor and
 * session ids, and submits it to UploadManager. Page records keep their ids in static fields, so
 * the opening and closing records of one page share them. Other action types, an empty type and
 * unparsable JSON are ignored.
 */
package com.lanvitor.android.sdk.alltrack.lib;

import android.text.TextUtils;

import com.lanvitor.android.sdk.alltrack.lib.entry.ActionEntry;
import com.lanvitor.android.sdk.alltrack.lib.entry.PageEntry;
import com.lanvitor.android.sdk.alltrack.lib.util.GsonUtil;
import com.lanvitor.android.sdk.dataupload.upload.UploadManager;

import java.util.UUID;

public class AllTrackRouteUtil {

    /**
     * Id of the page opened by the most recent type 1 record; its type 2 record reuses it.
     */
    private static String sEventId;
    /**
     * Predecessor id captured when that page opened, copied onto both of its records.
     */
    private static String sPreEventId;

    public static void onTrack(String actionType, String json) {
        if (!TextUtils.isEmpty(actionType)) {
            if (actionType.equals("PAGE")) {
                PageEntry pageEntry = GsonUtil.GsonToBean(json, PageEntry.class);
                if (pageEntry == null) return;
                int type = pageEntry.getType();

                // Type 1 starts a page with a new id; type 2 makes the page id the next
                // predecessor. Any other type reuses the stored ids, which are null before the
                // first type 1.
                if (type == 1) {
                    sEventId = UUID.randomUUID().toString();
                    sPreEventId = UploadManager.getPreEventId();
                } else if (type == 2) {
                    UploadManager.setPreEventId(sEventId);
                }

                pageEntry.setEventId(sEventId);
                pageEntry.setPreEventid(sPreEventId);
                pageEntry.setSessionId(UploadManager.getSessionId());
                UploadManager.submit(pageEntry);
            } else if (actionType.equals("CLICK")) {
                ActionEntry actionEntry = GsonUtil.GsonToBean(json, ActionEntry.class);
                if (actionEntry == null) return;
                // Each click gets a new id and becomes the predecessor of whatever event comes
                // next; the open page keeps its own id in sEventId for its type 2 record.
                String eventId = UUID.randomUUID().toString();
                actionEntry.setPreEventid(UploadManager.getPreEventId());
                UploadManager.setPreEventId(eventId);
                actionEntry.setEventId(eventId);
                actionEntry.setSessionId(UploadManager.getSessionId());
                UploadManager.submit(actionEntry);
            }
        }
    }
}
