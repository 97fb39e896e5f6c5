/*
 * Pairs a progress state (in progress, success or failure) with a string payload.
 */
package com.lanvitor.android.mista.bundle.model;

public class H5Response {
    public enum Code {
        DOING, SUCCESS, FAILED
    }

    public H5Response(Code code, String data) {
        this.code = code;
        this.data = data;
    }

    public String data;
    public Code code;
}
