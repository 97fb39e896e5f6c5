/*
 * Keeps one process-wide session of picture-sharing state: the chosen car id or ids and their
 * info, the selected label and template, and the lists of preview pictures. It also holds
 * pluggable services and listeners, and each getter creates a default implementation on first use
 * when none was set. Screens share state by reading and writing the lists returned here, which are
 * the live stored objects, not copies. init must supply a Context before getResources or
 * throwResponseError is used. clear ends a session by resetting the car, template and picture
 * state and emptying the picture lists.
 */
package com.lanvitor.fengche.lib.multipic.manager;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.text.TextUtils;

import com.lanvitor.android.router.core.RouteIntent;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.fengche.fcnetwork.res.ResponseError;
import com.lanvitor.fengche.lib.multipic.defaultimpl.DefaultAddExtPicsListener;
import com.lanvitor.fengche.lib.multipic.defaultimpl.DefaultAddLabelsListener;
import com.lanvitor.fengche.lib.multipic.defaultimpl.DefaultBuryImpl;
import com.lanvitor.fengche.lib.multipic.defaultimpl.DefaultCarInfoService;
import com.lanvitor.fengche.lib.multipic.defaultimpl.DefaultCompressionService;
import com.lanvitor.fengche.lib.multipic.defaultimpl.DefaultCopyDialogImpl;
import com.lanvitor.fengche.lib.multipic.defaultimpl.DefaultShareCarListener;
import com.lanvitor.fengche.lib.multipic.defaultimpl.DefaultTemplateService;
import com.lanvitor.fengche.lib.multipic.entity.CarInfo;
import com.lanvitor.fengche.lib.multipic.entity.Label;
import com.lanvitor.fengche.lib.multipic.entity.MultiCarsInfo;
import com.lanvitor.fengche.lib.multipic.entity.PreviewPic;
import com.lanvitor.fengche.lib.multipic.entity.Template;
import com.lanvitor.fengche.lib.multipic.entity.gson.PicTemplate;
import com.lanvitor.fengche.lib.multipic.external.AddExtPicsListener;
import com.lanvitor.fengche.lib.multipic.external.AddLabelsListener;
import com.lanvitor.fengche.lib.multipic.external.CompressionService;
import com.lanvitor.fengche.lib.multipic.external.IBury;
import com.lanvitor.fengche.lib.multipic.external.ICarInfoService;
import com.lanvitor.fengche.lib.multipic.external.ITemplateService;
import com.lanvitor.fengche.lib.multipic.external.ShareCarListener;
import com.lanvitor.lib.maket.copydialog.CopyDialogService;

import java.util.ArrayList;
import java.util.List;

/**
 * 贴图的管理类
 */
public class MultiPicManager {
    /**
     * 车id(单个车的时候)
     */
    private String mCarId = "";
    /**
     * 单车的车型信息(单个车的时候)
     */
    private CarInfo mSingleCarInfo;
    /**
     * 多车的车型信息(多个车的时候)
     */
    private MultiCarsInfo mMultiCarsInfo;
    /**
     * 多车id(多个车的时候)
     */
    private List<String> mMultiCarIds;
    /**
     * 标签监听
     */
    private List<AddLabelsListener> mLabelsListeners;
    /**
     * 额外的图片添加监听
     */
    private AddExtPicsListener mExtPicsListener;
    /**
     * 选中标签(单选标签)
     */
    private Label mSelectedLabel;
    /**
     * 模板列表
     */
    private PicTemplate mPicTemplate;
    /**
     * 选中的模板
     */
    private Template mSelectedTemplate;
    /**
     * 车辆信息网络接口实现类
     */
    private ICarInfoService mCarInfoService;
    /**
     * 模板列表网络接口实现类
     */
    private ITemplateService mTemplateService;
    /**
     * 存放所有的图片
     */
    private List<PreviewPic> mAllPreviewPics = new ArrayList<>();
    /**
     * 打标签后选中的图片
     */
    private List<PreviewPic> mLabelSelectedPics = new ArrayList<>();
    /**
     * 存放模板图片数据列表
     */
    private List<PreviewPic> mTemplatePics = new ArrayList<>();

