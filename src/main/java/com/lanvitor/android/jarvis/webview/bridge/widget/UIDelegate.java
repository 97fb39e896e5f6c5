/*
 * Drives the page's bottom "more" sheet. It builds one BottomMoreSheetPopWindow on first use and
 * reuses it: the share list goes in the upper row and the menu list in the lower row, and each row
 * has its own MoreMenuAdapter. onShowMoreLayout and onShowShareLayout store their lists in fields
 * and then call showPopWindow, which loads each non-null list into its adapter and shows the
 * sheet. A tap in the lower row either reloads the fragment or sends the item id back to the page
 * as a bridge event. A tap in the upper row goes to the listener held by the current
 * ShareAdapterItem.
 */
package com.lanvitor.android.jarvis.webview.bridge.widget;

import android.view.View;
import android.widget.ImageView;

import com.lanvitor.android.jarvis.webview.bridge.model.MenuItem;
import com.lanvitor.android.jarvis.webview.bridge.model.ShareAdapterItem;
import com.lanvitor.android.jarvis.webview.bridge.widget.popwindow.BottomMoreSheetPopWindow;
import com.lanvitor.android.jarvis.webview.bridge.widget.popwindow.MoreMenuAdapter;
import com.lanvitor.android.jarvis.webview.bridge.widget.popwindow.OnItemClickListener;
import com.lanvitor.android.jarvis.webview.connectors.BridgeProcessor;
import com.lanvitor.android.jarvis.webview.core.JarvisWebviewFragment;
import com.lanvitor.android.jarvis.webview.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * UI代理者。
 */
public final class UIDelegate {

  public interface LoadImageListener {
    void loadImage(ImageView imageView, String uri);
  }

  // Actions
  private static final String MORE_ACTION_BRIDGE = "moreActionBridge";

  private JarvisWebviewFragment mFragment;

  /**
   * Reserved id (32767) for the built-in refresh entry. clickMoreItem reloads the page for this id
   * instead of sending a bridge event, so a page-supplied item with the same id would also trigger
   * a reload.
   */
  private static final int ID_REFRESH = Short.MAX_VALUE;

  public UIDelegate(JarvisWebviewFragment fragment) {
    mFragment = fragment;
  }

  /**
   * the imple of more menu
   */
  private BottomMoreSheetPopWindow mMorePopWindow;
  private MoreMenuAdapter mMoreMenuAdapter;

  private MoreMenuAdapter mShareMenuAdapter;

  private LoadImageListener mLoadImageListener;

  private ShareAdapterItem mShareAdapterItem;
  private List<MenuItem> mShareItems;

  private List<MenuItem> mMoreItems;

  /**
   * Returns a one-item list holding only the refresh entry. It returns null when the fragment has
   * no config, and then the lower row keeps whatever data it already had.
   */
  private List<MenuItem> addRefreshItem() {
    if (mFragment.getJarvisWebviewConfig() != null) {
      List<MenuItem> menuItems = new ArrayList<>();
      menuItems.add(new MenuItem(ID_REFRESH, "刷新", mFragment.getJarvisWebviewConfig().getRefreshIcon()));
      return menuItems;
    }
    return null;
  }

  private void clickMoreItem(int id) {
    if (id == ID_REFRESH) {
      mFragment.reload();
    } else {
      //callback actionBridge
      Map<String, Object> mapData = new HashMap<>();
      mapData.put("id", id);
      BridgeProcessor.getInstance().sendBridge(mFragment.getWebView()
          , MORE_ACTION_BRIDGE, mapData);
    }
    LogUtil.instance().d("Click MoreItem: " + MORE_ACTION_BRIDGE + "  id:" + id);
  }

  private void showPopWindow() {
    // The sheet and both adapters are created only on the first show. Later calls just refresh
    // their data, so listeners and lists set earlier stay in place.
    if (mMorePopWindow == null) {
      mMoreMenuAdapter = new MoreMenuAdapter(mFragment.getActivity());

      mShareMenuAdapter = new MoreMenuAdapter(mFragment.getActivity());

      mMorePopWindow = new BottomMoreSheetPopWindow.Builder(mFragment.getActivity())
          .setDownAdapter(mMoreMenuAdapter).setUpAdapter(mShareMenuAdapter).create();


      mMoreMenuAdapter.setOnItemClickListener(new OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
          int id = mMoreMenuAdapter.getMenuId(position);
          clickMoreItem(id);
          mMorePopWindow.dismiss();
        }
      });

      mShareMenuAdapter.setOnItemClickListener(new OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
          if (mShareAdapterItem == null) {
            return;
          }
          OnShareItemClickListener onShareItemClickListener = mShareAdapterItem.getListener();
          // Without a listener the tap is ignored and the sheet stays open. The position indexes
          // the same share list that onShowShareLayout gave to the adapter.
          if (onShareItemClickListener != null) {
            onShareItemClickListener.onItemClick(mShareAdapterItem.getShareItemList().get(position), position);
          } else {
            return;
          }

          mMorePopWindow.dismiss();
        }
      });
    }

    // The image loader is applied only to the lower, menu adapter; the share adapter never
    // receives it.
    if (mLoadImageListener != null) {
      mMoreMenuAdapter.setLoadImageListener(mLoadImageListener);
    }

    if (mMoreItems != null) {
      mMoreMenuAdapter.setDatas(mMoreItems);
    }

    if (mShareItems != null) {
      mShareMenuAdapter.setDatas(mShareItems);
    }

    mMorePopWindow.show();
  }

  public void onShowMoreLayout(List<MenuItem> items, LoadImageListener loadImageListener) {

    mMoreItems = items;
    mLoadImageListener = loadImageListener;

    showPopWindow();
  }

  public void onShowShareLayout(ShareAdapterItem shareAdapterItem) {

    mShareItems = shareAdapterItem.getShareItemList();
    // When the page has supplied no menu items, the lower row falls back to a single refresh
    // entry, which stays until onShowMoreLayout replaces it.
    if (mMoreItems == null || mMoreItems.size() <= 0) {
      mMoreItems = addRefreshItem();
    }

    mShareAdapterItem = shareAdapterItem;

    showPopWindow();
  }
}
