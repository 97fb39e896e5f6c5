/*
 * Callback invoked with an event name and its payload when that event is published.
 */
package com.lanvitor.android.sdk.naughty.util.event;

public interface ISubscriber {

    void subscribe(String event, Object data);

}
