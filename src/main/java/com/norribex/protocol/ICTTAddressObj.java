package com.norribex.protocol;

/**
 * Answer to the address command: the gauge's device address as hex text.
 */
public class ICTTAddressObj extends BaseIcttDataObj {
	private String addStr;

	public ICTTAddressObj(byte[] payload) {
		setDataObjMode(DataObjMode.ICTTAddressObjMode);
		// Two hex digits per byte, so six bytes give twelve characters.
		addStr = BleUtil.dec_hex(payload);
	}

	public String getAddStr() {
		return addStr;
	}
}
