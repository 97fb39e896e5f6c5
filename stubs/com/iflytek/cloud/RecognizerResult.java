package com.iflytek.cloud;

/** Stand-in for the iFlytek speech SDK (stubs/com/iflytek): one piece of a dictation's JSON result. */
public class RecognizerResult {

    private final String resultString;

    public RecognizerResult(String resultString) {
        this.resultString = resultString;
    }

    public String getResultString() {
        return resultString;
    }
}
