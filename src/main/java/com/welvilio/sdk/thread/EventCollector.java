/*
 * Keeps a list of events together with a count of time corrections still pending. addEvent and
 * negative clock reads raise the count, and each correctTime call lowers it. Once Clock.now
 * returns a non-negative value, flushPending rewrites every event whose time is still negative
 * using Clock.correct. Subclasses must assign events before addEvent or flushPending touch it.
 */
package com.welvilio.sdk.thread;

import com.welvilio.sdk.agent.business.entity.EventBean;
import com.welvilio.sdk.core.AgentContext;
import com.welvilio.sdk.core.Clock;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class EventCollector extends EventSourceBase {
    public List<EventBean> events;
    /**
     * flushPending skips the list entirely while this is zero or below.
     */
    private AtomicInteger pendingCount = new AtomicInteger(0);

    public EventCollector(AgentContext agentContext) {
        super(agentContext);
    }

    public final synchronized void addEvent(EventBean eventBean) {
        this.pendingCount.incrementAndGet();
        this.events.add(eventBean);
    }

    /**
     * Null beans and non-negative times are left unchanged.
     */
    public final void correctEventTime(EventBean eventBean) {
        if (eventBean != null) {
            long eventTime = eventBean.mEventTime;
            if (eventTime < 0L) {
                eventBean.correctEventTime(correctTime(eventTime));
            }
        }
    }

    public synchronized long getCurrentTime() {
        long currentTime = Clock.now();
        // A negative time means the clock is not ready yet; correct it later
        if (currentTime < 0L) {
            this.pendingCount.incrementAndGet();
        } else {
            flushPending();
        }
        return currentTime;
    }

    public void flushPending() {
        if (this.pendingCount.get() > 0) {
            // The list object itself is locked while it is iterated.
            synchronized (this.events) {
                for (EventBean eventBean : this.events) {
                    long eventTime = eventBean.mEventTime;
                    if (eventTime < 0L) {
                        eventBean.correctEventTime(correctTime(eventTime));
                    }
                }
            }
        }
    }

    /**
     * Each call lowers the count by one, so correcting two negative events in a flush takes it
     * from 2 to 0.
     */
    public final long correctTime(long time) {
        long correct = Clock.correct(time);
        this.pendingCount.decrementAndGet();
        return correct;
    }

    /**
     * Both state checks are left to subclasses.
     */
    @Override
    public abstract boolean isActive();

    @Override
    public abstract boolean isEnabled();
}
