/*
 * Registers a fixed set of named bridges once per process. initRegisterBridge asks H5BridgeFactory
 * for one bridge per name and hands each to BridgeProcessor, which routes it to the local or JS
 * registry according to its type. A static flag makes repeated calls return without registering
 * again. The class also offers loadImage, which resolves the fragment's hosting activity and
 * forwards to BridgeProcessor's image loading.
 */
package com.lanvitor.android.jarvis.webview.connectors;

import android.app.Activity;
import android.widget.ImageView;

import com.lanvitor.android.jarvis.webview.bridge.factory.H5BridgeFactory;
import com.lanvitor.android.jarvis.webview.core.JarvisWebviewFragment;
import com.lanvitor.android.jarvis.webview.core.JarvisWebviewManager;

/**
 * 功能描述:所有桥的注册事件，在initRegisterBridge里面进行注册
 */
public final class EventDisPatcher {

    /**
     * The single instance, created on first use by getInstance and kept for the life of the
     * process.
     */
    private static EventDisPatcher INSTANCE;
    /**
     * 是否初始化
     */
    private static boolean isInit = false;

    /**
     * The constructor clears isInit. Because getInstance creates only one instance, this runs
     * once, before any registration can set the flag.
     */
    private EventDisPatcher() {
        isInit = false;
    }

    /**
     * 单例
     */
    public static EventDisPatcher getInstance() {
        // Checks once without the lock and again inside it, so the lock is taken only while the
        // instance is still null.
        if (INSTANCE == null) {
            synchronized (EventDisPatcher.class) {
                if (INSTANCE == null) {
                    INSTANCE = new EventDisPatcher();
                }
            }
        }
        return INSTANCE;
    }

    /*************************************以下是事件注册***********************************************/
    /**
     * 浏览图片
     */
    private static final String BROWSE_PIC_BRIDGE = "BrowsePicBridge";
    /**
     * 获取拍照图片
     */
    private static final String CAPTURE_PIC_BRIDGE = "CapturePicBridge";

    /**
     * 裁剪图片
     */
    private static final String CUT_IMAGE_BRIDGE = "CutImageBridge";

    /**
     * 动态化的moduleHandler普通机制
     */
    private static final String MODULE_HANDLER = "moduleHandler";

    /**
     * alert弹框
     */
    private static final String ALERT_BRIDGE = "AlertBridge";

    /**
     * Name passed to H5BridgeFactory.createBridge in initRegisterBridge, like the other string
     * constants here. Each string selects which bridge the factory builds.
     */
    private static final String DOWNLOAD_H5_HANDLER = "DownLoadH5Handler";

    /**
     * GPS信息
     */
    private static final String GPS_BRIDGE = "GPSBridge";

    /**
     * 是否存在Jockey
     */
    private static final String JOCKEY_EXIST_BRIDGE = "JockeyExistBridge";

    /**
     * Jockey的版本
     */
    private static final String JOCKEY_VERSION_BRIDGE = "JockeyVersionBridge";

    /**
     * 地图相关
     */
    private static final String MAP_BRIDGE = "MapBridge";

    /**
     * 设置WebView的占位标志
     */
    private static final String SET_WEBVIEW_TAG = "SetWebViewTagBridge";

    /**
     * webview右滑返回
     */
    private static final String SET_JARVIS_H5_POP_GESTURE_RECOGNIZER = "JarvisH5PopGestureRecognizer";

    /**
     * 堆栈Bridge
     */
    private static final String STACK_MANAGER = "StackManager";

    /**
     * H5微信分享
     */
    private static final String H5_SHARE_BRIDGE = "H5ShareBridge";

    /**
     * H5新的微信分享
     */
    private static final String H5_SINGLE_SHARE_BRIDGE = "H5SingleShareBridge";

    /**
     * Jarvis动态改变标题栏状态
     */
    private static final String CHANGE_TITLE_BAR_STYLE = "JarvisChangeTitleBarStyle";

    /**
     * 改变webview的标题
     */
    private static final String CHANGE_WEBVIEW_TITLE_BRIDGE = "ChangeWebViewTitle";

    /**
     * 添加自定义按钮
     */
    private static final String UPDATE_BUTTON = "updateButton";

    /**
     * H5更多按钮事件
     */
    private static final String H5_MORE_BRIDGE = "H5MoreBridge";

    /**
     * 设置关闭按钮
     */
    private static final String SET_CLOSE_BAR_BRIDGE = "SetCloseBar";

    /**
     * 设置左按钮
     */
    private static final String SET_LEFT_BAR_BRIDGE = "SetLeftBar";

