/*
 * Plays raw audio resources one at a time through one shared helper and queues requests that
 * arrive while a sound is playing. loadAndPlay either starts playback at once or appends the
 * resource id to playQueue. Each sound gets a new MediaPlayer, which is released when the sound
 * completes or fails to prepare. The next queued id is then played with the stored application
 * context. isPlaying is set when playback starts and is cleared only when a finished or failed
 * sound finds the queue empty.
 */
package com.lanvitor.sysmsglib.util;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 播放音频
 */
public class MediaPlayerHelper implements MediaPlayer.OnCompletionListener,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener {
    private static final int MAX_COUNT = 5;// 最大播放次数

    private MediaPlayer createPlayer() {
        MediaPlayer player = new MediaPlayer();
        player.setOnCompletionListener(this);
        player.setOnPreparedListener(this);
        player.setOnErrorListener(this);
        return player;
    }

    private Context context;
    /**
     * Limit on sounds held at once: one playing plus at most count - 1 waiting in playQueue.
     * Requests beyond that are dropped.
     */
    private int count = MAX_COUNT;
    private MediaPlayer player = null;
    private boolean isPlaying = false;
    private List<Integer> playQueue = new ArrayList<>();

    private MediaPlayerHelper() {

    }

    private static MediaPlayerHelper instance;

    public static MediaPlayerHelper getInstance() {
        if (instance == null) {
            synchronized (MediaPlayerHelper.class) {
                if (instance == null) {
                    instance = new MediaPlayerHelper();
                }
            }
        }

        return instance;
    }

    private void playAudio(Context from, int rawId) {
        if (player == null) {
            player = createPlayer();
        }

        // 放入 playQueue 的context 参数也能传入Application级别的context，防止内存泄露
        if (this.context == null) {
            // Only the first context passed in is kept, and every later queued sound is loaded
            // through it.
            this.context = from.getApplicationContext();
        }

        isPlaying = true;

        try {
            AssetFileDescriptor fd = from.getResources().openRawResourceFd(rawId);

            if (fd == null) {
                return;
            }

            player.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
            fd.close();
            // Synchronous prepare; playback starts from onPrepared. If an exception is thrown
            // here, the player is released and the next queued sound is tried.
            player.prepare();
        } catch (IOException | RuntimeException e) {
            playNextAfterFailure();
        }
    }

    private void playNextAfterFailure() {
        if (player != null) {
            player.release();
            player = null;
        }
        if (playQueue.size() > 0) {
            // A failed queued sound calls back into playAudio, so consecutive failures keep
            // dequeuing until one prepares or the queue is empty.
            playAudio(context, playQueue.remove(0));
        } else {
            isPlaying = false;
        }
    }

    public synchronized void loadAndPlay(Context from, int rawId) {
        if (isPlaying) {
            // With the default count of 5, the queue accepts ids while its size is 0 to 3. The
            // fifth waiting request and any after it are ignored.
            if (playQueue.size() < count - 1) {
                playQueue.add(rawId);
            }
        } else {
            playAudio(from, rawId);
        }
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // Until playAudio has stored a context, a completion neither releases the player nor
        // advances the queue.
        if (context != null) {
            player.release();
            player = null;

            if (playQueue.size() > 0) {
                Integer rawId = playQueue.remove(0);
                playAudio(context, rawId);
            } else {
                isPlaying = false;
            }
        }
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        // Runs after the synchronous prepare in playAudio succeeds, and starts the actual
        // playback.
        mediaPlayer.start();
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
        // Returning true tells MediaPlayer the error is handled, so onCompletion is not called for
        // it.
        return true;
    }

    /**
     * Values below 1 are rejected. A value of 1 leaves no queue room, so every request made during
     * playback is dropped.
     */
    public void setMaxCount(int maxCount) {
        if (maxCount < 1) {
            throw new IllegalArgumentException("count 需要 大于0");
        } else {
            this.count = maxCount;
        }
    }
}
