package com.welvilio.sdk.core;

/**
 * State of the running agent that its parts share.
 */
public final class AgentContext {
    private static final AgentContext INSTANCE = new AgentContext();

    /**
     * Volatile so a provider set on one thread is seen by the monitor's thread at its next
     * refresh.
     */
    private volatile DataProvider mDataProvider = new DataProvider() {
        @Override
        public long getValue() {
            return Clock.now();
        }
    };

    /**
     * Supplies the value the device-state monitor caches at each refresh; by default the time.
     */
    public interface DataProvider {
        long getValue();
    }

    private AgentContext() {
    }

    public static AgentContext getInstance() {
        return INSTANCE;
    }

    public DataProvider getDataProvider() {
        return mDataProvider;
    }

    /**
     * Replaces the default time-based provider for all later reads.
     */
    public void setDataProvider(DataProvider dataProvider) {
        mDataProvider = dataProvider;
    }
}
