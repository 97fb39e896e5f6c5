/*
 * Converts between the SDK's own clip, config and effect types and the Aliyun editor's types,
 * using only static methods and no state. Clip times pass through unchanged, while effect times
 * are multiplied by 1000 on the way to the engine. Unsupported input is handled per method:
 * parseVideoClip throws, the two effect converters return null.
 */
package com.lanvitor.android.sdk.scmedia.api.editor.aliyun;

import com.aliyun.svideo.sdk.external.struct.common.AliyunClip;
import com.aliyun.svideo.sdk.external.struct.common.AliyunDisplayMode;
import com.aliyun.svideo.sdk.external.struct.common.AliyunImageClip;
import com.aliyun.svideo.sdk.external.struct.common.AliyunVideoClip;
import com.aliyun.svideo.sdk.external.struct.common.AliyunVideoParam;
import com.aliyun.svideo.sdk.external.struct.common.VideoDisplayMode;
import com.aliyun.svideo.sdk.external.struct.common.VideoQuality;
import com.aliyun.svideo.sdk.external.struct.effect.EffectBean;
import com.aliyun.svideo.sdk.external.struct.effect.EffectPicture;
import com.lanvitor.android.sdk.scmedia.api.editor.struct.MediaConfig;
import com.lanvitor.android.sdk.scmedia.api.editor.struct.SCCClip;
import com.lanvitor.android.sdk.scmedia.api.editor.struct.SCCImageClip;
import com.lanvitor.android.sdk.scmedia.api.editor.struct.SCCVideoClip;
import com.lanvitor.android.sdk.scmedia.api.effect.BaseEffect;
import com.lanvitor.android.sdk.scmedia.api.effect.EffectColorFilter;
import com.lanvitor.android.sdk.scmedia.api.effect.EffectMusic;
import com.lanvitor.android.sdk.scmedia.api.effect.EffectStaticImage;
import com.lanvitor.android.sdk.scmedia.api.effect.EffectTransition;

/**
 * 数据转换助手类
 */
public class DataTransHelper {

    /**
     * Only output width and height come from the config; GOP 250, 30 fps, HD quality and fill
     * scaling are fixed, which at 30 fps allows up to 250 frames, about 8.3 seconds, between
     * keyframes.
     */
    public static AliyunVideoParam parseMediaConfig(MediaConfig mediaConfig){
        AliyunVideoParam aliyunVideoParam = new AliyunVideoParam.Builder()
                .outputHeight(mediaConfig.getOutputHeight())
                .outputWidth(mediaConfig.getOutputWidth())
                .gop(250)
                .frameRate(30)
                .videoQuality(VideoQuality.HD)
                .scaleMode(VideoDisplayMode.FILL)
                .build();
        return aliyunVideoParam;
    }

    /**
     * Video clips keep their trim range and rotation and always get the default display mode;
     * image clips carry a duration instead. Anything else, including null, fails both instanceof
     * checks and throws IllegalArgumentException.
     */
    public static AliyunClip parseVideoClip(SCCClip scMediaClip){
        if (scMediaClip instanceof SCCVideoClip) {
            AliyunClip aliyunClip = new AliyunVideoClip.Builder()
                    .displayMode(AliyunDisplayMode.DEFAULT)
                    .id(scMediaClip.getId())
                    .endTime(((SCCVideoClip)scMediaClip).getEndTime())
                    .rotation(((SCCVideoClip)scMediaClip).getRotation())
                    .source(scMediaClip.getSource())
                    .startTime(((SCCVideoClip)scMediaClip).getStartTime())
                    .build();
            return aliyunClip;

        }else if (scMediaClip instanceof SCCImageClip){
            AliyunClip aliyunClip = new AliyunImageClip.Builder()
                    .id(scMediaClip.getId())
                    .source(scMediaClip.getSource())
                    .duration(((SCCImageClip)scMediaClip).getDuration())
                    .build();
            return aliyunClip;
        }else {
            throw new IllegalArgumentException("暂不支持其他类型");
        }
    }

    /**
     * Always returns an SCCVideoClip: a video clip keeps id, trim range, rotation and source,
     * while an image or other clip keeps only id and source, so an image clip's duration is lost
     * on the way back.
     */
    public static SCCVideoClip parseAliVideoClip(AliyunClip aliyunClip){
        if (aliyunClip instanceof AliyunVideoClip) {
            AliyunVideoClip aliyunVideoClip = (AliyunVideoClip) aliyunClip;
            SCCVideoClip videoClip = new SCCVideoClip.Builder()
                    .id(aliyunVideoClip.getId())
                    .endTime(aliyunVideoClip.getEndTime())
                    .rotation(aliyunVideoClip.getRotation())
                    .source(aliyunVideoClip.getSource())
                    .startTime(aliyunVideoClip.getStartTime())
                    .build();
            return videoClip;
        }else{
            SCCVideoClip videoClip = new SCCVideoClip.Builder()
                    .id(aliyunClip.getId())
                    .source(aliyunClip.getSource())
                    .build();
            return videoClip;
        }
    }

    /**
     * The id is set before the class check, so transition and colour filter effects come back as
     * beans holding only that id, and any other class yields null. For music both start times are
     * fixed at 0 and the two durations are scaled by 1000, e.g. duration 5 and stream duration 8
     * become 5000 and 8000.
     */
    public static EffectBean parseBaseEffect(BaseEffect baseEffect){
        EffectBean bean = new EffectBean();
        bean.setId(baseEffect.getEffectId());
        if (baseEffect instanceof EffectMusic){
            EffectMusic effectMusic = (EffectMusic) baseEffect;
            bean.setId(effectMusic.getEffectId());
            bean.setPath(effectMusic.getPath());
            bean.setStartTime(0L);
            bean.setDuration(effectMusic.getDuration() * 1000L);
            bean.setStreamStartTime(0L);
            bean.setStreamDuration(effectMusic.getStreamDuration() * 1000L);
            bean.setWeight(effectMusic.getWeight());
            return bean;
        }else if (baseEffect instanceof EffectTransition){
            return bean;
        }else if (baseEffect instanceof EffectColorFilter){
            return bean;
        }

        return null;
    }

    /**
     * Only EffectStaticImage converts: position and size pass through, start and end are scaled by
     * 1000 (start 2 and end 5 become 2000 and 5000), and the last three arguments are fixed. Any
     * other class returns null.
     */
    public static EffectPicture parseBaseEffect2(BaseEffect effect){
        if (effect instanceof EffectStaticImage) {
            EffectStaticImage staticImage = (EffectStaticImage) effect;
            return new EffectPicture(staticImage.path, staticImage.x, staticImage.y, staticImage.start * 1000L, staticImage.end * 1000L,staticImage.width,staticImage.height,0.0F,false,false);
        }
        return null;
    }

}
