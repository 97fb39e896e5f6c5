/*
 * Holds the playback options and listeners shared by the player helper builders. The defaults are
 * caching on, MediaCodec off and the SC_MEDIA_PLAYER player type. K is the concrete builder type:
 * each setter returns this cast to K, so a chain of calls can still reach subclass setters such as
 * setUsingOpenSLES. T is the type that build creates. The fields are public so that helpers read
 * them directly.
 */
package com.lanvitor.android.sdk.scmedia.api.player.helper;

import android.content.Context;

import com.lanvitor.android.sdk.scmedia.api.player.listener.SCMediaBufferCallback;
import com.lanvitor.android.sdk.scmedia.api.player.listener.SCMediaInfoCallback;
import com.lanvitor.android.sdk.scmedia.api.player.listener.SCMediaStatusCallback;
import com.lanvitor.android.sdk.scmedia.core.SCMediaType;

public abstract class SCMediaBaseOptionBuilder<K extends SCMediaBaseOptionBuilder, T> {
    public SCMediaBufferCallback bufferCallback;
    public SCMediaInfoCallback mediaInfoCallback;
    public SCMediaStatusCallback statusCallback;

    public boolean needCache = true;
    public boolean usingMediaCodec = false;
    public SCMediaType.PlayerType playerType = SCMediaType.PlayerType.SC_MEDIA_PLAYER;

    /**
     * Subclasses create the target from the collected options; the audio builder passes itself to
     * the helper.
     */
    public abstract T build(Context context);

    public K setBufferCallback(SCMediaBufferCallback bufferCallback) {
        this.bufferCallback = bufferCallback;
        return (K) this;
    }

    public K setMediaInfoCallback(SCMediaInfoCallback mediaInfoCallback) {
        this.mediaInfoCallback = mediaInfoCallback;
        return (K) this;
    }

    public K setNeedCache(boolean needCache) {
        this.needCache = needCache;
        return (K) this;
    }

    public K setPlayerType(SCMediaType.PlayerType playerType) {
        this.playerType = playerType;
        return (K) this;
    }

    public K setStatusCallback(SCMediaStatusCallback statusCallback) {
        this.statusCallback = statusCallback;
        return (K) this;
    }

    public K setUsingMediaCodec(boolean usingMediaCodec) {
        this.usingMediaCodec = usingMediaCodec;
        return (K) this;
    }
}
