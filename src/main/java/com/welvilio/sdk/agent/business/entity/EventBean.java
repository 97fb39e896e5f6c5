package com.welvilio.sdk.agent.business.entity;

/**
 * One event the agent collects: its type, its time (negative while the clock is not ready, see
 * {@code EventCollector}), the device-state snapshot it belongs to and its details.
 */
public class EventBean {
    /**
     * Shared by all events and advanced only by nextStateIndex.
     */
    private static int sCurrentStateIndex;

    public String mEventType;
    public long mEventTime;
    public int mStateIndex;
    public String mStateKey;
    public Object mEventInfo;

    /**
     * The index of the device-state snapshot taken last.
     */
    public int getStateIndex() {
        return sCurrentStateIndex;
    }

    /**
     * Called when a new device-state snapshot is taken.
     */
    public static void nextStateIndex() {
        sCurrentStateIndex++;
    }

    /**
     * Names the device-state snapshot this event is uploaded with.
     */
    public void uploadStateKey() {
        // For mStateIndex 3 the key is "state_3"; it uses this event's field, not the shared
        // counter.
        mStateKey = "state_" + mStateIndex;
    }

    public void correctEventTime(long time) {
        mEventTime = time;
    }
}
