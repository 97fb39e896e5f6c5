/*
 * Drives one playback engine, chosen by player type, through a state machine kept in an
 * AtomicInteger, and relays engine events to an ISCPlayerCallback. Callers store URLs with setup
 * and set decoder and audio flags. prepareAsync then builds a new engine, registers listeners and
 * starts async preparation. The listeners move the state to prepared, playing, complete or error.
 * start, pause and stop change the state by compare-and-set, so a call that does not fit the
 * current state does nothing. Getters, seekTo and setVolume go straight to the engine, so they
 * need prepare to have run and release not to have cleared it.
 */
package com.lanvitor.android.sdk.scmedia.player.player;

import android.media.AudioManager;
import android.view.Surface;

import com.lanvitor.android.sdk.scmedia.core.SCMediaType;
import com.lanvitor.android.sdk.scmedia.utils.SCMediaLog;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * State moves NORMAL→PREPAREING in prepare, then to PREPARED or PLAYING in onPrepared, between
 * PLAYING and PAUSE in play and pause, to COMPLETE or ERROR from the listeners, and back to NORMAL
 * in stop, release and reset.
 */
public class SCPlayerManager implements ISCPlayerManager {

    private static final int CURRENT_STATE_NORMAL = 0;
    private static final int CURRENT_STATE_PREPAREING = 1;
    private static final int CURRENT_STATE_PREPARED = 2;
    private static final int CURRENT_STATE_PLAYING = 3;
    private static final int CURRENT_STATE_PAUSE = 4;
    private static final int CURRENT_STATE_COMPLETE = 5;
    private static final int CURRENT_STATE_ERROR = 6;

    /**
     * Fixed for the manager's lifetime, and read again by each createPlayer call.
     */
    private final SCMediaType.PlayerType playerType;
    private ISCPlayerCallback playerCallback;
    private IPlayer mediaPlayer = null;

    /**
     * playUrl is only handed back by getPlayUrl, while proxyUrl is the address actually given to
     * the engine.
     */
    private String playUrl;
    private String proxyUrl;

    /**
     * Read only inside createPlayer, so a change takes effect at the next prepare.
     */
    private boolean usingMediaCodec = false;
    private boolean usingOpenSLES = false;

    /**
     * Kept so that an engine rebuilt by prepare gets the same output surface again.
     */
    private Surface surface;

    /**
     * 准备完成后是否直接播放
     */
    private boolean startAfterPrepared = false;

    /**
     * Player status
     */
    public volatile AtomicInteger mCurrentState = new AtomicInteger(CURRENT_STATE_NORMAL);

    /**
     * SCPlayerManager
     *
     * @param playerType PlayerType
     */
    public SCPlayerManager(SCMediaType.PlayerType playerType) {
        // No engine is built here; mediaPlayer stays null until the first prepare.
        this.playerType = playerType;
    }

    /**
     * Unconditional set, used where the previous state does not matter, such as listeners, stop,
     * release and reset.
     */
    private void changeCurrentState(int state) {
        mCurrentState.set(state);
    }

    /**
     * Returns false and changes nothing unless the state is exactly oldState, so callers act only
     * on a legal transition.
     */
    private boolean changeCurrentState(int oldState, int newState) {
        return mCurrentState.compareAndSet(oldState, newState);
    }

