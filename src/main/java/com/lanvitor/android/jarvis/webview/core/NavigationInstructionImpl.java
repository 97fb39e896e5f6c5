/*
 * Applies navigation-bar requests coming through the NavigationInstruction interface to an
 * AppBar's NavigationConfig, and shows or hides the bar's page-load progress. Each editing method
 * reads the config from the app bar, changes one part of it and hands the result back through
 * updateConfig. Whole-object updates turn both the current state and the request into Gson JSON
 * trees, overlay the request with GsonUtil.extendJsonObject, and parse the merged tree back. Title
 * and button edits first record an event through BuriedPointHelper. The AppBar given to the
 * constructor is the only state the class holds.
 */
package com.lanvitor.android.jarvis.webview.core;

import android.text.TextUtils;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.google.gson.JsonObject;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.jarvis.webview.bridge.model.navigation.TitleBarButton;
import com.lanvitor.android.jarvis.webview.bridge.model.navigation.TitleBarButtonItem;
import com.lanvitor.android.jarvis.webview.bridge.model.navigation.TitleBarCenter;
import com.lanvitor.android.jarvis.webview.bridge.model.navigation.TitleBarIndexBean;
import com.lanvitor.android.jarvis.webview.bridge.model.navigation.TitleBarStyleBean;
import com.lanvitor.android.jarvis.webview.connectors.BuriedPointHelper;
import com.lanvitor.android.jarvis.webview.connectors.NavigationInstruction;
import com.lanvitor.android.jarvis.webview.navigation.AppBar;
import com.lanvitor.android.jarvis.webview.navigation.parser.model.NavigationConfig;
import com.lanvitor.android.jarvis.webview.util.GsonUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@Instrumented
@NBSInstrumented
public class NavigationInstructionImpl implements NavigationInstruction {

    /**
     * Mode names that a request's getMode value is matched against; leadMode edits the buttons
     * recorded as "left" and tailMode those recorded as "right".
     */
    private static String LEAD_MODE = "leadMode";
    private static String TAIL_MODE = "tailMode";

    private AppBar mAppbar;

    public NavigationInstructionImpl(AppBar appBar) {
        this.mAppbar = appBar;
    }

