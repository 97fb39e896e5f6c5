/*
 * Wraps an SCMediaPlayer to play a list of audio URLs one after another, configured through the
 * nested builder. The constructor sets up the player from the builder's options. It also installs
 * wrapper callbacks that pass each event on to the listeners supplied on the builder. Callers must
 * call setup before start. start plays the first URL and keeps the rest in prefetchUrls; the begin
 * event hands that queue to SCMediaCache for prefetching, and the completion event plays its next
 * entry. The AudioManager is used only to switch the speakerphone and the audio mode.
 */
package com.lanvitor.android.sdk.scmedia.api.player.helper;

import android.content.Context;
import android.media.AudioManager;
import android.os.Build;

import com.lanvitor.android.sdk.scmedia.api.player.SCMediaPlayer;
import com.lanvitor.android.sdk.scmedia.api.player.cache.SCMediaCache;
import com.lanvitor.android.sdk.scmedia.api.player.listener.SCMediaBufferCallback;
import com.lanvitor.android.sdk.scmedia.api.player.listener.SCMediaInfoCallback;
import com.lanvitor.android.sdk.scmedia.api.player.listener.SCMediaStatusCallback;

import java.util.ArrayList;
import java.util.List;

public class SCMediaAudioHelper {
    private SCMediaBufferCallback bufferCallback;
    private SCMediaInfoCallback mediaInfoCallback;
    private SCMediaStatusCallback statusCallback;
    private SCMediaPlayer mediaPlayer;
    private AudioManager audioManager;

    /**
     * Playlist stored by setup; start works on a copy of it, so each start call replays the whole
     * list from its first URL.
     */
    private List<String> urls;
    /**
     * URLs still to play after the current one; doStart replaces it on every track and
     * onCompletion consumes it.
     */
    private List<String> prefetchUrls;

    /**
     * Adds the OpenSLES switch to the shared options; build passes the builder itself to the
     * private constructor.
     */
    public static class SCAudioOptionBuilder extends SCMediaBaseOptionBuilder<SCAudioOptionBuilder, SCMediaAudioHelper> {

        private boolean usingOpenSLES = false;

        public SCAudioOptionBuilder setUsingOpenSLES(boolean usingOpenSLES) {
            this.usingOpenSLES = usingOpenSLES;
            return this;
        }

        @Override
        public SCMediaAudioHelper build(Context context) {
            return new SCMediaAudioHelper(context, this);
        }
    }

    /**
     * Reachable only through SCAudioOptionBuilder.build, since the constructor is private; the
     * player is configured before the AudioManager is looked up.
     */
    private SCMediaAudioHelper(Context context, SCAudioOptionBuilder builder) {
        initPlayer(builder);
        initAudioManager(context);
    }

