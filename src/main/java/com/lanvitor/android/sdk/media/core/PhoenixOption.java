/*
 * Collects the settings for one picker run through chained setters, each returning this same
 * option, and hands itself to SCPicker.start when start is called. Most fields belong to the
 * instance and keep the defaults below until set. The image loader, uploader and audio transformer
 * live in static fields, so the last value set through any option is what every option returns.
 * List setters turn null into an empty list, so getMediaList never returns null.
 */
package com.lanvitor.android.sdk.media.core;

import android.content.Context;

import com.lanvitor.android.sdk.media.SCPicker;
import com.lanvitor.android.sdk.media.core.listener.AudioTransformer;
import com.lanvitor.android.sdk.media.core.listener.ImageLoader;
import com.lanvitor.android.sdk.media.core.listener.MediaUploader;
import com.lanvitor.android.sdk.media.core.listener.OnPickerListener;
import com.lanvitor.android.sdk.media.core.listener.Starter;
import com.lanvitor.android.sdk.media.core.model.CarModel;
import com.lanvitor.android.sdk.media.core.model.MediaEntity;
import com.lanvitor.android.sdk.media.core.model.MimeType;

import java.util.ArrayList;
import java.util.List;

/**
 * The settings of one pick, shot or browse, built by chained calls on SCPicker.with() and run by
 * start. The image loader, the media uploader and the audio transformer are the app's: set once,
 * they hold for every later option.
 */
public class PhoenixOption implements Starter {

    /**
     * These three are static, and so are the loader, uploader and transformer setters: a call on
     * one option replaces the value for all options, earlier and later, and passing null clears it
     * for all.
     */
    private static ImageLoader sImageLoader;
    private static MediaUploader sMediaUploader;
    private static AudioTransformer sAudioTransformer;

    private String theme;
    /**
     * Images (MimeType.ofImage(), 1) until fileType is called.
     */
    private int fileType = MimeType.ofImage();
    private int maxPictureNumber;
    private int startPictureIndex;
    private int maxVideoNumber;
    private int startVideoIndex;
    private int videoSecond;
    private boolean enableCompress;
    private boolean enableUpload;
    private boolean enablePictureBlur;
    private boolean enablePictureMark;
    private boolean enablePictureRotate;
    private boolean enableCameraReverse;
    private boolean enableCameraModel;
    /**
     * Starts empty and stays non-null, because enableCameraModel swaps a null argument for a new
     * list.
     */
    private List<CarModel> carModels = new ArrayList<>();
    /**
     * On by default, unlike the other boolean switches here, which start false.
     */
    private boolean enableSaveAlubm = true;
    private boolean enableCrop;
    private boolean openClickSound;
    private boolean enableDelete;
    private boolean enableDownload;
    private boolean enableDownloadLoading;
    private boolean enableIntroduce;
    private String introduceHint;
    private int introduceLimit;
    private int currentIndex;
    private int browseOrientation = -1;
    private String waterMarkText;
    private String waterMarkImage;
    /**
     * Starts empty, so getMediaList returns a list even when mediaList is never called.
     */
    private List<MediaEntity> mediaList = new ArrayList<>();
    /**
     * Per instance, unlike the loader fields: each option carries its own listener, which
     * BaseActivity takes from the option it runs with.
     */
    private OnPickerListener onPickerListener;

    public PhoenixOption imageLoader(ImageLoader imageLoader) {
        // Writes the static field, so the loader outlives this option and is what getImageLoader
        // returns on any other option.
        sImageLoader = imageLoader;
        return this;
    }

    public ImageLoader getImageLoader() {
        return sImageLoader;
    }

    public PhoenixOption mediaUploader(MediaUploader mediaUploader) {
        sMediaUploader = mediaUploader;
        return this;
    }

    public MediaUploader getMediaUploader() {
        return sMediaUploader;
    }

    public PhoenixOption audioTransformer(AudioTransformer audioTransformer) {
        sAudioTransformer = audioTransformer;
        return this;
    }

    public AudioTransformer getAudioTransformer() {
        return sAudioTransformer;
    }

    public PhoenixOption theme(String theme) {
        this.theme = theme;
        return this;
    }

    public String getTheme() {
        return theme;
    }

    /**
     * Compare against MimeType's values: ofAll 0, ofImage 1, ofVideo 2, ofAudio 3.
     */
    public PhoenixOption fileType(int fileType) {
        this.fileType = fileType;
        return this;
    }

    public int getFileType() {
        return fileType;
    }

    public PhoenixOption maxPictureNumber(int maxPictureNumber) {
        this.maxPictureNumber = maxPictureNumber;
        return this;
    }

    public int getMaxPictureNumber() {
        return maxPictureNumber;
    }

    /**
     * enableCameraModel writes this same field.
     */
    public PhoenixOption startPictureIndex(int startPictureIndex) {
        this.startPictureIndex = startPictureIndex;
        return this;
    }

    public int getStartPictureIndex() {
        return startPictureIndex;
    }

    public PhoenixOption maxVideoNumber(int maxVideoNumber) {
        this.maxVideoNumber = maxVideoNumber;
        return this;
    }

