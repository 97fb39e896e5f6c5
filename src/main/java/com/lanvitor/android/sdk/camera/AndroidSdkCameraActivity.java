/*
 * Hosts a camera screen whose modes come from plugins. The launching Intent lists plugin beans,
 * and each is resolved through CameraPluginRegistry into a CameraPlugin that gets inflated mask,
 * tips, action and center views plus tool plugins. Plugins are grouped by MainType: picking a type
 * selects its first plugin, resizes the preview, mask and bottom bar, and swaps that plugin's
 * views into the shared containers. The current plugin, held in mCurCameraPlugin, receives preview
 * frames, captured bitmaps, clicks and lifecycle callbacks through the shared CameraContext.
 * onCreate must run initCameraContext, initData and initViews in that order, since each step reads
 * fields the previous one sets.
 */
package com.lanvitor.android.sdk.camera;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvilio.sdk.agent.engine.external.ActivityInfo;
import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.MethodInfo;
import com.welvilio.sdk.agent.engine.external.XMLParseInstrumentation;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataInstrumented;
import com.lanvitor.android.sdk.camera.adapter.CameraPluginAdapter;
import com.lanvitor.android.sdk.camera.adapter.MainTypeAdapter;
import com.lanvitor.android.sdk.camera.adapter.ToolsPluginAdapter;
import com.lanvitor.android.sdk.camera.enums.MainType;
import com.lanvitor.android.sdk.camera.plugin.CameraPlugin;
import com.lanvitor.android.sdk.camera.plugin.CameraPluginBean;
import com.lanvitor.android.sdk.camera.plugin.ICameraPluginFactory;
import com.lanvitor.android.sdk.camera.plugin.IToolsPluginFactory;
import com.lanvitor.android.sdk.camera.plugin.ToolsPlugin;
import com.lanvitor.android.sdk.camera.views.CameraMaskView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the click listener for the fixed buttons and as the CameraContextController passed into
 * CameraContext; its controller overrides show or hide the action and tools rows and enable the
 * shutter.
 */
@Instrumented
@NBSInstrumented
public class AndroidSdkCameraActivity extends AppCompatActivity implements View.OnClickListener, CameraContext.CameraContextController {

    /**
     * Result code a launched activity can return so that onActivityResult closes this screen as
     * well; 0x11 is 17.
     */
    public static final int RESULT_CODE_FINISH = 0x11;

    /**
     * Intent extra keys read in initData: a router protocol string for the skip button, a
     * parcelable list of CameraPluginBean, and a serializable String-to-String map handed to
     * MainTypeAdapter.
     */
    public static final String EXTRA_SKIP_PROTOCOL = "extra_skip_protocol";
    public static final String EXTRA_CAMERA_PLUGINS = "extra_camera_plugins";
    public static final String EXTRA_TYPE_TEXT_MAP = "extra_type_text_map";

    /**
     * Used for both the camera and the storage permission requests; onRequestPermissionsResult
     * dispatches on the permission names rather than on this code.
     */
    private static final int PERMISSION_REQUEST_CODE = 0x10;
    public NBSTraceUnit _nbs_trace;
    /**
     * Shared with every plugin and created in initCameraContext before any plugin exists.
     */
    private CameraContext mCameraContext;
    private View mRootView;
    private RecyclerView mMainTypeRecyclerView;
    private RecyclerView mCameraPluginRecyclerView;
    private RecyclerView mToolsRecyclerView;
    private CameraView mCameraView;
    private CameraMaskView mCustomViewContainer;
    private TextView mTxtSkip;
    private LinearLayout mLayoutAction;
    private FrameLayout flCenterButton;
    private LinearLayout mAssistLayoutAction;
    private View mBottomBarView;
    private View mTopBarView;
    /**
     * Router id taken from the __RouterId__ extra, or -1 when absent; handed to the context and
     * removed from Router in onDestroy.
     */
    private int mRequestCode;
    private CameraPluginAdapter mPluginAdapter;
    private ImageView mImgTakePicture;
    /**
     * Plugin whose views are on screen. It is null until the first enterCameraPlugin, which
     * onCreate triggers only if at least one main type exists.
     */
    private CameraPlugin mCurCameraPlugin;
    private ToolsPluginAdapter mToolsAdapter;
    private String mSkipProtocol;

    /**
     * mCameraPluginList keeps plugins in Intent order. mMainTypeList holds each distinct MainType
     * once, in order of first appearance, so index 0 is the type shown first.
     */
    private List<CameraPlugin> mCameraPluginList;
    private List<MainType> mMainTypeList;
    private Map<String, String> mTypeTextMap;

