/*
 * Rx mapping step that fills the ImageModel's thumbnail bytes from its original local image. A
 * thumbnail cached by ShareImgStoreUtil for that path is reused. Otherwise WeChatCommonCompress
 * produces one within mIconMaxSize. When a background colour is configured, the icon is drawn over
 * that colour and recompressed before it is stored on the model.
 */
package com.lanvitor.android.sdk.shareaction.rxprocess;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.TextUtils;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.sdk.shareaction.compress.WeChatCommonCompress;
import com.lanvitor.android.sdk.shareaction.model.ImageModel;
import com.lanvitor.android.sdk.shareaction.util.ShareImgStoreUtil;

import io.reactivex.functions.Function;

@NBSInstrumented
public class ObtainImageIcon implements Function<ImageModel, ImageModel> {

    //分享缩略图压缩后的最大大小，小于等于0时不生成缩略图
    private int mIconMaxSize;
    //缩略图的背景色，为空时不添加背景色
    private String mBgColor;

    public ObtainImageIcon(int iconMaxSize) {
        // Negative sizes clamp to 0, which disables thumbnail generation in apply.
        mIconMaxSize = iconMaxSize < 0 ? 0 : iconMaxSize;
    }

    public ObtainImageIcon(int iconMaxSize, String bgColor) {
        mIconMaxSize = iconMaxSize < 0 ? 0 : iconMaxSize;
        this.mBgColor = bgColor;
    }

    @Override
    public ImageModel apply(ImageModel imageModel) throws Exception {
        byte[] iconBytes;
        String originImagePath = imageModel.getOriginImagePath();
        // A size of 0 or an empty original path leaves the model's icon bytes as they were.
        if (mIconMaxSize > 0 && !TextUtils.isEmpty(originImagePath)) {
            iconBytes = ShareImgStoreUtil.getThumbByteArray(originImagePath);
            if (iconBytes == null) {
                iconBytes = WeChatCommonCompress.getInstance().getZoomImageByteArray(originImagePath, mIconMaxSize);
                setIconBytes(imageModel, iconBytes);
            } else {
                setIconBytes(imageModel, iconBytes);
            }
            // The cache receives the bytes without the background, so a cached icon gets its
            // background added again on every use.
            ShareImgStoreUtil.saveThumbByteArray(originImagePath, iconBytes);
        }
        return imageModel;
    }

    private void setIconBytes(ImageModel imageModel, byte[] iconBytes) {
        if (!TextUtils.isEmpty(mBgColor)) {
            imageModel.setIconBytes(addBgColorToIcon(iconBytes));
        } else {
            imageModel.setIconBytes(iconBytes);
        }
    }

    // 将图标绘制到填充了背景色的画布上，再重新压缩
    private byte[] addBgColorToIcon(byte[] iconBytes) {
        if (iconBytes == null) {
            return null;
        }
        Bitmap source = NBSBitmapFactoryInstrumentation.decodeByteArray(iconBytes, 0, iconBytes.length);
        Bitmap target = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        // Color.parseColor takes forms such as #FFFFFF, which fills the canvas white. Drawing the
        // source over it lets the colour show through transparent pixels.
        target.eraseColor(Color.parseColor(mBgColor));
        Canvas canvas = new Canvas(target);
        canvas.drawBitmap(source, 0, 0, null);
        return WeChatCommonCompress.getInstance().getZoomImageByteArray(target, mIconMaxSize);
    }
}
