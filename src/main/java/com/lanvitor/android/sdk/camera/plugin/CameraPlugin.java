/*
 * Describes one camera mode as a configuration object that can only be made through its Builder:
 * its main type, id and name, the views or layout resources for the mask, action, tips and bottom
 * areas, and the listeners for clicks, preview frames, pictures, image paths, recording and
 * lifecycle. The host calls createPlugin, enterPlugin, leavePlugin, releasePlugin, cameraPause and
 * cameraResume, and each one forwards to the lifecycle listener with this plugin; a null listener
 * turns any hook into a no-op. The attached ToolsPlugin list is shared state. enterPlugin and
 * notifyCameraConfigChange push the controller's current facing to every tool, and leavePlugin
 * resets every tool. takePicture hands the full bitmap to one listener and a crop matching the
 * mask rectangle to another.
 */
package com.lanvitor.android.sdk.camera.plugin;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.hardware.Camera;
import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import com.lanvitor.android.sdk.camera.CameraConfig;
import com.lanvitor.android.sdk.camera.CameraContext;
import com.lanvitor.android.sdk.camera.CameraController;
import com.lanvitor.android.sdk.camera.PreviewData;
import com.lanvitor.android.sdk.camera.Size;
import com.lanvitor.android.sdk.camera.enums.MainType;
import com.lanvitor.android.sdk.camera.model.VideoModel;
import com.lanvitor.android.sdk.camera.views.CameraMaskView;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class CameraPlugin {

    /**
     * Set only by the constructor from the builder; no setter on this class replaces it
     * afterwards.
     */
    private MainType mMainType;

    /**
     * Id and name both come from Builder.setPluginType and reach the private constructor in build.
     */
    private String mPluginId;

    private String mPluginName;

    /**
     * 是否使用前置摄像头
     */
    private boolean mIsCameraFacingFront = false;

    /**
     * 是否支持缩放
     */
    private boolean mIsSupportZoom = false;

    /**
     * 是否显示返回图标
     */
    private boolean showBackIcon = true;

    /**
     * 遮罩View
     */
    private View mMaskView;

    /**
     * 遮罩View的背景色
     */
    private int mBgColor;

    /**
     * 遮罩View的layout资源文件
     */
    private int mMaskViewLayoutRes;

    /**
     * 下方 Action View, (如 快门键)
     */
    private View mActionView;

    /**
     * 下方 Action View的布局资源文件
     */
    private int mActionViewLayoutRes;

    /**
     * 提示view
     */
    private View mTipsView;

    /**
     * 提示view的布局资源文件
     */
    private int mTipsViewLayoutRes;

    /**
     * View the plugin embeds as its own bottom UI; taken from the builder and replaceable through
     * setBottomPluginView.
     */
    private View bottomPluginView;

    /**
     * 下方 Action 点击回调接口
     */
    private OnActionClickListener mActionClickListener;

    /**
     * 默认启用工具列表
     */
    private List<String> mDefaultToolsList;

    /**
     * 工具插件列表
     */
    private List<ToolsPlugin> mToolsPluginList;

    /**
     * 插件生命周期回调接口
     */
    private ICameraPluginLifecycle mPluginLifecycle;

    /**
     * 图像数据回调 Callback
     */
    private ICameraPreviewCallback mPreviewCallback;

    /**
     * 拍照回调接口
     */
    private OnTakePictureListener mTakePictureListener;
    /**
     * 根据遮罩裁剪 图片 回调接口
     */
    private OnTakePictureListener mTakeCropPictureListener;

    /**
     * 图片获取回调接口
     */
    private OnReceiveImagePathListener mReceiveImagePathListener;

    /**
     * 条码类别
     */
    private String mCodeType;

    /**
     * 扫码结果返回协议
     */
    private String mResultProtocol;

    /**
     * 定制化参数列表
     */
    private Map<String, Object> customParam;

    /**
     * Only stored and returned by getRecordVideoListener; no method of this class invokes it, so
     * recording events are dispatched by whoever reads it.
     */
    private OnRecordVideoListener recordVideoListener;
    /**
     * Stays -1 when the builder's setMaxVideoDuration is never called; this class only stores and
     * returns the value.
     */
    private int maxVideoDuration = -1;//最大视频录制时间
    /**
     * Bottom-centre and assist action views with their layout resources, built from the builder
     * and readable through the getters below.
     */
    private View mBottomCenterView;
    private int mBottomCenterViewLayoutRes;
    private View mAssistActionView;
    private int mAssistActionViewLayoutRes;
    /**
     * Target of clickAssistAction, kept apart from mActionClickListener so the assist button and
     * the main action report separately.
     */
    private OnActionClickListener mAssistActionClickListener;

    public View getBottomCenterView() {
        return mBottomCenterView;
    }

    public int getmBottomCenterViewLayoutRes() {
        return mBottomCenterViewLayoutRes;
    }

    public View getAssistActionView() {
        return mAssistActionView;
    }

    public int getmAssistActionViewLayoutRes() {
        return mAssistActionViewLayoutRes;
    }

    public void setmAssistActionViewLayoutRes(int mAssistActionViewLayoutRes) {
        this.mAssistActionViewLayoutRes = mAssistActionViewLayoutRes;
    }

    public String getResultProtocol() {
        return mResultProtocol;
    }

    public void setResultProtocol(String resultProtocol) {
        mResultProtocol = resultProtocol;
    }

    /**
     * Stores the caller's map reference as is, so later changes to that map show through
     * getCustomParam.
     */
    public void setCustomParam(Map<String, Object> customParam) {
        this.customParam = customParam;
    }

    public void setAssistActionView(View assistActionView) {
        mAssistActionView = assistActionView;
    }

    public void setmBottomCenterViewLayoutRes(int mBottomCenterViewLayoutRes) {
        this.mBottomCenterViewLayoutRes = mBottomCenterViewLayoutRes;
    }

    public void setBottomCenterView(View bottomCenterView) {
        mBottomCenterView = bottomCenterView;
    }

    public int getMaxVideoDuration() {
        return maxVideoDuration;
    }

    public OnRecordVideoListener getRecordVideoListener() {
        return recordVideoListener;
    }

    public View getBottomPluginView() {
        return bottomPluginView;
    }

    public boolean isShowBackIcon() {
        return showBackIcon;
    }

    public View getActionView() {
        return mActionView;
    }

    public void setCodeType(String codeType) {
        mCodeType = codeType;
    }

    public String getPluginName() {
        return mPluginName;
    }

    public String getPluginId() {
        return mPluginId;
    }

    /**
     * 点击插件中的 Action 按钮
     *
     * @param cameraContext
     */
    public void clickAction(CameraContext cameraContext) {
        // When no listener was given to the builder, the click is ignored without error.
        if (mActionClickListener != null) {
            mActionClickListener.onActionClick(cameraContext, this);
        }
    }

    /**
     * Same pattern as clickAction, but routed to the listener from
     * Builder.setAssistActionClickListener.
     */
    public void clickAssistAction(CameraContext cameraContext) {
        if (mAssistActionClickListener != null) {
            mAssistActionClickListener.onActionClick(cameraContext, this);
        }
    }

    /**
     * 监听Camera配置变化，工具状态变化时通知 CameraContext
     *
     * @param cameraContext
     */
    public void notifyCameraConfigChange(CameraContext cameraContext) {
        // The context is notified only when at least one tool reports a change, so an unchanged
        // config causes no tools refresh.
        boolean isStateChanged = changeToolsState(cameraContext);
        if (isStateChanged) {
            cameraContext.notifyToolsStateChange();
        }
    }

    /**
     * 将切换方式返回给 ToolsPlugin, 让 ToolsPlugin 根据切换方式选择是否启用
     *
     * @param cameraContext
     */
    private boolean changeToolsState(CameraContext cameraContext) {
        // The config is rebuilt from the controller's live facing rather than
        // mIsCameraFacingFront, so tools see the camera actually open, e.g. after a switch to the
        // front lens.
        CameraController cameraController = cameraContext.getCameraController();
        CameraConfig cameraConfig = new CameraConfig(cameraController.isFacingFront() ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK);

        boolean isStateChanged = false;
        // A null tool list means there are no tools, and the method returns false.
        if (mToolsPluginList != null) {
            for (ToolsPlugin toolsPlugin : mToolsPluginList) {
                // Every tool is notified even after one reports a change; the loop never stops
                // early, so no tool misses the new config.
                if (toolsPlugin.notifyCameraConfigChange(cameraContext, cameraConfig)) {
                    isStateChanged = true;
                }
            }
        }

        return isStateChanged;
    }

    public int getBgColor() {
        return mBgColor;
    }

    public int getMaskViewLayoutRes() {
        return mMaskViewLayoutRes;
    }

    public View getMaskView() {
        return mMaskView;
    }

    public int getActionViewLayoutRes() {
        return mActionViewLayoutRes;
    }

    public int getTipsViewLayoutRes() {
        return mTipsViewLayoutRes;
    }

    public View getTipsView() {
        return mTipsView;
    }

    /**
     * 获取默认选中
     *
     * @return
     */
    public List<String> getDefaultToolsList() {
        // The list comes from Builder.setDefaultToolsList through Arrays.asList, so it is
        // fixed-size and add or remove throws UnsupportedOperationException; it is null if the
        // builder never set it.
        return mDefaultToolsList;
    }

    /**
     * 获取工具插件列表
     *
     * @return
     */
    public List<ToolsPlugin> getToolsPluginArray() {
        // Returns the stored list itself, not a copy, so changes made through it affect
        // changeToolsState and reset.
        return mToolsPluginList;
    }

    public ICameraPreviewCallback getPreviewCallback() {
        return mPreviewCallback;
    }

    public MainType getMainType() {
        return mMainType;
    }

    /**
     * Pause, resume, create and release each forward to the lifecycle listener with this plugin
     * and do nothing when none was built in.
     */
    public void cameraPause(CameraContext cameraContext) {
        if (mPluginLifecycle != null) {
            mPluginLifecycle.onCameraPause(cameraContext, this);
        }
    }

    public void cameraResume(CameraContext cameraContext) {
        if (mPluginLifecycle != null) {
            mPluginLifecycle.onCameraResume(cameraContext, this);
        }
    }

    public void createPlugin(CameraContext cameraContext) {
        if (mPluginLifecycle != null) {
            mPluginLifecycle.onCreatePlugin(cameraContext, this);
        }
    }

    public void releasePlugin(CameraContext cameraContext) {
        if (mPluginLifecycle != null) {
            mPluginLifecycle.onReleasePlugin(cameraContext, this);
        }
    }

    /**
     * 插件切换、进入插件前处理逻辑
     *
     * @param cameraContext
     */
    public void enterPlugin(CameraContext cameraContext) {
        // Tools are refreshed before onEnterPlugin runs, so the listener sees tool states that
        // match the current camera; the change flag is dropped here and the context is not told to
        // refresh.
        changeToolsState(cameraContext);
        if (mPluginLifecycle != null) {
            mPluginLifecycle.onEnterPlugin(cameraContext, this);
        }
    }

    /**
     * 插件切换、离开插件前处理逻辑
     *
     * @param cameraContext
     */
    public void leavePlugin(CameraContext cameraContext) {
        // Tools are reset before onLeavePlugin runs, so the listener already sees every tool in
        // its reset state.
        reset();
        if (mPluginLifecycle != null) {
            mPluginLifecycle.onLeavePlugin(cameraContext, this);
        }
    }

    /**
     * Passes each preview frame, with the context and this plugin, to the preview callback, if one
     * was set.
     */
    public void previewCallback(PreviewData previewData, CameraContext cameraContext) {
        if (mPreviewCallback != null) {
            mPreviewCallback.onPreviewFrame(previewData, cameraContext, this);
        }
    }

    /**
     * One shot can fire both listeners: the plain one gets the bitmap as received, then the crop
     * listener gets a crop of it matching the mask rectangle.
     */
    public void takePicture(CameraContext cameraContext, Bitmap bitmap) {
        if (mTakePictureListener != null) {
            mTakePictureListener.onTakePicture(cameraContext, this, bitmap);
        }
        if (mTakeCropPictureListener != null) {
            // The mask rectangle is in the pixels of the container view, so it has to be mapped
            // into bitmap pixels before cropping.
            CameraMaskView cameraMaskView = cameraContext.getCustomViewContainer();
            Rect rect = cameraMaskView.getMaskViewRect();
            Size size = cameraContext.getCameraController().getPreviewSize();
            // The bitmap is expected to be size.height wide and size.width tall, the preview size
            // with its sides swapped; e.g. a 1920x1080 preview expects a 1080x1920 bitmap, and
            // only a mismatch triggers scaling.
            if (bitmap.getWidth() != size.height || bitmap.getHeight() != size.width) {
                // getScale takes the larger ratio, so the scaled bitmap reaches the target on both
                // sides; e.g. a 540x1000 bitmap against 1080x1920 gives max(2.0, 1.92) = 2.0 and
                // becomes 1080x2000.
                float scale = getScale(bitmap, size.height, size.width);
                bitmap = scaleBitmap(bitmap, scale);
            }
            // One factor, from the mask view width to size.height, maps both axes; e.g. a 720 px
            // wide view and size.height 1080 give 1.5, so the mask rect (100,200,620,600) becomes
            // (150,300,930,900), truncated to int.
            float scaleW = size.height * 1.0f / cameraMaskView.getWidth();
            Rect region = new Rect((int) (rect.left * scaleW), (int) (rect.top * scaleW), (int) (rect.right * scaleW), (int) (rect.bottom * scaleW));
            // right and bottom are the far edges of the region; each is compared with the bitmap
            // size below.
            int right = region.left + region.width();
            int bottom = region.top + region.height();
            // Width and height are cut to what remains from left or top once an edge reaches the
            // bitmap's size; e.g. width 1080, left 150 and region width 1000 give right 1150, so
            // the crop width becomes 930.
            Bitmap cropBitmap = Bitmap.createBitmap(bitmap, region.left, region.top, right >= bitmap.getWidth() ? bitmap.getWidth() - region.left : region.width(), bottom >= bitmap.getHeight() ? bitmap.getHeight() - region.top : region.height());
            // The crop listener receives only the cropped bitmap, never the full one.
            mTakeCropPictureListener.onTakePicture(cameraContext, this, cropBitmap);
        }
    }

    /**
     * Returns the larger of the two target-to-bitmap ratios, so scaling by it makes both sides at
     * least the target size, apart from int truncation.
     */
    private float getScale(Bitmap bitmap, int newWidth, int newHeight) {
        return Math.max(newWidth * 1.0f / bitmap.getWidth(), newHeight * 1.0f / bitmap.getHeight());
    }

    /**
     * Both sides use the same factor, which keeps the aspect ratio; the new sizes truncate toward
     * zero, and filtering is enabled for smoother output.
     */
    private Bitmap scaleBitmap(Bitmap bitmap, float scale) {
        int newW = (int) (bitmap.getWidth() * scale);
        int newH = (int) (bitmap.getHeight() * scale);
        return Bitmap.createScaledBitmap(bitmap, newW, newH, true);
    }

    /**
     * Forwards an image path with the context and this plugin, if a listener was built in.
     */
    public void receiveImagePath(CameraContext cameraContext, String path) {
        if (mReceiveImagePathListener != null) {
            mReceiveImagePathListener.onReceiveImagePath(cameraContext, this, path);
        }
    }

    /**
     * 重置工具箱中的所有工具
     */
    public void reset() {
        // A null tool list makes this a no-op; leavePlugin calls it before its lifecycle hook.
        if (mToolsPluginList != null) {
            for (ToolsPlugin toolsPlugin : mToolsPluginList) {
                toolsPlugin.reset();
            }
        }
    }

    public String getCodeType() {
        return mCodeType;
    }

    public Map<String, Object> getCustomParam() {
        return customParam;
    }

    public boolean isCameraFacingFront() {
        return mIsCameraFacingFront;
    }

    public boolean isSupportZoom() {
        return mIsSupportZoom;
    }

    private CameraPlugin(@NonNull MainType mainType, @NonNull String pluginId, @NonNull String pluginName) {
        mMainType = mainType;
        mPluginId = pluginId;
        mPluginName = pluginName;
    }

    public void setShowBackIcon(boolean showBackIcon) {
        this.showBackIcon = showBackIcon;
    }

    public void setMaskView(View maskView) {
        mMaskView = maskView;
    }

    public void setActionView(View actionView) {
        mActionView = actionView;
    }

    public void setTipsView(View tipsView) {
        mTipsView = tipsView;
    }

    public void setBottomPluginView(View bottomPluginView) {
        this.bottomPluginView = bottomPluginView;
    }

    /**
     * The only way tools get attached; the builder has no tool list, so a built plugin has none
     * until this is called.
     */
    public void setToolsPluginList(List<ToolsPlugin> toolsPluginList) {
        mToolsPluginList = toolsPluginList;
    }

    /**
     * 插件生命周期回调接口
     */
    public interface ICameraPluginLifecycle {

        /**
         * 创建插件
         *
         * @param cameraContext
         */
        void onCreatePlugin(CameraContext cameraContext, CameraPlugin cameraPlugin);

        /**
         * 插件切换、进入插件前处理逻辑
         *
         * @param cameraContext
         * @param cameraPlugin
         */
        void onEnterPlugin(CameraContext cameraContext, CameraPlugin cameraPlugin);

        /**
         * 插件切换、离开插件前处理逻辑
         *
         * @param cameraContext
         * @param cameraPlugin
         */
        void onLeavePlugin(CameraContext cameraContext, CameraPlugin cameraPlugin);

        /**
         * 释放插件
         *
         * @param cameraContext
         * @param cameraPlugin
         */
        void onReleasePlugin(CameraContext cameraContext, CameraPlugin cameraPlugin);

        void onCameraResume(CameraContext cameraContext, CameraPlugin cameraPlugin);

        void onCameraPause(CameraContext cameraContext, CameraPlugin cameraPlugin);
    }

    /**
     * Gives empty defaults for every hook except onEnterPlugin, which stays abstract, so each
     * subclass must implement at least that one.
     */
    public abstract static class SimpleLifecycle implements ICameraPluginLifecycle {

        @Override
        public void onCreatePlugin(CameraContext cameraContext, CameraPlugin cameraPlugin) {

        }

        @Override
        public void onLeavePlugin(CameraContext cameraContext, CameraPlugin cameraPlugin) {

        }

        @Override
        public void onReleasePlugin(CameraContext cameraContext, CameraPlugin cameraPlugin) {

        }

        @Override
        public void onCameraResume(CameraContext cameraContext, CameraPlugin cameraPlugin) {

        }

        @Override
        public void onCameraPause(CameraContext cameraContext, CameraPlugin cameraPlugin) {

        }
    }

    /**
     * 拍照回调接口
     */
    public interface OnTakePictureListener {

        /**
         * 拍照回调接口
         *
         * @param cameraContext 包含相机信息，可用来进行图片转换等操作
         * @param bitmap        拍照所得 图片的 {@link Bitmap} 对象
         */
        void onTakePicture(CameraContext cameraContext, CameraPlugin cameraPlugin, Bitmap bitmap);
    }

    /**
     * 图片获取回调接口
     */
    public interface OnReceiveImagePathListener {

        void onReceiveImagePath(CameraContext cameraContext, CameraPlugin cameraPlugin, String imgPath);
    }

    /**
     * Camera Preview 数据回调接口
     */
    public interface ICameraPreviewCallback {

        void onPreviewFrame(PreviewData previewData, CameraContext cameraContext, CameraPlugin cameraPlugin);
    }

    /**
     * 插件中的 Action 按钮被点击时的点击回调接口
     */
    public interface OnActionClickListener {

        void onActionClick(CameraContext cameraContext, CameraPlugin cameraPlugin);
    }

    /**
     * Recording events from start through pause, cancel or finish; onRecordFinished carries the
     * video and cover paths in a VideoModel.
     */
    public interface OnRecordVideoListener {
        void onCancelRecord(CameraContext cameraContext, CameraPlugin cameraPlugin);

        void onStartRecordVideo(CameraContext cameraContext, CameraPlugin cameraPlugin);

        void onPauseRecord(CameraContext cameraContext, CameraPlugin cameraPlugin);

        void onRecordFinished(CameraContext cameraContext, CameraPlugin cameraPlugin, VideoModel videoModel);

        /**
         * @param cameraContext
         * @param cameraPlugin
         * @param duration      已录制时长
         */
        void onRecordTimeChange(CameraContext cameraContext, CameraPlugin cameraPlugin, int duration);
    }

    /**
     * SDK拍照插件构造类
     */
    public static class Builder {

        /**
         * Fields are public and can be assigned directly as well as through the chained setters;
         * build reads whatever values they hold at that moment.
         */
        public ICameraPluginLifecycle cameraPluginListener;
        public ICameraPreviewCallback previewCallback;
        public OnTakePictureListener takePictureClickListener;
        public OnTakePictureListener takeCropPictureListener;
        public OnReceiveImagePathListener receiveImagePathListener;
        public OnRecordVideoListener recordVideoListener;
        public OnActionClickListener actionClickListener;
        public boolean cameraFacingFront = false;
        public boolean isSupportZoom = false;
        public boolean showBackIcon = true;

        public MainType mainType;
        public String pluginId;
        public String pluginName;

        public int maskViewLayoutRes;
        public int bgColor;
        public View maskView;
        public int actionViewLayoutRes;
        public int tipsViewLayoutRes;
        public View tipsView;//提示view
        public View bottomPluginView;//插件UI嵌入
        /**
         * Left at -1 when setMaxVideoDuration is never called; build copies it as is.
         */
        public int maxVideoDuration = -1;
        public View mActionView;//封装好的快门Action

        public List<String> defaultToolsList;

        public Map<String, Object> customParam;

        public View mBottomCenterView;
        public int mBottomCenterViewLayoutRes;
        public View mAssistActionView;
        public int mAssistActionViewLayoutRes;
        public OnActionClickListener mAssistActionClickListener;

        public Builder setBottomCenterView(View bottomCenterView) {
            mBottomCenterView = bottomCenterView;
            return this;
        }

        public Builder setBottomCenterViewLayoutRes(int bottomCenterViewLayoutRes) {
            mBottomCenterViewLayoutRes = bottomCenterViewLayoutRes;
            return this;
        }

        public Builder setAssistActionView(View assistActionView) {
            mAssistActionView = assistActionView;
            return this;
        }

        public Builder setAssistActionViewLayoutRes(int assistActionViewLayoutRes) {
            mAssistActionViewLayoutRes = assistActionViewLayoutRes;
            return this;
        }

        public Builder setAssistActionClickListener(OnActionClickListener assistActionClickListener) {
            mAssistActionClickListener = assistActionClickListener;
            return this;
        }

        public Builder setActionView(View actionView) {
            mActionView = actionView;
            return this;
        }

        public Builder setMaxVideoDuration(int maxVideoDuration) {
            this.maxVideoDuration = maxVideoDuration;
            return this;
        }

        public Builder setBottomPluginView(View bottomPluginView) {
            this.bottomPluginView = bottomPluginView;
            return this;
        }

        public Builder setTipsView(View tipsView) {
            this.tipsView = tipsView;
            return this;
        }

        public Builder setTipsViewLayoutRes(int tipsViewLayoutRes) {
            this.tipsViewLayoutRes = tipsViewLayoutRes;
            return this;
        }

        public Builder setShowBackIcon(boolean showBackIcon) {
            this.showBackIcon = showBackIcon;
            return this;
        }

        public Builder() {
        }

        public Builder setCameraPluginLifecycleListener(ICameraPluginLifecycle cameraPluginListener) {
            this.cameraPluginListener = cameraPluginListener;
            return this;
        }

        public Builder setCameraPreviewCallback(ICameraPreviewCallback previewCallback) {
            this.previewCallback = previewCallback;
            return this;
        }

        public Builder setOnTakePictureListener(OnTakePictureListener takePictureClickListener) {
            this.takePictureClickListener = takePictureClickListener;
            return this;
        }

        public Builder setOnTakeCropPictureListener(OnTakePictureListener takeCropPictureListener) {
            this.takeCropPictureListener = takeCropPictureListener;
            return this;
        }

        public Builder setReceiveImagePathListener(OnReceiveImagePathListener receiveImagePathListener) {
            this.receiveImagePathListener = receiveImagePathListener;
            return this;
        }

        public Builder setOnRecordVideoListener(OnRecordVideoListener recordVideoListener) {
            this.recordVideoListener = recordVideoListener;
            return this;
        }

        public Builder setOnActionClickListener(OnActionClickListener actionClickListener) {
            this.actionClickListener = actionClickListener;
            return this;
        }

        public Builder setCameraFacingFront(boolean cameraFacingFront) {
            this.cameraFacingFront = cameraFacingFront;
            return this;
        }

        public Builder setSupportZoom(boolean supportZoom) {
            isSupportZoom = supportZoom;
            return this;
        }

        public Builder setMainType(MainType mainType) {
            this.mainType = mainType;
            return this;
        }

        /**
         * Id and name are set together and passed to the plugin's constructor in build.
         */
        public Builder setPluginType(String pluginId, String pluginName) {
            this.pluginId = pluginId;
            this.pluginName = pluginName;
            return this;
        }

        /**
         * Writes the same bgColor field as setBgColor, so whichever of the two runs last decides
         * the colour.
         */
        public Builder setMaskViewLayoutRes(@LayoutRes int maskViewLayoutRes, int bgColor) {
            this.maskViewLayoutRes = maskViewLayoutRes;
            this.bgColor = bgColor;
            return this;
        }

        public Builder setBgColor(int bgColor) {
            this.bgColor = bgColor;
            return this;
        }

        public Builder setMaskView(View maskView) {
            this.maskView = maskView;
            return this;
        }

        public Builder setMaskViewLayoutRes(@LayoutRes int maskViewLayoutRes) {
            this.maskViewLayoutRes = maskViewLayoutRes;
            return this;
        }

        public Builder setActionViewLayoutRes(@LayoutRes int actionViewLayoutRes) {
            this.actionViewLayoutRes = actionViewLayoutRes;
            return this;
        }

        /**
         * Wraps the varargs array with Arrays.asList, so the list is fixed-size and backed by that
         * array; calling with no arguments gives an empty list, not null.
         */
        public Builder setDefaultToolsList(String... toolsList) {
            this.defaultToolsList = Arrays.asList(toolsList);
            return this;
        }

        public Builder setCustomParam(Map<String, Object> customParam) {
            this.customParam = customParam;
            return this;
        }

        /**
         * Copies every builder field into a new plugin without resetting the builder, so a second
         * build gives another plugin sharing the same views, listeners and lists; code type,
         * result protocol and tools stay null until set on the plugin.
         */
        public CameraPlugin build() {
            CameraPlugin cameraPlugin = new CameraPlugin(mainType, pluginId, pluginName);
            cameraPlugin.mPluginLifecycle = cameraPluginListener;
            cameraPlugin.mPreviewCallback = previewCallback;
            cameraPlugin.mTakePictureListener = takePictureClickListener;
            cameraPlugin.mReceiveImagePathListener = receiveImagePathListener;
            cameraPlugin.mActionClickListener = actionClickListener;

            cameraPlugin.mMaskViewLayoutRes = maskViewLayoutRes;
            cameraPlugin.mMaskView = maskView;
            cameraPlugin.mBgColor = bgColor;
            cameraPlugin.mActionViewLayoutRes = actionViewLayoutRes;
            cameraPlugin.mTipsViewLayoutRes = tipsViewLayoutRes;
            cameraPlugin.mDefaultToolsList = defaultToolsList;
            cameraPlugin.mIsCameraFacingFront = cameraFacingFront;
            cameraPlugin.mIsSupportZoom = isSupportZoom;
            cameraPlugin.mTakeCropPictureListener = takeCropPictureListener;
            cameraPlugin.customParam = customParam;
            cameraPlugin.mTipsView = tipsView;
            cameraPlugin.recordVideoListener = recordVideoListener;
            cameraPlugin.bottomPluginView = bottomPluginView;
            cameraPlugin.showBackIcon = showBackIcon;
            cameraPlugin.mActionView = mActionView;
            cameraPlugin.maxVideoDuration = maxVideoDuration;
            cameraPlugin.mBottomCenterView = mBottomCenterView;
            cameraPlugin.mAssistActionView = mAssistActionView;
            cameraPlugin.mBottomCenterViewLayoutRes = mBottomCenterViewLayoutRes;
            cameraPlugin.mAssistActionViewLayoutRes = mAssistActionViewLayoutRes;
            cameraPlugin.mAssistActionClickListener = mAssistActionClickListener;
            return cameraPlugin;
        }
    }

}