    public int getMaxVideoNumber() {
        return maxVideoNumber;
    }

    public PhoenixOption startVideoIndex(int startVideoIndex) {
        this.startVideoIndex = startVideoIndex;
        return this;
    }

    /** The longest video that may be picked, in seconds; 0 for no limit of the caller's. */
    public PhoenixOption videoSecond(int videoSecond) {
        this.videoSecond = videoSecond;
        return this;
    }

    public int getVideoSecond() {
        return videoSecond;
    }

    public PhoenixOption enableCompress(boolean enableCompress) {
        this.enableCompress = enableCompress;
        return this;
    }

    public PhoenixOption enableUpload(boolean enableUpload) {
        this.enableUpload = enableUpload;
        return this;
    }

    public boolean isEnableUpload() {
        return enableUpload;
    }

    public PhoenixOption enablePictureBlur(boolean enablePictureBlur) {
        this.enablePictureBlur = enablePictureBlur;
        return this;
    }

    public boolean isEnablePictureBlur() {
        return enablePictureBlur;
    }

    public PhoenixOption enablePictureMark(boolean enablePictureMark) {
        this.enablePictureMark = enablePictureMark;
        return this;
    }

    public boolean isEnablePictureMark() {
        return enablePictureMark;
    }

    public PhoenixOption enablePictureRotate(boolean enablePictureRotate) {
        this.enablePictureRotate = enablePictureRotate;
        return this;
    }

    public boolean isEnablePictureRotate() {
        return enablePictureRotate;
    }

    public PhoenixOption enableCameraReverse(boolean enableCameraReverse) {
        this.enableCameraReverse = enableCameraReverse;
        return this;
    }

    /** Shows the car-model guide pictures from startIndex on. */
    public PhoenixOption enableCameraModel(boolean enableCameraModel, List<CarModel> carModels, int startIndex) {
        this.enableCameraModel = enableCameraModel;
        // A given list is stored as that same object, so later changes the caller makes to it show
        // through here.
        this.carModels = carModels == null ? new ArrayList<CarModel>() : carModels;
        // Overwrites any earlier startPictureIndex, and a later startPictureIndex call overwrites
        // this in turn: whichever runs last wins.
        this.startPictureIndex = startIndex;
        return this;
    }

    public boolean isEnableCameraModel() {
        return enableCameraModel;
    }

    public PhoenixOption enableSaveAlubm(boolean enableSaveAlubm) {
        this.enableSaveAlubm = enableSaveAlubm;
        return this;
    }

    public PhoenixOption enableCrop(boolean enableCrop) {
        this.enableCrop = enableCrop;
        return this;
    }

    public PhoenixOption openClickSound(boolean openClickSound) {
        this.openClickSound = openClickSound;
        return this;
    }

    public PhoenixOption enableDelete(boolean enableDelete) {
        this.enableDelete = enableDelete;
        return this;
    }

    public boolean isEnableDelete() {
        return enableDelete;
    }

    public PhoenixOption enableDownload(boolean enableDownload) {
        this.enableDownload = enableDownload;
        return this;
    }

    public boolean isEnableDownload() {
        return enableDownload;
    }

    public boolean isEnableDownloadLoading() {
        return enableDownloadLoading;
    }

    public boolean isEnableIntroduce() {
        return enableIntroduce;
    }

    public String getIntroduceHint() {
        return introduceHint;
    }

    public int getIntroduceLimit() {
        return introduceLimit;
    }

    public PhoenixOption currentIndex(int currentIndex) {
        // BaseActivity.onCreate copies this value into its own currentIndex field.
        this.currentIndex = currentIndex;
        return this;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    /** -1 leaves the screen orientation to the system; else an ActivityInfo orientation. */
    public PhoenixOption browseOrientation(int browseOrientation) {
        this.browseOrientation = browseOrientation;
        return this;
    }

    public int getBrowseOrientation() {
        return browseOrientation;
    }

    public PhoenixOption waterMarkText(String waterMarkText) {
        this.waterMarkText = waterMarkText;
        return this;
    }

    public String getWaterMarkText() {
        return waterMarkText;
    }

    public PhoenixOption waterMarkImage(String waterMarkImage) {
        this.waterMarkImage = waterMarkImage;
        return this;
    }

    public PhoenixOption mediaList(List<MediaEntity> mediaList) {
        // Otherwise the caller's list itself is stored, and BaseActivity takes this same list, so
        // entries added or removed on either side are shared.
        this.mediaList = mediaList == null ? new ArrayList<MediaEntity>() : mediaList;
        return this;
    }

    public List<MediaEntity> getMediaList() {
        return mediaList;
    }

    public PhoenixOption onPickerListener(OnPickerListener onPickerListener) {
        this.onPickerListener = onPickerListener;
        return this;
    }

    public OnPickerListener getOnPickerListener() {
        return onPickerListener;
    }

    /** Opens the album (type 1), the camera (2) or the browser of mediaList (3). */
    @Override
    public void start(Context context, int type) {
        // Passes this instance along with type; opening the screen is left to SCPicker.start.
        SCPicker.start(context, this, type);
    }
}
