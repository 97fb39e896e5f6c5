package com.lanvitor.android.sdk.scmedia.api.editor.struct;

/**
 * One clip of an editing project: its id, its source file and its media type.
 */
public abstract class SCCClip {
    protected int mId;
    protected String mSource;
    /**
     * Subclasses can override getMediaType(), so the value set here is not always the one
     * returned.
     */
    protected MediaType mMediaType;
    /**
     * Length on the timeline, for clips that have no length of their own (images).
     */
    protected long mDuration;

    public int getId() {
        return mId;
    }

    public void setId(int id) {
        this.mId = id;
    }

    public String getSource() {
        return mSource;
    }

    public void setSource(String source) {
        this.mSource = source;
    }

    public MediaType getMediaType() {
        return mMediaType;
    }

    public void setMediaType(MediaType mediaType) {
        this.mMediaType = mediaType;
    }
}
