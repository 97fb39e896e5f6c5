/*
 * Removes the Jockey handler registered for the event name, undoing a SubscribeState for that
 * name.
 */
package com.lanvitor.android.webview.helper.bridgestate;

import com.jockeyjs.Jockey;

public class UnsubscribeState implements State {

    private String eventName;

    public UnsubscribeState(String eventName) {
        this.eventName = eventName;
    }

    public void process(Jockey jockey) {
        jockey.off(eventName);
    }
}
