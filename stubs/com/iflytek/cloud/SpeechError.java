package com.iflytek.cloud;

/** Stand-in for the iFlytek speech SDK (stubs/com/iflytek): an error code with its description. */
public class SpeechError extends Exception {

    /** The only error this stand-in reports: there is no speech engine on this machine. */
    public static final int ENGINE_NOT_AVAILABLE = 21001;

    private final int errorCode;

    public SpeechError(int errorCode, String description) {
        super(description);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getPlainDescription(boolean withCode) {
        return withCode ? getMessage() + ".(错误码:" + errorCode + ")" : getMessage();
    }
}
