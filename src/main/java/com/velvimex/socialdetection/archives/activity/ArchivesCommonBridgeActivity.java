/*
 * Hosts an H5 page in a JS-bridge web view that is reached through the ARouter path
 * "/archives/CommBridge". The static start methods pack the URL, title and toolbar flag (plus car
 * fields) into a Bundle. In onCreate, ARouter injects those extras into the @Autowired fields.
 * onCreate then loads the URL, and initViews applies the toolbar settings and registers the
 * "appCommFun" handler. Each message the page sends through that handler is parsed by its "type"
 * and leaves its reply callback stored. onActivityResult later answers the page through that
 * stored callback with a JSON result.
 */
package com.velvimex.socialdetection.archives.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.velvimex.socialdetection.basecomponents.utils.IntentUtil;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.orhanobut.logger.Logger;

import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/archives/CommBridge")

public class ArchivesCommonBridgeActivity extends ArchivesBaseJsBridgeActivity {
    /**
     * Set true by an "open" message and false by a "close" message from the page.
     */
    boolean isH5Open = false;
    /**
     * JSON text last built in onActivityResult, and also logged for "toDetail" messages; it stays
     * empty until a result arrives.
     */
    String result = "";
    long timestamp = 0L;
    /**
     * The Bundle keys used in the start methods must match these field names, because ARouter
     * injects each extra into the field of the same name.
     */
    @Autowired
    boolean toolbarHide;
    @Autowired
    String webUrl;
    @Autowired
    String webTitle;
    @Autowired
    String carTitle;
    @Autowired
    String carContent;
    @Autowired
    String imageUrl;
    /**
     * Reply callback of the most recent "appCommFun" message; it is null until the page sends one,
     * and each later message overwrites it rather than it being cleared after use.
     */
    CallBackFunction callBackFunction;

    /**
     * Opens this screen without car fields, so carTitle, carContent and imageUrl stay null after
     * injection.
     */
    public static void start(Activity activity, String webUrl, String title,boolean toolbarHide) {
        Bundle bundle = new Bundle();
        bundle.putString("webUrl", webUrl);
        Logger.i("ArchivesCommonBridgeActivity", "start: webUrl:" + webUrl);
        bundle.putString("webTitle", title);
        bundle.putBoolean("toolbarHide", toolbarHide);
        IntentUtil.aRouterIntent(activity, "/archives/CommBridge", bundle);
    }
    /**
     * The toolbar is always shown here, since toolbarHide is put as false.
     */
    public static void startWithCarInfo(Activity activity, String webUrl, String title,String carTitle,String carContent,String imageUrl) {
        Bundle bundle = new Bundle();
        bundle.putString("webUrl", webUrl);
        bundle.putString("webTitle", title);
        bundle.putBoolean("toolbarHide", false);
        bundle.putString("carTitle", carTitle);
        bundle.putString("carContent",carContent);
        bundle.putString("imageUrl",imageUrl);
        IntentUtil.aRouterIntent(activity, "/archives/CommBridge", bundle);
    }

    @Override
    public void initLayoutParams() {
        new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, getTitleBarHeight());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Injection runs before super.onCreate, so the @Autowired fields already hold the extras
        // when the base class's setup, and any initViews call it makes, reads them.
        ARouter.getInstance().inject(this);
        super.onCreate(savedInstanceState);
        // A null or empty webUrl skips loading, leaving the page blank.
        if (!TextUtils.isEmpty(webUrl)){
            loadWebUrl(webUrl);
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        // The toolbar stays visible unless the caller passed true, and a null or empty title keeps
        // whatever title the base class set.
        if (toolbarHide){
            setToolBarVisible(false);
        }
        if (!TextUtils.isEmpty(webTitle)){
            setToolBarTitle(webTitle);
        }
        registerJsHandler();
    }

    private void registerJsHandler() {
        // Every message on "appCommFun" must be a JSON object with a string "type"; malformed text
        // or a missing type throws JSONException, which is only printed.
        JsBridgeWebView.registerHandler("appCommFun", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Logger.i("ArchivesCommonBridgeActivity","submitOrderFuc: 接受数据:" + data);

                try {
                    JSONObject jsonObject = new JSONObject(data);
                    if (jsonObject != null) {
                        String type = jsonObject.getString("type");
                        // A type value that matches no branch does nothing.
                        if (type.equals("sm")) {
                            // no action for this type
                        } else if (type.equals("closeCwz")) {  //关闭当前页面
                            finish();
                        }else if (type.equals("open")) {  //H5打开页面
                            isH5Open = true;
                            Logger.i("ArchivesCommonBridgeActivity", "handler: isH5Open:" + isH5Open);
                        }else if (type.equals("close")) {  //H5关闭页面
                            Logger.i("ArchivesCommonBridgeActivity", "handler: isH5Open:" + isH5Open);
                            isH5Open = false;
                        }else if (type.equals("toDetail")) {  //H5点击查看详情
                            Logger.i("ArchivesCommonBridgeActivity", "handler: mResult:" + result);
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // This runs after the try block, so even a message that failed to parse becomes
                // the callback that onActivityResult answers.
                callBackFunction = function;
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with any other request code, or with no Intent, are ignored, and the page gets
        // no reply.
        if (requestCode == 10075 && data != null) {    //回调H5，告知行驶证识别结果
            String recogResult = data.getStringExtra("recogResult");
            String numPlate = data.getStringExtra("numPlate");
            String engineNum = data.getStringExtra("engineNum");
            Logger.i("ArchivesCommonBridgeActivity", "onActivityResult: recogResult:" + recogResult);

            // A null extra drops its key, because put with a null value removes the mapping; for
            // example, recogResult "A", numPlate "B" and engineNum null give
            // {"recogNo":"A","plateNo":"B"}.
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("recogNo", recogResult);
                jsonObject.put("plateNo", numPlate);
                jsonObject.put("engineNo", engineNum);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            result = jsonObject.toString();
            Logger.i("ArchivesCommonBridgeActivity", "onActivityResult: mResult：" + result);
            // If the page has not sent a message before, there is no callback, so the result is
            // only kept in result and logged.
            if (callBackFunction != null) {
                Logger.i("ArchivesCommonBridgeActivity", "onActivityResult: 回调H5方法");
                callBackFunction.onCallBack(result);
            }
        }

    }
}
