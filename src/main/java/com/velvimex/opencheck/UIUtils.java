/*
 * Static view helpers with no shared state: they switch groups of views on and off, set visibility
 * with an inverse for the other views, convert between dp, sp and pixels using the display
 * density, mark one item in a group as selected, and build progress and alert dialogs. The three
 * setVisibility overloads check the requested value the same way and report whether anything
 * changed; getReVisibility decides what the other views receive.
 */
package com.velvimex.opencheck;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.XMLParseInstrumentation;

import java.util.List;

/**
 * UI工具类
 */
@Instrumented
public class UIUtils {
    /**
     * 确认监听
     */
    public interface OnOKListener {
        /**
         * 点击确认按钮执行事件
         *
         * @param dialog 弹出框
         */
        void doForOK(Dialog dialog);
    }

    /**
     * 取消监听
     */
    public interface OnCancelListener {
        /**
         * 点击取消按钮执行事件
         */
        void doForCancel();
    }

    /**
     * 禁用或启用数据集
     *
     * @param dataViews 隐藏数据集
     */
    public static void setItemEnabled(List<? extends View> dataViews, List<? extends View> togView, boolean enabled) {
        // dataViews receive the opposite of enabled and togView receives enabled. The second loop
        // indexes togView by the size of dataViews, so togView must hold at least as many views.
        if (null != dataViews && dataViews.size() > 0) {
            for (int i = 0; i < dataViews.size(); i++) {
                dataViews.get(i).setEnabled(!enabled);
            }
            if (null != togView && togView.size() > 0) {
                for (int i = 0; i < dataViews.size(); i++) {
                    togView.get(i).setEnabled(enabled);
                }
            }
        }
    }

    /**
     * 禁用或启用数据集，同一数据集作为切换集
     *
     * @param dataViews 数据集
     * @param enabled   状态
     */
    public static void setItemEnabled(List<? extends View> dataViews, boolean enabled) {
        // Because both lists are the same, the first loop sets !enabled and the second overwrites
        // it, so every view ends up set to enabled.
        setItemEnabled(dataViews, dataViews, enabled);
    }

    /**
     * 设置文本内容
     *
     * @param view 显示文本控件
     * @param show 显示的文本
     */
    public static void setText(TextView view, String show) {
        // Null or empty text leaves the view's current text unchanged.
        if (null != view && !TextUtils.isEmpty(show)) {
            view.setText(show);
        }
    }

    //dip=Density independent pixels

    /**
     * px是 pixels的简写
     */

    /**
     * 根据手机的分辨率从 dip 的单位 转成为 px(像素)
     */
    public static int dip2px(Context context, int dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel: 3 dp at density 1.5 gives 4.5 +
        // 0.5 = 5 px.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 获取顶部留空高度
     */
    public static int getDecorHeight(Activity activity) {
        int decorViewHeight = 0;
        if (activity != null) {
            Rect rect = new Rect();
            activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
            // The top of the visible window frame is taken as the space in use above the content;
            // a null activity gives 0.
            decorViewHeight = rect.top;
            return decorViewHeight;
        }
        return decorViewHeight;
    }

    /**
     * 获取排版的条目个数
     */
    public static int getVisibleItemCount(ListView listView) {
        if (listView != null && listView.getCount() > 0) {
            // The result is the difference between the positions, one less than the number of
            // visible rows: rows 3 to 7 give 4. A null or empty list gives -1.
            return listView.getLastVisiblePosition() - listView.getFirstVisiblePosition();
        }
        return -1;
    }

    /**
     * 隐藏输入法
     */
    public static void hideSoftInput(TextView textView) {
        InputMethodManager imm = (InputMethodManager) textView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // isActive is asked first, so no hide request is made when the input method is not active.
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(textView.getApplicationWindowToken(), 0);
        }
    }