    private ShareCarListener mShareCarListener;

    private IBury mBury;

    private CompressionService mCompressionService;

    private boolean mIsTangeche = false;

    /**
     * Set only by init and dropped by clear. getPackageManager, getResources and
     * throwResponseError depend on it.
     */
    private Context mContext;
    private String mCarType;
    private CopyDialogService mCopyDialogService;

    /**
     * The private constructor plus the holder class keep exactly one instance. The JVM creates it
     * when SingletonHolder is first initialized, which class-loading rules make thread-safe.
     */
    private MultiPicManager() {
    }

    public static MultiPicManager getInstance() {
        return MultiPicManager.SingletonHolder.getInstance2();
    }

    public static class SingletonHolder {
        private static final MultiPicManager instance = new MultiPicManager();

        private SingletonHolder() {
        }

        public static MultiPicManager getInstance2() {
            return instance;
        }
    }


    /**
     * Appends in order and keeps duplicates. A null list is ignored.
     */
    public void addPreviewPics(List<PreviewPic> previewPics) {
        if (previewPics == null) {
            return;
        }
        mAllPreviewPics.addAll(previewPics);
    }

    /**
     * Works only on a list of exactly nine items and changes it in place. The first QR-code
     * picture that is not already at index 4 is removed and reinserted at index 4. Example: a0..a8
     * with the QR at a1 becomes a0,a2,a3,a4,a1,a5,a6,a7,a8. Any later QR pictures stay where they
     * are.
     */
    public void changeQrCodeToMiddlePosition(List<PreviewPic> urlS) {
        if (urlS.size() == 9) {
            PreviewPic value = null;
            for (int i = 0; i < urlS.size(); i++) {
                // 跳过已经在中间位置的二维码
                if (urlS.get(i).isQrCode() && i != 4) {
                    value = urlS.get(i);
                    urlS.remove(i);
                    break;
                }
            }
            if (null != value) {
                urlS.add(4, value);
            }
        }
    }

    /**
     * Services, listeners and mMultiCarIds are not reset. The three picture lists are emptied in
     * place, so a list handed in through a setter is emptied for its owner as well. The null
     * checks cover setters that stored null.
     */
    public void clear() {
        this.mContext = null;
        mCarId = "";
        mSingleCarInfo = null;
        mMultiCarsInfo = null;
        mSelectedLabel = null;
        mPicTemplate = null;
        mSelectedTemplate = null;
        mCarType = null;
        mIsTangeche = false;
        if (null != mAllPreviewPics) {
            mAllPreviewPics.clear();
        }
        if (null != mTemplatePics) {
            mTemplatePics.clear();
        }
        if (null != mLabelSelectedPics) {
            mLabelSelectedPics.clear();
        }
    }

    /**
     * Returns the index of the first picture in mAllPreviewPics whose url equals the argument, or
     * -1 when none matches.
     */
    public int findPicId(String url) {
        int id = -1;
        for (int i = 0; i < mAllPreviewPics.size(); i++) {
            if (mAllPreviewPics.get(i).getUrl().equals(url)) {
                id = i;
                break;
            }
        }
        return id;
    }

    public List<PreviewPic> getAllPreviewPics() {
        return mAllPreviewPics;
    }

    /**
     * Each element is cloned, so callers can change the copies without touching the session's
     * pictures.
     */
    public List<PreviewPic> getAllPreviewPicsCopy() {
        List<PreviewPic> pics = new ArrayList<>();
        for (PreviewPic pic : mAllPreviewPics) {
            pics.add(pic.clone());
        }
        return pics;
    }

