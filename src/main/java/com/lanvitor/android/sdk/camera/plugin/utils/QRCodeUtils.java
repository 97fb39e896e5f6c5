/*
 * Decodes barcodes from bitmaps, file paths or luminance sources with zxing, choosing the allowed
 * format set per entry point, and draws QR codes with an optional logo. Every decoder builds a
 * fresh MultiFormatReader with a POSSIBLE_FORMATS hint and returns null when nothing is found
 * rather than throwing. The Observable variants run analyzeBitmap on an io thread and deliver on
 * the main thread. BitmapLuminanceSource adapts an Android Bitmap to zxing with one byte per
 * pixel.
 */
package com.lanvitor.android.sdk.camera.plugin.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.EncodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.Result;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.Hashtable;
import java.util.Vector;

/**
 * QRCodeUtils
 *
 * 使用 zxing 解析二维码/条形码，并生成可带中心 logo 的二维码图片。
 */
@NBSInstrumented
public class QRCodeUtils {
  /**
   * Format groups built once in the static block; decoders only copy them into per-call vectors,
   * so these shared ones are not modified after class initialization.
   */
  private static final Vector<BarcodeFormat> PRODUCT_FORMATS;
  private static final Vector<BarcodeFormat> QR_CODE_FORMATS;
  private static final Vector<BarcodeFormat> DATA_MATRIX_FORMATS;
  private static final Vector<BarcodeFormat> ONE_D_FORMATS;
  static {
    PRODUCT_FORMATS = new Vector<>(5);

    QR_CODE_FORMATS = new Vector<>(1);
    QR_CODE_FORMATS.add(BarcodeFormat.QR_CODE);
    DATA_MATRIX_FORMATS = new Vector<>(1);
    DATA_MATRIX_FORMATS.add(BarcodeFormat.DATA_MATRIX);
    PRODUCT_FORMATS.add(BarcodeFormat.UPC_A);
    PRODUCT_FORMATS.add(BarcodeFormat.UPC_E);
    PRODUCT_FORMATS.add(BarcodeFormat.EAN_13);
    PRODUCT_FORMATS.add(BarcodeFormat.EAN_8);

    // Holds the four product formats plus CODE_39, CODE_93, CODE_128 and ITF, eight in all;
    // PRODUCT_FORMATS must be filled before this copy.
    ONE_D_FORMATS = new Vector<>(PRODUCT_FORMATS.size() + 4);
    ONE_D_FORMATS.addAll(PRODUCT_FORMATS);
    ONE_D_FORMATS.add(BarcodeFormat.CODE_39);
    ONE_D_FORMATS.add(BarcodeFormat.CODE_93);
    ONE_D_FORMATS.add(BarcodeFormat.CODE_128);
    ONE_D_FORMATS.add(BarcodeFormat.ITF);

  }

  /**
   * codeType "1" restricts decoding to QR codes; any other value also allows the 1D and Data
   * Matrix sets. codeType must be non-null, because equals is called on it outside the try.
   */
  private static Result analyzeBitmap(Bitmap bitmap, String codeType) {
    MultiFormatReader multiFormatReader = new MultiFormatReader();

    Hashtable<DecodeHintType, Object> hints = new Hashtable<>(2);
    Vector<BarcodeFormat> decodeFormats = new Vector<>();
    if (decodeFormats.isEmpty()) {
      decodeFormats = new Vector<>();
      if (!codeType.equals("1")) {
        decodeFormats.addAll(ONE_D_FORMATS);
        decodeFormats.addAll(DATA_MATRIX_FORMATS);
      }
      decodeFormats.addAll(QR_CODE_FORMATS);
    }
    hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);