    /**
     * 设置右按钮
     */
    private static final String SET_RIGHT_BAR_BRIDGE = "SetRightBar";

    /**
     * 设置二级自定义按钮
     */
    private static final String SET_RIGHT_SUB_BAR_BRIDGE = "SetRightSubBar";

    /**
     * 设置标题
     */
    private static final String SET_WEBVIEW_TITLE_BRIDGE = "SetWebViewTitle";

    /**
     * 删除自定义按钮
     */
    private static final String DELETE_BUTTON = "deleteButton";

    /**
     * 用户信息
     */
    private static final String USER_BRIDGE = "UserBridge";

    /**
     * WebVC获取Native传递来的js代码块
     */
    private static final String GET_WEB_VC_DATA_BRIDGE = "GetWebVCDataBridge";

    /**
     * 获取本地Bundle包文件路径Bridge
     */
    private static final String GET_LOCAL_BUNDLE_BRIDGE = "GetLocalBundleBridge";

    /**
     * 打开VC界面
     */
    private static final String OPEN_VC_BRIDGE = "OpenVCBridge";

    /**
     * H5中调用Native 的PopAndPush
     */
    private static final String POP_AND_PUSH_VC_BRIDGE = "PopAndPushVCBridge";

    /**
     * 通过WebVC打开一个H5,需要传递URL,和自定义的样式数据
     */
    private static final String PUSH_WEB_VC_BRIDGE = "PushWebVCBridge";

    /**
     * 触发WebVC的 前端js的 回调方法
     */
    private static final String TRIGGERLE_WEB_VC_CALLBACK_BRIDGE = "TriggleWebVCCallbackBridge";

    /**
     * 改变屏幕方向
     */
    private static final String CHANGE_ORIENTATION_BRIDGE = "changeOrientation";

    /**
     * 修改webview是否可以刷新
     */
    private static final String SET_WEBVIEW_REFRESH_ENABLE_BRIDGE = "SetWebViewRefreshEnable";

    /**
     * H5通知Native Bridge Callback
     */
    private static final String CALLBACK = "JarvisWebviewCallbackBridge";

    /**
     * H5调用Native动态设置WebVC
     */
    private static final String CONTROL_WEBVC_BRIDGE = "ControlWebVCBridge";

    /**
     * H5调用Native获取webView的截屏
     */
    private static final String SCC_WEB_IMAGE_CAPTURE = "SCCWebImageCapture";

    /**
     * H5调用Native获取网络状态
     */
    private static final String WEB_NETWORK_NOTIFY = "WebNetworkNotify";

    /**
     * H5调用Native 当前Activity state
     */
    private static final String GET_APP_STATE = "getAppState";

    /**
     * H5请求Native 存储数据
     */
    private static final String SCC_GET_WEB_DATA = "SCCGetWebData";

    /**
     * 解密原生数据
     */
    private static final String DECODE_DATA_BRIDGE = "DecodeDataBridge";

    /**
     * H5设置WebView的背景色
     */
    private static final String SET_JARVIS_WEBVIEW_BACKGROUND = "SetJarvisWebViewBackground";

    /**
     * 注册观察者
     */
    private static final String JARVIS_ADD_OBSERVERS = "jarvisAddObservers";

    /**
     * 发送通知
     */
    private static final String JARVIS_POST_NOTIFICATIONS = "jarvisPostNotifications";

    /**
     * 移除观察者
     */
    private static final String JARVIS_REMOVE_OBSERVERS = "jarvisRemoveObservers";


