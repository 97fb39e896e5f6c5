/*
 * Hosts a child TowerFragment and wires it to bridge-based handlers. When the view is created, it
 * finds the tower fragment in the inflated layout and registers five components that share one
 * BridgeLoader. Callers extend behavior through subscribeBridge: intercept bridges go to that
 * loader, where components look them up by name, and logic bridges are subscribed on the tower
 * fragment by name. Callers send messages to the page through postBridge. Most public methods just
 * forward to the tower fragment, so they need onViewCreated to have run first. Lifecycle overrides
 * also drive performance tracing and, on destroy, remove router callbacks held in a shared id
 * list.
 */
package com.lanvitor.fengche.android.sdk.basicwebview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.webview.BackDelegate;
import com.lanvitor.android.webview.TowerConfig;
import com.lanvitor.android.webview.TowerFragment;
import com.lanvitor.android.webview.helper.Callback;
import com.lanvitor.android.webview.ui.UIDelegate;
import com.lanvitor.fengche.android.sdk.basicwebview.bridge.InterceptBridge;
import com.lanvitor.fengche.android.sdk.basicwebview.bridge.LogicBridge;
import com.lanvitor.fengche.android.sdk.basicwebview.bridge.base.Bridge;
import com.lanvitor.fengche.android.sdk.basicwebview.bridge.ui.impl.DefaultPageFinishedBridgeImpl;
import com.lanvitor.fengche.android.sdk.basicwebview.bridge.ui.impl.DefaultPageProgressBridgeImpl;
import com.lanvitor.fengche.android.sdk.basicwebview.bridge.ui.impl.DefaultPageStartedBridgeImpl;
import com.lanvitor.fengche.android.sdk.basicwebview.bridge.ui.impl.DefaultSetCloseBarBridgeImpl;
import com.lanvitor.fengche.android.sdk.basicwebview.bridge.ui.impl.DefaultSetLeftBarBridgeImpl;
import com.lanvitor.fengche.android.sdk.basicwebview.bridge.ui.impl.DefaultSetRightBarBridgeImpl;
import com.lanvitor.fengche.android.sdk.basicwebview.bridge.ui.impl.DefaultSetRightSubBarBridgeImpl;
import com.lanvitor.fengche.android.sdk.basicwebview.bridge.ui.impl.DefaultSetWebViewTitleBridgeImpl;
import com.lanvitor.fengche.android.sdk.basicwebview.loader.BridgeLoader;
import com.lanvitor.fengche.android.sdk.basicwebview.loader.BridgeLoaderImp;
import com.lanvitor.fengche.android.sdk.basicwebview.logger.BasicLogger;
import com.lanvitor.fengche.android.sdk.basicwebview.titlebar.BasicWebViewTitleBar;
import com.lanvitor.towerwebview.TowerWebView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * <p>NOTE
 * <ul>
 * <li>增加新Bridge的方式：继承LogicBridge或InterceptBridge
 */
