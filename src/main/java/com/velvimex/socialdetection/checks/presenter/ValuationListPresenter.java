/*
 * Drives a vehicle valuation screen: it forwards fetch, query and save requests to a
 * ValuationListModel and hands the results back to the view. Its main job is photo submission. The
 * upload methods check every image entry of a ValuationInfoBean.DataBean, queue the local files
 * that must be sent, and upload them one at a time. Each uploaded relative path is written back
 * into the shared bean, and the view is told to submit the form only when every queued photo has
 * succeeded. It also supplies helper dialogs (a licence picture preview, date and time pickers),
 * input checks for phone numbers and VINs, and a fixed list of use-nature options.
 */
package com.velvimex.socialdetection.checks.presenter;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.MethodInfo;
import com.welvilio.sdk.agent.engine.external.XMLParseInstrumentation;
import com.velvimex.core.base.modules.img.ImageHelper;
import com.velvimex.core.base.retrofit.net.CoreBaseSubscriber;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.basemvp.CYPBasePresenter;
import com.velvimex.socialdetection.basecomponents.dialog.DialogUtils;
import com.velvimex.socialdetection.basecomponents.interfaces.ICommonDataCallBack;
import com.velvimex.socialdetection.basecomponents.interfaces.InterfaceManage;
import com.velvimex.socialdetection.basecomponents.retrofit.net.RetrofitClinetImpl;
import com.velvimex.socialdetection.basecomponents.utils.BitmapUtil;
import com.velvimex.socialdetection.basecomponents.utils.DisplayUtil;
import com.velvimex.socialdetection.basecomponents.utils.LogComUtil;
import com.velvimex.socialdetection.basecomponents.utils.ParameterUtils;
import com.velvimex.socialdetection.businesscomponents.api.URLBuilder;
import com.velvimex.socialdetection.cameras.utils.CheckImageUtils;
import com.velvimex.socialdetection.checks.bean.ValuationInfoBean;
import com.velvimex.socialdetection.checks.bean.ValuationResultBean;
import com.velvimex.socialdetection.checks.contract.ValuationListContract;
import com.velvimex.socialdetection.checks.model.ValuationListModel;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataInstrumented;

import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * ValuationList Presenter
 */
@Instrumented
@NBSInstrumented
public class ValuationListPresenter extends CYPBasePresenter<ValuationListContract.View> implements ValuationListContract.Presenter, InterfaceManage.CallBackValuationInfo, ICommonDataCallBack, InterfaceManage.CallBackValuationQueryList {

    /**
     * Log tag used by the exception handlers in updateImage.
     */
    private static final String TAG = "ValuationListPresenter";
    /**
     * Replaced with a new ValuationListModel by each request method, so no model state carries
     * over between requests; this presenter is passed as the callback for every request.
     */
    private ValuationListContract.Model IValuationModel;
    /**
     * Created lazily by showProgress and then reused across rounds; it is cancelled when a round
     * finishes with every photo uploaded or when any upload fails.
     */
    private ProgressDialog mProgress;
    /**
     * Set by upLoadPhoto and upLoadSpecify before a round starts; the upload callback in
     * upLoadImage writes each returned RelativePath into this bean. Calling upLoadImage directly
     * without setting it first leaves it null when the first upload returns.
     */
    private ValuationInfoBean.DataBean mValuationInfoBean;
    /**
     * Holds the RelativePath of each photo uploaded in the current round. upLoadImage compares its
     * size with the queue size to decide whether to submit the form. It is cleared when a round
     * starts at index 0 and after a fully successful round.
     */
    private ArrayList<String> mPhotoUpLoadSuccessList;
    private Context mContext;
    /**
     * Passed to ParameterUtils.addProgressRequestBodyMap for each upload. It reads arg1, and when
     * arg1 is 1 it reads what as the percentage; nothing else is changed.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int state = msg.arg1;
            if (state == 1) {
                int persent = msg.what;
            }
        }
    };

    /**
     * The fetched data comes back through getCallBackValuationInfo.
     */
    @Override
    public void sendValuationInfo(Context mContext, String evaluation_no) {
        IValuationModel = new ValuationListModel();
        IValuationModel.requestValuationInfo(mContext, evaluation_no, this);
    }

