/*
 * Connects the web page to the native title bar through a UIComponent, in both directions. At
 * construction it binds a default back button, optionally a "more" button, and page callbacks that
 * forward title, progress, errors and start and finish events to the component. interceptEvent
 * lazily registers Jockey handlers that let the page set the title, show or hide the left, close,
 * right and sub-right buttons, or close the screen. Clicks on the right buttons send events back
 * to the page, and a "moreInfoBridge" request builds the menu shown through the fragment's
 * UIDelegate. The rightBarShown flag is reset on every page start and set when the page takes over
 * the right button.
 */
package com.lanvitor.android.webview.component.handler;

import android.view.View;
import android.widget.ImageView;

import com.jockeyjs.JockeyCallback;
import com.jockeyjs.JockeyHandler;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.lanvitor.android.webview.TowerFragment;
import com.lanvitor.android.webview.bean.MenuItem;
import com.lanvitor.android.webview.component.UIComponent;
import com.lanvitor.android.h5.utils.MapUtil;
import com.lanvitor.android.webview.ui.UIDelegate;
import com.lanvitor.towerwebview.TowerWebView;
import com.lanvitor.towerwebview.callback.DefaultPageCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 与UI有关的Jockey消息处理器
 *
 */

class UIHandler extends Handler {

    /** 标记是否接管右上角按钮 */
    private boolean rightBarShown;

    /**
     * When null, the constructor binds nothing and interceptEvent claims no event.
     */
    private UIComponent uiComponent;

    UIHandler(TowerFragment helper, UIComponent uiComponent) {
        super(helper);
        this.uiComponent = uiComponent;
        // Runs after uiComponent is assigned, because it returns early when the component is null.
        this.initMenuAndCallbacks(helper);
    }

    @Override
    protected boolean interceptEvent(String event) {
        // Every event is refused when there is no component, so other handlers can still claim it.
        if (uiComponent == null) return false;

        switch (event) {
            case "SetWebViewTitle":
                registerTitleBridge();
                break;
            case "SetLeftBar":
                registerLeftBarBridge();
                break;
            case "SetCloseBar":
                registerCloseBarBridge();
                break;
            case "SetRightBar":
                registerRightBarBridge();
                break;
            case "H5MoreBridge":
                registerMoreBridge();
                break;
            case "ControlWebVCBridge":
                registerControlBridge();
                break;
            case "SetRightSubBar":
                registerRightSubBarBridge();
                break;
            default:
                return false;
        }

        return true;
    }

    private void initMenuAndCallbacks(TowerFragment helper) {
        if (uiComponent == null) {
            return;
        }

        MenuItem item = new MenuItem();
        // A default MenuItem shows the stock back button before any page has asked for one.
        bindBackButton(item);
        if (helper.getTowerConfig().isNeedAlwaysShowMore()) {
            // Id -1 sets this preset button apart from menu entries sent by the page.
            bindRightButton(new MenuItem(-1,
                    "更多", "http://static.example/ic_menu_more.png",
                    helper.getTowerConfig().getMoreIcon()));
        }

        getTowerWebView().addPageCallback(new DefaultPageCallback() {
            @Override
            public void onPageTitle(String title) {
                uiComponent.onSetTitle(title);
            }

            @Override
            public void onPageError(int errorCode, String message, String failingUrl) {
                uiComponent.onPageError(failingUrl, errorCode, message);
            }

            @Override
            public void onPageFinished(String url) {
                uiComponent.onPageFinished(url);

                // 如果页面可以返回, 且用户需要一直显示关闭按钮，刷新关闭按钮
                if (getTowerFragment().getTowerConfig().isNeedAlwaysShowClose()) {
                    if (getTowerWebView().canGoBack()) {
                        bindCloseButton();
                    } else {
                        uiComponent.onHideClose();
                    }
                }
            }

            @Override
            public void onPageProgress(int newProgress) {
                uiComponent.onPageProgress(newProgress);
            }

            @Override
            public void onPageStarted(String url) {
                // A new page has not claimed the right button yet, so sendRightBarEvent may show
                // the native menu again.
                rightBarShown = false;
                uiComponent.onPageStarted(url);
            }
        });
    }

    /**
     * 设置标题
     * {title:"网页"}
     */
    private void registerTitleBridge() {
        this.getJockey().on("SetWebViewTitle", new JockeyHandler() {
            @Override
            public void doPerform(Map<Object, Object> params, OnCompletedListener completedListener) {
                // A missing title sets the bar title to an empty string.
                String title = MapUtil.optString(params, "title", "");
                uiComponent.onSetTitle(title);
            }
        });
    }

