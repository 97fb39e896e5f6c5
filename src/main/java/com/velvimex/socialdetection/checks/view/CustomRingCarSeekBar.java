/*
 * Draws a horizontal step-progress bar. setData takes at least two RingCarSeekBarBean steps, shows
 * the first and last on fixed views from the inflated layout, inflates one item view for each
 * middle step, and adds one line segment for each gap between neighbouring steps. The bean, icon,
 * title and segment lists are index-aligned, and segment k joins step k to step k+1.
 * updateSeekBarItem sets a step's icon and title from its status, updateLineView colours segments
 * from neighbouring statuses, and upDateTips shows a bubble above a step one second after setData.
 * Bubbles are cached per index and dismissed when data is reset or the view is detached.
 */
package com.velvimex.socialdetection.checks.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.XMLParseInstrumentation;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.utils.DeviceUtils;
import com.velvimex.socialdetection.checks.bean.RingCarSeekBarBean;
import com.velvimex.socialdetection.checks.bean.RingCarSeekBarBean.SeekBarStatus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 环车进度条
 */
@Instrumented
public class CustomRingCarSeekBar extends RelativeLayout {

    /**
     * Index-aligned with seekBarItemImageView and seekBarItemTextView, and refilled on every
     * setData call.
     */
    private final List<RingCarSeekBarBean> seekBarBeanList = new ArrayList<>();
    private final List<ImageView> seekBarItemImageView = new ArrayList<>();
    private final List<TextView> seekBarItemTextView = new ArrayList<>();
    /**
     * For n steps this holds n-1 segments, and segment k lies between step k and step k+1.
     */
    private final List<View> lineViewList = new ArrayList<>();
    /**
     * Keyed by the step index as a string, so it holds at most one bubble per step.
     */
    private final HashMap<String,PopupWindow> popupWindowMap = new HashMap<>();

    /**
     * Every new segment starts gray, and it turns orange once updateLineView sees the step it
     * leads to as reached.
     */
    private final int grayLineColor = Color.parseColor("#EDEDF0");
    private final int orangeLineColor = Color.parseColor("#FF4B0A");

    /**
     * After setData this holds one leading spacer, then each middle step followed by its own
     * spacer.
     */
    private final LinearLayout centerLayout;
    private final LinearLayout lineLayout;
    /**
     * The first and last steps reuse these fixed views instead of inflated item layouts.
     */
    private final ImageView firstItemImageView;
    private final TextView firstItemTextView;
    private final ImageView lastItemImageView;
    private final TextView lastItemTextView;

    public CustomRingCarSeekBar(Context context) {
        this(context, null);
    }

    public CustomRingCarSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomRingCarSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater inflater = LayoutInflater.from(context);
        int layoutId = R.layout.layout_ring_car_seek_bar;
        // Any non-null inflater passes the instanceof test, so the else branch inflates the layout
        // into this view.
        if (!(inflater instanceof LayoutInflater)) {
            inflater.inflate(layoutId, this);
        } else {
            XMLParseInstrumentation.inflate(inflater, layoutId, this);
        }

        LinearLayout leftLayout = findViewById(R.id.ring_car_seek_bar_left);
        centerLayout = findViewById(R.id.ring_car_seek_bar_center);
        lineLayout = findViewById(R.id.ring_car_seek_bar_line);
        LinearLayout rightLayout = findViewById(R.id.ring_car_seek_bar_right);

        // The left and right layouts each contain one item layout, so the same ids find the first
        // and last step views.
        firstItemImageView = leftLayout.findViewById(R.id.iv_ring_car_seek_bar_item);
        firstItemTextView = leftLayout.findViewById(R.id.tv_ring_car_seek_bar_item);

