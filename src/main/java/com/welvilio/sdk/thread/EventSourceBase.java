package com.welvilio.sdk.thread;

import com.welvilio.sdk.core.AgentContext;

/**
 * A part of the agent that produces events; {@link #sources} numbers the kinds of source (see
 * {@link EnumIndexMap}).
 */
public abstract class EventSourceBase {
    /**
     * All five positions read 0 until init() runs, so call it before using them as indexes.
     */
    public static final Sources sources = new Sources();

    protected final AgentContext agentContext;

    public EventSourceBase(AgentContext agentContext) {
        this.agentContext = agentContext;
    }

    public abstract boolean isActive();

    public abstract boolean isEnabled();

    /**
     * The positions 0 to 4 of the five kinds of source.
     */
    public static final class Sources {
        public int first;
        public int second;
        public int third;
        public int fourth;
        public int fifth;

        /**
         * Gives each kind its own position from 0 to 4. Running it again changes nothing.
         */
        public void init() {
            first = 0;
            second = 1;
            third = 2;
            fourth = 3;
            fifth = 4;
        }
    }
}
