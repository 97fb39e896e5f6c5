/*
 * Validates, assembles and uploads inspection photos one file at a time, and forwards each data
 * request to a CloudDetectionPhotoModel whose callback result goes straight to the view. The three
 * upLoad* entry points follow the same path. They check the remarks on additional photos, rebuild
 * the "SPX" category from the bean's additional type list, and queue local .jpg/.png files as
 * maps. They then start upLoadImage, which sends one file, waits for updateImage's callback,
 * advances currentIndex and calls itself again. currentIndex, mPhotoUpLoadSuccessList, mDataBean
 * and one shared progress dialog carry state across these asynchronous steps, so each batch resets
 * them before its first upload. When every file succeeds, the returned relative paths are written
 * back into the bean and the view's upLoadForm is called. A second back press within 2000 ms sets
 * a flag that stops the chain at its next step.
 */
package com.velvimex.cypcloudcheck.checks.presenter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import com.velvimex.core.base.retrofit.net.CoreBaseSubscriber;
import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.basecomponents.basemvp.CYPBasePresenter;
import com.velvimex.cypcloudcheck.basecomponents.dialog.DialogUtils;
import com.velvimex.cypcloudcheck.basecomponents.interfaces.ICommonDataCallBack;
import com.velvimex.cypcloudcheck.basecomponents.interfaces.InterfaceManage;
import com.velvimex.cypcloudcheck.basecomponents.retrofit.net.RetrofitClinetImpl;
import com.velvimex.cypcloudcheck.basecomponents.utils.DeviceUtils;
import com.velvimex.cypcloudcheck.basecomponents.utils.ParameterUtils;
import com.velvimex.cypcloudcheck.basecomponents.utils.file.FileUtils;
import com.velvimex.cypcloudcheck.businesscomponents.db.CYPDBHelper;
import com.velvimex.cypcloudcheck.checks.bean.CarValuationStatusBean;
import com.velvimex.cypcloudcheck.checks.bean.CloudAddDefectDataBean;
import com.velvimex.cypcloudcheck.checks.bean.CloudDetectionInfoBean;
import com.velvimex.cypcloudcheck.checks.bean.ImageUploadBean;
import com.velvimex.cypcloudcheck.checks.bean.ShowCloudDetectionInfoBean;
import com.velvimex.cypcloudcheck.checks.bean.SkuBean;
import com.velvimex.cypcloudcheck.checks.bean.UpLoadImageBean;
import com.velvimex.cypcloudcheck.checks.bean.WeiBaoSearchBean;
import com.velvimex.cypcloudcheck.checks.contract.CloudDetectionPhotoContract;
import com.velvimex.cypcloudcheck.checks.model.CloudDetectionPhotoModel;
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
 * The presenter implements the model callback interfaces itself, so each request passes this as
 * the listener and each callback hands its result to mView. Only the upload completion checks
 * mView for null, so the view must be attached before any other callback arrives.
 */
