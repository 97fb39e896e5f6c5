/*
 * Turns an ActionData snapshot into an "action" EventBean and hands it to the EventDispatcher2
 * given at construction. The event time comes from the dispatcher, fed the negated
 * DurationUtil.toMillis conversion of timeMs. Name, viewName and info are copied as they are, load
 * time is converted the same way, and type, source and flags are set to fixed values.
 */
package com.welvilio.sdk.action;

import com.welvilio.sdk.agent.business.entity.ActionEventInfoBean;
import com.welvilio.sdk.agent.business.entity.EventBean;
import com.welvilio.sdk.util.DurationUtil;

public class ActionReporter {
    private static int levelThree = 3;
    private static int levelFour = 4;
    private static int levelOne = 1;
    private static int levelTwo = 2;
    private EventDispatcher2 dispatcher;

    public ActionReporter(EventDispatcher2 eventDispatcher2) {
        this.dispatcher = eventDispatcher2;
    }

    /**
     * Mutable holder for one action report; type is private and is read only by toString, never by
     * the reporter.
     */
    public static final class ActionData {
        public int loadTime;
        public String info;
        public String name;
        public long timeMs;
        public String viewName;
        private int type;

        public ActionData(long timeMs, int type, String name, String info, String viewName, int loadTime) {
            this.timeMs = timeMs;
            this.type = type;
            this.name = name;
            this.info = info;
            this.viewName = viewName;
            this.loadTime = loadTime;
        }

        @Override
        public final String toString() {
            return "RNActionData{timeMs=" + this.timeMs + ", type=" + this.type + ", name='" + this.name + '\'' + ", info='" + this.info + '\'' + ", viewName='" + this.viewName + '\'' + ", loadTime=" + this.loadTime + '}';
        }
    }

    private ActionReporter() {
    }

    /**
     * Builds the same event as reportAction, step for step.
     */
    private void sendAction(ActionData actionData) {
        EventBean eventBean = new EventBean();
        eventBean.mEventType = "action";
        // eventTime receives a negative value: a timeMs that DurationUtil converts to 250 reaches
        // it as -250.
        eventBean.mEventTime = this.dispatcher.eventTime(-DurationUtil.toMillis(actionData.timeMs));
        eventBean.mStateIndex = eventBean.getStateIndex();
        eventBean.uploadStateKey();
        ActionEventInfoBean actionEventInfoBean = new ActionEventInfoBean();
        // The type stored in ActionData is not carried over; every event gets type 1 and source 2.
        actionEventInfoBean.mType = 1;
        actionEventInfoBean.mSourceAction = 2;
        actionEventInfoBean.mName = actionData.name;
        actionEventInfoBean.mViewName = actionData.viewName;
        actionEventInfoBean.mInfo = actionData.info;
        actionEventInfoBean.isCustom = false;
        actionEventInfoBean.isSlow = false;
        // The int loadTime is widened to long before conversion.
        actionEventInfoBean.mLoadTime = DurationUtil.toMillis((long) actionData.loadTime);
        eventBean.mEventInfo = actionEventInfoBean;
        this.dispatcher.dispatch(eventBean);
    }

    /**
     * Public entry point: fills a new EventBean and ActionEventInfoBean and passes the event to
     * dispatcher.dispatch.
     */
    public final void reportAction(ActionData actionData) {
        EventBean eventBean = new EventBean();
        eventBean.mEventType = "action";
        eventBean.mEventTime = this.dispatcher.eventTime(-DurationUtil.toMillis(actionData.timeMs));
        eventBean.mStateIndex = eventBean.getStateIndex();
        eventBean.uploadStateKey();
        ActionEventInfoBean actionEventInfoBean = new ActionEventInfoBean();
        actionEventInfoBean.mType = 1;
        actionEventInfoBean.mSourceAction = 2;
        actionEventInfoBean.mName = actionData.name;
        actionEventInfoBean.mViewName = actionData.viewName;
        actionEventInfoBean.mInfo = actionData.info;
        actionEventInfoBean.isCustom = false;
        actionEventInfoBean.isSlow = false;
        actionEventInfoBean.mLoadTime = DurationUtil.toMillis((long) actionData.loadTime);
        eventBean.mEventInfo = actionEventInfoBean;
        this.dispatcher.dispatch(eventBean);
    }
}
