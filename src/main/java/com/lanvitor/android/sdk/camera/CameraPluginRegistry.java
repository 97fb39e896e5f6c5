/*
 * Keeps two static tables from plugin ID to factory, one for camera plugins and one for tool
 * plugins, filled by the register overloads and read by the getters. Looking up an unregistered ID
 * returns null, and registering an ID again replaces the earlier factory.
 */
package com.lanvitor.android.sdk.camera;

import com.lanvitor.android.sdk.camera.plugin.ICameraPluginFactory;
import com.lanvitor.android.sdk.camera.plugin.IToolsPluginFactory;

import java.util.HashMap;
import java.util.Map;

public class CameraPluginRegistry {

    private static Map<String, ICameraPluginFactory> sCameraFactoryMap = new HashMap<>();
    private static Map<String, IToolsPluginFactory> sToolsFactoryMap = new HashMap<>();

    private CameraPluginRegistry() {
        // ignore, this class is util
    }

    public static ICameraPluginFactory getCameraPluginFactory(String id) {
        return sCameraFactoryMap.get(id);
    }

    public static IToolsPluginFactory getToolsPluginFactory(String id) {
        return sToolsFactoryMap.get(id);
    }

    public static void register(String cameraPluginID, ICameraPluginFactory factory) {
        sCameraFactoryMap.put(cameraPluginID, factory);
    }

    /**
     * The factory's static type picks the overload, so the same ID can be registered in both
     * tables independently.
     */
    public static void register(String toolsPluginID, IToolsPluginFactory factory) {
        sToolsFactoryMap.put(toolsPluginID, factory);
    }

}
