package com.lanvitor.android.sdk.scmedia.api.editor;

import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.lanvitor.android.sdk.scmedia.api.editor.listener.IComposeCallBack;
import com.lanvitor.android.sdk.scmedia.api.editor.listener.PlayerCallback;
import com.lanvitor.android.sdk.scmedia.api.editor.paster.PasterBase;
import com.lanvitor.android.sdk.scmedia.api.editor.struct.MediaConfig;
import com.lanvitor.android.sdk.scmedia.api.editor.struct.SCCClip;
import com.lanvitor.android.sdk.scmedia.api.effect.BaseEffect;

import java.util.List;

/**
 * 视频编辑接口
 */
public interface IVideoEditor {

    /**
     * 初始化
     *
     * @param scMediaClips
     * @param surfaceView
     * @return
     */
    int initWithMedias(List<SCCClip> scMediaClips, MediaConfig mediaConfig, SurfaceView surfaceView);


    /**
     * 添加图片，视频片段
     *
     * @param scMediaClip
     */
    void addMediaClip(SCCClip scMediaClip);

    /**
     * 设置视频片段集合
     *
     * @param scMediaClips
     */
    void setMediaClips(List<SCCClip> scMediaClips);

    /**
     * 获取指定位置的片段
     *
     * @param index
     * @return
     */
    SCCClip getMediaClipAtIndex(int index);


    /**
     * 获取所有的片段
     *
     * @return
     */
    List<SCCClip> getAllMediaClip();

    /**
     * 更新片段
     *
     * @param scMediaClip
     * @param index
     */
    void updateMediaClip(SCCClip scMediaClip, int index);


    /**
     * 删除片段
     *
     * @param index
     */
    void deleteMediaClip(int index);


    /**
     * 在指定位置添加片段
     *
     * @param scMediaClip
     * @param index
     */
    void addMediaClip(SCCClip scMediaClip, int index);


    /**
     * 应用特效
     *
     * @param effect
     * @return
     */
    int applyEffect(BaseEffect effect);

    /**
     * 添加贴纸
     *
     * @param layout
     * @param pasterBase
     */
    void applyPaster(FrameLayout layout, PasterBase pasterBase);


    /**
     * 删除特效
     *
     * @param effect
     * @return
     */
    int removeEffect(BaseEffect effect);


    /**
     * 删除所有特效
     *
     * @return
     */
    int removeAllEffect();

    /**
     * 获取所有特效
     *
     * @return
     */
    List<BaseEffect> getAllEffect();

    /**
     * seek到指定位置
     *
     * @param time 单位ms
     * @return
     */
    int seek(long time);

    /**
     * 获取所有片段的总时长
     *
     * @return
     */
    long getStreamDuration();

    /**
     * 获取当前流的位置
     *
     * @return
     */
    long getCurrentStreamDuration();

    /**
     * 获取当前播放位置
     *
     * @return
     */
    long getCurrentTime();

    /**
     * 获取总时长
     *
     * @return
     */
    long getDuration();

    /**
     * 获取指定片段的起始时间
     *
     * @param index
     */
    long getClipStartTimeAtIndex(int index);

    /**
     * 开始播放
     *
     * @return
     */
    int play();

    /**
     * 停止播放
     *
     * @return
     */
    int stop();

    /**
     * 暂停
     *
     * @return
     */
    int pause();

    /**
     * 继续播放
     *
     * @return
     */
    int resume();

    /**
     * 重新播放
     *
     * @return
     */
    int replay();

    /**
     * 是否正在播放
     *
     * @return
     */
    boolean isPlaying();

    /**
     * 视频合成
     *
     * @param mediaConfig
     * @param exportPath
     * @param callback
     * @return
     */
    int compose(MediaConfig mediaConfig, String exportPath, IComposeCallBack callback);

    /**
     * 取消当前合成
     */
    int cancelCompose();

    /**
     * 设置播放状态回调
     *
     * @param playerCallback
     */
    void setPlayCallback(PlayerCallback playerCallback);

    /**
     * 释放编辑器资源
     */
    void onDestroy();
}
