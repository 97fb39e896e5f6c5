package com.welvilio.sdk.agent.business.entity;

/**
 * Details of an "action" event: a user action or a screen load.
 */
public class ActionEventInfoBean {
    /**
     * Fields are public and set directly; unset ones keep 0, false or null.
     */
    public int mType;
    public int mSourceAction;
    public String mName;
    public String mViewName;
    public String mInfo;
    public boolean isCustom;
    public boolean isSlow;
    public long mLoadTime;
}
