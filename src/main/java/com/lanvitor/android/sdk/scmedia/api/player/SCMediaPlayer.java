/*
 * Wraps a player implementation that is created at runtime from a class name and exposes it
 * through one playback API. Calls such as start, seekTo or setSurface are forwarded unchanged to
 * the ISCPlayerManager. Events coming back from that manager through one ISCPlayerCallback are
 * relayed to whichever listener fields are set when each event arrives. setDataSource can route
 * HTTP sources through SCMediaCache when caching is on, and release frees the manager and then
 * drops every listener.
 */
package com.lanvitor.android.sdk.scmedia.api.player;

import android.view.Surface;

import com.lanvitor.android.sdk.scmedia.api.player.cache.SCMediaCache;
import com.lanvitor.android.sdk.scmedia.api.player.listener.SCMediaBufferCallback;
import com.lanvitor.android.sdk.scmedia.api.player.listener.SCMediaExtendStatusCallback;
import com.lanvitor.android.sdk.scmedia.api.player.listener.SCMediaInfoCallback;
import com.lanvitor.android.sdk.scmedia.api.player.listener.SCMediaStatusCallback;
import com.lanvitor.android.sdk.scmedia.api.player.listener.SCMediaVideoSizeChangedCallback;
import com.lanvitor.android.sdk.scmedia.core.SCMediaType;
import com.lanvitor.android.sdk.scmedia.core.util.SCClassCreator;
import com.lanvitor.android.sdk.scmedia.player.player.ISCPlayerCallback;
import com.lanvitor.android.sdk.scmedia.player.player.ISCPlayerManager;
import com.lanvitor.android.sdk.scmedia.utils.SCMediaLog;

import java.util.Map;

public class SCMediaPlayer {

    /**
     * Fully qualified name passed to SCClassCreator; the concrete manager is found from this
     * string each time a player is constructed.
     */
    private static final String playManagerClassName = "com.lanvitor.android.sdk.scmedia.player.player.SCPlayerManager";

    /**
     * Read only inside setDataSource, so it must be set before the source is given; it starts as
     * false.
     */
    private boolean needCache;

    private ISCPlayerManager playerManager;

    /**
     * Listener fields are read at event time, so they can be set or replaced at any point after
     * construction; a null field means that event is ignored.
     */
    private SCMediaBufferCallback bufferCallback;
    private SCMediaInfoCallback infoCallback;
    private SCMediaStatusCallback statusCallback;
    private SCMediaVideoSizeChangedCallback sizeChangedCallback;

    public SCMediaPlayer() {
        // Without an explicit type the system media player is used.
        this(SCMediaType.PlayerType.SYSTEM_MEDIA_PLAYER);
    }

    public SCMediaPlayer(SCMediaType.PlayerType playerType) {
        // The manager must exist before initPlayerCallback registers on it; swapping these two
        // calls would dereference a null playerManager.
        initPlayerManager(playerType);
        initPlayerCallback();
    }

    private void initPlayerCallback() {
        // One anonymous callback is registered for the object's life, and it passes
        // SCMediaPlayer.this so listeners receive the wrapper, not the manager.
        playerManager.setPlayerCallback(new ISCPlayerCallback() {
            @Override
            public void onBegan() {
                if (statusCallback != null) {
                    statusCallback.onBegan(SCMediaPlayer.this);
                }
            }

            @Override
            public void onPrepare() {
                // Prepare, pause, seek, start, prepared and seek-complete events reach only
                // listeners implementing the extended interface; a plain SCMediaStatusCallback
                // gets just began, completion and error.
                if (statusCallback instanceof SCMediaExtendStatusCallback) {
                    ((SCMediaExtendStatusCallback)statusCallback).onPrepare(SCMediaPlayer.this);
                }
            }

            @Override
            public void onPause() {
                if (statusCallback instanceof SCMediaExtendStatusCallback) {
                    ((SCMediaExtendStatusCallback)statusCallback).onPause(SCMediaPlayer.this);
                }
            }

            @Override
            public void onSeek() {
                if (statusCallback instanceof SCMediaExtendStatusCallback) {
                    ((SCMediaExtendStatusCallback)statusCallback).onSeek(SCMediaPlayer.this);
                }
            }

            @Override
            public void onStart() {
                if (statusCallback instanceof SCMediaExtendStatusCallback) {
                    ((SCMediaExtendStatusCallback)statusCallback).onStart(SCMediaPlayer.this);
                }
            }

            @Override
            public void onPrepared() {
                if (statusCallback instanceof SCMediaExtendStatusCallback) {
                    ((SCMediaExtendStatusCallback)statusCallback).onPrepared(SCMediaPlayer.this);
                }
            }

            @Override
            public void onSeekComplete() {
                if (statusCallback instanceof SCMediaExtendStatusCallback) {
                    ((SCMediaExtendStatusCallback)statusCallback).onSeekComplete(SCMediaPlayer.this);
                }
            }

            @Override
            public void onCompletion() {
                if (statusCallback != null) {
                    statusCallback.onCompletion(SCMediaPlayer.this);
                }
            }

            @Override
            public boolean onError(int what, int extra) {
                // Returns the listener's own answer to the manager, or false when no status
                // listener is set.
                return statusCallback != null && statusCallback.onError(SCMediaPlayer.this, what, extra);
            }

            @Override
            public boolean onInfo(int what, int extra) {
                if (infoCallback != null) {
                    infoCallback.onInfo(SCMediaPlayer.this, what, extra);
                }
                // Returns true whether or not an info listener is set, unlike onError.
                return true;
            }

            @Override
            public void onBufferStart() {
                if (bufferCallback != null) {
                    bufferCallback.onBufferStart(SCMediaPlayer.this);
                }
            }

            @Override
            public void onBufferEnd() {
                if (bufferCallback != null) {
                    bufferCallback.onBufferEnd(SCMediaPlayer.this);
                }
            }

            @Override
            public void onVideoSizeChanged(int width, int height, int sarNum, int sarDen) {
                if (sizeChangedCallback != null) {
                    sizeChangedCallback.onVideoSizeChanged(SCMediaPlayer.this, width, height, sarNum, sarDen);
                }
            }
        });
    }

