/*
 * A process-wide event hub: observers register under an event name, and notifyObserver passes each
 * observer registered for that name the name and a map payload. One HashMap from event name to
 * observer list is shared by every caller through getInstance. An exception thrown by one observer
 * is printed and does not stop delivery to the rest.
 */
package com.lanvitor.android.jarvis.webview.core.event;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings("unused")
public class JarvisEventStation {
    private final HashMap<String, List<Observer>> observers = new HashMap<>();

    private static final JarvisEventStation INSTANCE = new JarvisEventStation();

    private JarvisEventStation() {

    }

    /**
     * Observers are notified from a copy of the list, so an observer may unregister from inside
     * onEvent.
     */
    public void notifyObserver(String event , Map<String, Object> obj) {
        List<Observer> tmp = observers.get(event);
        if (tmp != null) {
            for (Observer o : new ArrayList<>(tmp)) {
                safeNotify(event, obj, o);
            }
        }
    }

    private void safeNotify(String event, Map<String, Object> obj, Observer o) {
        try {
            o.onEvent(event, obj);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void registerObserver(String event, Observer observer) {
        List<Observer> tmp = observers.get(event);
        if (tmp == null) {
            tmp = new ArrayList<>();
        }
        // An observer that is already in the list, compared by equals, is not added twice, so it
        // gets each event once.
        if (!tmp.contains(observer)) {
            tmp.add(observer);
        }
        observers.put(event, tmp);
    }

    public void removeObserver(String event, Observer observer) {
        if (observers.containsKey(event)) {
            final List<Observer> tmp = observers.get(event);
            if (tmp != null) {
                // The list stays in the map even when it becomes empty; notifying that event then
                // does nothing.
                tmp.remove(observer);
            }
        }
    }

    public void removeObserver(Observer observer) {
        for (String event : observers.keySet()) {
            removeObserver(event, observer);
        }
    }

    public static JarvisEventStation getInstance() {
        return INSTANCE;
    }


    public interface Observer {
        void onEvent(String event, Map<String, Object> obj);
    }
}
