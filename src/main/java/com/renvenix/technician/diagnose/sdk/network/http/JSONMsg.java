/*
 * Parses a server reply object into fields: the integer code, optional msg and debug_msg, and a
 * data payload. decode keeps the payload as a JSONObject, JSONArray or string depending on its
 * JSON type. decodeString fills only code, msg and data, keeping data as text. Results are read
 * back through the getters after a decode call. Fields absent from a new reply keep the values an
 * earlier decode left on the same instance.
 */
package com.renvenix.technician.diagnose.sdk.network.http;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.renvenix.technician.diagnose.sdk.network.tools.L;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务器返回数据的解析类：code 为状态码，0 表示正常；
 * msg、debug_msg、data 字段视情况存在
 */
@Instrumented
@NBSInstrumented
public class JSONMsg {

	public static final String RESPONSE_CODE = "code";
	public static final String RESPONSE_MSG = "msg";
	public static final String RESPONSE_DEBUGMSG = "debug_msg";
	public static final String RESPONSE_DATA = "data";

	/**
	 * Separate from code: neither decode method touches it, so it changes only through
	 * setStateCode.
	 */
	private int stateCode;
	/**
	 * Starts at -1 so that a reply never decoded, or decodeString given null, reads as a non-zero
	 * code, since success is ERROR_CODE_SUCC, 0.
	 */
	private int code = -1;
	private String msg;
	private String debug_msg;
	public static final int ERROR_CODE_SUCC = 0;
	private JSONObject jsonObject;
	private JSONArray jsonArray;
	private String data;

	/**
	 * Returns 0 whenever parsing finishes, whatever the server's code was, and -1 for a null
	 * object without changing code. A missing or non-numeric code field throws JSONException.
	 */
	public int decode(JSONObject json) throws JSONException {
		if (json == null) {
			return -1;
		}

		L.d(JSONMsg.class.getSimpleName(),
                "response data:" + ((json instanceof JSONObject)?NBSJSONObjectInstrumentation.toString(json):json.toString()));
		code = json.getInt(RESPONSE_CODE);
		if (json.has(RESPONSE_MSG)) {
			msg = json.getString(RESPONSE_MSG);
		}

		if (json.has(RESPONSE_DEBUGMSG)) {
			debug_msg = json.getString(RESPONSE_DEBUGMSG);
		}
		// The string values "", "[]" and "null" are skipped. Integers and booleans are stored as
		// their text, so true becomes "true". A Long or Double matches no branch and leaves data
		// unset.
		if (json.has(RESPONSE_DATA) && !json.get(RESPONSE_DATA).equals("null") && !json.get(RESPONSE_DATA).equals("")
				&& !json.get(RESPONSE_DATA).equals("[]")) {
			if (json.get(RESPONSE_DATA) instanceof JSONObject) {
				jsonObject = json.getJSONObject(RESPONSE_DATA);
			} else if (json.get(RESPONSE_DATA) instanceof JSONArray) {
				jsonArray = json.getJSONArray(RESPONSE_DATA);
			} else if (json.get(RESPONSE_DATA) instanceof String) {
				data = json.getString(RESPONSE_DATA);
			} else if (json.get(RESPONSE_DATA) instanceof Integer) {
				data = json.getString(RESPONSE_DATA);
			} else if (json.get(RESPONSE_DATA) instanceof Boolean) {
				data = json.getString(RESPONSE_DATA);
			}
		}
		return ERROR_CODE_SUCC;
	}


	/**
	 * Works like decode but stores data as text whatever its JSON type and ignores debug_msg; a
	 * null object sets code to -1 instead of returning it.
	 */
	public void decodeString(JSONObject json) throws JSONException {
		if (json == null) {
			code = -1;
			return;
		}

		L.d(JSONMsg.class.getSimpleName(),
				"response data:" + ((json instanceof JSONObject)?NBSJSONObjectInstrumentation.toString(json):json.toString()));
		code = json.getInt(RESPONSE_CODE);

		if (json.has(RESPONSE_MSG)) {
			msg = json.getString(RESPONSE_MSG);
		}
		if (json.has(RESPONSE_DATA)) {
			data = json.getString(RESPONSE_DATA);
		}
	}


	/**
	 * Returns null in three cases: no object, no such key, or a JSON null value. Otherwise it
	 * returns the raw parsed value, of whatever type it has.
	 */
	public static Object getMappedValue(JSONObject object, String key)
			throws JSONException {
		if (object == null || !object.has(key) || object.isNull(key)) {
			return null;
		}
		return object.get(key);
	}

	public int getCode() {
		return code;
	}

	public String getData() {
		return data;
	}

	public String getDebug_msg() {
		return debug_msg;
	}

	public JSONArray getJsonArray() {
		return jsonArray;
	}

	public JSONObject getJsonObject() {
		return jsonObject;
	}

	public String getMsg() {
		return msg;
	}


	public int getStateCode() {
		return stateCode;
	}


	public void setCode(int code) {
		this.code = code;
	}


	public void setData(String data) {
		this.data = data;
	}


	public void setDebug_msg(String debug_msg) {
		this.debug_msg = debug_msg;
	}


	public void setJsonArray(JSONArray jsonArray) {
		this.jsonArray = jsonArray;
	}


	public void setJsonObject(JSONObject jsonObject) {
		this.jsonObject = jsonObject;
	}


	public void setMsg(String msg) {
		this.msg = msg;
	}


	public void setStateCode(int stateCode) {
		this.stateCode = stateCode;
	}


}
