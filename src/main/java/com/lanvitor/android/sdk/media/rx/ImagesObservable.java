package com.lanvitor.android.sdk.media.rx;

import com.lanvitor.android.sdk.media.core.model.MediaEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the media list that a screen hands to the preview, which reads it when its intent carries
 * no list of its own.
 */
public class ImagesObservable {

    /**
     * One list for the whole process: each save replaces what an earlier screen stored.
     */
    private static final ImagesObservable INSTANCE = new ImagesObservable();

    private List<MediaEntity> localMedias = new ArrayList<>();

    public static ImagesObservable getInstance() {
        return INSTANCE;
    }

    /**
     * Stores a copy, so that later changes to the caller's list don't reach the preview.
     */
    public void saveLocalMedias(List<MediaEntity> medias) {
        localMedias = medias == null ? new ArrayList<MediaEntity>() : new ArrayList<>(medias);
    }

    /**
     * Returns an ArrayList, as the preview puts it in a bundle.
     */
    public List<MediaEntity> readLocalMedias() {
        // A fresh copy each time, so the preview's changes do not reach the stored list.
        return new ArrayList<>(localMedias);
    }
}
