/*
 * Carries the result of a recording to JavaScript as a RecordEvent. One type serves both outcomes:
 * the map always has target, errorCode, errorMessage, audioUrl and audioText. The sender fills one
 * pair and leaves the other as empty strings.
 */
package com.guoxiaoxing.android.sdk.media.react;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.RCTEventEmitter;

/**
 * 录音事件
 *
 */

public class RecordEvent extends Event<RecordEvent> {
    public static final String EVENT_NAME = "RecordEvent";

    private String errorCode;
    private String errorMessage;
    private String audioUrl;
    private String audioText;

    /**
     * The argument order differs from the field order: URL and text come first, error code and
     * message last; swapping them would put a URL under errorCode.
     */
    public RecordEvent(int viewId, String audioUrl, String audioText, String errorCode, String errorMessage) {
        super(viewId);
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.audioUrl = audioUrl;
        this.audioText = audioText;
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
     * Reads through the getters at dispatch time, so setAudioUrl and setAudioText take effect if
     * called before dispatch; the error fields have no setters and stay as constructed.
     */
    private WritableMap serializeEventData() {
        WritableMap event = Arguments.createMap();
        event.putInt("target", getViewTag());
        event.putString("errorCode", getErrorCode());
        event.putString("errorMessage", getErrorMessage());
        event.putString("audioUrl", getAudioUrl());
        event.putString("audioText", getAudioText());
        return event;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public String getAudioText() {
        return audioText;
    }

    public void setAudioText(String audioText) {
        this.audioText = audioText;
    }
}
