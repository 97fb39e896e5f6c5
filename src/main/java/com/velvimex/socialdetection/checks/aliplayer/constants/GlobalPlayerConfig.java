package com.velvimex.socialdetection.checks.aliplayer.constants;

import com.aliyun.player.IPlayer;

/**
 * The play settings that a caller sets before it opens AliyunPlayerSkinActivity: what to play
 * (a local file or URL, or a VOD video id with its play auth) and how.
 */
public class GlobalPlayerConfig {

    public enum PLAYTYPE {
        URL, AUTH
    }

    /**
     * Statics are shared by every screen in the process and return to these defaults when the
     * process restarts.
     */
    public static PLAYTYPE mCurrentPlayType = PLAYTYPE.URL;
    /** The file path or URL of a URL play. */
    public static String mUrlPath;
    /** The VOD video id and its play auth of an AUTH play. */
    public static String mVid;
    /**
     * Paired with mVid for an AUTH play.
     */
    public static String mPlayAuth;

    /**
     * Defaults: hardware decoding on, no rotation, no mirroring.
     */
    public static boolean mEnableHardDecodeType = true;
    public static IPlayer.RotateMode mRotateMode = IPlayer.RotateMode.ROTATE_0;
    public static IPlayer.MirrorMode mMirrorMode = IPlayer.MirrorMode.MIRROR_MODE_NONE;

    /**
     * AliyunPlayerSkinActivity reads mAutoSwitchOpen and mEnablePlayBackground from here.
     */
    public static class PlayConfig {
        /** Start playing as soon as the video is prepared. */
        public static boolean mAutoSwitchOpen = true;
        /** Keep playing while the screen is in the background. */
        public static boolean mEnablePlayBackground = false;
        /** Seek to the exact position rather than the nearest key frame. */
        public static boolean mEnableAccurateSeekModule = false;
    }
}
