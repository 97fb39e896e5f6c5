package com.velvimex.core.base.utils.netcheck;

/**
 * One traceroute hop: its host name, its address and its round-trip time in ms.
 */
public class TracerouteData {
    private final String hostname;
    private final String ip;
    private final float ms;

    public TracerouteData(String hostname, String ip, float ms) {
        this.hostname = hostname;
        this.ip = ip;
        this.ms = ms;
    }

    public String getIp() {
        return ip;
    }

    @Override
    public String toString() {
        return (hostname == null || hostname.isEmpty() ? ip : hostname + " (" + ip + ")") + "  " + ms + " ms";
    }
}
