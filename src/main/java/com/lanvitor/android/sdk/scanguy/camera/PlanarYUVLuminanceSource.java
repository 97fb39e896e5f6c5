/*
 * Gives zxing the luminance of a crop of a camera frame. The first dataWidth*dataHeight bytes of
 * the buffer are the Y plane, one byte per pixel, so rows are read straight out of it by offset.
 * getRow and getMatrix copy from the crop rectangle, and renderCroppedGreyscaleBitmap builds a
 * picture from getMatrix.
 */
package com.lanvitor.android.sdk.scanguy.camera;

import android.graphics.Bitmap;

import com.google.zxing.LuminanceSource;

/**
 * The luminance of a camera frame (YUV, its Y plane first) inside a crop rectangle.
 */
public final class PlanarYUVLuminanceSource extends LuminanceSource {
    private final byte[] yuvData;
    private final int dataWidth;
    private final int left;
    private final int top;

    public PlanarYUVLuminanceSource(byte[] yuvData, int dataWidth, int dataHeight, int left, int top, int width, int height) {
        super(width, height);
        // Checks the crop's right and bottom edges against the frame size.
        if (left + width > dataWidth || top + height > dataHeight) {
            throw new IllegalArgumentException("Crop rectangle does not fit within image data.");
        }
        this.yuvData = yuvData;
        this.dataWidth = dataWidth;
        this.left = left;
        this.top = top;
    }

    @Override
    public byte[] getRow(int y, byte[] row) {
        int width = getWidth();
        // The caller's buffer is reused when it is long enough.
        if (row == null || row.length < width) {
            row = new byte[width];
        }
        // Row y of the crop starts at (y+top)*dataWidth+left. With dataWidth 1280, top 100 and
        // left 200, row 0 starts at byte 128200.
        System.arraycopy(yuvData, (y + top) * dataWidth + left, row, 0, width);
        return row;
    }

    @Override
    public byte[] getMatrix() {
        int width = getWidth();
        int height = getHeight();
        byte[] matrix = new byte[width * height];
        for (int y = 0; y < height; y++) {
            System.arraycopy(yuvData, (y + top) * dataWidth + left, matrix, y * width, width);
        }
        return matrix;
    }

    /**
     * The cropped frame as a grey picture.
     */
    public Bitmap renderCroppedGreyscaleBitmap() {
        int width = getWidth();
        int height = getHeight();
        int[] pixels = new int[width * height];
        byte[] matrix = getMatrix();
        for (int i = 0; i < pixels.length; i++) {
            // The mask turns the signed byte into 0..255. Multiplying by 0x010101 copies it into
            // the red, green and blue bytes, with opaque alpha set above them.
            int grey = matrix[i] & 0xff;
            pixels[i] = 0xFF000000 | (grey * 0x00010101);
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
}
