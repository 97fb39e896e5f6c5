/*
 * Keeps one process-wide, in-memory store for the video feature: the last MarketVideoBean passed
 * to setVideoData, plus three HashMaps keyed by an int mode. The maps hold a video path, a reset
 * flag and a list of selected picture paths for each mode. Nothing is persisted or copied. Each
 * getter returns exactly the object stored, or null for a mode never set.
 */
package com.lanvitor.support.marketvideo.manager;

import com.lanvitor.support.marketvideo.bean.MarketVideoBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoDataManager {
    private static VideoDataManager instance;

    private MarketVideoBean mVideoData;
    private Map<Integer, String> mVideoMap = new HashMap<>();
    private Map<Integer, Boolean> mVideoReset = new HashMap<>();
    private Map<Integer, List<String>> mSelectedPicsMap = new HashMap<>();

    private VideoDataManager() {

    }

    /**
     * Builds the instance on the first call. The second null check inside the class lock stops two
     * racing threads from each creating one.
     */
    public static VideoDataManager getInstance() {
        if (instance == null) {
            synchronized (VideoDataManager.class) {
                if (instance == null) {
                    instance = new VideoDataManager();
                }
            }
        }
        return instance;
    }

    public MarketVideoBean getVideoData() {
        return mVideoData;
    }

    public void setVideoData(MarketVideoBean videoData) {
        this.mVideoData = videoData;
    }

    public String getVideoPath(int mode) {
        return mVideoMap.get(mode);
    }

    public void putVideoPath(int mode, String path) {
        mVideoMap.put(mode, path);
    }

    public Boolean getVideoReset(int mode) {
        return mVideoReset.get(mode);
    }

    public void putVideoReset(int mode, boolean isReset) {
        mVideoReset.put(mode, isReset);
    }

    public List<String> getSelectedPics(int mode) {
        return mSelectedPicsMap.get(mode);
    }

    public void putSelectedPics(int mode, List<String> selectedPics) {
        mSelectedPicsMap.put(mode, selectedPics);
    }
}
