/*
 * Static helpers that decode, crop, download and composite bitmaps, and write the results as JPEG
 * files. Decoding goes through decodeFile, which downsamples against the screen size and clears
 * Fresco memory caches on OutOfMemoryError. The compositing entry points compoundLabelPic,
 * compoundTemplatePic and imageCompound all end in imageCompoundElement, which draws a picture
 * file, a bitmap or wrapped text onto a mutable bitmap at a spot taken from a CompoundAttr.
 * Downloads are stored in the app cache directory under the MD5 hex of their URL, so a file's
 * existence is the cache-hit test. One cached thread pool runs the background download and the
 * six-tile crop, and the crop's result is handed back on the main thread.
 */
package com.lanvitor.fengche.lib.multipic.utils;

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
import com.lanvitor.fengche.fcnetwork.FCNetwork;
import com.lanvitor.fengche.lib.multipic.entity.CompoundAttr;
import com.lanvitor.fengche.lib.multipic.entity.CompoundElement;
import com.lanvitor.fengche.lib.multipic.external.DataCallback;
import com.lanvitor.fengche.lib.multipic.manager.MultiPicManager;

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

/**
 * Holds no instance state; every method is static and the only shared field is the thread pool
 * below.
 */
@Instrumented
@NBSInstrumented
public class PictureUtils {
    /**
     * Cached pool: it starts threads as tasks arrive and reuses idle ones. It is shared by
     * downloadPicture and the callback form of pictureCropSixEqual, so tasks submitted from
     * different callers may run at the same time.
     */
    private static final ExecutorService THREAD_POOL = Executors.newCachedThreadPool();

    /**
     * Used as the OutOfMemoryError recovery step by decodeFile and both crop methods. It logs the
     * max, total and free heap byte counts before freeing anything, so the log shows the state
     * that led to the failure.
     */
    public static void clearMemoryCaches() {
        Runtime runtime = Runtime.getRuntime();
        Logger.w("decodeFile OOM, clear fresco memory caches (%d,%d,%d)",
                runtime.maxMemory(), runtime.totalMemory(), runtime.freeMemory());
        // Drops Fresco's decoded-image memory cache, which is usually the biggest reclaimable
        // holder of bitmap memory in the process, and then only asks the VM to collect. A retry is
        // left to the caller.
        Fresco.getImagePipeline().clearMemoryCaches();
        System.gc();
    }

