package com.lanvitor.android.sdk.dataupload.upload.network.entity;

/**
 * The upload and collect strategy of one event code, as StrategyInfo reads it. A section left null
 * takes StrategyInfo's defaults.
 */
public class StrategyDTO {

    public String code;
    public Cache cache;
    public Upload upload;
    public Collect collect;

    public static class Cache {
        public long lifetime;
    }

    public static class Upload {
        public int barrier;
        public int barrierTimeout;
        public int Qos;
        public boolean wifiOnly;
    }

    public static class Collect {
        public String[] onEvent;
        public long interval;
    }
}
