/*
 * Sets up the React Native container for the application. It first installs a router interface
 * that only logs. RNManager.init then gets a delegate that supplies shared constants, app name and
 * version, and extra native packages. The same delegate supplies the host map and bridges JS route
 * requests to the native router. After init, the router-mapper scan interface and JSON-aware
 * router param parsing are installed, and hotfix loading is triggered. Last, the camera SDK gets
 * its recognition base URL and an instrumented OkHttp builder.
 */
package com.belmera.project.rn;

import android.app.Activity;
import android.app.Application;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.belmera.project.host.HostUtils;
import com.belmera.project.host.ReactNativeUtil;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.WritableMap;
import com.guoxiaoxing.android.sdk.media.react.MediaReactPackage;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;
import com.lanvitor.android.jarvis.webview.rn.RNCWebViewPackage;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.router.param.parse.RouterParamJsonAdditionalSupport;
import com.lanvitor.android.router.rnmapper.RouterMapper;
import com.lanvitor.android.sdk.camera.plugin.DefaultCameraSdk;
import com.lanvitor.android.sdk.naughty.RNManager;
import com.lanvitor.android.sdk.naughty.util.RNUtils;
import com.lanvitor.android.sdk.sdkbase.AccountInfo;
import com.lanvitor.android.sdk.sdkbase.BuildType;
import com.lanvitor.android.sdk.sdkbase.Sdk;
import com.lanvitor.android.sdk.stheme.SThemePackage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;

@Instrumented
@NBSInstrumented
public class RNHelper {
    public void initRN(Application application) {
        // This interface only logs each scanned path with its data and a completion message; a
        // second router interface is set after init.
        RNManager.setRouterInterface(new RNManager.RouterInterface() {
            @Override
            public void handleData(String path, String data) {
                RNUtils.log(path + data);
            }

            @Override
            public void onComplete() {
                RNUtils.log("扫描完成");
            }
        });
        RNManager.init(application, false, new RNManager.Interface() {

            @Override
            public void handleException(Exception e, String url) {
            }

            @Override
            public Map<String, Object> getConstants() {
                //客户传递的自定义参数
                // 客户sdk容器内部共享数据(如果有需要请自主添加)
                Map<String, Object> map = new HashMap<>();
                // Constants are rebuilt on each call from the current account, so the token and
                // user id reflect whoever is logged in at that moment.
                AccountInfo accountInfo = Sdk.getLazyPattern().getAccountInfo();
                map.put("userToken", accountInfo.getToken());
                map.put("primaryColor", "#1B1C33");
                map.put("appVersion", "3.0.0");
                map.put("appBuild", 931);
                map.put("userAgent", "Android_931");
                map.put("appName", Sdk.getHostInfo().getAppName());
                map.put("iid", accountInfo.getUserId());
                map.put("appScheme", "yizhihuan");
                map.put("userCode", "填写用户编码");
                // select maps the host's build type to one of the four listed strings, which JS
                // receives as env.
                map.put("env", Sdk.getHostInfo().getBuildType().select("0", "0", "2", "1"));
                return map;
            }

            @Override
            public String getAppName() {
                return "yizhihuan";
            }

            @Override
            public boolean isShowLoading() {
                return true;
            }

            @Override
            public String getAppVersion() {
                return "3.0.0";
            }

            @Override
            public List<ReactPackage> getCustomPackages() {
//                第三方libs
//                sTheme 组件库
                List<ReactPackage> packages = new ArrayList<>();
                packages.add(new SThemePackage());
                packages.add(new MediaReactPackage());
                packages.add(new RNCWebViewPackage());
                return packages;
            }

            @Override
            public void handleData(int id, Map<String, Object> map) {
                // Data sent back from JS is delivered to the native caller waiting on router
                // callback id.
                Router.invokeCallback(id, map);
                String s = "" + map;
            }

            @Override
            public void handleModulesData(String moduleName) {
            }

            @Override
            public void toShare(Activity activity, String title, String desc, String url, String pic, final Callback callback) {
            }

            @Override
            public void handleLifeCycle(Activity activity, String viewName, Map<String, Object> map) {
            }

            @Override
            public Map<String, String> handleHost() {
                // The host map from HostUtils lets JS resolve service hosts for the current
                // environment.
                return HostUtils.getInstance().getHostMap();
            }

            /**
             * 获取不支持跳转协议中路由
             * 普通模式
             *
             * @param context  上下文
             * @param path     协议路由（已经处理host）
             * @param callback 回调值
             */
            @Override
            public void parseProtocol(final Activity context, String path, final Callback callback) {
                // Without a JS callback the path is just started; with one, the route is called
                // and its result is converted back for JS.
                if (callback == null) {
                    Router.start(context, path);
                } else {
                    try {
                        Router.parse(path).call(context, new com.lanvitor.android.router.core.Callback() {
                            @Override
                            public void onResult(Map<String, Object> map) {
                                // Conversion failures are caught so that JS still receives a
                                // reply, with params left null.
                                Exception ex = null;
                                WritableMap params = null;
                                try {
                                    params = ReactNativeUtil.toWritableMap(map);
                                } catch (Exception e) {
                                    ex = e;
                                }
                                if (ex != null) {
                                    // Stack traces are printed only outside production builds.
                                    if (Sdk.getHostInfo().getBuildType() != BuildType.PROD) {
                                        ex.printStackTrace();
                                    }
                                }
                                // The JS callback takes the error text or null first and the
                                // converted result map second.
                                callback.invoke(ex == null ? null : ex.toString(), params);
                            }
                        });
                    } catch (Exception t) {
                        if (Sdk.getHostInfo().getBuildType() != BuildType.PROD) {
                            t.printStackTrace();
                        }
                        // Failures from parsing or calling the route also reach JS, as the
                        // exception text with no result.
                        callback.invoke(t.toString(), null);
                    }
                }

            }
        });

        // Set after RNManager.init, this follows the logging interface installed at the start of
        // the method.
        RNManager.setRouterInterface(com.lanvitor.android.router.rnmapper.RouterMapper.getRouterScanInterface(application));
        Router.setParamParser(new RouterParamJsonAdditionalSupport());
        RNManager.hotfix();
//Rn 内部初始化全局默认 OkHttpClient
//             如果需要给rn容器内部业务提供默认支持拦截器,请在这里进行设置
        DefaultCameraSdk.initRecognizeBaseUrl(HostUtils.getInstance().getHost().getFileServerHost(), NBSOkHttp3Instrumentation.builderInit(new OkHttpClient.Builder()));
//           拍身份证 也是使用 rn 部分 拍摄证件
        DefaultCameraSdk.initCameraTools();
    }
}
