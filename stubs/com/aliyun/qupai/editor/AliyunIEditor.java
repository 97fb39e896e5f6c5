package com.aliyun.qupai.editor;

import android.content.Context;
import android.view.SurfaceView;

import com.aliyun.svideo.sdk.external.struct.common.AliyunVideoParam;
import com.aliyun.svideo.sdk.external.struct.effect.EffectBean;
import com.aliyun.svideo.sdk.external.struct.effect.EffectPicture;

/* Stand-in for the Aliyun short-video SDK (a native renderer and device engine, not served by a registry): only the members this app calls. */
public interface AliyunIEditor {
    int init(SurfaceView surfaceView, Context context);

    AliyunPasterManager createPasterManager();

    AliyunIClipConstructor getSourcePartManager();

    int applyMusic(EffectBean music);

    int removeMusic(EffectBean music);

    int addImage(EffectPicture picture);

    int removeImage(EffectPicture picture);

    /** microseconds */
    int seek(long time);

    long getStreamDuration();

    long getCurrentStreamPosition();

    long getCurrentPlayPosition();

    long getDuration();

    long getClipStartTime(int index);

    boolean isPaused();

    boolean isPlaying();

    int play();

    int pause();

    int resume();

    int stop();

    int replay();

    int compose(AliyunVideoParam param, String outputPath, AliyunIComposeCallBack callback);

    int cancelCompose();

    void onDestroy();
}
