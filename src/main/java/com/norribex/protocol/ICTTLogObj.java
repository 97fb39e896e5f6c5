package com.norribex.protocol;

import java.util.ArrayList;
import java.util.List;

/**
 * One logger record: payload byte 0 is the group number, then 3 bytes a reading (number, value in
 * tenths of µm, high byte first). A record with no readings ends the transfer.
 */
public class ICTTLogObj extends BaseIcttDataObj {
	private int groupNum;
	private int dataByteSize;
	private List<LoggerData> dataBeans = new ArrayList<>();

	public ICTTLogObj(byte[] payload) {
		setDataObjMode(DataObjMode.ICTTDataLoggerObjMode);
		// The raw payload size. A value of 1 means a group number with no readings.
		dataByteSize = payload.length;
		if (payload.length > 0) {
			groupNum = payload[0] & 0xFF;
			// A trailing part shorter than 3 bytes is ignored, e.g. a 6-byte payload holds one
			// reading.
			for (int i = 1; i + 2 < payload.length; i += 3) {
				// For example, bytes 0x01 0x2C give 300, stored as "30.0".
				int value = ((payload[i + 1] & 0xFF) << 8) | (payload[i + 2] & 0xFF);
				dataBeans.add(new LoggerData(payload[i] & 0xFF, String.valueOf(value / 10f)));
			}
		}
	}

	public int getGroupNum() {
		return groupNum;
	}

	public int getDataByteSize() {
		return dataByteSize;
	}

	public List<LoggerData> getDataBeans() {
		return dataBeans;
	}
}
