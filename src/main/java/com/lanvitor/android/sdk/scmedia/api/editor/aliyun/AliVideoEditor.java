/*
 * Adapts the IVideoEditor interface onto the Aliyun short-video editor. Clips, effects, pasters
 * and playback calls are converted by DataTransHelper and forwarded to one engine instance, and
 * engine events come back through the inherited EditorCallBack methods to the registered
 * PlayerCallback. initWithMedias must run first, since it writes the project file and creates the
 * engine and its paster manager, which every other method dereferences. Times are in milliseconds
 * on the public side and 1000 times finer on the engine side, so values are multiplied or divided
 * by 1000 at each crossing. Applied music, static images and text pasters are tracked locally so
 * they can be removed later.
 */
package com.lanvitor.android.sdk.scmedia.api.editor.aliyun;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.aliyun.editor.EditorCallBack;
import com.aliyun.qupai.editor.AliyunIComposeCallBack;
import com.aliyun.qupai.editor.AliyunIEditor;
import com.aliyun.qupai.editor.AliyunPasterController;
import com.aliyun.qupai.editor.AliyunPasterManager;
import com.aliyun.qupai.editor.OnPasterRestored;
import com.aliyun.qupai.editor.impl.AliyunEditorFactory;
import com.aliyun.qupai.import_core.AliyunIImport;
import com.aliyun.qupai.import_core.AliyunImportCreator;
import com.aliyun.svideo.sdk.external.struct.common.AliyunClip;
import com.aliyun.svideo.sdk.external.struct.common.AliyunVideoParam;
import com.aliyun.svideo.sdk.external.struct.effect.EffectBean;
import com.aliyun.svideo.sdk.external.struct.effect.EffectPicture;
import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.XMLParseInstrumentation;
import com.lanvitor.android.sdk.scmedia.api.R;
import com.lanvitor.android.sdk.scmedia.api.editor.IVideoEditor;
import com.lanvitor.android.sdk.scmedia.api.editor.aliyun.paster.PasterUITextImpl;
import com.lanvitor.android.sdk.scmedia.api.editor.aliyun.paster.widget.AliyunPasterWithTextView;
import com.lanvitor.android.sdk.scmedia.api.editor.listener.IComposeCallBack;
import com.lanvitor.android.sdk.scmedia.api.editor.listener.PlayerCallback;
import com.lanvitor.android.sdk.scmedia.api.editor.paster.PasterBase;
import com.lanvitor.android.sdk.scmedia.api.editor.paster.PasterText;
import com.lanvitor.android.sdk.scmedia.api.editor.struct.MediaConfig;
import com.lanvitor.android.sdk.scmedia.api.editor.struct.SCCClip;
import com.lanvitor.android.sdk.scmedia.api.editor.struct.SCCImageClip;
import com.lanvitor.android.sdk.scmedia.api.editor.struct.SCCVideoClip;
import com.lanvitor.android.sdk.scmedia.api.effect.BaseEffect;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 阿里视频编辑实现类
 */
@Instrumented
public class AliVideoEditor extends EditorCallBack implements IVideoEditor {

    /**
     * Created in initWithMedias and null before it, so no other method may run before that call.
     */
    private AliyunIEditor mAliyunIEditor;
    private AliyunPasterManager mPasterManager;
    /**
     * Controllers of every text paster added through addSubtitle, kept so removeAllEffect can take
     * them off the video.
     */
    private List<AliyunPasterController> mPasters;
    /**
     * Receives playback events; it is null until setPlayCallback is called, and each event handler
     * drops its event while it is null.
     */
    private PlayerCallback mPlayCallback;
    /**
     * Music beans keyed by effect id: applyEffect uses the key to refuse a second apply of the
     * same id, and removeEffect uses it to hand the engine the exact bean object it was given.
     */
    private Map<Integer,EffectBean> mMusicMap = new HashMap<>();
    /**
     * Same role as the music map, for static image effects.
     */
    private Map<Integer,EffectPicture>mStaticImageMap = new HashMap<>();

    public AliVideoEditor(){
        mPasters = new ArrayList<>();
    }


