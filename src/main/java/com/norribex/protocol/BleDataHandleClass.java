package com.norribex.protocol;

import java.io.ByteArrayOutputStream;

/**
 * Joins the notification chunks of the gauge into whole ICTT frames. A frame starts with HEAD and
 * the command byte; a measurement frame is 11 bytes, any other carries its payload length in byte 2
 * (HEAD, command, length, payload, 16-bit sum of the bytes before it).
 */
public class BleDataHandleClass {

	public static final int HEAD = 0xAA;
	public static final int MEASURE_FRAME_LEN = 11;

	public interface BluetoothDataCallback {
		void onCompleteBytes(byte[] CompleteBytes);
	}

	/**
	 * One shared instance, so chunks of a connection all land in the same pending buffer.
	 */
	private static BleDataHandleClass instance;
	private final ByteArrayOutputStream pending = new ByteArrayOutputStream();
	private BluetoothDataCallback callback;

	public static synchronized BleDataHandleClass getInstance() {
		if (instance == null) {
			instance = new BleDataHandleClass();
		}
		return instance;
	}

	public void setOnBluetoothDataCallback(BluetoothDataCallback callback) {
		this.callback = callback;
	}

	public synchronized void AddBytes(byte[] bytes) {
		pending.write(bytes, 0, bytes.length);
		// Bytes left from the previous call come first, so a frame split across notifications is
		// joined.
		byte[] buf = pending.toByteArray();
		int start = 0;
		while (start < buf.length) {
			// bytes before a frame head are noise
			if ((buf[start] & 0xFF) != HEAD) {
				start++;
				continue;
			}
			int len = frameLength(buf, start);
			// An incomplete frame stays pending from its head on. Noise skipped before it is
			// dropped.
			if (len < 0 || start + len > buf.length) break;
			byte[] frame = new byte[len];
			System.arraycopy(buf, start, frame, 0, len);
			start += len;
			// The callback runs while this object's lock is held.
			if (callback != null) callback.onCompleteBytes(frame);
		}
		pending.reset();
		// Only the unconsumed tail is kept for the next call.
		pending.write(buf, start, buf.length - start);
	}

	/** Frame length from its head, or -1 while the length byte has not arrived. */
	static int frameLength(byte[] buf, int start) {
		if (buf.length - start < 2) return -1;
		// A measurement frame has no length byte and is always 11 bytes.
		if (buf[start + 1] == BleMeterDataClass.CMD_MEASURE) return MEASURE_FRAME_LEN;
		if (buf.length - start < 3) return -1;
		// For example, length byte 4 gives 3 + 4 + 2 = 9 bytes.
		return 3 + (buf[start + 2] & 0xFF) + 2;
	}

	/** Builds a frame with a length byte and the trailing sum, as the gauge expects its commands. */
	public static byte[] buildFrame(byte cmd, byte[] payload) {
		// The payload must be at most 255 bytes, since its length fits one byte.
		byte[] frame = new byte[3 + payload.length + 2];
		frame[0] = (byte) HEAD;
		frame[1] = cmd;
		frame[2] = (byte) payload.length;
		System.arraycopy(payload, 0, frame, 3, payload.length);
		int sum = BleUtil.sum(frame, frame.length - 2);
		// The sum is stored high byte first, e.g. 0x01F3 becomes 0x01, 0xF3.
		frame[frame.length - 2] = (byte) (sum >> 8);
		frame[frame.length - 1] = (byte) sum;
		return frame;
	}
}
