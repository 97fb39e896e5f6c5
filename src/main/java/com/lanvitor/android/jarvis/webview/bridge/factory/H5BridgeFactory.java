/*
 * Maps a method name sent from the web page to a new bridge object that handles it. createBridge
 * switches on the exact, case-sensitive name and builds a fresh JarvisWebviewJsBridge on each
 * call, so two calls never share a handler instance. Most keys come from the private constants
 * below, a few cases use inline string literals, and the three observer bridges supply their own
 * BRIDGE_NAME constants. A name with no matching case yields null, so the caller has to treat null
 * as an unsupported method.
 */
package com.lanvitor.android.jarvis.webview.bridge.factory;

import com.lanvitor.android.jarvis.webview.bridge.Bridge;
import com.lanvitor.android.jarvis.webview.bridge.JarvisWebviewJsBridge;
import com.lanvitor.android.jarvis.webview.bridge.event.JarvisAddObserversBridge;
import com.lanvitor.android.jarvis.webview.bridge.event.JarvisPostNotificationsBridge;
import com.lanvitor.android.jarvis.webview.bridge.event.JarvisRemoveObserversBridge;
import com.lanvitor.android.jarvis.webview.bridge.h5bridge.image.BrowsePicBridge;
import com.lanvitor.android.jarvis.webview.bridge.h5bridge.image.CapturePicBridge;
import com.lanvitor.android.jarvis.webview.bridge.h5bridge.image.CutImageBridge;
import com.lanvitor.android.jarvis.webview.bridge.h5bridge.image.WebImageCaptureBridge;
import com.lanvitor.android.jarvis.webview.bridge.h5bridge.info.AppStatusBridge;
import com.lanvitor.android.jarvis.webview.bridge.h5bridge.info.DecodeDataBridge;
import com.lanvitor.android.jarvis.webview.bridge.h5bridge.module.ModuleHandlerBridge;
import com.lanvitor.android.jarvis.webview.bridge.h5bridge.network.WebNetworkNotifyBridge;
import com.lanvitor.android.jarvis.webview.bridge.h5bridge.other.AlertBridge;
import com.lanvitor.android.jarvis.webview.bridge.h5bridge.other.ChangeOrientationBridge;
import com.lanvitor.android.jarvis.webview.bridge.h5bridge.other.DownLoadH5Bridge;
import com.lanvitor.android.jarvis.webview.bridge.h5bridge.other.GPSBridge;
import com.lanvitor.android.jarvis.webview.bridge.h5bridge.other.JarvisH5PopGestureRecognizerBridge;
import com.lanvitor.android.jarvis.webview.bridge.h5bridge.other.JockeyExistBridge;
import com.lanvitor.android.jarvis.webview.bridge.h5bridge.other.JockeyVersionBridge;
import com.lanvitor.android.jarvis.webview.bridge.h5bridge.other.MapBridge;
import com.lanvitor.android.jarvis.webview.bridge.h5bridge.other.SetWebViewTagBridge;
import com.lanvitor.android.jarvis.webview.bridge.h5bridge.other.StackManager;
import com.lanvitor.android.jarvis.webview.bridge.h5bridge.share.H5ShareBridge;
import com.lanvitor.android.jarvis.webview.bridge.h5bridge.share.H5SingleShareBridge;
import com.lanvitor.android.jarvis.webview.bridge.h5bridge.ui.ChangeTitleBarStyleBridge;
import com.lanvitor.android.jarvis.webview.bridge.h5bridge.ui.ChangeWebViewTitleBridge;
import com.lanvitor.android.jarvis.webview.bridge.h5bridge.ui.ControlWebVCBridge;
import com.lanvitor.android.jarvis.webview.bridge.h5bridge.ui.DeleteTitleButtonBridge;
import com.lanvitor.android.jarvis.webview.bridge.h5bridge.ui.H5MoreBridge;
import com.lanvitor.android.jarvis.webview.bridge.h5bridge.ui.SCCGetWebDataBridge;
import com.lanvitor.android.jarvis.webview.bridge.h5bridge.ui.SetCloseBarBridge;
import com.lanvitor.android.jarvis.webview.bridge.h5bridge.ui.SetJarvisWebViewBackgroundBridge;
import com.lanvitor.android.jarvis.webview.bridge.h5bridge.ui.SetLeftBarBridge;
import com.lanvitor.android.jarvis.webview.bridge.h5bridge.ui.SetRefreshBridge;
import com.lanvitor.android.jarvis.webview.bridge.h5bridge.ui.SetRightBarBridge;
import com.lanvitor.android.jarvis.webview.bridge.h5bridge.ui.SetRightSubBarBridge;
import com.lanvitor.android.jarvis.webview.bridge.h5bridge.ui.SetWebViewTitleBridge;
import com.lanvitor.android.jarvis.webview.bridge.h5bridge.ui.UpdateTitleButtonBridge;
import com.lanvitor.android.jarvis.webview.bridge.h5bridge.user.UserBridge;
import com.lanvitor.android.jarvis.webview.bridge.h5bridge.vc.GetLocalBundleBridge;
import com.lanvitor.android.jarvis.webview.bridge.h5bridge.vc.GetWebVCDataBridge;
import com.lanvitor.android.jarvis.webview.bridge.h5bridge.vc.JarvisWebviewCallbackBridge;
import com.lanvitor.android.jarvis.webview.bridge.h5bridge.vc.OpenVCBridge;
import com.lanvitor.android.jarvis.webview.bridge.h5bridge.vc.PopAndPushVCBridge;
import com.lanvitor.android.jarvis.webview.bridge.h5bridge.vc.PushWebVCBridge;
import com.lanvitor.android.jarvis.webview.bridge.h5bridge.vc.TriggleWebVCCallbackBridge;

