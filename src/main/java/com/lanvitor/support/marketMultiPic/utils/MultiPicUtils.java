/*
 * Gathers shared helpers for the multi-picture screens: a static preview list handed between
 * callers, a weakly held root view on an eagerly built singleton, access to the library's private
 * preferences, dp-to-pixel conversion for tip layout and a toast wrapper. The preview list and
 * root view are process-wide, so the last caller to set them wins.
 */
package com.lanvitor.support.marketMultiPic.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.XMLParseInstrumentation;
import com.lanvitor.android.sdk.fcprompt.toast.FCToast;
import com.lanvitor.support.marketMultiPic.bean.PreviewPic;

import java.lang.ref.WeakReference;
import java.util.List;

@Instrumented
public class MultiPicUtils
{

    private static final String TAG = "MultiPicUtils";

    private static final String PR_NAME = "new_multi_piclib_sp";

    public static final String KEY_NINE_PHOTO_IS_CLICK_TIP_SHOWN = "NINE_PHOTO_IS_CLICK_TIP_SHOWN";
    public static final String KEY_NINE_PHOTO_IS_DRAG_TIP_SHOWN = "NINE_PHOTO_IS_DRAG_TIP_SHOWN";
    public static final String KEY_NINE_PHOTO_REFRESH_PIC = "NINE_PHOTO_REFRESH_PIC";

    /**
     * Stores the caller's list reference itself, so later changes the caller makes to that list
     * show here.
     */
    private static List<PreviewPic> previewCacheList;

    private static MultiPicUtils instance = null;

    /**
     * Weak so this singleton does not keep the view alive; getRootView returns null if it was
     * never set or has been collected.
     */
    private WeakReference<View> rootView;

    static
    {
        instance = new MultiPicUtils();
    }

    public static MultiPicUtils getInstance()
    {
        return instance;
    }

    public static Uri buildPicUri(int resId)
    {
        return Uri.parse("res://com.lanvitor.basic.platform.multipic/" + resId);
    }

    public static void setPreviewCacheList(List<PreviewPic> previewA)
    {
        previewCacheList = previewA;
    }

    public static List<PreviewPic> getPreviewCacheList()
    {
        return previewCacheList;
    }

    public View getRootView()
    {
        if (null != rootView)
        {
            return rootView.get();
        }

        return null;
    }

    public void setRootContext(View view)
    {
        // A null view is ignored, leaving any earlier view in place.
        if (view != null)
        {
            rootView = new WeakReference<>(view);
        }
    }

    public static SharedPreferences getSharePref(Context context)
    {
        if(!(context instanceof Context)) {
            return context.getSharedPreferences(PR_NAME, Context.MODE_PRIVATE);
        }
        // For any non-null context the private preferences file named by PR_NAME is opened through
        // the instrumentation wrapper.
        return XMLParseInstrumentation.getSharedPreferences(context, PR_NAME, Context.MODE_PRIVATE);
    }


    public static FrameLayout.LayoutParams getTipCloseBnLayoutParam(Context context)
    {
        // The close button is a square of 12dp per side, centred vertically in its FrameLayout
        // parent.
        int size = dip2px(context, 12);
        FrameLayout.LayoutParams lParam = new FrameLayout.LayoutParams(size, size);
        lParam.gravity = Gravity.CENTER_VERTICAL;

        return lParam;
    }

    public static int dip2px(Context context, float dpValue)
    {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds positive results to the nearest pixel: 7dp at density
        // 1.5 is 10.5, becomes 11.0 and then 11.
        return (int) (dpValue * scale + 0.5f);

    }

    public interface INinePicSaveProcessListener
    {
        void process(boolean allSaved, String rootSavePath, boolean fileCountOk, boolean sdCardCanWrite);
    }

    public static void showToast(Context context, CharSequence text)
    {
        FCToast.toast(context, text.toString(), Toast.LENGTH_SHORT, Toast.LENGTH_SHORT);
    }

}
