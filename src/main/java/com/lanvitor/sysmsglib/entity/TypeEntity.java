/*
 * Describes one message category with its identity, display data, unread count and a preview of
 * the newest message. latestMessage starts as an empty object rather than null. toString returns
 * the text that the instrumentation helper's toJson produces for this entity with a fresh Gson
 * instance.
 */
package com.lanvitor.sysmsglib.entity;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.Serializable;

@Instrumented
@NBSInstrumented
//消息分类实体
public class TypeEntity implements Serializable {
    //分类id
    public long id;
    //分类名称
    public String name;
    //分类等级
    public String level;
    //默认显示最新一条消息
    public LatestMessage latestMessage = new LatestMessage();
    //分类唯一标识
    public String code;
    //分类图标
    public String icon;

    //分类未读消息数量
    public int unReadCount;

    @Override
    public String toString() {
        return NBSGsonInstrumentation.toJson(new Gson(), this);
    }

    public static final class LatestMessage implements Serializable {
        public String timestamp;
        public String timeDisplay;
        public String content;

    }
}
