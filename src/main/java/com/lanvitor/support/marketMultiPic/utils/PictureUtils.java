/*
 * Builds and caches marketing pictures on the device: it downloads images into a per-URL cache
 * file, decodes them at a bounded size, crops them, and draws picture or text elements onto a base
 * bitmap before saving JPEGs. Decoding goes through decodeFile, which samples large images down
 * and returns mutable bitmaps so the compositing code can draw on them with a Canvas.
 * imageCompound and compoundTemplatePic both end in imageCompoundElement, which places each
 * element from a CompoundAttr whose sizes are scaled from the screen width to the bitmap width.
 * Work run off the caller's thread uses one shared cached thread pool, and results of the async
 * crop are posted back to the main looper.
 */
package com.lanvitor.support.marketMultiPic.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.OkHttp3Instrumentation;
import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.cache.common.SimpleCacheKey;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.orhanobut.logger.Logger;
import com.lanvitor.fengche.fcmnetwork.MarketingFCNetwork;
import com.lanvitor.support.marketMultiPic.bean.CompoundAttr;
import com.lanvitor.support.marketMultiPic.bean.CompoundElement;
import com.lanvitor.support.marketMultiPic.external.MultiDataCallback;
import com.lanvitor.support.marketMultiPic.manager.MultiPicManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Holds only static helpers; the thread pool below is its only state.
 */
@Instrumented
@NBSInstrumented
public class PictureUtils {
    /**
     * Cached pool: each task reuses an idle thread or starts a new one, with no upper bound on
     * thread count; it is shared by downloadPicture and the callback form of pictureCropSixEqual.
     */
    private static final ExecutorService THREAD_POOL = Executors.newCachedThreadPool();

    /**
     * Recovery step after an OutOfMemoryError in decodeFile and the crop helpers: logs max, total
     * and free heap in bytes, drops Fresco's in-memory image caches and asks the VM to collect;
     * the failed operation itself is not retried.
     */
    public static void clearMemoryCaches() {
        Runtime runtime = Runtime.getRuntime();
        Logger.w("decodeFile OOM, clear fresco memory caches (%d,%d,%d)",
            runtime.maxMemory(), runtime.totalMemory(), runtime.freeMemory());

        Fresco.getImagePipeline().clearMemoryCaches();
        System.gc();
    }

