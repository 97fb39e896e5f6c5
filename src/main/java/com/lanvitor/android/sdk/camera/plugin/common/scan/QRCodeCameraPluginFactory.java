/*
 * Builds the QR-code scanning plugin, which reads codes from live camera frames and from an image
 * path. Each preview frame is cropped to the rectangle reported with it and passed to a
 * ZXing-based helper. An image path handed to the plugin is decoded asynchronously, with a loading
 * indicator shown meanwhile. Both routes end in invokeCallback, which wraps the decoded text in a
 * success map and returns it through the camera context. The plugin's code type picks the helper
 * for live frames and is passed on unchanged to the path decoder.
 */
package com.lanvitor.android.sdk.camera.plugin.common.scan;

import android.annotation.SuppressLint;
import android.graphics.Rect;

import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.lanvitor.android.sdk.camera.CameraContext;
import com.lanvitor.android.sdk.camera.PreviewData;
import com.lanvitor.android.sdk.camera.enums.MainType;
import com.lanvitor.android.sdk.camera.plugin.CameraPlugin;
import com.lanvitor.android.sdk.camera.plugin.ICameraPluginFactory;
import com.lanvitor.android.sdk.camera.plugin.R;
import com.lanvitor.android.sdk.camera.plugin.utils.QRCodeUtils;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

public class QRCodeCameraPluginFactory implements ICameraPluginFactory {

  public static final String PLUGIN_QRCODE = "QRCode";

  /**
   * Each call builds a new plugin. The factory keeps no state, so the callbacks act only on the
   * context and plugin they are handed as parameters.
   */
  @Override public CameraPlugin newInstance(final CameraContext cameraContext) {
    return new CameraPlugin.Builder().setMaskViewLayoutRes(R.layout.qrcode_mask_image)
                                     .setTipsViewLayoutRes(R.layout.qrcode_tips)
                                     .setCameraPreviewCallback(
                                         new CameraPlugin.ICameraPreviewCallback() {
                                           @Override public void onPreviewFrame(PreviewData data,
                                                                                CameraContext cameraContext,
                                                                                CameraPlugin cameraPlugin) {

                                             // Only the window given by this rectangle is scanned.
                                             // The full Y plane is described by the preview width
                                             // and height, and left, top, width and height select
                                             // the window inside it. The window must fit inside
                                             // the preview size, or the ZXing constructor throws.
                                             // The final flag mirrors the image horizontally for
                                             // the front camera.
                                             Rect rect = data.getRect();
                                             String code = cameraPlugin.getCodeType();
                                             PlanarYUVLuminanceSource source =
                                                 new PlanarYUVLuminanceSource(data.getYuvData(),
                                                                              data.getPreviewWidth(),
                                                                              data.getPreviewHeight(),
                                                                              rect.left, rect.top,
                                                                              rect.width(),
                                                                              rect.height(),
                                                                              data.isFacingFront());
                                             Result result;
                                             // A code type of exactly "1" selects the helper that
                                             // skips barcodes, and every other value uses the
                                             // general helper. The type must be non-null, because
                                             // equals is called on it.
                                             if (code.equals("1")) {
                                               result =
                                                   QRCodeUtils.analyzeLuminanceSourceNoBarCode(source);
                                             } else {
                                               result =
                                                   QRCodeUtils.analyzeLuminanceSource(source);
                                             }

                                             // A null result means nothing was decoded from this
                                             // frame, and the method returns without any effect.
                                             // On success the camera is stopped first and the
                                             // decoded text is sent afterwards.
                                             if (result != null) {
                                               cameraContext.getCameraController().stopCamera();
                                               invokeCallback(cameraContext, cameraPlugin,
                                                              result.getText());
                                             }
                                           }
                                         })
                                     .setReceiveImagePathListener(new CameraPlugin.OnReceiveImagePathListener() {
                                       // The lint warning is suppressed because the value returned
                                       // by subscribe is discarded.
                                       @SuppressLint("CheckResult")
                                       @Override public void onReceiveImagePath(
                                           final CameraContext cameraContext,
                                           final CameraPlugin cameraPlugin, String path) {
                                         // Both consumers below hide this indicator, so it stays
                                         // visible until the decode either emits a result or
                                         // fails.
                                         cameraContext.showLoading("正在识别");
                                         QRCodeUtils.decode(path, cameraPlugin.getCodeType())
                                                    .subscribe(new Consumer<Result>() {
                                                      @Override public void accept(Result result)
                                                          throws Exception {
                                                        cameraContext.hideLoading();
                                                        invokeCallback(cameraContext, cameraPlugin,result.getText());
                                                      }
                                                    }, new Consumer<Throwable>() {
                                                      @Override public void accept(Throwable throwable)
                                                          throws Exception {
                                                        cameraContext.hideLoading();
                                                        // A failed decode only shows a toast with the
                                                        // failure icon. No callback is sent, so the caller
                                                        // receives nothing for that image.
                                                        cameraContext.showToast(R.drawable.camera_plugin_icon_fail,"识别失败");
                                                      }
                                                    });
                                       }
                                     })
                                     .setMainType(MainType.TYPE_SCAN)
                                     .setPluginType(PLUGIN_QRCODE,"二维码")
                                     .setDefaultToolsList("torch","album")
                                     .build();
  }


  /**
   * Builds the nested result map. For the content "abc" it sends {success: true, data:
   * {qrcodeResult: "abc"}} through the context's two-argument invokeCallback.
   */
  private void invokeCallback(CameraContext cameraContext, CameraPlugin cameraPlugin, String content) {
    Map<String, Object> result = new HashMap<>();
    Map<String, Object> data = new HashMap<>();
    data.put("qrcodeResult", content);
    result.put("success", true);
    result.put("data", data);
    cameraContext.invokeCallback(cameraPlugin, result);
  }
}
