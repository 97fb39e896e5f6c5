package com.norribex.protocol;

/**
 * Byte helpers for the ICTT frames.
 */
public class BleUtil {

	/** Two lowercase hex digits per byte. */
	public static String dec_hex(byte[] bytes) {
		StringBuilder sb = new StringBuilder(bytes.length * 2);
		for (byte b : bytes) {
			// & 0xFF makes negative bytes print as two digits, e.g. -1 gives "ff".
			sb.append(String.format("%02x", b & 0xFF));
		}
		return sb.toString();
	}

	/** 16-bit sum of bytes [0, end). */
	public static int sum(byte[] bytes, int end) {
		int sum = 0;
		for (int i = 0; i < end; i++) {
			sum += bytes[i] & 0xFF;
		}
		// Keeps the low 16 bits, e.g. a total of 0x10005 gives 0x0005.
		return sum & 0xFFFF;
	}
}
