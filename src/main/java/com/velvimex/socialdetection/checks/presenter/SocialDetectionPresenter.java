/*
 * Drives the cloud detection form screen. Save and draft requests each go to a fresh
 * SocialDetectionModel, and the model's String results are passed on to the view. The class also
 * validates field text, fills a TextView from date and time pickers, uploads one image and parses
 * the reply, and shows the leave-screen dialogs. Both pickers share one Calendar and one target
 * TextView, so setDateDialog or setTimeDialog must run before its listener fires, and the latest
 * call decides which TextView gets written. Upload results reach the caller through
 * InterfaceManage.CallBackUpdateImageResult, not through the view.
 */
package com.velvimex.socialdetection.checks.presenter;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

import com.velvimex.core.base.retrofit.net.CoreBaseSubscriber;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.basemvp.CYPBasePresenter;
import com.velvimex.socialdetection.basecomponents.dialog.DialogUtils;
import com.velvimex.socialdetection.basecomponents.interfaces.ICommonDataCallBack;
import com.velvimex.socialdetection.basecomponents.interfaces.ICommonSocialCallBack;
import com.velvimex.socialdetection.basecomponents.interfaces.InterfaceManage;
import com.velvimex.socialdetection.basecomponents.retrofit.net.RetrofitClinetImpl;
import com.velvimex.socialdetection.basecomponents.utils.DisplayUtil;
import com.velvimex.socialdetection.basecomponents.utils.LogComUtil;
import com.velvimex.socialdetection.basecomponents.utils.ParameterUtils;
import com.velvimex.socialdetection.checks.contract.SocialDetectionContract;
import com.velvimex.socialdetection.checks.dialogutils.DialogUtilsNew;
import com.velvimex.socialdetection.checks.model.SocialDetectionModel;

import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 云检相关界面互动
 */

