/*
 * Decodes one complete frame per LoadData call and passes the result to the single registered
 * callback; frames that decode to nothing are dropped without notice.
 */
package com.norribex.protocol;

/**
 * Decodes whole ICTT frames into data objects: a measurement, the device address, a logger
 * record, or the logger's end mark. Frames whose sum does not match are dropped.
 */
public class BleMeterDataClass {

	public static final byte CMD_MEASURE = 0x01;
	public static final byte CMD_ADDRESS = 0x02;
	public static final byte CMD_LOGGER = 0x03;
	public static final byte CMD_LOGGER_END = 0x04;

	public interface BleMeterDataCallback {
		void onMeterData(BaseIcttDataObj dataObj);
	}

	private static BleMeterDataClass instance;
	private BleMeterDataCallback callback;

	public static synchronized BleMeterDataClass getInstance() {
		if (instance == null) {
			instance = new BleMeterDataClass();
		}
		return instance;
	}

	public void setOnDataCallback(BleMeterDataCallback callback) {
		this.callback = callback;
	}

	public void LoadData(byte[] frame) {
		BaseIcttDataObj obj = decode(frame);
		if (obj != null && callback != null) {
			callback.onMeterData(obj);
		}
	}

	static BaseIcttDataObj decode(byte[] frame) {
		// Five bytes is the shortest frame: head, command, length and the two sum bytes.
		if (frame == null || frame.length < 5) return null;
		if (frame[1] == CMD_MEASURE) {
			ICTTObj obj = new ICTTObj(frame);
			// Measurement frames skip the sum check below; if ICTTObj leaves the mode null, the
			// frame is dropped.
			return obj.getDataObjMode() == null ? null : obj;
		}
		// The stored sum is big-endian in the last two bytes, so 0x01, 0x2C reads as 300.
		int sum = ((frame[frame.length - 2] & 0xFF) << 8) | (frame[frame.length - 1] & 0xFF);
		if (sum != BleUtil.sum(frame, frame.length - 2)) return null;
		// The payload lies between the 3-byte header and the two sum bytes.
		byte[] payload = new byte[frame.length - 5];
		System.arraycopy(frame, 3, payload, 0, payload.length);
		// Any other command byte reaches default and is dropped.
		switch (frame[1]) {
			case CMD_ADDRESS:
				return new ICTTAddressObj(payload);
			case CMD_LOGGER:
				return new ICTTLogObj(payload);
			case CMD_LOGGER_END:
				BaseIcttDataObj end = new BaseIcttDataObj();
				end.setDataObjMode(BaseIcttDataObj.DataObjMode.ICTTDataLoggerEndObjMode);
				return end;
			default:
				return null;
		}
	}
}
