package com.bralabex.SignalA.Hubs;

import org.json.JSONArray;

/**
 * Receives the arguments of a hub event that the server calls on this client.
 */
public abstract class HubOnDataCallback {
	/**
	 * Runs on the main thread; args is never null, empty when the event carried none.
	 */
	public abstract void OnReceived(JSONArray args);
}