    /**
     * 设置左侧按钮
     * {title:"返回"，show:"1"}
     */
    private void registerLeftBarBridge() {
        this.getJockey().on("SetLeftBar", new JockeyHandler() {
            @Override
            public void doPerform(Map<Object, Object> params, OnCompletedListener completedListener) {
                // A missing "show" counts as 1; only the exact value 1 shows the button, any other
                // number hides it.
                int show = MapUtil.optInt(params, "show", 1);
                if (show == 1) {
                    String imageUrl = MapUtil.optString(params, "imageUrl", null);
                    // With no "title" the back button falls back to a fixed default label, while a
                    // missing image stays null.
                    String title = MapUtil.optString(params, "title", "返回");

                    MenuItem item = new MenuItem(title, imageUrl);
                    bindBackButton(item);
                } else {
                    uiComponent.onHideBack();
                }
            }
        });
    }


    /**
     * 关闭按钮
     * {show:"1"}
     */
    private void registerCloseBarBridge() {
        this.getJockey().on("SetCloseBar", new JockeyHandler() {
            @Override
            public void doPerform(Map<Object, Object> params,
                                  OnCompletedListener completedListener) {
                int show = MapUtil.optInt(params, "show", 1);
                if (show == 1) {
                    bindCloseButton();
                } else {
                    uiComponent.onHideClose();
                }
            }
        });
    }

    /**
     * 设置右侧按钮
     */
    private void registerRightBarBridge() {
        this.getJockey().on("SetRightBar", new JockeyHandler() {
            @Override
            public void doPerform(Map<Object, Object> params, OnCompletedListener completedListener) {
                int show = MapUtil.optInt(params, "show", 1);

                // 标记已经由Js接管右侧按钮
                rightBarShown = true;
                if (show == 1) {
                    String imageUrl = MapUtil.optString(params, "imageUrl", null);
                    // Unlike the back button, there is no default title here; both fields may be
                    // null.
                    String title = MapUtil.optString(params, "title", null);

                    MenuItem item = new MenuItem(title, imageUrl);
                    bindRightButton(item);
                } else {
                    uiComponent.onHideRight();
                }
            }
        });
    }

    /**
     * 设置更多按钮
     */
    private void registerMoreBridge() {
        this.getJockey().on("H5MoreBridge", new JockeyHandler() {
            @Override
            public void doPerform(Map<Object, Object> params, OnCompletedListener completedListener) {
                // The incoming params are ignored; the menu content comes from the page's reply to
                // "moreInfoBridge".
                sendMoreInfoRequest();
            }
        });
    }

    /**
     * 关闭、返回等操作
     * {action:"close" // 关闭当前页面
     * {action:"showBack" // 显示左侧返回按钮
     * {action:"hideBack" // 隐藏左侧返回按钮
     * {action:ShowShare  // 显示右侧分享按钮
     * {action:onHideSubRight // 隐藏右侧分享按钮
     */
    private void registerControlBridge() {
        this.getJockey().on("ControlWebVCBridge", new JockeyHandler() {
            @Override
            public void doPerform(Map<Object, Object> params,
                                  OnCompletedListener completedListener) {
                // 此处不需要返回数据，传入null
                completedListener.onCompleted(null);

                // A missing action ends the handler after the reply; an unknown action matches no
                // case and does nothing.
                String action = MapUtil.optString(params, "action", null);
                if (action == null) {
                    return;
                }

                switch (action) {
                    case "close":
                        getTowerFragment().finishActivity();
                        break;
                    case "showBack":
                        MenuItem back = new MenuItem();
                        bindBackButton(back);
                        break;
                    case "hideBack":
                        uiComponent.onHideBack();
                        break;
                    case "ShowShare":
                        // Shows the sub-right button with a fixed label and no image; its click
                        // sends "RightSubBarEvent" to the page.
                        MenuItem share = new MenuItem("分享");
                        bindRightSubButton(share);
                        break;
                    case "onHideSubRight":
                        uiComponent.onHideSubRight();
                        break;
                }
            }
        });
    }

    /**
     * 设置右侧ShareItem
     */
    private void registerRightSubBarBridge() {
        this.getJockey().on("SetRightSubBar", new JockeyHandler() {
            @Override
            public void doPerform(Map<Object, Object> params, OnCompletedListener completedListener) {
                int show = MapUtil.optInt(params, "show", 1);
                if (show == 1) {
                    String imageUrl = MapUtil.optString(params, "imageUrl", null);
                    String title = MapUtil.optString(params, "title", null);

                    MenuItem item = new MenuItem(title, imageUrl);
                    bindRightSubButton(item);
                } else {
                    uiComponent.onHideSubRight();
                }
            }
        });
    }

