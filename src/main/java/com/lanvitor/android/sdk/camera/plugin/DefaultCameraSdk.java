/*
 * Holds process-wide static settings for the camera plugins and registers tool and camera plugin
 * factories under string keys in CameraPluginRegistry. initRecognizeBaseUrl stores the recognition
 * base URL and HTTP client in static fields. It then registers the four tool factories through
 * initCameraTools, followed by the scan, take-picture and OCR plugin factories.
 * getRecognizeBaseUrl returns null until initRecognizeBaseUrl has run. getAppName and getScheme
 * read from the host info and fall back to "sample" when it is null.
 */
package com.lanvitor.android.sdk.camera.plugin;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;
import com.lanvitor.android.sdk.camera.CameraPluginRegistry;
import com.lanvitor.android.sdk.camera.plugin.common.scan.QRCodeCameraPluginFactory;
import com.lanvitor.android.sdk.camera.plugin.common.takepic.TakePicCameraPluginFactory;
import com.lanvitor.android.sdk.camera.plugin.ocr.BankCardCameraPluginFactory;
import com.lanvitor.android.sdk.camera.plugin.ocr.BusinessLicenseCameraPluginFactory;
import com.lanvitor.android.sdk.camera.plugin.ocr.DriverLicenseCameraPluginFactory;
import com.lanvitor.android.sdk.camera.plugin.ocr.DrivingLicenseCameraPluginFactory;
import com.lanvitor.android.sdk.camera.plugin.ocr.IDCardCameraPluginFactory;
import com.lanvitor.android.sdk.camera.plugin.ocr.NameplateCameraPluginFactory;
import com.lanvitor.android.sdk.camera.plugin.ocr.QualityCertificatePluginFactory;
import com.lanvitor.android.sdk.camera.plugin.tools.AlbumToolsFactory;
import com.lanvitor.android.sdk.camera.plugin.tools.FlashToolsFactory;
import com.lanvitor.android.sdk.camera.plugin.tools.ToggleToolsFactory;
import com.lanvitor.android.sdk.camera.plugin.tools.TorchToolsFactory;
import com.lanvitor.android.sdk.sdkbase.Sdk;

import okhttp3.OkHttpClient;

/**
 * 相机sdk的预初始化发放
 */
@Instrumented
@NBSInstrumented
public class DefaultCameraSdk {

    /**
     * Static and shared by every caller; stays null until initRecognizeBaseUrl sets it.
     */
    private static String sRecognizeBaseUrl;
    private static OkHttpClient sOkHttpClient;

    public static String getAppName() {
        if (Sdk.getHostInfo() != null) {
            return Sdk.getHostInfo().getAppName();
        }
        return "sample";
    }

    public static OkHttpClient getOkHttpClient() {
        // When no client was supplied, a new client is built on every call and never stored, so
        // callers do not share one instance.
        return sOkHttpClient != null ? sOkHttpClient : NBSOkHttp3Instrumentation.builderInit(new OkHttpClient.Builder());
    }

    public static String getRecognizeBaseUrl() {
        return sRecognizeBaseUrl;
    }

    public static String getScheme() {
        if (Sdk.getHostInfo() != null) {
            return Sdk.getHostInfo().getScheme();
        }
        return "sample";
    }

    /**
     * 初始化相机工具
     */
    public static void initCameraTools() {
        //注册各种工具的工厂类
        CameraPluginRegistry.register("flash", new FlashToolsFactory());
        CameraPluginRegistry.register("cameraToggle", new ToggleToolsFactory());
        CameraPluginRegistry.register("album", new AlbumToolsFactory());
        CameraPluginRegistry.register("torch", new TorchToolsFactory());
    }

    /**
     * 初始化识别server的host
     *
     * @param recognizeBaseUrl 识别SDK的base url
     * @param okHttpClient     识别SDK的okhttpclient
     */
    public static void initRecognizeBaseUrl(String recognizeBaseUrl, OkHttpClient okHttpClient) {
        // A null client is accepted here; getOkHttpClient then falls back to building its own
        // client.
        sRecognizeBaseUrl = recognizeBaseUrl;
        sOkHttpClient = okHttpClient;

        // Tool factories are registered before the camera plugins; initCameraTools can also be
        // called alone to register only the tools.
        initCameraTools();

        CameraPluginRegistry.register("QRCode", new QRCodeCameraPluginFactory());
        CameraPluginRegistry.register("takePicture", new TakePicCameraPluginFactory());

        //注册各种拍照识别使用的plugin
        CameraPluginRegistry.register("idCard", new IDCardCameraPluginFactory());
        CameraPluginRegistry.register("drivingLicense", new DrivingLicenseCameraPluginFactory());
        CameraPluginRegistry.register("nameplate", new NameplateCameraPluginFactory());
        CameraPluginRegistry.register("businessLicense", new BusinessLicenseCameraPluginFactory());
        CameraPluginRegistry.register("driverLicense", new DriverLicenseCameraPluginFactory());
        CameraPluginRegistry.register("bankCard", new BankCardCameraPluginFactory());
        CameraPluginRegistry.register("qualityCertificate", new QualityCertificatePluginFactory());
    }
}
