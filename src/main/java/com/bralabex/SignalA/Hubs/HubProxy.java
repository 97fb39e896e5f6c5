/*
 * Client proxy of one hub. On stores one event callback per lower-cased event name, and Invoke
 * forwards calls to the connection under this hub's name. The connection calls InvokeEvent when a
 * server event for this hub arrives.
 */
package com.bralabex.SignalA.Hubs;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;

public class HubProxy implements IHubProxy {
	private final HubConnection connection;
	private final String hubName;
	private final Map<String, HubOnDataCallback> subscriptions = new HashMap<String, HubOnDataCallback>();

	public HubProxy(HubConnection connection, String hubName) {
		this.connection = connection;
		this.hubName = hubName;
	}

	/** Event names are kept in lower case, as HubInvocationMessage reads them. */
	@Override
	public void On(String eventName, HubOnDataCallback callback) {
		synchronized (subscriptions) {
			// A second On for the same name replaces the first callback.
			subscriptions.put(eventName.toLowerCase(Locale.US), callback);
		}
	}

	@Override
	public void Invoke(String method, JSONArray args, HubInvokeCallback callback) {
		connection.Invoke(hubName, method, args, callback);
	}

	void InvokeEvent(String eventName, JSONArray args) {
		HubOnDataCallback callback;
		synchronized (subscriptions) {
			callback = subscriptions.get(eventName);
		}
		if (callback != null) {
			// Events without arguments get an empty array instead of null.
			callback.OnReceived(args == null ? new JSONArray() : args);
		}
	}
}
