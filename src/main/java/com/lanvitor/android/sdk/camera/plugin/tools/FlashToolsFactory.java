/*
 * Builds the flash tool. Each click flips the camera controller's flash mode between on and off,
 * swaps the icon to match and asks the camera context to redraw the tools. Its camera-config
 * listener, which the torch tool reuses, hides the tool for a front-facing camera and resets it
 * otherwise.
 */
package com.lanvitor.android.sdk.camera.plugin.tools;

import android.hardware.Camera;

import com.lanvitor.android.sdk.camera.CameraConfig;
import com.lanvitor.android.sdk.camera.CameraContext;
import com.lanvitor.android.sdk.camera.CameraController;
import com.lanvitor.android.sdk.camera.R;
import com.lanvitor.android.sdk.camera.plugin.CameraPlugin;
import com.lanvitor.android.sdk.camera.plugin.IToolsPluginFactory;
import com.lanvitor.android.sdk.camera.plugin.ToolsPlugin;

/**
 * The "flash" tool: the flash fires with the picture or not; hidden for the front camera.
 */
public class FlashToolsFactory implements IToolsPluginFactory {

    @Override
    public ToolsPlugin newInstance() {
        ToolsPlugin toolsPlugin = new ToolsPlugin("flash", R.drawable.camera_tools_flash_off, new ToolsPlugin.OnToolsClickListener() {
            @Override
            public void onToolsClick(CameraContext cameraContext, CameraPlugin clickCameraPlugin, ToolsPlugin clickTools) {
                CameraController controller = cameraContext.getCameraController();
                // State comes from the controller, not the icon. Any mode other than ON counts as
                // off, so with torch mode active a click switches to ON.
                boolean on = Camera.Parameters.FLASH_MODE_ON.equals(controller.getFlashMode());
                controller.setFlashMode(on ? Camera.Parameters.FLASH_MODE_OFF : Camera.Parameters.FLASH_MODE_ON);
                // The icon shows the new state: when the flash was on, the off icon is set.
                clickTools.setIconRes(on ? R.drawable.camera_tools_flash_off : R.drawable.camera_tools_flash_on);
                // Runs after the icon change, so the redraw sees the new icon.
                cameraContext.notifyToolsStateChange();
            }
        }, "闪光灯");
        // Each built tool gets its own listener instance.
        toolsPlugin.setOnCameraConfigChangeListener(new HideOnFrontCamera());
        return toolsPlugin;
    }

    /**
     * The front camera has no flash: the tool hides there and comes back, reset, for the back one.
     */
    static class HideOnFrontCamera implements ToolsPlugin.OnCameraConfigChangeListener {
        @Override
        public void onCameraConfigChange(CameraContext cameraContext, ToolsPlugin toolsPlugin, CameraConfig cameraConfig) {
            // Checked on every config change, so switching cameras back and forth hides and
            // restores the tool each time.
            if (cameraConfig.isFacingFront()) {
                toolsPlugin.hideTools();
            } else {
                toolsPlugin.reset();
            }
        }
    }
}
