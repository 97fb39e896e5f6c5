package com.lanvitor.support.marketvideo.manager;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.marketing.tangramcore.canvas.DynamicViewRoot;
import com.lanvitor.android.marketing.tangramcore.generator.TangramGenerator;
import com.lanvitor.android.marketing.tangramcore.generator.TangramResultCallback;
import com.lanvitor.android.marketing.tangramcore.model.ElementData;
import com.lanvitor.android.sdk.scmedia.api.editor.videosynthesis.SCMediaVideoSynthesis;
import com.lanvitor.android.sdk.scmedia.api.editor.videosynthesis.SCMediaVideoSynthesisTask;
import com.lanvitor.android.sdk.scmedia.core.SCMediaType;
import com.lanvitor.android.sdk.scmedia.editor.videosynthesis.SCVideoSynthesisCallback;
import com.lanvitor.support.marketvideo.bean.MarketVideoBean;
import com.lanvitor.support.marketvideo.bean.TransitionFrameListBean;
import com.lanvitor.support.marketvideo.bean.VideoConfigurationBean;
import com.lanvitor.support.marketvideo.bean.VideoTemplateInfoListBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Builds a share video for one car and one template in an asynchronous chain. compoundVideo fills
 * each template frame's element JSON with car text and chosen pictures, compoundPic renders the
 * frames one at a time into image files, downBackgroundMusic fetches the music, and
 * compoundVideoTemplate feeds cover, frames and transitions to SCMediaVideoSynthesis. The
 * singleton keeps the job's context, data, frame lists and listener in fields, so each
 * compoundVideo call replaces them and a call made while another job runs shares and clears its
 * lists. Results, progress and errors reach the caller only through VideoCompoundListener.
 */
@Instrumented
@NBSInstrumented
public class VideoCompoundManager {

    private static VideoCompoundManager instance;
    private Context mContext;
    private MarketVideoBean mVideoData; //车辆信息
    /**
     * One parsed ElementData list per transition frame, index i matching transitionFrameList entry
     * i.
     */
    private List<List<ElementData>> mFrameElementList = new ArrayList<>();
    /**
     * Rendered picture paths, filled by compoundPic callbacks and read by compoundVideoTemplate;
     * its size decides when rendering stops.
     */
    private List<String> mCarPicList = new ArrayList<>();
    private List<String> mSelectedPics; //选择的视频图片
    private VideoTemplateInfoListBean mTemplateBean; //模板信息

    private int mPosition; //模板位置
    private VideoCompoundListener<String> mListener;

    private VideoCompoundManager() {

    }

    public static VideoCompoundManager getInstance() {
        if (instance == null) {
            synchronized (VideoCompoundManager.class) {
                if (instance == null) {
                    instance = new VideoCompoundManager();
                }
            }
        }
        return instance;
    }

