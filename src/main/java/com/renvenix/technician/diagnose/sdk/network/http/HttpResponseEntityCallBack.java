/*
 * Receives one request's outcome: numeric code, message text and typed result.
 */
package com.renvenix.technician.diagnose.sdk.network.http;

public interface HttpResponseEntityCallBack<Result> {
	void onResponse(int code, String msg, Result result);
}
