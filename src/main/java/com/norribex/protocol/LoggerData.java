package com.norribex.protocol;

/**
 * One stored reading of the gauge's logger: its number in the group and its value in µm.
 */
public class LoggerData {
	private int num;
	/**
	 * Text as ICTTLogObj formats it, e.g. "30.0".
	 */
	private String value;

	public LoggerData(int num, String value) {
		this.num = num;
		this.value = value;
	}

	public int getNum() {
		return num;
	}

	public String getValue() {
		return value;
	}
}
