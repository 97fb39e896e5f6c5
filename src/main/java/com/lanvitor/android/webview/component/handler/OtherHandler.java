/*
 * Registers native handlers for four JavaScript bridge events from a web page: opening a map
 * search, getting a GPS fix, downloading and unpacking a zip of web content, and reporting the
 * bridge version. interceptEvent is the entry point; it attaches the matching handler to the
 * Jockey bridge only when that event name is asked for. The download handler shares the
 * progressDialog field with showProgressDialog and its own listener callbacks. A finished download
 * records that local web content exists and reloads the page from the app's files directory.
 */
package com.lanvitor.android.webview.component.handler;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.google.gson.Gson;
import com.jockeyjs.JockeyHandler;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.lanvitor.android.webview.Tower;
import com.lanvitor.android.webview.TowerConfig;
import com.lanvitor.android.webview.TowerFragment;
import com.lanvitor.android.webview.bean.ResultGPSItem;
import com.lanvitor.android.webview.component.OtherComponent;
import com.lanvitor.android.webview.helper.SpfTower;
import com.lanvitor.android.webview.helper.download.DownloadHelper;
import com.lanvitor.android.webview.helper.utils.InternalUtil;
import com.lanvitor.android.h5.utils.MapUtil;

import java.util.List;
import java.util.Map;

class OtherHandler extends Handler {

    /**
     * May be null; the GPS handler then does nothing and never calls its completion listener.
     */
    private OtherComponent otherComponent;

    /**
     * Taken once from the fragment at construction, whereas the map handler reads the fragment's
     * context again on each call.
     */
    private Context context;

    private ProgressDialog progressDialog;

    public OtherHandler(TowerFragment helper, OtherComponent otherComponent) {
        super(helper);
        this.otherComponent = otherComponent;
        this.context = helper.getContext();
    }

    @Override
    protected boolean interceptEvent(String event) {
        // Returns true only after registering one of the four known names; any other name yields
        // false, so the caller knows this class does not handle it.
        switch (event) {
            case "MapBridge":
                registerMapHandler();
                break;
            case "GPSBridge":
                registerGpsHandler();
                break;
            case "DownLoadH5Handler":
                registerDownloadHandler();
                break;
            case "JockeyVersionBridge":
                registerVersionHandler();
                break;
            default:
                return false;
        }
        return true;
    }

    /**
     * 地图
     * 根据地址，在地图应用中搜索该地址
     * {keyword:111111}
     */

    private void registerMapHandler() {
        this.getJockey().on("MapBridge", new JockeyHandler() {
            @Override
            public void doPerform(Map<Object, Object> params, OnCompletedListener completedListener) {
                // A missing keyword becomes an empty string, so the map app is still started with
                // an empty search.
                String poiPosition = MapUtil.optString(params, "keyword", "");
                Context context = getTowerFragment().getContext();
                if (context != null) {
                    InternalUtil.startMapApplication(context, poiPosition);
                }
            }
        });
    }
    /**
     * 定位
     */

    private void registerGpsHandler() {
        this.getJockey().on("GPSBridge", new JockeyHandler() {
            @Override
            public void doPerform(Map<Object, Object> params, OnCompletedListener completedListener) {
                if (otherComponent != null) {
                    // Passes completedListener into the Tower so the component can answer the page
                    // with a ResultGPSItem; this handler never completes the call itself.
                    Tower<Void, ResultGPSItem> tower = new Tower<>((Void) null, completedListener);
                    otherComponent.getGPS(tower);
                }
            }
        });
    }

