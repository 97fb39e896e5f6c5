/*
 * Screen that exercises the networking layer through four buttons. Two buttons load lists directly
 * through MainLoadResultModel. A third loads through the presenter, which reports back via
 * addMainResult into a text view. The fourth uploads an image with a progress dialog. The shared
 * list parameters are built once in initData. Upload progress is posted to progressHandler, which
 * drives both the upload view and the dialog.
 */
package com.velvimex.socialdetection.basecomponents.retrofit.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.velvimex.core.base.retrofit.net.CoreBaseSubscriber;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity;
import com.velvimex.socialdetection.basecomponents.retrofit.model.MainLoadResultModel;
import com.velvimex.socialdetection.basecomponents.retrofit.net.RetrofitClinetImpl;
import com.velvimex.socialdetection.basecomponents.retrofit.pressenter.IMainPressenter;
import com.velvimex.socialdetection.basecomponents.retrofit.pressenter.MainPressenterImpl;
import com.velvimex.socialdetection.basecomponents.retrofit.progress.UploadImageView;
import com.velvimex.socialdetection.basecomponents.retrofit.view.IMainView;
import com.velvimex.socialdetection.basecomponents.utils.DisplayUtil;
import com.velvimex.socialdetection.basecomponents.utils.LogComUtil;
import com.velvimex.socialdetection.basecomponents.utils.MD5;
import com.velvimex.socialdetection.basecomponents.utils.ParameterUtils;
import com.velvimex.socialdetection.basecomponents.utils.PathManagerBase;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

public class RetrofitMainActivity extends BaseActivity implements IMainView {

    private Button fetchButton;
    private Button fetchButton2;
    private Button uploadButton;
    private Button mvpButton;
    private UploadImageView uploadView;
    private Map<String, String> params;
    private IMainPressenter presenter;
    private ProgressDialog progressDialog;
    /**
     * Base folder for the uploaded image, read once when the activity object is created.
     */
    private final String rootPath = PathManagerBase.rootPath;

    /**
     * Created without a Looper argument, so it binds to the looper of the thread that builds the
     * activity, and its messages run there.
     */
    private Handler progressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only messages with arg1 equal to 1 are progress updates, and what holds the
            // percentage.
            if (msg.arg1 == 1) {
                uploadView.setProgress(msg.what);
                if (msg.what > 0 && msg.what < 100) {
                    if (progressDialog != null) {
                        progressDialog.setProgress(msg.what);
                    }
                } else {
                    // Progress of 0 or below, or of 100 or above, closes the dialog; for example,
                    // what=100 at the end of the upload cancels it.
                    if (progressDialog != null) {
                        progressDialog.cancel();
                    }
                }
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: the listeners use params and presenter from initData, and setListeners
        // needs the buttons found by bindViews.
        bindViews();
        initData();
        setListeners();
    }

    @Override
    public void initData() {
        params = buildParams();
        // The activity serves as both context and IMainView, so the presenter's results come back
        // through addMainResult.
        presenter = new MainPressenterImpl(this, this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.check_activity_retrofit_main;
    }

    private void bindViews() {
        fetchButton = (Button) findViewById(R.id.execute_get_btn);
        fetchButton2 = (Button) findViewById(R.id.execute_get_btn2);
        mvpButton = (Button) findViewById(R.id.mvp_resolve_btn);
        uploadButton = (Button) findViewById(R.id.retrofit_upload_btn);
        resultView = (TextView) findViewById(R.id.main_tv);
        uploadView = (UploadImageView) findViewById(R.id.upload_iv);
    }

    private void setListeners() {
        fetchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                MainLoadResultModel loadResultModel = new MainLoadResultModel(RetrofitMainActivity.this);
                loadResultModel.loadActivityList(params);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        fetchButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                MainLoadResultModel loadResultModel = new MainLoadResultModel(RetrofitMainActivity.this);
                loadResultModel.loadSpecialActivityList(params);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        mvpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Uses the same params as the direct loads, with the endpoint path given as a
                // string.
                presenter.pressenterLoadResult("Thematic/GetActivityList", params);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        uploadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Creates the cypphoto folder under rootPath if it is absent. The file name is
                // fixed, so every upload sends the same cypphoto.jpg.
                File file = new File(rootPath + "cypphoto/");
                if (!file.exists()) {
                    file.mkdirs();
                }
                File file2 = new File(file, "cypphoto" + ".jpg");
                Map<String, File> fileMap = new HashMap<>();
                fileMap.put(file2.getName(), file2);
                // The shared ParameterUtils instance is initialised before getParams, and the
                // three upload fields are then added to the map it returns.
                ParameterUtils parameterUtils = ParameterUtils.getInstance();
                parameterUtils.init(RetrofitMainActivity.this);
                Map<String, String> parameterMap = parameterUtils.getParams();
                parameterMap.put("tagName", "HeadImg");
                parameterMap.put("tagType", "8");
                parameterMap.put("ReceiveNum", "");
                // The dialog is not cancelable, so only a progress message outside 1–99 or a
                // failed upload closes it.
                showProgressDialog();
                // The socialdetection.upload.url system property can override the upload base URL.
                // The progressHandler passed to createFileBody carries the progress messages
                // handled above.
                RetrofitClinetImpl.getInstance(RetrofitMainActivity.this)
                        .setBaseUrl(System.getProperty("socialdetection.upload.url", "https://upload.example/detect/cloud/")).build().upload(getString(R.string.upload_cyp_image), parameterMap, parameterUtils.createFileBody("HeadImg", file2, progressHandler), new CoreBaseSubscriber() {
                    @Override
                    public void onNext(Object responseBody) {
                        logUploadResponse((ResponseBody) responseBody);
                    }

                    public void logUploadResponse(ResponseBody uploadModel) {
                        try {
                            // On success the server's reply is only logged, and closing the dialog
                            // is left to the progress handler.
                            LogComUtil.log("uploadImage-->", "onNext: " + new String(uploadModel.bytes()));
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The dialog is not cancelable by the user, so on error it is closed here.
                        super.onError(e);
                        if (progressDialog != null)
                            progressDialog.cancel();
                    }
                });
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * 显示等待框
     */
    private void showProgressDialog() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("提示信息");
        progressDialog.setMessage("正在上传附件...请您稍候");
        progressDialog.setCancelable(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.show();
    }

    /**
     * Called by the presenter with the load result; appending the empty string turns null into the
     * text "null".
     */
    @Override
    public void addMainResult(String resultString) {
        resultView.setText(resultString + "");
    }

    /**
     * Assigned in bindViews along with the other views.
     */
    private TextView resultView;

    /**
     * Every list request shares these values: sid; optStatusCode, an MD5 of sid joined to a fixed
     * suffix; the first page of 6 items; and top set to 1.
     */
    public Map<String, String> buildParams() {
        String sid = DisplayUtil.getSid();
        String optStatusCode = MD5.hash(sid + "SIGN_SALT_PLACEHOLDER");
        Map<String, String> params = new HashMap<>();
        params.put("sid", sid);
        params.put("optStatusCode", optStatusCode);
        params.put("pageIndex", "1");
        params.put("pageSize", "6");
        params.put("top", "1");
        return params;
    }

}
