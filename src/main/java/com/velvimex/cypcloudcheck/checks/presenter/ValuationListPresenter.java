/*
 * Drives the vehicle valuation screen: it asks a model to load, query and save valuation data and
 * passes results to the view, and it uploads the photos attached to a valuation before the form
 * may be submitted. Photo upload starts in upLoadSpecify or upLoadPhoto, which store the bean in
 * mValuationInfoBean, build a queue of local paths with photo codes and hand it to upLoadImage.
 * That method uploads one file at a time through updateImage and recurses from each success
 * callback, writing the returned path back into the bean and telling the view to upload the form
 * once the whole queue succeeded. mPhotoUpLoadSuccessList and mProgress are shared along that
 * chain. The class also supplies form helpers: date and time pickers that write into a TextView, a
 * fixed usage-type list, a license photo dialog, phone and VIN checks and Map-to-JSON conversion.
 */
package com.velvimex.cypcloudcheck.checks.presenter;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.velvimex.core.base.modules.img.ImageHelper;
import com.velvimex.core.base.retrofit.net.CoreBaseSubscriber;
import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.basecomponents.basemvp.CYPBasePresenter;
import com.velvimex.cypcloudcheck.basecomponents.dialog.DialogUtils;
import com.velvimex.cypcloudcheck.basecomponents.interfaces.ICommonDataCallBack;
import com.velvimex.cypcloudcheck.basecomponents.interfaces.InterfaceManage;
import com.velvimex.cypcloudcheck.basecomponents.retrofit.net.RetrofitClinetImpl;
import com.velvimex.cypcloudcheck.basecomponents.utils.BitmapUtil;
import com.velvimex.cypcloudcheck.basecomponents.utils.DisplayUtil;
import com.velvimex.cypcloudcheck.basecomponents.utils.ParameterUtils;
import com.velvimex.cypcloudcheck.businesscomponents.api.URLBuilder;
import com.velvimex.cypcloudcheck.checks.bean.ValuationInfoBean;
import com.velvimex.cypcloudcheck.checks.bean.ValuationResultBean;
import com.velvimex.cypcloudcheck.checks.contract.ValuationListContract;
import com.velvimex.cypcloudcheck.checks.model.ValuationListModel;

import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 评估接口实现
 */
