/*
 * Runs a SignalR long-polling client. Start negotiates on a worker thread, stores the connection
 * token and id on the ConnectionBase, sends connect, then posts poll requests back to back until
 * running is cleared. Every request is built by request from the connection's URL, token, last
 * message id and connection data. Every connect or poll answer goes through handle, which records
 * the new message id and passes each message on. Stop and Send make their requests on their own
 * threads, so no call blocks its caller; running is the one flag they share.
 */
package com.bralabex.SignalA.Transport.Longpolling;

import com.bralabex.SignalA.ConnectionBase;
import com.bralabex.SignalA.Transport.ITransport;
import com.bralabex.SignalA.Transport.StateBase;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * SignalR long polling: negotiate for a connection token, connect, then keep one poll request
 * open at a time; every answer carries the next message id and the messages since the last one.
 */
public class LongPollingTransport implements ITransport {

	/**
	 * Sent as clientProtocol on every request.
	 */
	private static final String PROTOCOL_VERSION = "1.3";
	/**
	 * Read timeout for every request, in milliseconds. A poll that gets no answer within 120 s
	 * throws, which ends the connection through Start's catch.
	 */
	private static final int POLL_TIMEOUT = 120 * 1000;
	/**
	 * Set by Start and cleared by Stop or by the first failure. It is volatile because the worker
	 * thread reads it in its poll loop.
	 */
	private volatile boolean running;

	@Override
	public void Start(final ConnectionBase connection) {
		running = true;
		connection.SetNewState(StateBase.ConnectionState.Connecting);
		new Thread(() -> {
			try {
				JSONObject negotiate = new JSONObject(request(connection, "GET", "negotiate", null));
				connection.setConnectionToken(negotiate.getString("ConnectionToken"));
				connection.setConnectionId(negotiate.optString("ConnectionId"));
				handle(connection, request(connection, "GET", "connect", null));
				// Checked under the same lock Stop uses, so a Stop that lands during negotiate or
				// connect is not followed by a Connected state.
				synchronized (this) {
					if (!running) return;
					connection.SetNewState(StateBase.ConnectionState.Connected);
				}
				while (running) {
					// Each poll sends the message id that the last answer stored, so the server
					// returns only newer messages.
					handle(connection, request(connection, "POST", "poll", ""));
				}
			} catch (Exception e) {
				// When Stop has already cleared running, the failure (such as the open poll
				// ending) is dropped and Stop reports the state itself.
				if (running) {
					running = false;
					connection.setError(e);
					connection.SetNewState(StateBase.ConnectionState.Disconnected);
				}
			}
		}).start();
	}

	@Override
	public void Stop(final ConnectionBase connection) {
		synchronized (this) {
			if (!running) return;
			running = false;
			connection.SetNewState(StateBase.ConnectionState.Disconnecting);
		}
		// The abort request runs on its own thread, and Disconnected is set after it whether it
		// succeeded or not.
		new Thread(() -> {
			try {
				request(connection, "POST", "abort", "");
			} catch (IOException e) {
				connection.setError(e);
			}
			connection.SetNewState(StateBase.ConnectionState.Disconnected);
		}).start();
	}

	@Override
	public void Send(final ConnectionBase connection, final String data, final SendCallback callback) {
		new Thread(() -> {
			try {
				// The form body is data=<UTF-8 URL-encoded text>. The server's answer goes to
				// OnSent and any network or HTTP failure goes to OnError; a null callback drops
				// both.
				String response = request(connection, "POST", "send", "data=" + URLEncoder.encode(data, "UTF-8"));
				if (callback != null) callback.OnSent(response);
			} catch (IOException e) {
				if (callback != null) callback.OnError(e);
			}
		}).start();
	}

	/** Takes the message id and hands on each message of a connect or poll answer. */
	private void handle(ConnectionBase connection, String response) throws JSONException {
		if (response == null || response.length() == 0) return;
		JSONObject json = new JSONObject(response);
		if (json.has("C")) {
			connection.setMessageId(json.getString("C"));
		}
		JSONArray messages = json.optJSONArray("M");
		if (messages != null) {
			for (int i = 0; i < messages.length(); i++) {
				connection.setMessage(messages.get(i).toString());
			}
		}
	}

	private String request(ConnectionBase connection, String method, String action, String body) throws IOException {
		// The action is appended directly after the connection URL, so that URL must end with its
		// separator. For example, a base ending in /signalr/ with action poll gives
		// .../signalr/poll?clientProtocol=1.3&transport=longPolling&connectionToken=...
		StringBuilder url = new StringBuilder(connection.getUrl()).append(action)
				.append("?clientProtocol=").append(PROTOCOL_VERSION);
		// Negotiate is the call that yields the token, so it is the only request sent without one.
		if (!"negotiate".equals(action)) {
			url.append("&transport=longPolling&connectionToken=").append(URLEncoder.encode(connection.getConnectionToken(), "UTF-8"));
		}
		// No message id is sent until the first answer carrying C has set one.
		if (connection.getMessageId() != null) {
			url.append("&messageId=").append(URLEncoder.encode(connection.getMessageId(), "UTF-8"));
		}
		if (connection.getConnectionData() != null) {
			url.append("&connectionData=").append(URLEncoder.encode(connection.getConnectionData(), "UTF-8"));
		}
		HttpURLConnection http = (HttpURLConnection) new URL(url.toString()).openConnection();
		http.setRequestMethod(method);
		http.setConnectTimeout(30 * 1000);
		http.setReadTimeout(POLL_TIMEOUT);
		for (Map.Entry<String, String> header : connection.getHeaders().entrySet()) {
			http.setRequestProperty(header.getKey(), header.getValue());
		}
		// A null body means no request body. Polls, abort and send pass a string, so they write a
		// form-encoded body even when it is empty.
		if (body != null) {
			http.setDoOutput(true);
			http.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = http.getOutputStream();
			out.write(body.getBytes("UTF-8"));
			out.close();
		}
		int code = http.getResponseCode();
		// Any status other than 200 becomes an IOException. In Start this ends the connection; in
		// Send it reaches OnError.
		if (code != HttpURLConnection.HTTP_OK) {
			http.disconnect();
			throw new IOException("HTTP " + code + " on " + action);
		}
		InputStream in = http.getInputStream();
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		byte[] chunk = new byte[4096];
		int read;
		while ((read = in.read(chunk)) != -1) {
			buffer.write(chunk, 0, read);
		}
		in.close();
		return buffer.toString("UTF-8");
	}
}
