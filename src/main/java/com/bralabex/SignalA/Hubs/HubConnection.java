/*
 * Keeps one proxy per lower-cased hub name and one pending callback per invocation id. Proxies
 * must exist before Start, because getConnectionData lists their names for the server. Invoke
 * sends a serialized call under a fresh id. Its result arrives either as the send's response or as
 * a server message carrying "I", and OnResult hands it to the callback stored under that id. All
 * other server messages are event calls, passed on the main thread to the proxy of their hub.
 */
package com.bralabex.SignalA.Hubs;

import android.content.Context;
import android.content.OperationApplicationException;

import com.bralabex.SignalA.Connection;
import com.bralabex.SignalA.Transport.ITransport;
import com.bralabex.SignalA.Transport.StateBase;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A connection to the server's hubs: proxies are made before Start, events are routed to the
 * proxy of their hub, and invocation results to the callback of their id.
 */
public class HubConnection extends Connection {
	/**
	 * Keyed by lower-cased hub name and guarded by synchronizing on the map itself.
	 */
	private final Map<String, HubProxy> hubs = new HashMap<String, HubProxy>();
	/**
	 * Pending invocations by id. Whichever of result or failure comes first removes the entry, so
	 * a callback fires at most once.
	 */
	private final Map<String, HubInvokeCallback> callbacks = new HashMap<String, HubInvokeCallback>();
	private int callbackId = 0;

	public HubConnection(String url, Context context, ITransport transport) {
		super(url, context, transport);
	}

	/**
	 * Returns the existing proxy when the name was already registered, in any letter case.
	 */
	public IHubProxy CreateHubProxy(String hubName) throws OperationApplicationException {
		if (getCurrentState().getState() != StateBase.ConnectionState.Disconnected) {
			throw new OperationApplicationException("Proxies can only be created while disconnected");
		}
		String name = hubName.toLowerCase(Locale.US);
		synchronized (hubs) {
			HubProxy proxy = hubs.get(name);
			if (proxy == null) {
				proxy = new HubProxy(this, name);
				hubs.put(name, proxy);
			}
			return proxy;
		}
	}

	@Override
	public String getConnectionData() {
		// For hubs "chat" and "news" this gives [{"name":"chat"},{"name":"news"}] in HashMap
		// order; with no proxies it gives "[]".
		JSONArray data = new JSONArray();
		synchronized (hubs) {
			for (String name : hubs.keySet()) {
				JSONObject hub = new JSONObject();
				try {
					hub.put("name", name);
				} catch (JSONException e) {
					throw new IllegalStateException(e);
				}
				data.put(hub);
			}
		}
		return data.toString();
	}

	void Invoke(String hubName, String method, JSONArray args, final HubInvokeCallback callback) {
		final String id;
		synchronized (callbacks) {
			id = String.valueOf(callbackId++);
			// A null callback is not stored, so the result of that call is dropped.
			if (callback != null) callbacks.put(id, callback);
		}
		HubInvocation invocation = new HubInvocation(hubName, method, args, id);
		Send(invocation.Serialize(), new ITransport.SendCallback() {
			@Override
			public void OnSent(String response) {
				try {
					// The send's response is treated as the invocation result; unparsable JSON
					// fails the call.
					OnResult(new HubResult(new JSONObject(response)));
				} catch (JSONException e) {
					failInvoke(id, e);
				}
			}

			@Override
			public void OnError(Exception ex) {
				failInvoke(id, ex);
			}
		});
	}

	private void failInvoke(String id, final Exception ex) {
		final HubInvokeCallback callback;
		synchronized (callbacks) {
			callback = callbacks.remove(id);
		}
		if (callback != null) runOnMainThread(() -> callback.OnError(ex));
	}

	private void OnResult(final HubResult result) {
		final HubInvokeCallback callback;
		synchronized (callbacks) {
			callback = callbacks.remove(result.getId());
		}
		if (callback != null) runOnMainThread(() -> callback.OnResult(true, result.getResult()));
	}

	/** Routes hub events to their proxy; every message also reaches OnMessage. */
	@Override
	public void setMessage(final String message) {
		super.setMessage(message);
		try {
			JSONObject json = new JSONObject(message);
			// Messages with an "I" field are results of this client's invocations, matched by id.
			if (json.has("I")) {
				OnResult(new HubResult(json));
				return;
			}
			final HubInvocationMessage invocation = new HubInvocationMessage(json);
			final HubProxy proxy;
			synchronized (hubs) {
				proxy = hubs.get(invocation.getHubName());
			}
			// Events for hubs without a proxy are dropped, after OnMessage has already seen them.
			if (proxy != null) {
				runOnMainThread(() -> proxy.InvokeEvent(invocation.getMethod(), invocation.getArgs()));
			}
		} catch (JSONException e) {
			setError(e);
		}
	}
}