    /**
     * Order matters: the clips are written into a project file first, the engine is built from
     * that file with this object as its callback, and the paster manager comes from the engine. If
     * applying the surface's layout size throws, including when the layout params are null (the
     * dereference is inside the try), the surface's context is cast to an Activity, that Activity
     * is finished and -1 is returned without calling the engine's init. Otherwise the engine's
     * init result is returned.
     */
    @Override
    public int initWithMedias(List<SCCClip> scMediaClips, MediaConfig mediaConfig, SurfaceView surfaceView) {
        Context context = surfaceView.getContext();
        String projectFilePath = getProjectJsonPath(context,mediaConfig,scMediaClips);
        mAliyunIEditor = AliyunEditorFactory.creatAliyunEditor(Uri.fromFile(new File(projectFilePath)), this);
        mPasterManager = mAliyunIEditor.createPasterManager();
        ViewGroup.LayoutParams layoutParams = surfaceView.getLayoutParams();

        try {
            mPasterManager.setDisplaySize(layoutParams.width, layoutParams.height);
        } catch (Exception e) {
            Activity activity = (Activity) surfaceView.getContext();
            activity.finish();
            return -1;
        }

        // The restore listener has an empty body, so restored pasters are not added to mPasters.
        mPasterManager.setOnPasterRestoreListener(new OnPasterRestored() {
            @Override
            public void onPasterRestored(List<AliyunPasterController> list) {

            }
        });
        return mAliyunIEditor.init(surfaceView,context);
    }

    /**
     * 生成项目文件的路径
     * @param context
     * @param config
     * @param scMediaClips
     * @return
     */
    private String getProjectJsonPath(Context context, MediaConfig config, List<SCCClip> scMediaClips){
        AliyunIImport aliyunIImport = AliyunImportCreator.getImportInstance(context);
        // Only the output width and height come from the config; the other encoding settings are
        // fixed by the conversion.
        AliyunVideoParam param = DataTransHelper.parseMediaConfig(config);
        aliyunIImport.setVideoParam(param);

        int size = scMediaClips.size();
        for (int i = 0; i < size; i++) {
            SCCClip scMediaClip = scMediaClips.get(i);
            // Clips of any other type are skipped silently here, whereas the single-clip methods
            // below throw for them through parseVideoClip.
            if (scMediaClip instanceof SCCVideoClip ||
                    scMediaClip instanceof SCCImageClip){
                AliyunClip aliyunClip = DataTransHelper.parseVideoClip(scMediaClip);
                aliyunIImport.addMediaClip(aliyunClip);
            }
        }
        // The project file is generated before the importer is released; the returned path is what
        // initWithMedias opens as a file Uri.
        String projectFilePath = aliyunIImport.generateProjectConfigure();
        aliyunIImport.release();
        return projectFilePath;
    }

    /**
     * An unsupported clip type makes parseVideoClip throw IllegalArgumentException before the
     * engine is touched.
     */
    @Override
    public void addMediaClip(SCCClip scMediaClip) {
        AliyunClip aliyunClip = DataTransHelper.parseVideoClip(scMediaClip);
        mAliyunIEditor.getSourcePartManager().addMediaClip(aliyunClip);
    }

    /**
     * The whole list is converted before the engine call, so one unsupported clip throws and
     * leaves the engine's clips as they were.
     */
    @Override
    public void setMediaClips(List<SCCClip> scMediaClips) {
        List<AliyunClip> aliyunClips = new ArrayList<>();
        for (SCCClip scMediaClip : scMediaClips) {
            AliyunClip aliyunClip = DataTransHelper.parseVideoClip(scMediaClip);
            aliyunClips.add(aliyunClip);
        }

        mAliyunIEditor.getSourcePartManager().updateAllClips(aliyunClips);
    }

    /**
     * Every engine clip comes back as an SCCVideoClip; an image clip keeps only its id and source,
     * not its duration.
     */
    @Override
    public SCCClip getMediaClipAtIndex(int index) {
        AliyunClip aliyunClip = mAliyunIEditor.getSourcePartManager().getMediaPart(index);
        return DataTransHelper.parseAliVideoClip(aliyunClip);
    }

    /**
     * Builds a new list of newly built clips on each call, so changing it does not change the
     * engine's clips.
     */
    @Override
    public List<SCCClip> getAllMediaClip(){
        List<AliyunClip> aliyunClips = mAliyunIEditor.getSourcePartManager().getAllClips();
        List<SCCClip> list= new ArrayList<>();
        for (AliyunClip aliyunClip : aliyunClips) {
            list.add(DataTransHelper.parseAliVideoClip(aliyunClip));
        }
        return list;
    }

    /**
     * The clip is converted before the engine call, so an unsupported type throws without
     * replacing the clip at that index.
     */
    @Override
    public void updateMediaClip(SCCClip scMediaClip, int index) {
        AliyunClip aliyunClip = DataTransHelper.parseVideoClip(scMediaClip);
        mAliyunIEditor.getSourcePartManager().updateMediaClip(index,aliyunClip);
    }

    @Override
    public void deleteMediaClip(int index) {
        mAliyunIEditor.getSourcePartManager().deleteMediaClip(index);
    }