    /**
     * Overlays the requested buttons onto the existing list in place, in request order, so later
     * items see the changes made by earlier ones. Each item is copied into a BtnBean by a Gson
     * round trip, and items with no position are skipped. A position at or past the end appends,
     * and a smaller one replaces the button at that slot. Example: with [A, B], items at "1" and
     * then "5" give [A, X] and then [A, X, Y]. A non-numeric position throws
     * NumberFormatException.
     */
    private void changeButtons(List<NavigationConfig.BtnBean> btn, List<TitleBarButtonItem> btns) {
        if (btns != null && btns.size() > 0) {
            for (TitleBarButtonItem item : btns) {
                String buttonStr = GsonUtil.getGson().toJson(item);
                NavigationConfig.BtnBean btnBean = GsonUtil.getGson().fromJson(buttonStr, NavigationConfig.BtnBean.class);
                if (!TextUtils.isEmpty(item.getPosition())) {
                    int position = Integer.parseInt(item.getPosition());
                    if (position >= btn.size()) {
                        btn.add(btnBean);
                    } else {
                        NavigationConfig.BtnBean tbf = btn.get(position);
                        // A null slot is left as it is, and the requested button is dropped.
                        if (tbf != null) {
                            btn.remove(tbf);
                            btn.add(position, btnBean);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void changeTitle(TitleBarCenter titleBarCenter) {
        BuriedPointHelper.addNavBuriedPoint(mAppbar.getContext(), "center", titleBarCenter, "DEFINE_BRIDGE");
        // change title
        NavigationConfig config = mAppbar.getConfig();
        NavigationConfig.CenterMode oldCenter = config.getCenterMode();
        // When the current center is not of type "title" and the request names no type, the
        // request's text is cleared before merging, so a bare text change is not carried onto a
        // center of another kind.
        if (!TextUtils.equals("title", oldCenter.getType()) &&
                TextUtils.isEmpty(titleBarCenter.getType())) {
            titleBarCenter.setText(null);
        }
        // Only the center section is merged: the request's fields overlay the current center
        // mode's fields, and the merged tree is parsed into a new CenterMode.
        JsonObject oldObject = GsonUtil.getGson().toJsonTree(oldCenter).getAsJsonObject();
        JsonObject newObject = GsonUtil.getGson().toJsonTree(titleBarCenter).getAsJsonObject();
        try {
            GsonUtil.extendJsonObject(oldObject, newObject);
            NavigationConfig.CenterMode mode = GsonUtil.getGson().fromJson(oldObject, NavigationConfig.CenterMode.class);
            config.setCenterMode(mode);
            mAppbar.updateConfig(config);
        } catch (GsonUtil.JsonObjectExtensionConflictException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void changeTitleStyle(TitleBarStyleBean titleBarStyleBean) {
        BuriedPointHelper.addNavBuriedPoint(mAppbar.getContext(), "center", titleBarStyleBean, "DEFINE_BRIDGE");
        // change title
        NavigationConfig config = mAppbar.getConfig();
        // A null style bean still records the event but leaves the config alone.
        if (titleBarStyleBean != null) {
            // Unlike changeTitle, the style bean is overlaid on the JSON of the whole config
            // rather than on the center section.
            JsonObject oldObject = GsonUtil.getGson().toJsonTree(config).getAsJsonObject();

            JsonObject newObject = GsonUtil.getGson().toJsonTree(titleBarStyleBean).getAsJsonObject();
            try {
                GsonUtil.extendJsonObject(oldObject, newObject);
                NavigationConfig navigationConfig = GsonUtil.getGson().fromJson(oldObject, NavigationConfig.class);
                mAppbar.updateConfig(navigationConfig);
            } catch (GsonUtil.JsonObjectExtensionConflictException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void updateButtons(TitleBarButton btns) {
        String type = btns.getMode();
        NavigationConfig config = mAppbar.getConfig();
        // An empty mode does nothing and records no event. A mode other than leadMode or tailMode
        // skips both branches but still pushes the unchanged config through updateConfig.
        if (!TextUtils.isEmpty(type)) {
            if (type.equals(LEAD_MODE)) {
                BuriedPointHelper.addNavBuriedPoint(mAppbar.getContext(), "left", btns, "DEFINE_BRIDGE");
                NavigationConfig.LeadMode leftMode = config.getLeadMode();
                // Enable changes only when the request sets it, and color only when it is
                // non-empty. giveIconColor below is overwritten with the request's value in either
                // branch.
                if (btns.getEnable() != null) {
                    leftMode.setEnable(btns.getEnable());
                }
                // A non-numeric size throws from parseFloat. A missing size or a size of zero or
                // less keeps the current size.
                float size = TextUtils.isEmpty(btns.getSize()) ? 0 : Float.parseFloat(btns.getSize());
                if (size > 0) {
                    leftMode.setSize(size);
                }
                if (!TextUtils.isEmpty(btns.getColor())) {
                    leftMode.setColor(btns.getColor());
                }
                List<NavigationConfig.BtnBean> btn = leftMode.getBtn();
                // With no existing list, one is created only when the request carries buttons.
                // Otherwise btn stays null, changeButtons returns at once, and the mode keeps a
                // null list.
                if (btn == null) {
                    if (btns.getBtn().size() > 0) {
                        btn = new ArrayList<>();
                    }
                }
                changeButtons(btn, btns.getBtn());
                leftMode.setBtn(btn);
                config.setGiveIconColor(btns.isGiveIconColor());
                config.setLeadMode(leftMode);
            } else if (type.equals(TAIL_MODE)) {
                BuriedPointHelper.addNavBuriedPoint(mAppbar.getContext(), "right", btns, "DEFINE_BRIDGE");
                NavigationConfig.TailMode rightMode = config.getTailMode();
                if (btns.getEnable() != null) {
                    rightMode.setEnable(btns.getEnable());
                }
                // Uses the same size rule as the lead branch: a missing, zero or negative size
                // keeps the current size.
                float size = TextUtils.isEmpty(btns.getSize()) ? 0 : Float.parseFloat(btns.getSize());
                if (size > 0) {
                    rightMode.setSize(size);
                }
                if (!TextUtils.isEmpty(btns.getColor())) {
                    rightMode.setColor(btns.getColor());
                }
                List<NavigationConfig.BtnBean> btn = rightMode.getBtn();
                if (btn == null) {
                    if (btns.getBtn().size() > 0) {
                        btn = new ArrayList<>();
                    }
                }
                changeButtons(btn, btns.getBtn());
                rightMode.setBtn(btn);
                config.setGiveIconColor(btns.isGiveIconColor());
                config.setTailMode(rightMode);
            }
            mAppbar.updateConfig(config);
        }
    }

    @Override
    public void updateNavigationConfig(Map configs) {
        if (configs != null && configs.size() > 0) {
            NavigationConfig oldConfig = mAppbar.getConfig();
            JsonObject oldObject = GsonUtil.getGson().toJsonTree(oldConfig).getAsJsonObject();

            JsonObject newObject = GsonUtil.getGson().toJsonTree(configs).getAsJsonObject();
            try {
                GsonUtil.extendJsonObject(oldObject, newObject);
                NavigationConfig navigationConfig = GsonUtil.getGson().fromJson(oldObject, NavigationConfig.class);
                mAppbar.updateConfig(navigationConfig);
            } catch (GsonUtil.JsonObjectExtensionConflictException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void deleteButton(TitleBarIndexBean titleBarIndexBean) {
        // The event is recorded only for the two known modes; any other mode reaches the overload
        // below, which then changes nothing.
        if (TextUtils.equals(titleBarIndexBean.getMode(), LEAD_MODE)) {
            BuriedPointHelper.addNavBuriedPoint(mAppbar.getContext(), "left", titleBarIndexBean, "DEFINE_BRIDGE");
        } else if (TextUtils.equals(titleBarIndexBean.getMode(), TAIL_MODE)) {
            BuriedPointHelper.addNavBuriedPoint(mAppbar.getContext(), "right", titleBarIndexBean, "DEFINE_BRIDGE");
        }
        deleteButton(titleBarIndexBean.getMode(), titleBarIndexBean.getPosition());
    }

    @Override
    public void deleteButton(String mode, String index) {
        NavigationConfig config = mAppbar.getConfig();
        if (TextUtils.equals(mode, LEAD_MODE)) {
            NavigationConfig.LeadMode mLeftMode = config.getLeadMode();
            List<NavigationConfig.BtnBean> btn = mLeftMode.getBtn();
            // Removes by index from the list the mode already holds, then pushes the config. With
            // [A, B, C] and index "1" the list becomes [A, C]. An index at or past the end is
            // ignored, and a non-numeric one throws NumberFormatException.
            if (btn != null && btn.size() > 0 && !TextUtils.isEmpty(index)) {
                int dex = Integer.parseInt(index);
                if (dex < btn.size()) {
                    btn.remove(dex);
                    mLeftMode.setBtn(btn);
                    config.setLeadMode(mLeftMode);
                    mAppbar.updateConfig(config);
                }
            }
        } else if (TextUtils.equals(mode, TAIL_MODE)) {
            NavigationConfig.TailMode mRightMode = config.getTailMode();
            List<NavigationConfig.BtnBean> btn = mRightMode.getBtn();
            if (btn != null && btn.size() > 0 && !TextUtils.isEmpty(index)) {
                int dex = Integer.parseInt(index);
                if (dex < btn.size()) {
                    btn.remove(dex);
                    mRightMode.setBtn(btn);
                    config.setTailMode(mRightMode);
                    mAppbar.updateConfig(config);
                }
            }
        }
    }

    @Override
    public void pageProgress(int progress) {
        mAppbar.setProgress(progress);
        // Only an exact 100 hides the bar; any other value, including one above 100, just sets it.
        if (progress == 100) {
            mAppbar.hideProgress();
        }
    }

    @Override
    public void pageStart() {
        mAppbar.showProgress();
    }

    @Override
    public void pageFinish() {
        mAppbar.hideProgress();
    }

    @Override
    public void pageError() {
        // Finish and error both hide the bar, so a failed load also ends with the bar hidden.
        mAppbar.hideProgress();
    }
}
