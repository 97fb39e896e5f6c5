package com.bralabex.SignalA.Transport;

/**
 * One state of a connection, as handed to OnStateChanged.
 */
public class StateBase {

	/**
	 * Long polling goes Connecting, Connected, Disconnecting, Disconnected; a failure goes
	 * straight to Disconnected.
	 */
	public enum ConnectionState {
		Disconnected,
		Connecting,
		Connected,
		Disconnecting
	}

	private final ConnectionState state;

	public StateBase(ConnectionState state) {
		this.state = state;
	}

	public ConnectionState getState() {
		return state;
	}

	@Override
	public String toString() {
		return state.name();
	}
}
