package com.lanvitor.android.sdk.media.router;

/**
 * Gson target for one entry of the media list that the browserMedia route receives.
 */
public class ImageAndVideo {

    /**
     * Gson fills these fields by name, so a renamed field no longer receives its JSON key.
     */
    private String mediaType;
    private String mediaUrl;
    private String cover;
    private long duration;

    public String getMediaType() {
        return mediaType;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public String getCover() {
        return cover;
    }

    public long getDuration() {
        return duration;
    }
}
