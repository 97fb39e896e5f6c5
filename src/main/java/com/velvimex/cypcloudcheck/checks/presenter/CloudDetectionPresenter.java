/*
 * Presenter for the cloud detection entry screen. Requests such as saving, showing, car source and
 * OCR each create a fresh CloudDetectionModel and pass this presenter as the callback, and every
 * callback result is forwarded to the matching method on mView. It also handles UI helpers on the
 * same context. Date and time pickers share one Calendar and one target TextView. Back and draft
 * prompts leave the page according to CloudDetectionEntryActivity.intentFlag. An image upload goes
 * straight through the Retrofit client and reports relative and absolute paths to a
 * caller-supplied callback.
 */
package com.velvimex.cypcloudcheck.checks.presenter;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

import com.velvimex.core.base.retrofit.net.CoreBaseSubscriber;
import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.basecomponents.basemvp.CYPBasePresenter;
import com.velvimex.cypcloudcheck.basecomponents.dialog.DialogUtils;
import com.velvimex.cypcloudcheck.basecomponents.interfaces.ICommonDataCallBack;
import com.velvimex.cypcloudcheck.basecomponents.interfaces.InterfaceManage;
import com.velvimex.cypcloudcheck.basecomponents.retrofit.net.RetrofitClinetImpl;
import com.velvimex.cypcloudcheck.basecomponents.utils.DisplayUtil;
import com.velvimex.cypcloudcheck.basecomponents.utils.ParameterUtils;
import com.velvimex.cypcloudcheck.checks.activity.CloudDetectionEntryActivity;
import com.velvimex.cypcloudcheck.checks.bean.DaLanviTorDrivingLicenseOcrBean;
import com.velvimex.cypcloudcheck.checks.bean.ShowCloudDetectionInfoBean;
import com.velvimex.cypcloudcheck.checks.contract.CloudDetectionContract;
import com.velvimex.cypcloudcheck.checks.event.CloudCheckBackTabEvent;
import com.velvimex.cypcloudcheck.checks.event.CloudCheckBackTabEventData;
import com.velvimex.cypcloudcheck.checks.model.CloudDetectionModel;
import com.ypy.eventbus.EventBus;

