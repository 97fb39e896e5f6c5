/*
 * Stores a timestamp as a Realm object, and since timeStamp is the primary key, each distinct
 * value is one row.
 */
package com.lanvitor.fengche.lib.base.model.dict;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * 字典插入更新信息
 */
public class UpdateModel extends RealmObject {
    @PrimaryKey private long timeStamp;

    public UpdateModel() {
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }
}
