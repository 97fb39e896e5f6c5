/*
 * Presenter for a cloud inspection entry screen that turns view requests into model calls and
 * turns the model's callbacks back into view updates. Each request method creates a fresh
 * CloudDetectionModel, stores it in model and passes this presenter as the listener, so results
 * come back through the implemented callback interfaces and are forwarded to mView. It also
 * uploads single images over Retrofit with a progress-reporting request body. It holds date and
 * time picker listeners that write formatted text into targetView through one shared Calendar,
 * checks VIN input, and shows two leave-screen dialogs whose confirm action routes back according
 * to CloudDetectionEntryActivity.currentFlagBack.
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
import com.velvimex.socialdetection.basecomponents.interfaces.InterfaceManage;
import com.velvimex.socialdetection.basecomponents.retrofit.net.RetrofitClinetImpl;
import com.velvimex.socialdetection.basecomponents.utils.DisplayUtil;
import com.velvimex.socialdetection.basecomponents.utils.LogComUtil;
import com.velvimex.socialdetection.basecomponents.utils.ParameterUtils;
import com.velvimex.socialdetection.checks.activity.CloudDetectionEntryActivity;
import com.velvimex.socialdetection.checks.bean.DaLanviTorDrivingLicenseOcrBean;
import com.velvimex.socialdetection.checks.bean.ShowCloudDetectionInfoBean;
import com.velvimex.socialdetection.checks.contract.CloudDetectionContract;
import com.velvimex.socialdetection.checks.event.CloudCheckBackTabEvent;
import com.velvimex.socialdetection.checks.event.CloudCheckBackTabEventData;
import com.velvimex.socialdetection.checks.model.CloudDetectionModel;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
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

    /**
     * Replaced on every request method call, so it holds only the model of the latest request;
     * earlier models still deliver to this presenter because each was given this as its callback.
     */
    private CloudDetectionContract.Model model;
    /**
     * Kept from the constructor; the dialogs and navigateBack cast it to Activity, so it must be
     * an Activity when those run.
     */
    private Context context;

    /**
     * Shared target of both picker listeners; it must point at the field to fill before a date or
     * time is picked, or the update call has no view to write to.
     */
    private TextView targetView;

    /**
     * Handed to addProgressRequestBodyMap in uploadImage; incoming messages are matched on arg1
     * rather than on what.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.arg1) {
                case 1:
                    if (msg.what > 0) {
                    }
                    break;
            }
        }
    };

    public CloudDetectionPresenter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void saveCloudInfoPresenter(Context context, JSONObject jsonObject) {
        // Both save requests report through the same ICommonDataCallBack pair, onSuccess and
        // onFailure.
        model = new CloudDetectionModel();
        model.saveCloudInfoMode(context, jsonObject, this);
    }

    @Override
    public void onSuccess(Object object) {
        // The save result must be a String, since any other type fails this cast; results of
        // saveQuickInfoMode also land here and are shown through saveCloudInfoSuccess.
        String jsonObject = (String) object;
        mView.saveCloudInfoSuccess(jsonObject);
    }

    @Override
    public void onFailure(String error, Exception e) {
        // Failures of both save requests are reported through saveCloudInfoFailuer.
        mView.saveCloudInfoFailuer(error);
    }

    @Override
    public void saveQuickInfoMode(Context context, JSONObject jsonObject) {
        model = new CloudDetectionModel();
        model.saveQuickInfoMode(context, jsonObject, this);
    }

    DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    DateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
    /**
     * One Calendar serves both listeners, so a time pick keeps the date chosen earlier and a date
     * pick keeps the earlier time.
     */
    Calendar calendar = Calendar.getInstance(Locale.CHINA);


    DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            // DatePicker's monthOfYear is zero-based like Calendar.MONTH, so it is stored
            // unchanged; a picked month value of 2 is formatted as "03" by the yyyy-MM-dd pattern.
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, monthOfYear);
            calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            updateDate(targetView);
        }
    };

    TimePickerDialog.OnTimeSetListener timeSetListener = new TimePickerDialog.OnTimeSetListener() {
        @Override
        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
            // Only hour and minute are set and seconds keep whatever the Calendar held, so hour 9
            // and minute 5 show as "09:05:" followed by the retained seconds.
            calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
            calendar.set(Calendar.MINUTE, minute);
            updateTime(targetView);
        }
    };

    private void updateDate(TextView textView) {
        textView.setText(dateFormat.format(calendar.getTime()));
    }

    private void updateTime(TextView textView) {
        textView.setText(timeFormat.format(calendar.getTime()));
    }

    /**
     * Returns true only when the text is non-empty, passes DisplayUtil.isVinFormat and is exactly
     * 17 characters long; a 16-character string fails even if the format check accepts it.
     */
    public boolean isValidVin(EditText mEditText) {
        boolean valid = false;
        String vin = mEditText.getText().toString();
        if (!TextUtils.isEmpty(vin) && DisplayUtil.isVinFormat(vin)) {
            if (vin.length() == 17) {
                valid = true;
            }
        }
        return valid;
    }

    @Override
    public void showCloudInfoPresenter(Context context, String inspectionId) {
        model = new CloudDetectionModel();
        model.showCloudInfoMode(context, inspectionId, this);
    }

    @Override
    public void onCallBackShowCloudDetection(ShowCloudDetectionInfoBean.DataBean dataBean) {
        mView.showCloudInfoSuccess(dataBean);
    }

    @Override
    public void onCallBackShowCloudDetectionFailure(String error) {
        mView.showCloudInfoFailuer(error);
    }

    public void showBackStopDialog() {
        // The cancel listener does nothing; the confirm listener runs navigateBack(0) and then
        // finishes the Activity with a slide-right transition, whatever currentFlagBack is.
        DialogUtils.showNoTitleDialog(context, context.getString(R.string.cloud_detection_back_stop), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 取消
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 直接退出
                navigateBack(0);
                ((Activity) context).overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                ((Activity) context).finish();

            }
        });
    }

    public void showNoSaveDialog() {
        // Same two actions as showBackStopDialog, shown as a titled message dialog with explicit
        // cancel and confirm labels.
        DialogUtils.showMessageDialog(context, context.getString(R.string.tip), context.getString(R.string.cloud_detection_no_save_prompt),
                context.getString(R.string.ssl_cancel), context.getString(R.string.ssl_confirm), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 取消
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 直接退出
                        navigateBack(0);
                        ((Activity) context).overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                        ((Activity) context).finish();
                    }
                });
    }


    /**
     * Flag 101 posts a CloudCheckBackTabEvent asking for tab 0 with jumpType as the jump type,
     * flag 100 finishes the Activity when context is one, and any other flag does nothing here.
     */
    private void navigateBack(int jumpType) {
        if (CloudDetectionEntryActivity.currentFlagBack == 101) {
            CloudCheckBackTabEventData tabEventData = new CloudCheckBackTabEventData();
            tabEventData.setTabIndex(0);
            tabEventData.setType(jumpType);// 跳转类型
            EventBus.getDefault().post(new CloudCheckBackTabEvent(tabEventData));
            LogComUtil.debug("AAA", "new CloudCheckBackTabEvent(tabEventData)");
        } else if (CloudDetectionEntryActivity.currentFlagBack == 100) {
            if (context != null && (context instanceof Activity)) {
                ((Activity) context).finish();
            }
        }
    }

    /**
     * modulePath is sent as "tagName" and also names the file part, while tagName is sent as
     * "tagType"; the outcome goes to callBackUpdateImageResult when it is not null.
     */
    public void uploadImage(Context context, String modulePath, String tagName, String ReceiveNum, File file, InterfaceManage.CallBackUpdateImageResult callBackUpdateImageResult) {
        final ParameterUtils parameterBussiness = ParameterUtils.getInstance();
        parameterBussiness.setmContext(context);
        Map<String, String> parameter = new HashMap<>();
        parameter.put("tagName", modulePath);
        parameter.put("tagType", tagName);
        parameter.put("ReceiveNum", ReceiveNum);

        // The base URL comes from the socialdetection.upload.url system property and falls back to
        // the given default when the property is unset.
        RetrofitClinetImpl.getInstance(context).baseUrl(System.getProperty("socialdetection.upload.url", "https://npi.cloud-detect.example/detect/cloud/"))
                .getService().upload(context.getString(R.string.upload_cyp_image), parameter, parameterBussiness.addProgressRequestBodyMap(modulePath, file, handler)
                , new CoreBaseSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        // The subscriber receives the raw ResponseBody, which is read and parsed
                        // in handleResponse.
                        handleResponse((ResponseBody) o);
                    }

                    public void handleResponse(ResponseBody response) {
                        try {
                            // Decodes with the platform default charset; an empty body ends
                            // handling with no toast and no callback.
                            String resultStr = new String(response.bytes());
                            LogComUtil.debug("uploadImage-->", "onNext: " + resultStr);
                            if (!TextUtils.isEmpty(resultStr)) {
                                JSONObject result = NBSJSONObjectInstrumentation.init(resultStr);
                                // ResId "0" marks success and both paths from Data are passed on;
                                // a missing ResId reads as an empty string and takes the else
                                // branch.
                                if (result.optString("ResId").equals("0")) {
                                    // getJSONObject throws when Data is missing or not an object,
                                    // which lands in the JSONException branch and reports (null,
                                    // null).
                                    JSONObject data = result.getJSONObject("Data");
                                    String relativepath = data.optString("RelativePath");
                                    String absolutepath = data.optString("AbsolutePath");
                                    if (callBackUpdateImageResult != null) {
                                        callBackUpdateImageResult.getCallBackUpdateImageResult(relativepath, absolutepath);
                                    }
                                } else {
                                    // On any other ResId the server's TipMessage is shown and the
                                    // callback is not called, so a caller waiting on it gets no
                                    // result.
                                    String tip_message = result.optString("TipMessage");
                                    DialogUtils.showToast(context, tip_message);
                                }
                            }
                        } catch (IOException e) {
                            // Reading the body failed: the user sees a generic failure toast and
                            // the callback receives two nulls, which callers can use to tell
                            // failure from success.
                            e.printStackTrace();
                            LogComUtil.debug("CloudDetectionPresenter", e.getMessage());
                            DialogUtils.showToast(context, context.getString(R.string.upload_image_failed));
                            if (callBackUpdateImageResult != null) {
                                callBackUpdateImageResult.getCallBackUpdateImageResult(null, null);
                            }
                        } catch (JSONException e) {
                            // Malformed JSON is handled exactly like a read failure, with the same
                            // toast and null paths.
                            e.printStackTrace();
                            LogComUtil.debug("CloudDetectionPresenter", e.getMessage());
                            DialogUtils.showToast(context, context.getString(R.string.upload_image_failed));
                            if (callBackUpdateImageResult != null) {
                                callBackUpdateImageResult.getCallBackUpdateImageResult(null, null);
                            }
                        }
                    }
                });
    }

    @Override
    public void loadCarSourcePresenter(Context context, String mbUserBiz) {
        // Results come back through onSuccessCarSourceResult and onFailureCarSourceResult.
        model = new CloudDetectionModel();
        model.loadCarSourceMode(context, mbUserBiz, this);
    }

    @Override
    public void loadCarSourceLabelPresenter(Context context, String carSourceId) {
        // Results come back through onSuccessCarSourcelabelResult and
        // onFailureCarSourcelabelResult.
        model = new CloudDetectionModel();
        model.loadCarSourceLable(context, carSourceId, this);
    }


    @Override
    public void loadFollowPeoplePresenter(Context context, String carSourceId) {
        // The ICallBack pair, onCallBackSuccess and onCallBackFailure, forwards its results to the
        // follow-people view methods.
        model = new CloudDetectionModel();
        model.loadFollowPeopleMode(context, carSourceId, this);
    }

    @Override
    public void upLoadOcrRecognizeImg(Context context, JSONObject olp) {
        // The ICallBackUploadOcrImg pair forwards a DaLanviTorDrivingLicenseOcrBean or an error
        // text to the OCR view methods.
        model = new CloudDetectionModel();
        model.upLoadOcrRecognizeImg(context,olp,this);
    }

    @Override
    public void onSuccessCarSourceResult(Object result) {
        // The result must be a List, since any other type fails this cast; element types are not
        // checked here and are left to the view.
        List list = (List) result;
        mView.showCarSourceSuccess(list);
    }

    @Override
    public void onFailureCarSourceResult(String error) {
        mView.showCarSourceFailuer(error);
    }

    @Override
    public void onCallBackSuccess(Object result) {
        // Same raw List cast as the car source result, forwarded to showFollowPeopleSuccess.
        List list = (List) result;
        mView.showFollowPeopleSuccess(list);
    }

    @Override
    public void onCallBackFailure(String error) {
        mView.showFollowPeopleFailuer(error);
    }

    @Override
    public void onSuccessUploadOcrImg(DaLanviTorDrivingLicenseOcrBean bean ) {
        mView.showOcrRecognizeInfoSuccess(bean);
    }

    @Override
    public void onFailureUploadOcrImg(String error) {
        mView.showOcrRecognizeFailure(error);
    }

    @Override
    public void onSuccessCarSourcelabelResult(Object result) {
        List list = (List) result;
        mView.showCarSourceLabelSuccess(list);
    }

    @Override
    public void onFailureCarSourcelabelResult(String error) {
        // Passes a fixed message instead of the error text, so the view never sees the model's
        // reason for the failure.
        mView.showCarSourceLabelFailuer("获取车源标签失败");
    }
}