public class SocialDetectionPresenter extends CYPBasePresenter<SocialDetectionContract.View> implements SocialDetectionContract.Presenter,
        ICommonSocialCallBack, ICommonDataCallBack {
    /**
     * Log tag for the upload error paths.
     */
    private static final String TAG = "CloudDetectionPresenter";
    /**
     * Used for toasts, dialogs and pickers; the dialog buttons cast it to Activity, so it must be
     * an Activity on those paths.
     */
    private Context mContext;

    public SocialDetectionPresenter(Context context) {
        super(context);
        this.mContext = context;
    }

    /**
     * Replaced by a new SocialDetectionModel on every save call instead of being reused.
     */
    private SocialDetectionContract.Model model;

    @Override
    public void saveCloudInfoPresenter(Context mContext, JSONObject CloudDetectionInfo) {
        // A fresh model for each request; passing this presenter lets the model report through its
        // callback methods.
        model = new SocialDetectionModel();
        model.saveCloudInfoMode(mContext, CloudDetectionInfo, this);
    }


    /**
     * 关于云检填写单个草稿导入的相关回调
     *
     * @param context                      Context
     * @param saveCloudDraftDetectionInfos
     */
    @Override
    public void saveCloudDraftInfoPresenter(Context context, JSONObject saveCloudDraftDetectionInfos) {
        // Same pattern as the save path, so a draft save also discards any earlier model instance.
        model = new SocialDetectionModel();
        model.saveCloudDraftInfoMode(context, saveCloudDraftDetectionInfos, this);
    }

    /**
     * 日期选择器
     */
    private TextView mTextView;

    @Override
    public void onSuccess(Object json) {
        // The payload is cast to String, so the model must pass a String here or a
        // ClassCastException is thrown.
        String cypMessage = (String) json;
        mView.saveCloudInfoSuccess(cypMessage);
    }

    @Override
    public void onFailure(String cypMessage, Exception e) {
        mView.saveCloudInfoFailuer(cypMessage);
    }

    /**
     * 草稿箱的回调
     *
     * @param json
     */
    @Override
    public void onDraftSuccess(Object json) {
        // Same String cast as onSuccess, applied to the draft result.
        String cypMessage = (String) json;
        mView.saveCloudDraftInfoSuccess(cypMessage);
    }

    @Override
    public void onDraftFailure(String cypMessage, Exception e) {
        mView.saveCloudDraftInfoFailuer(cypMessage);
    }

    /**
     * 填写车辆信息的相关业务操作
     */

    public boolean check30(EditText editText) {
        // Returns true only for text that is non-empty, passes DisplayUtil.checkEnterCondition and
        // has at most 17 characters; for example 12 passing characters give true and 18 give
        // false.
        String text = editText.getText().toString();
        if (TextUtils.isEmpty(text) || !DisplayUtil.checkEnterCondition(text) || text.length() > 17) {
            return false;
        }
        return true;
    }

    public boolean checkVin(EditText editText) {
        String text = editText.getText().toString();
        // Same checks as check30, but the length must be exactly 17, so 16 or 18 characters both
        // return false.
        if (TextUtils.isEmpty(text) || !DisplayUtil.checkEnterCondition(text) || text.length() != 17) {
            return false;
        }
        return true;
    }

    public boolean checkTelNum(EditText editText) {
        String text = editText.getText().toString();
        // Returns true when the number fails DisplayUtil.checkPhoneNum, after showing a toast, and
        // false when it passes, which is the opposite sense of check30 and checkVin.
        if (!DisplayUtil.checkPhoneNum(text)) {
            DialogUtils.showToast(mContext, mContext.getString(R.string.please_enter_the_correct_phone_number));
            return true;
        }
        return false;
    }

    /**
     * SimpleDateFormat's MM prints the month one-based, even though Calendar.MONTH stores it
     * zero-based.
     */
    public DateFormat fmtDate = new SimpleDateFormat("yyyy-MM-dd");
    public DateFormat fmtTime = new SimpleDateFormat("HH:mm:ss");
    /**
     * Shared by both pickers: it supplies their starting values and keeps the last choice, so
     * picking a time leaves an earlier picked date in place.
     */
    public Calendar dateAndTime = Calendar.getInstance(Locale.CHINA);
    /**
     * 设置日期
     */
    public DatePickerDialog.OnDateSetListener d = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            // monthOfYear is zero-based, like Calendar.MONTH, so it is stored without adjustment.
            dateAndTime.set(Calendar.YEAR, year);
            dateAndTime.set(Calendar.MONTH, monthOfYear);
            dateAndTime.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            // Writes into whichever TextView the latest setDateDialog or setTimeDialog call
            // stored.
            upDateDate(mTextView);
        }

    };
    /**
     * 设置时间
     */
    public TimePickerDialog.OnTimeSetListener t = new TimePickerDialog.OnTimeSetListener() {

        @Override
        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
            // Seconds are never set here, so the HH:mm:ss text shows the seconds the Calendar
            // already held.
            dateAndTime.set(Calendar.HOUR_OF_DAY, hourOfDay);
            dateAndTime.set(Calendar.MINUTE, minute);
            upDateTime(mTextView);
        }
    };

    private void upDateDate(TextView textView) {
        textView.setText(fmtDate.format(dateAndTime.getTime()));
    }

    private void upDateTime(TextView textView) {
        textView.setText(fmtTime.format(dateAndTime.getTime()));
    }

    private void startTabCloudRecord(int index) {
    }

    // 上传进度消息处理
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.arg1 == 1) {
                int what = msg.what;
            }
        }
    };

    /**
     * 云检填写车辆信息中上传图片逻辑操作
     */
    public void updateImage(final Context context, String ReceiveNo, String TagName, String dynamicsType, final File file, final InterfaceManage.CallBackUpdateImageResult mCallBack) {
        // The ParameterUtils instance gets this upload's context before it builds the request
        // body.
        ParameterUtils parameterUtils = ParameterUtils.getInstance();
        parameterUtils.setmContext(context);
        Map<String, String> urlParams = new HashMap<>();
        urlParams.put("tagName", ReceiveNo);
        urlParams.put("tagType", TagName);
        urlParams.put("ReceiveNum", dynamicsType);
        // The body map comes from ParameterUtils.addProgressRequestBodyMap for the file under
        // ReceiveNo, with mHandler passed in, and is posted to the path named by
        // R.string.upload_cyp_image.
        RetrofitClinetImpl.getInstance(context).setRetrofitBaseURL("https://npi.example/detect/cloud/").newRetrofitClient().upload(context.getString(R.string.upload_cyp_image), urlParams, parameterUtils.addProgressRequestBodyMap(ReceiveNo, file, mHandler), new CoreBaseSubscriber<ResponseBody>() {
            @Override
            public void onNext(ResponseBody body) {
                try {
                    // body.bytes() reads the whole reply and can throw IOException, which is
                    // handled below; new String decodes with the platform default charset.
                    String info = new String(body.bytes());
                    LogComUtil.i("uploadImage-->", "onNext: " + info);
                    // An empty reply does nothing at all: no toast and no callback.
                    if (!TextUtils.isEmpty(info)) {
                        JSONObject object = new JSONObject(info);
                        // ResId "0" is the success case; optString yields an empty string for a
                        // missing path key, while getJSONObject throws if Data is missing.
                        if (object.optString("ResId").equals("0")) {
                            JSONObject jsonObject = object.getJSONObject("Data");
                            String RelativePath = jsonObject.optString("RelativePath");
                            String AbsolutePath = jsonObject.optString("AbsolutePath");
                            if (null != mCallBack) {
                                mCallBack.getCallBackUpdateImageResult(RelativePath, AbsolutePath);
                            }
                        } else {
                            // Any other ResId shows the server's TipMessage and never invokes the
                            // callback.
                            DialogUtils.showToast(context, object.optString("TipMessage"));
                        }
                    }
                } catch (IOException e) {
                    // A read failure shows a toast and then calls the callback with two nulls, so
                    // the caller can tell that the upload failed.
                    e.printStackTrace();
                    LogComUtil.i(TAG, e.getMessage());
                    DialogUtils.showToast(context, context.getString(R.string.upload_image_failed));
                    if (null != mCallBack) {
                        mCallBack.getCallBackUpdateImageResult(null, null);
                    }
                } catch (JSONException e) {
                    // Malformed JSON or a missing Data object ends up here and is handled the same
                    // way as a read failure.
                    e.printStackTrace();
                    LogComUtil.i(TAG, e.getMessage());
                    DialogUtils.showToast(context, context.getString(R.string.upload_image_failed));
                    if (null != mCallBack) {
                        mCallBack.getCallBackUpdateImageResult(null, null);
                    }
                }
            }
        });
    }

    /**
     * 返回设置状态
     */
    public void setBackStatus() {
        // The first listener leaves the screen: it casts the context to Activity, sets the
        // slide-out animation and finishes the Activity; the second listener does nothing.
        DialogUtilsNew.showTwoButtonDialog(mContext,
                mContext.getString(R.string.cloud_detection_back_stop), "", "放弃", "取消",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startTabCloudRecord(0);
                        ((Activity) mContext).overridePendingTransition(R.anim.push_right_in,
                                R.anim.push_right_out);
                        ((Activity) mContext).finish();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
    }

    /**
     * 草稿箱提示
     */
    public void setSaveDraftPrompt() {
        // Same exit path as setBackStatus, but through a message dialog; the second listener
        // finishes the Activity and the first does nothing.
        DialogUtils.showMessageDialog(mContext,
                mContext.getString(R.string.tip), mContext.getString(R.string.cloud_detection_no_save_prompt),
                mContext.getString(R.string.ssl_cancel), mContext.getString(R.string.ssl_confirm), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 点击取消
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startTabCloudRecord(0);
                        ((Activity) mContext).overridePendingTransition(R.anim.push_right_in,
                                R.anim.push_right_out);
                        ((Activity) mContext).finish();
                    }
                });

    }

    public void setTimeDialog(TextView textView) {
        // The target is stored before the dialog opens so that listener t writes into it; the
        // picker starts at the Calendar's hour and minute in 24-hour mode.
        mTextView = textView;
        new TimePickerDialog(mContext, t, dateAndTime.get(Calendar.HOUR_OF_DAY), dateAndTime.get(Calendar.MINUTE), true).show();
    }

    public void setDateDialog(TextView textView) {
        // The picker starts from the shared Calendar, so it reopens on the last picked date;
        // listener d writes the choice back to that Calendar and the stored TextView.
        mTextView = textView;
        new DatePickerDialog(mContext, d, dateAndTime.get(Calendar.YEAR), dateAndTime.get(Calendar.MONTH), dateAndTime.get(Calendar.DAY_OF_MONTH)).show();
    }
}