    /**
     * 初始化所有的桥
     */
    public void initRegisterBridge() {
        // isInit is static, so once it is set any later call returns here and no bridge is created
        // or added a second time.
        if (isInit) {
            return;
        }
        // A new factory is made for each registration run. The bridges it builds are stored by the
        // processors behind BridgeProcessor, not by the factory.
        H5BridgeFactory factory = new H5BridgeFactory();
        // BridgeProcessor decides per bridge whether it goes to LocalBridgeProcessor or
        // JsBridgeProcessor, so this list does not need to know each bridge's kind.
        BridgeProcessor processor = BridgeProcessor.getInstance();
        // Each name yields one factory call. If the factory returns null for a name, addBridge
        // ignores it and the remaining names still register.
        processor.addBridge(factory.createBridge(BROWSE_PIC_BRIDGE));
        processor.addBridge(factory.createBridge(CAPTURE_PIC_BRIDGE));
        processor.addBridge(factory.createBridge(CUT_IMAGE_BRIDGE));
        processor.addBridge(factory.createBridge(MODULE_HANDLER));
        processor.addBridge(factory.createBridge(ALERT_BRIDGE));
        processor.addBridge(factory.createBridge(DOWNLOAD_H5_HANDLER));
        processor.addBridge(factory.createBridge(GPS_BRIDGE));
        processor.addBridge(factory.createBridge(JOCKEY_EXIST_BRIDGE));
        processor.addBridge(factory.createBridge(JOCKEY_VERSION_BRIDGE));
        processor.addBridge(factory.createBridge(MAP_BRIDGE));
        processor.addBridge(factory.createBridge(SET_WEBVIEW_TAG));
        processor.addBridge(factory.createBridge(SET_JARVIS_H5_POP_GESTURE_RECOGNIZER));
        processor.addBridge(factory.createBridge(STACK_MANAGER));
        processor.addBridge(factory.createBridge(H5_SHARE_BRIDGE));
        processor.addBridge(factory.createBridge(H5_SINGLE_SHARE_BRIDGE));
        processor.addBridge(factory.createBridge(CHANGE_TITLE_BAR_STYLE));
        processor.addBridge(factory.createBridge(CHANGE_WEBVIEW_TITLE_BRIDGE));
        processor.addBridge(factory.createBridge(DELETE_BUTTON));
        processor.addBridge(factory.createBridge(H5_MORE_BRIDGE));
        processor.addBridge(factory.createBridge(SET_CLOSE_BAR_BRIDGE));
        processor.addBridge(factory.createBridge(SET_LEFT_BAR_BRIDGE));
        processor.addBridge(factory.createBridge(SET_RIGHT_BAR_BRIDGE));
        processor.addBridge(factory.createBridge(SET_RIGHT_SUB_BAR_BRIDGE));
        processor.addBridge(factory.createBridge(SET_WEBVIEW_TITLE_BRIDGE));
        processor.addBridge(factory.createBridge(UPDATE_BUTTON));
        processor.addBridge(factory.createBridge(USER_BRIDGE));
        processor.addBridge(factory.createBridge(GET_WEB_VC_DATA_BRIDGE));
        processor.addBridge(factory.createBridge(GET_LOCAL_BUNDLE_BRIDGE));
        processor.addBridge(factory.createBridge(OPEN_VC_BRIDGE));
        processor.addBridge(factory.createBridge(POP_AND_PUSH_VC_BRIDGE));
        processor.addBridge(factory.createBridge(PUSH_WEB_VC_BRIDGE));
        processor.addBridge(factory.createBridge(TRIGGERLE_WEB_VC_CALLBACK_BRIDGE));
        processor.addBridge(factory.createBridge(CHANGE_ORIENTATION_BRIDGE));
        processor.addBridge(factory.createBridge(SET_WEBVIEW_REFRESH_ENABLE_BRIDGE));
        processor.addBridge(factory.createBridge(CALLBACK));

        processor.addBridge(factory.createBridge(CONTROL_WEBVC_BRIDGE));
        processor.addBridge(factory.createBridge(SCC_WEB_IMAGE_CAPTURE));
        processor.addBridge(factory.createBridge(WEB_NETWORK_NOTIFY));
        processor.addBridge(factory.createBridge(GET_APP_STATE));
        processor.addBridge(factory.createBridge(SCC_GET_WEB_DATA));
        processor.addBridge(factory.createBridge(DECODE_DATA_BRIDGE));

        processor.addBridge(factory.createBridge(SET_JARVIS_WEBVIEW_BACKGROUND));

        // The three observer bridges, for adding observers, posting notifications and removing
        // observers, are registered together through the same factory path.
        processor.addBridge(factory.createBridge(JARVIS_ADD_OBSERVERS));
        processor.addBridge(factory.createBridge(JARVIS_POST_NOTIFICATIONS));
        processor.addBridge(factory.createBridge(JARVIS_REMOVE_OBSERVERS));
        // The flag is set only after every addBridge call returns. If one call throws, isInit
        // stays false and the next call runs the whole list again, adding the bridges that were
        // already registered a second time.
        isInit = true;
    }

    /**
     * Loads url into imageView, using the fragment's activity as the context and an empty string
     * as the error resource.
     */
    public void loadImage(JarvisWebviewFragment webviewFragment, ImageView imageView, String url) {
        // When JarvisWebviewManager returns no activity for the fragment, nothing is loaded and
        // the image view is left unchanged.
        Activity activity = JarvisWebviewManager.getActivity(webviewFragment);
        //设置ImageView加载图片
        if (activity != null) {
            BridgeProcessor.getInstance().loadImage(activity, imageView, url, "");
        }
    }

}
