/*
 * Shows one video full screen, driven by the static fields of GlobalPlayerConfig rather than by
 * intent extras, so a caller must set those fields before the screen starts, as
 * startAliyunPlayerSkinActivityWithLocalVideo does. onCreate builds the view tree in code: a
 * VideoView with a centred text line over it. It then picks one of three branches from the play
 * type and path. onPause and onResume keep the play position across a pause, and onDestroy stops
 * playback.
 */
package com.velvimex.socialdetection.checks.aliplayer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.velvimex.socialdetection.checks.aliplayer.constants.GlobalPlayerConfig;

/**
 * Plays the video that GlobalPlayerConfig names. A URL play (a local file or a URL) plays in a
 * VideoView with the usual controls. An AUTH play needs Aliyun's VOD service to turn the video id
 * and play auth into a stream, which this build has no client for: the screen names the video id.
 */
public class AliyunPlayerSkinActivity extends Activity {

    private VideoView videoView;
    private TextView messageView;
    /**
     * Play position in milliseconds, taken in onPause; onResume seeks back to it only when it is
     * above 0.
     */
    private int position;

    /** Plays a recorded file: sets GlobalPlayerConfig to a URL play of path and opens the screen. */
    public static void startAliyunPlayerSkinActivityWithLocalVideo(Context context, String path) {
        GlobalPlayerConfig.mCurrentPlayType = GlobalPlayerConfig.PLAYTYPE.URL;
        GlobalPlayerConfig.mUrlPath = path;
        Intent intent = new Intent(context, AliyunPlayerSkinActivity.class);
        // A context that is not an Activity, such as the application context, has no task to start
        // into, so Android needs the new-task flag or startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        // Opaque black in ARGB, so the letterbox around the video is black.
        root.setBackgroundColor(0xff000000);
        videoView = new VideoView(this);
        root.addView(videoView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        messageView = new TextView(this);
        messageView.setTextColor(0xffffffff);
        messageView.setGravity(Gravity.CENTER);
        // The message view wraps its height and is added after the VideoView, so it sits centred
        // on top of the video.
        root.addView(messageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setContentView(root);

        // A URL play with a null or empty path falls through to the last branch and shows the
        // no-video message.
        if (GlobalPlayerConfig.mCurrentPlayType == GlobalPlayerConfig.PLAYTYPE.URL
                && !TextUtils.isEmpty(GlobalPlayerConfig.mUrlPath)) {
            videoView.setMediaController(new MediaController(this));
            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // With autostart off the video is only prepared, and the MediaController's
                    // play button starts it.
                    if (GlobalPlayerConfig.PlayConfig.mAutoSwitchOpen) {
                        videoView.start();
                    }
                }
            });
            videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    messageView.setText("视频无法播放");
                    // Returning true marks the error as handled, so VideoView shows no error
                    // dialog of its own and calls no completion listener.
                    return true;
                }
            });
            // Setting the path opens the video asynchronously; onPrepared above runs once it is
            // ready.
            videoView.setVideoPath(GlobalPlayerConfig.mUrlPath);
        } else if (GlobalPlayerConfig.mCurrentPlayType == GlobalPlayerConfig.PLAYTYPE.AUTH) {
            // An AUTH play shows only the video id; mPlayAuth is not read here.
            messageView.setText("云端视频 " + GlobalPlayerConfig.mVid);
        } else {
            messageView.setText("没有可播放的视频");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // With background play on, nothing is paused and position keeps its old value.
        if (!GlobalPlayerConfig.PlayConfig.mEnablePlayBackground && videoView.isPlaying()) {
            position = videoView.getCurrentPosition();
            videoView.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (position > 0) {
            videoView.seekTo(position);
            videoView.start();
        }
    }

    @Override
    protected void onDestroy() {
        // Stops playback and frees the media player before the activity is torn down.
        videoView.stopPlayback();
        super.onDestroy();
    }
}