    /**
     * Lazy default: if nothing was injected by the first call, DefaultBuryImpl is created and then
     * kept. The other service and listener getters follow the same pattern.
     */
    public IBury getBury() {
        if (mBury == null) {
            mBury = new DefaultBuryImpl();
        }
        return mBury;
    }

    /**
     * 获取选择的多个车的id
     */
    public List<String> getCarIds() {
        // Single-car mode takes precedence. When mCarId is non-empty, the result is a new
        // one-element list built on every call, so changes to it are not stored, and any multi-car
        // ids are ignored. Otherwise the stored list is returned, and it is created if it is still
        // null.
        if (!TextUtils.isEmpty(mCarId)) {
            List<String> idList = new ArrayList<>();
            idList.add(mCarId);
            return idList;
        } else {
            if (null == mMultiCarIds) {
                mMultiCarIds = new ArrayList<>();
            }
            return mMultiCarIds;
        }
    }

    public ICarInfoService getCarInfoService() {
        if (mCarInfoService == null) {
            mCarInfoService = new DefaultCarInfoService();
        }
        return mCarInfoService;
    }

    public String getCarType() {
        return mCarType;
    }

    public CompressionService getCompressionService() {
        if (mCompressionService == null) {
            mCompressionService = new DefaultCompressionService();
        }
        return mCompressionService;
    }

    public CopyDialogService getCopyDialogService() {
        if (null == mCopyDialogService) {
            mCopyDialogService = new DefaultCopyDialogImpl();
        }
        return mCopyDialogService;
    }

    public AddExtPicsListener getExtPicsListener() {
        if (null == mExtPicsListener) {
            mExtPicsListener = new DefaultAddExtPicsListener();
        }
        return mExtPicsListener;
    }

    public List<PreviewPic> getLabelSelectedPics() {
        return mLabelSelectedPics;
    }

    public List<AddLabelsListener> getLabelsListeners() {
        // An empty list counts as unset. Setting an empty list still yields one
        // DefaultAddLabelsListener here.
        if (null == mLabelsListeners || mLabelsListeners.isEmpty()) {
            mLabelsListeners = new ArrayList<>();
            mLabelsListeners.add(new DefaultAddLabelsListener());
        }
        return mLabelsListeners;
    }

    /**
     * Unlike getCarIds, this returns null until setMultiCarIds or getCarIds has created the list.
     */
    public List<String> getMultiCarIds() {
        return mMultiCarIds;
    }

    public MultiCarsInfo getMultiCarsInfo() {
        return mMultiCarsInfo;
    }

    public PackageManager getPackageManager() {
        if (mContext != null) {
            return mContext.getPackageManager();
        }
        return null;
    }

    public PicTemplate getPicTemplate() {
        return mPicTemplate;
    }

    public Resources getResources() {
        return mContext.getResources();
    }

    public Label getSelectedLabel() {
        return mSelectedLabel;
    }

    /**
     * Filters by isSelected in list order. The returned pictures are the same instances as in
     * mAllPreviewPics.
     */
    public List<PreviewPic> getSelectedPreviewPics() {
        List<PreviewPic> selectPics = new ArrayList<>();
        for (PreviewPic pic : mAllPreviewPics) {
            if (pic.isSelected()) {
                selectPics.add(pic);
            }
        }
        return selectPics;
    }

    public List<PreviewPic> getSelectedPreviewPicsCopy() {
        List<PreviewPic> selectPics = new ArrayList<>();
        for (PreviewPic pic : mAllPreviewPics) {
            if (pic.isSelected()) {
                selectPics.add(pic.clone());
            }
        }
        return selectPics;
    }

    /**
     * getSelectedPreviewPics always returns a list, so this is just the number of selected
     * pictures. It is 0 when none are selected.
     */
    public int getSelectedPreviewPicsSize() {
        int size = 0;
        List<PreviewPic> selectPics = getSelectedPreviewPics();
        if (selectPics != null) {
            size = selectPics.size();
        }
        return size;
    }

