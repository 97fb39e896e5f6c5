/*
 * Turns web-view UI events from the UIComponent interface into calls on bridges that are looked up
 * by name from the shared Loader, and hands each bridge the hosting fragment's title bar or
 * progress bar. Each event is logged at debug level first. It is then dispatched only when the
 * looked-up object is of the expected bridge type and, for most events, the needed bar exists.
 * Otherwise the event is dropped, and show methods return null. Nothing is cached: each event
 * repeats the lookup, so bridges loaded or unloaded later take effect on the next event.
 */
package com.lanvitor.fengche.android.sdk.basicwebview;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.lanvitor.android.webview.bean.MenuItem;
import com.lanvitor.android.webview.component.UIComponent;
import com.lanvitor.fengche.android.sdk.basicwebview.bridge.base.Bridge;
import com.lanvitor.fengche.android.sdk.basicwebview.bridge.ui.LoadImageBridge;
import com.lanvitor.fengche.android.sdk.basicwebview.bridge.ui.PageErrorBridge;
import com.lanvitor.fengche.android.sdk.basicwebview.bridge.ui.PageFinishedBridge;
import com.lanvitor.fengche.android.sdk.basicwebview.bridge.ui.PageProgressBridge;
import com.lanvitor.fengche.android.sdk.basicwebview.bridge.ui.PageStartedBridge;
import com.lanvitor.fengche.android.sdk.basicwebview.bridge.ui.SetCloseBarBridge;
import com.lanvitor.fengche.android.sdk.basicwebview.bridge.ui.SetLeftBarBridge;
import com.lanvitor.fengche.android.sdk.basicwebview.bridge.ui.SetRightBarBridge;
import com.lanvitor.fengche.android.sdk.basicwebview.bridge.ui.SetRightSubBarBridge;
import com.lanvitor.fengche.android.sdk.basicwebview.bridge.ui.SetWebViewTitleBridge;
import com.lanvitor.fengche.android.sdk.basicwebview.loader.Loader;
import com.lanvitor.fengche.android.sdk.basicwebview.logger.BasicLogger;

/**
 * BasicWebViewFragment creates one of these in onViewCreated and passes its own BridgeLoader, so
 * this component sees the same intercept bridges the fragment registers.
 */
final class BasicUIComponent implements UIComponent {

  private final Context context;
  /**
   * Queried by bridge name on every event. A null or wrongly typed result fails the instanceof
   * test, so an unregistered bridge is skipped instead of throwing.
   */
  private final Loader loader;
  /**
   * The fragment's bars are read at event time, not at construction, so a title bar set later
   * through setTitleBar is picked up by the next event.
   */
  private final BasicWebViewFragment fragment;

  BasicUIComponent(Context context, Loader loader, BasicWebViewFragment fragment) {
    this.context = context;
    this.loader = loader;
    this.fragment = fragment;
  }

  @Override public void onSetTitle(String title) {
    BasicLogger.instance().d("Event: onSetTitle | Params:" + title);

    Bridge b = loader.bridgeByName("SetWebViewTitleBridge");
    // The title bar stays null until the host calls setTitleBar on the fragment, so titles that
    // arrive before then are logged but not shown.
    if (b instanceof SetWebViewTitleBridge && null != fragment.getTitleBar()) {
      ((SetWebViewTitleBridge) b).onSetTitle(fragment.getTitleBar(), title);
    }
  }

  @Override public void loadImage(ImageView imageView, String url) {
    BasicLogger.instance().d("Event: loadImage | Params:" + url);
    // Passes the fixed name "H5MoreBridge" through unchanged as the last argument to the image
    // bridge.
    loadImageViaBridge(imageView, url, "H5MoreBridge");
  }

  /**
   * Image loading needs only a LoadImageBridge and no fragment view. The stored context is handed
   * to the bridge along with the view, url and name.
   */
  private void loadImageViaBridge(ImageView imageView, String url, String moreName) {
    Bridge b = loader.bridgeByName("LoadImageBridge");
    if (b instanceof LoadImageBridge) {
      ((LoadImageBridge) b).loadImage(context, imageView, url, moreName);
    }
  }

  @Override public View onShowBack(MenuItem menuItem) {
    BasicLogger.instance().d("Event: onShowBack");
    Bridge b = loader.bridgeByName("SetLeftBarBridge");
    if (b instanceof SetLeftBarBridge && null != fragment.getTitleBar()) {
      // The bridge builds and returns the back view. When either the bridge or the title bar is
      // absent, null is returned, so callers must handle a null View.
      return ((SetLeftBarBridge) b).onShowBack(fragment.getTitleBar(), menuItem);
    } else {
      return null;
    }
  }

