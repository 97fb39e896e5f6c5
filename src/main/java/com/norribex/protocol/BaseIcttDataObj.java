package com.norribex.protocol;

/**
 * Base of every object decoded from an ICTT frame; the mode tells which kind it is.
 */
public class BaseIcttDataObj {

	public enum DataObjMode {
		ICTTObjMode,
		ICTTAddressObjMode,
		ICTTDataLoggerObjMode,
		ICTTDataLoggerEndObjMode
	}

	/**
	 * Null until set. The decoder drops a measurement object whose mode stays null.
	 */
	private DataObjMode dataObjMode;

	public DataObjMode getDataObjMode() {
		return dataObjMode;
	}

	public void setDataObjMode(DataObjMode dataObjMode) {
		this.dataObjMode = dataObjMode;
	}
}
