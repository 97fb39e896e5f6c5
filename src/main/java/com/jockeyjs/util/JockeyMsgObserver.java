/*
 * Callback methods that JockeyMsgObserverCenter implements and fans out to each registered
 * observer, passing every argument through unchanged.
 */
package com.jockeyjs.util;

import com.jockeyjs.JockeyWebViewPayload;

public interface JockeyMsgObserver {

    void jockeyHandlerFind(final JockeyWebViewPayload view, final int type, final String name, final boolean find);

    void msgFromWebview(final JockeyWebViewPayload view);

    void msgToWebview(final int messageId, String data);

    void onMsgOn(String on);

    void onMsgSend(String send, Object args);
}