    /**
     * 判断Activity是否存活
     */
    public static boolean isActivityLiving(Activity activity) {
        if (null == activity) {
            return false;
        }
        return !activity.isFinishing();
    }

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
     */
    public static int px2dip(Context context, int pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Same rounding as dip2px in reverse: 5 px at density 1.5 gives 3.33 + 0.5, which is cast
        // to 3.
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * px转SP
     */
    public static int px2sp(Context context, int pxValue) {
        // This divides by the display density, so it returns the same value as px2dip for the same
        // input.
        float fontScale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / fontScale + 0.5f);
    }

    /**
     * SP转px
     */
    public static int sp2px(Context context, int spValue) {
        float fontScale = context.getResources().getDisplayMetrics().density;
        // This multiplies by the display density, so it returns the same value as dip2px for the
        // same input.
        return (int) (spValue * fontScale + 0.5f);
    }

    /**
     * 实例化布局
     *
     * @param context 上下文
     * @param resId   布局资源ID
     * @return 生成的视图
     */
    @SuppressLint("InflateParams")
    public static View inflate(Context context, int resId) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // The layout is inflated with no parent, so the layout parameters of its root element are
        // not applied.
        return inflater instanceof LayoutInflater ? XMLParseInstrumentation.inflate(inflater, resId, null) : inflater.inflate(resId, null);
    }

    /**
     * 初始化进度对话框
     *
     * @param context 上下文
     * @param max     最大值
     * @param start   起始值
     * @param msg     顯示的信息
     * @return 进度对话框
     */
    public static ProgressDialog initProgressDialog(Context context, int max, int start, String msg) {
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(msg);
        // 設置Gravity屬性
        progressDialog.getWindow().setGravity(Gravity.CENTER);
        progressDialog.setIndeterminate(false);
        // Cancelable means the back key can dismiss the dialog while work is still running.
        progressDialog.setCancelable(true);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);// 设置风格为水平进度条
        progressDialog.setMax(max);// 设置进度条最大值
        progressDialog.setProgress(start);// 设置进度刻度
        return progressDialog;
    }

    /**
     * 设置多个数据项色彩，其中一个为选中项
     *
     * @param titles     选择集
     * @param itemTitle  选中项
     * @param normalBg   其他项背景色
     * @param normalFont 其他项字体颜色
     * @param selectedBg 选中项背景色
     * @param selectFont 选中项字体颜色
     */
    public static void setItemCheckedColor(List<TextView> titles, TextView itemTitle, int normalBg, int normalFont, int selectedBg, int selectFont) {
        // Every item is reset first, then the selected one is highlighted; the selected item need
        // not be in the list. With a null or empty list nothing changes, not even the selected
        // item.
        if (null != titles && titles.size() > 0) {
            for (int i = 0; i < titles.size(); i++) {
                titles.get(i).setBackgroundColor(normalBg);
                titles.get(i).setTextColor(normalFont);
            }
            if (null != itemTitle) {
                itemTitle.setBackgroundColor(selectedBg);
                itemTitle.setTextColor(selectFont);
            }
        }
    }

    /**
     * 设置多个数据项色彩，其中一个为选中项
     *
     * @param views      其他视图项
     * @param view       选中项
     * @param normalBg   其他项背景色
     * @param selectedBg 选中项背景色
     */
    public static void setViewGroupColor(List<View> views, View view, int normalBg, int selectedBg) {
        if (null != views && views.size() > 0) {
            for (int i = 0; i < views.size(); i++) {
                views.get(i).setBackgroundColor(normalBg);
            }
            if (null != view) {
                view.setBackgroundColor(selectedBg);
            }
        }
    }

    /**
     * 设置视图的可视性
     *
     * @param view       视图
     * @param visibility 可视性
     * @return 是否已改变
     */
    public static boolean setVisibility(View view, int visibility) {
        // Only VISIBLE, INVISIBLE and GONE are accepted. The result is true only when the view's
        // visibility actually changed.
        if (visibility != View.VISIBLE && visibility != View.INVISIBLE && visibility != View.GONE) {
            return false;
        }
        if (null != view && view.getVisibility() != visibility) {
            view.setVisibility(visibility);
            return true;
        }
        return false;
    }

    /**
     * 设置视图的可视性，其他视图设为反向可视性
     *
     * @param otherViews 其他视图
     * @param view       视图
     * @param visibility 可视性
     * @return 是否已改变
     */
    public static boolean setVisibility(List<View> otherViews, View view, int visibility) {
        if (visibility != View.VISIBLE && visibility != View.INVISIBLE && visibility != View.GONE) {
            return false;
        }
        // The other views are touched only when the main view really changes. Each gets the
        // inverse from getReVisibility, and the main view is skipped if it is in the list.
        if (null != view && view.getVisibility() != visibility) {
            view.setVisibility(visibility);
            if (null != otherViews && otherViews.size() > 0) {
                for (int i = 0; i < otherViews.size(); i++) {
                    if (otherViews.get(i) != view) {
                        setVisibility(otherViews.get(i), getReVisibility(visibility));
                    }
                }
            }
            return true;
        }
        return false;
    }

    /**
     * 设置视图的可视性，其他视图设为反向可视性
     *
     * @param view       视图
     * @param visibility 可视性
     * @param otherViews 其他视图
     * @return 是否已改变
     */
    public static boolean setVisibility(View view, int visibility, View... otherViews) {
        if (visibility != View.VISIBLE && visibility != View.INVISIBLE && visibility != View.GONE) {
            return false;
        }
        // Same rules as the list overload: with VISIBLE, the other views become GONE; with GONE or
        // INVISIBLE, they become VISIBLE.
        if (null != view && view.getVisibility() != visibility) {
            view.setVisibility(visibility);
            if (null != otherViews && otherViews.length > 0) {
                for (int i = 0; i < otherViews.length; i++) {
                    if (otherViews[i] != view) {
                        setVisibility(otherViews[i], getReVisibility(visibility));
                    }
                }
            }
            return true;
        }
        return false;
    }

    /**
     * 获取反向可视性
     *
     * @param oldVisibility 旧可视性
     * @return 新设置的可视性
     */
    private static int getReVisibility(int oldVisibility) {
        // The inverse of both GONE and INVISIBLE is VISIBLE. The -1 branch is never reached from
        // the setVisibility overloads, because they check the value first.
        if (oldVisibility == View.VISIBLE) {
            return View.GONE;
        } else if (oldVisibility == View.GONE) {
            return View.VISIBLE;
        } else if (oldVisibility == View.INVISIBLE) {
            return View.VISIBLE;
        } else {
            return -1;
        }
    }

    /**
     * 选择单选按钮控件，其中一个为选中项
     *
     * @param radioButtons 单选按钮集
     * @param currentCkb   当前单选按钮
     */
    public static void setItemCheckChanged(List<RadioButton> radioButtons, RadioButton currentCkb) {
        if (null != radioButtons && radioButtons.size() > 0) {
            for (int i = 0; i < radioButtons.size(); i++) {
                // All buttons are cleared first, so at most the current button stays checked; it
                // need not be in the list.
                radioButtons.get(i).setChecked(false);
            }
            if (null != currentCkb) {
                currentCkb.setChecked(true);
            }
        }
    }

    /**
     * 显示普通信息提示框
     *
     * @param context         上下文
     * @param title           对话框标题
     * @param msg             内容
     * @param okClickListener 确认按钮事件
     */
    @SuppressWarnings("deprecation")
    public static void showMsgAlert(final Context context, String title, String msg, DialogInterface.OnClickListener okClickListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // The dialog cannot be dismissed with back or an outside touch, so it closes only through
        // the confirm button, which also dismisses it when okClickListener is null.
        builder.setCancelable(false);
        builder.setTitle(title);
        builder.setMessage(msg);
        builder.setPositiveButton("确认", okClickListener);
        builder.show();
    }
}
