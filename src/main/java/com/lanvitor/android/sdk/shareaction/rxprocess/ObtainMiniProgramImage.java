/*
 * Rx mapping step that builds the mini-program thumbnail from the original image. It decodes the
 * file downsampled by ShareBitmapUtil's sample size, compresses it to at most 128 KB and stores
 * the bytes as the model's icon.
 */
package com.lanvitor.android.sdk.shareaction.rxprocess;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.sdk.shareaction.compress.WeChatCommonCompress;
import com.lanvitor.android.sdk.shareaction.model.ImageModel;
import com.lanvitor.android.sdk.shareaction.util.ShareBitmapUtil;

import io.reactivex.functions.Function;

/**
 * 小程序分享压缩图片128K
 */
@NBSInstrumented
public class ObtainMiniProgramImage implements Function<ImageModel, ImageModel> {

    @Override
    public ImageModel apply(ImageModel imageModel) throws Exception {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = ShareBitmapUtil.computeSampleSizeForWeChatLargeImage(imageModel.getOriginImagePath());
        Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeFile(imageModel.getOriginImagePath(), options);
        Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
        // The MIME type reported by the decoder picks the output format: PNG stays PNG, WebP is
        // encoded as WEBP, and every other type is encoded as JPEG.
        if (options.outMimeType.equals("image/png")) {
            format = Bitmap.CompressFormat.PNG;
        } else if (options.outMimeType.contains("image/webp")) {
            format = Bitmap.CompressFormat.WEBP;
        }
        // The limit is 128 * 1024 = 131072 bytes, passed as a double.
        byte[] thumbData = WeChatCommonCompress.getInstance().getZoomImageByteArray(bitmap, 128 * 1024 * 1.0, format);
        imageModel.setIconBytes(thumbData);
        return imageModel;
    }
}