    multiFormatReader.setHints(hints);
    Result rawResult = null;
    try {
      // decodeWithState throws NotFoundException when no code is found; that and any other failure
      // are logged and turned into a null result.
      rawResult = multiFormatReader.decodeWithState(new BinaryBitmap(new HybridBinarizer(new BitmapLuminanceSource(bitmap))));
    } catch (Exception e) {
      e.printStackTrace();
    }
    return rawResult;
  }

  /**
   * Accepts 1D, QR and Data Matrix formats with no codeType filter.
   */
  public static Result analyzeLuminanceSource(LuminanceSource source){
    MultiFormatReader multiFormatReader = new MultiFormatReader();
    Hashtable<DecodeHintType, Object> hints = new Hashtable<>(2);
    Vector<BarcodeFormat> decodeFormats = new Vector<>();
    if (decodeFormats.isEmpty()) {
      decodeFormats = new Vector<>();
      decodeFormats.addAll(ONE_D_FORMATS);
      decodeFormats.addAll(QR_CODE_FORMATS);
      decodeFormats.addAll(DATA_MATRIX_FORMATS);
    }
    hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
    multiFormatReader.setHints(hints);
    Result rawResult = null;
    try {
      rawResult = multiFormatReader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
    } catch (Exception e) {
      e.printStackTrace();
    }
    return rawResult;
  }

  /**
   * Same as analyzeLuminanceSource but limited to QR codes, so barcodes in the source are ignored
   * and fewer readers are tried.
   */
  public static Result analyzeLuminanceSourceNoBarCode(LuminanceSource source){
    MultiFormatReader multiFormatReader = new MultiFormatReader();
    Hashtable<DecodeHintType, Object> hints = new Hashtable<>(2);
    Vector<BarcodeFormat> decodeFormats = new Vector<>();
    if (decodeFormats.isEmpty()) {
      decodeFormats = new Vector<>();
      decodeFormats.addAll(QR_CODE_FORMATS);
    }
    hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
    multiFormatReader.setHints(hints);
    Result rawResult = null;
    try {
      rawResult = multiFormatReader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
    } catch (Exception e) {
      e.printStackTrace();
    }
    return rawResult;
  }

  /**
   * length is the bitmap's x size and width its y size. Returns null for empty content or when
   * encoding fails. Error correction H is the highest zxing level, leaving the most redundancy for
   * the area a centred logo covers, and a margin of 0 lets the code fill the bitmap.
   */
  public static Bitmap createImage(String content,int length,int width, Bitmap logoBitmap) {
    if (TextUtils.isEmpty(content)) {
      return null;
    }
    try {
      Bitmap scaleLogoBitmap = getScaleLogo(logoBitmap, length, width);
      int offsetX = length / 2;
      int offsetY = width / 2;
      int scaleWidth = 0;
      int scaleHeight = 0;
      // Example: length 500, width 500 and a 200x100 logo scale by min(0.5, 1.0)=0.5 to 100x50,
      // placed at offsetX 200, offsetY 225. Without a logo, scaleWidth and scaleHeight stay 0, so
      // the logo branch below never matches.
      if (scaleLogoBitmap != null) {
        scaleWidth = scaleLogoBitmap.getWidth();
        scaleHeight = scaleLogoBitmap.getHeight();
        offsetX = (length - scaleWidth) / 2;
        offsetY = (width - scaleHeight) / 2;
      }

      Hashtable<EncodeHintType, Object> hst = new Hashtable<EncodeHintType, Object>();
      hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
      hst.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
      hst.put(EncodeHintType.MARGIN, 0);
      BitMatrix bm = new QRCodeWriter().encode(content,
        BarcodeFormat.QR_CODE, length, width, hst);
      int[] pixels = new int[length * width];
      for (int y = 0; y < width; y++) {
        for (int x = 0; x < length; x++) {
          if (x >= offsetX && x < offsetX + scaleWidth
            && y >= offsetY && y < offsetY + scaleHeight) {
            int pixel = scaleLogoBitmap.getPixel(x - offsetX, y - offsetY);
            // Only a pixel value of exactly 0, fully transparent black, shows the QR module
            // underneath; any other logo pixel, even a partly transparent one, is copied as is.
            if (pixel == 0) {
              if (bm.get(x, y)) {
                pixel = 0xff000000;
              } else {
                pixel = 0xffffffff;
              }
            }
            // Row-major index: y selects a row of length pixels and x the column within it.
            pixels[y * length + x] = pixel;
          } else {
            if (bm.get(x, y)) {
              pixels[y * length + x] = 0xff000000;
            } else {
              pixels[y * length + x] = 0xffffffff;
            }
          }

        }
      }
      Bitmap bitmap = Bitmap.createBitmap(length, width,
        Bitmap.Config.ARGB_8888);
      bitmap.setPixels(pixels, 0, length, 0, 0, length, width);
      return bitmap;
    } catch (WriterException e) {
      e.printStackTrace();
    }
    return null;
  }

  /**
   * The first decodeFile only fills outWidth and outHeight; the second decodes the full image at
   * inSampleSize 1. If the file cannot be decoded, the bitmap is null and Observable.just rejects
   * it with a NullPointerException.
   */
  public static Observable<Result> decode(String path, String codeType){
    BitmapFactory.Options options = new BitmapFactory.Options();
    options.inJustDecodeBounds = true;
    Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeFile(path, options);
    options.inJustDecodeBounds = false;
    int heightRatio = options.outHeight/1280;
    int widthRatio = options.outWidth/1280;
    int sampleRatio = Math.max(heightRatio, widthRatio);
    options.inSampleSize = 1;
    bitmap = NBSBitmapFactoryInstrumentation.decodeFile(path, options);


    return decode(bitmap,codeType);
  }

  /**
   * Scales the logo uniformly so it fits within one fifth of each QR dimension, keeping its aspect
   * ratio; filtering is on for smoother resampling.
   */
  private static Bitmap getScaleLogo(Bitmap logobmp, int length, int width) {
    if (logobmp == null) {
      return null;
    }
    Matrix matrix = new Matrix();
    float sx = (float) length * 1 / 5 / logobmp.getWidth();
    float sy = (float) width * 1 / 5 / logobmp.getHeight();
    float scaleValue = Math.min(sx, sy);
    matrix.postScale(scaleValue,scaleValue);
    return Bitmap.createBitmap(logobmp, 0, 0, logobmp.getWidth(),
      logobmp.getHeight(), matrix, true);
  }

  /**
   * When analyzeBitmap finds nothing it returns null, which RxJava 2 map does not allow, so
   * subscribers receive an error instead of an item.
   */
  public static Observable<Result> decode(Bitmap bitmap, final String codeType){
    return Observable.just(bitmap)
        .map(new Function<Bitmap, Result>() {
          @Override
          public Result apply(Bitmap s) throws Exception {
            return analyzeBitmap(s, codeType);
          }
        })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread());
  }

  /**
   * Exposes a bitmap to zxing as a width-by-height byte matrix, one byte per pixel in row-major
   * order.
   */
  public static class BitmapLuminanceSource extends LuminanceSource {

    private byte bitmapPixels[];


    public BitmapLuminanceSource(Bitmap bitmap) {
      super(bitmap.getWidth(), bitmap.getHeight());

      int[] data = new int[bitmap.getWidth() * bitmap.getHeight()];
      this.bitmapPixels = new byte[bitmap.getWidth() * bitmap.getHeight()];
      bitmap.getPixels(data, 0, getWidth(), 0, 0, getWidth(), getHeight());
      for (int i = 0; i < data.length; i++) {
        // The cast keeps the lowest 8 bits of each ARGB int, which is the blue channel, as the
        // pixel's luminance value.
        this.bitmapPixels[i] = (byte) data[i];
      }
    }

    @Override
    public byte[] getMatrix() {
      return bitmapPixels;
    }

    @Override
    public byte[] getRow(int y, byte[] row) {
      // Copies row y out of the flat array; row must be non-null with room for getWidth() bytes,
      // as no new array is allocated here.
      System.arraycopy(bitmapPixels, y * getWidth(), row, 0, getWidth());
      return row;
    }
  }

}
