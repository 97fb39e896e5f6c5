package com.bralabex.SignalA.Hubs;

/**
 * Receives the result of a hub method that this client invoked.
 */
public interface HubInvokeCallback {
	/**
	 * Runs on the main thread; for one invocation only one of the two runs, at most once.
	 */
	void OnResult(boolean succeeded, String response);

	void OnError(Exception ex);
}
