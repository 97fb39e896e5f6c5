/*
 * One BottomMoreSheetPopWindow is built on the first show and reused. Each show method stores its
 * list in a field, then rebuilds both adapters from the fields, so the sheet shows the latest more
 * items and share items set by either method. The lower adapter holds the more entries and the
 * upper one holds the share entries, each copied into the SDK's MenuItem. A tap routes to refresh,
 * to the page bridge or to the host's share listener, then dismisses the sheet.
 */
package com.lanvitor.android.webview.ui;

import android.view.View;
import android.widget.ImageView;

import com.lanvitor.android.jarvis.webview.bridge.widget.popwindow.BottomMoreSheetPopWindow;
import com.lanvitor.android.jarvis.webview.bridge.widget.popwindow.MoreMenuAdapter;
import com.lanvitor.android.jarvis.webview.bridge.widget.popwindow.OnItemClickListener;
import com.lanvitor.android.webview.TowerFragment;
import com.lanvitor.android.webview.bean.MenuItem;
import com.lanvitor.android.webview.bean.ShareAdapterItem;
import com.lanvitor.android.webview.helper.utils.InternalUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Shows a TowerFragment's more menu and share row in the bottom sheet the web view SDK already
 * has. The refresh entry reloads the page; any other entry's id goes back to the page as
 * moreActionBridge.
 */
public final class UIDelegate {

    /**
     * Lets the host load the icon of a more entry given by URL.
     */
    public interface LoadImageListener {
        void loadImage(ImageView imageView, String iconUrl);
    }

    private static final String MORE_ACTION_BRIDGE = "moreActionBridge";

    private final TowerFragment fragment;
    private BottomMoreSheetPopWindow popWindow;
    private MoreMenuAdapter moreAdapter;
    private MoreMenuAdapter shareAdapter;
    private LoadImageListener loadImageListener;
    /**
     * Kept between calls, so a share-only show reuses the last more items.
     */
    private List<MenuItem> moreItems;
    private ShareAdapterItem shareAdapterItem;

    public UIDelegate(TowerFragment fragment) {
        this.fragment = fragment;
    }

    public void onShowMoreLayout(List<MenuItem> items, LoadImageListener listener) {
        moreItems = items;
        loadImageListener = listener;
        showPopWindow();
    }

    public void onShowShareLayout(ShareAdapterItem item) {
        shareAdapterItem = item;
        // With no more items, a lone refresh entry titled 刷新 with the config's refresh icon is
        // added; without a config the more list stays empty.
        if ((moreItems == null || moreItems.isEmpty()) && fragment.getTowerConfig() != null) {
            moreItems = new ArrayList<>();
            moreItems.add(new MenuItem(InternalUtil.ID_REFRESH, "刷新", null,
                    fragment.getTowerConfig().getRefreshIcon()));
        }
        showPopWindow();
    }

    private void clickMoreItem(int id) {
        if (id == InternalUtil.ID_REFRESH) {
            // Refresh is handled natively and the page is not told.
            fragment.reload();
        } else {
            Map<String, Object> data = new HashMap<>();
            // The payload is {"id": id}; tapping an entry with id 3 sends {"id": 3}.
            data.put("id", id);
            fragment.getJockey().send(MORE_ACTION_BRIDGE, fragment.getWebView(fragment.getContext()), data);
        }
    }

    private void showPopWindow() {
        // The listeners read the fields at click time, so later shows with new lists need no new
        // listeners.
        if (popWindow == null) {
            moreAdapter = new MoreMenuAdapter(fragment.getActivity());
            shareAdapter = new MoreMenuAdapter(fragment.getActivity());
            popWindow = new BottomMoreSheetPopWindow.Builder(fragment.getActivity())
                    .setDownAdapter(moreAdapter).setUpAdapter(shareAdapter).create();
            moreAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    clickMoreItem(moreAdapter.getMenuId(position));
                    popWindow.dismiss();
                }
            });
            shareAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // Without a share listener the tap is ignored and the sheet stays open.
                    if (shareAdapterItem == null || shareAdapterItem.getListener() == null) {
                        return;
                    }
                    // position indexes the same list the share adapter was filled from in this
                    // method.
                    shareAdapterItem.getListener().onItemClick(shareAdapterItem.getShareItemList().get(position), position);
                    popWindow.dismiss();
                }
            });
        }
        // Wrapped again on each show from the field, so the loader from the latest
        // onShowMoreLayout stays in effect for share-only shows.
        if (loadImageListener != null) {
            moreAdapter.setLoadImageListener(new com.lanvitor.android.jarvis.webview.bridge.widget.UIDelegate.LoadImageListener() {
                @Override
                public void loadImage(ImageView imageView, String uri) {
                    loadImageListener.loadImage(imageView, uri);
                }
            });
        }
        // A null list becomes an empty one, leaving that row with no entries.
        moreAdapter.setDatas(toSheetItems(moreItems));
        shareAdapter.setDatas(toSheetItems(shareAdapterItem == null ? null : shareAdapterItem.getShareItemList()));
        popWindow.show();
    }

    /**
     * Copies id, title, icon URL and icon resource field by field; a null list gives an empty
     * result.
     */
    private static List<com.lanvitor.android.jarvis.webview.bridge.model.MenuItem> toSheetItems(List<MenuItem> items) {
        List<com.lanvitor.android.jarvis.webview.bridge.model.MenuItem> result = new ArrayList<>();
        if (items != null) {
            for (MenuItem item : items) {
                result.add(new com.lanvitor.android.jarvis.webview.bridge.model.MenuItem(
                        item.getId(), item.getTitle(), item.getIconUrl(), item.getIconRes()));
            }
        }
        return result;
    }
}