    /**
     * Entry point; it returns after starting the first render, and the outcome arrives later
     * through listener_. context_ must be an Activity because compoundPic casts it, and
     * selectedPics_ must hold an entry at every frame index whose frame has a carImage element.
     */
    public void compoundVideo(Context context_, MarketVideoBean videoData_, int position_, List<String> selectedPics_,
                              final VideoCompoundListener<String> listener_) {
        this.mContext = context_;
        this.mVideoData = videoData_;
        this.mPosition = position_;
        this.mListener = listener_;
        // Copies the caller's list so later changes to it do not alter the pictures used by this
        // job.
        mSelectedPics = new ArrayList<>();
        for (int i = 0; i < selectedPics_.size(); i++) {
            String string = selectedPics_.get(i);
            mSelectedPics.add(string);
        }
        // Drops the previous job's frames; otherwise rendering would start from an earlier job's
        // frame 0.
        mFrameElementList.clear();
        String carConfigInfo = mVideoData.getCarConfigInfo();
        String carName = mVideoData.getCarName();
        String contactInfoShort = mVideoData.getContactInfoShort();
        String contactInfoLong = mVideoData.getContactInfoLong();
        String carLicenseDate = mVideoData.getCarLicenseDate();
        String carEngineVolume = mVideoData.getCarEngineVolume();
        String salePhone = mVideoData.getSalePhone();
        String carPrice;
        if (mVideoData.isBlur()) {
            carPrice = mVideoData.getBlurryPrice();
        } else {
            carPrice = mVideoData.getPrice();
        }
        String shopName = mVideoData.getShopName();
        // get throws IndexOutOfBoundsException when position_ is outside the template list.
        mTemplateBean = mVideoData.getVideoTemplateInfoList().get(position_);
        List<TransitionFrameListBean> transitionFrameList = mTemplateBean.getVideoConfiguration().getTransitionFrameList();
        for (int i = 0; i < transitionFrameList.size(); i++) {
            String frameConfig = transitionFrameList.get(i).getFrameConfig();
            String carMileage = mVideoData.getCarMileage();
            // Each frame's JSON is parsed into new ElementData objects, so the text put below
            // changes only these objects and not the frameConfig string in the bean.
            List<ElementData> elementDataList = (List<ElementData>) NBSGsonInstrumentation.fromJson(new Gson(), frameConfig, new TypeToken<List<ElementData>>() {
            }.getType());
            // Each element gets at most one substitution: the first matching key in this chain
            // wins, so an element with both carName and carPrice keys shows the car name.
            for (ElementData elementData : elementDataList) {
                Map<String, Object> privateProps = elementData.getPrivateProps();
                if (privateProps.containsKey("carName")) {
                    privateProps.put("textContent", carName == null ? "" : carName);
                } else if (privateProps.containsKey("carPrice")) {
                    // A price of "12.5" becomes "￥12.5万"; a missing price shows "暂无报价".
                    privateProps.put("textContent", carPrice == null ? "暂无报价" : "￥" + carPrice + "万");
                } else if (privateProps.containsKey("carInfo")) {
                    privateProps.put("textContent", carConfigInfo == null ? "" : carConfigInfo);
                } else if (privateProps.containsKey("sellerInfo")) {
                    privateProps.put("textContent", contactInfoShort == null ? "" : contactInfoShort);
                } else if (privateProps.containsKey("carImage")) {
                    // The picture index is the frame index i, so a carImage element in frame 2
                    // takes selectedPics_.get(2).
                    String imageUrl = mSelectedPics.get(i);
                    // Resize parameters are added only when absent; for a 750x500 element the
                    // suffix ends with h_500,w_750.
                    if (!imageUrl.contains("?x-oss-process=image")) {
                        imageUrl += "?x-oss-process=image/resize,m_lfit,m_fill,limit_0,h_" + elementData.getHeight() + ",w_" + elementData.getWidth();
                    }
                    privateProps.put("imageUrl", imageUrl);
                } else if (privateProps.containsKey("carMileage")) {
                    privateProps.put("textContent", carMileage == null ? "" : carMileage);
                } else if (privateProps.containsKey("carLicenseDate")) {
                    privateProps.put("textContent", carLicenseDate == null ? "" : carLicenseDate);
                } else if (privateProps.containsKey("carEngineVolume")) {
                    privateProps.put("textContent", carEngineVolume == null ? "" : carEngineVolume);
                } else if (privateProps.containsValue("排量")) {
                    privateProps.put("textContent", carEngineVolume == null ? "" : "排量");
                } else if (privateProps.containsKey("salePhone")) {
                    privateProps.put("textContent", salePhone == null ? "" : salePhone);
                } else if (privateProps.containsKey("shopName")) {
                    privateProps.put("textContent", shopName == null ? "" : shopName);
                } else if (privateProps.containsKey("sellerInfoLong")) {
                    privateProps.put("textContent", contactInfoLong == null ? "" : contactInfoLong);
                } else if (privateProps.containsKey("carInfo2")) {
                    // With license date L, mileage M and volume V the text is "L上牌 · M · V";
                    // without a volume it ends after M.
                    String carInfo2;
                    if (carEngineVolume != null) {
                        carInfo2 = carLicenseDate + "上牌" + " · " + carMileage + " · " + carEngineVolume;
                    } else {
                        carInfo2 = carLicenseDate + "上牌" + " · " + carMileage;
                    }
                    privateProps.put("textContent", carInfo2);
                }
            }
            mFrameElementList.add(elementDataList);
        }
        mCarPicList.clear();
        // Rendering starts at frame 0; each later frame is started from the previous frame's
        // success callback.
        compoundPic(0);
    }