import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class CloudDetectionPresenter extends CYPBasePresenter<CloudDetectionContract.View> implements ICommonDataCallBack,
        InterfaceManage.CallBackShowCloudDetection, InterfaceManage.ICallBack, InterfaceManage.ICallBackCarSource,
        InterfaceManage.ICallBackCarSourcelabel, InterfaceManage.ICallBackUploadOcrImg, CloudDetectionContract.Presenter {

    private static final String TAG = "CloudDetectionPresenter";
    /**
     * Used for dialogs, string lookups and the date and time pickers, and cast to Activity when
     * leaving the page, so the back and draft prompts need an Activity context.
     */
    private Context mContext;
    /**
     * Replaced with a new CloudDetectionModel on every request, so no model state carries from one
     * call to the next.
     */
    private CloudDetectionContract.Model model;

    public CloudDetectionPresenter(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public void saveCloudInfoPresenter(final Context context, JSONObject jsonObject) {
        model = new CloudDetectionModel();
        model.saveCloudInfoMode(context, jsonObject, this);
    }

    @Override
    public void onSuccess(Object callbackData) {
        String jsonOjbect = (String) callbackData;
        mView.saveCloudInfoSuccess(jsonOjbect);
    }

    @Override
    public void onFailure(String errorCode, Exception e) {
        mView.saveCloudInfoFailuer(errorCode);
    }

    @Override
    public void saveQuickInfoMode(final Context context, JSONObject jsonObject) {
        model = new CloudDetectionModel();
        model.saveQuickInfoMode(context, jsonObject, this);
    }

    /**
     * The last TextView passed to setDateDialog or setTimeDialog; both picker listeners write into
     * it, so opening a second picker redirects the first one's result.
     */
    private TextView mTextView;

    /**
     * Opens on the date currently held in dateAndTime, which starts at the moment this presenter
     * was built and then keeps the last picked values.
     */
    public void setDateDialog(TextView textView) {
        this.mTextView = textView;
        new DatePickerDialog(mContext, dateSetListener,
                dateAndTime.get(Calendar.YEAR),
                dateAndTime.get(Calendar.MONTH),
                dateAndTime.get(Calendar.DAY_OF_MONTH)).show();
    }

    /**
     * Opens on the hour and minute held in dateAndTime, in 24-hour mode (the last argument is
     * true).
     */
    public void setTimeDialog(TextView textView) {
        this.mTextView = textView;
        new TimePickerDialog(mContext, timeSetListener,
                dateAndTime.get(Calendar.HOUR_OF_DAY),
                dateAndTime.get(Calendar.MINUTE),
                true).show();
    }

    private void upDateDate(TextView textView) {
        textView.setText(fmtDate.format(dateAndTime.getTime()));
    }

    private void upDateTime(TextView textView) {
        textView.setText(fmtTime.format(dateAndTime.getTime()));
    }

    /**
     * Passed into the progress request body built in updateImage; it only acts on messages whose
     * arg1 is 1 and whose what is positive.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.arg1 == 1 && msg.what > 0) {
                int currentProgress = msg.what;
            }
        }
    };

    /**
     * The date and time parts are formatted separately, so a pick fills the TextView with either
     * "yyyy-MM-dd" or "HH:mm:ss", never both.
     */
    DateFormat fmtDate = new SimpleDateFormat("yyyy-MM-dd");
    DateFormat fmtTime = new SimpleDateFormat("HH:mm:ss");

    /**
     * Shared by both pickers, so a date pick keeps the previously chosen time fields, and a time
     * pick keeps the previously chosen date.
     */
    Calendar dateAndTime = Calendar.getInstance(Locale.CHINA);

    DatePickerDialog.OnDateSetListener dateSetListener =
            new DatePickerDialog.OnDateSetListener() {

                @Override
                public void onDateSet(DatePicker view, int year,
                                      int monthOfYear, int dayOfMonth) {
                    dateAndTime.set(Calendar.YEAR, year);
                    // The picker's month is zero-based, like Calendar.MONTH, so it is stored
                    // unchanged. For example, March arrives as 2 and is formatted as "03".
                    dateAndTime.set(Calendar.MONTH, monthOfYear);
                    dateAndTime.set(Calendar.DATE, dayOfMonth);
                    upDateDate(mTextView);
                }
            };
    TimePickerDialog.OnTimeSetListener timeSetListener =
            new TimePickerDialog.OnTimeSetListener() {

                @Override
                public void onTimeSet(TimePicker view, int hourOfDay,
                                      int minute) {
                    // Seconds are never set, so the formatted time keeps the seconds left in
                    // dateAndTime since its creation. For example, picking 14:05 shows "14:05:"
                    // followed by those seconds.
                    dateAndTime.set(Calendar.HOUR_OF_DAY, hourOfDay);
                    dateAndTime.set(Calendar.MINUTE, minute);
                    upDateTime(mTextView);
                }
            };

    /**
     * Returns true when the number fails DisplayUtil.checkPhoneNum, after showing a toast; it
     * returns false when the number passes.
     */
    public boolean checkTelNum(EditText mEtTelNo) {
        if (!DisplayUtil.checkPhoneNum(mEtTelNo.getText().toString())) {
            DialogUtils.showToast(mContext, mContext.getString(R.string.please_enter_the_correct_phone_number));
            return true;
        }
        return false;
    }

    /**
     * Returns true only for a non-empty value that passes DisplayUtil.checkEnterCondition and is
     * exactly 17 characters long. For example, a 16-character value returns false. No toast is
     * shown here.
     */
    public boolean checkVin(EditText tagCheckVin) {
        String vin = tagCheckVin.getText().toString();
        if (TextUtils.isEmpty(vin) || !DisplayUtil.checkEnterCondition(vin) || !(vin.length() == 17)) {
            return false;
        }
        return true;
    }

    @Override
    public void showCloudInfoPresenter(Context context, String quickCheckBatchID) {
        model = new CloudDetectionModel();
        model.showCloudInfoMode(context, quickCheckBatchID, this);
    }

    @Override
    public void onCallBackShowCloudDetection(ShowCloudDetectionInfoBean.DataBean dataBean) {
        mView.showCloudInfoSuccess(dataBean);
    }

    @Override
    public void onCallBackShowCloudDetectionFailure(String reaCode) {
        mView.showCloudInfoFailuer(reaCode);
    }

    /**
     * Confirming sends the user back to the record page and finishes the activity with a
     * right-slide transition; the cancel listener has no action of its own.
     */
    public void setBackStatus2() {
        DialogUtils.showMessageDialog(mContext, mContext.getString(R.string.tip),
                mContext.getString(R.string.cloud_detection_back_stop), mContext.getString(R.string.ssl_cancel), mContext.getString(R.string.ssl_confirm)
                , new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startTabCloudRecord(0);
                        ((Activity) mContext).overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                        ((Activity) mContext).finish();
                    }
                });
    }

    /**
     * Same confirm behaviour as setBackStatus2, but shown through the untitled dialog variant with
     * only the stop message.
     */
    public void setBackStatus() {
        DialogUtils.showNoTitleDialog(mContext, mContext.getString(R.string.cloud_detection_back_stop),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startTabCloudRecord(0);
                        ((Activity) mContext).overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                        ((Activity) mContext).finish();
                    }
                });
    }

    /**
     * Shows the unsaved-draft prompt instead of the stop prompt; confirming leaves the page
     * exactly as in setBackStatus2.
     */
    public void setSaveDraftPrompt() {
        DialogUtils.showMessageDialog(mContext, mContext.getString(R.string.tip),
                mContext.getString(R.string.cloud_detection_no_save_prompt), mContext.getString(R.string.ssl_cancel), mContext.getString(R.string.ssl_confirm)
                , new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startTabCloudRecord(0);
                        ((Activity) mContext).overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                        ((Activity) mContext).finish();
                    }
                });
    }

    /**
     * 根据入口返回云查档记录页（101：发送切换标签事件；100：关闭当前页面）
     */
    private void startTabCloudRecord(int type) {
        // With flag 101, an event asks the host to switch to tab 0 and carries the given type.
        // With flag 100, the current activity finishes. Any other value does nothing here,
        // although the calling listeners still finish the activity themselves.
        if (CloudDetectionEntryActivity.intentFlag == 101) {
            CloudCheckBackTabEventData eventData = new CloudCheckBackTabEventData();
            eventData.setTabIndex(0);              //下标为0
            eventData.setType(type);
            EventBus.getDefault().d(new CloudCheckBackTabEvent(eventData));
            Log.i("AAA", "new CloudCheckBackTabEvent(tabEventData)");
        } else if (CloudDetectionEntryActivity.intentFlag == 100) {
            // Guards the cast, since mContext may not be an Activity.
            if (mContext != null && mContext instanceof Activity) {
                ((Activity) mContext).finish();
            }
        }
    }

    /**
     * 上传图片
     */
    public void updateImage(Context context, String tagName, String tagType, String fileName, File file, InterfaceManage.CallBackUpdateImageResult callBackUpdateImageResult) {
        // The shared ParameterUtils instance gets this context before the request body is built,
        // because addProgressRequestBodyMap uses it.
        ParameterUtils instance = ParameterUtils.getInstance();
        instance.setmContext(context);
        // Extra form fields sent with the file; the file name is sent under the key ReceiveNum.
        Map<String, String> addtionParams = new HashMap<>();
        addtionParams.put("tagName", tagName);
        addtionParams.put("tagType", tagType);
        addtionParams.put("ReceiveNum", fileName);
        // The request body built from the file is given mHandler, which is the link between the
        // upload and the progress handler above.
        RetrofitClinetImpl.getInstance(context).setRetrofitBaseURL("https://mapi.example/").newRetrofitClient().upload(context.getString(R.string.upload_cyp_image), addtionParams,
                instance.addProgressRequestBodyMap(tagName, file, mHandler), new CoreBaseSubscriber<ResponseBody>() {

                    @Override
                    public void onNext(ResponseBody o) {
                        String jsonObject = null;
                        try {
                            // The body is read once as bytes and turned into a string in the
                            // platform default charset; an IOException from this read falls into
                            // the failure branch below.
                            jsonObject = new String(o.bytes());
                            Log.i("uploadImage-->", "onNext: " + jsonObject);
                            // An empty body ends the call silently: no toast is shown and the
                            // callback is not invoked.
                            if (!TextUtils.isEmpty(jsonObject)) {
                                JSONObject json = new JSONObject(jsonObject);
                                String resId = json.optString("ResId");
                                // optString returns an empty string when ResId is missing, so a
                                // missing code takes the else branch and shows TipMessage.
                                if (resId.equals("0")) {
                                    // If ResId is "0" but Data is missing or not an object,
                                    // getJSONObject throws JSONException, and the failure branch
                                    // below then reports nulls.
                                    JSONObject data = json.getJSONObject("Data");
                                    String RelativePath = data.optString("RelativePath");
                                    String AbsolutePath = data.optString("AbsolutePath");
                                    if (callBackUpdateImageResult != null) {
                                        callBackUpdateImageResult.getCallBackUpdateImageResult(RelativePath, AbsolutePath);
                                    }
                                } else {
                                    // A non-zero ResId only shows the server's TipMessage; the
                                    // callback is not invoked in this case, unlike the exception
                                    // branches.
                                    DialogUtils.showToast(context, json.optString("TipMessage"));
                                }
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            Log.i(TAG, e.getMessage());
                            DialogUtils.showToast(context, context.getString(R.string.upload_image_failed));
                            // Both exception branches report (null, null), so callers must handle
                            // null paths as a failed upload.
                            if (callBackUpdateImageResult != null) {
                                callBackUpdateImageResult.getCallBackUpdateImageResult(null, null);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Log.i(TAG, e.getMessage());
                            DialogUtils.showToast(context, context.getString(R.string.upload_image_failed));
                            if (callBackUpdateImageResult != null) {
                                callBackUpdateImageResult.getCallBackUpdateImageResult(null, null);
                            }
                        }
                    }
                });
    }

    /**
     * This and the next three request methods share one pattern. Each builds a new model and
     * passes this presenter, and the model answers through the matching interface method further
     * down.
     */
    @Override
    public void loadCarSourcePresenter(Context context, String city) {
        model = new CloudDetectionModel();
        model.loadCarSourceMode(context, city, this);
    }

    @Override
    public void loadCarSourceLabelPresenter(Context context, String vin) {
        model = new CloudDetectionModel();
        model.loadCarSourceLable(context, vin, this);
    }

    @Override
    public void loadFollowPeoplePresenter(Context context, String currentCityID) {
        model = new CloudDetectionModel();
        model.loadFollowPeopleMode(context, currentCityID, this);
    }

    @Override
    public void upLoadOcrRecognizeImg(Context context, JSONObject jsonObject) {
        model = new CloudDetectionModel();
        model.upLoadOcrRecognizeImg(context, jsonObject, this);
    }

    @Override
    public void onSuccessCarSourceResult(Object callbackData) {
        // Passed on as a raw List; the element type is whatever the model supplies, and a non-List
        // payload throws ClassCastException.
        List beanList = (List) callbackData;
        mView.showCarSourceSuccess(beanList);
    }

    @Override
    public void onFailureCarSourceResult(String errorCode) {
        mView.showCarSourceFailuer(errorCode);
    }

    @Override
    public void onCallBackSuccess(Object callbackData) {
        // Results for the follow-people request arrive through this generic ICallBack method.
        List beanList = (List) callbackData;
        mView.showFollowPeopleSuccess(beanList);
    }

    @Override
    public void onCallBackFailure(String errorCode) {
        mView.showFollowPeopleFailuer(errorCode);
    }

    @Override
    public void onSuccessUploadOcrImg(final DaLanviTorDrivingLicenseOcrBean daLanviTorDrivingLicenseOcrBean) {
        mView.showOcrRecognizeInfoSuccess(daLanviTorDrivingLicenseOcrBean);
    }

    @Override
    public void onFailureUploadOcrImg(String errorCode) {
        mView.showOcrRecognizeFailure(errorCode);
    }

    @Override
    public void onSuccessCarSourcelabelResult(Object callbackData) {
        List beanList = (List) callbackData;
        mView.showCarSourceLabelSuccess(beanList);
    }

    @Override
    public void onFailureCarSourcelabelResult(String errorCode) {
        // The view always receives this fixed message, and errorCode is not passed on.
        mView.showCarSourceLabelFailuer("获取车源标签失败");
    }

}
