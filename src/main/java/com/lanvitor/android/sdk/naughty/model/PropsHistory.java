package com.lanvitor.android.sdk.naughty.model;

import java.util.Map;

/**
 * @description 记录的时候需要客户端进行控制timestamp
 */
public class PropsHistory {
    /**
     * Not filled in automatically: the recorder sets it, and it stays 0 with the no-argument
     * constructor.
     */
    private long timestamp;
    private String name;
    private String router;
    private String action;
    private String branch;
    private String version;
    //注意GC
    private Map<String, Object> props;

    /**
     * May be null when built with the no-argument constructor and never set.
     */
    private OperateType operateType;

    public String getAction() {
        return action;
    }

    public String getBranch() {
        return branch;
    }

    public String getName() {
        return name;
    }

    public OperateType getOperateType() {
        return operateType;
    }

    public Map<String, Object> getProps() {
        return props;
    }

    public String getRouter() {
        return router;
    }

    public long getTimestamp() {
        return timestamp;
    }

    /**
     * rn版本
     *
     * @return
     */
    public String getVersion() {
        return version;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setBranch(String branch) {
        this.branch = branch;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOperateType(OperateType operateType) {
        this.operateType = operateType;
    }

    public void setProps(Map<String, Object> props) {
        this.props = props;
    }

    public void setRouter(String router) {
        this.router = router;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public PropsHistory() {
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * Stores every argument as given, with no null checks and no copy of props.
     */
    public PropsHistory(long timestamp,
                             String name,
                             String router,
                             String action,
                             String branch,
                             String version,
                             Map<String, Object> props,
                             OperateType operateType) {
        this.timestamp = timestamp;
        this.name = name;
        this.router = router;
        this.action = action;
        this.branch = branch;
        this.version = version;
        this.props = props;
        this.operateType = operateType;
    }

    /**
     * Appear/disappear track single pages; enter/exit track a whole module.
     */
    public enum OperateType {
        /**
         * rn操作状态
         */
        PAGE_APPEAR, PAGE_DISAPPEAR, MODULE_ENTER, MODULE_EXIT
    }
}