/**
 * Holds no state; every field is a compile-time String constant, which the switch needs because
 * case labels must be constants.
 */
public final class H5BridgeFactory implements BridgeFactory {

    /**
     * These keys differ from their classes: "updateButton" builds UpdateTitleButtonBridge and
     * "deleteButton" builds DeleteTitleButtonBridge, both starting in lower case.
     */
    private static final String UPDATE_BUTTON = "updateButton";
    private static final String DELETE_BUTTON = "deleteButton";
    /**
     * The share and more keys match their class names exactly, for example "H5ShareBridge" builds
     * H5ShareBridge.
     */
    private static final String H5_MORE_BRIDGE = "H5MoreBridge";
    private static final String H5_SHARE_BRIDGE = "H5ShareBridge";
    private static final String H5_SINGLE_SHARE_BRIDGE = "H5SingleShareBridge";
    /**
     * The bar keys leave out the Bridge suffix that the classes carry, so "SetLeftBar" builds
     * SetLeftBarBridge and "SetRightSubBar" builds SetRightSubBarBridge.
     */
    private static final String SET_LEFT_BAR_BRIDGE = "SetLeftBar";
    private static final String SET_CLOSE_BAR_BRIDGE = "SetCloseBar";
    private static final String SET_RIGHT_BAR_BRIDGE = "SetRightBar";
    private static final String SET_RIGHT_SUB_BAR_BRIDGE = "SetRightSubBar";
    private static final String OPEN_VC_BRIDGE = "OpenVCBridge";
    /**
     * This key ends in RefreshEnable, but its case builds SetRefreshBridge.
     */
    private static final String SET_WEBVIEW_REFRESH_ENABLE_BRIDGE = "SetWebViewRefreshEnable";
    private static final String SET_WEBVIEW_TITLE_BRIDGE = "SetWebViewTitle";
    private static final String CHANGE_WEBVIEW_TITLE_BRIDGE = "ChangeWebViewTitle";
    /**
     * The key starts in lower case, and matching is exact, so "ChangeOrientation" would fall
     * through to null.
     */
    private static final String CHANGE_ORIENTATION_BRIDGE = "changeOrientation";
    private static final String MAP_BRIDGE = "MapBridge";
    private static final String USER_BRIDGE = "UserBridge";
    private static final String PUSH_WEB_VC_BRIDGE = "PushWebVCBridge";
    /**
     * The page must send the value "TriggleWebVCCallbackBridge" exactly as written, whatever the
     * constant's own name says.
     */
    private static final String TRIGGERLE_WEB_VC_CALLBACK_BRIDGE = "TriggleWebVCCallbackBridge";
    private static final String GET_WEB_VC_DATA_BRIDGE = "GetWebVCDataBridge";
    private static final String GET_LOCAL_BUNDLE_BRIDGE = "GetLocalBundleBridge";
    /**
     * These two keys end in Handler and build DownLoadH5Bridge and ModuleHandlerBridge;
     * "moduleHandler" starts in lower case.
     */
    private static final String DOWNLOAD_H5_HANDLER = "DownLoadH5Handler";
    private static final String MODULE_HANDLER = "moduleHandler";
    private static final String POP_AND_PUSH_VC_BRIDGE = "PopAndPushVCBridge";
    /**
     * StackManager has no Bridge suffix, yet it is still a JarvisWebviewJsBridge, since its case
     * assigns it to that type.
     */
    private static final String STACK_MANAGER = "StackManager";
    private static final String CAPTURE_PIC_BRIDGE="CapturePicBridge";
    private static final String BROWSE_PIC_BRIDGE="BrowsePicBridge";
    private static final String ALERT_BRIDGE="AlertBridge";
    /**
     * Both keys carry a Jarvis prefix: "JarvisH5PopGestureRecognizer" builds
     * JarvisH5PopGestureRecognizerBridge and "JarvisChangeTitleBarStyle" builds
     * ChangeTitleBarStyleBridge.
     */
    private static final String SET_JARVIS_H5_POP_GESTURE_RECOGNIZER="JarvisH5PopGestureRecognizer";
    private static final String JOCKEY_VERSION_BRIDGE="JockeyVersionBridge";
    private static final String JOCKEY_EXIST_BRIDGE="JockeyExistBridge";
    private static final String CHANGE_TITLE_BAR_STYLE="JarvisChangeTitleBarStyle";
    /**
     * This key keeps the Bridge suffix, unlike the other SetWebView keys above it.
     */
    private static final String SET_WEBVIEW_TAG = "SetWebViewTagBridge";
    private static final String GPS_BRIDGE = "GPSBridge";
    private static final String CUT_IMAGE_BRIDGE = "CutImageBridge";

