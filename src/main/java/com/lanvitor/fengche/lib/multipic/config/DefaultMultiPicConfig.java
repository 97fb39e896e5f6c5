/*
 * Default MultiPicConfig: each getter returns a new, unchanged provider on every call, init does
 * nothing, and online template checking is off.
 */
package com.lanvitor.fengche.lib.multipic.config;

public class DefaultMultiPicConfig implements MultiPicConfig {

    @Override
    public BaseInfoProvider getBaseInfoProvider() {
        return new BaseInfoProvider();
    }

    @Override
    public UIInfoProvider getUIInfoProvider() {
        return new UIInfoProvider();
    }

    @Override
    public HostProvider getHostProvider() {
        return new HostProvider();
    }

    @Override
    public void init() {

    }

    @Override
    public boolean enableOnlineTemplateCheck() {
        return false;
    }
}