    /**
     * The old engine is released before the field is replaced, so two engines are never held at
     * once.
     */
    private void createPlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        switch (playerType) {
            case SYSTEM_MEDIA_PLAYER:
                mediaPlayer = new AndroidPlayer();
                break;
            case SC_MEDIA_PLAYER:
                SCFFPlayer scffPlayer = new SCFFPlayer();
                if (usingMediaCodec) {
                    // Hardware decoding is asked for on AVC and HEVC when usingMediaCodec is true;
                    // otherwise mediacodec is turned off entirely.
                    scffPlayer.setOption(4, "mediacodec-avc", 1L);
                    scffPlayer.setOption(4, "mediacodec-hevc", 1L);
                    scffPlayer.setOption(4, "mediacodec-auto-rotate", 1L);
                    scffPlayer.setOption(4, "mediacodec-handle-resolution-change", 1L);
                } else {
                    scffPlayer.setOption(4, "mediacodec", 0L);
                }
                if (usingOpenSLES) {
                    scffPlayer.setOption(4, "opensles", 1L);
                } else {
                    scffPlayer.setOption(4, "opensles", 0L);
                }
                scffPlayer.setOption(4, "overlay-format", "fcc-_es2");
                scffPlayer.setOption(4, "framedrop", 1L);
                // The engine must not start by itself, because onPrepared decides whether to start
                // based on startAfterPrepared.
                scffPlayer.setOption(4, "start-on-prepared", 0L);

                scffPlayer.setOption(1, "http-detect-range-support", 0L);

                scffPlayer.setOption(2, "skip_loop_filter", 48L);


                // SCMediaLog levels 1, 2 and 3 map to engine levels 3, 5 and 6; any other level
                // leaves the engine's default.
                if (SCMediaLog.getLevel() == 1) {
                    scffPlayer.setLogLevel(3);
                } else if (SCMediaLog.getLevel() == 2) {
                    scffPlayer.setLogLevel(5);
                } else if (SCMediaLog.getLevel() == 3) {
                    scffPlayer.setLogLevel(6);
                }

                mediaPlayer = scffPlayer;

                break;
        }
    }

    /**
     * Two separate checks: PREPARED or COMPLETE moves to PLAYING and reports onBegan and onStart,
     * while PAUSE moves to PLAYING and reports only onStart. After the first succeeds the state is
     * PLAYING, so the second fails, and at most one branch runs. From any other state nothing
     * happens.
     */
    private void play() {
        if (changeCurrentState(CURRENT_STATE_PREPARED, CURRENT_STATE_PLAYING)
                || changeCurrentState(CURRENT_STATE_COMPLETE, CURRENT_STATE_PLAYING)) {
            mediaPlayer.start();
            // 播放回调
            if (playerCallback != null) {
                playerCallback.onBegan();
                playerCallback.onStart();
            }
        }
        if (changeCurrentState(CURRENT_STATE_PAUSE, CURRENT_STATE_PLAYING)) {
            mediaPlayer.start();
            // 播放回调
            if (playerCallback != null) {
                playerCallback.onStart();
            }
        }
    }

    /**
     * Listeners are registered before prepareAsync, so the engine's prepared, error and info
     * events reach this manager. The surface is attached before preparation begins.
     */
    private void prepare() {
        if (playerCallback != null) {
            playerCallback.onPrepare();
        }
        // Used only to log the preparation time in onPrepared.
        final long start = System.currentTimeMillis();
        try {
            createPlayer();
            // 设置播放url
            mediaPlayer.setDataSource(proxyUrl);
            // 设置音频流来源
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // 播放过程中保持屏幕常亮
            mediaPlayer.setScreenOnWhilePlaying(true);
            // prepare listener
            mediaPlayer.setOnPreparedListener(new IPlayer.OnPreparedListener() {

                @Override
                public void onPrepared(IPlayer mp) {
                    // Elapsed time is now minus start; for example, start at 1000 and prepared at
                    // 1350 logs 350 ms.
                    SCMediaLog.logw("scmedia-player", "播放准备用时 " + (System.currentTimeMillis() - start) + "ms");
                    if (playerCallback != null) {
                        playerCallback.onPrepared();
                    }
                    // 是否准备完成后直接播放
                    if (startAfterPrepared) {
                        // Compare-and-set from PREPAREING means a stop or reset during
                        // preparation, which sets NORMAL, stops the auto-start.
                        if (changeCurrentState(CURRENT_STATE_PREPAREING, CURRENT_STATE_PLAYING)) {
                            mediaPlayer.start();
                            if (playerCallback != null) {
                                playerCallback.onBegan();
                            }
                        }
                    } else {
                        // Moves to PREPARED only if still preparing; any other state is left
                        // alone.
                        changeCurrentState(CURRENT_STATE_PREPAREING, CURRENT_STATE_PREPARED);
                    }
                }
            });
            // setCompletionListener
            mediaPlayer.setOnCompletionListener(new IPlayer.OnCompletionListener() {

                @Override
                public void onCompletion(IPlayer mp) {
                    // Set unconditionally; a later start goes through play's COMPLETE branch to
                    // replay.
                    changeCurrentState(CURRENT_STATE_COMPLETE);
                    if (playerCallback != null) {
                        playerCallback.onCompletion();
                    }
                }
            });
            // setOnErrorListener
            mediaPlayer.setOnErrorListener(new IPlayer.OnErrorListener() {

                @Override
                public boolean onError(IPlayer mp, int what, int extra) {
                    // In ERROR, start rebuilds the engine through prepare. The callback's return
                    // value is passed back to the engine, and false is returned when no callback
                    // is set.
                    changeCurrentState(CURRENT_STATE_ERROR);
                    if (playerCallback != null) {
                        return playerCallback.onError(what, extra);
                    }
                    return false;
                }
            });
            // OnInfoListener
            mediaPlayer.setOnInfoListener(new IPlayer.OnInfoListener() {

                @Override
                public boolean onInfo(IPlayer mp, int what, int extra) {
                    // Buffering events during preparation or after completion are dropped; only
                    // playing or paused playback reports them.
                    if (what == SCPlayerErrorCode.MEDIA_INFO_BUFFERING_START) {
                        if (mCurrentState.get() == CURRENT_STATE_PLAYING || mCurrentState.get() == CURRENT_STATE_PAUSE) {
                            if (playerCallback != null) {
                                playerCallback.onBufferStart();
                            }
                        }
                    } else if (what == SCPlayerErrorCode.MEDIA_INFO_BUFFERING_END) {
                        if (mCurrentState.get() == CURRENT_STATE_PLAYING || mCurrentState.get() == CURRENT_STATE_PAUSE) {
                            if (playerCallback != null) {
                                playerCallback.onBufferEnd();
                            }
                        }
                    } else {
                        if (playerCallback != null) {
                            playerCallback.onInfo(what, extra);
                        }
                    }
                    // Every info event is marked handled, including those with no callback.
                    return true;
                }
            });
            mediaPlayer.setOnSeekCompleteListener(new IPlayer.OnSeekCompleteListener() {
                @Override
                public void onSeekComplete(IPlayer mp) {
                    if (playerCallback != null) {
                        playerCallback.onSeekComplete();
                    }
                }
            });
            // setOnVideoSizeChangedListener
            mediaPlayer.setOnVideoSizeChangedListener(new IPlayer.OnVideoSizeChangedListener() {

                @Override
                public void onVideoSizeChanged(IPlayer mp, int width, int height,
                                               int sar_num, int sar_den) {
                    if (playerCallback != null) {
                        playerCallback.onVideoSizeChanged(width, height, sar_num, sar_den);
                    }
                }
            });
            // A surface set after prepare() is attached to the current player by setSurface.
            if (surface != null) {
                // A surface stored before this call is applied to the newly built engine.
                mediaPlayer.setSurface(surface);
            }
            // Returns at once; the result arrives later through onPrepared or onError.
            mediaPlayer.prepareAsync();
            // 更改播放器状态
            changeCurrentState(CURRENT_STATE_PREPAREING);
        } catch (IOException e) {
            // A failure opening the source is reported as MEDIA_ERROR_UNKNOWN with extra 0, and
            // the state is left as it was.
            e.printStackTrace();
            if (playerCallback != null) {
                playerCallback.onError(SCPlayerErrorCode.MEDIA_ERROR_UNKNOWN, 0);
            }
        }
    }

    @Override
    public long getCurrentPosition() {
        // Needs a live engine; every call is also logged at debug level.
        long currentPosition = mediaPlayer.getCurrentPosition();
        SCMediaLog.logd("scmedia-player", "currentPosition = " + currentPosition);
        return currentPosition;
    }

    @Override
    public long getDuration() {
        return mediaPlayer.getDuration();
    }

    @Override
    public String getPlayUrl() {
        return playUrl;
    }

    @Override
    public int getVideoHeight() {
        return mediaPlayer.getVideoHeight();
    }

    @Override
    public int getVideoSarDen() {
        return mediaPlayer.getVideoSarDen();
    }

    @Override
    public int getVideoSarNum() {
        return mediaPlayer.getVideoSarNum();
    }

    @Override
    public int getVideoWidth() {
        return mediaPlayer.getVideoWidth();
    }

    @Override
    public boolean isInPlaybackState() {
        // PREPARED, PLAYING, PAUSE and COMPLETE count as playback states.
        return mCurrentState.get() != CURRENT_STATE_NORMAL
                && mCurrentState.get() != CURRENT_STATE_PREPAREING
                && mCurrentState.get() != CURRENT_STATE_ERROR;
    }

    @Override
    public boolean isPlaying() {
        // Asks the engine, not mCurrentState, so the two can differ.
        return mediaPlayer.isPlaying();
    }

    @Override
    public void pause() {
        // Only PLAYING becomes PAUSE and pauses the engine.
        if (changeCurrentState(CURRENT_STATE_PLAYING, CURRENT_STATE_PAUSE)) {
            mediaPlayer.pause();
            if (playerCallback != null) {
                playerCallback.onPause();
            }
        }
        // 取消 play after prepared
        if (mCurrentState.get() == CURRENT_STATE_PREPAREING
                || (mCurrentState.get() == CURRENT_STATE_NORMAL)) {
            // Clears a start that was asked for before or during preparation, so onPrepared will
            // not auto-play; onPause is still reported.
            startAfterPrepared = false;
            if (playerCallback != null) {
                playerCallback.onPause();
            }
        }
    }

    @Override
    public void prepareAsync() {
        // Ignored outside NORMAL, so repeated calls during or after preparation do nothing.
        if (mCurrentState.get() == CURRENT_STATE_NORMAL) {
            prepare();
        }
    }

    @Override
    public void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            // Getters need a fresh prepare after this.
            mediaPlayer = null;
        }
        // Dropped so the next prepare attaches nothing until setSurface is called again.
        surface = null;
        changeCurrentState(CURRENT_STATE_NORMAL);
    }

    @Override
    public void reset() {
        if (mediaPlayer != null) {
            // The engine object is kept, but the next createPlayer releases it before building a
            // new one.
            mediaPlayer.reset();
        }
        surface = null;
        changeCurrentState(CURRENT_STATE_NORMAL);
    }

    @Override
    public void seekTo(long msec) throws IllegalStateException {

        // 播放回调
        if (playerCallback != null) {
            // Reported before the seek, with no state check; completion arrives through
            // onSeekComplete.
            playerCallback.onSeek();
        }

        mediaPlayer.seekTo(msec);
    }

    @Override
    public void setPlayerCallback(ISCPlayerCallback playerCallback) {
        this.playerCallback = playerCallback;
    }

    @Override
    public void setStartAfterPrepared(boolean startAfterPrepared) {
        this.startAfterPrepared = startAfterPrepared;
    }

    @Override
    public void setSurface(Surface surface) {
        // Stored for engines built later and applied at once to the current engine.
        this.surface = surface;
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(surface);
        }
    }

    @Override
    public void setUsingMediaCodec(boolean usingMediaCodec) {
        this.usingMediaCodec = usingMediaCodec;
    }

    @Override
    public void setUsingOpenSLES(boolean usingOpenSLES) {
        this.usingOpenSLES = usingOpenSLES;
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        // Needs a live engine.
        mediaPlayer.setVolume(leftVolume, rightVolume);
    }

    @Override
    public void setup(String playUrl, String proxyUrl) {
        // Only stores the addresses; nothing is loaded until prepare.
        this.playUrl = playUrl;
        this.proxyUrl = proxyUrl;
    }

    @Override
    public void start() {
        // Returning early while PLAYING avoids a duplicate onStart.
        if (mCurrentState.get() == CURRENT_STATE_PLAYING) {
            return;
        }

        if (playerCallback != null) {
            playerCallback.onStart();
        }

        if (mCurrentState.get() == CURRENT_STATE_NORMAL) {
            // In NORMAL only the flag is set; a later prepareAsync is needed. For example, start
            // then prepareAsync leads onPrepared to move PREPAREING to PLAYING and report onBegan.
            startAfterPrepared = true;
        } else if (mCurrentState.get() == CURRENT_STATE_PREPAREING) {
            // auto play after prepared
            startAfterPrepared = true;
        } else if (mCurrentState.get() == CURRENT_STATE_PREPARED) {
            play();
        } else if (mCurrentState.get() == CURRENT_STATE_PAUSE) {
            play();
        } else if (mCurrentState.get() == CURRENT_STATE_ERROR) {
            // auto play after prepared
            startAfterPrepared = true;
            // From ERROR the engine is rebuilt and plays once prepared.
            prepare();
        } else if (mCurrentState.get() == CURRENT_STATE_COMPLETE) {
            play();
        }
    }

    @Override
    public void stop() {
        // The engine is stopped only while playing or paused. It is not released, and the next
        // prepare's createPlayer releases it.
        if (mediaPlayer != null
                && (mCurrentState.get() == CURRENT_STATE_PLAYING
                || mCurrentState.get() == CURRENT_STATE_PAUSE)) {
            mediaPlayer.stop();
        }

        startAfterPrepared = false;
        // With the state back at NORMAL, prepareAsync is allowed again, and a pending onPrepared
        // will not start playback.
        changeCurrentState(CURRENT_STATE_NORMAL);
    }

}