    /**
     * 绑定左侧返回按钮
     */
    private void bindBackButton(MenuItem item) {
        // The component returns the view it shows, or null when it shows none; a null view gets no
        // click listener.
        View view = uiComponent.onShowBack(item);
        if (view == null) {
            return;
        }

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // A click goes through the fragment's back handling rather than closing the
                // screen; the close button below finishes the activity instead.
                getTowerFragment().onBackPressedSupport();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * 绑定关闭按钮
     */
    private void bindCloseButton() {
        View view = uiComponent.onShowClose();
        if (view == null) {
            return;
        }

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Each click listener is wrapped in the instrumentation enter and exit calls
                // around the real action.
                getTowerFragment().finishActivity();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * 绑定右侧分享按钮
     *
     */
    private void bindRightSubButton(MenuItem item) {
        View view = uiComponent.onShowSubRight(item);
        if (view == null) {
            return;
        }

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                sendRightSubBarEvent();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * 绑定右侧更多按钮
     *
     */
    private void bindRightButton(MenuItem item) {
        View view = uiComponent.onShowRight(item);
        if (view == null) {
            return;
        }

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                sendRightBarEvent();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * 用于自定义Share ActionBar
     */
    private void sendRightSubBarEvent() {
        // Only notifies the page; the reply is ignored.
        this.getJockey().send("RightSubBarEvent", getTowerWebView(),
                new JockeyCallback() {
                    @Override
                    public void call(Map<Object, Object> params) {
                    }
                });
    }

    /**
     * 用于自定义Action Bar Item
     */
    private void sendRightBarEvent() {
        // The native refresh-only menu opens here only while the page has not taken over the right
        // button and the config always shows "more".
        if (!rightBarShown
                && getTowerFragment().getTowerConfig() != null
                && getTowerFragment().getTowerConfig().isNeedAlwaysShowMore()) {
            List<MenuItem> data = new ArrayList<>();
            // Id 32767 marks the refresh entry and is used again for the refresh item appended in
            // sendMoreInfoRequest.
            data.add(new MenuItem(32767,
                    "刷新",
                    null, getTowerFragment().getTowerConfig().getRefreshIcon()));
            showMoreLayout(data);
        }

        // Sent in every case, so when the branch above has run and the page answers with "native"
        // 1 (also the default), the menu is shown a second time with the page's items.
        this.getJockey().send("RightBarEvent", getTowerWebView(),
                new JockeyCallback() {
                    @Override
                    public void call(Map<Object, Object> params) {
                        int useNative = MapUtil.optInt(params, "native", 1);
                        if (useNative == 1) {
                            sendMoreInfoRequest();
                        }
                    }
                });
    }

    /**
     * 请求webView获取右上角信息
     */
    private void sendMoreInfoRequest() {
        getJockey().send("moreInfoBridge", getTowerWebView(),
                new JockeyCallback() {
                    @Override
                    public void call(Map<Object, Object> params) {
                        try {
                            List<MenuItem> items = new ArrayList<>();
                            // A missing "items" key yields an empty page list, so the menu holds
                            // only the refresh entry, if a config exists.
                            List<Map> list = (List<Map>) params.get("items");
                            if (list != null) {
                                for (Map item : list) {
                                    int id;
                                    String idString = MapUtil.optString(item, "id", "0");
                                    // A string id is parsed directly, so "7" gives 7 and "abc"
                                    // falls back to 0; when optString gives "0", the id is read
                                    // again as an int.
                                    if ("0".equals(idString)) {
                                        id = MapUtil.optInt(item, "id", 0);
                                    } else {
                                        try {
                                            id = Integer.valueOf(idString);
                                        } catch (Exception ignore) {
                                            id = 0;
                                        }
                                    }
                                    String text = MapUtil.optString(item, "text", "");
                                    String imgUrl = MapUtil.optString(item, "image", null);

                                    // Entries keep the page's order; duplicate ids are kept as
                                    // they are.
                                    MenuItem menu = new MenuItem(id, text, imgUrl);
                                    items.add(menu);
                                }
                            }

                            // Refresh is always appended last, after every page item, when a
                            // config is present.
                            if (getTowerFragment().getTowerConfig() != null) {
                                MenuItem refresh =
                                        new MenuItem(32767,
                                                "刷新",
                                                null, getTowerFragment().getTowerConfig()
                                                .getRefreshIcon());
                                items.add(refresh);
                            }

                            showMoreLayout(items);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Show More Layout
     *
     * @param menuItemList 数据源
     */
    private void showMoreLayout(List<MenuItem> menuItemList) {
        UIDelegate delegate = getTowerFragment().getUIDelegate();
        if (delegate != null) {
            // Without a UIDelegate nothing is shown; with one, icons in the menu are loaded by the
            // UIComponent.
            delegate.onShowMoreLayout(menuItemList, new UIDelegate.LoadImageListener() {
                @Override
                public void loadImage(ImageView imageView, String iconUrl) {
                    uiComponent.loadImage(imageView, iconUrl);
                }
            });
        }
    }

    private TowerWebView getTowerWebView() {
        // Looked up from the fragment on every call instead of being cached, so every call gets
        // whatever WebView the fragment returns for its current context.
        return getTowerFragment().getWebView(getTowerFragment().getContext());
    }
}
