/*
 * Contract for sending a named event with an arbitrary data payload.
 */
package com.lanvitor.android.sdk.naughty.util.event;

public interface IPublisher {

    void publish(String event, Object data);

}