public class ValuationListPresenter extends CYPBasePresenter<ValuationListContract.View>
        implements ICommonDataCallBack, InterfaceManage.CallBackValuationInfo, InterfaceManage.CallBackValuationQueryList,
        ValuationListContract.Presenter {

    /**
     * Replaced by a new ValuationListModel at the start of each of the three request methods, so
     * no model state carries over from one request to the next.
     */
    private ValuationListContract.Model IValuationModel;//mvp Model接口
    private Context mContext;
    /**
     * Set by upLoadSpecify and upLoadPhoto and read inside the upload callbacks of upLoadImage,
     * which write each uploaded RelativePath into the matching photo; a chain therefore updates
     * whichever bean was passed most recently.
     */
    private ValuationInfoBean.DataBean mValuationInfoBean;//评估信息
    /**
     * Target of the date and time pickers; setDateDialog and setTimeDialog both overwrite it, and
     * the picker listeners write into whichever TextView was set last.
     */
    private TextView mTextView;
    /**
     * Created lazily by showProgress and reused for every later upload chain; upLoadImage cancels
     * it when a chain completes or fails.
     */
    private ProgressDialog mProgress;//请求进度条
    /**
     * Collects the RelativePath of each successful upload in the current chain; upLoadImage
     * compares its size with the queue length to decide that every file succeeded, and clears it
     * both then and on any failure.
     */
    private ArrayList<String> mPhotoUpLoadSuccessList;//多张照片上传地址集合

    /**
     * Passed to ParameterUtils.addProgressRequestBodyMap in updateImage together with the file
     * being uploaded.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.arg1 == 1 && msg.what > 0) {
                //上传进度不在此处绘制
            }
        }
    };

    private static final String TAG = "ValuationListPresenter";

    public ValuationListPresenter(Context context) {
        super(context);
        mContext = context;
        // Created here so upLoadImage can add to it from the first success callback onward.
        mPhotoUpLoadSuccessList = new ArrayList<>();
    }

    @Override
    public void sendValuationInfo(Context context, String url) {
        // A new model per request; this presenter is passed as the callback, so the result comes
        // back through one of the callback interfaces the class implements.
        IValuationModel = new ValuationListModel();
        IValuationModel.requestValuationInfo(context, url, this);
    }

    @Override
    public void getCallBackValuationInfo(ValuationInfoBean.DataBean bean) {
        mView.showValuationInfo(bean);
    }

    /**
     * 上传评估基础数据前照片的一些状态检测。
     *
     * @param mValuationCheckBean 评估基础数据Bean（证件照+表格照片）
     */
    @Override
    public boolean checkPhotoStatus(ValuationInfoBean.DataBean mValuationCheckBean) {

        // Walks every photo of every category in order and stops at the first problem with a toast
        // and false; null or empty category and photo lists are skipped, so a bean without
        // categories returns true.
        if (mValuationCheckBean.getImageCategories() != null && mValuationCheckBean.getImageCategories().size() > 0) {
            for (int i = 0; i < mValuationCheckBean.getImageCategories().size(); i++) {
                List<ValuationInfoBean.DataBean.ImageCategoriesBean.ImageInfosBean> imageList = mValuationCheckBean.getImageCategories().get(i).getImageInfos();
                if (imageList != null && imageList.size() > 0) {
                    for (int j = 0; j < imageList.size(); j++) {
                        //查看照片是否有问题
                        List<ValuationInfoBean.DataBean.ImageCategoriesBean.ImageInfosBean.ImageRemarksBean> remarkList = imageList.get(j).getImageRemarks();
                        //照片的本地地址
                        String localPhotoPath = imageList.get(j).getLocalPhotoPath();
                        String photoCode = imageList.get(j).getPhotoCode();
                        String photoDesc = imageList.get(j).getPhotoDesc();
                        String photoPath = imageList.get(j).getPhotoPath();

                        //提示用户重新修改照片
                        if (remarkList != null && remarkList.size() > 0) {
                            if (TextUtils.isEmpty(localPhotoPath) || (!localPhotoPath.endsWith(".jpg") && !localPhotoPath.endsWith(".png"))) {
                                DialogUtils.showLongToast(mContext, "请修改有问题的图片");
                                return false;
                            }
                        }

                        //查看照片是否添加
                        if (TextUtils.isEmpty(photoPath) && TextUtils.isEmpty(localPhotoPath)) {
                            DialogUtils.showLongToast(mContext, "请修改有问题的图片");
                            return false;
                        }
                    }
                }
            }
        }

        return true;
    }

    /**
     * 评估照片的上传
     *
     * @param mValuationInfoBean
     */
    @Override
    public void upLoadSpecify(ValuationInfoBean.DataBean mValuationInfoBean) {

        this.mValuationInfoBean = mValuationInfoBean;

        // Each queued entry is a map with the keys localPhotoPath and photoCode, which upLoadImage
        // reads back by those exact names.
        ArrayList<HashMap<String, String>> localPathList = new ArrayList<>();//需要上传的照片地址的集合
        HashMap<String, String> localPathMap = new HashMap<>();

        /***图片控制逻辑***
         * 1，有问题 --> 必须修改  --> imageRemarks
         * 2，没有上传过 --> 需要添加
         *
         ***/

        if (mValuationInfoBean.getImageCategories() != null && mValuationInfoBean.getImageCategories().size() > 0) {
            for (int i = 0; i < mValuationInfoBean.getImageCategories().size(); i++) {
                List<ValuationInfoBean.DataBean.ImageCategoriesBean.ImageInfosBean> imageList = mValuationInfoBean.getImageCategories().get(i).getImageInfos();
                if (imageList != null && imageList.size() > 0) {
                    for (int j = 0; j < imageList.size(); j++) {
                        //查看照片是否有问题
                        List<ValuationInfoBean.DataBean.ImageCategoriesBean.ImageInfosBean.ImageRemarksBean> remarkList = imageList.get(j).getImageRemarks();
                        //照片的本地地址
                        String localPhotoPath = imageList.get(j).getLocalPhotoPath();
                        String photoCode = imageList.get(j).getPhotoCode();
                        String photoDesc = imageList.get(j).getPhotoDesc();
                        String photoPath = imageList.get(j).getPhotoPath();

                        //需要上传的照片提交
                        if (remarkList != null && remarkList.size() > 0) {
                            if (TextUtils.isEmpty(localPhotoPath) || (!localPhotoPath.endsWith(".jpg") && !localPhotoPath.endsWith(".png"))) {
                                if (localPathList.size() > 0) {
                                    localPathList.clear();
                                }
                                DialogUtils.showLongToast(mContext, "请添加" + photoDesc + "!");
                                return;
                            } else {
                                localPathMap = new HashMap<>();
                                localPathMap.put("localPhotoPath", localPhotoPath);
                                localPathMap.put("photoCode", photoCode);
                                localPathList.add(localPathMap);
                            }
                        }

                        //此照片没有上传过，需要上传
                        if (TextUtils.isEmpty(photoPath)) {
                            if (TextUtils.isEmpty(localPhotoPath)) {
                                if (localPathList.size() > 0) {
                                    localPathList.clear();
                                }
                                DialogUtils.showLongToast(mContext, "请添加" + photoDesc + "!");
                                return;
                            } else {
                                localPathMap = new HashMap<>();
                                localPathMap.put("localPhotoPath", localPhotoPath);
                                localPathMap.put("photoCode", photoCode);
                                localPathList.add(localPathMap);
                            }
                        }
                    }
                }
            }
        }


        // With nothing queued the form is released at once; otherwise the dialog starts at 0 of
        // the queue length and the view is told to upload the form only when upLoadImage finishes
        // the chain.
        if (localPathList.size() > 0) {
            //显示进度条
            showProgress(mContext, localPathList.size(), 0);
            //存在需要上传的图片
            upLoadImage(localPathList, 0);
        } else {
            //请求完成，允许评估上传
            mView.upLoadForm();
        }
    }

    /**
     * 证件照的上传
     *
     * @param mValuationInfoBean
     */
    @Override
    public void upLoadPhoto(ValuationInfoBean.DataBean mValuationInfoBean) {

        this.mValuationInfoBean = mValuationInfoBean;

        ArrayList<HashMap<String, String>> localPathList = new ArrayList<>();//需要上传的照片地址的集合
        HashMap<String, String> localPathMap = new HashMap<>();

        // Unlike upLoadSpecify, every photo must have a .jpg or .png local path whether or not it
        // was uploaded before, so all photos are uploaded again.
        if (mValuationInfoBean.getImageCategories() != null && mValuationInfoBean.getImageCategories().size() > 0) {
            for (int i = 0; i < mValuationInfoBean.getImageCategories().size(); i++) {
                List<ValuationInfoBean.DataBean.ImageCategoriesBean.ImageInfosBean> imageList = mValuationInfoBean.getImageCategories().get(i).getImageInfos();
                if (imageList != null && imageList.size() > 0) {
                    for (int j = 0; j < imageList.size(); j++) {
                        //照片的本地地址
                        String localPhotoPath = imageList.get(j).getLocalPhotoPath();
                        String photoCode = imageList.get(j).getPhotoCode();
                        String photoDesc = imageList.get(j).getPhotoDesc();

                        //需要上传的照片提交
                        if (TextUtils.isEmpty(localPhotoPath) || (!localPhotoPath.endsWith(".jpg") && !localPhotoPath.endsWith(".png"))) {
                            if (localPathList.size() > 0) {
                                localPathList.clear();
                            }
                            DialogUtils.showLongToast(mContext, "请添加" + photoDesc + "!");
                            return;
                        } else {
                            localPathMap = new HashMap<>();
                            localPathMap.put("localPhotoPath", localPhotoPath);
                            localPathMap.put("photoCode", photoCode);
                            localPathList.add(localPathMap);
                        }
                    }
                }
            }
        }

        // There is no else branch, so when nothing is queued the view is not told to upload the
        // form.
        if (localPathList.size() > 0) {
            //显示进度条
            showProgress(mContext, localPathList.size(), 0);
            //存在需要上传的图片
            upLoadImage(localPathList, 0);
        }
    }

    /**
     * 附带回调的图片上传
     *
     * @param list  集合，包含了图片code 和 本地地址
     * @param index 数组中可变的值  用于递归函数
     */
    public void upLoadImage(final ArrayList<HashMap<String, String>> list, final int index) {

        // Reached after the last queued file succeeded, because index only advances from a success
        // callback. Example with three queued files: after the third success the list holds three
        // paths, 3 == 3, so the form is released, "3张图片上传成功!" is shown, and the list and the
        // dialog are cleared.
        if (index >= list.size()) {
            //一组图片的上传完毕
            //参数比较列表集合维持一致代表上传成功

            if (mPhotoUpLoadSuccessList != null && mPhotoUpLoadSuccessList.size() > 0 && mPhotoUpLoadSuccessList.size() == list.size()) {
                //多张照片上传成功
                //允许评估上传
                mView.upLoadForm();
                DialogUtils.showLongToast(mContext, mPhotoUpLoadSuccessList.size() + "张图片上传成功!");

                if (mPhotoUpLoadSuccessList != null && mPhotoUpLoadSuccessList.size() > 0) {
                    mPhotoUpLoadSuccessList.clear();
                }
                if (mProgress != null) {
                    mProgress.cancel();
                }
            }
            return;
        }


        // A path without a .jpg or .png suffix is not uploaded; it ends the chain as a failed
        // upload, which clears the success list and closes the progress dialog.
        if (list.size() > 0 && !TextUtils.isEmpty(list.get(index).get("localPhotoPath")) && (list.get(index).get("localPhotoPath").endsWith(".jpg") || list.get(index).get("localPhotoPath").endsWith(".png"))) {
            File file = new File(list.get(index).get("localPhotoPath"));
            // Uploads run strictly one at a time: the next call to upLoadImage happens only inside
            // this callback, so files go up in queue order and a failure stops the rest of the
            // queue.
            updateImage(mContext, "EasyUploadCarPicture", "10", "", file, new InterfaceManage.CallBackUpdateImageResult() {
                @Override
                public void getCallBackUpdateImageResult(String data, String abSolutePath) {
                    // updateImage reports every failure as (null, null), so both values must be
                    // non-empty for the upload to count.
                    if (!TextUtils.isEmpty(data) && !TextUtils.isEmpty(abSolutePath)) {
                        Log.i("AbsolutePath->", abSolutePath);
                        String photoCode = list.get(index).get("photoCode");
                        //给对应照片赋值上传后的地址
                        if (mValuationInfoBean.getImageCategories() != null && mValuationInfoBean.getImageCategories().size() > 0) {
                            for (int i = 0; i < mValuationInfoBean.getImageCategories().size(); i++) {
                                List<ValuationInfoBean.DataBean.ImageCategoriesBean.ImageInfosBean> imageList = mValuationInfoBean.getImageCategories().get(i).getImageInfos();
                                if (imageList != null && imageList.size() > 0) {
                                    //查看对应的照片是哪一个？
                                    for (int j = 0; j < imageList.size(); j++) {
                                        String getPhotoCode = imageList.get(j).getPhotoCode();

                                        if (!TextUtils.isEmpty(photoCode) && !TextUtils.isEmpty(getPhotoCode)) {
                                            if (photoCode.equals(getPhotoCode)) {
                                                imageList.get(j).setPhotoPath(data);
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        mPhotoUpLoadSuccessList.add(data);

                        //显示进度条进度
                        showProgress(mContext, list.size(), index + 1);

                        upLoadImage(list, index + 1);
                    } else {
                        //上传失败的回调
                        DialogUtils.showLongToast(mContext, "图片上传失败!");
                        if (mPhotoUpLoadSuccessList != null) {
                            mPhotoUpLoadSuccessList.clear();
                        }
                        if (mProgress != null) {
                            mProgress.cancel();
                        }
                    }
                }
            });
        } else {
            DialogUtils.showLongToast(mContext, "图片上传失败!");
            if (mPhotoUpLoadSuccessList != null) {
                mPhotoUpLoadSuccessList.clear();
            }
            if (mProgress != null) {
                mProgress.cancel();
            }
        }
    }

    /**
     * 图片上传功能实现
     *
     * @param mContext      上下文
     * @param tagName       标识名
     * @param tagType       标识类型
     * @param ReceiveNum    车辆编码
     * @param file          本地图片文件
     * @param mCallBack     图片上传返回的结果
     */
    public void updateImage(final Context mContext, String tagName, String tagType, String ReceiveNum, File file, final InterfaceManage.CallBackUpdateImageResult mCallBack) {

        ParameterUtils parameterUtils = ParameterUtils.getInstance();
        parameterUtils.setmContext(mContext);
        final Map<String, String> parameters = new HashMap<>();
        parameters.put("tagName", tagName);
        parameters.put("tagType", tagType);
        parameters.put("ReceiveNum", ReceiveNum);
        // tagName, tagType and ReceiveNum go as plain parameters and the file as a body built by
        // ParameterUtils with mHandler; the upload path comes from the upload_cyp_image string
        // resource.
        RetrofitClinetImpl.getInstance(mContext).setRetrofitBaseURL("https://mapi.example/").newRetrofitClient().upload(mContext.getString(R.string.upload_cyp_image), parameters, parameterUtils.addProgressRequestBodyMap(tagName, file, mHandler), new CoreBaseSubscriber<ResponseBody>() {
            @Override
            public void onNext(ResponseBody value) {
                try {
                    String res = "";
                    // The whole body is read into one string before parsing; a read error lands in
                    // the IOException branch below.
                    res = new String(value.bytes());
                    Log.i("uploadImage-->", "onNext: " + res);
                    // An empty response body is reported to the callback as a failure, the same
                    // as a non-zero ResId.
                    if (!TextUtils.isEmpty(res)) {
                        JSONObject json = new JSONObject(res);
                        // Only ResId "0" passes the paths to the callback. Any other value shows
                        // TipMessage and reports failure to the callback with (null, null).
                        if (json.optString("ResId").equals("0")) {
                            // getJSONObject throws when Data is missing or not an object, which
                            // lands in the JSONException branch and reports (null, null); missing
                            // path fields become empty strings through optString, which
                            // upLoadImage also treats as a failure.
                            JSONObject jsonData = json.getJSONObject("Data");
                            String data = jsonData.optString("RelativePath");
                            String abSolutePath = jsonData.optString("AbsolutePath");
                            if (mCallBack != null) {
                                mCallBack.getCallBackUpdateImageResult(data, abSolutePath);
                            }

                        } else {
                            DialogUtils.showToast(mContext, json.optString("TipMessage"));
                            if (mCallBack != null) {
                                mCallBack.getCallBackUpdateImageResult(null, null);
                            }
                        }
                    } else if (mCallBack != null) {
                        mCallBack.getCallBackUpdateImageResult(null, null);
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                    Log.i(TAG, e.getMessage());
                    DialogUtils.showToast(mContext, mContext.getString(R.string.upload_image_failed));
                    if (mCallBack != null) {
                        mCallBack.getCallBackUpdateImageResult(null, null);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.i(TAG, e.getMessage());
                    DialogUtils.showToast(mContext, mContext.getString(R.string.upload_image_failed));
                    if (mCallBack != null) {
                        mCallBack.getCallBackUpdateImageResult(null, null);
                    }
                }
            }
        });
    }

    //进度条默认实现
    private void showProgress(Context context, int sum, int position) {
        // Built once and reconfigured on each call, so every progress step updates the same
        // dialog.
        if (mProgress == null) {
            mProgress = new ProgressDialog(context);
        }

        mProgress.setTitle("提示信息");
        // position is the number of files already uploaded, so the first call of a chain shows
        // 0/sum.
        mProgress.setMessage("正在上传第" + position + "张照片!  " + position + "/" + sum);
        mProgress.setMax(sum);
        mProgress.setProgress(position);
        // Not cancelable by the user, so the dialog closes only through cancel() in upLoadImage.
        mProgress.setCancelable(false);
        mProgress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mProgress.show();
    }

    /**
     * 提交评估数据
     *
     * @param context 上下文
     * @param mEntity 评估数据
     */
    @Override
    public void saveValuationListPresenter(Context context, URLBuilder.SaveValuationListURLEntity mEntity) {
        IValuationModel = new ValuationListModel();
        // As with the other requests, this presenter is the callback, and its onSuccess and
        // onFailure handle the outcome.
        IValuationModel.saveValuationListMode(context, mEntity, this);
    }

    @Override
    public void onSuccess(Object data) {
        // The cast expects a ValuationResultBean.DataBean; any other object throws
        // ClassCastException here before the view is told.
        ValuationResultBean.DataBean dataBean = (ValuationResultBean.DataBean) data;
        String evaluationNo = dataBean.getEvaluationNo();
        mView.upLoadResult();
    }

    @Override
    public void onFailure(String msg, Exception e) {
        // The model's message is shown as given; the view is not changed.
        DialogUtils.showLongToast(mContext, msg);
    }

    @Override//查询此车是否评估过
    public void queryValuationListPresenter(Context context, String s) {
        IValuationModel = new ValuationListModel();
        // A new model per query, with this presenter as the callback.
        IValuationModel.queryValuationListMode(context, s, this);
    }

    @Override
    public void getCallBackValuationQueryList(ValuationInfoBean.DataBean bean) {
        mView.showQueryValuationList(bean);
    }


    /**
     * 借用模型，界面生成dialog
     * 不需要与后台交互
     */
    public ArrayList<HashMap<String, String>> useNatureList() {

        // A new list is built on each call, so callers may change it freely. It holds nine entries
        // in fixed order, ids 10 to 90 in steps of ten, each a map with the keys id and value.
        ArrayList<HashMap<String, String>> natureList = new ArrayList<>();
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap = new HashMap<>();
        hashMap.put("id", "10");
        hashMap.put("value", "非营运");
        natureList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("id", "20");
        hashMap.put("value", "营运");
        natureList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("id", "30");
        hashMap.put("value", "营转非");
        natureList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("id", "40");
        hashMap.put("value", "租赁");
        natureList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("id", "50");
        hashMap.put("value", "教练");
        natureList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("id", "60");
        hashMap.put("value", "家庭用车");
        natureList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("id", "70");
        hashMap.put("value", "出租车");
        natureList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("id", "80");
        hashMap.put("value", "公务车");
        natureList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("id", "90");
        hashMap.put("value", "其他");
        natureList.add(hashMap);

        return natureList;
    }

    /**
     * 指定日期的选择器
     *
     * @param mTextView
     */
    public void setDateDialog(TextView mTextView) {
        this.mTextView = mTextView;
        // The picker opens on the date held in dateAndTime: today on first use, later the last
        // date picked.
        new DatePickerDialog(mContext, dateSetListener, dateAndTime.get(Calendar.YEAR), dateAndTime.get(Calendar.MONTH), dateAndTime.get(Calendar.DAY_OF_MONTH)).show();
    }

    /**
     * 时间段选择器
     *
     * @param mTextView
     */
    public void setTimeDialog(TextView mTextView) {
        this.mTextView = mTextView;
        // Opens in 24-hour mode on the hour and minute held in dateAndTime; date and time share
        // that one Calendar, so picking a time keeps the date picked before.
        new TimePickerDialog(mContext, timeSetListener, dateAndTime.get(Calendar.HOUR_OF_DAY), dateAndTime.get(Calendar.MINUTE), true).show();
    }

    /**
     * Date results are written as yyyy-MM-dd and times as HH:mm:ss; the seconds keep their value
     * from when dateAndTime was created, since the time picker sets only hour and minute.
     */
    DateFormat fmtDate = new SimpleDateFormat("yyyy-MM-dd");
    DateFormat fmtTime = new SimpleDateFormat("HH:mm:ss");
    /**
     * Created once per presenter with the current time; the listeners below update it in place and
     * it is never reset.
     */
    Calendar dateAndTime = Calendar.getInstance(Locale.CHINA);

    DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
            // DatePicker months start at 0, the same as Calendar.MONTH, so the value is stored
            // without adjustment.
            dateAndTime.set(Calendar.YEAR, year);
            dateAndTime.set(Calendar.MONTH, monthOfYear);
            dateAndTime.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            // Writes into the TextView last passed to setDateDialog or setTimeDialog, since both
            // set the same field.
            upDateDate(mTextView);
        }
    };

    TimePickerDialog.OnTimeSetListener timeSetListener = new TimePickerDialog.OnTimeSetListener() {

        @Override
        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
            dateAndTime.set(Calendar.HOUR_OF_DAY, hourOfDay);
            dateAndTime.set(Calendar.MINUTE, minute);
            upDateTime(mTextView);
        }
    };

    /**
     * 初始化时间选择器的显示
     */
    private void upDateDate(TextView mTextView) {
        mTextView.setText(fmtDate.format(dateAndTime.getTime()));
    }

    /**
     * 初始化时分选择器时间
     *
     * @param mTextView
     */
    private void upDateTime(TextView mTextView) {
        mTextView.setText(fmtTime.format(dateAndTime.getTime()));
    }

    /**
     * 提交评估数据
     * Map数据转化为String数据，格式为json
     *
     * @param data
     */
    public String getJsonData(Map data) throws JSONException {
        // Each entry becomes one top-level key; keys are cast to String, so a map with keys of
        // another type throws ClassCastException, and values are stored as JSONObject.put receives
        // them.
        JSONObject json = new JSONObject();
        Iterator it = ((Set) data.entrySet()).iterator();

        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            json.put((String) entry.getKey(), entry.getValue());
        }

        return json.toString();
    }

    /**
     * 查看行驶证，扫描功能初始化
     *
     * @param pictureStr 图片地址（网络或本地）
     */
    public void lookDirvingLicense(String pictureStr) {
        final Dialog mDialog = new Dialog(mContext, R.style.dialog);
        LayoutInflater mLayoutInflater = LayoutInflater.from(mContext);
        // This local mView shadows the presenter's view field, which is why the click handler
        // below reaches the view through ValuationListPresenter.this.
        View mView = mLayoutInflater.inflate(R.layout.check_open_plat_form_driving_picture, null);
        final ImageView mPictureImageView = (ImageView) mView.findViewById(R.id.open_plat_form_driving_picture_iv);
        TextView mTextView = (TextView) mView.findViewById(R.id.open_plat_form_driving_scan_tv);

        if (!TextUtils.isEmpty(pictureStr) && (pictureStr.contains("http://") || pictureStr.contains("https://")) && (pictureStr.endsWith(".jpg") || pictureStr.endsWith(".png"))) {
            //加载网络图片的处理
            ImageHelper.getInstance().load(pictureStr, mPictureImageView, 0);
        } else if (!TextUtils.isEmpty(pictureStr) && (pictureStr.endsWith(".jpg") || pictureStr.endsWith(".png"))) {
            //给图片赋值  加载本地图像
            Bitmap mBitmap = BitmapUtil.createImageThumbnail(pictureStr);
            mPictureImageView.setImageBitmap(mBitmap);
        }

        //调用扫描接口 重新识别图片的信息
        mTextView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Asks the view to scan the license again, then closes the preview.
                ValuationListPresenter.this.mView.scanDirvingLicense();
                mDialog.dismiss();
            }
        });

        mPictureImageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });


        mDialog.setContentView(mView);
        // Touching outside does not close the dialog; it closes through the scan text or by
        // tapping the image.
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();

    }

    /**
     * 手机号码的验证
     * 长度和具体的数字检验
     */
    public boolean checkTelNum(EditText mPhoneNum) {
        // Returns true when the number fails DisplayUtil.checkPhoneNum, after showing a toast, and
        // false when it passes.
        if (!DisplayUtil.checkPhoneNum(mPhoneNum.getText().toString())) {
            DialogUtils.showToast(mContext, mContext.getString(R.string.please_enter_the_correct_phone_number));
            return true;
        }
        return false;

    }

    /**
     * vin 验证
     * 位数与编程规则
     */
    public boolean checkVin(EditText vin) {
        // Unlike checkTelNum, true here means the VIN is accepted: non-empty, passing
        // DisplayUtil.checkEnterCondition and exactly 17 characters long; no toast is shown when
        // it fails.
        String vinStr = vin.getText().toString();
        //参数比较次数  3次
        if (!TextUtils.isEmpty(vinStr) && DisplayUtil.checkEnterCondition(vinStr) && vinStr.length() == 17) {
            return true;
        }

        return false;
    }


}
