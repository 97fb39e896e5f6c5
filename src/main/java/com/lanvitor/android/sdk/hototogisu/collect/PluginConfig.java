package com.lanvitor.android.sdk.hototogisu.collect;

/**
 * How a plugin's records are kept: the code names the plugin and its record file, the log level
 * is stored with each record, and a file that grows past maxSize bytes starts again.
 */
public class PluginConfig {

    /**
     * 2 MiB, 2,097,152 bytes; the product fits in int before it widens to long.
     */
    public static final long DEFAULT_MAX_SIZE = 2 * 1024 * 1024;

    private final String code;
    private int logLevel;
    private final long maxSize;

    public PluginConfig(String code) {
        // Log level 0 and the default size.
        this(0, code, DEFAULT_MAX_SIZE);
    }

    public PluginConfig(int logLevel, String code, long maxSize) {
        this.logLevel = logLevel;
        this.code = code;
        this.maxSize = maxSize;
    }

    public PluginConfig setLogLevel(int logLevel) {
        this.logLevel = logLevel;
        return this;
    }

    public String getCode() {
        return code;
    }

    public int getLogLevel() {
        return logLevel;
    }

    public long getMaxSize() {
        return maxSize;
    }
}
