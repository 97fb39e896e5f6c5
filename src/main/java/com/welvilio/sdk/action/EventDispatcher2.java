package com.welvilio.sdk.action;

import com.welvilio.sdk.agent.business.entity.EventBean;
import com.welvilio.sdk.core.Clock;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives the action events that {@link ActionReporter} builds and keeps them until they are
 * taken for upload.
 */
public final class EventDispatcher2 {
    private final List<EventBean> mEvents = new ArrayList<>();

    /**
     * The time of an event that happened {@code -offset} milliseconds ago.
     */
    public long eventTime(long offset) {
        // A non-negative value comes back unchanged rather than as an offset.
        return Clock.correct(offset);
    }

    public synchronized void dispatch(EventBean eventBean) {
        mEvents.add(eventBean);
    }

    /**
     * Copy and clear happen under one lock, so each event is taken once; the list is empty when
     * none arrived.
     */
    public synchronized List<EventBean> takeEvents() {
        List<EventBean> events = new ArrayList<>(mEvents);
        mEvents.clear();
        return events;
    }
}
