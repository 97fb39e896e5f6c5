/*
 * Represents one camera toolbar tool: icon, optional hint, id, visibility state and two optional
 * listeners. Clicks and camera config changes are forwarded to the listeners along with this
 * instance. A listener can therefore swap the icon with setIconRes or hide the tool. reset
 * restores visibility and the icon given at construction.
 */
package com.lanvitor.android.sdk.camera.plugin;

import androidx.annotation.DrawableRes;

import com.lanvitor.android.sdk.camera.CameraConfig;
import com.lanvitor.android.sdk.camera.CameraContext;

/**
 * 工具类插件
 */

public class ToolsPlugin {
    @DrawableRes
    private int mIconRes;          //工具的icon资源
    /**
     * Kept apart from mIconRes so reset can undo any setIconRes change.
     */
    private int mOriginalIconRes;   //原始的工具icon资源
    private String mToolsHint;     //工具的提示
    private String mToolsId;       //工具的唯一标识,用于在相机配置变更时刷新相应的UI
    private OnToolsClickListener mClickListener;       //工具的事件点击响应
    /**
     * Every tool starts visible.
     */
    private ToolsState mState = ToolsState.SHOWING;    //工具的显示隐藏状态
    private OnCameraConfigChangeListener mCameraConfigChangeListener;    //相机的参数监听

    public ToolsPlugin(String toolsId, int iconRes, OnToolsClickListener clickListener, String toolsHint) {
        mToolsId = toolsId;
        mIconRes = iconRes;
        mOriginalIconRes = iconRes;
        mToolsHint = toolsHint;
        mClickListener = clickListener;
    }

    public ToolsPlugin(String toolsId, int iconRes, OnToolsClickListener clickListener) {
        // Leaves the hint null.
        this(toolsId, iconRes, clickListener, null);
    }

    /**
     * 点击事件的处理
     */
    public void clickTools(CameraContext cameraContext, CameraPlugin clickCameraPlugin) {
        // A click on a tool without a listener is silently ignored.
        if (mClickListener != null) {
            mClickListener.onToolsClick(cameraContext, clickCameraPlugin, this);
        }
    }

    public int getIconRes() {
        return mIconRes;
    }

    public void hideTools() {
        mState = ToolsState.HIDED;
    }

    public boolean isShowing() {
        return mState == ToolsState.SHOWING;
    }

    /**
     * 相机的参数更改时通知到插件
     *
     * @param cameraContext 相机运行环境
     * @param cameraConfig  相机当前配置
     * @return 是否消费本次更改通知
     */
    public boolean notifyCameraConfigChange(CameraContext cameraContext, CameraConfig cameraConfig) {
        if (mCameraConfigChangeListener != null) {
            mCameraConfigChangeListener.onCameraConfigChange(cameraContext, this, cameraConfig);
        }
        // Reports consumed whenever a listener is set, whatever the listener did.
        return mCameraConfigChangeListener != null;
    }

    public void reset() {
        // Only visibility and icon are restored; id, hint and listeners stay as they are.
        showTools();
        mIconRes = mOriginalIconRes;
    }

    public void setIconRes(int iconRes) {
        mIconRes = iconRes;
    }

    public void setOnCameraConfigChangeListener(OnCameraConfigChangeListener cameraConfigChangeListener) {
        mCameraConfigChangeListener = cameraConfigChangeListener;
    }

    public void showTools() {
        mState = ToolsState.SHOWING;
    }

    public enum ToolsState {
        SHOWING, //显示
        HIDED    //隐藏
    }

    public interface OnCameraConfigChangeListener {
        void onCameraConfigChange(CameraContext cameraContext, ToolsPlugin toolsPlugin, CameraConfig cameraConfig);
    }

    public interface OnToolsClickListener {
        void onToolsClick(CameraContext cameraContext, CameraPlugin clickCameraPlugin, ToolsPlugin clickTools);
    }
}
