package com.lanvitor.android.sdk.photo.model;

/**
 * Gson target for the video upload answer: data holds the video's and its cover's full urls.
 */
public class SCVideo {

    /**
     * Filled by Gson through reflection, so field names must match the JSON keys. data is null
     * when the answer lacks it.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String fullFilePath;
        private String fullCoverPath;

        public String getFullFilePath() {
            return fullFilePath;
        }

        public String getFullCoverPath() {
            return fullCoverPath;
        }
    }
}
