/*
 * Screen whose four buttons fire sample network calls: two through MainLoadResultModel, one
 * through the presenter, and one multipart image upload through RetrofitClinetImpl. onCreate looks
 * up the views, then builds the shared request parameters and the presenter, then attaches the
 * listeners, which read all three. Upload progress reaches the screen as Handler messages that
 * drive a horizontal ProgressDialog, and the upload's error path also closes that dialog. The
 * activity hands itself to the presenter as an IMainView, whose addMainResult puts text into
 * main_tv.
 */
package com.velvimex.cypcloudcheck.basecomponents.retrofit.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.velvimex.core.base.retrofit.net.CoreBaseSubscriber;
import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.basecomponents.baseactivitys.BaseActivity;
import com.velvimex.cypcloudcheck.basecomponents.retrofit.model.MainLoadResultModel;
import com.velvimex.cypcloudcheck.basecomponents.retrofit.net.RetrofitClinetImpl;
import com.velvimex.cypcloudcheck.basecomponents.retrofit.pressenter.IMainPressenter;
import com.velvimex.cypcloudcheck.basecomponents.retrofit.pressenter.MainPressenterImpl;
import com.velvimex.cypcloudcheck.basecomponents.retrofit.progress.UploadImageView;
import com.velvimex.cypcloudcheck.basecomponents.retrofit.view.IMainView;
import com.velvimex.cypcloudcheck.basecomponents.utils.DisplayUtil;
import com.velvimex.cypcloudcheck.basecomponents.utils.MD5;
import com.velvimex.cypcloudcheck.basecomponents.utils.ParameterUtils;
import com.velvimex.cypcloudcheck.basecomponents.utils.PathManagerBase;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 * MVP+Retrofit+模板设计模式复杂封装使用
 **/

