/*
 * Shows a small popup in the top-right of an activity with a shrunken preview of a screenshot and
 * a list of actions. Choosing an action dismisses the popup and passes the screenshot path to that
 * action's callback. The popup window is reused until dismiss clears it, and a main-thread handler
 * closes it after four seconds.
 */
package com.lanvitor.android.maze;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;

public class ScreenShotHandleDialog {
    /**
     * Main-looper handler that holds only the auto-dismiss timer, so dismiss can cancel it with
     * removeCallbacksAndMessages.
     */
    private final Handler handler;
    private PopupWindow popupWindow;

    public ScreenShotHandleDialog() {
        handler = new Handler(Looper.getMainLooper());
    }

    public void show(final Activity activity, final String path, final List<MazeItem.Function> list) {
        // Nothing is shown when there are no actions or no activity to attach to.
        if (list == null || list.size() == 0) return;
        if (activity == null) return;
        // dismiss clears the window once it has been shown, so the next call inflates a fresh
        // layout.
        if (popupWindow == null) {
            final View view = View.inflate(activity, R.layout.layout_screen_handler, null);
            popupWindow = new PopupWindow(view, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        }
        View contentView = popupWindow.getContentView();
        ImageView imageView = (ImageView) contentView.findViewById(R.id.iv_screenshot);
        ListView listView = (ListView) contentView.findViewById(R.id.ll_bottom);
        final ScreenShotBottomAdapter adapter = new ScreenShotBottomAdapter(activity);
        adapter.addAll(list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSActionInstrumentation.onItemClickEnter(view, position, this);
                MazeItem.Function function = adapter.getItem(position);
                // The popup is closed before the callback runs, which also cancels the pending
                // four-second timer.
                dismiss();
                MazeItem.ItemCallBack itemCallBack = function.getItemCallBack();
                if (itemCallBack != null) {
                    itemCallBack.onItemClick(path);
                }
                NBSActionInstrumentation.onItemClickExit();
            }
        });
        // With a single action, tapping anywhere on the popup runs it, not only its list row.
        if (list.size() == 1) {
            contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    dismiss();
                    MazeItem.ItemCallBack itemCallBack = list.get(0).getItemCallBack();
                    if (itemCallBack != null) {
                        itemCallBack.onItemClick(path);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }

        BitmapFactory.Options options = new BitmapFactory.Options();
        // Sample size 10 decodes a much smaller preview; the decoder rounds it down to a power of
        // two, so 1080x1920 becomes about 135x240. RGB_565 uses two bytes per pixel instead of
        // four.
        options.inSampleSize = 10;
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        Bitmap bitmap = BitmapUtils.getBitMBitmap(path, options);
        imageView.setImageBitmap(bitmap);

        final View decorView = activity.getWindow().getDecorView();
        if (decorView != null) {
            // Shown from the decor view's message queue rather than immediately; skipped if the
            // activity is finishing, and any window error is logged instead of thrown.
            decorView.post(new Runnable() {
                @Override
                public void run() {
                    if (activity.isFinishing()) {
                        return;
                    }
                    try {
                        popupWindow.showAtLocation(decorView, Gravity.TOP | Gravity.RIGHT, dp2px(activity, 10), dp2px(activity, 180));
                    } catch (Exception e) {
                        Log.e("ScreenShotHandleDialog", "显示错误:" + e.getMessage());
                    }
                }
            });
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, 4000L);
    }

    public void dismiss() {
        handler.removeCallbacksAndMessages(null);
        if (popupWindow != null && popupWindow.isShowing()) {
            try {
                popupWindow.dismiss();
            } catch (Exception ignored) {

            }
            popupWindow = null;
        }
    }

    public boolean isShow() {
        if (popupWindow == null) return false;
        return popupWindow.isShowing();
    }

    /**
     * Rounds to the nearest pixel: at density 3.0, 10dp gives 30.5, truncated to 30, and 180dp
     * gives 540.
     */
    private static int dp2px(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }
}
