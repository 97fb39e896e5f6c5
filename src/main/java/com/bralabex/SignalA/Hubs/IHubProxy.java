package com.bralabex.SignalA.Hubs;

import org.json.JSONArray;

/**
 * Client side of one server hub: subscribe to its events, invoke its methods.
 */
public interface IHubProxy {
	void On(String eventName, HubOnDataCallback callback);

	/**
	 * Callback may be null when the result is not wanted.
	 */
	void Invoke(String method, JSONArray args, HubInvokeCallback callback);
}
