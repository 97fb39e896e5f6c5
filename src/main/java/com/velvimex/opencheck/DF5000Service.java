/*
 * Opens an RFCOMM socket to a DF5000 gauge on a worker thread. The same thread then reads text
 * lines until the stream ends and turns each line into a handler message. Commands are written
 * from the caller's thread through the synchronized write(). The volatile state is shared between
 * both threads. stop() sets STATE_NONE, and the worker's catch block checks for it so that a link
 * closed on purpose is not reported as lost.
 */
package com.velvimex.opencheck;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.UUID;

/**
 * Serial (SPP) link to a DF5000 gauge. The gauge answers in text lines: "<point, hex>=<values>"
 * for each point and "END" after the last one. Events go to the handler under FilmDataUtil's
 * message codes.
 */
public class DF5000Service {

    /**
     * There is no value 1; the handler and callers compare against these constants.
     */
    public static final int STATE_NONE = 0;
    public static final int STATE_CONNECTING = 2;
    public static final int STATE_CONNECTED = 3;

    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    /**
     * Message codes the handler receives; they have to match the codes the handler's owner
     * switches on.
     */
    private static final int MSG_DEVICE_NAME = 1005;
    private static final int MSG_READ = 1007;
    private static final int MSG_READ_OVER = 1008;
    private static final int MSG_DEVICE_CONNECTING = 1009;
    private static final int MSG_CONNECTION_LOST = 1010;
    private static final int MSG_CONNECTION_FAIL = 1011;

    /** Set once a command has been written on this link. */
    public boolean hasRequestCmd;

    private final Handler handler;
    private volatile int state = STATE_NONE;
    private BluetoothSocket socket;
    private OutputStream out;

    public DF5000Service(Context context, Handler handler) {
        this.handler = handler;
    }

    public int getState() {
        return state;
    }

    @SuppressLint("MissingPermission")
    public synchronized void connect(final BluetoothDevice device) {
        // Closes any earlier socket first, so each call starts from STATE_NONE with no open link.
        stop();
        state = STATE_CONNECTING;
        send(MSG_DEVICE_CONNECTING, device);
        new Thread(() -> {
            try {
                BluetoothSocket s = device.createRfcommSocketToServiceRecord(SPP_UUID);
                // A blocking connect, which is why all of this runs on its own thread.
                s.connect();
                // Socket, stream and state are set together under the lock, so write() and stop()
                // never see a connected state without its stream.
                synchronized (DF5000Service.this) {
                    socket = s;
                    out = s.getOutputStream();
                    state = STATE_CONNECTED;
                }
                send(MSG_DEVICE_NAME, device);
                // read() only returns by throwing, so this thread always ends in the catch block.
                read(s);
            } catch (IOException e) {
                // a link closed by stop() is not reported
                if (state == STATE_NONE) return;
                // If the link was up, the failure is reported as lost; if it was still connecting,
                // it is reported as a failed connection.
                boolean wasConnected = state == STATE_CONNECTED;
                state = STATE_NONE;
                handler.sendEmptyMessage(wasConnected ? MSG_CONNECTION_LOST : MSG_CONNECTION_FAIL);
            }
        }).start();
    }

    private void read(BluetoothSocket s) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(s.getInputStream()));
        String line;
        while ((line = reader.readLine()) != null) {
            line = line.trim();
            // Trimming drops surrounding spaces, so " END " still ends the read.
            if ("END".equals(line)) {
                handler.sendEmptyMessage(MSG_READ_OVER);
            } else if (line.contains("=")) {
                // Splits at the first '=', so "0A=12,13" becomes {"0A", "12,13"}, and later '='
                // signs stay in the value. Lines that are neither END nor contain '=' are dropped.
                int index = line.indexOf('=');
                handler.obtainMessage(MSG_READ, new String[]{line.substring(0, index), line.substring(index + 1)}).sendToTarget();
            }
        }
        // The end of the stream is treated like a read error, so the catch block reports a lost
        // link.
        throw new IOException("stream closed");
    }

    @SuppressLint("MissingPermission")
    private void send(int what, BluetoothDevice device) {
        Message message = handler.obtainMessage(what);
        Bundle data = new Bundle();
        data.putString("device_name", device.getName());
        data.putString("mac", device.getAddress());
        message.setData(data);
        handler.sendMessage(message);
    }

    public synchronized void write(byte[] bytes) {
        // Writes made before the link is up or after stop() are dropped without notice.
        if (state != STATE_CONNECTED) return;
        try {
            out.write(bytes);
            out.flush();
            // Set only after a successful flush and never cleared in this class.
            hasRequestCmd = true;
        } catch (IOException e) {
            // A failed write marks the link down and reports it as lost.
            state = STATE_NONE;
            handler.sendEmptyMessage(MSG_CONNECTION_LOST);
        }
    }

    public synchronized void stop() {
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
            socket = null;
        }
        state = STATE_NONE;
    }
}
