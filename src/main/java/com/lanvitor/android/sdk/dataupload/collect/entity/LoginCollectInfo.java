/*
 * Builds one login or logout record for upload. The constructor pulls the app edition from
 * UploadManager's meta info, a time from SyncedClock and a random UUID event id. It also links the
 * record to the previous event and registers itself as the new previous event, so each
 * construction changes shared UploadManager state.
 */
package com.lanvitor.android.sdk.dataupload.collect.entity;

import android.text.TextUtils;

import com.lanvitor.android.sdk.clocksync.SyncedClock;
import com.lanvitor.android.sdk.dataupload.collect.DataPacket;
import com.lanvitor.android.sdk.dataupload.upload.UploadManager;

import java.io.Serializable;
import java.util.UUID;

public class LoginCollectInfo extends DataPacket implements Serializable {
    /**
     * 用户 ID。
     */
    private final String uid;

    /**
     * App 版本号。
     */
    private final String appEdition;

    /**
     * 收集信息类型。
     */
    private final int type;

    /**
     * Unix 时间戳，单位：毫秒。
     */
    private final long timestamp;

    /**
     * 事件 ID。当前这次登录或登出事件的唯一标识。
     */
    private String eventId;

    /**
     * 上一次的事件 ID。
     */
    private String preEventid;

    /**
     * 此事件所在的会话 ID。
     */
    private String sessionId;

    /**
     * in selects the type: true gives 1 (login), false gives 2 (logout). A null or empty uid
     * throws NullPointerException before any shared state is touched.
     */
    public LoginCollectInfo(String uid, boolean in) {
        super();
        if (TextUtils.isEmpty(uid)) {
            throw new NullPointerException("uid can't be null or empty");
        }
        this.uid = uid;
        appEdition = UploadManager.getExtraMetaInfo().getAppEdition();
        type = in ? 1 :2; // login: 1, logout: 2
        timestamp = SyncedClock.getDefault().currentTimeMillis();
        eventId = UUID.randomUUID().toString();
        // Reading happens before the write below, so preEventid holds the earlier event's id.
        // Constructing A and then B gives B.preEventid equal to A.eventId.
        preEventid = UploadManager.getPreEventId();
        UploadManager.setPreEventId(eventId); // 记录此次生成的事件 ID
        sessionId = UploadManager.getSessionId();
    }
}
