package com.lanvitor.towerwebview.callback;

import android.webkit.ConsoleMessage;

/**
 * Receives JavaScript console messages from a web view; returning true marks them handled.
 */
public interface IConsoleMessageListener {
    /**
     Report a JavaScript console message to the listener.
     @param consoleMessage Object containing details of the console
            message.
     @return {@code true} if the message is handled by the client.
     */
    boolean onConsoleMessage(ConsoleMessage consoleMessage);
}
