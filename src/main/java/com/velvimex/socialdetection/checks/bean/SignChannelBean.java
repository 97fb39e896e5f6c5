/*
 * Pairs a channel code with a channel name, both strings readable only through getters.
 */
package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;

public class SignChannelBean implements Serializable {
    private String channelCode;
    private String channelName;

    public String getChannelCode() {
        return channelCode;
    }

    public String getChannelName() {
        return channelName;
    }
}