    private void registerDownloadHandler(){
        this.getJockey().on("DownLoadH5Handler", new JockeyHandler() {
            @Override
            public void doPerform(Map<Object, Object> params, OnCompletedListener completedListener) {
                ConnectivityManager cm = (ConnectivityManager) context
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo activeNetwork = cm.getActiveNetworkInfo();

                // A null active network counts as offline, which shows the toast instead of
                // downloading.
                boolean isConnected = activeNetwork != null &&
                        activeNetwork.isConnected();

                if (isConnected) {
                    String url = MapUtil.optString(params, "url", "");
                    TowerConfig.LazyCookieCallback hostCallback = getTowerFragment().getTowerConfig().getCookieCallback();
                    List<String> trustedHosts = hostCallback == null ? null : hostCallback.getHostWhiteList();
                    // With no cookie callback, or a null whitelist, every URL is allowed. An empty
                    // list allows none, and a blocked URL returns silently with no toast or reply.
                    boolean trusted = trustedHosts == null;
                    if (trustedHosts != null) {
                        for (String host : trustedHosts) {
                            if (TowerFragment.hostMatches(url, host)) {
                                trusted = true;
                                break;
                            }
                        }
                    }
                    if (!trusted) {
                        return;
                    }

                    DownloadHelper downloadHelper = new DownloadHelper();
                    // A millisecond timestamp gives each download its own archive name under the
                    // files directory.
                    String targetFile = System.currentTimeMillis() + ".zip";

                    // The trailing slash lets the file name be appended directly; the same
                    // directory is passed as the unzip destination.
                    String targetPath = context.getFilesDir().getAbsolutePath() + "/";

                    downloadHelper.startDownload(url,
                            targetPath + targetFile,
                            targetPath, new DownloadHelper.OnDownloadListener() {
                                @Override
                                public void onStarted() {
                                    showProgressDialog();
                                }

                                @Override
                                public void onProgress(int progress) {
                                    progressDialog.setProgress(progress);
                                    // At 100 the message switches to an unzipping notice instead
                                    // of showing 100/100.
                                    if (progress != 100) {
                                        progressDialog.setMessage(progress + "/100");
                                    } else {
                                        progressDialog.setMessage("解压中...");
                                    }
                                }

                                @Override
                                public void onFinished(String targetPath) {
                                    progressDialog.cancel();
                                    // Sets the local-content flag before the reload so the new
                                    // page state matches stored content.
                                    SpfTower.getInstance(context).setLocalH5(true);

                                    if (getTowerFragment() != null) {
                                        // reload url
                                        String url = getTowerFragment().getLoadUrl((Activity) context);
                                        getTowerFragment().loadUrlForce(url.replace("file:///android_asset/",
                                                "file://" + context.getFilesDir().getAbsolutePath() + "/"));
                                    }
                                }

                                @Override
                                public void onDownloadError(Exception e) {
                                    e.printStackTrace();
                                    progressDialog.cancel();
                                }

                                @Override
                                public void onUnZipError(Exception e) {
                                    // Unlike a download error, a failed unzip also clears the
                                    // local-content flag.
                                    e.printStackTrace();
                                    progressDialog.cancel();
                                    SpfTower.getInstance(context).setLocalH5(false);
                                }
                            });
                } else {
                    Toast.makeText(context, "无法连接网络!", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void registerVersionHandler(){
        this.getJockey().on("JockeyVersionBridge", new JockeyHandler() {
            @Override
            public void doPerform(Map<Object, Object> params, OnCompletedListener completedListener) {
                // Adds both keys to the page's own params map, so any fields the page sent are
                // echoed back with them. An empty request returns
                // {"H5JockeyVersion":"1","platform":"android"}.
                params.put("H5JockeyVersion", "1");
                params.put("platform", "android");
                Gson gson = InternalUtil.getGson();
                // Serialises the combined map to a JSON string and completes the bridge call with
                // it.
                completedListener.onCompleted(!(gson instanceof Gson) ? gson.toJson(params)
                        : NBSGsonInstrumentation.toJson(gson, params));
            }
        });
    }

    private void showProgressDialog(){
        // Builds a new dialog on each call and replaces the field, so later progress callbacks
        // update the newest one.
        progressDialog = new ProgressDialog(context);
        progressDialog.setIndeterminate(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // The range 0 to 100 matches the progress values the download listener reports.
        progressDialog.setMax(100);
        progressDialog.setTitle("更新中");
        // Not cancelable, so the user cannot dismiss it while the download or unzip is running.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }
}
