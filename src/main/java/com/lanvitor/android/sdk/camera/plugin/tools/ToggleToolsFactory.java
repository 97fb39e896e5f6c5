package com.lanvitor.android.sdk.camera.plugin.tools;

import com.lanvitor.android.sdk.camera.CameraContext;
import com.lanvitor.android.sdk.camera.R;
import com.lanvitor.android.sdk.camera.plugin.CameraPlugin;
import com.lanvitor.android.sdk.camera.plugin.IToolsPluginFactory;
import com.lanvitor.android.sdk.camera.plugin.ToolsPlugin;

/**
 * The "cameraToggle" tool: switches between the back and front camera and tells the plugin's
 * tools of the new facing.
 */
public class ToggleToolsFactory implements IToolsPluginFactory {

    @Override
    public ToolsPlugin newInstance() {
        return new ToolsPlugin("cameraToggle", R.drawable.camera_tools_toggle, new ToolsPlugin.OnToolsClickListener() {
            @Override
            public void onToolsClick(CameraContext cameraContext, CameraPlugin clickCameraPlugin, ToolsPlugin clickTools) {
                // The facing lives in the controller, so this tool keeps no state or icon of its
                // own.
                cameraContext.getCameraController().toggleCamera();
                // Must come after the switch: listeners such as HideOnFrontCamera read the new
                // facing to hide or reset.
                clickCameraPlugin.notifyCameraConfigChange(cameraContext);
            }
        }, "切换摄像头");
    }
}