    private void initAudioManager(Context context) {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    private void initPlayer(SCAudioOptionBuilder builder) {
        mediaPlayer = new SCMediaPlayer(builder.playerType);
        mediaPlayer.setUsingOpenSLES(builder.usingOpenSLES);
        mediaPlayer.setUsingMediaCodec(builder.usingMediaCodec);
        mediaPlayer.setNeedCache(builder.needCache);

        // The user listeners are kept in fields because the player itself receives the wrappers
        // below, which check each listener for null before calling it.
        mediaInfoCallback = builder.mediaInfoCallback;
        bufferCallback = builder.bufferCallback;
        statusCallback = builder.statusCallback;

        this.mediaPlayer.setStatusCallback(new SCMediaStatusCallback() {
            @Override
            public void onBegan(SCMediaPlayer mediaPlayer) {
                if (statusCallback != null) statusCallback.onBegan(mediaPlayer);
                // Prefetching starts once playback begins and covers every URL still queued behind
                // the current one.
                doPrefetch();
            }

            @Override
            public void onCompletion(SCMediaPlayer mediaPlayer) {
                if (statusCallback != null) statusCallback.onCompletion(mediaPlayer);
                // Advances the playlist: after starting [a, b, c], finishing a calls doStart([b,
                // c]), which plays b and leaves [c]; after c the queue is empty and this returns.
                if (prefetchUrls == null || prefetchUrls.size() == 0) return;
                doStart(prefetchUrls);
            }

            @Override
            public boolean onError(SCMediaPlayer mediaPlayer, int code, int extra) {
                // With no user listener, onError returns true.
                return statusCallback != null ? statusCallback.onError(mediaPlayer, code, extra) : true;
            }
        });
        this.mediaPlayer.setBufferCallback(new SCMediaBufferCallback() {
            @Override
            public void onBufferEnd(SCMediaPlayer mediaPlayer) {
                if (bufferCallback != null) bufferCallback.onBufferEnd(mediaPlayer);
            }

            @Override
            public void onBufferStart(SCMediaPlayer mediaPlayer) {
                if (bufferCallback != null) bufferCallback.onBufferStart(mediaPlayer);
            }

            @Override
            public void onBufferingUpdate(SCMediaPlayer mediaPlayer, int bufferingProgress) {
                if (bufferCallback != null)
                    bufferCallback.onBufferingUpdate(mediaPlayer, bufferingProgress);
            }
        });
        this.mediaPlayer.setInfoCallback(new SCMediaInfoCallback() {
            @Override
            public boolean onInfo(SCMediaPlayer mediaPlayer, int tag, int extra) {
                // With no user listener, onInfo returns true.
                return mediaInfoCallback != null ? mediaInfoCallback.onInfo(mediaPlayer, tag, extra) : true;
            }
        });
    }

    /**
     * Speaker on uses MODE_NORMAL; speaker off uses MODE_IN_COMMUNICATION on Lollipop (API 21) and
     * later, and MODE_IN_CALL on earlier releases.
     */
    public void setSpeakerphoneOn(boolean isOn) {
        if (isOn) {
            audioManager.setSpeakerphoneOn(true);
            audioManager.setMode(AudioManager.MODE_NORMAL);
        } else {
            audioManager.setSpeakerphoneOn(false);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
            } else {
                audioManager.setMode(AudioManager.MODE_IN_CALL);
            }
        }
    }

    /**
     * 设置播放URLs
     */
    public void setup(List<String> pathList) {
        // Null and empty lists are both rejected, so urls is never set to an empty list.
        if (pathList == null || pathList.isEmpty()) throw new IllegalArgumentException("播放的URL不能为空");
        // Copies the caller's list so that later changes to it do not alter the playlist.
        urls = new ArrayList<>(pathList);
    }


    /**
     * Wraps a single URL in a one-element list and delegates to the list variant; only null is
     * checked here.
     */
    public void setup(String pathList) {
        if (pathList == null) throw new IllegalArgumentException("播放的URL不能为空");
        List<String> list = new ArrayList<>();
        list.add(pathList);
        setup(list);
    }


    public void start() {
        // Throws if setup has not been called yet.
        if (urls == null || urls.isEmpty()) throw new IllegalArgumentException("播放的URL不能为空");
        // Stops any current playback before restarting from the first URL.
        mediaPlayer.stop();
        // A copy is passed because doStart removes entries from its argument.
        doStart(new ArrayList<>(urls));
    }

    /**
     * 播放功能
     */
    private void doStart(List<String> pathList) {
        // Removes the head, so the list must be mutable and non-empty; the remaining tail becomes
        // the queue that completion will consume.
        String url = pathList.remove(0);
        prefetchUrls = pathList;

        // The same player instance is reset before each new data source, so one player serves
        // every track.
        mediaPlayer.reset();
        mediaPlayer.setDataSource(url);
        mediaPlayer.setStartAfterPrepared(true);
        mediaPlayer.prepareAsync();
        mediaPlayer.start();
    }

    /**
     * 预加载功能
     */
    private void doPrefetch() {
        // Nothing is prefetched when the current track is the last one.
        if (prefetchUrls == null || prefetchUrls.size() == 0) return;
        SCMediaCache.prefetchTask(prefetchUrls);
    }

    /**
     * 暂停播放
     */
    public void pause() {
        mediaPlayer.pause();
    }

    /**
     * 停止播放
     */
    public void stop() {
        mediaPlayer.stop();
    }

    /**
     * mediaPlayer is assigned only in initPlayer, so after this call the helper still holds the
     * released instance.
     */
    public void release() {
        mediaPlayer.release();
    }


}
