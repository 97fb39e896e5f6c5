package com.aliyun.qupai.editor.impl;

import android.content.Context;
import android.view.SurfaceView;

import com.aliyun.editor.EditorCallBack;
import com.aliyun.qupai.editor.AliyunIClipConstructor;
import com.aliyun.qupai.editor.AliyunIComposeCallBack;
import com.aliyun.qupai.editor.AliyunIEditor;
import com.aliyun.qupai.editor.AliyunPasterManager;
import com.aliyun.qupai.import_core.AliyunImportCreator;
import com.aliyun.svideo.sdk.external.struct.common.AliyunClip;
import com.aliyun.svideo.sdk.external.struct.common.AliyunVideoParam;
import com.aliyun.svideo.sdk.external.struct.effect.EffectBean;
import com.aliyun.svideo.sdk.external.struct.effect.EffectPicture;

import java.util.ArrayList;
import java.util.List;

/* Stand-in for the Aliyun short-video SDK (a native renderer and device engine, not served by a registry): only the members this app calls. */
/**
 * Keeps the clip list, effects and play state; it renders and encodes nothing, so compose fails
 * with an error.
 */
class StandInEditor implements AliyunIEditor, AliyunIClipConstructor {
    static final int ERROR_NO_ENGINE = -1;

    private final EditorCallBack callBack;
    private final List<AliyunClip> clips = new ArrayList<>();
    private final List<EffectBean> musics = new ArrayList<>();
    private final List<EffectPicture> pictures = new ArrayList<>();
    private boolean playing;
    private boolean paused;
    private long position;

    StandInEditor(String projectPath, EditorCallBack callBack) {
        this.callBack = callBack;
        clips.addAll(AliyunImportCreator.clipsOf(projectPath));
    }

    @Override
    public int init(SurfaceView surfaceView, Context context) {
        // The surface and context are ignored and nothing is ever drawn; onDataReady is called
        // before init returns.
        callBack.onDataReady();
        return 0;
    }

    @Override
    public AliyunPasterManager createPasterManager() {
        return new AliyunPasterManager();
    }

    @Override
    public AliyunIClipConstructor getSourcePartManager() {
        return this;
    }

    @Override
    public int applyMusic(EffectBean music) {
        musics.add(music);
        return 0;
    }

    @Override
    public int removeMusic(EffectBean music) {
        return musics.remove(music) ? 0 : -1;
    }

    @Override
    public int addImage(EffectPicture picture) {
        pictures.add(picture);
        return 0;
    }

    @Override
    public int removeImage(EffectPicture picture) {
        return pictures.remove(picture) ? 0 : -1;
    }

    @Override
    public int seek(long time) {
        position = Math.max(0, Math.min(time, getDuration()));
        return 0;
    }

    @Override
    public long getStreamDuration() {
        return getDuration();
    }

    @Override
    public long getCurrentStreamPosition() {
        return position;
    }

    @Override
    public long getCurrentPlayPosition() {
        return position;
    }

    /** Sum of the clips' lengths in microseconds (clip times are in milliseconds). */
    @Override
    public long getDuration() {
        long total = 0;
        for (AliyunClip clip : clips) {
            total += clip.getDurationMillis() * 1000;
        }
        return total;
    }

    @Override
    public long getClipStartTime(int index) {
        long start = 0;
        for (int i = 0; i < index && i < clips.size(); i++) {
            start += clips.get(i).getDurationMillis() * 1000;
        }
        return start;
    }

    @Override
    public boolean isPaused() {
        return paused;
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    @Override
    public int play() {
        // Only the flags change: the position never advances and onPlayProgress, onEnd and the
        // render callbacks are never called, whereas the Aliyun editor plays the clips and reports
        // progress through its callback.
        playing = true;
        paused = false;
        return 0;
    }

    @Override
    public int pause() {
        if (playing) {
            playing = false;
            paused = true;
        }
        return 0;
    }

    @Override
    public int resume() {
        return play();
    }

    @Override
    public int stop() {
        playing = false;
        paused = false;
        position = 0;
        return 0;
    }

    @Override
    public int replay() {
        position = 0;
        return play();
    }

    @Override
    public int compose(AliyunVideoParam param, String outputPath, AliyunIComposeCallBack callback) {
        callback.onComposeError(ERROR_NO_ENGINE);
        return ERROR_NO_ENGINE;
    }

    @Override
    public int cancelCompose() {
        return 0;
    }

    @Override
    public void onDestroy() {
        stop();
        clips.clear();
    }

    @Override
    public void addMediaClip(AliyunClip clip) {
        clips.add(clip);
    }

    @Override
    public void addMediaClip(int index, AliyunClip clip) {
        clips.add(index, clip);
    }

    @Override
    public void updateAllClips(List<AliyunClip> newClips) {
        clips.clear();
        clips.addAll(newClips);
    }

    @Override
    public AliyunClip getMediaPart(int index) {
        return clips.get(index);
    }

    @Override
    public List<AliyunClip> getAllClips() {
        return new ArrayList<>(clips);
    }

    @Override
    public void updateMediaClip(int index, AliyunClip clip) {
        clips.set(index, clip);
    }

    @Override
    public void deleteMediaClip(int index) {
        clips.remove(index);
    }
}
