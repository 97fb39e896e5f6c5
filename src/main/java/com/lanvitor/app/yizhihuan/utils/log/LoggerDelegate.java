package com.lanvitor.app.yizhihuan.utils.log;

/**
 * Where the app's log lines go: the host hands one to {@link SLog#setLoggingDelegate}.
 */
public interface LoggerDelegate {

    void setMinLoggerLevel(int minLoggerLevel);

    int getMinLoggerLevel();

    void setAppTag(String appTag);

    boolean isSpecifyLevelLoggable(int level);

    void v(String tag, String msg);

    void v(String tag, String msg, Throwable tr);

    void d(String tag, String msg);

    void d(String tag, String msg, Throwable tr);

    void i(String tag, String msg);

    void i(String tag, String msg, Throwable tr);

    void w(String tag, String msg);

    void w(String tag, String msg, Throwable tr);

    void e(String tag, String msg);

    void e(String tag, String msg, Throwable tr);
}