    /**
     * The query result comes back through getCallBackValuationQueryList.
     */
    @Override
    public void queryValuationListPresenter(Context mContext, String evaluationNo) {
        IValuationModel = new ValuationListModel();
        IValuationModel.queryValuationListMode(mContext, evaluationNo, this);
    }

    /**
     * Saves the form; onSuccess and onFailure below are the ICommonDataCallBack methods this
     * presenter supplies.
     */
    @Override
    public void saveValuationListPresenter(Context mContext, URLBuilder.SaveValuationListURLEntity urlEntity) {
        IValuationModel = new ValuationListModel();
        IValuationModel.saveValuationListMode(mContext, urlEntity, this);
    }


    /**
     * The context is kept for toasts, dialogs and upload requests, and the success list starts
     * empty, so upLoadImage never finds it null.
     */
    public ValuationListPresenter(Context context) {
        super(context);
        this.mContext = context;
        mPhotoUpLoadSuccessList = new ArrayList<>();
    }


    /**
     * Sets up or refreshes the shared progress dialog. For example, with 3 queued photos a round
     * opens at 0/3 and then shows 1/3, 2/3 and 3/3 after each success. The dialog cannot be
     * cancelled by the user; only the upload code closes it.
     */
    private void showProgress(Context context, int maxCount, int count) {
        if (mProgress == null) {
            mProgress = new ProgressDialog(context);
        }

        mProgress.setTitle("提示信息");
        mProgress.setMessage("正在上传第" + count + "张照片!  " + count + "/" + maxCount);
        mProgress.setMax(maxCount);
        mProgress.setProgress(count);
        mProgress.setCancelable(false);// 能否取消
        mProgress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL); // 是水平还是圆形,内容
        mProgress.show();
    }


    /**
     * Expects a ValuationResultBean.DataBean; any other object type throws ClassCastException on
     * the cast. After the cast, the view is told the upload finished.
     */
    @Override
    public void onSuccess(Object object) {
        ValuationResultBean.DataBean resultList = (ValuationResultBean.DataBean) object;

        String evaluationNo = resultList.getEvaluationNo();

        mView.upLoadResult();
    }


    /**
     * Only the message is shown as a long toast; the exception is not logged or rethrown.
     */
    @Override
    public void onFailure(final String msg, Exception e) {
        DialogUtils.showLongToast(mContext, msg);
    }

    /**
     * Passes the fetched bean to the view unchanged.
     */
    @Override
    public void getCallBackValuationInfo(ValuationInfoBean.DataBean valuationInfoBean) {
        mView.showValuationInfo(valuationInfoBean);
    }

    /**
     * Passes the queried bean to the view unchanged.
     */
    @Override
    public void getCallBackValuationQueryList(ValuationInfoBean.DataBean valuationInfoBean) {
        mView.showQueryValuationList(valuationInfoBean);
    }

    /**
     * Shows a full dialog with the given picture. Tapping the scan text asks the view to scan the
     * licence and then closes the dialog. Tapping the picture only closes it.
     */
    public void lookDirvingLicense(final String AbsolutePath) {
        final Dialog mDialog = new Dialog(mContext,
                R.style.velvimex_dialog);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View inflate;
        // Both branches inflate the same layout with no parent; the else branch goes through the
        // instrumentation wrapper.
        if (!(inflater instanceof LayoutInflater)) {
            inflate = inflater.inflate(R.layout.check_open_plat_form_driving_picture, null);
        } else {
            inflate = XMLParseInstrumentation.inflate(inflater, R.layout.check_open_plat_form_driving_picture, null);
        }
        ImageView driving_picture_iv = (ImageView) inflate.findViewById(R.id.open_plat_form_driving_picture_iv);
        TextView driving_scan_tv = (TextView) inflate.findViewById(R.id.open_plat_form_driving_scan_tv);

        // An http or https URL is loaded through ImageHelper. Any other path that passes
        // checkImage is treated as a local file and shown as a thumbnail. A path that passes
        // neither check leaves the image empty.
        if (!TextUtils.isEmpty(AbsolutePath) && (AbsolutePath.contains("http://") || AbsolutePath.contains("https://")) && CheckImageUtils.checkImage(AbsolutePath)) {
            ImageHelper.getInstance().load(AbsolutePath, driving_picture_iv, 0);
        } else if (!TextUtils.isEmpty(AbsolutePath) && CheckImageUtils.checkImage(AbsolutePath)) {
            driving_picture_iv.setImageBitmap(BitmapUtil.createImageThumbnail(AbsolutePath));
        }
        // The tracking enter calls run before the body and the exit calls run after it, so the
        // body runs between the two.
        driving_scan_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, ValuationListPresenter.class);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                mView.scanDirvingLicense();
                mDialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });
        driving_picture_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, ValuationListPresenter.class);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                mDialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });
        // The content view must be set before show(); because touches outside are ignored, the two
        // click targets are the only ways to close the dialog from its content.
        mDialog.setContentView(inflate);
        mDialog.setCanceledOnTouchOutside(false);//触摸外部不消失
        mDialog.show();
    }


    /**
     * 查勘时所有照片都必须要上传。
     */
    @Override
    public void upLoadPhoto(ValuationInfoBean.DataBean valuationInfoBean) {
        // Checks entries in order, category by category. Each entry needs a local path that passes
        // checkImage. The first entry that fails empties the queue, shows a toast with that
        // entry's photoDesc and returns. For example, if category A has two valid photos and
        // category B has one with an empty path, the two queued photos are dropped and nothing is
        // uploaded.
        mValuationInfoBean = valuationInfoBean;
        ArrayList<HashMap<String, String>> list = new ArrayList<>();
        HashMap<String, String> map = new HashMap<>();

        if (valuationInfoBean.getImageCategories() != null && valuationInfoBean.getImageCategories().size() > 0) {
            for (int i = 0; i < valuationInfoBean.getImageCategories().size(); i++) {
                List<ValuationInfoBean.DataBean.ImageCategoriesBean.ImageInfosBean> imageInfos = valuationInfoBean.getImageCategories().get(i).getImageInfos();
                if (imageInfos != null && imageInfos.size() > 0) {
                    for (int j = 0; j < imageInfos.size(); j++) {
                        //本地选取相册缓存的照片地址
                        String localPhotoPath = imageInfos.get(j).getLocalPhotoPath();
                        String photoCode = imageInfos.get(j).getPhotoCode(); //从接口获取
                        String photoDesc = imageInfos.get(j).getPhotoDesc();

                        //所有照片都需要上传
                        //是本地查勘新拍摄的照片并且不为空，则上传给服务器远程存储
                        if (!TextUtils.isEmpty(localPhotoPath) && CheckImageUtils.checkImage(localPhotoPath)) {
                            map = new HashMap<>();
                            map.put("localPhotoPath", localPhotoPath);
                            map.put("photoCode", photoCode);
                            list.add(map);
                        } else {
                            if (list.size() > 0) {
                                //清理数据先
                                list.clear();
                            }
                            DialogUtils.showLongToast(mContext, "请添加" + photoDesc + "!");
                            return;
                        }
                    }
                }
            }
        }

        //都不为空，则上传
        if (list.size() > 0) {
            // The dialog opens at 0 of n before the first upload, and upLoadImage then advances it
            // after each success.
            showProgress(mContext, list.size(), 0);
            upLoadImage(list, 0);
        }
    }

    @Override
    public void upLoadSpecify(ValuationInfoBean.DataBean valuationInfoBean) {
        // Applies two checks to each entry. An entry with image remarks must have a local path
        // that passes checkImage. An entry with no server photoPath must have a non-empty local
        // path. An entry that has remarks and no photoPath passes both checks and is queued twice,
        // so it is uploaded twice and counts twice toward the success total.
        mValuationInfoBean = valuationInfoBean;
        ArrayList<HashMap<String, String>> list = new ArrayList<>();
        HashMap<String, String> map = new HashMap<>();

        if (valuationInfoBean.getImageCategories() != null && valuationInfoBean.getImageCategories().size() > 0) {
            for (int i = 0; i < valuationInfoBean.getImageCategories().size(); i++) {
                List<ValuationInfoBean.DataBean.ImageCategoriesBean.ImageInfosBean> imageInfos = valuationInfoBean.getImageCategories().get(i).getImageInfos();
                if (imageInfos != null && imageInfos.size() > 0) {
                    for (int j = 0; j < imageInfos.size(); j++) {

                        List<ValuationInfoBean.DataBean.ImageCategoriesBean.ImageInfosBean.ImageRemarksBean> imageRemarks = imageInfos.get(j).getImageRemarks();
                        //本地选取相册缓存的照片地址
                        String localPhotoPath = imageInfos.get(j).getLocalPhotoPath();
                        String photoCode = imageInfos.get(j).getPhotoCode(); //从接口获取
                        String photoDesc = imageInfos.get(j).getPhotoDesc();
                        String photoPath = imageInfos.get(j).getPhotoPath();

                        // Entries with remarks are queued even when a server photoPath already
                        // exists, so their local replacement is uploaded.
                        if (imageRemarks != null && imageRemarks.size() > 0) {
                            //是本地查勘新拍摄的照片并且不为空，则上传给服务器远程存储
                            if (!TextUtils.isEmpty(localPhotoPath) && CheckImageUtils.checkImage(localPhotoPath)) {
                                map = new HashMap<>();
                                map.put("localPhotoPath", localPhotoPath);
                                map.put("photoCode", photoCode);
                                list.add(map);
                            } else {
                                if (list.size() > 0) {
                                    //清理数据先
                                    list.clear();
                                }
                                DialogUtils.showLongToast(mContext, "请添加" + photoDesc + "!");
                                return;
                            }
                        }

                        // This check only tests that the local path is non-empty; checkImage is
                        // applied later by upLoadImage, where a failing path ends the round.
                        if (TextUtils.isEmpty(photoPath)) {
                            //此时还要判断本地拍摄的照片是否为空
                            if (TextUtils.isEmpty(localPhotoPath)) { //则两者都为空，则需要添加该角度图片
                                if (list.size() > 0) {
                                    //清理数据先
                                    list.clear();
                                }
                                DialogUtils.showLongToast(mContext, "请添加" + photoDesc + "!");
                                return;
                            } else { //自己拍的照片不为空则可以上传照片给接口
                                map = new HashMap<>();
                                map.put("localPhotoPath", localPhotoPath);
                                map.put("photoCode", photoCode);
                                list.add(map);
                            }
                        }
                    }
                }
            }

        }

        //都不为空，则上传
        if (list.size() > 0) {
            showProgress(mContext, list.size(), 0);
            upLoadImage(list, 0);
        } else {
            mView.upLoadForm();

        }
    }

    /**
     * 递归上传图片，全部上传成功后提交表单
     */
    public void upLoadImage(final ArrayList<HashMap<String, String>> upLoadImageData, final int upSize) {
        // Base case. The form is submitted only when the success list holds exactly as many paths
        // as were queued. For 3 queued photos this means 3 recorded paths; otherwise nothing
        // happens here.
        if (upSize >= upLoadImageData.size()) { //如果上传图片大于所有找到的图片的size值
            //保存数据
            if (mPhotoUpLoadSuccessList != null && mPhotoUpLoadSuccessList.size() > 0 && mPhotoUpLoadSuccessList.size() == upLoadImageData.size()) {
                mView.upLoadForm();
                DialogUtils.showLongToast(mContext, mPhotoUpLoadSuccessList.size() + "张图片上传成功!");
                if (mPhotoUpLoadSuccessList != null && mPhotoUpLoadSuccessList.size() > 0) {
                    mPhotoUpLoadSuccessList.clear(); //没有问题则清楚该缓存数据
                }
                if (mProgress != null) {
                    mProgress.cancel();
                }

            }
        } else {
            // 新一轮上传开始时丢弃上次未完成的结果
            if (upSize == 0 && mPhotoUpLoadSuccessList != null) {
                mPhotoUpLoadSuccessList.clear();
            }
            // 准备好上传的路径Params
            if (upLoadImageData.size() > 0 && !TextUtils.isEmpty(upLoadImageData.get(upSize).get("localPhotoPath"))
                    && CheckImageUtils.checkImage(upLoadImageData.get(upSize).get("localPhotoPath"))) {
                File file = new File(upLoadImageData.get(upSize).get("localPhotoPath"));
                // Each photo is sent with the same tag name and tag type and an empty ReceiveNum;
                // the result arrives asynchronously in the callback below.
                updateImage(mContext, "EasyUploadCarPicture", "10", "", file, new InterfaceManage.CallBackUpdateImageResult() {
                    @Override
                    public void getCallBackUpdateImageResult(String RelativePath, String AbsolutePath) {
                        // Empty paths mean updateImage reported a failure. The round stops here
                        // and no further index is tried. Paths recorded so far stay in the success
                        // list until the next round starts at index 0.
                        if (TextUtils.isEmpty(RelativePath) || TextUtils.isEmpty(AbsolutePath)) {
                            DialogUtils.showLongToast(mContext, "图片上传失败!");
                            if (mProgress != null) {
                                mProgress.cancel();
                            }
                        } else {
                            LogComUtil.i("AbsolutePath->", AbsolutePath);
                            //防止顺序问题，先取出当前上传的图片的photoCode
                            String photoCode = upLoadImageData.get(upSize).get("photoCode");
                            //把上传的图片赋值，比对后给相对应的图片的photoPath赋值
                            if (mValuationInfoBean.getImageCategories() != null && mValuationInfoBean.getImageCategories().size() > 0) {
                                for (int i = 0; i < mValuationInfoBean.getImageCategories().size(); i++) {
                                    List<ValuationInfoBean.DataBean.ImageCategoriesBean.ImageInfosBean> imageInfos = mValuationInfoBean.getImageCategories().get(i).getImageInfos();
                                    if (imageInfos != null && imageInfos.size() > 0) {
                                        for (int j = 0; j < imageInfos.size(); j++) {
                                            String oldPhotoCode = imageInfos.get(j).getPhotoCode(); //从接口获取
                                            // Only the first entry with the matching code in each
                                            // category gets the path, because break leaves only
                                            // the inner loop; later categories are still scanned
                                            // and can also match.
                                            if (!TextUtils.isEmpty(photoCode) && !TextUtils.isEmpty(oldPhotoCode) && photoCode.equals(oldPhotoCode)) {
                                                //赋值
                                                imageInfos.get(j).setPhotoPath(RelativePath);
                                                break; //相等则退出，不再比对
                                            }
                                        }
                                    }
                                }
                            }
                            // Records the success, then advances the progress dialog and recurses.
                            // For example, with 3 queued photos the first success shows 1/3 and
                            // calls upLoadImage with index 1.
                            mPhotoUpLoadSuccessList.add(RelativePath); //添加一张成功
                            int upSizeTemp = upSize + 1; //当前上传的张数
                            showProgress(mContext, upLoadImageData.size(), upSizeTemp);
                            upLoadImage(upLoadImageData, upSizeTemp); //递归 上传下一张
                        }
                    }
                });
            } else {
                // A queued path that is not a usable image ends the round as a failed upload.
                DialogUtils.showLongToast(mContext, "图片上传失败!");
                if (mProgress != null) {
                    mProgress.cancel();
                }
            }
        }
    }


    /**
     * 上传单张图片
     */
    public void updateImage(Context context,String tagName, String tagType, String receiveNum, File file, final InterfaceManage.CallBackUpdateImageResult mCallBack) {
        ParameterUtils mParameterUtils = ParameterUtils.getInstance();
        // The shared ParameterUtils instance gets the context before it builds the
        // progress-tracking request body.
        mParameterUtils.setmContext(context);

        // Plain form fields sent with the file part; an empty receiveNum is sent as an empty
        // value.
        Map<String, String> mParamsToken = new HashMap<>();
        mParamsToken.put("tagName", tagName);
        mParamsToken.put("tagType", tagType);
        mParamsToken.put("ReceiveNum", receiveNum);

        //发送请求
        RetrofitClinetImpl.getInstance(context).setRetrofitBaseURL(System.getProperty("socialdetection.upload.url", "https://npi.upload.example/detect/cloud/")).newRetrofitClient().upload(context.getString(R.string.upload_cyp_image),
                mParamsToken,
                mParameterUtils.addProgressRequestBodyMap(tagName, file, mHandler),
                new CoreBaseSubscriber<ResponseBody>() {

                    @Override
                    public void onNext(ResponseBody object) {
                        // The whole body is read into memory and decoded with the platform default
                        // charset.
                        try {
                            String getStr = new String(object.bytes());
                            LogComUtil.i("uploadImage-->", "onNext: " + getStr);
                            if (!TextUtils.isEmpty(getStr)) {
                                JSONObject jsonObject = new JSONObject(getStr);
                                // Only a ResId of "0" counts as success. Any other value shows
                                // TipMessage and reports failure to the callback with (null, null).
                                if (jsonObject.optString("ResId").equals("0")) {
                                    // getJSONObject throws JSONException when Data is missing,
                                    // which is handled below. A missing path field becomes an
                                    // empty string from optString, which upLoadImage treats as a
                                    // failure.
                                    JSONObject data = jsonObject.getJSONObject("Data");
                                    String RelativePath = data.optString("RelativePath");
                                    String AbsolutePath = data.optString("AbsolutePath");
                                    if (mCallBack != null) {
                                        mCallBack.getCallBackUpdateImageResult(RelativePath, AbsolutePath);
                                    }
                                } else {
                                    DialogUtils.showToast(context, jsonObject.optString("TipMessage"));
                                    if (mCallBack != null) {
                                        mCallBack.getCallBackUpdateImageResult(null, null);
                                    }
                                }
                            } else if (mCallBack != null) {
                                mCallBack.getCallBackUpdateImageResult(null, null);
                            }
                        } catch (IOException e) {
                            // Reading the body failed. A toast is shown and the callback gets
                            // (null, null), so upLoadImage stops the round.
                            e.printStackTrace();
                            LogComUtil.i(TAG, e.getMessage());
                            DialogUtils.showToast(context, context.getString(R.string.upload_image_failed));
                            if (mCallBack != null) {
                                mCallBack.getCallBackUpdateImageResult(null, null);
                            }
                        } catch (JSONException e) {
                            // The reply was not valid JSON or lacked Data; this is handled the
                            // same way as a read failure.
                            e.printStackTrace();
                            LogComUtil.i(TAG, e.getMessage());
                            DialogUtils.showToast(context, context.getString(R.string.upload_image_failed));
                            if (mCallBack != null) {
                                mCallBack.getCallBackUpdateImageResult(null, null);
                            }
                        }
                    }
                });

    }


    /**
     * 设定对应日期
     */

    public DateFormat fmtDate = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * fmtDate and fmtTime both format the shared calendar below; they are public, so other code
     * can use the same patterns.
     */
    public DateFormat fmtTime = new SimpleDateFormat("HH:mm:ss");


    /**
     * Shared by both pickers. Each dialog opens at the stored value and writes back only its own
     * fields, so setting a date keeps the last chosen time and the reverse.
     */
    public Calendar dateAndTime = Calendar.getInstance(Locale.CHINA);

    /**
     * The text view that the next picker result is written to. Opening another picker before the
     * first is confirmed redirects the result to the newer view.
     */
    private TextView mTextView;

    /**
     * Writes the calendar's current date as year-month-day into the view.
     */
    private void upDateDate(TextView textView) {
        textView.setText(fmtDate.format(dateAndTime.getTime()));
    }


    /**
     * Writes the calendar's current time as hours, minutes and seconds into the view.
     */
    private void upDateTime(TextView textView) {
        textView.setText(fmtTime.format(dateAndTime.getTime()));
    }


    /**
     * The date picker opens at the shared calendar's year, month and day and reports its result to
     * listener d.
     */
    public void setDateDialog(TextView textView) {
        mTextView = textView;
        new DatePickerDialog(mContext, d,
                dateAndTime.get(Calendar.YEAR),
                dateAndTime.get(Calendar.MONTH),
                dateAndTime.get(Calendar.DAY_OF_MONTH)).show();
    }


    /**
     * The time picker opens in 24-hour mode at the shared calendar's hour and minute and reports
     * its result to listener t.
     */
    public void setTimeDialog(TextView textView) {
        mTextView = textView;
        new TimePickerDialog(mContext, t,
                dateAndTime.get(Calendar.HOUR_OF_DAY),
                dateAndTime.get(Calendar.MINUTE), true).show();
    }


    /**
     * The picker's month is zero-based, like Calendar.MONTH, so it is stored without an offset.
     * Picking March gives monthOfYear 2 and is shown as 03.
     */
    public DatePickerDialog.OnDateSetListener d =
            new DatePickerDialog.OnDateSetListener() {

                @Override
                public void onDateSet(DatePicker view, int year,
                                      int monthOfYear, int dayOfMonth) {
                    dateAndTime.set(Calendar.YEAR, year);
                    dateAndTime.set(Calendar.MONTH, monthOfYear);
                    dateAndTime.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                    upDateDate(mTextView);
                }
            };


    /**
     * Only hour and minute are set, so the seconds shown by fmtTime are whatever the calendar
     * already holds, initially those from when the presenter was created.
     */
    public TimePickerDialog.OnTimeSetListener t =
            new TimePickerDialog.OnTimeSetListener() {

                @Override
                public void onTimeSet(TimePicker view, int hourOfDay,
                                      int minute) {
                    dateAndTime.set(Calendar.HOUR_OF_DAY, hourOfDay);
                    dateAndTime.set(Calendar.MINUTE, minute);
                    upDateTime(mTextView);
                }
            };


    /**
     * 检测电话是否输入正确
     */
    public boolean checkTelNum(EditText mEditText) {

        String tel_num = mEditText.getText().toString();
        // Returns true when the number fails DisplayUtil.checkPhoneNum, after showing a toast, and
        // false when it passes.
        if (!DisplayUtil.checkPhoneNum(tel_num)) {
            DialogUtils.showToast(mContext, mContext.getString(R.string.please_enter_the_correct_phone_number));
            return true;
        } else {

            return false;

        }


    }


    /**
     * 判断VIN码
     */
    public boolean checkVin(EditText mEditText) {

        String veh_v_i_n = mEditText.getText().toString();
        // True only when the text is non-empty, passes checkEnterCondition and is exactly 17
        // characters long. A 16-character entry returns false. No toast is shown either way.
        if (!TextUtils.isEmpty(veh_v_i_n) && DisplayUtil.checkEnterCondition(veh_v_i_n) && veh_v_i_n.length() == 17) {

            return true;
        } else {

            return false;

        }


    }

    /**
     * Copies each entry into a JSONObject. A key that is not a String throws ClassCastException,
     * and put can throw JSONException, which is passed to the caller.
     */
    public String getJsonData(Map map) throws JSONException {

        JSONObject jsonObject = new JSONObject();

        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            jsonObject.put((String) entry.getKey(), entry.getValue());
        }

        return NBSJSONObjectInstrumentation.toString(jsonObject);
    }


    /**
     * 检查查勘所有图片的图片状态
     */
    @Override
    public boolean checkPhotoStatus(ValuationInfoBean.DataBean valuationInfoBean) {
        // Applies the same two checks as upLoadSpecify without queuing or uploading anything, and
        // shows the same toast for either failure. It returns true when there are no categories or
        // entries.
        if (valuationInfoBean.getImageCategories() != null && valuationInfoBean.getImageCategories().size() > 0) {
            for (int i = 0; i < valuationInfoBean.getImageCategories().size(); i++) {
                List<ValuationInfoBean.DataBean.ImageCategoriesBean.ImageInfosBean> imageInfos = valuationInfoBean.getImageCategories().get(i).getImageInfos();
                if (imageInfos != null && imageInfos.size() > 0) {
                    for (int j = 0; j < imageInfos.size(); j++) {
                        List<ValuationInfoBean.DataBean.ImageCategoriesBean.ImageInfosBean.ImageRemarksBean> imageRemarks = imageInfos.get(j).getImageRemarks();
                        //本地选取相册缓存的照片地址
                        String localPhotoPath = imageInfos.get(j).getLocalPhotoPath(); //自己拍摄的照片
                        String photoCode = imageInfos.get(j).getPhotoCode(); //从接口获取
                        String photoDesc = imageInfos.get(j).getPhotoDesc();
                        //图库自带的照片
                        String photoPath = imageInfos.get(j).getPhotoPath();

                        //如果接口给图片可编辑（imageRemarks）则需要判断是否修改好图片
                        if (imageRemarks != null && imageRemarks.size() > 0) {
                            // Entries with remarks need a local replacement that exists as a
                            // usable image.
                            if (TextUtils.isEmpty(localPhotoPath) || !CheckImageUtils.checkImage(localPhotoPath)) {
                                DialogUtils.showLongToast(mContext, "请修改有问题的图片");
                                return false;
                            }
                        }

                        //图库的照片为空
                        if (TextUtils.isEmpty(photoPath)) {
                            //此时还要判断本地拍摄的照片是否为空
                            if (TextUtils.isEmpty(localPhotoPath)) //则两者都为空，则需要添加该角度图片
                            {
                                DialogUtils.showLongToast(mContext, "请修改有问题的图片");
                                return false;
                            }
                        }
                    }

                }
            }
        }
        return true;

    }

    /**
     * 保存性质
     * "id": "10",
     * "value": "非营运"
     */
    public ArrayList<HashMap<String, String>> useNatureList() {
        // Builds a new list on each call, so callers may change it freely. It holds nine id/label
        // maps with ids 10 through 90 in steps of 10, in fixed order.
        ArrayList<HashMap<String, String>> usePurposeNatureList = new ArrayList<>();

        HashMap<String, String> usePurposeNature = new HashMap<>();

        HashMap<String, String> usePurposeNature10 = new HashMap<>();
        usePurposeNature10.put("id", "10");
        usePurposeNature10.put("value", "非营运");
        usePurposeNatureList.add(usePurposeNature10);

        HashMap<String, String> usePurposeNature20 = new HashMap<>();
        usePurposeNature20.put("id", "20");
        usePurposeNature20.put("value", "营运");
        usePurposeNatureList.add(usePurposeNature20);

        HashMap<String, String> usePurposeNature30 = new HashMap<>();
        usePurposeNature30.put("id", "30");
        usePurposeNature30.put("value", "营转非");
        usePurposeNatureList.add(usePurposeNature30);

        HashMap<String, String> usePurposeNature40 = new HashMap<>();
        usePurposeNature40.put("id", "40");
        usePurposeNature40.put("value", "租赁");
        usePurposeNatureList.add(usePurposeNature40);

        HashMap<String, String> usePurposeNature50 = new HashMap<>();
        usePurposeNature50.put("id", "50");
        usePurposeNature50.put("value", "教练");
        usePurposeNatureList.add(usePurposeNature50);


        HashMap<String, String> usePurposeNature60 = new HashMap<>();
        usePurposeNature60.put("id", "60");
        usePurposeNature60.put("value", "家庭用车");
        usePurposeNatureList.add(usePurposeNature60);


        HashMap<String, String> usePurposeNature70 = new HashMap<>();
        usePurposeNature70.put("id", "70");
        usePurposeNature70.put("value", "出租车");
        usePurposeNatureList.add(usePurposeNature70);


        HashMap<String, String> usePurposeNature80 = new HashMap<>();
        usePurposeNature80.put("id", "80");
        usePurposeNature80.put("value", "公务车");
        usePurposeNatureList.add(usePurposeNature80);

        HashMap<String, String> usePurposeNature90 = new HashMap<>();
        usePurposeNature90.put("id", "90");
        usePurposeNature90.put("value", "其他");
        usePurposeNatureList.add(usePurposeNature90);
        // The list order matches the id order, so a list position maps to an id as 10 times
        // (position + 1).
        return usePurposeNatureList;

    }
}
