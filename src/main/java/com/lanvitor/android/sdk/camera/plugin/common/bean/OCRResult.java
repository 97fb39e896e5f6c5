/*
 * Gson fills this class by field name, so each field must match its key in the reply JSON.
 */
package com.lanvitor.android.sdk.camera.plugin.common.bean;

import java.util.Map;

/**
 * The recognize service's answer: {success, data: {ocrResult: {field: value}}}.
 */
public class OCRResult {
    private boolean success;
    private Data data;

    public boolean isSuccess() {
        return success;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        /**
         * Null when the reply has no ocrResult. The values can be any JSON type, so callers check
         * each value's type before casting it.
         */
        private Map<String, Object> ocrResult;

        public Map<String, Object> getOcrResult() {
            return ocrResult;
        }
    }
}
