/*
 * Renders a list of ElementData into a DynamicViewRoot away from the visible screen, then converts
 * the rendered view into a Bitmap or a PNG File. getBitmap and getFile both go through
 * renderBackground. It works on the UI thread: it attaches the view to an invisible 1x1 window
 * owned by the activity, asks the view to render, and reports through a RenderCallback. Only after
 * that success does the matching translator run. The static executor is shared with FileTranslator
 * for writing files.
 */
package com.lanvitor.android.marketing.tangramcore.generator;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.lanvitor.android.marketing.tangramcore.canvas.DynamicViewRoot;
import com.lanvitor.android.marketing.tangramcore.canvas.RenderCallback;
import com.lanvitor.android.marketing.tangramcore.model.ElementData;

import java.io.File;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TangramGenerator {

    /**
     * Cached pool: it creates threads on demand and reuses idle ones, so several file writes can
     * run at once.
     */
    public static final ExecutorService executor = Executors.newCachedThreadPool();

    /**
     * Height comes before width in these parameters, while the layout params built later take
     * width first.
     */
    public static void getBitmap(Activity activity, final DynamicViewRoot view, List<ElementData> elementDataList, int height, int width, final TangramResultCallback<Bitmap> callback) {
        final Activity _context = activity;
        renderBackground(activity, view, elementDataList, height, width, new RenderCallback() {
            @Override
            public void drawSucceed() {
                BitmapTranslate bitmapTranslate = new BitmapTranslate();
                bitmapTranslate.translate(_context, view, callback);
            }

            @Override
            public void drawFailed(String errMsg) {
                callback.drawFailed(errMsg);
            }
        });
    }

    public static void getFile(Activity activity, final DynamicViewRoot view, List<ElementData> elementDataList, int height, int width, final TangramResultCallback<File> callback) {
        final Activity _context = activity;
        renderBackground(activity, view, elementDataList, height, width, new RenderCallback() {
            @Override
            public void drawSucceed() {
                FileTranslator fileTranslate = new FileTranslator();
                fileTranslate.translate(_context, view, callback);

            }

            @Override
            public void drawFailed(String errMsg) {
                callback.drawFailed(errMsg);
            }
        });
    }

    /**
     * The result callback fires before the temporary window is removed. In getBitmap and getFile
     * the translation therefore starts while the view is still attached.
     */
    public static void renderBackground(final Activity activity, final DynamicViewRoot view, final List<ElementData> elementDataList, final int height, final int width, final RenderCallback callback) {
        // Posting to the decor view queues the work on the UI thread, where views may be created,
        // attached and measured.
        activity.getWindow().peekDecorView().post(new Runnable() {
            @Override
            public void run() {
                try {
                    // A finishing activity cannot host a new window, so the request fails early
                    // with a message instead.
                    if (activity.isFinishing()) {
                        callback.drawFailed("this context is finish");
                        return;
                    }
                    final FrameLayout rootLayout = new FrameLayout(activity);
                    // A view can have only one parent; without detaching it first, addView would
                    // throw IllegalStateException.
                    if (view.getParent() != null) {
                        ((ViewGroup) view.getParent()).removeView(view);
                    }
                    // The view gets the caller's exact pixel size, for example 750 by 1334,
                    // independent of the 1x1 window that hosts it.
                    rootLayout.addView(view, new FrameLayout.LayoutParams(width, height));
                    rootLayout.setAlpha(0);

                    Object wm = activity.getSystemService(Context.WINDOW_SERVICE);
                    if (!(wm instanceof WindowManager)) {
                        callback.drawFailed("this context can't get WINDOW_SERVICE");
                        return;

                    }
                    final WindowManager wm2 = (WindowManager) wm;
                    WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                    // A hardware-accelerated media-type panel sits behind the activity's window.
                    // It needs the activity's window token to be attached, and at 1 by 1 pixels
                    // with alpha 0 it is never seen.
                    lp.flags = WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED;
                    lp.type = WindowManager.LayoutParams.TYPE_APPLICATION_MEDIA;
                    lp.width = 1;
                    lp.height = 1;
                    lp.token = activity.getWindow().peekDecorView().getWindowToken();
                    wm2.addView(rootLayout, lp);

                    // Rendering completes asynchronously. The window must stay attached until one
                    // of these callbacks fires, and each callback then detaches it.
                    view.renderView(elementDataList, new RenderCallback() {
                        @Override
                        public void drawFailed(String errMsg) {
                            // The error is reported before cleanup. Errors during cleanup are only
                            // printed, so they never reach the caller.
                            callback.drawFailed(errMsg);
                            try {
                                rootLayout.removeAllViews();
                                wm2.removeViewImmediate(rootLayout);
                            } catch (Exception e) {
                                e.printStackTrace();

                            }
                        }

                        @Override
                        public void drawSucceed() {
                            callback.drawSucceed();
                            try {
                                rootLayout.removeAllViews();
                                wm2.removeViewImmediate(rootLayout);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.drawFailed(e.getMessage());
                }

            }
        });
    }


}
