/*
 * Transport contract: start and stop a connection, and send data with a callback for the server's
 * response or the failure.
 */
package com.bralabex.SignalA.Transport;

import com.bralabex.SignalA.ConnectionBase;

/**
 * How a connection reaches the server.
 */
public interface ITransport {

	interface SendCallback {
		void OnSent(String response);

		void OnError(Exception ex);
	}

	void Start(ConnectionBase connection);

	void Stop(ConnectionBase connection);

	void Send(ConnectionBase connection, String data, SendCallback callback);
}