  @Override public void onHideBack() {
    BasicLogger.instance().d("Event: onHideBack");
    // Showing and hiding the back button use the same bridge name, so one SetLeftBarBridge
    // instance serves both calls.
    Bridge b = loader.bridgeByName("SetLeftBarBridge");
    if (b instanceof SetLeftBarBridge && null != fragment.getTitleBar()) {
      ((SetLeftBarBridge) b).onHideBack(fragment.getTitleBar());
    }
  }

  @Override public View onShowClose() {
    BasicLogger.instance().d("Event: onShowClose");
    Bridge b = loader.bridgeByName("SetCloseBarBridge");
    if (b instanceof SetCloseBarBridge && null != fragment.getTitleBar()) {
      return ((SetCloseBarBridge) b).onShowClose(fragment.getTitleBar());
    } else {
      return null;
    }
  }

  @Override public void onHideClose() {
    BasicLogger.instance().d("Event: onHideClose");
    Bridge b = loader.bridgeByName("SetCloseBarBridge");
    if (b instanceof SetCloseBarBridge && null != fragment.getTitleBar()) {
      ((SetCloseBarBridge) b).onHideClose(fragment.getTitleBar());
    }
  }

  @Override public View onShowRight(MenuItem menuItem) {
    BasicLogger.instance().d("Event: onShowRight");
    Bridge b = loader.bridgeByName("SetRightBarBridge");
    // The same pattern applies to the close, right and sub-right buttons: each pair of show and
    // hide calls shares one bridge name and needs the title bar.
    if (b instanceof SetRightBarBridge && null != fragment.getTitleBar()) {
      return ((SetRightBarBridge) b).onShowRight(fragment.getTitleBar(), menuItem);
    } else {
      return null;
    }
  }

  @Override public void onHideRight() {
    BasicLogger.instance().d("Event: onHideRight");
    Bridge b = loader.bridgeByName("SetRightBarBridge");
    if (b instanceof SetRightBarBridge && null != fragment.getTitleBar()) {
      ((SetRightBarBridge) b).onHideRight(fragment.getTitleBar());
    }
  }

  @Override public View onShowSubRight(MenuItem menuItem) {
    BasicLogger.instance().d("Event: onShowSubRight");
    Bridge b = loader.bridgeByName("SetRightSubBarBridge");
    if (b instanceof SetRightSubBarBridge && null != fragment.getTitleBar()) {
      return ((SetRightSubBarBridge) b).onShowSubRight(fragment.getTitleBar(), menuItem);
    } else {
      return null;
    }
  }

  @Override public void onHideSubRight() {
    BasicLogger.instance().d("Event: onHideSubRight");
    Bridge b = loader.bridgeByName("SetRightSubBarBridge");
    if (b instanceof SetRightSubBarBridge && null != fragment.getTitleBar()) {
      ((SetRightSubBarBridge) b).onHideSubRight(fragment.getTitleBar());
    }
  }

  @Override public void onPageStarted(String url) {
    BasicLogger.instance().d("Event: onPageStarted | Params: " + url);
    Bridge b = loader.bridgeByName("PageStartedBridge");
    // Page events need the progress bar, which the fragment assigns in onViewCreated. Events
    // before that point are dropped after logging.
    if (b instanceof PageStartedBridge && null != fragment.getProgressBar()) {
      ((PageStartedBridge) b).onPageStarted(fragment.getProgressBar(), url);
    }
  }

  @Override public void onPageProgress(int progress) {
    // The progress value is logged and forwarded exactly as received, with no range check here.
    BasicLogger.instance().d("Event: onPageProgress | Params: " + progress);
    Bridge b = loader.bridgeByName("PageProgressBridge");
    if (b instanceof PageProgressBridge && null != fragment.getProgressBar()) {
      ((PageProgressBridge) b).onPageProgress(fragment.getProgressBar(), progress);
    }
  }

  @Override public void onPageFinished(String url) {
    BasicLogger.instance().d("Event: onPageFinished | Params: " + url);
    Bridge b = loader.bridgeByName("PageFinishedBridge");
    if (b instanceof PageFinishedBridge && null != fragment.getProgressBar()) {
      ((PageFinishedBridge) b).onPageFinished(fragment.getProgressBar(), url);
    }
  }

  @Override public void onPageError(String url, int errorCode, String description) {
    BasicLogger.instance().d("Event: onPageError | Params: " + url + " / " + description);
    Bridge b = loader.bridgeByName("PageErrorBridge");
    // Only the bridge type is checked. Errors are forwarded even when neither bar exists, with
    // url, code and description passed unchanged.
    if (b instanceof PageErrorBridge) {
      ((PageErrorBridge) b).onPageError(url, errorCode, description);
    }
  }
}