    private void initPlayerManager(SCMediaType.PlayerType playerType) {
        // The argument map is keyed by parameter type, so the player type goes under
        // SCMediaType.PlayerType.class for the created manager.
        Map<Class, Object> args = SCClassCreator.createArgs();
        args.put(SCMediaType.PlayerType.class, playerType);

        Object playerManager = SCClassCreator.createInstance(playManagerClassName, args);
        // A null result aborts construction with a RuntimeException, so every public method can
        // rely on playerManager being non-null.
        if (playerManager == null) {
            throw new RuntimeException("SCMediaPlayer初始化失败");
        }
        this.playerManager = (ISCPlayerManager) playerManager;
    }

    private void resetCallback() {
        bufferCallback = null;
        statusCallback = null;
        infoCallback = null;
        sizeChangedCallback = null;
    }

    public long getCurrentPosition() {
        return playerManager.getCurrentPosition();
    }

    public long getDuration() {
        return playerManager.getDuration();
    }

    public String getPlayUrl() {
        return playerManager.getPlayUrl();
    }

    public int getVideoHeight() {
        return playerManager.getVideoHeight();
    }

    public int getVideoSarDen() {
        return playerManager.getVideoSarDen();
    }

    public int getVideoSarNum() {
        return playerManager.getVideoSarNum();
    }

    public int getVideoWidth() {
        return playerManager.getVideoWidth();
    }

    public boolean isInPlaybackState() {
        return playerManager.isInPlaybackState();
    }

    public boolean isPlaying() {
        return playerManager.isPlaying();
    }

    public void pause() {
        playerManager.pause();
    }

    public void prepareAsync() {
        playerManager.prepareAsync();
    }

    /**
     * The manager is released before listeners are cleared, so events it raises while releasing
     * can still be delivered; later ones are dropped.
     */
    public void release() {
        playerManager.release();
        resetCallback();
    }

    /**
     * Unlike release, reset keeps the registered listeners.
     */
    public void reset() {
        playerManager.reset();
    }

    public void seekTo(int msec) {
        playerManager.seekTo(msec);
    }

    public void setBufferCallback(SCMediaBufferCallback bufferCallback) {
        this.bufferCallback = bufferCallback;
    }

    public void setDataSource(String url) {
        // setup receives both the original URL and the one to play; they are the same unless
        // caching applies.
        String cacheUrl = url;

        // The url is dereferenced only when needCache is true, so a null url throws only then.
        // Example: with caching on, a URL beginning with https matches the http prefix and is
        // replaced by getProxyUrl, which hands back the same URL if the cache SDK was never
        // installed.
        if (needCache && (url.startsWith("http") || url.startsWith("https"))) {
            cacheUrl = SCMediaCache.getProxyUrl(url);
            SCMediaLog.logw("scmedia-api", "真实URL = " + url + " 代理URL = " + cacheUrl);
        }

        playerManager.setup(url, cacheUrl);
    }

    public void setInfoCallback(SCMediaInfoCallback infoCallback) {
        this.infoCallback = infoCallback;
    }

    public void setNeedCache(boolean needCache) {
        this.needCache = needCache;
    }

    public void setStartAfterPrepared(boolean startAfterPrepared) {
        this.playerManager.setStartAfterPrepared(startAfterPrepared);
    }

    public void setStatusCallback(SCMediaStatusCallback statusCallback) {
        this.statusCallback = statusCallback;
    }

    public void setSurface(Surface surface) {
        playerManager.setSurface(surface);
    }

    public void setUsingMediaCodec(boolean usingMediaCodec) {
        playerManager.setUsingMediaCodec(usingMediaCodec);
    }

    public void setUsingOpenSLES(boolean usingOpenSLES) {
        playerManager.setUsingOpenSLES(usingOpenSLES);
    }

    public void setVideoSizeChangedCallback(SCMediaVideoSizeChangedCallback sizeChangedCallback) {
        this.sizeChangedCallback = sizeChangedCallback;
    }

    public void setVolume(float leftVolume, float rightVolume) {
        playerManager.setVolume(leftVolume, rightVolume);
    }

    public void start() {
        playerManager.start();
    }

    public void stop() {
        playerManager.stop();
    }
}
