/*
 * Mutable holder for one media item's type string and file path, filled by Gson when MediaUpload
 * parses its JSON argument.
 */
package com.lanvitor.android.sdk.media.router;

public class MediaResultEntity {
    private String mediaType;
    private String path;

    public String getMediaType() {
        return mediaType;
    }

    public String getPath() {
        return path;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
