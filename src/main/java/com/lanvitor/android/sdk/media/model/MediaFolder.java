/*
 * Groups an album folder's name and path with its media.
 */
package com.lanvitor.android.sdk.media.model;

import com.lanvitor.android.sdk.media.core.model.MediaEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * One album folder with its media.
 */
public class MediaFolder {

    private String name;
    private String path;
    /**
     * Starts empty, and getImages returns this list itself, so callers fill it in place.
     */
    private List<MediaEntity> images = new ArrayList<>();

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public List<MediaEntity> getImages() {
        return images;
    }
}