    /**
     * Same conversion rule as the append overload; the index is passed to the engine unchecked.
     */
    @Override
    public void addMediaClip(SCCClip scMediaClip, int atIndex) {
        AliyunClip aliyunClip = DataTransHelper.parseVideoClip(scMediaClip);
        mAliyunIEditor.getSourcePartManager().addMediaClip(atIndex,aliyunClip);
    }

    /**
     * Dispatches on the declared effect type, not the class. A music or static image effect whose
     * id is already tracked returns -1 without reaching the engine; otherwise the converted object
     * is stored before the engine call, so it stays tracked whatever the engine returns. Any other
     * type returns 0 without being applied. Example: applying music id 7 twice returns the
     * engine's result the first time and -1 the second.
     */
    @Override
    public int applyEffect(BaseEffect effect) {
        if (effect.getEffectType() == BaseEffect.EffectType.EFFECT_TYPE_MUSIC){
            if (mMusicMap.containsKey(effect.getEffectId())){
                return -1;
            }
            EffectBean effectBean = DataTransHelper.parseBaseEffect(effect);
            mMusicMap.put(effect.getEffectId(),effectBean);
            return mAliyunIEditor.applyMusic(effectBean);
        }else if (effect.getEffectType() == BaseEffect.EffectType.EFFECT_TYPE_STATIC_IMAGE){
            if (mStaticImageMap.containsKey(effect.getEffectId())){
                return -1;
            }
            EffectPicture effectPicture = DataTransHelper.parseBaseEffect2(effect);
            mStaticImageMap.put(effect.getEffectId(),effectPicture);
            return mAliyunIEditor.addImage(effectPicture);
        }
        return 0;
    }


    /**
     * 添加贴纸，目前只处理文字贴纸
     *
     * @param layout
     * @param pasterBase
     */
    @Override
    public void applyPaster(FrameLayout layout, PasterBase pasterBase) {
        // Non-text pasters are ignored, and the UI wrapper returned by addSubtitle is not kept.
        if (pasterBase instanceof PasterText){
            addSubtitle(layout, (PasterText) pasterBase,false);
        }
    }


