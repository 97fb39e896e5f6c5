package com.bralabex.SignalA;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bralabex.SignalA.Transport.ITransport;
import com.bralabex.SignalA.Transport.StateBase;

import java.util.HashMap;
import java.util.Map;

/**
 * A SignalR connection: holds the server's connection token and the last message id, keeps the
 * state, and hands messages, state changes and errors to the subclass on the main thread.
 */
public abstract class ConnectionBase {
	private final String url;
	private final Context context;
	private final ITransport transport;
	private final Handler mainHandler;
	private StateBase currentState = new StateBase(StateBase.ConnectionState.Disconnected);
	private String connectionToken;
	private String connectionId;
	private String messageId;

	public ConnectionBase(String url, Context context, ITransport transport) {
		// The transport appends action names straight to this URL, so it must end in a slash:
		// ".../signalr/" + "poll".
		this.url = SignalAUtils.EnsureEndsWith(url, "/");
		this.context = context;
		this.transport = transport;
		// Falls back to the process main looper; either way every callback below runs on the main
		// thread.
		this.mainHandler = new Handler(context.getMainLooper() != null ? context.getMainLooper() : Looper.getMainLooper());
	}

	/**
	 * Runs on the main thread, posted after the error happened.
	 */
	public abstract void OnError(Exception ex);

	/**
	 * Runs on the main thread with each raw message, in arrival order.
	 */
	public abstract void OnMessage(String message);

	public abstract void OnStateChanged(StateBase oldState, StateBase newState);

	/** Extra HTTP headers sent with every request of this connection. */
	public Map<String, String> getHeaders() {
		// A new map on each call; subclasses override to send more headers.
		return new HashMap<String, String>();
	}

	/** The connectionData query value; hub connections name their hubs here. */
	public String getConnectionData() {
		// Null leaves connectionData out of every request.
		return null;
	}

	public void Start() {
		transport.Start(this);
	}

	public void Stop() {
		transport.Stop(this);
	}

	public void Send(String data, ITransport.SendCallback callback) {
		transport.Send(this, data, callback);
	}

	public String getUrl() {
		return url;
	}

	public Context getContext() {
		return context;
	}

	public synchronized StateBase getCurrentState() {
		return currentState;
	}

	/**
	 * The swap happens under the lock, so concurrent changes each report the state they replaced;
	 * the listener runs later on the main thread, after any newer change has already been stored.
	 */
	public void SetNewState(StateBase.ConnectionState state) {
		final StateBase oldState;
		final StateBase newState = new StateBase(state);
		synchronized (this) {
			oldState = currentState;
			currentState = newState;
		}
		mainHandler.post(() -> OnStateChanged(oldState, newState));
	}

	/** A message from the server, as JSON text. */
	public void setMessage(final String message) {
		mainHandler.post(() -> OnMessage(message));
	}

	public void setError(final Exception ex) {
		mainHandler.post(() -> OnError(ex));
	}

	/**
	 * For subclasses that must reach their own listeners on the main thread.
	 */
	protected void runOnMainThread(Runnable runnable) {
		mainHandler.post(runnable);
	}

	public String getConnectionToken() {
		return connectionToken;
	}

	public void setConnectionToken(String connectionToken) {
		this.connectionToken = connectionToken;
	}

	public String getConnectionId() {
		return connectionId;
	}

	public void setConnectionId(String connectionId) {
		this.connectionId = connectionId;
	}

	public String getMessageId() {
		return messageId;
	}

	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}
}
