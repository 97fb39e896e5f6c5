/*
 * Carries a list of notification name strings; the list stays null until setNotificationNames
 * assigns one, and the reference is kept as given.
 */
package com.lanvitor.android.jarvis.webview.bridge.model;

import java.util.List;

public class JarvisAddObserversModel {
    private List<String> notificationNames;

    public List<String> getNotificationNames() {
        return notificationNames;
    }

    public void setNotificationNames(List<String> notificationNames) {
        this.notificationNames = notificationNames;
    }
}