    /**
     * 添加字幕贴纸，字体文件不存在时使用系统字体
     */
    private PasterUITextImpl addSubtitle(FrameLayout layout, PasterText pasterText, boolean fromEdit) {
        AliyunPasterController pasterController = null;
        // TextUtils.isEmpty also covers a null path, so a null, empty or missing font file all
        // fall back to the relative system font path.
        if (!TextUtils.isEmpty(pasterText.fontPath) && new File(pasterText.fontPath).exists()) {
            pasterController = mPasterManager.addSubtitle(null, pasterText.fontPath);
        } else {
            pasterController = mPasterManager.addSubtitle(null, "system_font/font.ttf");
        }
        // Start and duration are scaled by 1000 as long values, so large inputs do not overflow
        // int; startTime 3 and duration 2 become 3000 and 2000.
        pasterController.setPasterDuration(pasterText.duration * 1000L);
        pasterController.setPasterStartTime(pasterText.startTime * 1000L);
        // The paster view is inflated through the instrumentation wrapper and added at the full
        // width and height of the given layout.
        AliyunPasterWithTextView pasterWithTextView = (AliyunPasterWithTextView) XMLParseInstrumentation.inflate(layout.getContext(),R.layout.scmedia_alivc_editor_view_paster_text,null);
        layout.addView(pasterWithTextView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Tracking the controller here is what lets removeAllEffect remove it later.
        mPasters.add(pasterController);
        // fromEdit is passed to the UI wrapper unchanged; applyPaster always passes false.
        return new PasterUITextImpl(pasterWithTextView, pasterController, pasterText, mAliyunIEditor, fromEdit);
    }


    /**
     * Engine texture callbacks: onTextureRender returns 0 and onCustomRender returns the input
     * texture id unchanged, so frames get no extra drawing here.
     */
    @Override
    public int onTextureRender(int i, int i1, int i2) {
        return 0;
    }

    @Override
    public int onCustomRender(int textureId, int i1, int i2) {
        return textureId;
    }

    /**
     * Removing from the map first lets the engine receive the same object that was applied. For
     * music the engine's result is returned; for a static image the engine's result is not used
     * and 0 is returned, as for any other type.
     */
    @Override
    public int removeEffect(BaseEffect effect) {
        if (effect.getEffectType() == BaseEffect.EffectType.EFFECT_TYPE_MUSIC){
            EffectBean effectBean = mMusicMap.remove(effect.getEffectId());
            return mAliyunIEditor.removeMusic(effectBean);
        }else if (effect.getEffectType() == BaseEffect.EffectType.EFFECT_TYPE_STATIC_IMAGE){
            EffectPicture effectPicture = mStaticImageMap.remove(effect.getEffectId());
            mAliyunIEditor.removeImage(effectPicture);
        }
        return 0;
    }

    /**
     * Only the text pasters tracked in mPasters are removed; music and static images in the two
     * maps stay applied and tracked. Returns 0 whether or not anything was removed.
     */
    @Override
    public int removeAllEffect() {
        if (!mPasters.isEmpty()) {
            for (int i = 0; i < mPasters.size(); i++) {
                AliyunPasterController pasterController = mPasters.get(i);
                pasterController.removePaster();
            }
            mPasters.clear();
            return 0;
        }
        return 0;
    }

    @Override
    public List<BaseEffect> getAllEffect() {
        return null;
    }

    /**
     * Milliseconds in, engine units out: seek(2500) passes 2,500,000.
     */
    @Override
    public int seek(long time) {
        return mAliyunIEditor.seek(time * 1000);
    }

    /**
     * These time getters divide engine values by 1000 with integer division, so 1,999,999 becomes
     * 1999 and the remainder is dropped.
     */
    @Override
    public long getStreamDuration() {
        return mAliyunIEditor.getStreamDuration() / 1000;
    }

    @Override
    public long getCurrentStreamDuration() {
        return mAliyunIEditor.getCurrentStreamPosition() / 1000;
    }

    @Override
    public long getCurrentTime() {
        return mAliyunIEditor.getCurrentPlayPosition() / 1000;
    }

    @Override
    public long getDuration() {
        return mAliyunIEditor.getDuration() / 1000;
    }

    @Override
    public long getClipStartTimeAtIndex(int index) {
        return mAliyunIEditor.getClipStartTime(index) / 1000;
    }

    /**
     * Calls resume when the engine reports it is paused, so play() also serves after pause().
     */
    @Override
    public int play() {
        return mAliyunIEditor.isPaused() ? mAliyunIEditor.resume(): mAliyunIEditor.play();
    }

    @Override
    public int stop() {
        return mAliyunIEditor.stop();
    }

    @Override
    public int pause() {
        return mAliyunIEditor.pause();
    }

    @Override
    public int resume() {
        return mAliyunIEditor.resume();
    }

    @Override
    public int replay() {
        return mAliyunIEditor.replay();
    }

    @Override
    public boolean isPlaying() {
        return mAliyunIEditor.isPlaying();
    }

    /**
     * Encoding settings come from the same conversion used for the project file, so only output
     * size is taken from mediaConfig. A null callback is allowed and each compose event is then
     * dropped; the engine's return code is passed back unchanged.
     */
    @Override
    public int compose(MediaConfig mediaConfig, String exportPath, IComposeCallBack callback) {
        AliyunVideoParam param = DataTransHelper.parseMediaConfig(mediaConfig);

        return mAliyunIEditor.compose(param, exportPath, new AliyunIComposeCallBack() {
            @Override
            public void onComposeError(int errorCode) {
                if (callback != null){
                    callback.onComposeError(errorCode);
                }
            }

            @Override
            public void onComposeProgress(int progress) {
                if (callback != null){
                    callback.onComposeProgress(progress);
                }
            }

            @Override
            public void onComposeCompleted() {
                if (callback != null) {
                    callback.onComposeCompleted();
                }
            }
        });
    }

    @Override
    public int cancelCompose() {
        return mAliyunIEditor.cancelCompose();
    }

    /**
     * This and the following engine callbacks forward only when mPlayCallback is set, so events
     * arriving before setPlayCallback are lost.
     */
    @Override
    public void onError(int errorCode) {
        if (mPlayCallback != null) {
            mPlayCallback.onError(errorCode);
        }
    }

    /**
     * Only playState 0 is reported as completion; any other end state produces no callback.
     */
    @Override
    public void onEnd(int playState) {
        if(playState == 0) {
            if (mPlayCallback != null) {
                mPlayCallback.onCompleted();
            }
        }
    }

    /**
     * Both values are divided by 1000 to the public millisecond scale, e.g. 1,500,000 becomes
     * 1500.
     */
    @Override
    public void onPlayProgress(long position, long duration) {
        if (mPlayCallback != null){
            mPlayCallback.onProgress(position / 1000, duration / 1000);
        }
    }

    @Override
    public void onDataReady() {
        if (mPlayCallback != null){
            mPlayCallback.onDataReady();
        }
    }

    /**
     * Replaces any earlier callback; passing null silences all playback events.
     */
    @Override
    public void setPlayCallback(PlayerCallback playerCallback) {
        mPlayCallback = playerCallback;
    }

    /**
     * Only the engine is released; mPasters and the two effect maps keep their entries.
     */
    @Override
    public void onDestroy() {
        mAliyunIEditor.onDestroy();
    }
}
