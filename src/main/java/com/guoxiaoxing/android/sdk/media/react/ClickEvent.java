/*
 * Carries a press from a native view to JavaScript under the name ClickEvent; its payload holds
 * only the view's tag, as target.
 */
package com.guoxiaoxing.android.sdk.media.react;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.RCTEventEmitter;

/**
 * Click事件
 *
 */

public class ClickEvent extends Event<ClickEvent> {
    public static final String EVENT_NAME = "ClickEvent";

    public ClickEvent(int viewId) {
        super(viewId);
    }

    @Override
    public String getEventName() {
        return EVENT_NAME;
    }

    @Override
    public void dispatch(RCTEventEmitter rctEventEmitter) {
        rctEventEmitter.receiveEvent(getViewTag(), getEventName(), serializeEventData());
    }

    /**
     * The same view tag both addresses the event in dispatch and fills its target field.
     */
    private WritableMap serializeEventData() {
        WritableMap event = Arguments.createMap();
        event.putInt("target", getViewTag());
        return event;
    }
}
