/*
 * Carries one playback state change of a view to JavaScript as a PlayEvent, with the view tag as
 * target and one of the three play_event_ strings as playEvent.
 */
package com.guoxiaoxing.android.sdk.media.react;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.RCTEventEmitter;

/**
 * 播放事件
 *
 */

public class PlayEvent extends Event<PlayEvent> {
    public static final String EVENT_NAME = "PlayEvent";
    public static final String PLAY_EVENT_START = "play_event_start";
    public static final String PLAY_EVENT_PAUSE = "play_event_pause";
    public static final String PLAY_EVENT_STOP = "play_event_stop";

    /**
     * Not restricted to the three constants; whatever string is stored is sent as it is.
     */
    private String playEvent;

    public PlayEvent(int viewId, String playEvent) {
        super(viewId);
        this.playEvent = playEvent;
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
     * Built at dispatch time, so a setPlayEvent call made before dispatch changes what JavaScript
     * receives.
     */
    private WritableMap serializeEventData() {
        WritableMap event = Arguments.createMap();
        event.putInt("target", getViewTag());
        event.putString("playEvent", getPlayEvent());
        return event;
    }

    public String getPlayEvent() {
        return playEvent;
    }

    public void setPlayEvent(String playEvent) {
        this.playEvent = playEvent;
    }
}
