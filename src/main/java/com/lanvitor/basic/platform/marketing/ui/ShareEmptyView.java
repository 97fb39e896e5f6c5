/*
 * Non-drawing view that carries share data: a plain share URL, a blurred share URL and a video
 * path. getShareUrl returns the blurred URL while the blur flag is set.
 */
package com.lanvitor.basic.platform.marketing.ui;

import android.content.Context;
import android.view.View;

public class ShareEmptyView extends View {
    private String shareUrl;
    private String blurShareUrl;
    private String videoPath;
    /**
     * Starts true, so the blurred URL is returned until updateBlur(false) is called.
     */
    private boolean isBlur = true;

    public ShareEmptyView(Context context) {
        super(context);
    }

    public String getShareUrl() {
        return isBlur ? blurShareUrl : shareUrl;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setShareUrl(String shareUrl, String blurShareUrl) {
        this.shareUrl = shareUrl;
        this.blurShareUrl = blurShareUrl;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public void updateBlur(boolean isBlur) {
        this.isBlur = isBlur;
    }

}