    /**
     * Draws frame frameIndex onto a canvas sized by its first element; mContext must be an Activity.
     */
    private void compoundPic(final int frameIndex) {
        // The first element sets the canvas size, so it is expected to span the whole frame; an
        // empty list throws on get(0).
        List<ElementData> elementDataList = mFrameElementList.get(frameIndex);
        int canvasHeight = elementDataList.get(0).getHeight();
        int canvasWidth = elementDataList.get(0).getWidth();
        DynamicViewRoot dynamicViewRoot = new DynamicViewRoot(mContext);
        TangramGenerator.getFile((Activity) mContext, dynamicViewRoot, elementDataList, canvasHeight, canvasWidth,
                new TangramResultCallback<File>() {
            @Override
            public void drawSucceed(File file) {
                mCarPicList.add(String.valueOf(file));
                // Stops once one picture exists per frame, then puts the cover in front
                // so index 0 is the cover and index frameIndex+1 is frame frameIndex.
                if (mCarPicList.size() >= mFrameElementList.size()) {
                    mCarPicList.add(0, mTemplateBean.getThumbFile());
                    downBackgroundMusic(mTemplateBean.getVideoConfiguration());
                } else {
                    // Chaining from the callback keeps frames rendered one after another, so
                    // picture order matches frame order.
                    compoundPic(frameIndex + 1);
                }
            }

            @Override
            public void drawFailed(String errorMessage) {
                // A failed frame ends the chain with code -1; later frames, music and synthesis do
                // not run.
                mListener.onFailure(-1);
            }
        });
    }

    /**
     * 下载背景音乐
     */
    private void downBackgroundMusic(final VideoConfigurationBean configuration) {
        // Synthesis starts only in the success callback, with the downloaded file path as music; a
        // failed download reports -1.
        DownloadSingleFileManager.download(mContext, configuration.getBackgroundMusicUrl(), new DownloadSingleFileManager.OnDownloadListener() {
            @Override
            public void onSuccess(String filePath_) {
                compoundVideoTemplate(configuration, filePath_);
            }

            @Override
            public void onFail(String message) {
                mListener.onFailure(-1);
            }
        });
    }

