/*
 * Drives the cloud detection photo screen: it sends each request through a new
 * CloudDetectionPhotoModel and forwards every result or failure callback to the view. The requests
 * cover order info, SKU, report info, valuation status, maintenance search and save. The three
 * upload entry points share one pipeline. First they check that every additional photo has a
 * remark or defect, and they rebuild the "SPX" category from the additional type list. Then they
 * collect the local photos to send and upload them one at a time through upLoadImage and
 * updateImage. That chain shares currentIndex, mPhotoUpLoadSuccessList, mDataBean and mProgress,
 * so only one batch should run at once. When every photo succeeds, the server paths are written
 * back into the bean and the view is asked to submit the form.
 */
package com.velvimex.socialdetection.checks.presenter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.Toast;

import com.velvimex.core.base.retrofit.net.CoreBaseSubscriber;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.basemvp.CYPBasePresenter;
import com.velvimex.socialdetection.basecomponents.dialog.DialogUtils;
import com.velvimex.socialdetection.basecomponents.interfaces.ICommonDataCallBack;
import com.velvimex.socialdetection.basecomponents.interfaces.InterfaceManage;
import com.velvimex.socialdetection.basecomponents.retrofit.net.RetrofitClinetImpl;
import com.velvimex.socialdetection.basecomponents.utils.DeviceUtils;
import com.velvimex.socialdetection.basecomponents.utils.LogComUtil;
import com.velvimex.socialdetection.basecomponents.utils.ParameterUtils;
import com.velvimex.socialdetection.basecomponents.utils.file.FileUtils;
import com.velvimex.socialdetection.businesscomponents.db.CYPDBHelper;
import com.velvimex.socialdetection.cameras.utils.CheckImageUtils;
import com.velvimex.socialdetection.checks.bean.CarValuationStatusBean;
import com.velvimex.socialdetection.checks.bean.CloudAddDefectDataBean;
import com.velvimex.socialdetection.checks.bean.CloudDetectionInfoBean;
import com.velvimex.socialdetection.checks.bean.ImageUploadBean;
import com.velvimex.socialdetection.checks.bean.ShowCloudDetectionInfoBean;
import com.velvimex.socialdetection.checks.bean.SkuBean;
import com.velvimex.socialdetection.checks.bean.UpLoadImageBean;
import com.velvimex.socialdetection.checks.bean.WeiBaoSearchBean;
import com.velvimex.socialdetection.checks.contract.CloudDetectionPhotoContract;
import com.velvimex.socialdetection.checks.model.CloudDetectionPhotoModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.HttpException;

/**
 * The presenter is itself the callback for every model request, so each model call passes this and
 * the answer returns through the matching interface method.
 */
