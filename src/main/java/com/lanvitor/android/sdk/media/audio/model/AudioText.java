package com.lanvitor.android.sdk.media.audio.model;

/**
 * Gson target for the speech recognition answer: the recognised text is data.mediumtext.
 */
public class AudioText {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        /**
         * Field names must match the JSON keys, since Gson maps by name.
         */
        private String mediumtext;

        public String getMediumtext() {
            return mediumtext;
        }
    }
}
