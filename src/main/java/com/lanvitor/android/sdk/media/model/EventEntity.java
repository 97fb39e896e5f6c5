/*
 * Serializable carrier for an event: an integer code, a list of media entities and a position,
 * with constructors that set subsets of these.
 */
package com.lanvitor.android.sdk.media.model;

import com.lanvitor.android.sdk.media.core.model.MediaEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 事件携带参数载体
 */
public class EventEntity implements Serializable {
    public int what;
    /**
     * Starts as an empty list, but the list-taking constructors replace it with the caller's
     * reference, which may be null.
     */
    public List<MediaEntity> mediaEntities = new ArrayList<>();
    /**
     * Stays 0 unless a position-taking constructor sets it.
     */
    public int position;

    public EventEntity() {}

    public EventEntity(int what) {
        this.what = what;
    }

    public EventEntity(int what, List<MediaEntity> mediaEntities) {
        this.what = what;
        this.mediaEntities = mediaEntities;
    }

    public EventEntity(int what, int position) {
        this.what = what;
        this.position = position;
    }

    public EventEntity(int what, List<MediaEntity> mediaEntities, int position) {
        this.what = what;
        this.position = position;
        this.mediaEntities = mediaEntities;
    }
}
