/*
 * Holds the file paths of a recorded video and its cover image.
 */
package com.lanvitor.android.sdk.camera.model;

public class VideoModel {
    public String videoPath;//视频地址
    public String coverPath;//封面图地址
}
