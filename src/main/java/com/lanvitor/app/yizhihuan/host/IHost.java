/*
 * Contract that AssetsHostUtil and HostUtils implement to supply a Host.
 */
package com.lanvitor.app.yizhihuan.host;

public interface IHost {
    Host getHost();
}
