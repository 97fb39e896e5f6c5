/*
 * Registers five Device query routes: getDeviceInfo, getUUID, getNetworkState, getBattery and
 * getBatteryStatus. Each declares only __RouterId__, reads the Context from the null key of
 * realParams and calls one static Device method. Each invoke returns void.class, so none of the
 * queried values comes back through invoke's return value.
 */
package com.lanvitor.android.router.core;

import android.content.Context;

import java.util.List;
import java.util.Map;

public class RouteModules$$su_device extends BaseModule {

    @Override
    public void onAddMethods(List<com.lanvitor.android.router.core.MethodInfo> methods) {
        // The route name and the Device method are both getDeviceInfo.
        methods.add(new com.lanvitor.android.router.core.MethodInfo(
                RouteModules$$su_device.this,
                com.lanvitor.android.sdk.morty.device.Device.class,
                false,
                void.class,
                "getDeviceInfo",
                new com.lanvitor.android.router.core.MethodInfo.ParamInfo[]{
                        new com.lanvitor.android.router.core.MethodInfo.ParamInfo("__RouterId__", int.class, false)}) {
                    @Override
                    public Object invoke(Map<String, Object> realParams) {
                        // The Context must be present under the null key and be a Context, or the
                        // cast throws.
                        com.lanvitor.android.sdk.morty.device.Device.getDeviceInfo((Context) realParams.get(null), (Integer) realParams.get("__RouterId__"));
                        return void.class;
                    }
                });
        // "getUUID" follows the same shape: the id only, plus the Context.
        methods.add(new com.lanvitor.android.router.core.MethodInfo(
                RouteModules$$su_device.this,
                com.lanvitor.android.sdk.morty.device.Device.class,
                false,
                void.class,
                "getUUID",
                new com.lanvitor.android.router.core.MethodInfo.ParamInfo[]{
                        new com.lanvitor.android.router.core.MethodInfo.ParamInfo("__RouterId__", int.class, false)}) {
                    @Override
                    public Object invoke(Map<String, Object> realParams) {
                        com.lanvitor.android.sdk.morty.device.Device.getUUID((Context) realParams.get(null), (Integer) realParams.get("__RouterId__"));
                        return void.class;
                    }
                });
        // The route name "getNetworkState" reaches Device.getNetworkType, not a method with the
        // route's name. Callers must use the route string, and renaming either one leaves the
        // other unchanged.
        methods.add(new com.lanvitor.android.router.core.MethodInfo(
                RouteModules$$su_device.this,
                com.lanvitor.android.sdk.morty.device.Device.class,
                false,
                void.class,
                "getNetworkState",
                new com.lanvitor.android.router.core.MethodInfo.ParamInfo[]{
                        new com.lanvitor.android.router.core.MethodInfo.ParamInfo("__RouterId__", int.class, false)}) {
                    @Override
                    public Object invoke(Map<String, Object> realParams) {
                        com.lanvitor.android.sdk.morty.device.Device.getNetworkType((Context) realParams.get(null), (Integer) realParams.get("__RouterId__"));
                        return void.class;
                    }
                });
        // "getBattery" and "getBatteryStatus" are separate routes mapped to separate Device
        // methods, each with an identical id-only parameter list.
        methods.add(new com.lanvitor.android.router.core.MethodInfo(
                RouteModules$$su_device.this,
                com.lanvitor.android.sdk.morty.device.Device.class,
                false,
                void.class,
                "getBattery",
                new com.lanvitor.android.router.core.MethodInfo.ParamInfo[]{
                        new com.lanvitor.android.router.core.MethodInfo.ParamInfo("__RouterId__", int.class, false)}) {
                    @Override
                    public Object invoke(Map<String, Object> realParams) {
                        com.lanvitor.android.sdk.morty.device.Device.getBattery((Context) realParams.get(null), (Integer) realParams.get("__RouterId__"));
                        return void.class;
                    }
                });
        // Only the target method distinguishes this route from "getBattery".
        methods.add(new com.lanvitor.android.router.core.MethodInfo(
                RouteModules$$su_device.this,
                com.lanvitor.android.sdk.morty.device.Device.class,
                false,
                void.class,
                "getBatteryStatus",
                new com.lanvitor.android.router.core.MethodInfo.ParamInfo[]{
                        new com.lanvitor.android.router.core.MethodInfo.ParamInfo("__RouterId__", int.class, false)}) {
                    @Override
                    public Object invoke(Map<String, Object> realParams) {
                        com.lanvitor.android.sdk.morty.device.Device.getBatteryStatus((Context) realParams.get(null), (Integer) realParams.get("__RouterId__"));
                        // void.class is returned no matter what Device.getBatteryStatus reports.
                        return void.class;
                    }
                });
    }
}
