/*
 * Static entry points for the bundle update system: each method forwards to the BundleManagerImpl
 * singleton. The check and update methods first register their callback with the RNCallbackManager
 * singleton. Callers initialise through initWithCopyBundle, then check or run updates, switch or
 * reset bundle versions and query module info. Reset and switch methods wrap the caller's
 * LambdaCallback in a LambdaMainCallbackWrapper before handing it to the implementation.
 */
package com.lanvitor.android.jarvis.rn.bundle.manager;

import android.app.Application;

import com.lanvitor.android.jarvis.rn.bundle.manager.callback.CheckUpdateCallback;
import com.lanvitor.android.jarvis.rn.bundle.manager.callback.DoUpdateCallback;
import com.lanvitor.android.jarvis.rn.bundle.manager.callback.NativeRouterCallback;
import com.lanvitor.android.jarvis.rn.bundle.manager.model.RNBundle;
import com.lanvitor.android.jarvis.rn.bundle.manager.model.RNEnv;
import com.lanvitor.android.jarvis.rn.bundle.manager.model.RNModuleInfo;

import java.util.List;

/**
 * 第二版动态更新的外部接口
 */
public class BundleManager {

    /**
     * 测试环境Bundle的host
     */
    public static final String HOST_TEST = "http://srn-hub.stable.example";

    /**
     * This is the version that merges small packages with the common asset bundle instead of
     * unpacking them; BundleHelper compares against it by exact string equality.
     */
    public static final String RN_43 = "0.43.4";
    public static final String RN_63_2 = "0.61.2";


    /**
     * RN Bundle的初始化
     *
     * @param app       ApplicationContext
     * @param clientId  AppKey
     * @param secret    AppSecret
     * @param netHost   网络请求地址
     * @param bundleEnv Bundle分包环境
     * @param rnVersion RN的版本
     * @param debug     是否为Debug模式
     */
    public static void initWithCopyBundle(Application app, String clientId, String secret,
                                          String netHost, RNEnv bundleEnv, String rnVersion,
                                          boolean debug) {
        BundleManagerImpl.getInstance().init(app, clientId, secret, netHost, bundleEnv, rnVersion, debug);
    }

    /**
     * 检查静默更新
     *
     * @param callback 检查结果回调
     */
    public static void checkSecondUpdate(CheckUpdateCallback callback) {
        // The callback is registered before the check starts, so any result reported through
        // RNCallbackManager already has a receiver.
        RNCallbackManager.getInstance().registerCheckCallback(callback);
        BundleManagerImpl.getInstance().checkUpdate();
    }

    /**
     * 完全根据传进来的参数自行下载配置，可以获取到最新配置之后调用
     *
     * @param addNativeVersion 更新选项
     * @param bundles          预下载的Bundle配置
     * @param callback         下载过程中的回调
     */
    public static void doSecondUpdate(boolean addNativeVersion, List<RNBundle> bundles, DoUpdateCallback callback) {
        // Same order as checkSecondUpdate: register the callback first, then start updating the
        // given bundles.
        RNCallbackManager.getInstance().registerDoCallback(callback);
        BundleManagerImpl.getInstance().updateBundles(addNativeVersion, bundles);
    }

    public static void hotfix() {
        BundleManagerImpl.getInstance().runHotfix();
    }

    /**
     * 将全部Bundle重置为asset里最原始的版本
     *
     * @param callback 重置回调
     */
    public static void resetAllAssetBundle(LambdaCallback<Boolean> callback) {
        BundleManagerImpl.getInstance().resetAllAssetBundles(new LambdaMainCallbackWrapper<>(callback));
    }

    /**
     * 可以重置给定名称的Bundle为原始版本的资源包
     */
    public static void resetTargetAssetBundle(String name, LambdaCallback<Boolean> callback) {
        BundleManagerImpl.getInstance().resetAssetBundle(name, new LambdaMainCallbackWrapper<>(callback));
    }

    /**
     * 切换本地的包版本
     */
    public static void changeBundleVersion(RNBundle bundle, LambdaCallback<Boolean> callback) {
        // Takes a whole RNBundle, while changeLocalBundleVersion identifies the target by name and
        // version strings only.
        BundleManagerImpl.getInstance().switchBundleVersion(bundle, new LambdaMainCallbackWrapper<>(callback));
    }

    /**
     * 按名称和版本直接切换本地包版本
     */
    public static void changeLocalBundleVersion(String name, String version, LambdaCallback<Boolean> callback) {
        BundleManagerImpl.getInstance().setCurrentVersion(name, version, new LambdaMainCallbackWrapper<>(callback));
    }

    /**
     * 设置与业务沟通的原生路由转发回调
     */
    public static void setRouterInterface(NativeRouterCallback callback) {
        // Registration only; nothing in this class invokes the router callback.
        RNCallbackManager.getInstance().registerRouterCallback(callback);
    }

    public static List<RNModuleInfo> getEffectBundles() {
        return BundleManagerImpl.getInstance().getCurrentModules();
    }


    /**
     * 根据名称获取一个模块的信息Module
     */
    public static RNModuleInfo requireBundleInfo(String name) {
        return BundleManagerImpl.getInstance().getBundleInfo(name);
    }

    public static void setCustomHost(String customHost) {
        // Goes to a static setter on BundleManagerImpl instead of through getInstance like the
        // other methods.
        BundleManagerImpl.setHost(customHost);
    }


    /**
     * 返回给定路径的Bundle是不是解压过的包体
     */
    public static boolean isBundleFileUnpack(String fileNamePath) {
        return BundleManagerImpl.getInstance().isBundleValid(fileNamePath);
    }

    /**
     * 判断是不是HBC字节码
     */
    public static boolean isByteCodeFile(String path) {
        // Decided from the path string alone by BundleHelper's .hbc name check; the file itself is
        // not read.
        return BundleHelper.isByteCodePath(path);
    }
}