public class RetrofitMainActivity extends BaseActivity implements IMainView {
    private Button execute_get_btn, execute_get_btn2, mvp_resolve_btn, retrofit_upload_btn;
    /**
     * Built once in init and reused by three buttons, so every click sends the same sid, signature
     * and paging values.
     */
    private Map<String, String> mParameter;
    private IMainPressenter mIMainPressenter;
    private TextView main_tv;
    private UploadImageView upload_iv;
    /**
     * The folder name "cypphoto/" is appended to this without a separator, so the value must end
     * in one for the folder to land inside it.
     */
    private final String Path = PathManagerBase.SDCARD_FJ_PATH;
    /**
     * Each upload replaces this with a new dialog; the handler and the error callback touch only
     * the latest one, and their null checks cover messages that arrive before any upload has
     * started.
     */
    private ProgressDialog mProgress;
    /**
     * A Handler built without a Looper argument binds to the thread creating the activity, the
     * main thread, so handleMessage may touch the dialog. Only messages with arg1 equal to 1 are
     * progress reports, and their what field holds the percentage.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            if (message.arg1 == 1) {
                // For example, what 42 sets the bar to 42, while what 0 or 100 falls to the else
                // branch.
                if (message.what > 0 && message.what < 100) {
                    if (mProgress != null)
                        mProgress.setProgress(message.what);
                } else {
                    if (mProgress != null)
                        mProgress.cancel();
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: the listeners attached last dereference the buttons from findViewByID and
        // the parameters and presenter from init.
        super.onCreate(savedInstanceState);
        findViewByID();
        init();
        setListener();
    }

    @Override
    protected void init() {
        mParameter = getParameter();
        // The activity is passed for both constructor arguments; because it implements IMainView,
        // the presenter receives a view whose addMainResult it can call.
        mIMainPressenter = new MainPressenterImpl(this, this);
    }

    @Override
    protected int bindLayoutID() {
        return R.layout.check_activity_retrofit_main;
    }

    private void findViewByID() {
        execute_get_btn = (Button) findViewById(R.id.execute_get_btn);
        execute_get_btn2 = (Button) findViewById(R.id.execute_get_btn2);
        mvp_resolve_btn = (Button) findViewById(R.id.mvp_resolve_btn);
        retrofit_upload_btn = (Button) findViewById(R.id.retrofit_upload_btn);
        main_tv = (TextView) findViewById(R.id.main_tv);
        upload_iv = (UploadImageView) findViewById(R.id.upload_iv);
    }

    private void setListener() {
        execute_get_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new model is built per click, so nothing held by one model instance carries
                // over to the next click.
                new MainLoadResultModel(RetrofitMainActivity.this).mavenRequest(mParameter);
            }
        });
        execute_get_btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new MainLoadResultModel(RetrofitMainActivity.this).mavenRequest2(mParameter);
            }
        });
        mvp_resolve_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the same shared parameter map as the model buttons, to the relative path
                // given here.
                mIMainPressenter.pressenterLoadResult("Thematic/GetActivityList", mParameter);
            }
        });
        //retrofit上传图片
        retrofit_upload_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Creates the folder, with any missing parents, only when it is absent.
                File mFileDir = new File(Path + "cypphoto/");
                if (!mFileDir.exists()) mFileDir.mkdirs();
                File mFile = new File(mFileDir, "cypphoto.jpg");
                Map<String, File> mMapTest = new HashMap<>();
                mMapTest.put(mFile.getName(), mFile);
                // The context is set on the instance before the base map is built; the three
                // upload fields are then added to that map.
                ParameterUtils mParameterUtils = ParameterUtils.getInstance();
                mParameterUtils.setmContext(RetrofitMainActivity.this);
                Map<String, String> mMapParames = mParameterUtils.mapParames();
                mMapParames.put("tagName", "HeadImg");
                mMapParames.put("tagType", "8");
                mMapParames.put("ReceiveNum", "");
                /**
                 * show进度条
                 */
                showProgress();
                // The dialog is shown before the request starts because the progress body reports
                // to mHandler, which updates the bar only when a dialog exists.
                RetrofitClinetImpl.getInstance(RetrofitMainActivity.this)
                        .setRetrofitBaseURL(("https://api.example/"))
                        .newRetrofitClient().upload(getString(R.string.upload_cyp_image),
                        mMapParames,
                        mParameterUtils.addProgressRequestBodyMap("HeadImg", mFile, mHandler),
                        new CoreBaseSubscriber<ResponseBody>() {
                            @Override
                            public void onNext(ResponseBody responseBody) {
                                try {
                                    // Reads the whole body into memory to log it. Nothing on this
                                    // path closes the dialog, so closing it on success depends on
                                    // the handler receiving a final out-of-range message.
                                    Log.i("uploadImage-->", "onNext: " + new String(responseBody.bytes()));
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                // The base error handling runs first, and then the dialog is
                                // dismissed.
                                super.onError(e);
                                if (mProgress != null)
                                    mProgress.cancel();
                            }
                        });
            }
        });
    }

    private void showProgress() {
        mProgress = new ProgressDialog(this);
        mProgress.setTitle("提示信息");
        mProgress.setMessage("正在上传附件...请您稍候");
        // Not cancelable, so the user cannot dismiss it; a handler message outside 1..99 or a
        // failed upload closes it.
        mProgress.setCancelable(false);
        mProgress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mProgress.show();
    }

    @Override
    public void addMainResult(String result) {
        // Prefixing an empty string makes a null result show as the text "null" rather than
        // passing null to setText.
        main_tv.setText("" + result);
    }

    //Retrofit请求参数
    public Map<String, String> getParameter() {
        // The signature is the MD5 of the sid joined to a fixed suffix, so it changes whenever the
        // sid changes. Paging asks for page 1 with 6 items and top set to 1; each number becomes a
        // string, for example 1 + "" gives "1".
        String mSid = DisplayUtil.getSidFlag();
        String mOptStatusCode = MD5.GetMD5Code(mSid + "SALT_PLACEHOLDER");
        Map<String, String> map = new HashMap<>();
        map.put("sid", mSid);
        map.put("optStatusCode", mOptStatusCode);
        map.put("pageIndex", 1 + "");
        map.put("pageSize", 6 + "");
        map.put("top", 1 + "");
        return map;
    }
}
