package com.lanvitor.android.sdk.scmedia.core.jni;

/**
 * Properties of a media file. Fields that the native result does not report keep Java defaults: 0
 * or null.
 */
public class SCVideoInfo {

    /**
     * video's width (if not has video value is 0)
     */
    public int width;

    /**
     * video's height (if not has video value is 0)
     */
    public int height;

    /**
     * video's duration
     */
    public double duration;

    /**
     * video's size
     */
    public long size;

    /**
     * video's video codec
     */
    public String vcodec;

    /**
     * video's audio codec
     */
    public String acodec;

    /**
     * video's create time
     */
    public String createTime;

    /**
     * video's frames number
     */
    public int framesNumber;

    /**
     * audio bit rate
     */
    public double abitRate;

    /**
     * video bit rate
     */
    public double vbitRate;

    /**
     * audio bits
     */
    public int abits;

    /**
     * video fps
     */
    public double fps;

    /**
     * Base name of the file without its extension.
     */
    public String fileName;
    /**
     * Rotation as the native text, e.g. "90" or "-90". It stays null if it is not reported.
     */
    public String rotate;
    @Override
    public String toString() {
        return "SCVideoInfo{" +
                "width=" + width +
                ", height=" + height +
                ", duration=" + duration +
                ", size=" + size +
                ", vcodec='" + vcodec + '\'' +
                ", acodec='" + acodec + '\'' +
                ", createTime='" + createTime + '\'' +
                ", framesNumber=" + framesNumber +
                ", abitRate=" + abitRate +
                ", vbitRate=" + vbitRate +
                ", abits=" + abits +
                ", fps=" + fps +
                ", fileName='" + fileName + '\'' +
                ", rotate='" + rotate + '\'' +
                '}';
    }
}
