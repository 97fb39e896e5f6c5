/*
 * Checks that an image path points to a non-empty file with a recognised image header, and
 * computes BitmapFactory inSampleSize values by decoding only the image bounds. The icon variants
 * aim for at most 512×512 pixels with a shortest side near 400. They round the factor up to a
 * power of two up to 8, or to a multiple of 8 above that. The WeChat variant picks a factor from
 * the aspect ratio and the longest side.
 */
package com.lanvitor.android.sdk.shareaction.util;

import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.File;

@NBSInstrumented
public class ShareBitmapUtil {

    /**
     * Marks a limit as not applied in the sample size calculation.
     */
    private static final int UNCONSTRAINED = -1;
    public static final int MAX_NUM_PIXELS_THUMBNAIL = 512 * 512;
    public static final int TARGET_SIZE_MINI_THUMBNAIL = 400;


    /**
     * 检查工作组件上设置的图片路径
     */
    public static boolean checkImagePathValidity(String imagePath) {

        if (TextUtils.isEmpty(imagePath)) {

            return false;
        }

        File file = new File(imagePath);
        return file.exists() && file.length() != 0 && ImageType.isImage(imagePath);
    }

    private static int computeInitialSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {

        double w = options.outWidth;
        double h = options.outHeight;
        // lowerBound is the smallest factor that brings the pixel count under maxNumOfPixels.
        // upperBound is the largest factor that keeps both sides at least minSideLength. For
        // 4000×3000 with the thumbnail limits, lowerBound is ceil(sqrt(45.8)) = 7 and upperBound
        // is min(10, 7) = 7.
        int lowerBound = (maxNumOfPixels == UNCONSTRAINED) ? 1 : (int) Math.ceil(Math.sqrt(w * h / maxNumOfPixels));
        int upperBound = (minSideLength == UNCONSTRAINED) ? 128 : (int) Math.min(Math.floor(w / minSideLength), Math.floor(h / minSideLength));
        // When the two bounds conflict, the pixel limit wins.
        if (upperBound < lowerBound) return lowerBound;

        if (maxNumOfPixels == UNCONSTRAINED && minSideLength == UNCONSTRAINED) {

            return 1;
        } else if (minSideLength == UNCONSTRAINED) {

            return lowerBound;
        } else {

            return upperBound;
        }
    }

    private static int computeSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {

        int initialSize = computeInitialSampleSize(options, minSideLength, maxNumOfPixels);
        int roundedSize;
        // Continuing the 4000×3000 example, 7 rounds up to the power of two 8, while an initial
        // size of 12 would become (12 + 7) / 8 * 8 = 16.
        if (initialSize <= 8) {
            roundedSize = 1;
            while (roundedSize < initialSize) roundedSize <<= 1;
        } else {

            roundedSize = (initialSize + 7) / 8 * 8;
        }
        return roundedSize;
    }


    public static int computeSampleSizeForIcon(byte[] data) {

        BitmapFactory.Options option = new BitmapFactory.Options();
        // Only width and height are filled in; no pixel memory is allocated.
        option.inJustDecodeBounds = true;
        NBSBitmapFactoryInstrumentation.decodeByteArray(data, 0, data.length, option);
        return computeSampleSize(option, TARGET_SIZE_MINI_THUMBNAIL, MAX_NUM_PIXELS_THUMBNAIL);
    }

    public static int computeSampleSizeForIcon(String path) {

        BitmapFactory.Options option = new BitmapFactory.Options();
        option.inJustDecodeBounds = true;
        NBSBitmapFactoryInstrumentation.decodeFile(path, option);
        return computeSampleSize(option, TARGET_SIZE_MINI_THUMBNAIL, MAX_NUM_PIXELS_THUMBNAIL);
    }

    public static int computeSampleSizeForWeChatLargeImage(String path) {

        final int TARGET_PICS_PIXEL = 1280;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        options.inSampleSize = 1;
        NBSBitmapFactoryInstrumentation.decodeFile(path, options);

        int sampleSize = 1;
        int width = options.outWidth;
        int height = options.outHeight;
        // Odd dimensions are bumped to even before the ratio is taken, so 1081×1920 is treated as
        // 1082×1920.
        if (width % 2 == 1) {
            width += 1;
        }
        if (height % 2 == 1) {
            height += 1;
        }
        int thumbMaxLength = Math.max(width, height);
        int thumbMinLength = Math.min(width, height);
        float scale = ((float) thumbMinLength / thumbMaxLength);

        // For 3000×4000 the scale is 0.75 and the longest side, 4000, lies between 1664 and 4990,
        // which gives 2. Ratios from 16:9 to just short of 2:1 divide the longest side by 1280.
        // Narrower images use ceil(longest / (1280 / scale)), so 1000×4000 gives ceil(4000 / 5120)
        // = 1.
        if (scale <= 1.0d && scale > 0.5625d) { // 1:1 - 16:9

            if (thumbMaxLength < 1664) {

                sampleSize = 1;
            } else if (thumbMaxLength >= 1664 && thumbMaxLength < 2 * 2495) {

                sampleSize = 2;
            } else if (thumbMaxLength > 2 * 2495 && thumbMaxLength < 4 * 2560) {

                sampleSize = 4;
            } else {

                sampleSize = thumbMaxLength / TARGET_PICS_PIXEL;
                sampleSize = sampleSize == 0 ? 1 : sampleSize;
            }
        } else if (scale <= 0.5625d && scale > 0.5d) { // 9 :16

            sampleSize = thumbMaxLength / TARGET_PICS_PIXEL;
            sampleSize = sampleSize == 0 ? 1 : sampleSize;
        } else {

            int longScale = (int) Math.ceil(thumbMaxLength / (1.0 * TARGET_PICS_PIXEL / scale));
            sampleSize = longScale;
        }
        return sampleSize;
    }
}