        lastItemImageView = rightLayout.findViewById(R.id.iv_ring_car_seek_bar_item);
        lastItemTextView = rightLayout.findViewById(R.id.tv_ring_car_seek_bar_item);
    }


    /**
     * 在索引 index 之前 添加 item
     *
     * @param index index
     */
    private void addSeekBarItemView(int index) {

        // Inflated without a parent so that it can be appended to centerLayout below.
        LinearLayout layout = (LinearLayout) XMLParseInstrumentation.inflate(getContext(), R.layout.layout_ring_car_seek_bar_item, null);

        // 缓存每个 item 的 ImageView， 保证 添加 在 缓存的第几个位置，就在父布局添加到第几个位置
        ImageView imageView = layout.findViewById(R.id.iv_ring_car_seek_bar_item);
        TextView textView = layout.findViewById(R.id.tv_ring_car_seek_bar_item);
        // setData calls this in ascending order after index 0 is stored, so index equals the list
        // size here and add appends, which keeps the lists aligned with the beans.
        seekBarItemImageView.add(index, imageView);
        seekBarItemTextView.add(index, textView);

        // 添加到 父布局上
        centerLayout.addView(layout);

        // 添加一个空间
        createSpaceView();
        // Together with the segment that setData adds first, this gives n-1 segments; for example,
        // 4 steps give 1 + 2 = 3.
        createLineView();
    }


    /**
     * 添加分界线
     */
    private void createLineView() {
        View view = new View(getContext());

        float weight = 1F;
        // Zero width with weight 1 makes all segments share lineLayout's width equally.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, weight);
        view.setLayoutParams(params);
        view.setBackgroundColor(grayLineColor);

        lineLayout.addView(view);
        lineViewList.add(view);
    }

    private void createSpaceView() {
        View view = new View(getContext());
        float weight = 1F;
        // Equal-weight spacers split centerLayout's free width evenly around the middle steps.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, 1, weight);
        view.setLayoutParams(params);
        centerLayout.addView(view);
    }


    /**
     * Rebuilds the whole bar. All lists and child views are emptied first so indices restart at
     * zero, and open bubbles are dismissed before anything new is posted. activity is kept only
     * for the delayed bubble calls.
     */
    public void setData(List<RingCarSeekBarBean> list, final Activity activity) {

        seekBarBeanList.clear();
        seekBarItemImageView.clear();
        seekBarItemTextView.clear();
        // lineViewList and lineLayout are cleared too, so each call starts with fresh segments.
        lineViewList.clear();
        lineLayout.removeAllViews();
        centerLayout.removeAllViews();
        dismissTips();

        // With fewer than two steps the bar is hidden and stays in its emptied state.
        if (list == null || list.size() < 2) {
            setVisibility(GONE);
            return;
        }

        setVisibility(VISIBLE);

        seekBarBeanList.addAll(list);

        // 添加一个空间
        createSpaceView();
        createLineView();

        for (int i = 0; i < list.size(); i++) {

            if (i == 0) {
                seekBarItemImageView.add(i, firstItemImageView);
                seekBarItemTextView.add(i, firstItemTextView);
            } else if (i == list.size() - 1) {
                seekBarItemImageView.add(i, lastItemImageView);
                seekBarItemTextView.add(i, lastItemTextView);
            } else {
                addSeekBarItemView(i);
            }

            // Example with statuses SUCCESS, SUCCESS, ING, WAIT: i=0 turns segment 0 orange
            // because step 1 is SUCCESS, i=1 sets segment 0 orange again, i=2 turns segment 1
            // orange, and i=3 is WAIT, so segment 2 stays gray.
            updateSeekBarItem(i);
            // A WAIT step leaves the segment leading to it at its initial gray.
            if (list.get(i).status == RingCarSeekBarBean.SeekBarStatus.WAIT) {
                // 如果是 等待状态，就不需要更新 下一个 Line
            } else {
                // 更新下一个 Line 的状态
                updateLineView(i, true);
            }

            final int finalI = i;
            // Posted one second later so the icons have been laid out and have a screen position
            // and size for placing the bubble.
            centerLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // setData may have run again with a shorter list before this runs; the check
                    // keeps the index inside the current list.
                    if (finalI < seekBarBeanList.size()) {
                        upDateTips(finalI, activity);
                    }
                }
            }, 1 * 1000);

        }

    }

    /**
     * Dismisses only the bubbles that are showing, but clears every cached entry.
     */
    private void dismissTips() {
        for (PopupWindow window : popupWindowMap.values()) {
            if (window.isShowing()) {
                window.dismiss();
            }
        }
        popupWindowMap.clear();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Closes any bubbles so none stay on screen after the bar leaves its window.
        dismissTips();
    }

    /**
     * Shows the step's tips text in a non-focusable bubble centred above its icon, or removes that
     * step's bubble when tips is empty. The index must be valid in both the bean and icon lists.
     */
    public void upDateTips(int targetIndex, Activity activity) {

        PopupWindow popupWindow = popupWindowMap.get(String.valueOf(targetIndex));
        RingCarSeekBarBean bean = seekBarBeanList.get(targetIndex);
        if (TextUtils.isEmpty(bean.tips)) {
            // A cached bubble that is no longer showing stays in the map.
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
                popupWindowMap.remove(String.valueOf(targetIndex));
            }
            return;
        }

        TextView textView = new TextView(activity);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textView.setTextSize(12);
        textView.setTextColor(Color.parseColor("#ffffff"));
        textView.setLayoutParams(layoutParams);
        textView.setGravity(Gravity.CENTER_HORIZONTAL);
        textView.setPadding(0, 2, 0, 0);
        Drawable drawable = activity.getDrawable(R.mipmap.bg_ring_car_tips);
        textView.setBackground(drawable);
        textView.setText(bean.tips);
        ImageView imageView = seekBarItemImageView.get(targetIndex);

        PopupWindow mPopupWindow = new PopupWindow(textView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setFocusable(false);
        mPopupWindow.setOutsideTouchable(false);
        int[] location = new int[2];
        imageView.getLocationOnScreen(location);
        // Centres the bubble on the icon, taking the drawable's minimum width as the bubble width;
        // for example, icon left 300, icon width 40, drawable width 120 gives 300 - 60 + 20 = 260.
        int x = location[0] - drawable.getMinimumWidth() / 2 + imageView.getWidth() / 2;
        // Raises the bubble above the icon top by the icon's height plus 6dp.
        int y = location[1] - imageView.getHeight() - DeviceUtils.dp2px(6);

        // The new bubble is shown before the old one is dismissed, and the map then keeps only the
        // new one.
        mPopupWindow.showAtLocation(imageView, Gravity.NO_GRAVITY, x, y);
        if(popupWindow != null && popupWindow.isShowing()){
            popupWindow.dismiss();
            popupWindowMap.remove(String.valueOf(targetIndex));
        }
        popupWindowMap.put(String.valueOf(targetIndex),mPopupWindow);
    }


    /**
     * 更新某个索引之前的 线段状态
     *
     * @param targetIndex 该索引之前的，需要更新线的颜色
     */
    public void updateBeforeLineView(int targetIndex) {

        // The loop is inclusive of targetIndex, and any index at or past the list size returns
        // early in updateLineView.
        for (int i = 0; i <= targetIndex; i++) {
            updateLineView(i, true);
        }
    }


    /**
     * 更新某个索引的线段状态
     *
     * @param targetIndex 需要更新线的索引
     * @param isBegin     true 需要更新当前之前的线的颜色，否则，需要更新当前索引靠近最后一个位置的线的颜色
     */
    public void updateLineView(int targetIndex, boolean isBegin) {

        // targetIndex must not be negative. The first step colours segment 0 from step 1's status.
        // The last step always turns the segment before it orange, whatever isBegin is. A middle
        // step colours the segment before or after it, depending on isBegin.
        if (targetIndex >= seekBarBeanList.size()) {
            return;
        }

        RingCarSeekBarBean targetBean = seekBarBeanList.get(targetIndex);

        if (targetIndex == 0) { // 第一个点

            // Step 1 always exists here because setData keeps only lists of two or more.
            SeekBarStatus nextStatus = seekBarBeanList.get(targetIndex + 1).status;

            if (nextStatus == SeekBarStatus.WAIT) { // 第一个点后面的点的状态，如果是等待，第一条线保持灰色
                lineViewList.get(targetIndex).setBackgroundColor(grayLineColor);
            } else if (nextStatus == SeekBarStatus.ING) {
                lineViewList.get(targetIndex).setBackgroundColor(grayLineColor);
            } else {
                // Only a next status other than WAIT or ING marks the first segment as passed.
                lineViewList.get(targetIndex).setBackgroundColor(orangeLineColor);
            }
        } else if (targetIndex == seekBarBeanList.size() - 1) { // 最后一个点的索引

            // 更新倒数第二个点到最后一个点之间的线的颜色
            lineViewList.get(targetIndex - 1).setBackgroundColor(orangeLineColor);

        } else {

            // 获取当前索引的状态 ，
            if (isBegin) { // true 就是更新当前状态到上一个点之间的 线 的颜色


                // Colours segment targetIndex-1, which joins the previous step to this one.
                if (targetBean.status == SeekBarStatus.WAIT) {
                    lineViewList.get(targetIndex - 1).setBackgroundColor(grayLineColor);
                } else {
                    lineViewList.get(targetIndex - 1).setBackgroundColor(orangeLineColor);
                }

            } else { // false ，更新当前点到下一个点之间的线的颜色


                // Colours segment targetIndex from the following step's status.
                RingCarSeekBarBean bean = seekBarBeanList.get(targetIndex + 1);

                if (bean.status == SeekBarStatus.WAIT) { // 下一个点是等待状态，线保持灰色
                    lineViewList.get(targetIndex).setBackgroundColor(grayLineColor);
                } else {
                    lineViewList.get(targetIndex).setBackgroundColor(orangeLineColor);
                }
            }
        }
    }

    /**
     * Sets the step's icon from its status and its label from the bean title. The guard uses the
     * icon list size, which matches the bean list once setData has run.
     */
    public void updateSeekBarItem(int targetIndex) {

        if (targetIndex >= seekBarItemImageView.size()) {
            return;
        }

        ImageView imageView = seekBarItemImageView.get(targetIndex);

        RingCarSeekBarBean bean = seekBarBeanList.get(targetIndex);

        // A status without a case here leaves the previous icon in place.
        switch (bean.status) {
            case FAIL:
                imageView.setImageResource(R.mipmap.icon_ring_car_seek_bar_item_fail);
                break;
            case ING:
                imageView.setImageResource(R.mipmap.icon_ring_car_seek_bar_item_ing);
                break;
            case LOADING:
                imageView.setImageResource(R.mipmap.icon_ring_car_seek_bar_item_loading);
                break;
            case WAIT:
                imageView.setImageResource(R.mipmap.icon_ring_car_seek_bar_item_wait);
                break;
            case SUCCESS:
                imageView.setImageResource(R.mipmap.icon_ring_car_seek_bar_item_success);
                break;
        }


        // The title is set whatever the status is.
        seekBarItemTextView.get(targetIndex).setText(bean.title);

    }


}
