/*
 * Shows a web page in a JS bridge web view and relays messages between that page and the app. The
 * start methods put the URL, title and toolbar flag into a bundle and route to
 * "/archives/CommBridge". onCreate runs ARouter injection, which reads those values, then loads
 * the URL. init sets up the toolbar and registers the "appCommFun" handler, which acts on the
 * message's "type" and keeps the page's callback. onActivityResult packs the fields returned for
 * request code 10075 into JSON and passes it to that stored callback.
 */
package com.velvimex.cypcloudcheck.archives.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.velvimex.cypcloudcheck.basecomponents.utils.IntentUtil;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.orhanobut.logger.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通用JS 回调处理
 */
@Route(path = "/archives/CommBridge")
public class ArchivesCommonBridgeActivity extends ArchivesBaseJsBridgeActivity {
    private static final String TAG = "ArchivesCommonBridgeActivity";
    protected int mWebType;
    /**
     * The start methods write bundle keys with the same names as these fields ("webUrl",
     * "webTitle", "toolbarHide", "carTitle", "carContent", "imageUrl").
     */
    String webUrl;
    String webTitle;
    boolean toolbarHide;
    String carTitle;
    String carContent;
    String imageUrl;

    /**
     * Callback from the page's most recent "appCommFun" message; each new message replaces it, and
     * onActivityResult answers through it.
     */
    CallBackFunction callfuction;
    /**
     * Set true by an "open" message and false by a "close" message.
     */
    boolean isH5Open = false;
    /**
     * Last recognition result as a JSON string; it stays empty until a result for request code
     * 10075 arrives.
     */
    String mResult = "";
    long current = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate so that webUrl, webTitle and toolbarHide hold the
        // bundle values before any setup reads them.
        ARouter.getInstance().inject(this);
        super.onCreate(savedInstanceState);
        // With a null or empty URL, no page is loaded here.
        if (!TextUtils.isEmpty(webUrl))
            setUrl(webUrl);
    }

    @Override
    protected void statuEdit() {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, calculheight());
    }


    @Override
    protected void init() {
        super.init();
        // Only a true flag changes the toolbar; false leaves the base class default.
        if (toolbarHide)
            setToolBarVisible(false);
        if (!TextUtils.isEmpty(webTitle))
            setToolBarTitle(webTitle);
        // Registers the bridge handler after the base init, once the web view set up by the base
        // class exists.
        cameraInit();
    }

    private void cameraInit() {
        // Expects data such as {"type":"closeCwz"}; data that is not JSON, or has no "type",
        // raises JSONException, which is printed and then ignored.
        JsBridgeWebView.registerHandler("appCommFun", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction callfuction) {
                Logger.i(TAG, "submitOrderFuc: 接受数据:" + data);
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    String typeStr = jsonObject.getString("type");
                    if (typeStr.equals("sm")) {
                    } else if (typeStr.equals("closeCwz")) {
                        // "closeCwz" closes this screen.
                        finish();
                    } else if (typeStr.equals("open")) {

                        isH5Open = true;
                        Logger.i(TAG, "handler: isH5Open:" + isH5Open);
                    } else if (typeStr.equals("close")) {
                        Logger.i(TAG, "handler: isH5Open:" + isH5Open);
                        isH5Open = false;
                    } else if (typeStr.equals("toDetail")) {
                        // "toDetail" only logs the current result; it is not sent here.
                        Logger.i(TAG, "handler: mResult:" + mResult);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Stored after the type handling and outside the try, so every message replaces
                // the callback, even a malformed one or one with an unknown type.
                ArchivesCommonBridgeActivity.this.callfuction = callfuction;
            }
        });
    }

    public static void start(Activity activity, String url, String title) {
        // The toolbar stays visible by default.
        start(activity, url, title, false);
    }

    public static void start(Activity activity, String url, String title, boolean toolbarHide) {
        Bundle bundle = new Bundle();
        bundle.putString("webUrl", url);
        Logger.i(TAG, "start: webUrl:" + url);
        bundle.putString("webTitle", title);
        bundle.putBoolean("toolbarHide", toolbarHide);
        IntentUtil.aRouterIntent(activity, "/archives/CommBridge", bundle);
    }

    /**
     * Also passes car title, content and image URL, and always keeps the toolbar visible.
     */
    public static void start(Activity activity, String url, String title, String carTitle, String carContent, String imageUrl) {
        Bundle bundle = new Bundle();
        bundle.putString("webUrl", url);
        bundle.putString("webTitle", title);
        bundle.putBoolean("toolbarHide", false);
        bundle.putString("carTitle", carTitle);
        bundle.putString("carContent", carContent);
        bundle.putString("imageUrl", imageUrl);
        IntentUtil.aRouterIntent(activity, "/archives/CommBridge", bundle);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // result of the plate/engine number recognition screen
        if (requestCode == 10075 && data != null) {
            String recogResult = data.getStringExtra("recogResult");
            String numplate = data.getStringExtra("numPlate");
            String iNum = data.getStringExtra("engineNum");
            Logger.i(TAG, "onActivityResult: recogResult:" + recogResult);
            JSONObject jsonObject = new JSONObject();
            // JSONObject.put with a null value removes the key, so a missing extra leaves its key
            // out; with only "numPlate" set, the result is {"plateNo":"…"}.
            try {
                jsonObject.put("recogNo", recogResult);
                jsonObject.put("plateNo", numplate);
                jsonObject.put("engineNo", iNum);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            mResult = jsonObject.toString();
            Logger.i(TAG, "onActivityResult: mResult：" + mResult);
            // If the page has not sent a message yet, the result is only kept in mResult.
            if (callfuction != null) {
                Logger.i(TAG, "onActivityResult: 回调H5方法");
                callfuction.onCallBack(mResult);
            }
        }
    }


}
