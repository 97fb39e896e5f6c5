/*
 * Collects byte chunks into one fixed 2048-byte store: append copies each chunk after the bytes
 * already held, getBytes returns a new array of only the filled part, and reset starts again with
 * an empty store.
 */
package com.velvimex.opencheck;

public class ByteBuffer {

	private static final int MAX_DATABUF_LEN = 2048;
	private byte buffer[];
	/**
	 * Count of filled bytes; append keeps it between 0 and buffer.length.
	 */
	private int currentIndex;

	public ByteBuffer() {
		buffer = new byte[MAX_DATABUF_LEN];
	}

	public void append(byte data[]) {
		if (data == null || data.length == 0)
			return;
		// copies only what still fits; the rest of data is dropped
		int realLength = (buffer.length - currentIndex) > data.length ? data.length
				: (buffer.length - currentIndex);
		System.arraycopy(data, 0, buffer, currentIndex, realLength);
		currentIndex += realLength;
	}

	public byte[] getBytes() {
		byte realBuffer[] = new byte[currentIndex];
		System.arraycopy(buffer, 0, realBuffer, 0, currentIndex);
		return realBuffer;
	}

	public void reset() {
		buffer = new byte[MAX_DATABUF_LEN];
		currentIndex = 0;
	}

}