public class CloudDetectionPhotoPresenter extends CYPBasePresenter<CloudDetectionPhotoContract.View> implements ICommonDataCallBack,
        InterfaceManage.CallBackCarValuationStatus,
        InterfaceManage.CallBackReportInfo,
        InterfaceManage.CallBackSaveCloudDetection,
        InterfaceManage.CallBackSku,
        InterfaceManage.ICallBackResult, CloudDetectionPhotoContract.Presenter {
    private static final String TAG = "CloudDetectionPhotoPres";
    /**
     * queryRemarksInfo reads this table by key_id, and its rows supply the voice_remarks,
     * repair_remarks, x_point and y_point columns read by the SPX builders.
     */
    private final String remarksInfoTable = "tb_remarksInfo"; // 备注信息表
    /**
     * Holds one entry per file that succeeded in the current batch, pairing its local path with
     * the returned relative path. It is cleared before each batch, and its size is compared with
     * currentIndex to detect that the batch is complete.
     */
    private ArrayList<UpLoadImageBean> mPhotoUpLoadSuccessList; // 存储上传成功的图片
    private Context mContext;
    private ProgressDialog mProgress;
    private CYPDBHelper mCypDBHelper;
    /**
     * Set to the screen width by getViewSize; saved x_point values are divided by it to become
     * ratios.
     */
    private int viewWidth = 0; // 获取缩放比例之前的图片宽度
    /**
     * Always three quarters of viewWidth; saved y_point values are divided by it.
     */
    private int viewHeight = 0; // 获取缩放比例之前的图片高度
    /**
     * Each request method replaces this with a fresh CloudDetectionPhotoModel, so only the most
     * recent instance is kept.
     */
    private CloudDetectionPhotoContract.Model model;
    private String additionalFilePath; // 获取附加照物理路径
    /**
     * Bean of the batch being uploaded. When all files succeed, upLoadImage writes the returned
     * paths into its image infos, so it must stay the same object for the whole batch.
     */
    private CloudDetectionInfoBean.DataBean mDataBean; // 云拍照信息实体
    /**
     * Index in the queue of the next file to send and, because it moves only on success, also the
     * count of files uploaded so far; showProgress displays it.
     */
    private int currentIndex = 0;
    /**
     * Set to true by the back-key listener or by closeDialog on a second press within 2000 ms;
     * upLoadImage checks it before sending each file.
     */
    public boolean isCancleUpLoadPhoto = false; // 是否取消上传图片，默认是false
    /**
     * Time in milliseconds of the last first press, shared by the dialog key listener and
     * closeDialog.
     */
    private long mExitTime; // 记录上一次按下停止上传时间

    /**
     * Creates the database helper used by queryRemarksInfo and fixes the view size used for marker
     * ratios; both must be ready before any upLoad* call builds SPX entries.
     */
    public CloudDetectionPhotoPresenter(Context context) {
        super(context);
        this.mContext = context;
        mPhotoUpLoadSuccessList = new ArrayList<>();
        if (mCypDBHelper == null) {
            mCypDBHelper = CYPDBHelper.create(mContext);
        }
        // 获取控件宽高
        getViewSize();
    }

    private String getAdditionalFilePath() {
        return additionalFilePath;
    }

    public void setAdditionalFilePath(String additionalFilePath) {
        this.additionalFilePath = additionalFilePath;
    }

    /**
     * 获取控件宽高
     */
    private void getViewSize() {
        // Example: a 1080-pixel screen gives viewWidth 1080 and viewHeight 1080 * 3 / 4 = 810.
        // Integer division truncates, so a 1081-pixel screen also gives 810.
        viewWidth = DeviceUtils.getScreenWidth(mContext);
        viewHeight = viewWidth * 3 / 4;
    }

    /**
     * 获取云拍照信息
     *
     * @param mContext
     * @param infoId
     */
    @Override
    public void initCloudInfoPresenter(Context mContext, String infoId) {
        // The model gets this presenter as its listener; onSuccess below expects a
        // CloudDetectionInfoBean.DataBean and passes it to showCloudInfoView.
        model = new CloudDetectionPhotoModel();
        model.initCloudInfoMode(mContext, infoId, this);
    }

    @Override
    public void onSuccess(Object object) {
        // The result arrives as Object, so a value of any other type makes this cast throw
        // ClassCastException.
        CloudDetectionInfoBean.DataBean mBean = (CloudDetectionInfoBean.DataBean) object;
        mView.showCloudInfoView(mBean);
    }

    @Override
    public void onFailure(String failureResult, Exception e) {
        // Only the message reaches the view; the exception itself is not passed on.
        mView.failureCloudInfoView(failureResult);
    }

    /**
     * 保存云拍照信息presenter
     *
     * @param mContext
     * @param mCloudPhotoBean
     */
    @Override
    public void saveCloudDetectionPresenter(Context mContext, JSONObject mCloudPhotoBean) {
        // The JSON object goes to the model as given, and a success result string reaches the view
        // through onCallBackSaveCloudDetection.
        model = new CloudDetectionPhotoModel();
        model.saveCloudDetectionModel(mContext, mCloudPhotoBean, this);
    }

    @Override
    public void onCallBackSaveCloudDetection(String result) {
        mView.saveCloudPhotoInfoSuccessView(result);
    }

    @Override
    public void onFailure(String test) {
        // The view is told only that saving failed, while the message itself is shown to the user
        // as a long toast.
        mView.saveCloudPhotoInfoFailure();
        DialogUtils.showLongToast(mContext, test);
    }


    /**
     * 更新全新图片-临时集合
     *
     * @param mDataBean
     */
    @Override
    public void upLoadPhoto(CloudDetectionInfoBean.DataBean mDataBean) {
        // A null bean does nothing; otherwise the bean becomes the batch bean, before any check
        // can stop the upload.
        if (null == mDataBean) return;
        this.mDataBean = mDataBean;
        //判断附加照是否所有都未填写
        List<CloudDetectionInfoBean.DataBean.AdditionalTypeListBean> additionalTypeListBeen = mDataBean.getAdditionalTypeList();
        // Each additional item that has a local photo must carry at least one note: the
        // corner-mark flag, a remark, or an appearance, interior or skeleton defect. The first
        // item with none stops the upload with a toast, before the SPX category is rebuilt or
        // anything is queued.
        if (additionalTypeListBeen != null && additionalTypeListBeen.size() > 0) {
            for (int i = 0; i < additionalTypeListBeen.size(); i++) {
                List<CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean> additionalTypeListItemBeen = additionalTypeListBeen.get(i).getAdditionalTypeListItem();
                if (null != additionalTypeListItemBeen && additionalTypeListItemBeen.size() > 0) {
                    for (int j = 0; j < additionalTypeListItemBeen.size(); j++) {
                        if (!TextUtils.isEmpty(additionalTypeListItemBeen.get(j).getAdditionalPhotoLocalPath())) {
                            boolean isSubscript = additionalTypeListItemBeen.get(j).isSubscript(); // 是否显示备注角标
                            String remark = additionalTypeListItemBeen.get(j).getRemark(); // 备注内容
                            CloudAddDefectDataBean.DataBean mPhotoDefect = additionalTypeListItemBeen.get(j).getPhotoDefect();
                            List<CloudAddDefectDataBean.DataBean.AppearanceBean> appearanceBeanList = null;
                            List<CloudAddDefectDataBean.DataBean.InteriorBean> interiorBeanList = null;
                            List<CloudAddDefectDataBean.DataBean.SkeletonBean> skeletonBeanList = null;
                            if (null != mPhotoDefect) {
                                appearanceBeanList = mPhotoDefect.getAppearance();
                                interiorBeanList = mPhotoDefect.getInterior();
                                skeletonBeanList = mPhotoDefect.getSkeleton();
                            }
                            // 如果按钮状态选择0，备注内容为空，外观、内饰、骨架都未选择，则无法继续完成拍照任务
                            int appearanceSize = 0;
                            int interiorSize = 0;
                            int skeletonSize = 0;
                            if (null != appearanceBeanList && appearanceBeanList.size() > 0) {
                                appearanceSize = appearanceBeanList.size();
                            }

                            if (null != interiorBeanList && interiorBeanList.size() > 0) {
                                interiorSize = interiorBeanList.size();
                            }

                            if (null != skeletonBeanList && skeletonBeanList.size() > 0) {
                                skeletonSize = skeletonBeanList.size();
                            }

                            // Example: isSubscript false, an empty remark and defect lists of
                            // sizes 0, 0 and 0 fail the check; the same item with one interior
                            // defect passes.
                            if (!isSubscript
                                    && TextUtils.isEmpty(remark)
                                    && appearanceSize <= 0
                                    && interiorSize <= 0
                                    && skeletonSize <= 0) {
                                DialogUtils.showToast(mContext, "请完善未备注照片！");
                                return;
                            }
                        }
                    }
                }
            }
        }

        // 先设置附加照
        setAdditionalPhotoJson(mDataBean);
        // 将需要上传的图片路径存储到集合中
        ArrayList<HashMap<String, String>> photoList = new ArrayList<HashMap<String, String>>();
        // setAdditionalPhotoJson has just replaced the SPX category, so its photos are scanned
        // here together with the regular ones. Each of them is required and carries a local path.
        if (null != mDataBean.getList() && mDataBean.getList().size() > 0) {
            for (int i = 0; i < mDataBean.getList().size(); i++) {
                List<CloudDetectionInfoBean.DataBean.ListBean.ImageInfosBean> mImageInfosBeens = mDataBean.getList().get(i).getImageInfos();
                if (null != mImageInfosBeens && mImageInfosBeens.size() > 0) {
                    for (int j = 0; j < mImageInfosBeens.size(); j++) {
                        // A photo is queued only when its local path is non-empty, does not start
                        // with "http" and ends in .jpg or .png. For example, a.jpg is queued,
                        // while a path starting with http, or a.jpeg, goes to the required-photo
                        // check instead.
                        String localPhotoPath = mImageInfosBeens.get(j).getLocalPhotoPath(); // 图片路径
                        String photoCode = mImageInfosBeens.get(j).getPhotoCode(); // 照片code
                        String photoDesc = mImageInfosBeens.get(j).getPhotoDesc(); // 照片名称
                        String fullPhotoPath = mImageInfosBeens.get(j).getFullPhotoPath(); // 服务器返回全路径

                        // 判断LocalPhotoPath
                        if (!TextUtils.isEmpty(localPhotoPath) &&
                                !localPhotoPath.startsWith("http") && (localPhotoPath.endsWith(".jpg") || localPhotoPath.endsWith(".png"))) {
                            HashMap<String, String> maps = new HashMap<String, String>();
                            maps.put("localPhotoPath", localPhotoPath);
                            maps.put("photoCode", photoCode);
                            maps.put("photoDesc", photoDesc);
                            photoList.add(maps);
                        } else {
                            // 如果图片路径为空，返回的FullPhotoPath也为空，提示用户
                            int isRequire = mImageInfosBeens.get(j).getRequire(); // 必拍-1，选拍-0
                            // A required photo (require == 1) with no queued local file and no
                            // server fullPhotoPath aborts the batch. The queue is discarded, the
                            // SPX category just added is removed again, and the toast names the
                            // missing photo. No upload starts.
                            if (TextUtils.isEmpty(fullPhotoPath) && isRequire == 1) {
                                if (photoList.size() > 0) {
                                    photoList.clear();
                                }
                                // 所有附加照禁止上传，并提示用户
                                deleteAdditionalPhotoInfo(mDataBean);
                                DialogUtils.showLongToast(mContext, "请添加" + photoDesc + "!");
                                return;
                            }
                        }
                    }
                }
            }
        }

        // With an empty queue this method ends without calling the view. Otherwise the counters
        // are reset before showProgress, so the dialog starts at 0/N, for example 0/4 for four
        // files.
        if (photoList.size() > 0) {
            currentIndex = 0;
            mPhotoUpLoadSuccessList.clear();
            showProgress(mContext, photoList.size());
            // 添加完毕之后开始上传图片
            upLoadImage(photoList);
        }
    }

    /**
     * 更新指定图片
     *
     * @param mDataBean
     */
    @Override
    public void upLoadSpecify(CloudDetectionInfoBean.DataBean mDataBean) {
        // Runs the same remark check as upLoadPhoto. The SPX category, however, is built by
        // setRejectAdditionalPhotoJson, which also keeps additional photos saved before, and
        // queueing depends on an image's remarks and stored photoPath.
        if (null == mDataBean) return;
        this.mDataBean = mDataBean;
        //判断附加照是否所有都未填写
        List<CloudDetectionInfoBean.DataBean.AdditionalTypeListBean> additionalTypeListBeen = mDataBean.getAdditionalTypeList();
        if (additionalTypeListBeen != null && additionalTypeListBeen.size() > 0) {
            for (int i = 0; i < additionalTypeListBeen.size(); i++) {
                List<CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean> additionalTypeListItemBeen = additionalTypeListBeen.get(i).getAdditionalTypeListItem();
                if (null != additionalTypeListItemBeen && additionalTypeListItemBeen.size() > 0) {
                    for (int j = 0; j < additionalTypeListItemBeen.size(); j++) {
                        if (!TextUtils.isEmpty(additionalTypeListItemBeen.get(j).getAdditionalPhotoLocalPath())) {
                            boolean isSubscript = additionalTypeListItemBeen.get(j).isSubscript(); // 是否显示备注角标
                            String remark = additionalTypeListItemBeen.get(j).getRemark(); // 备注内容
                            CloudAddDefectDataBean.DataBean mPhotoDefect = additionalTypeListItemBeen.get(j).getPhotoDefect();
                            List<CloudAddDefectDataBean.DataBean.AppearanceBean> appearanceBeanList = null;
                            List<CloudAddDefectDataBean.DataBean.InteriorBean> interiorBeanList = null;
                            List<CloudAddDefectDataBean.DataBean.SkeletonBean> skeletonBeanList = null;
                            if (null != mPhotoDefect) {
                                appearanceBeanList = mPhotoDefect.getAppearance();
                                interiorBeanList = mPhotoDefect.getInterior();
                                skeletonBeanList = mPhotoDefect.getSkeleton();
                            }
                            // 如果按钮状态选择0，备注内容为空，外观、内饰、骨架都未选择，则无法继续完成拍照任务
                            int appearanceSize = 0;
                            int interiorSize = 0;
                            int skeletonSize = 0;
                            if (null != appearanceBeanList && appearanceBeanList.size() > 0) {
                                appearanceSize = appearanceBeanList.size();
                            }

                            if (null != interiorBeanList && interiorBeanList.size() > 0) {
                                interiorSize = interiorBeanList.size();
                            }

                            if (null != skeletonBeanList && skeletonBeanList.size() > 0) {
                                skeletonSize = skeletonBeanList.size();
                            }

                            if (!isSubscript
                                    && TextUtils.isEmpty(remark)
                                    && appearanceSize <= 0
                                    && interiorSize <= 0
                                    && skeletonSize <= 0) {
                                DialogUtils.showToast(mContext, "请完善未备注照片！");
                                return;
                            }
                        }
                    }
                }
            }
        }

        // 先设置SPX附加照
        setRejectAdditionalPhotoJson(mDataBean);
        // 将需要上传的图片路径存储到集合中
        ArrayList<HashMap<String, String>> photoList = new ArrayList<HashMap<String, String>>();
        if (null != mDataBean.getList() && mDataBean.getList().size() > 0) {
            for (int i = 0; i < mDataBean.getList().size(); i++) {
                List<CloudDetectionInfoBean.DataBean.ListBean.ImageInfosBean> mImageInfosBeens = mDataBean.getList().get(i).getImageInfos();
                if (null != mImageInfosBeens && mImageInfosBeens.size() > 0) {
                    for (int j = 0; j < mImageInfosBeens.size(); j++) {
                        // Two independent checks run per image. The first applies only when the
                        // image has remarks: a local .jpg/.png is queued, a stored SPX photo
                        // (photoCode SPX, photoPath set, edit flag set) is skipped, and anything
                        // else that is required aborts. The second applies only when photoPath is
                        // empty, that is, no upload result is stored yet: a non-empty local path
                        // is queued, otherwise a required photo aborts.
                        List<CloudDetectionInfoBean.DataBean.ListBean.ImageInfosBean.ImageRemarksBean> mImageRemarks = mImageInfosBeens.get(j).getImageRemarks();
                        String localPhotoPath = mImageInfosBeens.get(j).getLocalPhotoPath(); // 图片路径
                        String photoCode = mImageInfosBeens.get(j).getPhotoCode(); // 照片code
                        String photoDesc = mImageInfosBeens.get(j).getPhotoDesc(); // 照片名称
                        String photoPath = mImageInfosBeens.get(j).getPhotoPath(); // 图片上传成功返回缩略图路径
                        int isRequire = mImageInfosBeens.get(j).getRequire(); // 必拍-1，选拍-0
                        boolean isEditAdditionalPhoto = mImageInfosBeens.get(j).isEditAdditionalPhoto();
                        /**
                         * 这里对备注集合进行判断，如果跳转页面传递回来的备注集合不为空
                         * 再对备注中的图片路径判空操作
                         */
                        if (null != mImageRemarks && mImageRemarks.size() > 0) {
                            // 如果原图只有备注，没有拍照
                            // 必拍-Require=1 必拍的照片必须有一张
                            if (!TextUtils.isEmpty(localPhotoPath) &&
                                    (localPhotoPath.endsWith(".jpg") || localPhotoPath.endsWith(".png"))) {
                                HashMap<String, String> maps = new HashMap<String, String>();
                                maps.put("localPhotoPath", localPhotoPath);
                                maps.put("photoCode", photoCode);
                                maps.put("photoDesc", photoDesc);
                                photoList.add(maps);
                            } else if (!TextUtils.isEmpty(photoCode) && photoCode.equals("SPX")
                                    && !TextUtils.isEmpty(photoPath) && isEditAdditionalPhoto) {
                                // 已上传过的SPX附加照，跳过
                            } else {
                                // Aborting clears whatever was queued, so no file of this batch is
                                // sent. It also drops the SPX category that
                                // setRejectAdditionalPhotoJson just added.
                                if (isRequire == 1) {
                                    if (photoList.size() > 0) {
                                        photoList.clear();
                                    }
                                    // 所有附加照禁止上传，并提示用户
                                    deleteAdditionalPhotoInfo(mDataBean);
                                    DialogUtils.showLongToast(mContext, "请添加" + photoDesc + "!");
                                    return;
                                }
                            }
                        }

                        // An image whose photoPath is already set counts as uploaded and is not
                        // queued by this check.
                        if (TextUtils.isEmpty(photoPath)) {
                            if (!TextUtils.isEmpty(localPhotoPath)) {
                                HashMap<String, String> maps = new HashMap<String, String>();
                                maps.put("localPhotoPath", localPhotoPath);
                                maps.put("photoCode", photoCode);
                                maps.put("photoDesc", photoDesc);
                                photoList.add(maps);
                            } else if (isRequire == 1) {
                                if (photoList.size() > 0) {
                                    photoList.clear();
                                }
                                // 所有附加照禁止上传，并提示用户
                                deleteAdditionalPhotoInfo(mDataBean);
                                DialogUtils.showLongToast(mContext, "请添加" + photoDesc + "!");
                                return;
                            }
                        }

                    }
                }
            }
        }


        // Unlike upLoadPhoto, an empty queue here still reaches the view, because nothing needs to
        // be sent before the form.
        if (photoList.size() > 0) {
            currentIndex = 0;
            mPhotoUpLoadSuccessList.clear();
            showProgress(mContext, photoList.size());
            // 添加完毕之后开始上传图片
            upLoadImage(photoList);
        } else {
            mView.upLoadForm(); // 更新报告
        }
    }

    /**
     * 带翻新更新图片
     *
     * @param mDataBean
     */
    @Override
    public void upLoadCopyPhoto(CloudDetectionInfoBean.DataBean mDataBean) {
        // Follows upLoadPhoto step for step, except for two points. The SPX category is rebuilt by
        // setRejectAdditionalPhotoJson, which also copies additional photos that have no local
        // file. An empty queue still leads to upLoadForm.
        if (null == mDataBean) return;
        this.mDataBean = mDataBean;
        //判断附加照是否所有都未填写
        List<CloudDetectionInfoBean.DataBean.AdditionalTypeListBean> additionalTypeListBeen = mDataBean.getAdditionalTypeList();
        if (additionalTypeListBeen != null && additionalTypeListBeen.size() > 0) {
            for (int i = 0; i < additionalTypeListBeen.size(); i++) {
                List<CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean> additionalTypeListItemBeen = additionalTypeListBeen.get(i).getAdditionalTypeListItem();
                if (null != additionalTypeListItemBeen && additionalTypeListItemBeen.size() > 0) {
                    for (int j = 0; j < additionalTypeListItemBeen.size(); j++) {
                        if (!TextUtils.isEmpty(additionalTypeListItemBeen.get(j).getAdditionalPhotoLocalPath())) {
                            boolean isSubscript = additionalTypeListItemBeen.get(j).isSubscript(); // 是否显示备注角标
                            String remark = additionalTypeListItemBeen.get(j).getRemark(); // 备注内容
                            CloudAddDefectDataBean.DataBean mPhotoDefect = additionalTypeListItemBeen.get(j).getPhotoDefect();
                            List<CloudAddDefectDataBean.DataBean.AppearanceBean> appearanceBeanList = null;
                            List<CloudAddDefectDataBean.DataBean.InteriorBean> interiorBeanList = null;
                            List<CloudAddDefectDataBean.DataBean.SkeletonBean> skeletonBeanList = null;
                            if (null != mPhotoDefect) {
                                appearanceBeanList = mPhotoDefect.getAppearance();
                                interiorBeanList = mPhotoDefect.getInterior();
                                skeletonBeanList = mPhotoDefect.getSkeleton();
                            }
                            // 如果按钮状态选择0，备注内容为空，外观、内饰、骨架都未选择，则无法继续完成拍照任务
                            int appearanceSize = 0;
                            int interiorSize = 0;
                            int skeletonSize = 0;
                            if (null != appearanceBeanList && appearanceBeanList.size() > 0) {
                                appearanceSize = appearanceBeanList.size();
                            }

                            if (null != interiorBeanList && interiorBeanList.size() > 0) {
                                interiorSize = interiorBeanList.size();
                            }

                            if (null != skeletonBeanList && skeletonBeanList.size() > 0) {
                                skeletonSize = skeletonBeanList.size();
                            }

                            if (!isSubscript
                                    && TextUtils.isEmpty(remark)
                                    && appearanceSize <= 0
                                    && interiorSize <= 0
                                    && skeletonSize <= 0) {
                                DialogUtils.showToast(mContext, "请完善未备注照片！");
                                return;
                            }
                        }
                    }
                }
            }
        }

        // 先设置SPX附加照
        setRejectAdditionalPhotoJson(mDataBean);
        // 将需要上传的图片路径存储到集合中
        ArrayList<HashMap<String, String>> photoList = new ArrayList<HashMap<String, String>>();
        if (null != mDataBean.getList() && mDataBean.getList().size() > 0) {
            for (int i = 0; i < mDataBean.getList().size(); i++) {
                List<CloudDetectionInfoBean.DataBean.ListBean.ImageInfosBean> mImageInfosBeens = mDataBean.getList().get(i).getImageInfos();
                if (null != mImageInfosBeens && mImageInfosBeens.size() > 0) {
                    for (int j = 0; j < mImageInfosBeens.size(); j++) {
                        // fullPhotoPath is what lets an image without a local file pass. Copied
                        // SPX entries carry their saved fullPhotoPath, so they pass the required
                        // check without being queued.
                        String fullPhotoPath = mImageInfosBeens.get(j).getFullPhotoPath(); // 服务器返回的全路径
                        String localPhotoPath = mImageInfosBeens.get(j).getLocalPhotoPath(); // 图片路径
                        String photoCode = mImageInfosBeens.get(j).getPhotoCode(); // 照片code
                        String photoDesc = mImageInfosBeens.get(j).getPhotoDesc(); // 照片名称
                        String PhotoPath = mImageInfosBeens.get(j).getPhotoPath(); // 上传后返回的缩略图路径
                        int isRequire = mImageInfosBeens.get(j).getRequire(); // 必拍-1，选拍-0

                        // 判断LocalPhotoPath
                        if (!TextUtils.isEmpty(localPhotoPath)
                                && !localPhotoPath.startsWith("http") && (localPhotoPath.endsWith(".jpg") || localPhotoPath.endsWith(".png"))) {
                            HashMap<String, String> maps = new HashMap<String, String>();
                            maps.put("localPhotoPath", localPhotoPath);
                            maps.put("photoCode", photoCode);
                            maps.put("photoDesc", photoDesc);
                            photoList.add(maps);
                        } else {
                            // 如果图片路径为空，返回的FullPhotoPath也为空，提示用户
                            if (TextUtils.isEmpty(fullPhotoPath) && isRequire == 1) {
                                if (photoList.size() > 0) {
                                    photoList.clear();
                                }
                                // 所有附加照禁止上传，并提示用户
                                deleteAdditionalPhotoInfo(mDataBean);
                                DialogUtils.showLongToast(mContext, "请添加" + photoDesc + "!");
                                return;
                            }
                        }
                    }
                }
            }
        }

        if (photoList.size() > 0) {
            currentIndex = 0;
            mPhotoUpLoadSuccessList.clear();
            showProgress(mContext, photoList.size());
            // 添加完毕之后开始上传图片
            upLoadImage(photoList);
        } else {
            // Reached when every photo either has a server path or is optional, so the form is
            // sent without any upload.
            mView.upLoadForm(); // 更新报告
        }
    }

    /**
     * 更新图片Dialog提示框
     * photoListSize 图片总数
     **/
    private void showProgress(Context mContext, int photoListSize) {
        // One dialog is created lazily and reused. Each call rewrites title, message, max and
        // progress and shows it again, so calling this after each file advances the bar. Example:
        // currentIndex 2 with 5 files shows 2/5 and progress 2 of max 5.
        if (mProgress == null) {
            mProgress = new ProgressDialog(mContext);
        }
        mProgress.setTitle("提示信息");
        mProgress.setMessage("正在上传第" + currentIndex + "张照片!  " + currentIndex + "/" + photoListSize);
        mProgress.setMax(photoListSize);
        mProgress.setProgress(currentIndex);
        // Not cancelable, so the back key alone does not close it; the key listener set below
        // decides instead.
        mProgress.setCancelable(false);
        mProgress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mProgress.show();
        // Set again on every call, which replaces the listener on the same dialog rather than
        // adding another.
        setDialogOnKeyListener();
    }

    /**
     * 更新图片
     *
     * @param photoList
     */
    private void upLoadImage(final ArrayList<HashMap<String, String>> photoList) {
        // Sends photoList.get(currentIndex); only the success callback advances currentIndex and
        // calls this method again, so at most one request of the batch is in flight. A failed or
        // missing file closes the dialog and ends the chain with currentIndex unchanged, and a new
        // upLoad* call restarts the batch from index 0.
        if (null == photoList || photoList.size() == 0) return;
        // 如果取消上传，直接退出本方法递归
        if (isCancleUpLoadPhoto) {
            // 退出上传图片
            if (null != mProgress && mProgress.isShowing()) {
                // A request already in flight when cancelling still completes. Its success
                // callback calls showProgress, which shows the dialog again, and the following
                // call reaches this branch and closes it.
                mProgress.cancel();
            }
            return;
        }
        // 当前索引 == 总数  上传全部图片成功
        if (currentIndex == photoList.size()
                && null != mPhotoUpLoadSuccessList
                && mPhotoUpLoadSuccessList.size() > 0
                && mPhotoUpLoadSuccessList.size() == currentIndex) {
            // Reached only after every queued file succeeded: currentIndex equals the queue size
            // and the success list has the same non-zero size. Each image info whose local path
            // matches an uploaded file then gets the returned relative path as its photoPath.
            if (null != mDataBean.getList() && mDataBean.getList().size() > 0) {
                List<CloudDetectionInfoBean.DataBean.ListBean> listBeen = mDataBean.getList();
                for (int i = 0; i < listBeen.size(); i++) {
                    List<CloudDetectionInfoBean.DataBean.ListBean.ImageInfosBean> imageInfosBeen = listBeen.get(i).getImageInfos();
                    if (null != imageInfosBeen && imageInfosBeen.size() > 0) {
                        for (int j = 0; j < imageInfosBeen.size(); j++) {
                            String localPath = imageInfosBeen.get(j).getLocalPhotoPath(); // 本地路径
                            if (!TextUtils.isEmpty(localPath)) {
                                for (int k = 0; k < mPhotoUpLoadSuccessList.size(); k++) {
                                    String upLocalPath = mPhotoUpLoadSuccessList.get(k).getLocalPhotoPath(); // 上传成功返回的本地路径
                                    String smallPhotoPath = mPhotoUpLoadSuccessList.get(k).getPhotoPath(); // 上传成功返回的缩略图路径
                                    if (!TextUtils.isEmpty(upLocalPath)) {
                                        // Matching is by exact path string, so one uploaded file
                                        // updates every image info that shares its path.
                                        if (localPath.equals(upLocalPath)) {
                                            imageInfosBeen.get(j).setPhotoPath(smallPhotoPath);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // 判断上传数量
            if (null != mPhotoUpLoadSuccessList && mPhotoUpLoadSuccessList.size() > 0
                    && mPhotoUpLoadSuccessList.size() == photoList.size()) {
                // The toast shows the number of uploaded files, for example "3" followed by the
                // success text for a three-file batch. The dialog is closed before control passes
                // to the view.
                DialogUtils.showToast(mContext, mPhotoUpLoadSuccessList.size() + "张图片上传成功!");
                if (null != mProgress && mProgress.isShowing()) {
                    mProgress.cancel();
                }
                if(mView != null) {
                    // 跳转到 提交报告界面
                    mView.upLoadForm();
                }
            }
            // Returns here so that no further file is read once the index has reached the end of
            // the queue.
            return;
        }

        // Keys were written by the upLoad* methods; photoDesc is used only in the missing-file
        // toast.
        final String localPhotoPath = photoList.get(currentIndex).get("localPhotoPath"); // 本地图片路径
        final String photoDesc = photoList.get(currentIndex).get("photoDesc"); // 图片描述/名称
        if (!TextUtils.isEmpty(localPhotoPath) && (localPhotoPath.endsWith(".jpg") || localPhotoPath.endsWith(".png"))) {
            File image = new File(localPhotoPath);
            if (image.exists() && image.isFile()) {
                // The tag name, type and empty receive number become form fields in updateImage.
                // The callback gets the relative and absolute paths on success, or two nulls on
                // any failure.
                updateImage(mContext, "EasyUploadCarPicture", "10", "", image, new InterfaceManage.CallBackUpdateImageResult() {
                    @Override
                    public void getCallBackUpdateImageResult(String path, String bitmap) {
                        // Both paths must be non-empty to count as a success; the relative one is
                        // stored against the local path. A failure only closes the dialog, and the
                        // error toast has already been shown by updateImage.
                        if (!TextUtils.isEmpty(path) && !TextUtils.isEmpty(bitmap)) {
                            if (null != mPhotoUpLoadSuccessList) {
                                UpLoadImageBean mUpLoadImageBean = new UpLoadImageBean();
                                mUpLoadImageBean.setLocalPhotoPath(localPhotoPath);
                                mUpLoadImageBean.setPhotoPath(path);
                                mPhotoUpLoadSuccessList.add(mUpLoadImageBean);
                            }
                            // Advanced before showProgress so the dialog already counts the
                            // finished file; the first success moves it from 0/3 to 1/3.
                            currentIndex++;
                            showProgress(mContext, photoList.size());
                            // 递归上传图片
                            upLoadImage(photoList);
                        } else {
                            if (null != mProgress && mProgress.isShowing()) {
                                mProgress.cancel();
                            }
                        }
                    }
                });
            } else {
                // 图片不存在，提示用户
                DialogUtils.showLongToast(mContext, photoDesc + mContext.getString(R.string.upload_image_exists));
                if (null != mProgress && mProgress.isShowing()) {
                    mProgress.cancel();
                }
            }
        }
    }

    // 上传图片
    private void updateImage(final Context mContext, String tagName, String tagType, String receiveNum, File image, final InterfaceManage.CallBackUpdateImageResult mCallBack) {
        // The shared ParameterUtils instance is given this context first, because it builds the
        // file body passed to upload together with a CloudHandler for progress messages.
        ParameterUtils mParams = ParameterUtils.getInstance();
        mParams.setmContext(mContext);
        Map<String, String> maps = new HashMap<String, String>();
        maps.put("tagName", tagName);
        maps.put("tagType", tagType);
        maps.put("ReceiveNum", receiveNum);
        // Three form fields go with the file to the fixed base URL, and the response body arrives
        // in onNext or the failure in onError.
        RetrofitClinetImpl.getInstance(mContext).setRetrofitBaseURL("https://mapi.upload.example/").newRetrofitClient().upload(mContext.getString(R.string.upload_cyp_image), maps, mParams.addProgressRequestBodyMap(tagName, image, new CloudHandler(mContext)), new CoreBaseSubscriber<ResponseBody>() {
            // Holds the raw response text once onNext has read it, so the toasts can include it;
            // it stays empty if no body was read.
            String result = "";

            @Override
            public void onNext(ResponseBody body) {
                try {
                    // Reads the whole body into memory; new String decodes it with the platform
                    // default charset.
                    result = new String(body.bytes());
                    Log.i("uploadImage-->", "onNext: " + result);
                    Gson mGson = new Gson();
                    Type type = new TypeToken<ImageUploadBean>() {
                    }.getType();
                    ImageUploadBean mImageUploadBean = mGson.fromJson(result, type);
                    if (null != mImageUploadBean) {
                        String ResId = mImageUploadBean.getResId(); // 请求状态，0为成功连接服务器
                        ImageUploadBean.DataBean mDataBean = mImageUploadBean.getData(); // 信息集合
                        // Success needs ResId equal to "0", a data object and both paths
                        // non-empty. Only that case calls back with real values and returns early;
                        // every other case falls through to the single null callback below. A null
                        // ResId makes equals throw, and the catch turns that into the same failure
                        // callback.
                        if (ResId.equals("0") && null != mDataBean) {
                            String relativePath = mDataBean.getRelativePath(); // 上传成功后返回相对路径
                            String absolutePath = mDataBean.getAbsolutePath(); // 上传成功后返回绝对路径
                            if (!TextUtils.isEmpty(relativePath) && !TextUtils.isEmpty(absolutePath)) {
                                if (null != mCallBack) {
                                    mCallBack.getCallBackUpdateImageResult(relativePath, absolutePath);
                                }
                                return;
                            } else {
                                DialogUtils.showLongToast(mContext, mContext.getString(R.string.upload_image_failed) + "....\nrelativePath 值为：" + relativePath + "\nabsolutePath 值为：" + absolutePath + "\nresult 返回值为：" + result);
                            }
                        } else {
                            DialogUtils.showLongToast(mContext, mContext.getString(R.string.upload_image_failed) + "....\nresId 返回值为：" + ResId + "\nresult 返回值为: " + result);
                        }
                    } else {
                        DialogUtils.showLongToast(mContext, mContext.getString(R.string.upload_image_failed) + "....\nresult 返回值为: " + result);
                    }
                    if (null != mCallBack) {
                        mCallBack.getCallBackUpdateImageResult(null, null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A parse failure, for example a body that is not JSON, also ends here, so the
                    // toast shows the exception message together with the raw text.
                    DialogUtils.showLongToast(mContext, mContext.getString(R.string.upload_image_failed) + "....\n异常信息为：" + e.getMessage() + "\nresult 返回值为: " + result);
                    if (null != mCallBack) {
                        mCallBack.getCallBackUpdateImageResult(null, null);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // Each error class gets its own toast text, and in every case the callback then
                // receives nulls so that upLoadImage closes the dialog.
                if (e instanceof ConnectException) {
                    DialogUtils.showLongToast(mContext, "网络连接异常！原因：\n" + e.getMessage() + "\nresult 返回值为：" + result);
                } else if (e instanceof HttpException) {
                    DialogUtils.showLongToast(mContext, "服务器异常！原因：\n" + e.getMessage() + "\nresult 返回值为：" + result);
                } else if (e instanceof SocketTimeoutException) {
                    DialogUtils.showLongToast(mContext, "服务器连接超时！原因：\n" + e.getMessage() + "\nresult 返回值为：" + result);
                } else {
                    DialogUtils.showLongToast(mContext, "上传图片异常！原因：\n" + e.getMessage() + "\nresult 返回值为：" + result);
                }
                if (null != mCallBack) {
                    mCallBack.getCallBackUpdateImageResult(null, null);
                }
            }

        });
    }


    /**
     * 更新图片Progress进度
     */
    private static class CloudHandler extends Handler {

        /**
         * The class is static and holds the context only through a weak reference, so a pending
         * message does not keep the context alive.
         */
        private WeakReference<Context> mWeakReference;

        private CloudHandler(Context context) {
            mWeakReference = new WeakReference<Context>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Context context = mWeakReference.get();
            // 拍照上传图片是Progress进度条
            if (msg.arg1 == 1 && msg.what > 0) {
                // 获取当前进度的百分比
                int progress = msg.what;
            }
        }
    }

    /**
     * 停止上传图片操作
     */
    private void setDialogOnKeyListener() {
        // Only a back-key down event while the dialog is showing counts. A press more than 2000 ms
        // after the recorded time shows a hint and records the time; a press within 2000 ms sets
        // the cancel flag and closes the dialog. Example: presses at 10000 ms and 11500 ms are
        // 1500 ms apart, so the second one cancels.
        mProgress.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (null != mProgress && mProgress.isShowing()) {
                        if ((System.currentTimeMillis() - mExitTime) > 2000) {
                            Toast.makeText(mContext, "再按一次取消上传!", Toast.LENGTH_SHORT).show();
                            mExitTime = System.currentTimeMillis();
                        } else {
                            isCancleUpLoadPhoto = true;
                            mProgress.cancel();
                            Log.i("OnKeyListener->", "isCancleUpLoadPhoto");
                        }
                        Log.i("OnKeyListener->", "setDialogOnKeyListener");
                    }
                }
                // Returning false leaves the event unconsumed; the non-cancelable dialog does not
                // close on it by itself.
                return false;
            }
        });
    }


    /**
     * 关闭提示框
     */
    public void closeDialog() {
        // Applies the same two-press rule for callers outside the dialog. Unlike the listener, it
        // records the first press only while the dialog is showing. Because mExitTime is shared,
        // one press here and one in the listener within 2000 ms also cancel.
        if ((System.currentTimeMillis() - mExitTime) > 2000) {
            if (null != mProgress && mProgress.isShowing()) {
                Toast.makeText(mContext, "再按一次取消上传!", Toast.LENGTH_SHORT).show();
                mExitTime = System.currentTimeMillis();
            }
        } else {
            if (null != mProgress && mProgress.isShowing()) {
                isCancleUpLoadPhoto = true;
                mProgress.cancel();
            }
        }
    }

    /**
     * 获取SKU数据
     *
     * @param mContext
     * @param brandLevelId
     * @param seriesId
     * @param modelId
     * @param yearModel
     * @param seriesModelId
     * @param outputColorId
     */
    @Override
    public void getSkuPresenter(Context mContext, String brandLevelId, String seriesId, String modelId, String yearModel, String seriesModelId, String outputColorId) {
        // This request and the others below follow one pattern: a fresh model gets this presenter
        // as its listener, and the matching callback passes its bean or message straight to one
        // view method.
        model = new CloudDetectionPhotoModel();
        model.getSkuModel(mContext, brandLevelId, seriesId, modelId, yearModel, seriesModelId, outputColorId, this);
    }

    @Override
    public void onCallBackSkuSuccess(SkuBean.DataBean mDataBean) {
        mView.showSkuInfoView(mDataBean);
    }

    @Override
    public void onCallBackSkuFailure(String result) {
        // The reason string is not passed on; the view is told only that the SKU request failed.
        mView.failureSkuInfoView();
    }


    /**
     * 获取报告信息
     *
     * @param mContext
     * @param reportNo
     */
    @Override
    public void getReportInfoPresenter(Context mContext, String reportNo) {
        model = new CloudDetectionPhotoModel();
        // The report bean reaches showReportInfoView through onCallBackReportInfoSuccess.
        model.getReportInfoModel(mContext, reportNo, this);
    }

    @Override
    public void onCallBackReportInfoSuccess(ShowCloudDetectionInfoBean.DataBean mDataBean) {
        mView.showReportInfoView(mDataBean);
    }

    @Override
    public void onCallBackReportInfoFailure(String reason) {
        // As with the SKU request, the failure reason is not passed to the view.
        mView.failureReportInfoView();
    }

    /**
     * 系统估价
     *
     * @param mContext
     * @param reportNo
     * @param appraisalCode
     */
    @Override
    public void getCarValuationStatusPresenter(Context mContext, String reportNo, String appraisalCode) {
        model = new CloudDetectionPhotoModel();
        // Both the report number and the appraisal code go to the model unchanged.
        model.getCarValuationStatusModel(mContext, reportNo, appraisalCode, this);
    }

    @Override
    public void onCallBackCarValuationStatusSuccess(CarValuationStatusBean.DataBean mDataBean) {
        mView.showCarValuationStatusView(mDataBean);
    }

    @Override
    public void onCallBackCarValuationStatusFailure(String failur) {
        // Unlike the SKU and report failures, this message is passed through to the view.
        mView.failureCarValuationStatusView(failur);
    }

    /**
     * 获取附加照
     *
     * @param filePath
     * @return
     */
    private ArrayList<File> getAdditionalPhoto(String filePath) {
        // Creates the directory, including missing parents, when it does not exist, so that
        // FileUtils.getAllMediaFiles always lists an existing folder.
        File directory = new File(filePath);
        // 判断文件夹是否存在，不存在则创建
        if (!directory.exists()) {
            directory.mkdirs();
        }
        // 返回文件路径下所有的文件数据
        ArrayList<File> mAllFiles = FileUtils.getAllMediaFiles(filePath);
        return mAllFiles;
    }

    /**
     * 更新图片时添加SPX照之前需要清空list集合中之前保存的SpxBeen
     *
     * @param mCloudDetectionBean
     * @return
     */
    public List<CloudDetectionInfoBean.DataBean.ListBean> deleteAdditionalPhotoInfo(CloudDetectionInfoBean.DataBean mCloudDetectionBean) {
        // Removes in place every category whose code is "SPX" and returns the same list the bean
        // holds, so anything a caller adds to the result changes the bean itself. A null bean
        // gives null, and a null or empty list is returned unchanged.
        if (null == mCloudDetectionBean) return null;
        List<CloudDetectionInfoBean.DataBean.ListBean> showCarInfo = mCloudDetectionBean.getList();
        if (null != showCarInfo && showCarInfo.size() > 0) {
            Iterator<CloudDetectionInfoBean.DataBean.ListBean> iterator = showCarInfo.iterator();
            // Removing through the iterator avoids the ConcurrentModificationException that
            // removing through the list during iteration would raise.
            while (iterator.hasNext()) {
                CloudDetectionInfoBean.DataBean.ListBean spxInfo = iterator.next();
                if (null != spxInfo) {
                    String categoryCode = spxInfo.getCategoryCode();
                    if (!TextUtils.isEmpty(categoryCode) && categoryCode.equals("SPX")) {
                        iterator.remove();
                    }
                }
            }
        }
        return showCarInfo;
    }

    /**
     * 更新图片时对SPX照构造
     *
     * @param mCloudDetectionBean
     */
    private void setAdditionalPhotoJson(CloudDetectionInfoBean.DataBean mCloudDetectionBean) {
        // 设置SPX照之前得删除之前错误添加的一些SPX照
        List<CloudDetectionInfoBean.DataBean.ListBean> listBeen = deleteAdditionalPhotoInfo(mCloudDetectionBean);
        // 构造父节点
        CloudDetectionInfoBean.DataBean.ListBean mSPXBean = new CloudDetectionInfoBean.DataBean.ListBean();
        // Rebuilds the single SPX category. The old SPX entries were just removed; one image info
        // is made for each additional item with a local path, and the category is appended to the
        // bean's list. If the additional type list is null or empty, nothing is appended and the
        // bean keeps no SPX category.
        mSPXBean.setCategoryCode("SPX");
        mSPXBean.setCategoryName("SPX 附加照");
        List<CloudDetectionInfoBean.DataBean.ListBean.ImageInfosBean> mImageInfoList = new ArrayList<CloudDetectionInfoBean.DataBean.ListBean.ImageInfosBean>();
        List<CloudDetectionInfoBean.DataBean.AdditionalTypeListBean> mTypeListBean = mCloudDetectionBean.getAdditionalTypeList();
        if (null != mTypeListBean && mTypeListBean.size() > 0) {
            for (int i = 0; i < mTypeListBean.size(); i++) {
                String additionalTypeCode = mTypeListBean.get(i).getAdditionalTypeCode(); // Code
                String additionalTypeName = mTypeListBean.get(i).getAdditionalTypeName(); // 类型
                List<CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean> mItemBean = mTypeListBean.get(i).getAdditionalTypeListItem();
                if (null != mItemBean && mItemBean.size() > 0) {
                    for (int j = 0; j < mItemBean.size(); j++) {
                        String locaPath = mItemBean.get(j).getAdditionalPhotoLocalPath();
                        if (!TextUtils.isEmpty(locaPath)) {
                            // 获取备注信息
                            String remark = mItemBean.get(j).getRemark();
                            // 获取备注角标信息
                            CloudAddDefectDataBean.DataBean mPhotoDefect = mItemBean.get(j).getPhotoDefect();
                            // 截取出key_id
                            int index = locaPath.lastIndexOf("/");
                            // The key is the file name without its folder and without ".jpg". For
                            // example, /storage/pics/abc123.jpg gives abc123, a .png name keeps
                            // its extension, and a path with no slash uses the whole string.
                            String keyId = locaPath.substring(index + 1, locaPath.length()).replace(".jpg", "");
                            // 根据keyId，获取语音备注和可修复备注的文件路径
                            ArrayList<HashMap<String, Object>> remarksInfo = queryRemarksInfo(keyId);
                            // 取出语音备注和可修复备注路径
                            String voiceFile = "";
                            String repairFile = "";
                            // 保存坐标
                            int x_point = 0;
                            int y_point = 0;
                            // The repair remark comes from the first matching row only, while
                            // every row adds one marker point below.
                            if (null != remarksInfo && remarksInfo.size() > 0) {
                                voiceFile = remarksInfo.get(0).get("voice_remarks").toString();
                                repairFile = remarksInfo.get(0).get("repair_remarks").toString();
                            }
                            // 遍历坐标
                            List<CloudDetectionInfoBean.DataBean.ListBean.ImageInfosBean.AxisListBean> mAxisListBean = new ArrayList<CloudDetectionInfoBean.DataBean.ListBean.ImageInfosBean.AxisListBean>();
                            if (null != remarksInfo && remarksInfo.size() > 0) {
                                for (int index1 = 0; index1 < remarksInfo.size(); index1++) {
                                    CloudDetectionInfoBean.DataBean.ListBean.ImageInfosBean.AxisListBean mAxisBean = new CloudDetectionInfoBean.DataBean.ListBean.ImageInfosBean.AxisListBean();
                                    // Coordinates are read as text. An empty value keeps the
                                    // number from the previous row, or 0 for the first row, and a
                                    // non-numeric value makes parseInt throw
                                    // NumberFormatException.
                                    String x = remarksInfo.get(index1).get("x_point").toString();
                                    String y = remarksInfo.get(index1).get("y_point").toString();
                                    if (!TextUtils.isEmpty(x)) {
                                        x_point = Integer.parseInt(x);
                                    }
                                    if (!TextUtils.isEmpty(y)) {
                                        y_point = Integer.parseInt(y);
                                    }
                                    // 获取当前圆点在图片缩放前的比例值
                                    float ratioX = (float) x_point / viewWidth;
                                    // Points become fractions of the view size: x 540 and y 405 on
                                    // a 1080 by 810 view give 0.5 and 0.5, stored as the string
                                    // "0.5".
                                    float ratioY = (float) y_point / viewHeight;
                                    mAxisBean.setAxisX(ratioX + "");
                                    mAxisBean.setAxisY(ratioY + "");
                                    mAxisListBean.add(mAxisBean);
                                }
                            }

                            // 构造子节点
                            CloudDetectionInfoBean.DataBean.ListBean.ImageInfosBean mImageInfoBean = new CloudDetectionInfoBean.DataBean.ListBean.ImageInfosBean();
                            // The fields below are fixed for every built SPX photo, while type
                            // code and name come from the additional type the item belongs to.
                            mImageInfoBean.setHelpPhotoUrl("");
                            mImageInfoBean.setLocalPhotoPath(locaPath);
                            mImageInfoBean.setPhotoCode("SPX"); // 照片Code
                            mImageInfoBean.setPhotoDesc("附加照"); // 照片描述
                            mImageInfoBean.setPhotoType(additionalTypeCode); // 分类Code
                            mImageInfoBean.setPhotoTypeDesc(additionalTypeName); // 照片Code描述
                            mImageInfoBean.setSamplePhotoUrl("");
                            mImageInfoBean.setDisplay(1);
                            mImageInfoBean.setExtend(false);
                            // Every built SPX photo is required, so one that cannot be queued in
                            // upLoadPhoto, for example a .jpeg path, aborts the upload.
                            mImageInfoBean.setRequire(1);
                            mImageInfoBean.setSort(1);

                            mImageInfoBean.setRemark(remark);
                            mImageInfoBean.setRepairRemark(repairFile);
                            mImageInfoBean.setAxisList(mAxisListBean); // 保存圆点坐标集合
                            mImageInfoBean.setPhotoDefect(mPhotoDefect);
                            mImageInfoList.add(mImageInfoBean);
                        }
                    }
                }
            }
            // Set after the loops, so the category is appended even when no item had a local path,
            // then holding an empty image list.
            mSPXBean.setImageInfos(mImageInfoList);
            if (null != listBeen) {
                listBeen.add(mSPXBean);
            }
        }
    }

    // 重新编辑SPX照片JSON
    private void setRejectAdditionalPhotoJson(CloudDetectionInfoBean.DataBean mCloudDetectionBean) {
        // 设置SPX照之前得删除之前错误添加的一些SPX照
        List<CloudDetectionInfoBean.DataBean.ListBean> listBeen = deleteAdditionalPhotoInfo(mCloudDetectionBean);
        // 构造父节点
        CloudDetectionInfoBean.DataBean.ListBean mSPXBean = new CloudDetectionInfoBean.DataBean.ListBean();
        // Does the same rebuild as setAdditionalPhotoJson for items with a local path. Items
        // without one are copied from their saved fields instead, so additional photos stored
        // earlier stay in the SPX category.
        mSPXBean.setCategoryCode("SPX");
        mSPXBean.setCategoryName("SPX 附加照");
        List<CloudDetectionInfoBean.DataBean.ListBean.ImageInfosBean> mImageInfoList = new ArrayList<CloudDetectionInfoBean.DataBean.ListBean.ImageInfosBean>();
        List<CloudDetectionInfoBean.DataBean.AdditionalTypeListBean> mTypeListBean = mCloudDetectionBean.getAdditionalTypeList();
        if (null != mTypeListBean && mTypeListBean.size() > 0) {
            for (int i = 0; i < mTypeListBean.size(); i++) {
                String additionalTypeCode = mTypeListBean.get(i).getAdditionalTypeCode(); // Code
                String additionalTypeName = mTypeListBean.get(i).getAdditionalTypeName(); // 类型
                List<CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean> mItemBean = mTypeListBean.get(i).getAdditionalTypeListItem();
                if (null != mItemBean && mItemBean.size() > 0) {
                    for (int j = 0; j < mItemBean.size(); j++) {
                        String locaPath = mItemBean.get(j).getAdditionalPhotoLocalPath();
                        // 获取备注信息
                        String remark = mItemBean.get(j).getRemark();
                        // 获取备注角标信息
                        CloudAddDefectDataBean.DataBean mPhotoDefect = mItemBean.get(j).getPhotoDefect();
                        if (!TextUtils.isEmpty(locaPath)) {
                            // 截取出key_id
                            int index = locaPath.lastIndexOf("/");
                            String keyId = locaPath.substring(index + 1, locaPath.length()).replace(".jpg", "");
                            // 根据keyId，获取语音备注和可修复备注的文件路径
                            ArrayList<HashMap<String, Object>> remarksInfo = queryRemarksInfo(keyId);
                            // 取出语音备注和可修复备注路径
                            String voiceFile = "";
                            String repairFile = "";
                            // 保存坐标
                            int x_point = 0;
                            int y_point = 0;
                            if (null != remarksInfo && remarksInfo.size() > 0) {
                                voiceFile = remarksInfo.get(0).get("voice_remarks").toString();
                                repairFile = remarksInfo.get(0).get("repair_remarks").toString();
                            }
                            // 遍历坐标
                            List<CloudDetectionInfoBean.DataBean.ListBean.ImageInfosBean.AxisListBean> mAxisListBean = new ArrayList<CloudDetectionInfoBean.DataBean.ListBean.ImageInfosBean.AxisListBean>();
                            if (null != remarksInfo && remarksInfo.size() > 0) {
                                for (int index1 = 0; index1 < remarksInfo.size(); index1++) {
                                    CloudDetectionInfoBean.DataBean.ListBean.ImageInfosBean.AxisListBean mAxisBean = new CloudDetectionInfoBean.DataBean.ListBean.ImageInfosBean.AxisListBean();
                                    String x = remarksInfo.get(index1).get("x_point").toString();
                                    String y = remarksInfo.get(index1).get("y_point").toString();
                                    if (!TextUtils.isEmpty(x)) {
                                        x_point = Integer.parseInt(x);
                                    }
                                    if (!TextUtils.isEmpty(y)) {
                                        y_point = Integer.parseInt(y);
                                    }
                                    // 获取当前圆点在图片缩放前的比例值
                                    float ratioX = (float) x_point / viewWidth;
                                    float ratioY = (float) y_point / viewHeight;
                                    mAxisBean.setAxisX(ratioX + "");
                                    mAxisBean.setAxisY(ratioY + "");
                                    mAxisListBean.add(mAxisBean);
                                }
                            }
                            // 构造子节点
                            CloudDetectionInfoBean.DataBean.ListBean.ImageInfosBean mImageInfoBean = new CloudDetectionInfoBean.DataBean.ListBean.ImageInfosBean();
                            mImageInfoBean.setHelpPhotoUrl("");
                            mImageInfoBean.setLocalPhotoPath(locaPath);
                            // Built entries get code SPX but no photoPath, so upLoadSpecify's SPX
                            // skip does not apply to them.
                            mImageInfoBean.setPhotoCode("SPX"); // 照片Code
                            mImageInfoBean.setPhotoDesc("附加照"); // 照片描述
                            mImageInfoBean.setPhotoType(additionalTypeCode); // 分类Code
                            mImageInfoBean.setPhotoTypeDesc(additionalTypeName); // 照片Code描述
                            mImageInfoBean.setSamplePhotoUrl("");
                            mImageInfoBean.setDisplay(1);
                            mImageInfoBean.setExtend(false);
                            mImageInfoBean.setRequire(1);
                            mImageInfoBean.setSort(1);

                            mImageInfoBean.setRemark(remark);
                            mImageInfoBean.setRepairRemark(repairFile);
                            mImageInfoBean.setAxisList(mAxisListBean); // 保存圆点坐标集合
                            mImageInfoBean.setPhotoDefect(mPhotoDefect);
                            mImageInfoList.add(mImageInfoBean);
                        } else {
                            // Copies identifiers, paths, sort, require, display and the edit flag
                            // as saved, so upLoadSpecify can recognise a stored SPX photo by its
                            // photoPath and edit flag and skip it. Values joined with "" turn a
                            // null into the text "null".
                            CloudDetectionInfoBean.DataBean.ListBean.ImageInfosBean mImageInfoBean = new CloudDetectionInfoBean.DataBean.ListBean.ImageInfosBean();
                            mImageInfoBean.setSourcePhotoId(mItemBean.get(j).getSourcePhotoId());
                            mImageInfoBean.setPhotoCode(mItemBean.get(j).getPhotoCode());
                            mImageInfoBean.setPhotoDesc(mItemBean.get(j).getPhotoDesc());
                            mImageInfoBean.setPhotoType(mItemBean.get(j).getPhotoType() + "");
                            mImageInfoBean.setPhotoTypeDesc(mItemBean.get(j).getPhotoTypeDesc() + "");
                            mImageInfoBean.setExtend(mItemBean.get(j).isIsExtend());
                            mImageInfoBean.setPhotoPath(mItemBean.get(j).getPhotoPath());
                            mImageInfoBean.setFullPhotoPath(mItemBean.get(j).getFullPhotoPath());
                            mImageInfoBean.setSmallPhotoPath(mItemBean.get(j).getSmallPhotoPath());
                            mImageInfoBean.setSort(mItemBean.get(j).getSort());
                            mImageInfoBean.setRequire(mItemBean.get(j).getRequire());
                            mImageInfoBean.setSamplePhotoUrl(mItemBean.get(j).getSamplePhotoUrl() + "");
                            mImageInfoBean.setHelpPhotoUrl(mItemBean.get(j).getHelpPhotoUrl() + "");
                            mImageInfoBean.setDisplay(mItemBean.get(j).getDisplay());
                            mImageInfoBean.setEditAdditionalPhoto(mItemBean.get(j).isEditAdditionalPhoto());

                            List<CloudDetectionInfoBean.DataBean.ListBean.ImageInfosBean.ImageRemarksBean> newimageRemarksList = new ArrayList<>();
                            // Saved remarks are converted from the additional-photo remark type to
                            // the image-info remark type, keeping code, text and selection.
                            List<CloudDetectionInfoBean.DataBean.AdditionalPhotoListBean.ImageRemarksBeanX> mImageRemarkList = mItemBean.get(j).getImageRemarks();
                            if (mImageRemarkList != null && mImageRemarkList.size() > 0) {
                                for (int k = 0; k < mImageRemarkList.size(); k++) {
                                    CloudDetectionInfoBean.DataBean.ListBean.ImageInfosBean.ImageRemarksBean mImageRemarksPic = new CloudDetectionInfoBean.DataBean.ListBean.ImageInfosBean.ImageRemarksBean();
                                    mImageRemarksPic.setCode(mImageRemarkList.get(k).getCode());
                                    mImageRemarksPic.setRemark(mImageRemarkList.get(k).getRemark());
                                    mImageRemarksPic.setIsSelected(mImageRemarkList.get(k).isIsSelected());
                                    newimageRemarksList.add(mImageRemarksPic);
                                }
                            }
                            mImageInfoBean.setImageRemarks(newimageRemarksList);

                            mImageInfoBean.setRemark(mItemBean.get(j).getRemark());
                            // 对圆点坐标集合，从原list中进行遍历赋值
                            List<CloudDetectionInfoBean.DataBean.ListBean.ImageInfosBean.AxisListBean> mAxisListBean = new ArrayList<CloudDetectionInfoBean.DataBean.ListBean.ImageInfosBean.AxisListBean>();
                            // Saved marker points are copied unchanged as strings, without the
                            // division by viewWidth and viewHeight that newly read points get.
                            List<CloudDetectionInfoBean.DataBean.AdditionalPhotoListBean.AxisListBean> mSaveAxisList = mItemBean.get(j).getAxisList();
                            if (null != mSaveAxisList && mSaveAxisList.size() > 0) {
                                for (int index1 = 0; index1 < mSaveAxisList.size(); index1++) {
                                    CloudDetectionInfoBean.DataBean.ListBean.ImageInfosBean.AxisListBean mAxisBean = new CloudDetectionInfoBean.DataBean.ListBean.ImageInfosBean.AxisListBean();
                                    mAxisBean.setAxisX(mSaveAxisList.get(index1).getAxisX() + "");
                                    mAxisBean.setAxisY(mSaveAxisList.get(index1).getAxisY() + "");
                                    mAxisListBean.add(mAxisBean);
                                }
                            }
                            mImageInfoBean.setAxisList(mAxisListBean);
                            mImageInfoBean.setRepairRemark(mItemBean.get(j).getRepairRemark());
                            // The defect data comes from the same item and is attached whether or
                            // not the item has a local path.
                            mImageInfoBean.setPhotoDefect(mPhotoDefect);
                            mImageInfoList.add(mImageInfoBean);
                        }
                    }
                }
            }
            mSPXBean.setImageInfos(mImageInfoList);
            if (null != listBeen) {
                // As in setAdditionalPhotoJson, the category is appended to the list the bean
                // holds, so the bean itself changes.
                listBeen.add(mSPXBean);
            }
        }
    }

    /**
     * 车辆维保查询
     *
     * @param mContext
     */
    @Override
    public void getWeiBaoSearchPresenter(Context mContext, String infoId) {
        model = new CloudDetectionPhotoModel();
        // The result reaches onCallBackResultSuccess, which is the only generic result callback
        // handled here.
        model.getWeiBaoSearchModel(mContext, infoId, this);
    }

    @Override
    public void onCallBackResultSuccess(Object object) {
        // The result arrives as Object and is cast to WeiBaoSearchBean.DataBean; a value of any
        // other type would throw ClassCastException.
        WeiBaoSearchBean.DataBean mDataBean = (WeiBaoSearchBean.DataBean) object;
        mView.weiBaoSearchSuccess(mDataBean);
    }

    @Override
    public void onCallBackResultFailure(String reason) {
        mView.weiBaoSearchFailure(reason);
    }


    /**
     * 根据keyid查询备注信息
     *
     * @param keyid
     * @return
     */
    private ArrayList<HashMap<String, Object>> queryRemarksInfo(String keyid) {
        // 转义单引号，防止SQL注入
        String safeKeyId = keyid == null ? null : keyid.replace("'", "''");
        // Each single quote in the key is doubled so the value stays one SQL string literal, for
        // example a'b becomes 'a''b'. A null key is joined as the text null. Rows come back as
        // maps keyed by column name, which the SPX builders read.
        String sql = "SELECT * FROM '" + remarksInfoTable + "' WHERE key_id = '" + safeKeyId + "'";
        return mCypDBHelper.queryBySqlReturnArrayList(sql);
    }

}
