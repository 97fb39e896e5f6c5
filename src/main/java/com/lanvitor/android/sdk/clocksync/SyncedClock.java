/*
 * Keeps a server-aligned wall clock by timing one round trip to a ClockSyncServer and anchoring
 * the server time to the monotonic clock. startSyncTime runs a background loop that retries until
 * a reply arrives within precisionMillis. It then stores the server's time at monotonic zero in
 * syncedStartTime and notifies listeners. currentTimeMillis adds MonotonicClock.now() to that
 * anchor, so later wall-clock changes on the device do not move it. A shared default instance is
 * built from the static settings, and resetDefault must give it a server before getDefault is
 * used.
 */
package com.lanvitor.android.sdk.clocksync;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 *
 * 获取准确服务器时间的方案类
 *
 * 用服务器时间来统一计时起点，而不是用客户端本地时间来统一计时起点
 *
 */
public final class SyncedClock {

    /**
     * volatile so the double-checked creation in getDefault publishes a fully built instance.
     */
    private volatile static SyncedClock DEFAULT;

    private static ClockSyncServer sDefaultClockSyncServer;
    /**
     * The static precision and retry values are read only when getDefault builds an instance;
     * changing them later has no effect on an instance already built.
     */
    public static int sPrecisionMillis = 300;

    public static int sRetryIntervalMillis = 10000;

    /**
     * Throws NullPointerException from the constructor if no server was set through resetDefault
     * first.
     */
    public static SyncedClock getDefault() {
        if (DEFAULT == null) {
            synchronized (SyncedClock.class) {
                if (DEFAULT == null) {
                    DEFAULT = new SyncedClock(sDefaultClockSyncServer, sPrecisionMillis, sRetryIntervalMillis);
                }
            }
        }
        return DEFAULT;
    }

    /**
     * 切换服务器
     * @param server  时间同步服务器
     */
    public static void resetDefault(ClockSyncServer server) {
        // Only a different server discards the current default; the same server keeps it. In both
        // cases a new sync thread is started on the resulting default.
        if(sDefaultClockSyncServer != server){
            synchronized (SyncedClock.class){
                sDefaultClockSyncServer = server;
                //服务器更换时,更换DEFAULT的值,否则就同步以前的服务器
                DEFAULT = null;
            }
        }
        getDefault().startSyncTime(); //生成DEFAULT之后,立即使用
    }

    //
    // instance part
    //

    private final List<TimeSyncedListener> list = new ArrayList<>();

    private final int precisionMillis;
    private final ClockSyncServer clockSyncServer;
    private final int retryIntervalMillis;

    private long syncedStartTime = 0L;
    private long lastSyncMoment = 0L;

    public SyncedClock(ClockSyncServer server, int precisionMillis, int retryIntervalMillis) {
        Objects.requireNonNull(server);
        this.clockSyncServer = server;
        // Floors of 10 ms for precision and 5000 ms for the retry interval, so a retry of 1000
        // becomes 5000.
        this.precisionMillis = Math.max(precisionMillis, 10);
        this.retryIntervalMillis = Math.max(retryIntervalMillis, 5000);
    }

    public ClockSyncServer clockSyncServer() {
        return clockSyncServer;
    }

    /**
     * syncedStartTime stays 0 until a sync succeeds, so this is false before then.
     */
    public boolean isTimeSynced() {
        return syncedStartTime > 0L;
    }

    /**
     * Before sync this falls back to the device wall clock.
     */
    public long currentTimeMillis() {
        return isTimeSynced() ? syncedStartTime + MonotonicClock.now() : System.currentTimeMillis();
    }

    /**
     * lastSyncMoment is on the monotonic clock and is 0 before any sync, so until then this
     * returns the time since boot.
     */
    public long millisSinceLastSyncTime() {
        return MonotonicClock.now() - lastSyncMoment;
    }

    /**
     * Positive when the server estimate is ahead of the device clock, 0 before sync.
     */
    public long millisDiffToServer() {
        return isTimeSynced() ? (currentTimeMillis() - System.currentTimeMillis()) : 0L;
    }

    /**
     * Each call starts its own daemon thread, so calling it twice runs two loops that can each
     * update the anchor and notify listeners.
     */
    public void startSyncTime() {
        Thread thread = new Thread() {
            @Override
            public void run() {
                while (true) {
                    MonotonicClock clock = new MonotonicClock();
                    Long serverTime = clockSyncServer.currentTimeMillis();
                    MonotonicClock.Interval interval = clock.tillNow();
                    // Example: start 10000 and stop 10200 give a 200 ms round trip, under the
                    // default 300. The server time S is taken to belong to the midpoint 10100, so
                    // syncedStartTime is S - 10100, and a later now() of 15100 reads S + 5000. A
                    // null reply or a round trip of precisionMillis or more rejects the attempt,
                    // and the loop sleeps retryIntervalMillis before trying again.
                    if (serverTime != null && interval.interval() < precisionMillis) {

                        // 精度达到要求
                        syncedStartTime = serverTime - (interval.start() + interval.interval() / 2);
                        lastSyncMoment = interval.stop();

                        // 更新成功
                        List<TimeSyncedListener> array = new ArrayList<>(list);
                        // Iterates over a copy so listeners can add or remove themselves during
                        // the callback; one listener throwing does not stop the others.
                        for (TimeSyncedListener listener : array) {
                            try {
                                // Listeners receive the monotonic time of the sync, not a
                                // wall-clock time.
                                listener.onTimeSyncedSuccess(lastSyncMoment);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                    }
                    try {
                        // An interrupt during this sleep ends the loop without syncing.
                        Thread.sleep(retryIntervalMillis);
                    } catch (InterruptedException e) {
                        break;
                    }
                }
            }
        };
        // Daemon, so a loop still retrying does not keep the process alive.
        thread.setDaemon(true);
        thread.start();
    }

    public void addTimeSyncedListener(TimeSyncedListener listener) {
        Objects.requireNonNull(listener);
        list.add(listener);
    }

    public void removeTimeSyncedListener(TimeSyncedListener listener) {
        Objects.requireNonNull(listener);
        list.remove(listener);
    }

    public interface TimeSyncedListener {

        void onTimeSyncedSuccess(long referenceMillis);

    }

}
