/*
 * Builds the torch tool. Each click toggles the controller's flash mode between torch and off,
 * mirrors the state in the icon and asks the context to redraw the tools. It uses the same
 * front-camera hiding rule as the flash tool.
 */
package com.lanvitor.android.sdk.camera.plugin.tools;

import android.hardware.Camera;

import com.lanvitor.android.sdk.camera.CameraContext;
import com.lanvitor.android.sdk.camera.CameraController;
import com.lanvitor.android.sdk.camera.R;
import com.lanvitor.android.sdk.camera.plugin.CameraPlugin;
import com.lanvitor.android.sdk.camera.plugin.IToolsPluginFactory;
import com.lanvitor.android.sdk.camera.plugin.ToolsPlugin;

/**
 * The "torch" tool: the flash stays lit while scanning; hidden for the front camera.
 */
public class TorchToolsFactory implements IToolsPluginFactory {

    @Override
    public ToolsPlugin newInstance() {
        ToolsPlugin toolsPlugin = new ToolsPlugin("torch", R.drawable.camera_tools_torch_off, new ToolsPlugin.OnToolsClickListener() {
            @Override
            public void onToolsClick(CameraContext cameraContext, CameraPlugin clickCameraPlugin, ToolsPlugin clickTools) {
                CameraController controller = cameraContext.getCameraController();
                // Any mode other than TORCH counts as off. With flash mode ON, a click sets TORCH
                // and replaces the mode the flash tool chose.
                boolean on = Camera.Parameters.FLASH_MODE_TORCH.equals(controller.getFlashMode());
                controller.setFlashMode(on ? Camera.Parameters.FLASH_MODE_OFF : Camera.Parameters.FLASH_MODE_TORCH);
                // The icon shows the new state: when the torch was lit, the off icon is set.
                clickTools.setIconRes(on ? R.drawable.camera_tools_torch_off : R.drawable.camera_tools_torch_on);
                cameraContext.notifyToolsStateChange();
            }
        }, "手电筒");
        // Hidden while the camera faces front and reset for the back camera.
        toolsPlugin.setOnCameraConfigChangeListener(new FlashToolsFactory.HideOnFrontCamera());
        return toolsPlugin;
    }
}
