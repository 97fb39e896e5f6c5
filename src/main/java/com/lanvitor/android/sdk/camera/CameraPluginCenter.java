/*
 * Turns a routing parameter map into the launch of a camera screen. startCamera reads the "plug"
 * list of plugin IDs and builds one CameraPluginBean per ID, filled from the map entry keyed by
 * that ID. It sorts each bean into a portrait or a landscape list, depending on whether
 * CameraPluginRegistry holds an ILandScapePluginFactory for the ID, so factories must be
 * registered before this runs. The "orientation" value then picks which activity starts and which
 * of the two lists that activity receives.
 */
package com.lanvitor.android.sdk.camera;

import android.content.Context;
import android.content.Intent;

import com.lanvitor.android.sdk.camera.plugin.CameraPluginBean;
import com.lanvitor.android.sdk.camera.plugin.ICameraPluginFactory;
import com.lanvitor.android.sdk.camera.plugin.ILandScapePluginFactory;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CameraPluginCenter {

  /**
   * Delegates straight to startCamera with the same arguments.
   */
  public static void openPresent(final Context context, final int routerId, Map<String, Object> param) {
    startCamera(context, routerId, param);
  }

  public static void startCamera(Context context, final int routerId, Map<String, Object> param) {
    // The "plug" entry is required, because the loop below iterates it directly.
    List<String> list = (List<String>) param.get("plug");
    final Map typeTextsMap = (Map) param.get("typeTextsMap");

    ArrayList<CameraPluginBean> portraitCameraPlugins = new ArrayList<CameraPluginBean>();
    ArrayList<CameraPluginBean> landscapeCameraPlugins = new ArrayList<CameraPluginBean>();

    for (String cameraPluginID : list) {
      CameraPluginBean cameraPluginBean = new CameraPluginBean();
      cameraPluginBean.setCameraPluginID(cameraPluginID);

      // Per-plugin options sit under a key equal to the plugin ID. When that key is absent, the
      // bean carries only its ID, and when present, the whole options map is also kept as the
      // custom param.
      HashMap toolsMap = (HashMap) param.get(cameraPluginID);
      if (toolsMap != null) {
        List toolsList = (List) toolsMap.get("tools");
        String codeType = (String) toolsMap.get("codeType");
        String resultProtocol = (String) toolsMap.get("resultProtocol");

        cameraPluginBean.setToolsList(toolsList);
        cameraPluginBean.setCodeType(codeType);
        cameraPluginBean.setResultProtocol(resultProtocol);

        cameraPluginBean.setCustomParam(toolsMap);
      }

      // An unregistered ID yields null, which fails the instanceof test, so that plugin lands in
      // the portrait list.
      ICameraPluginFactory cameraPluginFactory = CameraPluginRegistry.getCameraPluginFactory(cameraPluginBean.getCameraPluginID());
      if(cameraPluginFactory instanceof ILandScapePluginFactory){
        landscapeCameraPlugins.add(cameraPluginBean);
      }else{
        portraitCameraPlugins.add(cameraPluginBean);
      }
    }

    // 跳转链接
    String skipProtocol = (String) param.get("skip");
    Object orientation_o = param.get("orientation");
    // Orientation defaults to 0, and a value whose string form does not parse as an integer is
    // ignored and leaves 0.
    Integer orientation = 0;
    if (orientation_o != null) {
      try {
        orientation = Integer.parseInt(orientation_o.toString());
      } catch (NumberFormatException e) {
      }
    }

    // Only 1 selects landscape: "1" opens the landscape activity, while "0", "2" or an absent
    // value open the portrait one.
    if(orientation == 1){
      //横屏拍照界面
      Intent intent = new Intent(context, AndroidSdkCameraLandScapeActivity.class);
      // The landscape screen receives no type-text map, unlike the portrait screen.
      intent.putParcelableArrayListExtra("extra_camera_plugins", landscapeCameraPlugins);
      intent.putExtra("extra_skip_protocol", skipProtocol);
      intent.putExtra("__RouterId__", routerId);
      context.startActivity(intent);
    }else{
      //竖屏拍照界面
      Intent intent = new Intent(context, AndroidSdkCameraActivity.class);
      intent.putParcelableArrayListExtra("extra_camera_plugins", portraitCameraPlugins);
      intent.putExtra("extra_type_text_map", (Serializable) typeTextsMap);
      intent.putExtra("extra_skip_protocol", skipProtocol);
      intent.putExtra("__RouterId__", routerId);
      context.startActivity(intent);
    }
  }

}
