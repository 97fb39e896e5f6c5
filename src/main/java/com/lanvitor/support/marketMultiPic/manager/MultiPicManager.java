/*
 * Process-wide store for the multi-picture flow: car ids, share URLs, car info, the chosen label
 * and template, and per-car preview-picture lists keyed by int car id. Callers store lists with
 * addAllPreviewPicsMap or addAllTemplatePics, then read them back as the live list, as selected
 * entries, or as clones. The plain setters and getters pass references, not copies. All state sits
 * in one lazily created instance, so a value stays until something overwrites it.
 */
package com.lanvitor.support.marketMultiPic.manager;

import android.content.Context;

import com.lanvitor.support.marketMultiPic.bean.Label;
import com.lanvitor.support.marketMultiPic.bean.MultiCarsInfo;
import com.lanvitor.support.marketMultiPic.bean.PicTemplate;
import com.lanvitor.support.marketMultiPic.bean.PreviewPic;
import com.lanvitor.support.marketMultiPic.bean.SingleCarInfo;
import com.lanvitor.support.marketMultiPic.bean.Template;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MultiPicManager {


    /**
     * Car ids are held as strings here, while both picture maps use int keys.
     */
    private List<String> mCarIds;
    private String mShareUrl;
    private String mBlurShareUrl;
    private MultiCarsInfo mMultiCarsInfo;
    private SingleCarInfo mSingleCarInfo;
    private PicTemplate mPicTemplate;
    private Context mContext;

    private Label mSelectedLabel;
    private List<PreviewPic> mLabelSelectedPics;

    private Template mSelectedTemplate;

    private List<PreviewPic> mTemplatePics;

    /**
     * Template-mode lists, kept separate from mAllPreviewPicsMap and keyed the same way by car id.
     */
    private Map<Integer, List<PreviewPic>> mAllTemplatePreviewPics = new HashMap<>();

    private String mAppType;

    /**
     * 普通，六宫格,标签换图
     */
    private Map<Integer, List<PreviewPic>> mAllPreviewPicsMap = new HashMap<>();

    /**
     * Replaces any list already stored for that id and keeps the caller's list object itself.
     */
    public void addAllPreviewPicsMap(int carId, List<PreviewPic> previewPics) {
        mAllPreviewPicsMap.put(carId, previewPics);
    }

    public void addAllTemplatePics(int carId, List<PreviewPic> previewPics) {
        mAllTemplatePreviewPics.put(carId, previewPics);
    }

    /**
     * 据车查确定图-正常换图/再版换图
     */
    public List<PreviewPic> getAllPreviewPicsById(int carId) {
        // Returns null for an id that was never added. The methods below loop over this result, so
        // the id must be added before they are called.
        return mAllPreviewPicsMap.get(carId);
    }


    /**
     * 据车查全部图片的副本
     */
    public List<PreviewPic> getAllPreviewPicsCopy(int carId) {
        // Every element is cloned into a new list, so edits to the copy leave the stored pictures
        // unchanged.
        List<PreviewPic> previewPics = getAllPreviewPicsById(carId);
        List<PreviewPic> available = new ArrayList<>();
        for (PreviewPic previewPic : previewPics) {
            PreviewPic clone = previewPic.clone();
            available.add(clone);
        }
        return available;
    }

    /**
     * 正常换图方式/再版换图
     */
    public List<PreviewPic> getSelectedPreviewPics(int carId) {
        // Returns the stored objects themselves, so changing one changes the shared state.
        List<PreviewPic> selectedPics = new ArrayList<>();
        List<PreviewPic> previewPics = getAllPreviewPicsById(carId);
        for (PreviewPic previewPic : previewPics) {
            if (previewPic.isSelected()) {
                selectedPics.add(previewPic);
            }
        }
        return selectedPics;
    }

    /**
     * 标签换图
     */
    public List<PreviewPic> getSelectedPreviewPicsCopy(int carId) {
        // Only selected entries are cloned. Unselected ones are left out of the copy.
        List<PreviewPic> copyPics = new ArrayList<>();
        List<PreviewPic> previewPics = getAllPreviewPicsById(carId);
        for (PreviewPic previewPic : previewPics) {
            if (previewPic.isSelected()) {
                PreviewPic clone = previewPic.clone();
                copyPics.add(clone);
            }
        }
        return copyPics;
    }

    /**
     * 再版换图  包含再版二维码
     */
    public List<PreviewPic> getSelectedTemplatePics(int carId) {
        // Returns the stored list itself, or null when nothing was added for that id.
        if (null != mAllTemplatePreviewPics) {
            return mAllTemplatePreviewPics.get(carId);
        }
        return null;
    }

    /**
     * 正常换图
     */
    public List<String> getPreviewPics(int carId) {
        // Example: given [A selected, QR code selected, B unselected], the result is only A's URL.
        List<String> previewPics = new ArrayList<>();
        List<PreviewPic> picList = getAllPreviewPicsById(carId);
        for (PreviewPic previewPic : picList) {
            if (previewPic.isQrCode() || !previewPic.isSelected()) {
                continue;
            }
            previewPics.add(previewPic.getUrl());

        }
        return previewPics;
    }

    /**
     * 六宫格
     */
    private List<PreviewPic> mSixCropPreviewPics;


    public Map<Integer, List<PreviewPic>> getAllPreviewPicsMap() {
        return mAllPreviewPicsMap;
    }

    /**
     * The passed map becomes the store, so later addAllPreviewPicsMap calls write into it.
     */
    public void setAllPreviewPicsMap(Map<Integer, List<PreviewPic>> allPreviewPicsMap) {
        mAllPreviewPicsMap = allPreviewPicsMap;
    }

    private static MultiPicManager mInstance;


    public List<PreviewPic> getLabelSelectedPics() {
        return mLabelSelectedPics;
    }

    public void setLabelSelectedPics(List<PreviewPic> labelSelectedPics) {
        mLabelSelectedPics = labelSelectedPics;
    }

    private MultiPicManager() {
    }

    /**
     * Double-checked lazy creation: the lock is taken only while no instance exists yet.
     */
    public static MultiPicManager getInstance() {
        if (mInstance == null) {
            synchronized (MultiPicManager.class) {
                if (mInstance == null) {
                    mInstance = new MultiPicManager();
                }
            }
        }
        return mInstance;
    }

    public String getAppType() {
        return mAppType;
    }

    public void setAppType(String appType) {
        mAppType = appType;
    }

    public String getBlurShareUrl() {
        return mBlurShareUrl;
    }

    public void setBlurShareUrl(String blurShareUrl) {
        mBlurShareUrl = blurShareUrl;
    }

    public Map<Integer, List<PreviewPic>> getAllTemplatePreviewPics() {
        return mAllTemplatePreviewPics;
    }

    public List<String> getCarIds() {
        return mCarIds;
    }

    public void setCarIds(List<String> carIds) {
        mCarIds = carIds;
    }

    public String getShareUrl() {
        return mShareUrl;
    }

    public void setShareUrl(String shareUrl) {
        mShareUrl = shareUrl;
    }

    public MultiCarsInfo getMultiCarsInfo() {
        return mMultiCarsInfo;
    }

    public void setMultiCarsInfo(MultiCarsInfo multiCarsInfo) {
        mMultiCarsInfo = multiCarsInfo;
    }

    public SingleCarInfo getSingleCarInfo() {
        return mSingleCarInfo;
    }

    public void setSingleCarInfo(SingleCarInfo singleCarInfo) {
        mSingleCarInfo = singleCarInfo;
    }

    public PicTemplate getPicTemplate() {
        return mPicTemplate;
    }

    public void setPicTemplate(PicTemplate picTemplate) {
        mPicTemplate = picTemplate;
    }

    public Template getSelectedTemplate() {
        return mSelectedTemplate;
    }

    /**
     * Returns this so further calls can be chained.
     */
    public MultiPicManager setSelectedTemplate(Template selectedTemplate) {
        mSelectedTemplate = selectedTemplate;
        return this;
    }

    public List<PreviewPic> getTemplatePics() {
        return mTemplatePics;
    }

    public void setTemplatePics(List<PreviewPic> templatePics) {
        mTemplatePics = templatePics;
    }

    /**
     * The context is held by the singleton until it is replaced.
     */
    public void setContext(Context context) {
        mContext = context;
    }


    public List<PreviewPic> getSixCropPreviewPics() {
        return mSixCropPreviewPics;
    }

    public void setSixCropPreviewPics(List<PreviewPic> sixCropPreviewPics) {
        mSixCropPreviewPics = sixCropPreviewPics;
    }


    public Context getContext() {
        return mContext;
    }

    public void setSelectedLabel(Label label) {
        mSelectedLabel = label;
    }

    public Label getSelectedLabel() {
        return mSelectedLabel;
    }
}