@NBSInstrumented
public class BasicWebViewFragment extends Fragment implements
  TowerWebView.onChooseFileListener {

  public NBSTraceUnit _nbs_trace;
  //======================= private =======================
  private Activity activity;
  /**
   * Null until onViewCreated. Every forwarding method below dereferences it, so calling them
   * before the view exists throws a NullPointerException.
   */
  private TowerFragment towerFragment;
  /**
   * Assigned only through setTitleBar. While it is null, BasicUIComponent skips all title-bar
   * events.
   */
  private BasicWebViewTitleBar titleBar;
  private ProgressBar progressBar;

  /**
   * Shared by reference with BasicActivityComponent. Whatever ids it holds when the fragment is
   * destroyed are removed from Router.
   */
  private List<Integer> callbackIds = new ArrayList<>();
  /**
   * One loader per fragment instance, created with the field, so intercept bridges can be
   * subscribed before the view exists. Every component receives this same instance.
   */
  private BridgeLoader bridgeLoader = BridgeLoaderImp.newInstance();

  public static BasicWebViewFragment newInstance() {
    return new BasicWebViewFragment();
  }

  @Override public void onAttach(Context context) {
    super.onAttach(context);
    // The context is normally the host activity. For any other Context, getActivity() is used
    // instead, and the resulting value is what components and default bridges receive.
    if (context instanceof Activity) {
      activity = (Activity) context;
    } else {
      activity = getActivity();
    }
  }

  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    // Tracing is started before super.onCreate and paired with the exitMethod call in
    // onCreateView.
    NBSTraceEngine.startTracingInFragment(getClass().getName());
    super.onCreate(savedInstanceState);
  }

  @Nullable @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
    @Nullable Bundle savedInstanceState) {
    // attachToRoot is false because the fragment manager adds the returned view to the container
    // itself.
    View ret = inflater.inflate(R.layout.saas_basic_webview_fragment_basic, container, false);
    NBSTraceEngine.exitMethod();
    return ret;
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);

    //获取TowerFragment
    towerFragment =
      (TowerFragment) getChildFragmentManager().findFragmentById(R.id.fragment_tower_fragment);

    //Basic UI，Logic Callback注册
    towerFragment.addComponent(new BasicUIComponent(activity, bridgeLoader, this));
    towerFragment.addComponent(new BasicShareComponent(activity, bridgeLoader));
    towerFragment.addComponent(new BasicImageComponent(activity, bridgeLoader));
    towerFragment.addComponent(new BasicActivityComponent(activity, bridgeLoader, callbackIds));
    towerFragment.addComponent(new BasicOtherComponent(activity, bridgeLoader));
  }

  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // The result is given to the tower fragment first, then to the default Fragment handling.
    towerFragment.onActivityResult(requestCode, resultCode, data);
    super.onActivityResult(requestCode, resultCode, data);
  }

  @Override public void onDestroy() {
    super.onDestroy();
    // Runs after super.onDestroy. Each id in the shared list, duplicates included, is passed to
    // Router.removeCallback.
    for (Integer id : callbackIds) {
      Router.removeCallback(id);
    }
  }

  @Override public void onChooseFile(int requestCode) {
    // Forwards the request code unchanged to the tower fragment.
    towerFragment.onChooseFile(requestCode);
  }

  public void reload() {
    towerFragment.reload();
  }

  public void loadUrl(String url) {
    towerFragment.loadUrl(url);
  }

  public UIDelegate getUIDelegate() {
    return towerFragment.getUIDelegate();
  }

  public BackDelegate getBackDelegate() {
    return towerFragment.getBackDelegate();
  }

  public TowerConfig getTowerConfig() {
    return towerFragment.getTowerConfig();
  }

  public TowerWebView getTowerWebView(Context context) {
    return towerFragment.getWebView(context);
  }

  public boolean onBackPressedSupport() {
    return towerFragment.onBackPressedSupport();
  }

  public void setTowerConfig(TowerConfig towerConfig) {
    towerFragment.setTowerConfig(towerConfig);
  }

  @Nullable public String getLoadUrl(Activity host) {
    return towerFragment.getLoadUrl(host);
  }

  @Nullable public Map<Object, Object> getH5Data() {
    return towerFragment.getH5Data();
  }

  public boolean hasJockey() {
    return towerFragment.hasJockey();
  }


  //======================= 发送Bridge =======================

  public void postBridge(String bridgeName) {
    postBridge(bridgeName, null, null);
  }

  public <T> void postBridge(String bridgeName, T value) {
    postBridge(bridgeName, value, null);
  }

  public <C> void postBridge(String bridgeName, Callback<C> callback) {
    postBridge(bridgeName, null, callback);
  }

  /**
   * All shorter overloads end here with null for the missing data or callback. For example,
   * postBridge("x", cb) becomes post("x", null, cb). The message goes out through the tower
   * fragment, so the view must exist.
   */
  public <T, C> void postBridge(String bridgeName, T data, Callback<C> callback) {
    towerFragment.post(bridgeName, data, callback);
  }

  //======================= 注册Bridge =======================

  public void subscribeBridge(@NonNull Bridge bridge) {
    // InterceptBridge is tested first, so a bridge of both kinds is only loaded into the shared
    // loader the components were given. A logic bridge is subscribed on the tower fragment under
    // nameOfBridge(), which needs the view to exist.
    if (bridge instanceof InterceptBridge) {
      bridgeLoader.loadBridge(bridge);
    } else if (bridge instanceof LogicBridge) {
      LogicBridge b = ((LogicBridge) bridge);
      towerFragment.subscribe(b.nameOfBridge(), b.bridgeCallback());
    } else {
      // Bridges of neither subtype are only logged, never registered.
      BasicLogger.instance().i("Please Don't implement Basic Bridge");
    }
  }

  //======================= 注销Bridge =======================

  public void unSubscribeBridge(@NonNull Bridge bridge) {
    // Uses the same type order as subscribeBridge. Bridges of neither subtype are ignored without
    // logging.
    if (bridge instanceof InterceptBridge) {
      bridgeLoader.unLoadBridge(bridge);
    } else if (bridge instanceof LogicBridge) {
      towerFragment.unsubscribe(((LogicBridge) bridge).nameOfBridge());
    }
  }

  public BasicWebViewTitleBar getTitleBar() {
    return titleBar;
  }

  public void setTitleBar(BasicWebViewTitleBar titleBar) {
    this.titleBar = titleBar;
  }

  public ProgressBar getProgressBar() {
    return progressBar;
  }

  /**
   * Uses the activity from onAttach and the shared loader, so call it after attach. Each default
   * goes through subscribeBridge and is routed by its type, like any caller-supplied bridge.
   */
  public void useDefaultUIBridge() {
    //注册UI默认实现
    subscribeBridge(new DefaultPageFinishedBridgeImpl());
    subscribeBridge(new DefaultPageProgressBridgeImpl());
    subscribeBridge(new DefaultPageStartedBridgeImpl());
    subscribeBridge(new DefaultSetCloseBarBridgeImpl());
    subscribeBridge(new DefaultSetLeftBarBridgeImpl(bridgeLoader, activity));
    subscribeBridge(new DefaultSetRightBarBridgeImpl(bridgeLoader, activity));
    subscribeBridge(new DefaultSetRightSubBarBridgeImpl(bridgeLoader, activity));
    subscribeBridge(new DefaultSetWebViewTitleBridgeImpl());
  }

  /*========================== 性能数据采集事件 ========================*/
  @Override
  public void onPause() {
    // Stops the fragment's tracing session before super.onPause and reports whether the fragment
    // was visible.
    NBSFragmentSession.getInstance().fragmentSessionStopped(getClass().getName(), isVisible());
    super.onPause();
  }

  @Override
  public void onStart() {
    // Starts the tracing session before super.onStart; onPause stops it.
    NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName());
    super.onStart();
  }
}
