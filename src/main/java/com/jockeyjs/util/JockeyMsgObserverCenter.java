/*
 * Relays each observer callback to every observer registered by tag in one shared map. Callers
 * register with addObserver, then call the interface methods on getInstance(); each forwards its
 * arguments unchanged to every observer whose weak reference still resolves, so a collected
 * observer silently stops receiving calls.
 */
package com.jockeyjs.util;

import android.text.TextUtils;

import com.jockeyjs.JockeyWebViewPayload;

import java.lang.ref.WeakReference;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class JockeyMsgObserverCenter implements JockeyMsgObserver {

    /**
     * Created eagerly at class load; the private constructor makes getInstance the only access.
     */
    private static final JockeyMsgObserverCenter ourInstance = new JockeyMsgObserverCenter();

    /**
     * Registering a second observer under an existing tag replaces the first; collected entries
     * remain here and are only skipped at dispatch.
     */
    private Map<String, WeakReference<JockeyMsgObserver>> mObserverMap = new HashMap<>();

    public static JockeyMsgObserverCenter getInstance() {
        return ourInstance;
    }

    private JockeyMsgObserverCenter() {
    }

    /**
     * Returns the live values view, not a copy; the null branch cannot be reached since the field
     * is never reset.
     */
    private Collection<WeakReference<JockeyMsgObserver>> getObserverSet() {
        if (mObserverMap != null) {
            return mObserverMap.values();
        }
        return null;
    }

    /**
     * A null or empty tag is ignored. Adding tag "a" twice keeps just the second observer; a null
     * observer is stored but skipped by every dispatch.
     */
    public void addObserver(String tag, JockeyMsgObserver observer) {
        if (TextUtils.isEmpty(tag))
            return;
        synchronized (mObserverMap) {
            if (mObserverMap.containsKey(tag)) {
                mObserverMap.remove(tag);
            }
            mObserverMap.put(tag, new WeakReference<JockeyMsgObserver>(observer));
        }
    }

    @Override
    public void jockeyHandlerFind(JockeyWebViewPayload view, int type, String name, boolean find) {
        if (getObserverSet() == null)
            return;
        // Order of delivery follows HashMap iteration, not registration order.
        for (WeakReference<JockeyMsgObserver> weakObserver : getObserverSet()) {
            JockeyMsgObserver observer = weakObserver.get();
            if (observer != null) {
                observer.jockeyHandlerFind(view, type, name, find);
            }
        }
    }

    @Override
    public void msgFromWebview(JockeyWebViewPayload view) {
        if (getObserverSet() == null)
            return;
        for (WeakReference<JockeyMsgObserver> weakObserver : getObserverSet()) {
            JockeyMsgObserver observer = weakObserver.get();
            if (observer != null) {
                observer.msgFromWebview(view);
            }
        }
    }

    @Override
    public void msgToWebview(int messageId, String data) {
        if (getObserverSet() == null)
            return;
        for (WeakReference<JockeyMsgObserver> weakObserver : getObserverSet()) {
            JockeyMsgObserver observer = weakObserver.get();
            if (observer != null) {
                observer.msgToWebview(messageId, data);
            }
        }
    }

    @Override
    public void onMsgOn(String on) {
        if (getObserverSet() == null)
            return;
        for (WeakReference<JockeyMsgObserver> weakObserver : getObserverSet()) {
            JockeyMsgObserver observer = weakObserver.get();
            if (observer != null) {
                observer.onMsgOn(on);
            }
        }
    }

    @Override
    public synchronized void onMsgSend(String send, Object args) {
        if (getObserverSet() == null)
            return;
        for (WeakReference<JockeyMsgObserver> weakObserver : getObserverSet()) {
            JockeyMsgObserver observer = weakObserver.get();
            if (observer != null) {
                observer.onMsgSend(send, args);
            }
        }
    }

}