    /**
     * Writes an already composed bitmap to targetPicFile as JPEG at quality 100; returns false,
     * with the stack trace printed, if opening, compressing or closing throws.
     */
    public static boolean compoundDescTemplatePic(Bitmap bitmap, File targetPicFile) {
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(targetPicFile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            fileOutputStream.close();

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Overlays one label image on srcPicFile and saves the result to destPicFile. Type 1 places it
     * at the bottom-right corner with zero margins and a 160 by 160 size on the 750-wide design,
     * so imageCompound gets exactly one addon and one matching attribute.
     */
    public static boolean compoundLabelPic(File destPicFile, File srcPicFile, File labelPicFile) {
        List<File> addons = new ArrayList<>();
        addons.add(labelPicFile);

        List<CompoundAttr> attrs = new ArrayList<>();
        attrs.add(typeToAttr(1));

        return PictureUtils.imageCompound(srcPicFile, destPicFile, addons, attrs);
    }

    /**
     * Draws each element onto a blank canvas and saves it as JPEG. The canvas size depends on how
     * many template pictures MultiPicManager currently holds, not on the length of elements.
     */
    public static boolean compoundTemplatePic(File targetPicFile, List<CompoundElement> elements) {
        int elementCount = MultiPicManager.getInstance().getTemplatePics().size();
        Bitmap bitmap = Bitmap.createBitmap(CompressionStrategy.getTemplateWidth(elementCount),
            CompressionStrategy.getTemplateHeight(elementCount), Bitmap.Config.ARGB_8888);
        // JPEG has no alpha channel, so the white fill gives areas that no element covers a
        // defined colour instead of the transparent pixels a new ARGB bitmap starts with.
        bitmap.eraseColor(Color.WHITE);

        // Elements are drawn in list order, so later ones paint over earlier ones. An unsupported
        // position throws from imageCompoundElement and, since this loop is outside the try,
        // reaches the caller instead of returning false.
        for (CompoundElement element : elements) {
            imageCompoundElement(bitmap, element);
        }

        try {
            FileOutputStream fileOutputStream = new FileOutputStream(targetPicFile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            fileOutputStream.close();

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Cuts a circle out of the source's top-left square. Example: a 400 by 300 source gives a 300
     * by 300 target with a circle of radius 150 centred at (150,150), filled from source columns 0
     * to 299; the source is not centred and is left unchanged.
     */
    public static Bitmap createCircleBitmap(Bitmap bitmap) {
        int width = bitmap.getWidth() < bitmap.getHeight() ? bitmap.getWidth() : bitmap.getHeight();
        Paint paint = new Paint();
        paint.setAntiAlias(true);// 设置画笔无锯齿

        Bitmap target = Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_8888); // 创建一个边长为原始图片短边的正方形位图
        Canvas canvas = new Canvas(target); // 创建画布

        canvas.drawCircle(width / 2, width / 2, width / 2, paint); // 画圆
        // SRC_IN keeps the bitmap's pixels only where the circle was already drawn, leaving the
        // corners transparent, so it must be set after the circle and before the bitmap is drawn.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN)); // 设置相交模式

        canvas.drawBitmap(bitmap, 0, 0, paint); // 把原始图片绘制到画布中

        return target;
    }

    /**
     * Decodes the file at bounded size, builds the circle, then recycles the decoded source
     * because the target holds its own pixels; returns null when decodeFile does.
     */
    public static Bitmap createCircleBitmap(File sourcePicFile) {
        Bitmap source = decodeFile(sourcePicFile);
        if (source != null) {
            Bitmap target = createCircleBitmap(source);
            source.recycle();

            return target;
        } else {
            return null;
        }
    }

    /**
     * A null name gives null; otherwise the File overload does the work.
     */
    public static Bitmap decodeFile(String filename) {
        if (filename == null) {
            return null;
        }

        return decodeFile(new File(filename));
    }

    /**
     * Returns null when the file is null or missing or decoding throws anything; an
     * OutOfMemoryError also clears memory caches first. The log falls back to the stack trace when
     * the exception has no message.
     */
    public static Bitmap decodeFile(File file) {
        if (file != null && file.exists()) {
            try {
                return decodeFileEx(file);
            } catch (Throwable e) {
                if (e instanceof OutOfMemoryError) {
                    clearMemoryCaches();
                }

                String errorMsg = e.getMessage();
                if (TextUtils.isEmpty(errorMsg)) {
                    errorMsg = StringUtils.getStackTraceString(e);
                }

                Logger.w("decodeFile error (%s)", errorMsg);
            }
        }

        return null;
    }

    /**
     * Decodes in two passes: the first reads only the dimensions, the second decodes pixels with a
     * sample size chosen from them. The bound is the screen size, but never below 768 by 1024.
     */
    private static Bitmap decodeFileEx(File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // Bounds-only pass: fills outWidth and outHeight without allocating pixels.
        NBSBitmapFactoryInstrumentation.decodeFile(file.getAbsolutePath(), options);

        int expectedScreenWidth = ScreenUtil.getWidth(MultiPicManager.getInstance().getContext());
        int expectedScreenHeight = ScreenUtil.getHeight(MultiPicManager.getInstance().getContext());

        // Example: on a 1080 by 1920 screen a 4000 by 3000 image is bounded to 1080 by 1920, so
        // scaleX is about 3.70 and scaleY 1.5625, and the sample size becomes max(4, 2) = 4,
        // giving a 1000 by 750 bitmap. An image within the bounds has both scales equal to 1 and
        // is decoded at full size.
        int compressedWidth = expectedScreenWidth < 768 ? 768 : expectedScreenWidth;
        int compressedHeight = expectedScreenHeight < 1024 ? 1024 : expectedScreenHeight;

        int calculateWidth = options.outWidth <= compressedWidth ? options.outWidth : compressedWidth;
        int calculateHeight = options.outHeight <= compressedHeight ? options.outHeight : compressedHeight;

        float scaleX = options.outWidth * 1.0f / calculateWidth;
        float scaleY = options.outHeight * 1.0f / calculateHeight;

        // Sampling starts only when a side exceeds its bound by more than 1.5 times, so images up
        // to that much too large decode at full size. BitmapFactory rounds a sample size that is
        // not a power of two down, so a computed 3 decodes at half size.
        if (scaleX > 1.5f || scaleY > 1.5f) {
            options.inSampleSize = Math.max((int) Math.ceil(scaleX), (int) Math.ceil(scaleY));
        }

        // Canvas needs a mutable bitmap, and imageCompoundInner draws directly on what decodeFile
        // returns, so this flag is required there.
        options.inMutable = true;
        options.inJustDecodeBounds = false;

        return NBSBitmapFactoryInstrumentation.decodeFile(file.getAbsolutePath(),options);
    }

    /**
     * Fire-and-forget prefetch: returns at once for an empty URL or an already cached file,
     * otherwise runs downloadPictureSync on the shared pool and discards its result.
     */
    public static void downloadPicture(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        File pictureFile = getPictureFile(context, url);
        if (pictureFile.exists()) {
            return;
        }

        THREAD_POOL.execute(new Runnable() {
            @Override
            public void run() {
                downloadPictureSync(context, url);
            }
        });
    }

    /**
     * Blocking download into the file named by getPictureFile. Returns the cached file if it
     * already exists, the new file after a complete download, or null on an empty URL, an HTTP
     * error status, a missing body or an IOException.
     */
    public static File downloadPictureSync(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        File pictureFile = getPictureFile(context, url);
        if (pictureFile.exists()) {
            return pictureFile;
        }

        Request request = new Request.Builder()
            .url(url)
            .build();
        OkHttpClient okHttpClient = MarketingFCNetwork.getOkhttpClientInstance();
        // A non-null client always passes the instanceof test, so the request goes through the
        // instrumentation wrapper's newCall.
        Call call = !(okHttpClient instanceof OkHttpClient) ? okHttpClient.newCall(request)
            : OkHttp3Instrumentation.newCall(okHttpClient, request);

        Response response = null;
        File tempFile = null;
        try {
            response = call.execute();
            if (!response.isSuccessful()) {
                return null;
            }

            ResponseBody responseBody = response.body();
            if (responseBody == null) {
                return null;
            }

            // Recomputed from the same URL, so it names the same file as the check above.
            pictureFile = getPictureFile(context, url);
            // The body is streamed into a temp file with a random UUID in its name, beside the
            // target, so concurrent downloads of one URL never write the same file and the target
            // only appears through a rename once fully written.
            tempFile = new File(pictureFile.getParentFile(),
                pictureFile.getName() + "." + UUID.randomUUID().toString() + ".tmp");
            FileOutputStream fileOutputStream = new FileOutputStream(tempFile);

            byte[] buffer = new byte[4096];
            InputStream inputStream = responseBody.byteStream();
            int length = 0;

            // read returns -1 at end of stream; it returns 0 only for a zero-length buffer, which
            // the 4096-byte buffer never is.
            do {
                length = inputStream.read(buffer);
                if (length > 0) {
                    fileOutputStream.write(buffer, 0, length);
                }
            } while (length > 0);

            fileOutputStream.close();
            // If the rename fails but the target exists, for instance written by another download
            // meanwhile, that file is still returned; null only when neither holds.
            if (!tempFile.renameTo(pictureFile) && !pictureFile.exists()) {
                return null;
            }
            return pictureFile;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // After a successful rename the temp file no longer exists, so this only removes
            // leftovers from failed downloads; the response body is closed on every path to
            // release the connection.
            if (tempFile != null && tempFile.exists()) {
                tempFile.delete();
            }
            if (response != null && response.body() != null) {
                response.body().close();
            }
        }

        return null;
    }

    /**
     * Looks up the URL in Fresco's main disk cache, keyed by the URL string. No cache entry means
     * null without any download; an entry whose file is gone triggers a blocking download into
     * this class's own cache, so this must not run on the main thread.
     */
    public static Bitmap getBitmap(Context context, String url) {
        Uri uri = Uri.parse(url);

        FileBinaryResource resource = (FileBinaryResource) Fresco.getImagePipelineFactory().getMainFileCache()
            .getResource(new SimpleCacheKey(uri.toString()));

        if (resource == null) {
            return null;
        }

        File file = resource.getFile();
        if (!file.exists()) {
            file = downloadPictureSync(context, url);
        }

        if (file != null && file.exists()) {
            return decodeFile(file.getPath());
        }

        return null;
    }

    /**
     * Maps a URL to a stable name, the 32-character lowercase MD5 hex of its UTF-8 bytes, in the
     * external cache dir or, when that is unavailable, the internal one. If hashing fails the name
     * is a random UUID, so that URL gets a new path on each call and never hits the cache.
     */
    public static File getPictureFile(Context context, String url) {
        File cacheDir = context.getExternalCacheDir();
        if (cacheDir == null || !cacheDir.exists()) {
            cacheDir = context.getCacheDir();
        }

        String filename = md5(url);
        if (filename == null) {
            filename = UUID.randomUUID().toString();
        }

        return new File(cacheDir, filename);
    }

    /**
     * Checks that the source exists and that addons and attributes are non-empty lists of equal
     * length, paired by index; then composes and saves. Any Throwable from decoding, drawing or
     * writing is logged and reported as false, including the failure caused by a null decode
     * result.
     */
    public static boolean imageCompound(File srcFile, File destFile, List<File> addons,
                                        List<CompoundAttr> compoundAttrs) {
        if (srcFile == null || !srcFile.exists()) {
            Logger.w("imageCompound/src file is null");
            return false;
        }

        if (addons == null || addons.size() == 0) {
            Logger.w("imageCompound/addon list is null");
            return false;
        }

        if (compoundAttrs == null || compoundAttrs.size() == 0) {
            Logger.w("imageCompound/attr list is null");
            return false;
        }

        if (addons.size() != compoundAttrs.size()) {
            Logger.w("imageCompound/addon size not equal to attr");
            return false;
        }

        try {
            imageCompoundInner(srcFile, destFile, addons, compoundAttrs);
            return true;
        } catch (Throwable e) {
            String errorMsg = e.getMessage();
            if (TextUtils.isEmpty(errorMsg)) {
                errorMsg = StringUtils.getStackTraceString(e);
            }

            Logger.w("imageCompound error (%s)", errorMsg);
            return false;
        }
    }

    /**
     * Draws one element onto bitmap, which must be mutable. The picture comes from the element's
     * file if set, else its bitmap; text is used only when both are null. A file that fails to
     * decode draws nothing, since text is not read in that case.
     */
    private static void imageCompoundElement(Bitmap bitmap, CompoundElement element) {
        CompoundAttr attr = element.getCompoundAttr();

        File addonFile = element.getPicFile();
        Bitmap addonBitmap = null;
        CharSequence addonText = null;

        if (addonFile != null) {
            addonBitmap = decodeFile(element.getPicFile().getAbsolutePath());
        } else {
            if (element.getPicBitmap() == null) {

                if (!TextUtils.isEmpty(element.getText())) {
                    addonText = element.getText();
                }

            } else {
                addonBitmap = element.getPicBitmap();
            }
        }

        if (addonBitmap != null) {
            int srcWidth = bitmap.getWidth();
            int srcHeight = bitmap.getHeight();

            int addonWidth = addonBitmap.getWidth();
            int addonHeight = addonBitmap.getHeight();

            // A zero attribute size means the addon's own pixel size is used. Sizes are in screen
            // pixels and scaleFactor converts them to bitmap pixels, so a 1440-wide bitmap on a
            // 720-wide screen doubles them.
            int realAddonWidth = attr.getWidth() != 0 ? attr.getWidth() : addonWidth;
            int realAddonHeight = attr.getHeight() != 0 ? attr.getHeight() : addonHeight;

            // scale from screen width to bitmap width
            float scaleFactor = srcWidth * 1.0f / ScreenUtil.getWidth(MultiPicManager.getInstance().getContext());

            // size map
            int realWidth = (int) (realAddonWidth * scaleFactor);
            // Only the width decides the drawing scale below, so the addon keeps its own aspect
            // ratio; realHeight only feeds the bottom-anchored position.
            int realHeight = (int) (realAddonHeight * scaleFactor);

            // xy axis scale factor
            float scale = realWidth * 1.0f / addonBitmap.getWidth();

            // A new Canvas each call, so the scale applied below does not carry over to later
            // elements and no save or restore is needed.
            Canvas canvas = new Canvas(bitmap);

            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setFilterBitmap(true);

            RectF addonRect = new RectF();
            // Only positions 3 and 7 are handled; any other throws. With fixed margins the margins
            // are screen pixels scaled like the size; otherwise they are used as bitmap pixels.
            int pos = attr.getPos();
            switch (pos) {
                case 3: // right-bottom
                    if (attr.isFixedMargin()) {
                        addonRect.left = srcWidth - realWidth - attr.getMarginRight() * scaleFactor;
                        addonRect.top = srcHeight - realHeight - attr.getMarginBottom() * scaleFactor;
                    } else {
                        addonRect.left = srcWidth - realWidth - attr.getMarginRight();
                        addonRect.top = srcHeight - realHeight - attr.getMarginBottom();
                    }
                    break;
                case 7: // left-top
                    if (attr.isFixedMargin()) {
                        addonRect.left = attr.getMarginLeft() * scaleFactor;
                        addonRect.top = attr.getMarginTop() * scaleFactor;
                    } else {
                        addonRect.left = attr.getMarginLeft();
                        addonRect.top = attr.getMarginTop();
                    }
                    break;
                default:
                    throw new RuntimeException("No implemented for pos " + attr.getPos());
            }

            canvas.scale(scale, scale);

            // The position was computed in bitmap pixels, but the scaled canvas multiplies every
            // coordinate by scale, so it is divided back. Example: with a 1080-wide bitmap and
            // screen, a 160-wide slot and a 320-wide addon give scale 0.5; right-bottom with zero
            // margins gives left 920, stored as 1840, and drawing there at half size lands at 920
            // and covers 160 pixels.
            addonRect.left /= scale;
            addonRect.top /= scale;
            // drawBitmap below uses only left and top; right and bottom just record the extent in
            // scaled coordinates.
            addonRect.right = addonRect.left + addonBitmap.getWidth();
            addonRect.bottom = addonRect.top + addonBitmap.getHeight();

            canvas.drawBitmap(addonBitmap, addonRect.left, addonRect.top, paint);
        } else {
            if (!TextUtils.isEmpty(addonText)) {
                int srcWidth = bitmap.getWidth();
                int srcHeight = bitmap.getHeight();

                // Text has no intrinsic size, so the attribute's width and height are used as
                // given, then scaled to bitmap pixels.
                int realWidth = attr.getWidth();
                int realHeight = attr.getHeight();

                // 按屏幕宽度到图片宽度的比例缩放
                float scaleFactor = srcWidth * 1.0f / ScreenUtil.getWidth(MultiPicManager.getInstance().getContext());

                // size map
                realWidth = (int) (realWidth * scaleFactor);
                realHeight = (int) (realHeight * scaleFactor);

                Canvas canvas = new Canvas(bitmap);

                // The element's own paint is changed in place: its size is multiplied by the
                // attribute's scale factor and the screen-to-bitmap factor, and its alignment is
                // reset to LEFT below, so later use of the same element sees these changes.
                TextPaint textPaint = element.getTxtPaint();
                textPaint.setTextSize(textPaint.getTextSize() * attr.getScaleFactor() * scaleFactor);
                textPaint.setAntiAlias(true);
                textPaint.setFilterBitmap(true);

                RectF addonRect = new RectF();
                int pos = attr.getPos();
                switch (pos) {
                    case 3: // right-bottom
                        if (attr.isFixedMargin()) {
                            addonRect.left = srcWidth - realWidth - attr.getMarginRight() * scaleFactor;
                            addonRect.top = srcHeight - realHeight - attr.getMarginBottom() * scaleFactor;
                        } else {
                            addonRect.left = srcWidth - realWidth - attr.getMarginRight();
                            addonRect.top = srcHeight - realHeight - attr.getMarginBottom();
                        }
                        break;
                    case 7: // left-top
                        if (attr.isFixedMargin()) {
                            addonRect.left = attr.getMarginLeft() * scaleFactor;
                            addonRect.top = attr.getMarginTop() * scaleFactor;
                        } else {
                            addonRect.left = attr.getMarginLeft();
                            addonRect.top = attr.getMarginTop();
                        }
                        break;
                    default:
                        throw new RuntimeException("No implemented for pos " + attr.getPos());
                }

                // The paint's alignment is turned into a layout alignment, centre to centre and
                // right to opposite; the paint then goes back to LEFT because StaticLayout
                // positions each line itself and a non-left paint would shift the glyphs again
                // from that spot.
                Layout.Alignment alignment = Layout.Alignment.ALIGN_NORMAL;

                if (textPaint.getTextAlign() == Paint.Align.CENTER) {
                    alignment = Layout.Alignment.ALIGN_CENTER;
                } else if (textPaint.getTextAlign() == Paint.Align.RIGHT) {
                    alignment = Layout.Alignment.ALIGN_OPPOSITE;
                }

                textPaint.setTextAlign(Paint.Align.LEFT);

                // Text wraps at realWidth in bitmap pixels; line spacing uses the element's
                // multiplier with no extra spacing, and font padding is left out.
                StaticLayout sl = new StaticLayout(addonText, textPaint, realWidth, alignment,
                    element.getSpacingmult(),
                    0.0f, false);

                // The layout draws from its own origin, so the canvas is moved to the computed
                // top-left corner first; the Canvas is new, so the shift does not persist.
                canvas.translate(addonRect.left, addonRect.top);
                sl.draw(canvas);
            }
        }
    }

    /**
     * Decodes the source once, draws each addon onto that same bitmap in list order, then writes
     * JPEG at quality 100 to destFile.
     */
    private static void imageCompoundInner(File srcFile, File destFile, List<File> addons,
                                           List<CompoundAttr> compoundAttrs) throws Throwable {
        Bitmap bitmap = decodeFile(srcFile);

        int addonCount = addons.size();
        for (int i = 0; i < addonCount; i++) {
            File addonFile = addons.get(i);
            CompoundAttr attr = compoundAttrs.get(i);

            imageCompoundInnerEx(addonFile, attr, bitmap);
        }

        FileOutputStream fileOutputStream = new FileOutputStream(destFile);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
        fileOutputStream.close();
    }

    /**
     * Wraps a file and its attribute in a CompoundElement so file addons take the same drawing
     * path as template elements.
     */
    private static void imageCompoundInnerEx(File addonFile, CompoundAttr attr, Bitmap bitmap) {
        CompoundElement element = new CompoundElement(attr, addonFile);

        imageCompoundElement(bitmap, element);
    }

    /**
     * Returns the MD5 of the UTF-8 bytes as lowercase hex, or null if anything throws, including
     * on a null input.
     */
    private static String md5(String input) {
        StringBuilder buf = new StringBuilder();

        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");

            md5.update(input.getBytes(Charset.forName("UTF-8")));
            byte[] bytes = md5.digest();

            for (int offset = 0; offset < bytes.length; offset++) {
                // Java bytes are signed, so 256 is added to negative ones, and values below 16 get
                // a leading zero so each byte is two digits. Example: -1 becomes 255, written ff;
                // 10 is written 0a.
                int i = bytes[offset];
                if (i < 0) {
                    i += 256;
                }

                if (i < 16) {
                    buf.append("0");
                }

                buf.append(Integer.toHexString(i));
            }
        } catch (Exception e) {
            String errorMsg = e.getMessage();
            if (TextUtils.isEmpty(errorMsg)) {
                errorMsg = StringUtils.getStackTraceString(e);
            }

            Logger.w("MD5 calc error (%s)", errorMsg);
            return null;
        }

        return buf.toString();
    }

    /**
     * Decodes at full size, without the bounds decodeFile applies, then centre-crops; an
     * unreadable file gives a null bitmap, which the other overload turns into a null result.
     */
    public static Bitmap pictureCropCentre(File file, int expectedWidth, int expectedHeight) {
        Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeFile(file.getPath());
        bitmap = PictureUtils.pictureCropCentre(bitmap, expectedWidth, expectedHeight);

        return bitmap;
    }

    /**
     * Cuts the largest centred region with the expected aspect ratio, at source resolution, and
     * recycles the input, so callers must not use it afterwards. Example: 1200 by 600 with
     * expected 300 by 300 compares 4.0 with 2.0, keeps full height, width 300*600/300 = 600,
     * starting at x = 300. Any failure returns null.
     */
    public static Bitmap pictureCropCentre(Bitmap bitmap, int expectedWidth, int expectedHeight) {
        try {
            if (bitmap.getWidth() * 1.0f / expectedWidth > bitmap.getHeight() * 1.0f / expectedHeight) {
                int width = expectedWidth * bitmap.getHeight() / expectedHeight;
                int startX = (bitmap.getWidth() - width) / 2;

                Bitmap newBitmap = Bitmap.createBitmap(bitmap, startX, 0, width, bitmap.getHeight(), null, false);
                if (!bitmap.isRecycled()) {
                    bitmap.recycle();
                }

                return newBitmap;
            } else {
                int height = expectedHeight * bitmap.getWidth() / expectedWidth;
                int startY = (bitmap.getHeight() - height) / 2;

                Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, startY, bitmap.getWidth(), height, null, false);
                if (!bitmap.isRecycled()) {
                    bitmap.recycle();
                }

                return newBitmap;
            }
        } catch (Throwable e) {
            if (e instanceof OutOfMemoryError) {
                clearMemoryCaches();
            }

            return null;
        }
    }

    /**
     * Blocking: gets the bitmap through Fresco's disk cache or a download, then splits it; null
     * when either step fails.
     */
    public static List<Bitmap> pictureCropSixEqual(Context context, String url) {
        Bitmap bitmap = getBitmap(context, url);

        return pictureCropSixEqual(bitmap);
    }

    /**
     * Cuts the largest equal squares that fit three across and two down, centred along the axis
     * with slack, and returns them row by row, left to right. Example: 900 by 400 gives thirds of
     * 300 and halves of 200, so squares are 200 wide starting at x = 150; 600 by 800 gives
     * 200-wide squares starting at y = 200. The source is not recycled; null on null input or any
     * failure.
     */
    public static List<Bitmap> pictureCropSixEqual(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }

        try {
            int cropLength = 0;
            int startX;
            int startY;

            int targetWidth = bitmap.getWidth() / 3;
            int targetHeight = bitmap.getHeight() / 2;

            Bitmap newBitmap;
            List<Bitmap> bitmapList = new ArrayList<>();
            // Ties go to the else branch; when thirds and halves are equal both branches yield the
            // same squares.
            if (targetWidth > targetHeight) {
                cropLength = targetHeight;
                targetWidth = cropLength;
                targetHeight = cropLength;

                startX = (bitmap.getWidth() - (targetWidth * 3)) / 2;
                startY = 0;

                for (int y = 0; y < 2; y++) {
                    // Reset each row so both rows start at the same horizontal offset.
                    startX = (bitmap.getWidth() - (targetWidth * 3)) / 2;

                    for (int x = 0; x < 3; x++) {
                        newBitmap = Bitmap.createBitmap(bitmap, startX, startY, targetWidth, targetHeight, null, false);
                        bitmapList.add(newBitmap);

                        startX += targetWidth;
                    }

                    startY += targetHeight;
                }
            } else {
                cropLength = targetWidth;
                targetWidth = cropLength;
                targetHeight = cropLength;

                startY = (bitmap.getHeight() - (targetWidth * 2)) / 2;

                for (int y = 0; y < 2; y++) {
                    // The squares span the width here, so each row starts at the left edge.
                    startX = 0;

                    for (int x = 0; x < 3; x++) {
                        newBitmap = Bitmap.createBitmap(bitmap, startX, startY, targetWidth, targetHeight, null, false);
                        bitmapList.add(newBitmap);

                        startX += targetWidth;
                    }

                    startY += targetHeight;
                }
            }

            return bitmapList;
        } catch (Throwable e) {
            if (e instanceof OutOfMemoryError) {
                clearMemoryCaches();
            }

            return null;
        }
    }

    /**
     * Runs the blocking split on the shared pool and delivers the result on the main thread. A
     * null or empty list is reported through onFailure with an empty message and a null second
     * argument; the callback must be non-null.
     */
    public static void pictureCropSixEqual(final Context context, final String url,
                                           final MultiDataCallback<List<Bitmap>> callback) {
        // Bound to the main looper rather than the caller's, so this can be called from a thread
        // without a looper and results still reach the main thread.
        final Handler handler = new Handler(Looper.getMainLooper());

        THREAD_POOL.execute(new Runnable() {
            @Override
            public void run() {
                final List<Bitmap> bitmapList = pictureCropSixEqual(context, url);

                if (bitmapList != null && !bitmapList.isEmpty()) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(bitmapList);
                        }
                    });
                } else {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailure("", null);
                        }
                    });
                }
            }
        });
    }

    /**
     * Builds the placement for a numbered slot in the marketing templates. Only type 1 anchors to
     * the bottom-right; types 2 to 28 anchor to the top-left, and some share identical values,
     * such as 5 and 22 or 14 and 21. Any other type leaves only the type set before calcActualSize
     * runs.
     */
    public static CompoundAttr typeToAttr(int type) {
        CompoundAttr attr = new CompoundAttr();
        attr.setType(type);

        // positions and sizes are given for a 750 x 1334 design screen
        switch (type) {
            // The slot compoundLabelPic uses for its label overlay.
            case 1:
                attr.setPos(3).setMarginRight(0).setMarginBottom(0)
                    .setWidth(160).setHeight(160)
                    .setDesignScreenWidth(750).setDesignScreenHeight(1334);
                break;
            case 2:
                attr.setPos(7).setMarginLeft(364).setMarginTop(101)
                    .setWidth(354).setHeight(74)
                    .setDesignScreenWidth(750).setDesignScreenHeight(1334);
                break;
            case 3:
                attr.setPos(7).setMarginLeft(314).setMarginTop(881)
                    .setWidth(400).setHeight(120)
                    .setDesignScreenWidth(750).setDesignScreenHeight(1334);
                break;
            case 4:
                attr.setPos(7).setMarginLeft(16).setMarginTop(915)
                    .setWidth(240).setHeight(60)
                    .setDesignScreenWidth(750).setDesignScreenHeight(1334);
                break;
            case 5:
                attr.setPos(7).setMarginLeft(0).setMarginTop(827)
                    .setWidth(750).setHeight(216)
                    .setDesignScreenWidth(750).setDesignScreenHeight(1334);
                break;
            case 6:
                attr.setPos(7).setMarginLeft(32).setMarginTop(1150)
                    .setWidth(500).setHeight(143)
                    .setDesignScreenWidth(750).setDesignScreenHeight(1334);
                break;
            case 7:
                attr.setPos(7).setMarginLeft(40).setMarginTop(101)
                    .setWidth(80).setHeight(80)
                    .setDesignScreenWidth(750).setDesignScreenHeight(1334);
                break;
            case 8:
                attr.setPos(7).setMarginLeft(152).setMarginTop(109)
                    .setWidth(180).setHeight(28)
                    .setDesignScreenWidth(750).setDesignScreenHeight(1334);
                break;
            case 9:
                attr.setPos(7).setMarginLeft(152).setMarginTop(145)
                    .setWidth(180).setHeight(28)
                    .setDesignScreenWidth(750).setDesignScreenHeight(1334);
                break;
            case 10:
                attr.setPos(7).setMarginLeft(32).setMarginTop(1084)
                    .setWidth(550).setHeight(48)
                    .setDesignScreenWidth(750).setDesignScreenHeight(1334);
                break;
            case 11:
                attr.setPos(7).setMarginLeft(602).setMarginTop(1084)
                    .setWidth(100).setHeight(100)
                    .setDesignScreenWidth(750).setDesignScreenHeight(1334);
                break;
            case 12:
                attr.setPos(7).setMarginLeft(0).setMarginTop(292)
                    .setWidth(750).setHeight(560)
                    .setDesignScreenWidth(750).setDesignScreenHeight(1334);
                break;
            case 13:
                attr.setPos(7).setMarginLeft(0).setMarginTop(863)
                    .setWidth(750).setHeight(190)
                    .setDesignScreenWidth(750).setDesignScreenHeight(1334);
                break;
            case 14:
                attr.setPos(7).setMarginLeft(0).setMarginTop(852)
                    .setWidth(750).setHeight(190)
                    .setDesignScreenWidth(750).setDesignScreenHeight(1334);
                break;
            case 15:
                attr.setPos(7).setMarginLeft(578).setMarginTop(1208)
                    .setWidth(144).setHeight(40)
                    .setDesignScreenWidth(750).setDesignScreenHeight(1334);
                break;
            case 16:
                attr.setPos(7).setMarginLeft(0).setMarginTop(291)
                    .setWidth(750).setHeight(210)
                    .setDesignScreenWidth(750).setDesignScreenHeight(1334);
                break;
            case 17:
                attr.setPos(7).setMarginLeft(382).setMarginTop(109)
                    .setWidth(336).setHeight(28)
                    .setDesignScreenWidth(750).setDesignScreenHeight(1334);
                break;
            case 18:
                attr.setPos(7).setMarginLeft(0).setMarginTop(249)
                    .setWidth(750).setHeight(750)
                    .setDesignScreenWidth(750).setDesignScreenHeight(1334);
                break;
            case 19:
                attr.setPos(7).setMarginLeft(32).setMarginTop(169)
                    .setWidth(96).setHeight(32)
                    .setDesignScreenWidth(750).setDesignScreenHeight(1334);
                break;
            case 20:
                attr.setPos(7).setMarginLeft(32).setMarginTop(1084)
                    .setWidth(500).setHeight(143)
                    .setDesignScreenWidth(750).setDesignScreenHeight(1334);
                break;
            case 21:
                attr.setPos(7).setMarginLeft(0).setMarginTop(852)
                    .setWidth(750).setHeight(190)
                    .setDesignScreenWidth(750).setDesignScreenHeight(1334);
                break;
            case 22:
                attr.setPos(7).setMarginLeft(0).setMarginTop(827)
                    .setWidth(750).setHeight(216)
                    .setDesignScreenWidth(750).setDesignScreenHeight(1334);
                break;
            case 23:
                attr.setPos(7).setMarginLeft(204).setMarginTop(1000)
                    .setWidth(164).setHeight(27)
                    .setDesignScreenWidth(750).setDesignScreenHeight(1334);
                break;
            case 24:
                attr.setPos(7).setMarginLeft(386).setMarginTop(1003)
                    .setWidth(168).setHeight(29)
                    .setDesignScreenWidth(750).setDesignScreenHeight(1334);
                break;
            case 25:
                attr.setPos(7).setMarginLeft(544).setMarginTop(1090)
                    .setWidth(60).setHeight(88)
                    .setDesignScreenWidth(750).setDesignScreenHeight(1334);
                break;
            case 26:
                attr.setPos(7).setMarginLeft(552).setMarginTop(1198)
                    .setWidth(144).setHeight(24)
                    .setDesignScreenWidth(750).setDesignScreenHeight(1334);
                break;
            case 27:
                attr.setPos(7).setMarginLeft(550).setMarginTop(1236)
                    .setWidth(144).setHeight(24)
                    .setDesignScreenWidth(750).setDesignScreenHeight(1334);
                break;
            case 28:
                attr.setPos(7).setMarginLeft(32).setMarginTop(1115)
                    .setWidth(500).setHeight(143)
                    .setDesignScreenWidth(750).setDesignScreenHeight(1334);
                break;
            default:
                break;
        }

        attr.calcActualSize();
        return attr;
    }
}