    public Template getSelectedTemplate() {
        return mSelectedTemplate;
    }

    public ShareCarListener getShareCarListener() {
        if (null == mShareCarListener) {
            mShareCarListener = new DefaultShareCarListener();
        }
        return mShareCarListener;
    }

    public String getSingleCarId() {
        return mCarId;
    }

    public CarInfo getSingleCarInfo() {
        return mSingleCarInfo;
    }

    public List<PreviewPic> getTemplatePics() {
        return mTemplatePics;
    }

    public ITemplateService getTemplateService() {
        if (mTemplateService == null) {
            mTemplateService = new DefaultTemplateService();
        }
        return mTemplateService;
    }

    public void init(Context context) {
        this.mContext = context;
    }

    public boolean isTangeche() {
        return mIsTangeche;
    }

    /**
     * Replaces the contents but keeps the same list object, so references obtained earlier from
     * getAllPreviewPics see the new pictures. A null argument leaves the list unchanged.
     */
    public void setAllPreviewPics(List<PreviewPic> pics) {
        if (pics == null) {
            return;
        }
        mAllPreviewPics.clear();
        mAllPreviewPics.addAll(pics);
    }

    public void setBury(IBury bury) {
        this.mBury = bury;
    }

    public void setCarInfoService(ICarInfoService carInfoService) {
        this.mCarInfoService = carInfoService;
    }

    public void setCarType(String carType) {
        this.mCarType = carType;
    }

    public void setCompressionService(CompressionService compressionService) {
        this.mCompressionService = compressionService;
    }

    public void setCopyDialogService(CopyDialogService copyDialogService) {
        this.mCopyDialogService = copyDialogService;
    }

    public void setExtPicsListener(AddExtPicsListener extPicsListener) {
        this.mExtPicsListener = extPicsListener;
    }

    /**
     * Stores the caller's list itself, so later changes on either side are shared and clear
     * empties it.
     */
    public void setLabelSelectedPics(List<PreviewPic> labelSelectedPics) {
        this.mLabelSelectedPics = labelSelectedPics;
    }

    public void setLabelsListeners(List<AddLabelsListener> listeners) {
        this.mLabelsListeners = listeners;
    }

    public void setMultiCarIds(List<String> multiCarIds) {
        this.mMultiCarIds = multiCarIds;
    }

    public void setMultiCarsInfo(MultiCarsInfo multiCarsInfo) {
        this.mMultiCarsInfo = multiCarsInfo;
    }

    public void setPicTemplate(PicTemplate picTemplate) {
        this.mPicTemplate = picTemplate;
    }

    public void setSelectedLabel(Label selectedLabel) {
        this.mSelectedLabel = selectedLabel;
    }

    /**
     * Returns the manager so the call can be chained.
     */
    public MultiPicManager setSelectedTemplate(Template template) {
        this.mSelectedTemplate = template;
        return this;
    }

    public void setShareCarListener(ShareCarListener shareCarListener) {
        this.mShareCarListener = shareCarListener;
    }

    public void setSingleCarId(String singleCarId) {
        this.mCarId = singleCarId;
    }

    public void setSingleCarInfo(CarInfo singleCarInfo) {
        this.mSingleCarInfo = singleCarInfo;
    }

    public void setTangeche(boolean tangeche) {
        mIsTangeche = tangeche;
    }

    /**
     * Stores the caller's list reference, with the same sharing as setLabelSelectedPics.
     */
    public void setTemplatePics(List<PreviewPic> templatePics) {
        this.mTemplatePics = templatePics;
    }

    public void setTemplateService(ITemplateService templateService) {
        this.mTemplateService = templateService;
    }

    /**
     * Converts the error into router parameters and starts the "errorHandler" route's "open"
     * action with the context given to init.
     */
    public void throwResponseError(ResponseError ex) {
        Router.start(mContext, RouteIntent
                .createWithParams("errorHandler", "open", ResponseError.makeRouterParam(ex)));
    }
}
