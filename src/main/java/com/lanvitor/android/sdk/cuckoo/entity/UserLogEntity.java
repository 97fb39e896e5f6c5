/*
 * A plain holder for one developer log line with the same four keys LogPlugin writes into its
 * maps: time, msg, tag and level.
 */
package com.lanvitor.android.sdk.cuckoo.entity;

import com.lanvitor.android.sdk.hototogisu.interfaces.IData;
import java.io.Serializable;

/**
 * One line of the host's developer log (level v/d/i/w/e/f).
 */
public class UserLogEntity implements IData, Serializable {
    /**
     * Reads 0 if never set; no clock is consulted here.
     */
    private long time;
    private String msg;
    private String tag;
    /**
     * Any string is accepted; the letters in the class comment are not enforced.
     */
    private String level;

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

}