    /**
     * Writes an already composed bitmap as a quality-100 JPEG. It returns false, after printing
     * the stack trace, when the stream cannot be opened or written. The bitmap is neither recycled
     * nor otherwise changed.
     */
    public static boolean compoundDescTemplatePic(Bitmap templateBitmap, File output) {
        try {
            FileOutputStream fos = new FileOutputStream(output);
            templateBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Stamps one label image onto the original picture. It wraps the single label in one-element
     * lists so it can reuse imageCompound, whose addon and attr lists must have the same length.
     */
    public static boolean compoundLabelPic(File outputPic, File orignalPic, File labelPic) {
        List<File> addonList = new ArrayList<File>();
        addonList.add(labelPic);
        List<CompoundAttr> attrList = new ArrayList<CompoundAttr>();
        // Type 1 is the only preset in typeToAttr that anchors with pos 3. It places a 160x160
        // design-unit image with zero right and bottom margins, so the label sits flush in the
        // bottom-right corner.
        attrList.add(typeToAttr(1));

        return imageCompound(orignalPic, outputPic, addonList, attrList);
    }

    /**
     * Builds a template picture from scratch rather than editing an existing file. The canvas size
     * depends only on how many template pictures MultiPicManager holds, and the elements are
     * painted in list order, so a later element covers an earlier one where they overlap.
     */
    public static boolean compoundTemplatePic(File outPic, List<CompoundElement> elementList) {
        int picCount = MultiPicManager.getInstance().getTemplatePics().size();
        int templateWidth = CompressionStrategy.getTemplateWidth(picCount);
        int templateHeight = CompressionStrategy.getTemplateHeight(picCount);
        Bitmap templateBitmap = Bitmap.createBitmap(templateWidth, templateHeight, Bitmap.Config.ARGB_8888);
        // A new ARGB bitmap starts fully transparent. Transparent pixels would turn black once
        // written as JPEG, which has no alpha, so the bitmap is filled white first.
        templateBitmap.eraseColor(Color.WHITE);
        for (CompoundElement element : elementList) {
            imageCompoundElement(templateBitmap, element);
        }

        try {
            FileOutputStream fos = new FileOutputStream(outPic);
            templateBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Cuts a circle whose diameter is the shorter side of the source. For example, 600x400 gives a
     * 400x400 result. The source is drawn at 0,0, so the circle covers the top-left square of the
     * source and not its centre. The source is not recycled here.
     */
    public static Bitmap createCircleBitmap(Bitmap source) {
        int size = source.getWidth() < source.getHeight() ? source.getWidth() : source.getHeight();
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        Bitmap target = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(target);
        // The opaque circle drawn first acts as a mask. SRC_IN then keeps source pixels only where
        // the circle already has alpha, and everything outside it stays transparent.
        canvas.drawCircle(size / 2, size / 2, size / 2, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(source, 0, 0, paint);
        return target;
    }

    /**
     * The decoded bitmap is owned here, so it is recycled once the circle copy exists. A missing
     * or undecodable file yields null.
     */
    public static Bitmap createCircleBitmap(File file) {
        Bitmap source = decodeFile(file);
        if (source != null) {
            Bitmap target = createCircleBitmap(source);
            source.recycle();
            return target;
        }
        return null;
    }

    /**
     * Null-path guard. All real work is done by the File overload.
     */
    public static Bitmap decodeFile(String path) {
        if (path == null) {
            return null;
        }
        return decodeFile(new File(path));
    }

    /**
     * Returns null instead of throwing for a missing file and for any decode failure,
     * OutOfMemoryError included. Callers only need to test for null.
     */
    public static Bitmap decodeFile(File file) {
        if (file == null || !file.exists()) {
            return null;
        }

        try {
            return decodeFileEx(file);
        } catch (Throwable t) {
            // Only an out-of-memory failure also clears the image caches. Other errors are just
            // logged.
            if (t instanceof OutOfMemoryError) {
                clearMemoryCaches();
            }
            String reason = t.getMessage();
            Logger.w("decodeFile error (%s)",
                    TextUtils.isEmpty(reason) ? StringUtils.getStackTraceString(t) : reason);
            return null;
        }
    }

    /**
     * Decodes in two passes. The first reads only the dimensions, and the second decodes pixels
     * with a sample size picked from them. The result is mutable so the compositing code can draw
     * on it through a Canvas.
     */
    private static Bitmap decodeFileEx(File file) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        NBSBitmapFactoryInstrumentation.decodeFile(file.getAbsolutePath(), opts);

        // The screen size is the reference, raised to at least 768x1024 so small screens do not
        // force heavy downsampling.
        int referenceWidth = ScreenUtil.getWidth();
        int referenceHeight = ScreenUtil.getHeight();
        if (referenceWidth < 768) {
            referenceWidth = 768;
        }

        if (referenceHeight < 1024) {
            referenceHeight = 1024;
        }

        // Each target dimension is the image dimension capped at the reference. The ratio is
        // therefore 1 when the image already fits.
        int targetWidth = opts.outWidth > referenceWidth ? referenceWidth : opts.outWidth;
        int targetHeight = opts.outHeight > referenceHeight ? referenceHeight : opts.outHeight;
        float ratioWidth = opts.outWidth * 1.0f / targetWidth;
        float ratioHeight = opts.outHeight * 1.0f / targetHeight;
        // Sampling starts only when a side exceeds its reference by more than half. For example, a
        // 4000x3000 image on a 1080x1920 screen gives ratios 3.70 and 1.56, so inSampleSize =
        // max(4, 2) = 4. A 1100-pixel-wide image against a 768 reference has a ratio of 1.43 and
        // is decoded at full size.
        if ((ratioWidth > 1.5f || ratioHeight > 1.5f)) {
            int inSampleSize = Math.max((int) Math.ceil(ratioWidth),
                    (int) Math.ceil(ratioHeight));
            opts.inSampleSize = inSampleSize;
        }

        opts.inMutable = true;
        opts.inJustDecodeBounds = false;
        return NBSBitmapFactoryInstrumentation.decodeFile(file.getAbsolutePath(), opts);
    }

    /**
     * Fire-and-forget prefetch. It returns at once, skips URLs that already have a cached file,
     * and gives no result or error to the caller. Callers that need the file use
     * downloadPictureSync.
     */
    public static void downloadPicture(final Context context, final String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        // This check runs on the caller's thread so an already cached URL never takes a pool
        // thread.
        File file = getPictureFile(context, url);
        if (file.exists()) {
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
     * Blocking download into getPictureFile's location, so it must not run on the main thread. It
     * returns the cached file when one exists, the new file on HTTP success, and null on an empty
     * URL, a non-success response or an I/O error.
     */
    public static File downloadPictureSync(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        File file = getPictureFile(context, url);
        if (file.exists()) {
            return file;
        }

        Request request = new Request.Builder()
                .url(url)
                .build();

        OkHttpClient client = FCNetwork.getOkhttpClientInstance();
        // When the client is an OkHttpClient, the call is created through the instrumentation
        // helper. Otherwise it is created directly from the client.
        Call call = !(client instanceof OkHttpClient) ? client.newCall(request) : OkHttp3Instrumentation.newCall(client, request);
        // Try-with-resources closes the Response, and with it the body stream, on every exit path.
        try (Response response = call.execute()) {
            if (response.isSuccessful() && response.body() != null) {
                File target = getPictureFile(context, url);
                FileOutputStream fos = new FileOutputStream(target);

                try {
                    byte[] buf = new byte[4096];
                    InputStream input = response.body().byteStream();
                    int read = 0;
                    // Copies the body in 4 KB chunks until read returns -1 at end of stream. A
                    // zero-length read would also stop the loop.
                    do {
                        read = input.read(buf);
                        if (read > 0) {
                            fos.write(buf, 0, read);
                        }
                    } while (read > 0);
                } catch (IOException e) {
                    // A partly written file would later pass the exists() check as a valid cache
                    // hit. It is closed and deleted before the exception is rethrown to the outer
                    // catch, which makes the method return null.
                    fos.close();
                    target.delete();
                    throw e;
                }

                fos.close();
                return target;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Only URLs that Fresco has already cached on disk can give a bitmap. The main file cache is
     * looked up with the URI string as key, and no entry means null, with no download attempted.
     */
    public static Bitmap getBitmap(Context context, String picUrl) {
        Uri pictureUri = Uri.parse(picUrl);
        Object resource = Fresco.getImagePipelineFactory()
                .getMainFileCache()
                .getResource(new SimpleCacheKey(pictureUri.toString()));
        if (resource == null) {
            return null;
        }

        /*
          图片文件可能在缓存目录中已经被删除, 如果不存在则重新下载
         */
        File backImg = ((FileBinaryResource) resource).getFile();
        // A re-download lands in this class's own cache directory under the URL's MD5 name, not
        // back in Fresco's cache. Later calls still find the stale Fresco entry and take the same
        // fallback, and the exists() check inside downloadPictureSync then serves the earlier
        // download.
        if (!backImg.exists()) {
            backImg = downloadPictureSync(context, picUrl);
        }

        // The null check covers a failed download. The exists() check covers a download that
        // returned a file no longer present.
        if (backImg != null && backImg.exists()) {
            return decodeFile(backImg.getPath());
        }

        return null;
    }

    /**
     * Chooses external cache storage and falls back to internal cache when it is unavailable or
     * missing. The same URL always maps to the same 32-hex-character MD5 name. If hashing fails, a
     * random UUID name is used, which can never match an earlier download.
     */
    public static File getPictureFile(Context context, String url) {
        File externalCacheDir = context.getExternalCacheDir();
        if (externalCacheDir == null || !externalCacheDir.exists()) {
            externalCacheDir = context.getCacheDir();
        }

        String name = md5(url);
        if (name == null) {
            name = UUID.randomUUID().toString();
        }

        return new File(externalCacheDir, name);
    }

    /**
     * Checks all inputs before decoding anything. The source file must exist, and both lists must
     * be non-empty and the same length, because element i of addonList is placed by element i of
     * attrList. Every failure is logged and reported as false rather than thrown.
     */
    public static boolean imageCompound(File srcFile, File outputFile,
                                        List<File> addonList, List<CompoundAttr> attrList) {
        if (srcFile == null || !srcFile.exists()) {
            Logger.w("imageCompound/src file is null");
            return false;
        }

        if (addonList == null || addonList.size() == 0) {
            Logger.w("imageCompound/addon list is null");
            return false;
        }

        if (attrList == null || attrList.size() == 0) {
            Logger.w("imageCompound/attr list is null");
            return false;
        }

        if (addonList.size() != attrList.size()) {
            Logger.w("imageCompound/addon size not equal to attr");
            return false;
        }

        // Throwable is caught here, so an unsupported position, a failed decode and out-of-memory
        // errors all come back as false.
        try {
            imageCompoundInner(srcFile, outputFile, addonList, attrList);
            return true;
        } catch (Throwable t) {
            String reason = t.getMessage();
            Logger.w("imageCompound error (%s)",
                    TextUtils.isEmpty(reason) ? StringUtils.getStackTraceString(t) : reason);
        }
        return false;
    }

    /**
     * Draws one element onto srcBitmap in place. Precedence is picture file, then ready bitmap,
     * then non-empty text. An element with none of them is skipped without error.
     */
    private static void imageCompoundElement(Bitmap srcBitmap, CompoundElement element) {
        CompoundAttr attr = element.getCompoundAttr();
        CharSequence text = null;
        Bitmap addonBitmap = null;
        if (element.getPicFile() != null) {
            // A file that fails to decode leaves both addonBitmap and text null, so nothing is
            // drawn for this element.
            addonBitmap = decodeFile(element.getPicFile().getAbsolutePath());
        } else if (element.getPicBitmap() != null) {
            addonBitmap = element.getPicBitmap();
        } else if (!TextUtils.isEmpty(element.getText())){
            text = element.getText();
        } else {
            return;
        }

        if (addonBitmap != null) {
            int tpWidth = srcBitmap.getWidth();
            int tpHeight = srcBitmap.getHeight();

            int addonWidth = addonBitmap.getWidth();
            int addonHeight = addonBitmap.getHeight();

            // A zero attr size means the addon's own pixel size is used.
            int desWidth = attr.getWidth() != 0 ? attr.getWidth() : addonWidth;
            int desHeight = attr.getHeight() != 0 ? attr.getHeight() : addonHeight;
            // Design units are converted to template pixels by the template-to-screen width ratio.
            // For example, a 1080-wide template on a 720-wide screen gives 1.5, so an attr width
            // of 160 becomes 240. The compound assignment truncates the float product back to int.
            float ratioW = tpWidth * 1.0f / ScreenUtil.getWidth();
            desWidth *= ratioW;
            desHeight *= ratioW;

            // Factor that makes the addon exactly desWidth wide. For example, a 320-pixel-wide
            // addon with desWidth 240 gives 0.75. The same factor applies to height, so aspect
            // ratio is kept and desHeight affects only bottom anchoring.
            float ratioAddon = desWidth * 1.0f / addonBitmap.getWidth();
            Canvas canvas = new Canvas(srcBitmap);
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setFilterBitmap(true);

            RectF dest = new RectF();
            // Only pos 7 and pos 3 are handled. Any other value throws, which ends the whole
            // compound call with a failure.
            switch (attr.getPos()) {
                case 7: // anchored to the top-left corner
                    if (attr.isFixedMargin()) {/* 修正缩放比例后的间距 */
                        dest.left = ratioW * attr.getMarginLeft();
                        dest.top = ratioW * attr.getMarginTop();
                    } else {
                        dest.left = attr.getMarginLeft();
                        dest.top = attr.getMarginTop();
                    }
                    break;
                case 3: // anchored to the bottom-right corner
                    // With fixed margins the design-unit margins are scaled like the size.
                    // Otherwise they are taken as raw template pixels.
                    if (attr.isFixedMargin()) {
                        dest.left = tpWidth - desWidth - ratioW * attr.getMarginRight();
                        dest.top = tpHeight - desHeight - ratioW * attr.getMarginBottom();
                    } else {
                        dest.left = tpWidth - desWidth - attr.getMarginRight();
                        dest.top = tpHeight - desHeight - attr.getMarginBottom();
                    }
                    break;
                default:
                    throw new RuntimeException("No implemented for pos " + attr.getPos());
            }

            // The canvas is scaled, not the bitmap, so no resized copy is allocated.
            // Template-space positions must then be divided by the factor. For example, left 600
            // with factor 0.75 is drawn at 800 scaled units, which lands back at pixel 600.
            canvas.scale(ratioAddon, ratioAddon);
            dest.left = dest.left / ratioAddon;
            dest.top = dest.top / ratioAddon;
            dest.right = dest.left + addonBitmap.getWidth();
            dest.bottom = dest.top + addonBitmap.getHeight();
            canvas.drawBitmap(addonBitmap, dest.left, dest.top, paint);
        } else if (!TextUtils.isEmpty(text)){
            // Text has no natural size, so the layout width comes only from attr. A zero attr
            // width gives a zero-width layout.
            int tpWidth = srcBitmap.getWidth();
            int tpHeight = srcBitmap.getHeight();

            int desWidth = attr.getWidth();
            int desHeight = attr.getHeight();
            float ratioW = tpWidth * 1.0f / ScreenUtil.getWidth();
            desWidth *= ratioW;
            desHeight *= ratioW;

            Canvas canvas = new Canvas(srcBitmap);
            // The element's own TextPaint is changed in place. Its size grows by scaleFactor times
            // ratioW on every run, and its alignment is left as LEFT afterwards.
            TextPaint txtPaint = element.getTxtPaint();

            txtPaint.setTextSize(txtPaint.getTextSize() * attr.getScaleFactor() * ratioW);
            txtPaint.setAntiAlias(true);
            txtPaint.setFilterBitmap(true);

            RectF dest = new RectF();
            switch (attr.getPos()) {
                case 7: // anchored to the top-left corner
                    if (attr.isFixedMargin()) {/* 修正缩放比例后的间距 */
                        dest.left = ratioW * attr.getMarginLeft();
                        dest.top = ratioW * attr.getMarginTop();
                    } else {
                        dest.left = attr.getMarginLeft();
                        dest.top = attr.getMarginTop();
                    }
                    break;
                case 3: // anchored to the bottom-right corner
                    // Bottom-right anchoring of text uses desHeight as the block height. It is not
                    // the measured height of the wrapped lines, so a taller text block extends
                    // past the bottom margin.
                    if (attr.isFixedMargin()) {
                        dest.left = tpWidth - desWidth - ratioW * attr.getMarginRight();
                        dest.top = tpHeight - desHeight - ratioW * attr.getMarginBottom();
                    } else {
                        dest.left = tpWidth - desWidth - attr.getMarginRight();
                        dest.top = tpHeight - desHeight - attr.getMarginBottom();
                    }
                    break;
                default:
                    throw new RuntimeException("No implemented for pos " + attr.getPos());
            }

            StaticLayout layout = null;
            // Paint alignment is turned into the matching layout alignment. The paint is then
            // reset to LEFT because StaticLayout already positions each line inside desWidth, and
            // a centred paint would shift the glyphs a second time.
            Layout.Alignment alignment = txtPaint.getTextAlign() == Paint.Align.CENTER ? Layout.Alignment.ALIGN_CENTER
                    : txtPaint.getTextAlign() == Paint.Align.RIGHT ? Layout.Alignment.ALIGN_OPPOSITE
                    : Layout.Alignment.ALIGN_NORMAL;
            txtPaint.setTextAlign(Paint.Align.LEFT);
            // Lines wrap at desWidth using the element's line-spacing multiplier, with no added
            // spacing or extra font padding.
            layout = new StaticLayout(text, txtPaint, desWidth, alignment, element.getSpacingmult(), 0, false);
            // Translating moves the layout's origin to the anchor point. This Canvas is local, so
            // the shift does not reach other elements.
            canvas.translate(dest.left, dest.top);
            layout.draw(canvas);
        }
    }

    /**
     * Decodes the source once and applies each addon to that same mutable bitmap in list order,
     * then writes the result as quality-100 JPEG. A null decode makes the loop throw, and the
     * throw is caught by imageCompound.
     */
    private static void imageCompoundInner(File srcFile, File outputFile,
                                           List<File> addonList, List<CompoundAttr> attrList) throws Throwable {
        Bitmap srcBitmap = decodeFile(srcFile);
        int size = addonList.size();
        for (int ix = 0; ix < size; ix++) {
            imageCompoundInnerEx(addonList.get(ix), attrList.get(ix), srcBitmap);
        }

        FileOutputStream fos = new FileOutputStream(outputFile);
        srcBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
        fos.close();
    }

    /**
     * Adapts a file-plus-attr pair to the element form, so file addons go through the same drawing
     * path as template elements.
     */
    private static void imageCompoundInnerEx(File addonFile, CompoundAttr attr,
                                             Bitmap srcBitmap) {
        imageCompoundElement(srcBitmap, new CompoundElement(attr, addonFile));
    }

    /**
     * Hex-encodes the MD5 of the value's UTF-8 bytes. Each byte is made unsigned and padded to two
     * digits. For example, byte -5 becomes 251, giving "fb", and byte 10 gives "0a", so the result
     * is always 32 characters. It returns null if hashing throws.
     */
    private static String md5(String value) {
        StringBuilder sb = new StringBuilder();
        try {
            MessageDigest mDigest = MessageDigest.getInstance("MD5");
            byte[] bytes = value.getBytes(Charset.forName("UTF-8"));
            mDigest.update(bytes);
            byte[] eces = mDigest.digest();
            int len;
            for (int i = 0; i < eces.length; i++) {
                len = eces[i];
                if (len < 0) {
                    len = 256 + len;
                }
                if (len < 16) {
                    sb.append("0");
                }
                sb.append(Integer.toHexString(len));
            }
        } catch (Exception e) {
            String reason = e.getMessage();
            Logger.w("MD5 calc error (%s)",
                    TextUtils.isEmpty(reason) ? StringUtils.getStackTraceString(e) : reason);
            return null;
        }

        return sb.toString();
    }

    /**
     * 按中心点截图，如果宽比高大就左右截取，反之则上下截取
     */
    public static Bitmap pictureCropCentre(Bitmap srcBitmap, int desWidth, int desHeight) {
        // Crops the largest centred region with the aspect ratio desWidth:desHeight. No scaling to
        // those sizes is done. For example, a 1000x500 source with 300x300 gives factors 3.33 and
        // 1.67. The width side is trimmed to 300*500/300 = 500, starting at x = (1000-500)/2 =
        // 250.
        try {
            Bitmap bitmap = srcBitmap;
            float widthFactor = srcBitmap.getWidth() * 1.0f / desWidth;
            float heightFactor = srcBitmap.getHeight() * 1.0f / desHeight;
            if (widthFactor > heightFactor) {
                int height = bitmap.getHeight();
                int width = desWidth * height / desHeight;
                bitmap = Bitmap.createBitmap(srcBitmap, (srcBitmap.getWidth() - width) / 2,
                        0, width, height, null, false);
            } else {
                int width = bitmap.getWidth();
                int height = desHeight * width / desWidth;
                bitmap = Bitmap.createBitmap(srcBitmap, 0,
                        (srcBitmap.getHeight() - height) / 2, width, height, null, false);
            }

            // The caller's source bitmap is recycled on success and must not be used afterwards.
            // On a thrown failure it is left untouched and null is returned.
            if (!srcBitmap.isRecycled()) {
                srcBitmap.recycle();
            }

            return bitmap;
        } catch (Throwable t) {
            if (t instanceof OutOfMemoryError) {
                clearMemoryCaches();
            }
        }

        return null;
    }

    /**
     * Decodes at full resolution, without decodeFile's downsampling or OOM handling. A null decode
     * makes the crop's first getWidth throw inside its try, so the method returns null.
     */
    public static Bitmap pictureCropCentre(File file, int desWidth, int desHeight)
    {
        return pictureCropCentre(NBSBitmapFactoryInstrumentation.decodeFile(file.getPath()), desWidth, desHeight);
    }

    /**
     * 截取宫格中的六张，如果宽比高大，那么左右由中间截取，反之上下截取
     */
    public static List<Bitmap> pictureCropSixEqual(Bitmap srcBitmap) {
        // Cuts two rows of three equal squares, centred along the longer axis, returned in
        // row-major order. The source is not recycled.
        if (srcBitmap == null) return null;
        try {
            List<Bitmap> result = new ArrayList<Bitmap>();
            int averageWidth = srcBitmap.getWidth() / 3;
            int averageHeight = srcBitmap.getHeight() / 2;
            // The square side is the smaller of width/3 and height/2. For example, 900x400 gives
            // 300 and 200, so the side is 200 and offsetX = (900-600)/2 = 150, and tiles start at
            // x 150, 350, 550 and y 0, 200. A 600x600 source gives side 200 and offsetY =
            // (600-400)/2 = 100.
            if (averageWidth > averageHeight) {
                int offsetX = (srcBitmap.getWidth() - 3 * averageHeight) / 2;
                for (int iy = 0; iy < 2; iy++) {
                    for (int ix = 0; ix < 3; ix++) {
                        Bitmap itemBitmap = Bitmap.createBitmap(srcBitmap, offsetX + ix * averageHeight,
                                iy * averageHeight,
                                averageHeight, averageHeight, null, false);
                        result.add(itemBitmap);
                    }
                }
            } else {
                int offsetY = (srcBitmap.getHeight() - 2 * averageWidth) / 2;
                for (int iy = 0; iy < 2; iy++) {
                    for (int ix = 0; ix < 3; ix++) {
                        Bitmap itemBitmap = Bitmap.createBitmap(srcBitmap, ix * averageWidth,
                                offsetY + iy * averageWidth,
                                averageWidth, averageWidth, null, false);
                        result.add(itemBitmap);
                    }
                }
            }

            return result;
        } catch (Throwable t) {
            if (t instanceof OutOfMemoryError) {
                clearMemoryCaches();
            }
        }

        return null;
    }

    /**
     * Runs the download, decode and crop on the pool. Both callback methods are posted to the main
     * looper, so the callback can update UI directly. A null or empty result is reported as a
     * failure with an empty message and null.
     */
    public static void pictureCropSixEqual(final Context context, final String picUrl, final DataCallback<List<Bitmap>> callback) {
        final Handler handler = new Handler(Looper.getMainLooper());
        THREAD_POOL.execute(new Runnable() {
            @Override
            public void run() {
                final List<Bitmap> result = pictureCropSixEqual(context, picUrl);
                if (result == null || result.isEmpty()) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailure("", null);
                        }
                    });
                } else {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(result);
                        }
                    });
                }
            }
        });
    }

    /**
     * Blocking form. It returns null when the picture is not in Fresco's disk cache or cannot be
     * decoded, because the Bitmap overload returns null for a null source.
     */
    public static List<Bitmap> pictureCropSixEqual(Context context, String picUrl) {
        Bitmap srcBitmap = getBitmap(context, picUrl);
        return pictureCropSixEqual(srcBitmap);
    }

    /**
     * Maps a preset number to a CompoundAttr on a 750x1334 design screen. Type 1 anchors with pos
     * 3 and every other listed type with pos 7. An unknown type gets only its type set.
     * calcActualSize runs for every type after the switch.
     */
    public static CompoundAttr typeToAttr(int type) {
        CompoundAttr attr = new CompoundAttr();
        attr.setType(type);
        switch (type) {
            case 1:
                attr
                        .setPos(3)
                        .setMarginRight(0)
                        .setMarginBottom(0)
                        .setWidth(160)
                        .setHeight(160)
                        .setDesignScreenWidth(750)
                        .setDesignScreenHeight(1334);
                break;
            case 2:
                attr
                        .setPos(7)
                        .setMarginLeft(364)
                        .setMarginTop(101)
                        .setWidth(354)
                        .setHeight(74)
                        .setDesignScreenWidth(750)
                        .setDesignScreenHeight(1334);
                break;
            case 3:
                attr
                        .setPos(7)
                        .setMarginLeft(314)
                        .setMarginTop(881)
                        .setWidth(400)
                        .setHeight(120)
                        .setDesignScreenWidth(750)
                        .setDesignScreenHeight(1334);
                break;
            case 4:
                attr
                        .setPos(7)
                        .setMarginLeft(16)
                        .setMarginTop(915)
                        .setWidth(240)
                        .setHeight(60)
                        .setDesignScreenWidth(750)
                        .setDesignScreenHeight(1334);
                break;
            case 5:
                attr
                        .setPos(7)
                        .setMarginLeft(0)
                        .setMarginTop(827)
                        .setWidth(750)
                        .setHeight(216)
                        .setDesignScreenWidth(750)
                        .setDesignScreenHeight(1334);
                break;
            case 6:
                attr
                        .setPos(7)
                        .setMarginLeft(32)
                        .setMarginTop(1150)
                        .setWidth(500)
                        .setHeight(143)
                        .setDesignScreenWidth(750)
                        .setDesignScreenHeight(1334);
                break;
            case 7:
                attr
                        .setPos(7)
                        .setMarginLeft(40)
                        .setMarginTop(101)
                        .setWidth(80)
                        .setHeight(80)
                        .setDesignScreenWidth(750)
                        .setDesignScreenHeight(1334);
                break;
            case 8:
                attr
                        .setPos(7)
                        .setMarginLeft(152)
                        .setMarginTop(109)
                        .setWidth(180)
                        .setHeight(28)
                        .setDesignScreenWidth(750)
                        .setDesignScreenHeight(1334);
                break;
            case 9:
                attr
                        .setPos(7)
                        .setMarginLeft(152)
                        .setMarginTop(145)
                        .setWidth(180)
                        .setHeight(28)
                        .setDesignScreenWidth(750)
                        .setDesignScreenHeight(1334);
                break;
            case 10:
                attr
                        .setPos(7)
                        .setMarginLeft(32)
                        .setMarginTop(1084)
                        .setWidth(550)
                        .setHeight(48)
                        .setDesignScreenWidth(750)
                        .setDesignScreenHeight(1334);
                break;
            case 11:
                attr
                        .setPos(7)
                        .setMarginLeft(602)
                        .setMarginTop(1084)
                        .setWidth(100)
                        .setHeight(100)
                        .setDesignScreenWidth(750)
                        .setDesignScreenHeight(1334);
                break;
            case 12:
                attr
                        .setPos(7)
                        .setMarginLeft(0)
                        .setMarginTop(292)
                        .setWidth(750)
                        .setHeight(560)
                        .setDesignScreenWidth(750)
                        .setDesignScreenHeight(1334);
                break;
            case 13:
                attr
                        .setPos(7)
                        .setMarginLeft(0)
                        .setMarginTop(863)
                        .setWidth(750)
                        .setHeight(190)
                        .setDesignScreenWidth(750)
                        .setDesignScreenHeight(1334);
                break;
            case 14:
                attr
                        .setPos(7)
                        .setMarginLeft(0)
                        .setMarginTop(852)
                        .setWidth(750)
                        .setHeight(190)
                        .setDesignScreenWidth(750)
                        .setDesignScreenHeight(1334);
                break;
            case 15:
                attr
                        .setPos(7)
                        .setMarginLeft(578)
                        .setMarginTop(1208)
                        .setWidth(144)
                        .setHeight(40)
                        .setDesignScreenWidth(750)
                        .setDesignScreenHeight(1334);
                break;
            case 16:
                attr
                        .setPos(7)
                        .setMarginLeft(0)
                        .setMarginTop(291)
                        .setWidth(750)
                        .setHeight(210)
                        .setDesignScreenWidth(750)
                        .setDesignScreenHeight(1334);
                break;
            case 17:
                attr
                        .setPos(7)
                        .setMarginLeft(382)
                        .setMarginTop(109)
                        .setWidth(336)
                        .setHeight(28)
                        .setDesignScreenWidth(750)
                        .setDesignScreenHeight(1334);
                break;
            case 18:
                attr
                        .setPos(7)
                        .setMarginLeft(0)
                        .setMarginTop(249)
                        .setWidth(750)
                        .setHeight(750)
                        .setDesignScreenWidth(750)
                        .setDesignScreenHeight(1334);
                break;
            case 19:
                attr
                        .setPos(7)
                        .setMarginLeft(32)
                        .setMarginTop(169)
                        .setWidth(96)
                        .setHeight(32)
                        .setDesignScreenWidth(750)
                        .setDesignScreenHeight(1334);
                break;
            case 20:
                attr
                        .setPos(7)
                        .setMarginLeft(32)
                        .setMarginTop(1084)
                        .setWidth(500)
                        .setHeight(143)
                        .setDesignScreenWidth(750)
                        .setDesignScreenHeight(1334);
                break;
            case 21:
                attr
                        .setPos(7)
                        .setMarginLeft(0)
                        .setMarginTop(852)
                        .setWidth(750)
                        .setHeight(190)
                        .setDesignScreenWidth(750)
                        .setDesignScreenHeight(1334);
                break;
            case 22:
                attr
                        .setPos(7)
                        .setMarginLeft(0)
                        .setMarginTop(827)
                        .setWidth(750)
                        .setHeight(216)
                        .setDesignScreenWidth(750)
                        .setDesignScreenHeight(1334);
                break;
            case 23:
                attr
                        .setPos(7)
                        .setMarginLeft(204)
                        .setMarginTop(1000)
                        .setWidth(164)
                        .setHeight(27)
                        .setDesignScreenWidth(750)
                        .setDesignScreenHeight(1334);
                break;
            case 24:
                attr
                        .setPos(7)
                        .setMarginLeft(386)
                        .setMarginTop(1003)
                        .setWidth(168)
                        .setHeight(29)
                        .setDesignScreenWidth(750)
                        .setDesignScreenHeight(1334);
                break;
            case 25:
                attr
                        .setPos(7)
                        .setMarginLeft(544)
                        .setMarginTop(1090)
                        .setWidth(60)
                        .setHeight(88)
                        .setDesignScreenWidth(750)
                        .setDesignScreenHeight(1334);
                break;
            case 26:
                attr
                        .setPos(7)
                        .setMarginLeft(552)
                        .setMarginTop(1198)
                        .setWidth(144)
                        .setHeight(24)
                        .setDesignScreenWidth(750)
                        .setDesignScreenHeight(1334);
                break;
            case 27:
                attr
                        .setPos(7)
                        .setMarginLeft(550)
                        .setMarginTop(1236)
                        .setWidth(144)
                        .setHeight(24)
                        .setDesignScreenWidth(750)
                        .setDesignScreenHeight(1334);
                break;
            case 28:
                attr
                        .setPos(7)
                        .setMarginLeft(32)
                        .setMarginTop(1115)
                        .setWidth(500)
                        .setHeight(143)
                        .setDesignScreenWidth(750)
                        .setDesignScreenHeight(1334);
                break;
            default:
                break;
        }
        attr.calcActualSize();
        return attr;
    }
}
