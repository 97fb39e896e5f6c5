/*
 * Holds the recognize reply: a success flag and, under data, a map from recognized field names to
 * values, read only through getters.
 */
package com.lanvitor.android.sdk.yzhocr;

import java.util.Map;

/**
 * The recognize service's answer: {success, data: {ocrResult: {field: value}}}.
 */
public class OCRRequestResult {
    private boolean success;
    private Data data;

    public boolean isSuccess() {
        return success;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private Map<String, Object> ocrResult;

        public Map<String, Object> getOcrResult() {
            return ocrResult;
        }
    }
}