public class CloudDetectionPhotoPresenter extends CYPBasePresenter<CloudDetectionPhotoContract.View>
        implements CloudDetectionPhotoContract.Presenter, ICommonDataCallBack, InterfaceManage.CallBackSaveCloudDetection,
        InterfaceManage.CallBackSku, InterfaceManage.CallBackReportInfo,
        InterfaceManage.CallBackCarValuationStatus, InterfaceManage.ICallBackResult {
    /**
     * Context used for toasts, dialogs, the database helper and the screen width; it is the same
     * object the base class receives.
     */
    private Context mContext;

    /**
     * Replaced by a new model on every request method, so no request state is kept between calls.
     */
    private CloudDetectionPhotoContract.Model model;

    private static final String TAG = "CloudDetectionPhotoPres";
    /**
     * Set from outside through the public setter; the getter is private.
     */
    private String additionalFilePath;
    /**
     * Holds one entry per image uploaded in the current batch, pairing the local path with the
     * server's relative path. It is cleared when a batch starts, and its size is compared with
     * currentIndex to decide that the batch is complete.
     */
    private ArrayList<UpLoadImageBean> mPhotoUpLoadSuccessList;
    /**
     * Opened once in the constructor and used only by queryRemarksInfo to read the marks stored
     * for a photo.
     */
    private CYPDBHelper mCypDBHelper;
    /**
     * The table name is put directly into the SQL text built in queryRemarksInfo.
     */
    private final String remarksInfoTable = "tb_remarksInfo";//针对于反显备注留痕功能的数据库

    /**
     * Width and height in pixels used to turn stored mark coordinates into fractions; both stay 0
     * until getViewSize runs in the constructor.
     */
    private int viewWidth = 0;
    private int viewHeight = 0;

    /**
     * Zero-based position in the current upload list. It is also the number of images that have
     * already succeeded, because it only grows after a successful upload. It is reset to 0 before
     * every batch.
     */
    private int currentIndex = 0;//当前上传第几张

    /**
     * Created on first use and then reused for every later batch, so its listener and settings are
     * set again in each showProgress call.
     */
    private ProgressDialog mProgress;

    /**
     * Time in milliseconds of the last back press that showed the "press again" hint. A second
     * press within 2000 ms of it cancels the upload.
     */
    private long mExitTime;

    /**
     * Checked at the start of every upload step. Once it is true, the next step closes the dialog
     * and stops without sending another file.
     */
    public boolean isCancleUpLoadPhoto = false;

    /**
     * Bean of the latest upload call. upLoadImage writes the returned server paths into its image
     * infos when the batch ends.
     */
    private CloudDetectionInfoBean.DataBean mDataBean;

    private String getAdditionalFilePath() {
        return additionalFilePath;
    }

    public void setAdditionalFilePath(String additionalFilePath) {
        this.additionalFilePath = additionalFilePath;
    }

    /**
     * Runs once per presenter. It creates the success list, opens the database helper (the field
     * is still null here, so the helper is created every time) and works out the view size needed
     * later for coordinate scaling.
     */
    public CloudDetectionPhotoPresenter(Context context) {
        super(context);
        this.mContext = context;
        mPhotoUpLoadSuccessList = new ArrayList<UpLoadImageBean>();
        if (mCypDBHelper == null)
            mCypDBHelper = CYPDBHelper.create(mContext);
        getViewSize();
    }

    @Override
    public void initCloudInfoPresenter(Context context, String orderCode) {
        model = new CloudDetectionPhotoModel();
        model.initCloudInfoMode(context, orderCode, this);
    }

    @Override
    public void onSuccess(Object object) {
        CloudDetectionInfoBean.DataBean dataBean =
                (CloudDetectionInfoBean.DataBean) object;
        mView.showCloudInfoView(dataBean);
    }

    @Override
    public void onFailure(String errorMsg, Exception e) {
        mView.failureCloudInfoView(errorMsg);
    }

    @Override
    public void getSkuPresenter(Context context, String brandCode, String seriesCode, String modelCode,
                                String year, String carType, String carColor) {
        model = new CloudDetectionPhotoModel();
        model.getSkuModel(context,brandCode,seriesCode,modelCode,year,carType,carColor,this);
    }

    @Override
    public void onCallBackSkuSuccess(SkuBean.DataBean dataBean) {
        mView.showSkuInfoView(dataBean);
    }

    @Override
    public void onCallBackSkuFailure(String errorMsg) {
        mView.failureSkuInfoView();
    }

    @Override
    public void getReportInfoPresenter(Context context, String orderCode) {
        model = new CloudDetectionPhotoModel();
        model.getReportInfoModel(context,orderCode,this);
    }

    @Override
    public void onCallBackReportInfoSuccess(ShowCloudDetectionInfoBean.DataBean dataBean) {
        mView.showReportInfoView(dataBean);
    }

    @Override
    public void onCallBackReportInfoFailure(String errorMsg) {
        mView.failureReportInfoView();
    }

    @Override
    public void getCarValuationStatusPresenter(Context context, String channelCode, String channelOrderCode) {
        model = new CloudDetectionPhotoModel();
        model.getCarValuationStatusModel(context,channelCode,channelOrderCode,this);
    }

    @Override
    public void onCallBackCarValuationStatusSuccess(CarValuationStatusBean.DataBean dataBean) {
        mView.showCarValuationStatusView(dataBean);
    }

    @Override
    public void onCallBackCarValuationStatusFailure(String errorMsg) {
        mView.failureCarValuationStatusView(errorMsg);
    }


    /**
     * Looks up the car's maintenance record for the report; the answer comes back through
     * onCallBackResultSuccess / onCallBackResultFailure.
     */
    @Override
    public void getWeiBaoSearchPresenter(Context context, String reportCode) {
        model = new CloudDetectionPhotoModel();
        model.getWeiBaoSearchModel(context, reportCode, this);
    }

    @Override
    public void onCallBackResultSuccess(Object object) {
        WeiBaoSearchBean.DataBean dataBean =
                (WeiBaoSearchBean.DataBean) object;
        mView.weiBaoSearchSuccess(dataBean);
    }

    @Override
    public void onCallBackResultFailure(String result) {
        mView.weiBaoSearchFailure(result);
    }

    @Override
    public void saveCloudDetectionPresenter(Context context, JSONObject jsonObject) {
        model = new CloudDetectionPhotoModel();
        model.saveCloudDetectionModel(context, jsonObject, this);
    }

    @Override
    public void onCallBackSaveCloudDetection(String status) {
        mView.saveCloudPhotoInfoSuccessView(status);
    }

    @Override
    public void onFailure(String errorMsg) {
        mView.saveCloudPhotoInfoFailure();
        DialogUtils.showLongToast(mContext,errorMsg);
    }

    @Override
    public void upLoadPhoto(CloudDetectionInfoBean.DataBean dataBean) {
        // A null bean is ignored silently; the stored mDataBean is left unchanged.
        if(null == dataBean) return;
        this.mDataBean = dataBean;
        List<CloudDetectionInfoBean.DataBean.AdditionalTypeListBean> additionalTypeList =
                mDataBean.getAdditionalTypeList();
        // Each additional photo that has a local file must carry something describing it. That can
        // be the subscript flag, a non-empty remark, at least one appearance, interior or skeleton
        // defect, or remarkType 1. Items with no local path are not checked.
        if(null!=additionalTypeList&& additionalTypeList.size()>0){
            for (int i = 0; i <additionalTypeList.size() ; i++) {
                List<CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean> additionalTypeListItemBeans =
                        additionalTypeList.get(i).getAdditionalTypeListItem();
                if(null!=additionalTypeListItemBeans&& additionalTypeListItemBeans.size()>0){
                    for (int j = 0; j <additionalTypeListItemBeans.size() ; j++) {
                        if(!TextUtils.isEmpty(additionalTypeListItemBeans.get(j).getAdditionalPhotoLocalPath())){
                            boolean isSubscript =
                                    additionalTypeListItemBeans.get(j).isSubscript();
                            String remark =
                                    additionalTypeListItemBeans.get(j).getRemark();
                            CloudAddDefectDataBean.DataBean photoDefect =
                                    additionalTypeListItemBeans.get(j).getPhotoDefect();
                            // When photoDefect is null the three lists stay null, and the test
                            // below treats null and empty lists the same way.
                            List<CloudAddDefectDataBean.DataBean.AppearanceBean> appearance=null;
                            List<CloudAddDefectDataBean.DataBean.InteriorBean> interior=null;
                            List<CloudAddDefectDataBean.DataBean.SkeletonBean> skeleton=null;
                            if (photoDefect!=null) {
                                 appearance = photoDefect.getAppearance();
                                 interior = photoDefect.getInterior();
                                 skeleton = photoDefect.getSkeleton();
                            }
                            // Example: an item with a local path, isSubscript false, remark "", no
                            // defects and remarkType 0 blocks the upload with a toast. The same
                            // item with remarkType 1, or with a single interior defect, passes.
                            if (!isSubscript&&TextUtils.isEmpty(remark)&&
                                    ((appearance==null||appearance.size()<=0)&&
                                   (interior==null||interior.size()<=0)&&
                                    (skeleton==null||skeleton.size()<=0))
                                    &&additionalTypeListItemBeans.get(j).remarkType!=1) {
                                DialogUtils.showToast(mContext, "请完善未备注照片！");
                                return;
                            }
                        }
                    }
                }
            }
        }
        // Must run before the collection loop: it turns the additional photos into an "SPX"
        // category in the bean's list, so those photos are collected and uploaded together with
        // the regular ones.
        setAdditionalPhotoJson(mDataBean);
        // Each entry is a map with the keys localPhotoPath, photoCode and photoDesc, in the order
        // the images appear in the bean.
        ArrayList<HashMap<String, String>> upLoadList = new ArrayList<>();
        if(null!= dataBean.getList()&&dataBean.getList().size()>0){
            for (int i = 0; i <dataBean.getList().size() ; i++) {
                List<CloudDetectionInfoBean.DataBean.ListBean.ImageInfosBean>
                        imageInfos = dataBean.getList().get(i).getImageInfos();
                if(null!=imageInfos&&imageInfos.size()>0){
                    for (int j = 0; j <imageInfos.size() ; j++) {
                        String localPath =
                                imageInfos.get(j).getLocalPhotoPath();
                        String photoCode =
                                imageInfos.get(j).getPhotoCode();
                        String photoDesc=
                                imageInfos.get(j).getPhotoDesc();
                        //http路径需要用到原图
                        String fullPhotoPath =
                                imageInfos.get(j).getFullPhotoPath();
                        int require = imageInfos.get(j).getRequire();
                        // An image is queued only when its local path is non-empty, does not start
                        // with "http", and passes CheckImageUtils.checkImage. A path starting with
                        // "http" is treated as not local and goes on to the required-photo test.
                        if(!TextUtils.isEmpty(localPath)&&!localPath.startsWith("http")&&
                                CheckImageUtils.checkImage(localPath)){
                            HashMap<String, String> map = new HashMap<>();
                            map.put("localPhotoPath", localPath);
                            map.put("photoCode", photoCode);
                            map.put("photoDesc", photoDesc);
                            upLoadList.add(map);
                        }else if(TextUtils.isEmpty(fullPhotoPath)&&require==1){
                            // Clearing the list is redundant with the return below, but it
                            // guarantees that nothing collected so far is sent.
                            if(upLoadList.size()>0){
                                upLoadList.clear();
                            }
                            // Removes the SPX category added a moment ago, so an aborted upload
                            // leaves the bean's list without any SPX entries.
                            deleteAdditionalPhotoInfo(dataBean);
                            DialogUtils.showLongToast(mContext, "请添加" + photoDesc + "!");
                            return;
                        }
                    }
                }
            }
        }
        // The counter and success list are reset before the dialog is shown, so the dialog starts
        // at "0/n" and upLoadImage begins with the first entry.
        if(upLoadList.size()>0){
            currentIndex = 0;
            mPhotoUpLoadSuccessList.clear();
            showProgress(mContext, upLoadList.size());
            upLoadImage(upLoadList);
        }
    }

    @Override
    public void upLoadCopyPhoto(CloudDetectionInfoBean.DataBean dataBean) {
        if(null == dataBean) return;
        this.mDataBean = dataBean;
        List<CloudDetectionInfoBean.DataBean.AdditionalTypeListBean> additionalTypeList =
                mDataBean.getAdditionalTypeList();
        if(null!=additionalTypeList&& additionalTypeList.size()>0){
            for (int i = 0; i <additionalTypeList.size() ; i++) {
                List<CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean> additionalTypeListItemBeans =
                        additionalTypeList.get(i).getAdditionalTypeListItem();
                if(null!=additionalTypeListItemBeans&& additionalTypeListItemBeans.size()>0){
                    for (int j = 0; j <additionalTypeListItemBeans.size() ; j++) {
                        if(!TextUtils.isEmpty(additionalTypeListItemBeans.get(j).getAdditionalPhotoLocalPath())){
                            boolean isSubscript =
                                    additionalTypeListItemBeans.get(j).isSubscript();
                            String remark =
                                    additionalTypeListItemBeans.get(j).getRemark();
                            CloudAddDefectDataBean.DataBean photoDefect =
                                    additionalTypeListItemBeans.get(j).getPhotoDefect();
                            List<CloudAddDefectDataBean.DataBean.AppearanceBean> appearance=null;
                            List<CloudAddDefectDataBean.DataBean.InteriorBean> interior=null;
                            List<CloudAddDefectDataBean.DataBean.SkeletonBean> skeleton=null;
                            if (photoDefect!=null) {
                                appearance = photoDefect.getAppearance();
                                interior = photoDefect.getInterior();
                                skeleton = photoDefect.getSkeleton();
                            }
                            if (!isSubscript&&TextUtils.isEmpty(remark)&&
                                    ((appearance==null||appearance.size()<=0)&&
                                            (interior==null||interior.size()<=0)&&
                                            (skeleton==null||skeleton.size()<=0))
                                    &&additionalTypeListItemBeans.get(j).remarkType!=1) {
                                DialogUtils.showToast(mContext, "请完善未备注照片！");
                                return;
                            }
                        }
                    }
                }
            }
        }
        // Unlike setAdditionalPhotoJson, this keeps additional items without a local file by
        // copying their server paths, remarks and marks, so they survive the rebuild.
        setRejectAdditionalPhotoJson(mDataBean);
        ArrayList<HashMap<String, String>> upLoadList = new ArrayList<>();
        if(null!= dataBean.getList()&&dataBean.getList().size()>0){
            for (int i = 0; i <dataBean.getList().size() ; i++) {
                List<CloudDetectionInfoBean.DataBean.ListBean.ImageInfosBean>
                        imageInfos = dataBean.getList().get(i).getImageInfos();
                if(null!=imageInfos&&imageInfos.size()>0){
                    for (int j = 0; j <imageInfos.size() ; j++) {
                        //http路径需要用到原图
                        String fullPhotoPath =
                                imageInfos.get(j).getFullPhotoPath();
                        String localPath =
                                imageInfos.get(j).getLocalPhotoPath();
                        String photoCode =
                                imageInfos.get(j).getPhotoCode();
                        String photoDesc=
                                imageInfos.get(j).getPhotoDesc();
                        String photoPath=
                                imageInfos.get(j).getPhotoPath();
                        int require = imageInfos.get(j).getRequire();
                        // The format test here is a case-sensitive extension check instead of
                        // CheckImageUtils. A path such as "a.JPG" is not queued and falls through
                        // to the required-photo test.
                        if(!TextUtils.isEmpty(localPath)&&!localPath.startsWith("http")&&
                                (localPath.endsWith(".jpg")||localPath.endsWith(".jpeg")||
                                        localPath.endsWith(".png"))){
                            HashMap<String, String> map = new HashMap<>();
                            map.put("localPhotoPath", localPath);
                            map.put("photoCode", photoCode);
                            map.put("photoDesc", photoDesc);
                            upLoadList.add(map);
                        }else if(TextUtils.isEmpty(fullPhotoPath)&&require==1){
                            if(upLoadList.size()>0){
                                upLoadList.clear();
                            }
                            deleteAdditionalPhotoInfo(dataBean);
                            DialogUtils.showLongToast(mContext, "请添加" + photoDesc + "!");
                            return;
                        }
                    }
                }
            }
        }
        // The two branches cover the same condition, so the net effect is: a non-empty list starts
        // the dialog and the chain, and an empty list goes straight to the form submission.
        if(upLoadList.size()>0){
            currentIndex = 0;
            mPhotoUpLoadSuccessList.clear();
            showProgress(mContext, upLoadList.size());
        }else {
            mView.upLoadForm();
            return;
        }
        if(upLoadList.size()>0){
            upLoadImage(upLoadList);
        }
    }

    @Override
    public void upLoadSpecify(CloudDetectionInfoBean.DataBean dataBean) {
        if(null == dataBean) return;
        this.mDataBean = dataBean;
        List<CloudDetectionInfoBean.DataBean.AdditionalTypeListBean> additionalTypeList =
                mDataBean.getAdditionalTypeList();
        if(null!=additionalTypeList&& additionalTypeList.size()>0){
            for (int i = 0; i <additionalTypeList.size() ; i++) {
                List<CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean> additionalTypeListItemBeans =
                        additionalTypeList.get(i).getAdditionalTypeListItem();
                if(null!=additionalTypeListItemBeans&& additionalTypeListItemBeans.size()>0){
                    for (int j = 0; j <additionalTypeListItemBeans.size() ; j++) {
                        if(!TextUtils.isEmpty(additionalTypeListItemBeans.get(j).getAdditionalPhotoLocalPath())){
                            boolean isSubscript =
                                    additionalTypeListItemBeans.get(j).isSubscript();
                            String remark =
                                    additionalTypeListItemBeans.get(j).getRemark();
                            CloudAddDefectDataBean.DataBean photoDefect =
                                    additionalTypeListItemBeans.get(j).getPhotoDefect();
                            List<CloudAddDefectDataBean.DataBean.AppearanceBean> appearance=null;
                            List<CloudAddDefectDataBean.DataBean.InteriorBean> interior=null;
                            List<CloudAddDefectDataBean.DataBean.SkeletonBean> skeleton=null;
                            if (photoDefect!=null) {
                                appearance = photoDefect.getAppearance();
                                interior = photoDefect.getInterior();
                                skeleton = photoDefect.getSkeleton();
                            }
                            if (!isSubscript&&TextUtils.isEmpty(remark)&&
                                    ((appearance==null||appearance.size()<=0)&&
                                            (interior==null||interior.size()<=0)&&
                                            (skeleton==null||skeleton.size()<=0))
                                    &&additionalTypeListItemBeans.get(j).remarkType!=1) {
                                DialogUtils.showToast(mContext, "请完善未备注照片！");
                                return;
                            }
                        }
                    }
                }
            }
        }
        setRejectAdditionalPhotoJson(mDataBean);
        ArrayList<HashMap<String, String>> upLoadList = new ArrayList<>();
        if(null!= dataBean.getList()&&dataBean.getList().size()>0){
            for (int i = 0; i <dataBean.getList().size() ; i++) {
                List<CloudDetectionInfoBean.DataBean.ListBean.ImageInfosBean>
                        imageInfos = dataBean.getList().get(i).getImageInfos();
                if(null!=imageInfos&&imageInfos.size()>0){
                    for (int j = 0; j <imageInfos.size() ; j++) {
                        List<CloudDetectionInfoBean.DataBean.ListBean.ImageInfosBean.ImageRemarksBean>
                                imageRemarks = imageInfos.get(j).getImageRemarks();
                        String localPath =
                                imageInfos.get(j).getLocalPhotoPath();
                        String photoCode = imageInfos.get(j).getPhotoCode();
                        String photoDesc=
                                imageInfos.get(j).getPhotoDesc();
                        String photoPath=
                                imageInfos.get(j).getPhotoPath();
                        int require = imageInfos.get(j).getRequire();
                        boolean isEditAdditionalPhoto = imageInfos.get(j).isEditAdditionalPhoto();
                        // The first test only applies to images that have at least one image
                        // remark; images without remarks are decided by the photoPath test further
                        // down.
                        if(null!=imageRemarks&&imageRemarks.size()>0){
                            // Unlike the other upload methods, there is no "http" prefix test
                            // here; any non-empty path that passes checkImage is queued.
                            if(!TextUtils.isEmpty(localPath)&&CheckImageUtils.checkImage(localPath)){
                                HashMap<String, String> map = new HashMap<>();
                                map.put("localPhotoPath", localPath);
                                map.put("photoCode", photoCode);
                                map.put("photoDesc", photoDesc);
                                upLoadList.add(map);
                            }else if((TextUtils.isEmpty(photoCode)||!photoCode.equals("SPX"))||
                                    (TextUtils.isEmpty(photoPath)||!isEditAdditionalPhoto)){
                                if(require==1){
                                    if(upLoadList.size()>0){
                                        upLoadList.clear();
                                    }
                                    deleteAdditionalPhotoInfo(dataBean);
                                    DialogUtils.showLongToast(mContext, "请添加" + photoDesc + "!");
                                    return;
                                }
                            }
                        }
                        // This test is independent of the remark block above. An image with
                        // remarks, a valid local path and no server path meets both tests, so it
                        // is added twice and uploaded twice in the batch.
                        if(TextUtils.isEmpty(photoPath)){
                            // Any non-empty local path is queued here without an image check;
                            // upLoadImage checks it later and stops the chain with a toast if it
                            // fails.
                            if(!TextUtils.isEmpty(localPath)){
                                HashMap<String, String> map = new HashMap<>();
                                map.put("localPhotoPath", localPath);
                                map.put("photoCode", photoCode);
                                map.put("photoDesc", photoDesc);
                                upLoadList.add(map);
                            }else {
                                if(require==1){
                                    if(upLoadList.size()>0){
                                        upLoadList.clear();
                                    }
                                    deleteAdditionalPhotoInfo(dataBean);
                                    DialogUtils.showLongToast(mContext, "请添加" + photoDesc + "!");
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        }
        // Same start-or-submit split as in upLoadCopyPhoto: a non-empty list starts the sequential
        // upload, and an empty one submits the form directly.
        if(upLoadList.size()>0){
            currentIndex = 0;
            mPhotoUpLoadSuccessList.clear();
            showProgress(mContext, upLoadList.size());
        }else {
            mView.upLoadForm();
            return;
        }
        if(upLoadList.size()>0){
            upLoadImage(upLoadList);
        }
    }

    /**
     * 更新图片   文件上传
     *
     * @param context      context
     * @param mCallBack    mCallBack
     */
    private void updateImage(final Context context, String tagName, String tagType, String rcvPhoneNum,
                             File file, final InterfaceManage.CallBackUpdateImageResult mCallBack) {
        // ParameterUtils is a shared singleton, so it is given the current context before it
        // builds the progress-tracking body.
        ParameterUtils.getInstance().setmContext(context);
        Map<String, String> queryMap = new HashMap();
        queryMap.put("tagName", tagName);
        queryMap.put("tagType", tagType);
        // Passed the empty string by the only caller in this class.
        queryMap.put("ReceiveNum", rcvPhoneNum);
        //发送请求
        RetrofitClinetImpl.getInstance(context)
                .setRetrofitBaseURL(System.getProperty("socialdetection.upload.url", "https://api.cloud-detect.example/detect/cloud/"))
                .newRetrofitClient()
                .upload(context.getString(R.string.upload_cyp_image), queryMap,
                        ParameterUtils.getInstance().addProgressRequestBodyMap(tagName, file, new CloudHandler(context)), new CoreBaseSubscriber<ResponseBody>() {
                            // Keeps the raw response text so the failure toasts, including those
                            // in onError, can show it; it stays "" when no body was read.
                            private String result = "";

                            @Override
                            public void onNext(ResponseBody body) {
                                try {
                                    // Reads the whole body into memory and decodes it with the
                                    // platform default charset before Gson parses it.
                                    result = new String(body.bytes());
                                    LogComUtil.i("uploadImage-->", "onNext: " + result);
                                    Type jsonType = new TypeToken<ImageUploadBean>() {
                                    }.getType();
                                    ImageUploadBean infoBean = new Gson().fromJson(result, jsonType);
                                    if (null != infoBean) {
                                        String resId = infoBean.getResId();
                                        ImageUploadBean.DataBean dataBean = infoBean.getData();
                                        // Success needs resId "0" and a data object. A null resId
                                        // throws a NullPointerException here, which the catch
                                        // block turns into the exception toast and a (null, null)
                                        // callback.
                                        if (resId.equals("0") && null != dataBean) {
                                            // The relative path is passed as the first callback
                                            // argument, whose parameter is named localPhotoPath.
                                            // upLoadImage stores that relative value as the
                                            // image's photoPath.
                                            String localPhotoPath = dataBean.getRelativePath();
                                            String photoPath = dataBean.getAbsolutePath();
                                            if (!TextUtils.isEmpty(localPhotoPath) && !TextUtils.isEmpty(photoPath)) {
                                                if (null != mCallBack)
                                                    mCallBack.getCallBackUpdateImageResult(localPhotoPath, photoPath);
                                            } else {
                                                // The number in the toast is currentIndex, the count
                                                // of images already uploaded in this batch, not a
                                                // one-based position.
                                                DialogUtils.showLongToast(context, "第" + currentIndex + "张" +
                                                        context.getString(R.string.upload_image_failed) + "\n返回值为：" + result);
                                                if (null != mCallBack) mCallBack.getCallBackUpdateImageResult(null, null);
                                            }
                                        } else {
                                            DialogUtils.showLongToast(context, "第" + currentIndex + "张" +
                                                    context.getString(R.string.upload_image_failed) + "\n返回值为: " + result);
                                            if (null != mCallBack) mCallBack.getCallBackUpdateImageResult(null, null);
                                        }
                                    } else {
                                        DialogUtils.showLongToast(context, "第" + currentIndex + "张" +
                                                context.getString(R.string.upload_image_failed) + "\n返回值为: " + result);
                                        if (null != mCallBack) mCallBack.getCallBackUpdateImageResult(null, null);
                                    }
                                } catch (Exception e) {
                                    // Any failure while reading or parsing the body, and any
                                    // exception thrown by the success callback itself, lands here.
                                    // In that last case mCallBack is then called a second time
                                    // with nulls.
                                    e.printStackTrace();
                                    DialogUtils.showLongToast(context, "第" + currentIndex + "张图片上传异常！原因：\n" +
                                            (TextUtils.isEmpty(e.getMessage()) ? "" : e.getMessage()) + "\n返回值为: " + result);
                                    if (null != mCallBack) mCallBack.getCallBackUpdateImageResult(null, null);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                if (e instanceof ConnectException) {
                                    DialogUtils.showLongToast(context, "网络连接异常！原因：\n" +
                                            (TextUtils.isEmpty(e.getMessage()) ? "" : e.getMessage()) + "\n返回值为：" + result);
                                } else if (e instanceof HttpException) {
                                    DialogUtils.showLongToast(context, "服务器异常！原因：\n" +
                                            (TextUtils.isEmpty(e.getMessage()) ? "" : e.getMessage()) + "\n返回值为：" + result);
                                } else if (e instanceof SocketTimeoutException) {
                                    DialogUtils.showLongToast(context, "服务器连接超时！原因：\n" +
                                            (TextUtils.isEmpty(e.getMessage()) ? "" : e.getMessage()) + "\n返回值为：" + result);
                                } else {
                                    DialogUtils.showLongToast(context, "图片上传异常！原因：\n" +
                                            (TextUtils.isEmpty(e.getMessage()) ? "" : e.getMessage()) + "\n返回值为：" + result);
                                }
                                if (null != mCallBack) mCallBack.getCallBackUpdateImageResult(null, null);
                            }
                        });
    }

    /**
     * Receives messages from the progress request body. The context is held only through a weak
     * reference, so pending messages do not keep an activity alive.
     */
    public static class CloudHandler extends Handler {
        private WeakReference<Context> mWeakReference;

        /**
         * Private, but still reachable from updateImage because nested class members are visible
         * to the enclosing class.
         */
        private CloudHandler(Context context) {
            super();
            mWeakReference = new WeakReference<>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The context may already be null here if it has been collected.
            Context context = mWeakReference.get();
            if (msg.arg1 == 1) {
                int what = msg.what;
            }
        }
    }

    /**
     * Updates and shows the shared dialog. It is called with currentIndex 0 before a batch and
     * again after each success. Example: three images, after the second success the message reads
     * 2/3 and the bar is at 2. Being not cancelable, it closes only through cancel() calls in this
     * class.
     */
    private void showProgress(Context context, int upLoadListSize) {
        if (mProgress == null) {
            mProgress = new ProgressDialog(context);
        }
        mProgress.setTitle("提示信息");
        mProgress.setMessage("正在上传第" + currentIndex + "张照片!  " + currentIndex + "/" + upLoadListSize);
        mProgress.setMax(upLoadListSize);
        mProgress.setProgress(currentIndex);
        mProgress.setCancelable(false);
        mProgress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mProgress.show();
        // The key listener is attached again on every call, replacing the previous one with an
        // identical listener.
        setDialogOnKeyListener();
    }


    /**
     * Two back presses within 2000 ms cancel the upload. The first press only shows a hint and
     * records its time.
     */
    private void setDialogOnKeyListener() {
        mProgress.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Only key-down counts, so the key-up of the same press cannot act as the second
                // press.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() ==
                        KeyEvent.ACTION_DOWN) {
                    if (mProgress != null) {
                        if (mProgress.isShowing()) {
                            // Example: mExitTime 0, a press at 10000 ms shows the hint and stores
                            // 10000. A press at 11500 ms (1500 ≤ 2000) cancels. A press at 12500
                            // ms instead shows the hint again.
                            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                                Toast.makeText(mContext, "再按一次取消上传!", Toast.LENGTH_SHORT).show();
                                mExitTime = System.currentTimeMillis();
                            } else {
                                // The upload already in flight still finishes; its success
                                // callback calls upLoadImage, which sees this flag and stops
                                // there.
                                isCancleUpLoadPhoto = true;
                                mProgress.cancel();
                                LogComUtil.i("OnKeyListener->", "isCancleUpLoadPhoto");
                            }
                            LogComUtil.i("OnKeyListener->", "setDialogOnKeyListener");
                        }
                    }
                }
                // Returning false leaves the event to the dialog. Since the dialog is not
                // cancelable, that default handling does not close it.
                return false;
            }
        });
    }

    /**
     * One step of a sequential chain. It uploads upLoadList[currentIndex], and the success
     * callback increments currentIndex and calls this method again. The batch finishes when
     * currentIndex equals the list size, and any failure closes the dialog and ends the chain. A
     * null or empty list does nothing.
     */
    private void upLoadImage(final ArrayList<HashMap<String, String>> upLoadList) {
        if (null != upLoadList && upLoadList.size() != 0) {
            // Cancellation is checked before each file is sent, so at most the request already in
            // flight completes after the user cancels.
            if (isCancleUpLoadPhoto) {
                if (null != mProgress && mProgress.isShowing()) {
                    mProgress.cancel();
                    return;
                }
                return;
            }
            // Completion is accepted only when the number of recorded successes also equals
            // currentIndex. Each success appends one entry and increments the counter once, so the
            // two match at the end of a normal run.
            if (currentIndex == upLoadList.size()) {
                if (null != mPhotoUpLoadSuccessList && mPhotoUpLoadSuccessList.size() > 0 &&
                        mPhotoUpLoadSuccessList.size() == currentIndex) {
                    // Writes the server paths back into the bean by matching each image's local
                    // path against the success records. This loop goes over every category, every
                    // image and every record.
                    if(null != mDataBean.getList()&&mDataBean.getList().size()>0){
                        List<CloudDetectionInfoBean.DataBean.ListBean> list =
                                mDataBean.getList();
                        for (int i = 0; i <list.size() ; i++) {
                            List<CloudDetectionInfoBean.DataBean.ListBean.ImageInfosBean>
                                    imageInfos = list.get(i).getImageInfos();
                            if(null!=imageInfos&&imageInfos.size()>0){
                                for (int j = 0; j <imageInfos.size() ; j++) {
                                    String localPhotoPath =
                                            imageInfos.get(j).getLocalPhotoPath();
                                    if(!TextUtils.isEmpty(localPhotoPath)){
                                        for (int k = 0; k <mPhotoUpLoadSuccessList.size() ; k++) {
                                            String localPhotoPath1 =
                                                    mPhotoUpLoadSuccessList.get(k).getLocalPhotoPath();
                                            String photoPath =
                                                    mPhotoUpLoadSuccessList.get(k).getPhotoPath();
                                            // Every image with a matching local path receives the
                                            // path. If several records share one local path, the
                                            // last matching record wins.
                                            if(!TextUtils.isEmpty(localPhotoPath1)&&localPhotoPath.equals(localPhotoPath1)){
                                                imageInfos.get(j).setPhotoPath(photoPath);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // The success count must equal the whole list size before the toast, dialog
                    // close and form submission happen. The form is only submitted after every
                    // image has been uploaded.
                    if (null != mPhotoUpLoadSuccessList && mPhotoUpLoadSuccessList.size() > 0 &&
                            mPhotoUpLoadSuccessList.size() == upLoadList.size()) {
                        DialogUtils.showToast(mContext, mPhotoUpLoadSuccessList.size() + "张图片上传成功!");
                        if (null != mProgress && mProgress.isShowing()) {
                            mProgress.cancel();
                        }
                        if(null!=mView){
                            mView.upLoadForm();
                        }
                    }
                    return;
                }
            }

            // Read before the file checks so both failure toasts can name the photo.
            String localPath =
                    upLoadList.get(currentIndex).get("localPhotoPath");
            String photoDesc =
                    upLoadList.get(currentIndex).get("photoDesc");
            // If the path is empty or fails the image check, the chain stops here with a toast.
            // The progress dialog is also closed.
            if (!TextUtils.isEmpty(localPath)) {
                if(CheckImageUtils.checkImage(localPath)){

                }else {
                    DialogUtils.showLongToast(mContext, photoDesc + mContext.getString(R.string.upload_image_failed));
                    if (null != mProgress && mProgress.isShowing()) {
                        mProgress.cancel();
                    }
                    return;
                }

            }else {
                DialogUtils.showLongToast(mContext, photoDesc + mContext.getString(R.string.upload_image_failed));
                if (null != mProgress && mProgress.isShowing()) {
                    mProgress.cancel();
                }
                return;
            }
            // Even a path that passes the image check is rejected if no regular file exists there,
            // for example when it was deleted after being chosen. The chain stops with a toast.
            File image = new File(localPath);
            if(image.exists()&&image.isFile()){

            }else {
                DialogUtils.showLongToast(mContext, photoDesc +mContext.getString(R.string.upload_image_exists));
                if (null != mProgress && mProgress.isShowing()) {
                    mProgress.cancel();
                }
                return;
            }
            // The local path captured from the current entry, not the value returned by the
            // server, is recorded as the success record's local path. This lets the loop above match it
            // against the bean's getLocalPhotoPath.
            updateImage(mContext,"EasyUploadCarPicture","10",
                    "",image, new InterfaceManage.CallBackUpdateImageResult() {
                        @Override
                        public void getCallBackUpdateImageResult(String localPhotoPath, String photoPath) {
                            // Both values must be non-empty to count as success. Otherwise the
                            // dialog is closed, and the chain stops without telling the view;
                            // updateImage has already shown the reason.
                            if (!TextUtils.isEmpty(localPhotoPath) && !TextUtils.isEmpty(photoPath)) {
                                if(null!=mPhotoUpLoadSuccessList){
                                    UpLoadImageBean upLoadImageBean = new UpLoadImageBean();
                                    upLoadImageBean.setLocalPhotoPath(localPath);
                                    upLoadImageBean.setPhotoPath(localPhotoPath);
                                    mPhotoUpLoadSuccessList.add(upLoadImageBean);
                                }
                                // The counter is advanced before the dialog refresh and the
                                // recursive call, so the dialog shows the number of completed
                                // uploads and the next call reads the next entry.
                                currentIndex += 1;
                                showProgress(mContext, upLoadList.size());
                                upLoadImage(upLoadList);
                            } else {
                                if (null != mProgress && mProgress.isShowing()) {
                                    mProgress.cancel();
                                }
                            }
                        }
                    });
        }
    }

    /**
     * Uses a 4:3 frame based on the screen width; the integer math truncates. Example: width 1080
     * gives height 810, and width 1081 also gives 810 (3243 / 4).
     */
    private void getViewSize() {
        viewWidth = DeviceUtils.getScreenWidth(mContext);//屏幕适配
        viewHeight = viewWidth * 3 / 4;
    }

    /**
     * Replaces the SPX category. Existing SPX entries are removed from the bean's list, then a new
     * SPX category is built from every additional item that has a local photo and appended at the
     * end. Items without a local photo are dropped. The category is appended whenever the
     * additional type list is non-empty, even if it ends up with no images.
     */
    private void setAdditionalPhotoJson(CloudDetectionInfoBean.DataBean responseBean) {
        List<CloudDetectionInfoBean.DataBean.ListBean> list =
                deleteAdditionalPhotoInfo(responseBean);
        CloudDetectionInfoBean.DataBean.ListBean listBean = new CloudDetectionInfoBean.DataBean.ListBean();
        listBean.setCategoryCode("SPX");
        listBean.setCategoryName("SPX 附加照");
        List<CloudDetectionInfoBean.DataBean.ListBean.ImageInfosBean> imageInfosList = new ArrayList<>();
        List<CloudDetectionInfoBean.DataBean.AdditionalTypeListBean> additionalTypeList = responseBean.getAdditionalTypeList();
        if (null != additionalTypeList && additionalTypeList.size() > 0) {
            for (int i = 0; i < additionalTypeList.size(); i++) {
                String additionalTypeCode = additionalTypeList.get(i).getAdditionalTypeCode();
                String additionalTypeName = additionalTypeList.get(i).getAdditionalTypeName();
                List<CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean> additionalTypeListItemBeans = additionalTypeList.get(i).getAdditionalTypeListItem();
                if (null != additionalTypeListItemBeans && additionalTypeListItemBeans.size() > 0) {
                    for (int j = 0; j < additionalTypeListItemBeans.size(); j++) {
                        String additionalPhotoLocalPath = additionalTypeListItemBeans.get(j).getAdditionalPhotoLocalPath();
                        if (!TextUtils.isEmpty(additionalPhotoLocalPath)) {
                            String remark = additionalTypeListItemBeans.get(j).getRemark();
                            CloudAddDefectDataBean.DataBean photoDefect = additionalTypeListItemBeans.get(j).getPhotoDefect();
                            String repairRemark = "";
                            // The key is the file name after the last "/" with every ".jpg"
                            // removed. Example: "/sdcard/p/123_4.jpg" gives "123_4". Names ending
                            // in ".jpeg" or ".png" keep their extension.
                            String fileId = additionalPhotoLocalPath.substring(additionalPhotoLocalPath.lastIndexOf("/") + 1, additionalPhotoLocalPath.length()).replace(".jpg", "");
                            // Each row returned for the key is one stored mark on the photo. Every
                            // row adds one axis entry below, and the repair remark is taken from
                            // the first row only.
                            ArrayList<HashMap<String, Object>> hashMapArrayList = queryRemarksInfo(fileId);
                            if (null != hashMapArrayList && hashMapArrayList.size() > 0) {
                                hashMapArrayList.get(0).get("voice_remarks").toString();
                                repairRemark = hashMapArrayList.get(0).get("repair_remarks").toString();
                            }
                            List<CloudDetectionInfoBean.DataBean.ListBean.ImageInfosBean.AxisListBean> axisList = new ArrayList<>();
                            if (null != hashMapArrayList && hashMapArrayList.size() > 0) {
                                // These are declared outside the loop, so a row with an empty
                                // coordinate reuses the previous row's value, or 0 for the first
                                // row. Example: rows (100, "") then ("", 50) give points (100, 0)
                                // and (100, 50).
                                int xPoint = 0;
                                int yPoint = 0;
                                for (int k = 0; k < hashMapArrayList.size(); k++) {
                                    CloudDetectionInfoBean.DataBean.ListBean.ImageInfosBean.AxisListBean axisListBean = new CloudDetectionInfoBean.DataBean.ListBean.ImageInfosBean.AxisListBean();
                                    String x_point = hashMapArrayList.get(k).get("x_point").toString();
                                    String y_point = hashMapArrayList.get(k).get("y_point").toString();
                                    if (!TextUtils.isEmpty(x_point)) {
                                        xPoint = Integer.parseInt(x_point);
                                    }
                                    if (!TextUtils.isEmpty(y_point)) {
                                        yPoint = Integer.parseInt(y_point);
                                    }
                                    // Converts pixels to fractions of the 4:3 view. Example: x 540
                                    // with width 1080 gives 0.5, and y 405 with height 810 gives
                                    // 0.5, stored as the string "0.5". Float division by a zero
                                    // size gives Infinity or NaN rather than an exception.
                                    float distanceWidth = (float) xPoint / viewWidth;
                                    float distanceHeight = (float) yPoint / viewHeight;
                                    axisListBean.setAxisX("" + distanceWidth);
                                    axisListBean.setAxisY("" + distanceHeight);
                                    axisList.add(axisListBean);
                                }
                            }
                            CloudDetectionInfoBean.DataBean.ListBean.ImageInfosBean imageInfosBean =
                                    new CloudDetectionInfoBean.DataBean.ListBean.ImageInfosBean();
                            imageInfosBean.setHelpPhotoUrl("");
                            imageInfosBean.setLocalPhotoPath(additionalPhotoLocalPath);
                            // The "SPX" code is what deleteAdditionalPhotoInfo and upLoadSpecify
                            // test for, so every rebuilt additional photo can be found and removed
                            // on the next rebuild.
                            imageInfosBean.setPhotoCode("SPX");
                            imageInfosBean.setPhotoDesc("附加照");
                            imageInfosBean.setPhotoType(additionalTypeCode);
                            imageInfosBean.setPhotoTypeDesc(additionalTypeName);
                            imageInfosBean.setSamplePhotoUrl("");
                            imageInfosBean.setDisplay(1);
                            imageInfosBean.setExtend(false);
                            // Every rebuilt additional photo is marked required, so it falls under
                            // the required-photo check in the upload methods.
                            imageInfosBean.setRequire(1);
                            imageInfosBean.setSort(1);
                            imageInfosBean.setRemark(remark);
                            imageInfosBean.setRepairRemark(repairRemark);
                            imageInfosBean.setAxisList(axisList);
                            imageInfosBean.setPhotoDefect(photoDefect);
                            imageInfosList.add(imageInfosBean);
                        }
                    }
                }
            }
            // Appended after the regular categories; the bean's list object itself is changed.
            listBean.setImageInfos(imageInfosList);
            if (null != list) {
                list.add(listBean);
            }
        }
    }


    /**
     * Same rebuild as setAdditionalPhotoJson, with the source photo id added for items that have a
     * local photo. Items without a local photo are not dropped: their server-side fields, remarks
     * and marks are copied, so photos that are already uploaded stay in the SPX category.
     */
    private void setRejectAdditionalPhotoJson(CloudDetectionInfoBean.DataBean responseBean) {
        List<CloudDetectionInfoBean.DataBean.ListBean> detectionListBean =
                deleteAdditionalPhotoInfo(responseBean);
        CloudDetectionInfoBean.DataBean.ListBean listBean = new CloudDetectionInfoBean.DataBean.ListBean();
        listBean.setCategoryCode("SPX");
        listBean.setCategoryName("SPX 附加照");
        List<CloudDetectionInfoBean.DataBean.ListBean.ImageInfosBean> imageInfosList = new ArrayList<>();
        List<CloudDetectionInfoBean.DataBean.AdditionalTypeListBean> additionalTypeList = responseBean.getAdditionalTypeList();
        if(null!=additionalTypeList&&additionalTypeList.size()>0){
            for (int i = 0; i <additionalTypeList.size() ; i++) {
                String additionalTypeCode = additionalTypeList.get(i).getAdditionalTypeCode();
                String additionalTypeName = additionalTypeList.get(i).getAdditionalTypeName();
                List<CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean>
                        additionalTypeListItemBeans = additionalTypeList.get(i).getAdditionalTypeListItem();
                if(null!=additionalTypeListItemBeans&&additionalTypeListItemBeans.size()>0){
                    for (int j = 0; j <additionalTypeListItemBeans.size() ; j++) {
                        String additionalPhotoLocalPath =
                                additionalTypeListItemBeans.get(j).getAdditionalPhotoLocalPath();
                        String remark =
                                additionalTypeListItemBeans.get(j).getRemark();
                        String sourcePhotoId =
                                additionalTypeListItemBeans.get(j).getSourcePhotoId();
                        CloudAddDefectDataBean.DataBean photoDefect =
                                additionalTypeListItemBeans.get(j).getPhotoDefect();
                        // Items with a local photo take their marks from the local database and
                        // are scaled to fractions; items without one take the marks already stored
                        // on the item.
                        if(!TextUtils.isEmpty(additionalPhotoLocalPath)){
                            String repairRemark = "";
                            String fileId = additionalPhotoLocalPath.substring(additionalPhotoLocalPath.lastIndexOf("/") + 1, additionalPhotoLocalPath.length()).replace(".jpg", "");
                            ArrayList<HashMap<String, Object>> hashMapArrayList = queryRemarksInfo(fileId);
                            if (null != hashMapArrayList && hashMapArrayList.size() > 0) {
                                hashMapArrayList.get(0).get("voice_remarks").toString();
                                repairRemark = hashMapArrayList.get(0).get("repair_remarks").toString();
                            }
                            List<CloudDetectionInfoBean.DataBean.ListBean.ImageInfosBean.AxisListBean> axisList = new ArrayList<>();
                            if (null != hashMapArrayList && hashMapArrayList.size() > 0) {
                                int xPoint = 0;
                                int yPoint = 0;
                                for (int k = 0; k < hashMapArrayList.size(); k++) {
                                    CloudDetectionInfoBean.DataBean.ListBean.ImageInfosBean.AxisListBean axisListBean = new CloudDetectionInfoBean.DataBean.ListBean.ImageInfosBean.AxisListBean();
                                    String x_point = hashMapArrayList.get(k).get("x_point").toString();
                                    String y_point = hashMapArrayList.get(k).get("y_point").toString();
                                    if (!TextUtils.isEmpty(x_point)) {
                                        xPoint = Integer.parseInt(x_point);
                                    }
                                    if (!TextUtils.isEmpty(y_point)) {
                                        yPoint = Integer.parseInt(y_point);
                                    }
                                    float distanceWidth = (float) xPoint / viewWidth;
                                    float distanceHeight = (float) yPoint / viewHeight;
                                    axisListBean.setAxisX("" + distanceWidth);
                                    axisListBean.setAxisY("" + distanceHeight);
                                    axisList.add(axisListBean);
                                }
                            }
                            CloudDetectionInfoBean.DataBean.ListBean.ImageInfosBean imageInfosBean =
                                    new CloudDetectionInfoBean.DataBean.ListBean.ImageInfosBean();
                            imageInfosBean.setHelpPhotoUrl("");
                            imageInfosBean.setLocalPhotoPath(additionalPhotoLocalPath);
                            imageInfosBean.setPhotoCode("SPX");
                            imageInfosBean.setPhotoDesc("附加照");
                            imageInfosBean.setPhotoType(additionalTypeCode);
                            imageInfosBean.setPhotoTypeDesc(additionalTypeName);
                            imageInfosBean.setSamplePhotoUrl("");
                            imageInfosBean.setDisplay(1);
                            imageInfosBean.setSourcePhotoId(sourcePhotoId);
                            imageInfosBean.setExtend(false);
                            imageInfosBean.setRequire(1);
                            imageInfosBean.setSort(1);
                            imageInfosBean.setRemark(remark);
                            imageInfosBean.setRepairRemark(repairRemark);
                            imageInfosBean.setAxisList(axisList);
                            imageInfosBean.setPhotoDefect(photoDefect);
                            imageInfosList.add(imageInfosBean);
                        }else {
                            // Values are copied field by field from the additional item's type
                            // into the image info type. Concatenating with "" turns a null photo
                            // type, type description, sample URL or help URL into the text "null".
                            CloudDetectionInfoBean.DataBean.ListBean.ImageInfosBean imageInfosBean =
                                    new CloudDetectionInfoBean.DataBean.ListBean.ImageInfosBean();
                            imageInfosBean.setSourcePhotoId(additionalTypeListItemBeans.get(j).getSourcePhotoId());
                            imageInfosBean.setPhotoCode(additionalTypeListItemBeans.get(j).getPhotoCode());
                            imageInfosBean.setPhotoDesc(additionalTypeListItemBeans.get(j).getPhotoDesc());
                            imageInfosBean.setPhotoType(additionalTypeListItemBeans.get(j).getPhotoType()+"");
                            imageInfosBean.setPhotoTypeDesc(additionalTypeListItemBeans.get(j).getPhotoTypeDesc()+"");
                            imageInfosBean.setExtend(additionalTypeListItemBeans.get(j).isIsExtend());
                            imageInfosBean.setPhotoPath(additionalTypeListItemBeans.get(j).getPhotoPath());
                            imageInfosBean.setFullPhotoPath(additionalTypeListItemBeans.get(j).getFullPhotoPath());
                            imageInfosBean.setSmallPhotoPath(additionalTypeListItemBeans.get(j).getSmallPhotoPath());
                            imageInfosBean.setSort(additionalTypeListItemBeans.get(j).getSort());
                            imageInfosBean.setRequire
                                    (additionalTypeListItemBeans.get(j).getRequire());
                            imageInfosBean.setSamplePhotoUrl(
                                    additionalTypeListItemBeans.get(j).getSamplePhotoUrl()+
                                            "");
                            imageInfosBean.setHelpPhotoUrl(additionalTypeListItemBeans.get(j).getHelpPhotoUrl()+"");
                            imageInfosBean.setDisplay(additionalTypeListItemBeans.get(j).getDisplay());
                            imageInfosBean.setEditAdditionalPhoto
                                    (additionalTypeListItemBeans.get(j).isEditAdditionalPhoto());
                            // The remark list is rebuilt element by element because the additional
                            // item and the image info use different remark classes.
                            List<CloudDetectionInfoBean.DataBean.ListBean.ImageInfosBean.ImageRemarksBean> imageRemarksList = new ArrayList<>();
                            List<CloudDetectionInfoBean.DataBean.AdditionalPhotoListBean.
                                    ImageRemarksBeanX> imageRemarksBeanXList =
                                    additionalTypeListItemBeans.get(j).getImageRemarks();
                            if(null!=imageRemarksBeanXList&&imageRemarksBeanXList.size()>0){
                                for (int k = 0; k < imageRemarksBeanXList.size(); k++) {
                                    CloudDetectionInfoBean.DataBean.ListBean.ImageInfosBean.ImageRemarksBean
                                            imageRemarksBean = new CloudDetectionInfoBean.DataBean
                                            .ListBean.ImageInfosBean
                                            .ImageRemarksBean();
                                    imageRemarksBean.setCode(imageRemarksBeanXList.get(k).getCode());
                                    imageRemarksBean.setRemark(imageRemarksBeanXList.get(k).getRemark());
                                    imageRemarksBean.setIsSelected(imageRemarksBeanXList.get(k).isIsSelected());
                                    imageRemarksList.add(imageRemarksBean);
                                }
                            }
                            imageInfosBean.setImageRemarks(imageRemarksList);
                            imageInfosBean.setRemark(additionalTypeListItemBeans.get(j).getRemark());
                            List<CloudDetectionInfoBean.DataBean.ListBean.ImageInfosBean.AxisListBean> axisList = new ArrayList<>();
                            // Axis values are copied as text, already in fraction form, so no
                            // scaling by the view size happens for these items.
                            List<CloudDetectionInfoBean.DataBean.AdditionalPhotoListBean.AxisListBean>
                                    axisListBeanList = additionalTypeListItemBeans.get(j).getAxisList();
                            if(null!=axisListBeanList&&axisListBeanList.size()>0){
                                for (int k = 0; k < axisListBeanList.size(); k++) {
                                    CloudDetectionInfoBean.DataBean.ListBean.ImageInfosBean.AxisListBean axisListBean = new CloudDetectionInfoBean.DataBean.ListBean.ImageInfosBean.AxisListBean();
                                    axisListBean.setAxisX(axisListBeanList.get(k).getAxisX()+"");
                                    axisListBean.setAxisY(axisListBeanList.get(k).getAxisY()+"");
                                    axisList.add(axisListBean);
                                }
                            }
                            imageInfosBean.setAxisList(axisList);
                            imageInfosBean.setRepairRemark(additionalTypeListItemBeans.get(j).getRepairRemark());
                            imageInfosBean.setPhotoDefect(photoDefect);
                            imageInfosList.add(imageInfosBean);
                        }
                    }
                }
            }
            // As in setAdditionalPhotoJson, the category is appended only when the additional type
            // list is non-empty, and only if the bean has a list.
            listBean.setImageInfos(imageInfosList);
            if(null!=detectionListBean){
                detectionListBean.add(listBean);
            }
        }
    }

    /**
     * Removes the "SPX" additional-photo categories from the bean's list.
     *
     * @param bean
     * @return the bean's list, or null if the bean is null
     */
    public List<CloudDetectionInfoBean.DataBean.ListBean> deleteAdditionalPhotoInfo(CloudDetectionInfoBean.DataBean bean) {
        if (null == bean) return null;
        // The same list object is changed in place and returned, so callers append to the bean's
        // own list. A bean with a null list also yields null, and then nothing is appended.
        List<CloudDetectionInfoBean.DataBean.ListBean> listBeans = bean.getList();
        if (null != listBeans && listBeans.size() > 0) {
            // Removing through the iterator avoids a ConcurrentModificationException while the
            // list is walked.
            Iterator<CloudDetectionInfoBean.DataBean.ListBean> listIterator = listBeans.iterator();
            while (listIterator.hasNext()) {
                CloudDetectionInfoBean.DataBean.ListBean dataBean = listIterator.next();
                if (null != dataBean) {
                    String categoryCode =
                            dataBean.getCategoryCode();
                    if (!TextUtils.isEmpty(categoryCode) && categoryCode.equals("SPX")) {
                        listIterator.remove();
                    }
                }
            }
        }
        return listBeans;
    }


    /**
     * Returns whatever the helper returns for the query; callers check the result for both null
     * and empty.
     */
    private ArrayList<HashMap<String, Object>> queryRemarksInfo(String fileId) {
        ArrayList<HashMap<String, Object>> list = null;
        // quotes are doubled so the file name cannot break out of the SQL literal
        String sql = "SELECT * FROM '" + remarksInfoTable + "' WHERE key_id = " + "'" + fileId.replace("'", "''") + "'";
        // The query selects every column, and callers read key fields such as x_point, y_point and
        // repair_remarks from each row map.
        list = mCypDBHelper.queryBySqlReturnArrayList(sql);
        return list;
    }

    /**
     * Creates the folder when it is missing, then lists its media files. The result of mkdirs is
     * not checked, so a folder that cannot be created is only noticed by the listing.
     */
    private ArrayList<File> getAdditionalPhoto(String additionalFilePath) {
        File file = new File(additionalFilePath);
        if (!file.exists()) {
            file.mkdirs();
        }
        return FileUtils.getAllMediaFiles(additionalFilePath);
    }

    /**
     * The same two-press cancel as the dialog key listener, for callers outside the dialog, such
     * as the screen's own back handling. Both paths share mExitTime. Nothing happens, and no time
     * is recorded, while the dialog is not showing.
     */
    public void closeDialog() {
        if ((System.currentTimeMillis() - mExitTime) > 2000) {
            if (mProgress != null && mProgress.isShowing()) {
                Toast.makeText(mContext, "再按一次取消上传!", Toast.LENGTH_SHORT).show();
                mExitTime = System.currentTimeMillis();
            }
        } else {
            if (mProgress != null && mProgress.isShowing()) {
                // Setting the flag before cancelling lets the in-flight request's callback stop at
                // the next upLoadImage step instead of sending the next file.
                isCancleUpLoadPhoto = true;
                mProgress.cancel();
            }
        }
    }
}