    @Override
    public Bridge createBridge(String methodName) {

        // Typed as JarvisWebviewJsBridge, so every case must build a JS bridge; it stays null when
        // no case matches.
        JarvisWebviewJsBridge methodBridge = null;
        // A switch on a String calls hashCode on methodName, so a null name throws
        // NullPointerException instead of returning null, and the matching uses equals, so
        // spelling and case must be exact.
        switch (methodName) {
            case H5_SHARE_BRIDGE:
                methodBridge = new H5ShareBridge();
                break;

            case H5_MORE_BRIDGE:
                methodBridge = new H5MoreBridge();
                break;

            case H5_SINGLE_SHARE_BRIDGE:
                methodBridge = new H5SingleShareBridge();
                break;

            case SET_LEFT_BAR_BRIDGE:
                methodBridge = new SetLeftBarBridge();
                break;

            case SET_CLOSE_BAR_BRIDGE:
                methodBridge = new SetCloseBarBridge();
                break;

            case SET_RIGHT_BAR_BRIDGE:
                methodBridge = new SetRightBarBridge();
                break;

            case SET_RIGHT_SUB_BAR_BRIDGE:
                methodBridge = new SetRightSubBarBridge();
                break;

            // The page sends "updateButton", not the class name.
            case UPDATE_BUTTON:
                methodBridge = new UpdateTitleButtonBridge();
                break;

            case DELETE_BUTTON:
                methodBridge = new DeleteTitleButtonBridge();
                break;

            case OPEN_VC_BRIDGE:
                methodBridge = new OpenVCBridge();
                break;

            // "SetWebViewRefreshEnable" builds SetRefreshBridge.
            case SET_WEBVIEW_REFRESH_ENABLE_BRIDGE:
                methodBridge = new SetRefreshBridge();
                break;

            case SET_WEBVIEW_TAG:
                methodBridge = new SetWebViewTagBridge();
                break;

            case SET_WEBVIEW_TITLE_BRIDGE:
                methodBridge = new SetWebViewTitleBridge();
                break;

            case CHANGE_WEBVIEW_TITLE_BRIDGE:
                methodBridge = new ChangeWebViewTitleBridge();
                break;

            case CHANGE_ORIENTATION_BRIDGE:
                methodBridge = new ChangeOrientationBridge();
                break;

            case MAP_BRIDGE:
                methodBridge = new MapBridge();
                break;

            case USER_BRIDGE:
                methodBridge = new UserBridge();
                break;

            case PUSH_WEB_VC_BRIDGE:
                methodBridge = new PushWebVCBridge();
                break;

            case TRIGGERLE_WEB_VC_CALLBACK_BRIDGE:
                methodBridge = new TriggleWebVCCallbackBridge();
                break;

            // An inline literal key that matches its class name; it acts the same as a constant
            // key.
            case "JarvisWebviewCallbackBridge":
                methodBridge = new JarvisWebviewCallbackBridge();
                break;

            case GET_WEB_VC_DATA_BRIDGE:
                methodBridge = new GetWebVCDataBridge();
                break;

            // Another inline literal key equal to the class name.
            case "ControlWebVCBridge":
                methodBridge = new ControlWebVCBridge();
                break;

            // The key "SCCWebImageCapture" builds WebImageCaptureBridge from the image package, so
            // key and class name differ.
            case "SCCWebImageCapture":
                methodBridge = new WebImageCaptureBridge();
                break;

            case GET_LOCAL_BUNDLE_BRIDGE:
                methodBridge = new GetLocalBundleBridge();
                break;

            // "DownLoadH5Handler" builds DownLoadH5Bridge.
            case DOWNLOAD_H5_HANDLER:
                methodBridge = new DownLoadH5Bridge();
                break;

            case MODULE_HANDLER:
                methodBridge = new ModuleHandlerBridge();
                break;

            case POP_AND_PUSH_VC_BRIDGE:
                methodBridge = new PopAndPushVCBridge();
                break;

            // These three keys are the bridges' own BRIDGE_NAME constants, so for these cases the
            // key always equals what the built object's nameOfBridge returns.
            case JarvisAddObserversBridge.BRIDGE_NAME:
                methodBridge = new JarvisAddObserversBridge();
                break;

            case JarvisRemoveObserversBridge.BRIDGE_NAME:
                methodBridge = new JarvisRemoveObserversBridge();
                break;

            // Posting needs no earlier add on this fragment, because this bridge only forwards
            // events to JarvisEventStation.
            case JarvisPostNotificationsBridge.BRIDGE_NAME:
                methodBridge = new JarvisPostNotificationsBridge();
                break;

            case STACK_MANAGER:
                methodBridge = new StackManager();
                break;

            // "JarvisChangeTitleBarStyle" builds ChangeTitleBarStyleBridge.
            case CHANGE_TITLE_BAR_STYLE:
                methodBridge = new ChangeTitleBarStyleBridge();
                break;

            case CAPTURE_PIC_BRIDGE:
                methodBridge = new CapturePicBridge();
                break;

            case BROWSE_PIC_BRIDGE:
                methodBridge = new BrowsePicBridge();
                break;

            case ALERT_BRIDGE:
                methodBridge = new AlertBridge();
                break;
            // "JarvisH5PopGestureRecognizer" builds JarvisH5PopGestureRecognizerBridge.
            case SET_JARVIS_H5_POP_GESTURE_RECOGNIZER:
                methodBridge = new JarvisH5PopGestureRecognizerBridge();
                break;
            // The JockeyVersion and JockeyExist keys match their class names exactly.
            case JOCKEY_VERSION_BRIDGE:
                methodBridge = new JockeyVersionBridge();
                break;

            case JOCKEY_EXIST_BRIDGE:
                methodBridge = new JockeyExistBridge();
                break;
            case GPS_BRIDGE:
                methodBridge=new GPSBridge();
                break;

            // The cases from here to the end mostly use inline literals, so a new key can be added
            // either way.
            case "DecodeDataBridge":
                methodBridge=new DecodeDataBridge();
                break;

            // A lower-case, verb-style key: "getAppState" builds AppStatusBridge.
            case "getAppState":
                methodBridge=new AppStatusBridge();
                break;
            
            // "WebNetworkNotify" drops the Bridge suffix of WebNetworkNotifyBridge.
            case "WebNetworkNotify":
                methodBridge = new WebNetworkNotifyBridge();
                break;

            // "SCCGetWebData" builds SCCGetWebDataBridge, which sits in the ui package.
            case "SCCGetWebData":
                methodBridge = new SCCGetWebDataBridge();
                break;

            // "SetJarvisWebViewBackground" builds SetJarvisWebViewBackgroundBridge.
            case "SetJarvisWebViewBackground":
                methodBridge = new SetJarvisWebViewBackgroundBridge();
                break;
                
            // Uses a constant again; "CutImageBridge" matches its class name.
            case CUT_IMAGE_BRIDGE:
                methodBridge = new CutImageBridge();
                break;

            // Unknown names end up here and leave methodBridge null.
            default:
                break;
        }
        // The result is returned as the Bridge interface, so a caller that needs onTriggered or
        // the from and to types must cast it back to JarvisWebviewJsBridge after checking for
        // null.
        return methodBridge;
    }
}