    private final static long TIME = 800;//2次点击的时间间隔 ，单位毫秒
    /**
     * Time of the last accepted click, not of every click; see isFastDoubleClick.
     */
    private long lastClickTime;

    /**
     * Created at the end of initData; the touch handlers feed it only multi-pointer events.
     */
    private ScaleGestureDetector mGestureDetector;
    //两点的距离
    private float oldDist = 1f;

    /**
     * Written by ScaleGestureListener on each scale step and read by calNewValue; nothing resets
     * it, so it keeps its last value between gestures.
     */
    private float mFactor;//缩放因子


    /**
     * Binds the camera and mask views and builds the CameraContext from them. Must run before
     * initData, because plugin factories receive this context and inflate into
     * mCustomViewContainer.
     */
    private void initCameraContext() {
        mCameraView = (CameraView) findViewById(R.id.camera_view);
        mCustomViewContainer = (CameraMaskView) findViewById(R.id.layout_custom_container);
        mCameraContext = new CameraContext(this, mCameraView.getCameraController(), mCustomViewContainer);
        // A single finger pressing down triggers tap-to-focus at the touch point, while two or
        // more fingers drive pinch zoom. Returning false lets the event continue to the
        // container's own handling, including its click listener.
        mCustomViewContainer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getPointerCount() ==1) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        mCameraView.getCameraController().handleFocus(v, event);
                    }
                }else {
                    // The detector updates mFactor through ScaleGestureListener before the new
                    // zoom value is computed from it.
                    mGestureDetector.onTouchEvent(event);
                    if(mCurCameraPlugin.isSupportZoom() && mCurCameraPlugin.isSupportZoom()){
                        // Zoom lives on a 0..1 scale here, so calNewValue clamps to that range and
                        // the camera is only touched when the value actually moves.
                        Camera1 cam = (Camera1) mCameraView.getCameraController();
                        float oldValue = cam.getOldValue();
                        float newValue = calNewValue(oldValue, 0, 1);
                        String message = "onTouch: oldValue = " + oldValue + " newValue = " + newValue;
                        if (newValue != oldValue) {
                            cam.zoomCamera(newValue);
                        }
                    }
                }
                return false;
            }
        });
    }

    //计算缩放比例
    private float calNewValue(float oldValue, int low, int high) {
        // Adds the scaled factor, clamps to [low, high], then snaps back to oldValue when the
        // change is within half of one fiftieth of the range. With low 0, high 1 and old 0.5,
        // mFactor 0.15 gives 0.65. mFactor 0.006 gives 0.506, which is inside the 0.49 to 0.51
        // dead band, so 0.5 is returned and no zoom call follows.
        float newValue = oldValue + mFactor * (high - low);
        newValue = newValue < low ? low : newValue;
        newValue = newValue > high ? high : newValue;
        float minValue = (high - low) / 50f;
        minValue /= 2;
        if(newValue >= (oldValue - minValue) && newValue <= (oldValue + minValue)){
            newValue = oldValue;
        }
        return newValue;
    }

    /**
     * Turns each scale step into a signed zoom delta: a step factor of 1.0 means no change, 1.2
     * gives 0.3 and 0.9 gives -0.15. Returning true makes the detector take the current span as
     * its new baseline, so each delta is relative to the previous step.
     */
    public class ScaleGestureListener extends ScaleGestureDetector.SimpleOnScaleGestureListener{
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            mFactor = (detector.getScaleFactor() - 1)*1.5f;
            return true;
        }
    }

    /**
     * Euclidean distance between the first two pointers. Returns 0 if reading the second pointer
     * throws IllegalArgumentException.
     */
    private static float getFingerSpacing(MotionEvent event) {
        float x = 0;
        try {
            x = event.getX(0) - event.getX(1);
            float y = event.getY(0) - event.getY(1);
            return (float) Math.sqrt(x * x + y * y);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Activity-level path for touches that no child consumed. Multi-pointer events run the same
     * zoom logic as the mask container's listener, and the default handling still runs afterwards.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if(event.getPointerCount() !=1) {
            mGestureDetector.onTouchEvent(event);

            if(mCurCameraPlugin.isSupportZoom()) {
                Camera1 cam = (Camera1) mCameraView.getCameraController();
                float oldValue = cam.getOldValue();
                float newValue = calNewValue(oldValue, 0, 1);
                String message = "onTouch: oldValue = " + oldValue + " newValue = " + newValue;
                if (newValue != oldValue) {
                    cam.zoomCamera(newValue);
                }
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * Reads the launch extras and turns each CameraPluginBean into a live CameraPlugin. If any
     * plugin id has no registered factory, the activity finishes and returns at once. Earlier
     * plugins then stay in the lists, and the listener and gesture detector setup below is
     * skipped.
     */
    private void initData() {
        mRequestCode = getIntent().getIntExtra("__RouterId__", -1);
        List<CameraPluginBean> cameraPlugins = getIntent().getParcelableArrayListExtra(EXTRA_CAMERA_PLUGINS);
        mSkipProtocol = getIntent().getStringExtra(EXTRA_SKIP_PROTOCOL);
        mTypeTextMap = (Map<String, String>) getIntent().getSerializableExtra(EXTRA_TYPE_TEXT_MAP);
        if(mTypeTextMap == null) mTypeTextMap = new HashMap<>();

        mCameraPluginList = new ArrayList<>();
        mMainTypeList = new ArrayList<>();
        for(CameraPluginBean pluginBean : cameraPlugins) {
            ICameraPluginFactory pluginFactory = CameraPluginRegistry.getCameraPluginFactory(pluginBean.getCameraPluginID());
            if (pluginFactory == null) {
                String error = "camera plugin " + pluginBean.getCameraPluginID() + " not register";
                finish();
                return;
            }
            // Each optional view is inflated only when its layout id is non-zero. The mask
            // container supplies layout params, but the view is not attached, so enterCameraPlugin
            // can add and remove it later.
            CameraPlugin cameraPlugin = pluginFactory.newInstance(mCameraContext);
            if (cameraPlugin.getMaskViewLayoutRes() != 0) {
                cameraPlugin.setMaskView(XMLParseInstrumentation.inflate(LayoutInflater.from(this), cameraPlugin.getMaskViewLayoutRes(), mCustomViewContainer, false));
            }
            if (cameraPlugin.getTipsViewLayoutRes() != 0) {
                cameraPlugin.setTipsView(XMLParseInstrumentation.inflate(LayoutInflater.from(this), cameraPlugin.getTipsViewLayoutRes(), mCustomViewContainer, false));
            }
            if (cameraPlugin.getActionViewLayoutRes() != 0) {
                cameraPlugin.setActionView(XMLParseInstrumentation.inflate(LayoutInflater.from(this), cameraPlugin.getActionViewLayoutRes(), mCustomViewContainer, false));
            }
            if (cameraPlugin.getmAssistActionViewLayoutRes() != 0) {
                cameraPlugin.setAssistActionView(XMLParseInstrumentation.inflate(LayoutInflater.from(this), cameraPlugin.getmAssistActionViewLayoutRes(), mCustomViewContainer, false));
            }
            if (cameraPlugin.getmBottomCenterViewLayoutRes() != 0) {
                cameraPlugin.setBottomCenterView(XMLParseInstrumentation.inflate(LayoutInflater.from(this), cameraPlugin.getmBottomCenterViewLayoutRes(), mCustomViewContainer, false));
            }
            // Tool ids from the bean win. A null list falls back to the plugin's defaults, while
            // an empty list yields no tools.
            cameraPlugin.setToolsPluginList(getToolsList(pluginBean.getToolsList() == null ? cameraPlugin.getDefaultToolsList() : pluginBean.getToolsList()));
            // A null code type becomes an empty string; the result protocol and custom param are
            // passed through as given.
            cameraPlugin.setCodeType(pluginBean.getCodeType() == null ? "": pluginBean.getCodeType());
            cameraPlugin.setResultProtocol(pluginBean.getResultProtocol());
            cameraPlugin.setCustomParam(pluginBean.getCustomParam());
            // contains on enum values keeps one entry per MainType and preserves first-seen order.
            if (!mMainTypeList.contains(cameraPlugin.getMainType())) {
                mMainTypeList.add(cameraPlugin.getMainType());
            }
            mCameraPluginList.add(cameraPlugin);
            // createPlugin runs once per plugin, after all its views and settings are attached and
            // before any enterPlugin call.
            cameraPlugin.createPlugin(mCameraContext);
        }

        mCameraContext.setRequestCode(mRequestCode);
        // Lets a plugin ask, through the context, for the tools row to be refreshed.
        mCameraContext.setToolsChangeListener(new CameraContext.NotifyToolsChangeListener() {
            @Override
            public void onNotifyToolsChange() {
                mToolsAdapter.notifyToolsChangeList();
            }
        });

        mGestureDetector = new ScaleGestureDetector(this,new ScaleGestureListener()); //get a ScaleGestureDetector
    }

    /**
     * Binds the fixed chrome, registers clicks, and builds three horizontal lists: main types,
     * plugins within a type, and tools of the current plugin. Relies on mMainTypeList and
     * mSkipProtocol from initData.
     */
    private void initViews() {
        mRootView = findViewById(R.id.layout_root);
        mImgTakePicture = (ImageView) findViewById(R.id.iv_take_picture);
        mMainTypeRecyclerView = (RecyclerView) findViewById(R.id.rv_main);
        mCameraPluginRecyclerView = (RecyclerView) findViewById(R.id.rv_camera_plugin);
        mToolsRecyclerView = (RecyclerView) findViewById(R.id.rv_tools);
        mBottomBarView = findViewById(R.id.layout_bottom_bar);
        mTopBarView = findViewById(R.id.layout_top_bar);
        mTxtSkip = (TextView) findViewById(R.id.tv_skip);
        mLayoutAction = (LinearLayout) findViewById(R.id.layout_action);
        flCenterButton = (FrameLayout) findViewById(R.id.fl_center_button);
        mAssistLayoutAction = (LinearLayout) findViewById(R.id.assist_layout_action);

        findViewById(R.id.iv_back).setOnClickListener(this);
        mImgTakePicture.setOnClickListener(this);
        mCustomViewContainer.setOnClickListener(this);
        mTxtSkip.setOnClickListener(this);
        mLayoutAction.setOnClickListener(this);
        mAssistLayoutAction.setOnClickListener(this);

        // The skip button appears only when a non-empty skip protocol was supplied.
        if (!TextUtils.isEmpty(mSkipProtocol)) {
            mTxtSkip.setVisibility(View.VISIBLE);
        }

        // Frames are forwarded only once a plugin is current. Each frame carries the crop rect
        // from getRect, recomputed per frame, so later mask or preview size changes are picked up.
        mCameraView.setAsyncPreviewListener(new CameraView.PreviewListener() {
            @Override
            public void onPreviewFrame(byte[] data, int size, int width, int height) {
                if(mCurCameraPlugin != null) {
                    PreviewData previewData = new PreviewData(data, size, width, height);
                    previewData.setRect(getRect());
                    mCurCameraPlugin.previewCallback(previewData, mCameraContext);
                }
            }
        });

        // The type selector is hidden when there is exactly one type or the list is null; with
        // zero or several types it is shown.
        if(mMainTypeList != null && (mMainTypeList.size() != 1)) {
            mMainTypeRecyclerView.setVisibility(View.VISIBLE);
        }else{
            mMainTypeRecyclerView.setVisibility(View.GONE);
        }

        MainTypeAdapter mainTypeAdapter = new MainTypeAdapter(mMainTypeList, mTypeTextMap);
        mainTypeAdapter.setMainTypeSelectedListener(new MainTypeAdapter.OnMainTypeSelectedListener() {
            @Override
            public void onMainTypeSelected(MainType mainType, int position) {
                enterMainType(mainType);
            }
        });
        mMainTypeRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mMainTypeRecyclerView.setAdapter(mainTypeAdapter);

        mPluginAdapter = new CameraPluginAdapter();
        // A plugin picked from the list may need the other lens, so facing switching is requested
        // here, unlike the entry made through enterMainType.
        mPluginAdapter.setOnPluginSelectedListener(new CameraPluginAdapter.OnPluginSelectedListener() {
            @Override
            public void onPluginSelected(CameraPlugin plugin, int position) {
                enterCameraPlugin(plugin, true);
            }
        });
        mCameraPluginRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mCameraPluginRecyclerView.setAdapter(mPluginAdapter);

        mToolsAdapter = new ToolsPluginAdapter();
        mToolsAdapter.setOnToolsClickListener(new ToolsPluginAdapter.OnToolsClickListener() {
            @Override
            public void onToolsClick(ToolsPlugin plugin, int position) {
                // Tools act on the plugin current at click time, not on the one the adapter was
                // filled for.
                plugin.clickTools(mCameraContext, mCurCameraPlugin);
            }
        });
        mToolsRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mToolsRecyclerView.setAdapter(mToolsAdapter);
    }

    /**
     * Resolves tool ids through the registry and skips null or empty ids; a null id list gives an
     * empty result. An unregistered id finishes the activity and returns the tools collected so
     * far. For example, ids a, empty, b, x with x unknown give tools for a and b only.
     */
    private List<ToolsPlugin> getToolsList(List<String> toolsIds) {
        List<ToolsPlugin> toolsList = new ArrayList<>();
        if(toolsIds != null) {
            for (String id : toolsIds) {
                if (!TextUtils.isEmpty(id)) {
                    IToolsPluginFactory pluginFactory = CameraPluginRegistry.getToolsPluginFactory(id);
                    if (pluginFactory == null) {
                        String error = "tools  " + id + " not register";
                        finish();
                        return toolsList;
                    }
                    toolsList.add(pluginFactory.newInstance());
                }
            }
        }
        return toolsList;
    }

    /**
     * Selects the first plugin of the type and sets the preview size: 1280x960 for picture and
     * scan types, 1280x720 for the rest. It then lays out and shows that plugin. Layout is posted
     * to the root view when the root has not been measured yet, since relayout needs its real
     * width and height.
     */
    private void enterMainType(MainType mainType) {
        CameraPlugin cameraPlugin = findFirstPlugin(mainType);
        if(mainType == MainType.TYPE_TAKE_PICTURE || mainType == MainType.TYPE_TAKE_SCAN){
            mCameraView.getCameraController().setPreviewParameters(cameraPlugin.isCameraFacingFront(), new Size(1280, 960));
        }else {
            mCameraView.getCameraController().setPreviewParameters(cameraPlugin.isCameraFacingFront(), new Size(1280, 720));
        }
        if (mRootView.getHeight() == 0) {
            mRootView.post(new Runnable() {
                @Override
                public void run() {
                    relayout(mainType);
                }
            });
        } else {
            relayout(mainType);
        }
        showCameraPlugin(mainType);
        // Passing false keeps the current lens; only picks from the plugin list switch facing.
        enterCameraPlugin(cameraPlugin, false);
    }

    /**
     * The plugin list appears only when the type has two or more plugins. Otherwise it is hidden
     * and the adapter keeps its previous data.
     */
    private void showCameraPlugin(MainType mainType) {
        List<CameraPlugin> pluginList = findCameraPluginList(mainType);
        if (pluginList != null && pluginList.size() > 1) {
            mCameraPluginRecyclerView.setVisibility(View.VISIBLE);
            mPluginAdapter.updateData(pluginList);
        } else {
            mCameraPluginRecyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Swaps the active plugin. Flash is turned off, and the lens is toggled when asked and the
     * facing differs. The old plugin's leavePlugin runs before the new one's enterPlugin, and the
     * new plugin's views replace whatever the shared containers held. mCurCameraPlugin is updated
     * only after that, so leavePlugin is called on the outgoing plugin.
     */
    private void enterCameraPlugin(CameraPlugin cameraPlugin, boolean switchCameraFacing) {

        CameraController controller = mCameraView.getCameraController();
        controller.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
        //切换摄像头
        if (switchCameraFacing) {
            boolean cameraFacingFront = controller.isFacingFront();
            if (cameraFacingFront != cameraPlugin.isCameraFacingFront()) {
                controller.toggleCamera();
            }
        }

        if (mCurCameraPlugin != null) {
            mCurCameraPlugin.leavePlugin(mCameraContext);
        }

        cameraPlugin.enterPlugin(mCameraContext);
        mCustomViewContainer.removeAllViews();
        if (cameraPlugin.getMaskView() != null) {
            mCustomViewContainer.addMaskView(cameraPlugin.getMaskView(), cameraPlugin.getBgColor());
        }
        if (cameraPlugin.getTipsView() != null) {
            mCustomViewContainer.addView(cameraPlugin.getTipsView());
        }
        mLayoutAction.removeAllViews();
        if (cameraPlugin.getActionView() != null) {
            mLayoutAction.addView(cameraPlugin.getActionView());
        }
        // The center frame keeps its first child from the layout. A previously added plugin center
        // view sits at index 1 and is removed before the new one is added.
        if(flCenterButton.getChildCount()!=1){
            flCenterButton.removeViewAt(1);
        }
        if(cameraPlugin.getBottomCenterView()!=null){
            flCenterButton.addView(cameraPlugin.getBottomCenterView());
        }
        mAssistLayoutAction.removeAllViews();
        if (cameraPlugin.getAssistActionView() != null) {
            mAssistLayoutAction.addView(cameraPlugin.getAssistActionView());
            mAssistLayoutAction.setVisibility(View.VISIBLE);
        }
        mCurCameraPlugin = cameraPlugin;
        showTools(mCurCameraPlugin.getToolsPluginArray());
        // Preview frames are requested from the camera only when the plugin supplies a preview
        // callback, so plugins without one cost no per-frame work.
        mCameraView.setNeedPreviewCallback(mCurCameraPlugin.getPreviewCallback() != null);
    }



    /**
     * Returns every plugin of the type in Intent order, or an empty list.
     */
    private List<CameraPlugin> findCameraPluginList(MainType mainType) {
        List<CameraPlugin> cameraPlugins = new ArrayList<>();
        for (CameraPlugin curPlugin : mCameraPluginList) {
            if (curPlugin.getMainType() == mainType) {
                cameraPlugins.add(curPlugin);
            }
        }
        return cameraPlugins;
    }

    /**
     * Returns the first plugin of the type in Intent order, or null when none matches.
     */
    private CameraPlugin findFirstPlugin(MainType mainType) {
        for (CameraPlugin curPlugin : mCameraPluginList) {
            if (curPlugin.getMainType() == mainType) {
                return curPlugin;
            }
        }
        return null;
    }

    /**
     * Gives the preview a 3:4 region of the root's width and the remaining height to the bottom
     * bar. On screens taller than 1.8 times their width, the top bar's height moves from the
     * bottom bar to a top margin on the preview and mask. For 1080x2340 with a 150 px top bar:
     * 2340 - 1440 = 900, and 2.17 > 1.8, so the bar gets 750 and the margin is 150. For 1080x1920
     * the ratio is 1.78, so the bar gets 480 and there is no margin.
     */
    private void relayout(MainType mainType) {
        int width = mRootView.getWidth();
        int height = mRootView.getHeight();
        int bottomBarHeight = height - width * 4 / 3;
        int windowTopViewHeight = 0;

        if ((float) height / (float) width > 1.8f) {
            bottomBarHeight -= mTopBarView.getHeight();
            windowTopViewHeight = mTopBarView.getHeight();
        }

        // Layout params are reassigned only when a value changes, which avoids needless layout
        // passes.
        ViewGroup.MarginLayoutParams previewLayoutParams = (ViewGroup.MarginLayoutParams) mCameraView.getLayoutParams();
        if (previewLayoutParams.topMargin != windowTopViewHeight) {
            previewLayoutParams.topMargin = windowTopViewHeight;
            mCameraView.setLayoutParams(previewLayoutParams);
        }

        // For picture and scan types the mask stops above the bottom bar; other types let it reach
        // the parent's bottom edge.
        int maskHeight = 0;
        if(mainType == MainType.TYPE_TAKE_SCAN || mainType == MainType.TYPE_TAKE_PICTURE){
            maskHeight = bottomBarHeight;
        }

        ViewGroup.MarginLayoutParams maskLayoutParams = (ViewGroup.MarginLayoutParams) mCustomViewContainer.getLayoutParams();
        if (maskLayoutParams.bottomMargin != maskHeight || maskLayoutParams.topMargin != windowTopViewHeight) {
            maskLayoutParams.bottomMargin = maskHeight;
            maskLayoutParams.topMargin = windowTopViewHeight;
            mCustomViewContainer.setLayoutParams(maskLayoutParams);
        }

        //底部菜单栏高度
        ViewGroup.LayoutParams bottomParams = mBottomBarView.getLayoutParams();
        if (bottomParams.height != bottomBarHeight) {
            bottomParams.height = bottomBarHeight;
            mBottomBarView.setLayoutParams(bottomParams);
        }

        // Picture and scan types show the shutter and put the plugin list at the top of the bar.
        // Other types hide the shutter and push the list down to 103 dp above the bar's bottom: a
        // 750 px bar at density 3 gives 750 - 309 = 441 px of top margin.
        ViewGroup.MarginLayoutParams pluginParams = (ViewGroup.MarginLayoutParams) mCameraPluginRecyclerView.getLayoutParams();
        if (mainType == MainType.TYPE_TAKE_PICTURE) {
            pluginParams.topMargin = 0;
            mImgTakePicture.setVisibility(View.VISIBLE);
        } else if (mainType == MainType.TYPE_TAKE_SCAN){
            pluginParams.topMargin = 0;
            mImgTakePicture.setVisibility(View.VISIBLE);
        }else {
            pluginParams.topMargin = (int) (bottomBarHeight - getResources().getDisplayMetrics().density *103f);
            mImgTakePicture.setVisibility(View.GONE);
        }
        mCameraPluginRecyclerView.setLayoutParams(pluginParams);
    }

    /**
     * 传递给扫码算法的rect
     * */
    private Rect getRect(){
        // Maps the mask's on-screen rectangle into preview-frame pixels. The scale is preview
        // height over mask width, shrunk further when scaleGet is below 1. Axes are swapped: the
        // mask's top and bottom become left and right, and its left and right are measured back
        // from the preview height. With preview 1280x960, mask width 1080 and surface 1080x1440,
        // ratio is 0.889 and scaleGet is 1, so mask (140, 400, 940, 1200) becomes (355, 124, 1066,
        // 835).
        Rect mRect = null;
        CameraMaskView maskView = mCameraContext.getCustomViewContainer();
        Rect maskRect = maskView.getMaskViewRect();
        //preview size
        Size previewSize = mCameraContext.getCameraController().getPreviewSize();
        //surface size
        Size surfaceSize = mCameraContext.getCameraController().getSurfaceSize();
        //预览尺寸与截图尺寸的比例
        float ratio = (float)previewSize.height*1.0f/maskView.getWidth();
        //surface长宽比
        float surfaceGet = (float)surfaceSize.width*1.0f/surfaceSize.height;
        //正确拉伸后的比例
        float needGetAdjust = (float)previewSize.height*1.0f/previewSize.width;
        //算出拉伸大小
        float scaleGet = surfaceGet/needGetAdjust;
        //得到拉伸后的比例
        if (scaleGet < 1.0f)
            ratio = ratio * scaleGet;
        //预览图上的裁图框
        mRect = new Rect((int)(maskRect.top*ratio),
                (int)(previewSize.height-maskRect.right*ratio),
                (int)(maskRect.bottom*ratio),
                (int)(previewSize.height-maskRect.left*ratio));
        return mRect;
    }

    /**
     * Returns true below API 23, where there are no runtime permissions. Otherwise a missing
     * permission starts an asynchronous request and false is returned; the outcome arrives in
     * onRequestPermissionsResult.
     */
    private boolean checkPermissions(String permission){
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        boolean isFailed =  checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED;
        if(isFailed){
            requestPermissions(new String[]{permission}, PERMISSION_REQUEST_CODE);
            return false;
        }
        return true;
    }

    /**
     * A click within 800 ms of the last accepted click is reported as a repeat, and rejected
     * clicks do not move lastClickTime. For clicks at 1000, 1500 and 1900 ms, 1500 is rejected
     * (500 < 800) and 1900 is accepted (900 after 1000), becoming the new reference. lastClickTime
     * starts at 0, so the first click passes.
     */
    public boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (timeD < TIME) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A launched screen returning RESULT_CODE_FINISH closes this one too, whatever the request
        // code.
        if (resultCode == RESULT_CODE_FINISH) {
            finish();
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Tracing enter and exit calls bracket the handler. The early return for repeated clicks
        // makes the same exit calls, so every enter is matched.
        MethodInfo.onClickEventEnter(v, this);
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if(isFastDoubleClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            NBSActionInstrumentation.onClickEventExit();
            MethodInfo.onClickEventEnd();
            return;
        }
        if (v.getId() == R.id.iv_take_picture) {
            // Capture needs write storage permission. When it is missing, the click only requests
            // the permission and has to be repeated after it is granted.
            if (checkPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                if(mCurCameraPlugin != null) {
                    mCameraView.getCameraController().takePicture(new CameraController.CameraTakePictureListener() {
                        @Override
                        public void onPictureTaken(Bitmap bitmap) {
                            // The bitmap goes to the plugin that is current when the picture
                            // arrives.
                            mCurCameraPlugin.takePicture(mCameraContext, bitmap);
                        }
                    });
                }
            }
        } else if (v.getId() == R.id.iv_back) {
            finish();
        } else if (v.getId() == R.id.tv_skip) {
            try {
                // The skip protocol is handed to Router with this activity. The screen closes only
                // if that call does not throw; an exception is printed and the screen stays open.
                Router.parse(mSkipProtocol).call(this);
                finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (v.getId() == R.id.layout_action) {
            // Taps on the plugin-filled action rows are forwarded to the current plugin.
            mCurCameraPlugin.clickAction(mCameraContext);
        } else if (v.getId() == R.id.assist_layout_action) {
            mCurCameraPlugin.clickAssistAction(mCameraContext);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
        MethodInfo.onClickEventEnd();
    }



    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Keeps the screen on, builds the context, plugins and views in dependency order, enters
        // the first main type, and then checks camera permission. The camera itself starts in
        // onResume, or once the permission is granted.
        ActivityInfo.startTraceActivity(this.getClass().getName());
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_android_camera);
        initCameraContext();
        initData();
        initViews();
        if(mMainTypeList != null && !mMainTypeList.isEmpty()) {
            enterMainType(mMainTypeList.get(0));
        }
        checkPermissions(Manifest.permission.CAMERA);
        NBSAppInstrumentation.activityCreateEndIns();
        ActivityInfo.endTraceActivity(this.getClass().getName());
    }

    @Override
    public void onDestroy() {
        // Stops the camera view, drops the Router callback registered under mRequestCode, then
        // lets the current plugin release its resources. Only mCurCameraPlugin receives
        // releasePlugin here.
        super.onDestroy();
        if (mCameraView != null) {
            mCameraView.destroy();
        }
        Router.removeCallback(mRequestCode);
        if(mCurCameraPlugin != null){
            mCurCameraPlugin.releasePlugin(mCameraContext);
        }
    }

    @Override
    public void onPause() {
        ActivityInfo.pauseActivity(this.getClass().getName());
        super.onPause();
        // The camera stops before the plugin is told of the pause, mirroring onResume, where the
        // camera starts before cameraResume.
        if (mCameraView != null) {
            mCameraView.stop();
        }
        if(mCurCameraPlugin != null){
            mCurCameraPlugin.cameraPause(mCameraContext);
        }
        ActivityInfo.endPauseActivity(this.getClass().getName());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Walks the results by permission name. A granted camera permission starts the preview,
        // while a denied one shows a toast and finishes. A denied storage permission only shows a
        // toast.
        int i = 0;
        while (i < permissions.length) {
            switch (permissions[i]) {
                case Manifest.permission.CAMERA:
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        mCameraView.start();
                    } else {
                        Toast.makeText(this, "请在系统设置中开启相机权限", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                    break;
                case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                    if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                        Toast.makeText(this, "请在系统设置中开启文件读写权限", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
            i++;
        }
    }

    @Override
    public void onResume() {
        ActivityInfo.resumeActivity(this.getClass().getName());
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        // If the permission is missing, checkPermissions requests it and the preview starts later
        // from onRequestPermissionsResult. cameraResume still reaches the plugin either way.
        if (checkPermissions(Manifest.permission.CAMERA)) {
            if(mCameraView != null) {
                mCameraView.start();
            }
        }

        if(mCurCameraPlugin != null){
            mCurCameraPlugin.cameraResume(mCameraContext);
        }
        NBSAppInstrumentation.activityResumeEndIns();
        ActivityInfo.endResumeTrace(this.getClass().getName());
    }

    /**
     * Controller callbacks reached through CameraContext. Each maps a boolean to VISIBLE or GONE,
     * or to the shutter's enabled state.
     */
    @Override
    public void setActionVisibility(boolean isVisible) {
        mLayoutAction.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setTokePhotoEnable(boolean enable) {
        mImgTakePicture.setEnabled(enable);
    }

    @Override
    public void setToolVisibility(boolean isVisible) {
        mToolsRecyclerView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }


    /**
     * Replaces the tools row contents with the given plugin's tools.
     */
    private void showTools(List<ToolsPlugin> toolsList) {
        mToolsAdapter.updateList(toolsList);
    }

    /**
     * Reports the finish to the tracing hooks after the normal finish. Every finish call in this
     * class, including those in initData and getToolsList, goes through here.
     */
    @Override
    public void finish() {
        super.finish();
        ActivityInfo.finishActivity(this.getClass().getName());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The remaining lifecycle overrides only notify tracing hooks around the super call, in a
        // fixed begin-then-end order.
        NBSActionInstrumentation.onKeyDownAction(keyCode , this.getClass().getName() );
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        ActivityInfo.onReStartTrace(this.getClass().getName());
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
        ActivityInfo.endReStartTrace(this.getClass().getName());
    }

    @Override
    public void onStart() {
        ActivityInfo.onStartTrace(this.getClass().getName());
        // onStart and onStop report this class name to the application state monitor as started
        // and stopped.
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
        ActivityInfo.endStartTrace(this.getClass().getName());
    }

    @Override
    public void onStop() {
        ActivityInfo.stopActivity();
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }

}