    /**
     * 拼背景音乐合成视频
     *
     * @param configuration
     * @param musicPath
     */
    private void compoundVideoTemplate(VideoConfigurationBean configuration, String musicPath) {
        // Margins and resolution place each car frame: margins 20 and 60 with resolution 1040x585
        // give the area from (20,60) to (1060,645).
        int horizontalMargin = configuration.getHorizontalMargin();
        int verticalMargin = configuration.getVerticalMargin();
        int resolutionWidth = configuration.getResolutionWidth();
        int resolutionHeight = configuration.getResolutionHeight();
        String backgroundConfig = configuration.getBackgroundConfig();
        // The background JSON is used only for its first element's width and height, which become
        // the video size.
        List<ElementData> bgElementDataList = (List<ElementData>) NBSGsonInstrumentation.fromJson(new Gson(), backgroundConfig, new TypeToken<List<ElementData>>() {
        }.getType());
        List<TransitionFrameListBean> transitionFrameList = configuration.getTransitionFrameList();
        //视频宽高
        int width = bgElementDataList.get(0).getWidth();
        int height = bgElementDataList.get(0).getHeight();
        //视频中图片显示区域
        Rect rect = new Rect(horizontalMargin, verticalMargin, horizontalMargin + resolutionWidth, verticalMargin + resolutionHeight);
        SCMediaVideoSynthesis mediaVideoSynthesis = new SCMediaVideoSynthesis();
        // Output goes to a videoShare folder in the app's external cache, created on first use.
        File mediaFile = new File(mContext.getExternalCacheDir(), "videoShare");
        if (!mediaFile.exists()) {
            mediaFile.mkdirs();
        }
        // For position 2 the path ends in videoShare/Video_2.mp4, so repeating a template writes
        // to the same path.
        String videoPath = mediaFile.getAbsolutePath() + "/Video_" + mPosition + ".mp4";
        SCMediaVideoSynthesisTask videoSynthesisTask = mediaVideoSynthesis
                .newTask()
                .setSavePath(videoPath)
                .setBgMusic(musicPath)
                .setBgPicture(mCarPicList.get(0))
                .setVideoWidth(width)
                .setVideoHeight(height);
        // The cover opens the video as a 0.5-duration frame over the full width and height, before
        // the car frames.
        videoSynthesisTask
                .frame(new SCMediaVideoSynthesis.Frame()
                        .setDuration(0.5f)
                        .setPictureInVideoArea(new Rect(0, 0, width, height))
                        .setPicture(mCarPicList.get(0)));
        // Frame i reads picture i+1 because the cover sits at index 0; three transition frames use
        // pictures 1 to 3.
        for (int i = 0; i < transitionFrameList.size(); i++) {
            TransitionFrameListBean transitionBean = transitionFrameList.get(i);
            float frameDuration = transitionBean.getFrameDuration(); //持续时间
            float transitionDuration = transitionBean.getTransitionDuration(); //过渡时间
            String transitionType = transitionBean.getTransitionType();// 过渡动画
            videoSynthesisTask.frame(new SCMediaVideoSynthesis.Frame()
                    .setDuration(frameDuration)
                    .setPictureInVideoArea(rect)
                    .setPicture(mCarPicList.get(i + 1)));
            // The animation is added right after its frame and is skipped when the duration is 0,
            // the type is empty, or the type is "None".
            if (transitionDuration != 0 && !TextUtils.isEmpty(transitionType) && !transitionType.equals("None")) {
                videoSynthesisTask.animation(new SCMediaVideoSynthesis.Animation()
                        .setDuration(transitionDuration)
                        .setAnimationType(getAnimationType(transitionType)));
            }
        }
        // Forwards the synthesis result: the completion string goes to onSuccess, SDK error codes
        // to onFailure, and progress values to onProgress.
        videoSynthesisTask.setCallback(new SCVideoSynthesisCallback() {
            @Override
            public void onCompletion(String s_) {
                //合成成功
                mListener.onSuccess(s_);
            }

            @Override
            public void onError(int i_) {
                //合成失败 返回失败错误码
                mListener.onFailure(i_);
            }

            @Override
            public void onProgress(int i_) {
                //合成进度回调 返回进度值
                mListener.onProgress(i_);
            }
        }).start();
    }

    /**
     * Maps template transition names case-sensitively; "Fadein" and any unknown name both give
     * FADE. The caller's isEmpty check keeps null out of the switch.
     */
    private static SCMediaType.VideoSynthesisAnimationType getAnimationType(String transitionType) {
        switch (transitionType) {
            case "Dissolve":
                return SCMediaType.VideoSynthesisAnimationType.DISSOLVE;
            case "Fadein":
                return SCMediaType.VideoSynthesisAnimationType.FADE;
            case "Multi":
                return SCMediaType.VideoSynthesisAnimationType.MULTI;
            case "MoveIn":
                return SCMediaType.VideoSynthesisAnimationType.MOVE_IN;
            case "Pulldown":
                return SCMediaType.VideoSynthesisAnimationType.PULL_DOWN;
            default:
                return SCMediaType.VideoSynthesisAnimationType.FADE;
        }
    }

    /**
     * onFailure gets -1 for a failed frame render or music download and the SDK's own code for
     * synthesis errors; onProgress fires only during synthesis.
     */
    public interface VideoCompoundListener<T> {
        void onProgress(int progress);

        void onSuccess(T t);

        void onFailure(int errCode);
    }
}
