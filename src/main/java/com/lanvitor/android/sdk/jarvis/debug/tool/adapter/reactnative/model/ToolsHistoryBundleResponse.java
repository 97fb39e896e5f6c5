/*
 * Carries the result of a bundle version change as one public Code value: DOWNLOAD, SUCCESS or
 * FAILED.
 */
package com.lanvitor.android.sdk.jarvis.debug.tool.adapter.reactnative.model;

public class ToolsHistoryBundleResponse{
    private ToolsHistoryBundleResponse(Code code){
        this.code = code;
    }

    public Code code;

    public enum Code{
        DOWNLOAD,SUCCESS,FAILED
    }
}
