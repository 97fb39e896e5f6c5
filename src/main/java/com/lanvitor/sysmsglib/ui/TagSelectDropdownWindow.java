/*
 * Shows a full-screen popup that lays the given options out as a grid of tag TextViews,
 * NUM_PER_LINE to a row. The grid is built once, from the constructor through initView and
 * initTags. A touch down on a tag moves the selection highlight to it, and a touch up reports its
 * label and value to the OnSelectListener, stores it as curOption and dismisses the popup. A tap
 * on the popup's root layout also dismisses it. unifyTextSize gives every tag the smallest text
 * size among them, both after a delay and whenever the popup is shown below an anchor.
 */
package com.lanvitor.sysmsglib.ui;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.MethodInfo;
import com.welvilio.sdk.agent.engine.external.XMLParseInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataInstrumented;
import com.lanvitor.sysmsglib.R;
import com.lanvitor.sysmsglib.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

@Instrumented
@NBSInstrumented
public class TagSelectDropdownWindow extends PopupWindow implements View.OnClickListener, View.OnTouchListener {
    private List<Option> options;
    /**
     * Tags per row; it must be above zero, since initTags takes the option count modulo this
     * value.
     */
    private final int NUM_PER_LINE;//每行几个tag
    private Activity activity;
    private LinearLayout ll_tags;
    /**
     * The TextView of each tag, in option order; onTouch scans it to clear the old highlight and
     * unifyTextSize resizes every entry.
     */
    private List<View> itemViews = new ArrayList<View>();
    /**
     * The option treated as selected, compared by label only, so two options with the same label
     * count as one.
     */
    private Option curOption = null;

    public static class Option {
        public String label;
        public String value;
    }

    public TagSelectDropdownWindow(Activity activity, List<Option> options, int numPerLine) {
        this.activity = activity;
        this.options = options;
        this.NUM_PER_LINE = numPerLine;
        // The default selection is the first option, which matches the first view that initTags
        // marks as selected.
        if (options != null && options.size() > 0)
            curOption = options.get(0);
        initView();
    }

    public void initTags() {
        // Rows get zero height and weight 1 so they share the tag area's height equally, and cells
        // do the same across each row's width.
        LinearLayout.LayoutParams parms = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
        parms.weight = 1;
        LinearLayout.LayoutParams partialParms = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        partialParms.weight = 1;
        int listSize = options.size();
        // Rounds the cell count up to whole rows: with 7 options and 3 per line, 7 % 3 = 1, so
        // listSize = 7 + 3 - 1 = 9, which makes 3 rows.
        if (listSize % NUM_PER_LINE != 0)
            listSize = listSize + NUM_PER_LINE - listSize % NUM_PER_LINE;
        LinearLayout line = null;
        for (int i = 0; i < listSize; i ++) {
            if (line == null) {
                line = new LinearLayout(activity);
                line.setOrientation(LinearLayout.HORIZONTAL);
                ll_tags.addView(line, parms);
            }
            if (i < options.size()) {
                TagView vieww = new TagView(activity, options.get(i));
                line.addView(vieww.getCompleteView(), partialParms);
                vieww.getEffectView().setTag(options.get(i));
                vieww.getEffectView().setOnTouchListener(this);
                vieww.getEffectView().postInvalidate();
                itemViews.add(vieww.getEffectView());
            } else {
                // An empty filler cell keeps the tags in a short last row the same width as those
                // in full rows.
                line.addView(new LinearLayout(activity), partialParms);
            }
            // Closes the row after every NUM_PER_LINE-th cell, so the next pass starts a new one.
            if (i % NUM_PER_LINE == NUM_PER_LINE - 1) {
                line = null;
            }
        }
        if (itemViews.size() > 0)
            itemViews.get(0).setSelected(true);
        // Runs the size pass again 100 ms later on this thread's looper, besides the call in
        // showAsDropDown.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run(){
                unifyTextSize();
            }
        }, 100);
    }

    public void initView() {
        LayoutInflater inflater = LayoutInflater.from(activity);
        View contentView;
        if (!(inflater instanceof LayoutInflater)) {
            contentView = inflater.inflate(R.layout.msgsdk_layout_filter_window, null);
        } else {
            contentView = XMLParseInstrumentation.inflate(inflater, R.layout.msgsdk_layout_filter_window, null);
        }
        // 设置PopupWindow的View
        this.setContentView(contentView);

        ll_tags = (LinearLayout) contentView.findViewById(R.id.ll_tags);

        // 根视图的OnClick监听器  touch window background to close window
        contentView.findViewById(R.id.window_layout).setOnClickListener(this);

        // A match-parent popup with a transparent background covers the screen, and focusable plus
        // outside-touchable lets outside touches and the back key close it.
        this.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        this.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        this.setBackgroundDrawable(activity.getResources().getDrawable(R.color.msgsdk_bg_transparent));
        this.setFocusable(true);
        this.setTouchable(true);
        this.setOutsideTouchable(true);
        this.setAnimationStyle(R.style.msgsdk_DropDownAnimationForPopupWindow);

        // ll_tags must be looked up before this call, because initTags adds its rows to it.
        initTags();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        MethodInfo.onClickEventEnter(v, TagSelectDropdownWindow.class);
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Only the root layout closes the window; any other click just passes through the tracking
        // hooks.
        if (v.getId() == R.id.window_layout) {
            dismiss();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
        MethodInfo.onClickEventEnd();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Touching the tag already selected is ignored and not consumed, so no highlight changes
        // and the listener is not called.
        Option item = (Option)v.getTag();
        if (item != null && curOption != null && item.label.equals(curOption.label))
            return false;
        // On touch down the highlight moves: the touched tag is selected and the tag matching
        // curOption is cleared, but curOption itself stays unchanged until touch up.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            v.setSelected(true);
            for (View vtemp : itemViews) {
                Option tatemp = (Option)vtemp.getTag();
                if (tatemp != null && curOption != null && tatemp.label.equals(curOption.label)) {
                    vtemp.setSelected(false);
                    break;
                }
            }
        } else if (MotionEvent.ACTION_UP == event.getAction()) {
            // On touch up the choice is committed: the listener, if set, is called before
            // curOption is updated and the popup is dismissed.
            v.setSelected(true);
            item = (Option)v.getTag();
            if (item != null && onSelectListener != null)
                onSelectListener.onSeclect(item.label, item.value);
            curOption = item;
            dismiss();
        }
        // Consuming the down event is what lets this view receive the matching up event.
        return true;
    }

    public interface OnSelectListener {
        void onSeclect(String itemString, String value);
    }

    private OnSelectListener onSelectListener;

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    @Override
    public void showAsDropDown(View parent) {
        // Any exception while measuring or showing is swallowed, so a failure leaves the popup
        // unshown with no error.
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                super.showAsDropDown(parent);
            } else {
                Rect rect = new Rect();
                parent.getGlobalVisibleRect(rect);
                int height;
                // The anchor's context must be an Activity, because of this cast.
                if (ScreenUtils.isFullScreenDevice((Activity) parent.getContext())) {
                    Display defaultDisplay = ((Activity) parent.getContext()).getWindow().getWindowManager().getDefaultDisplay();
                    DisplayMetrics metrics = new DisplayMetrics();
                    defaultDisplay.getRealMetrics(metrics);
                    // The popup fills the space from the anchor's bottom to the bottom of the real
                    // display; for example, a 2340 px display with the anchor's bottom at 300
                    // gives a height of 2040.
                    height = (metrics.heightPixels - rect.bottom);
                } else {
                    height = parent.getResources().getDisplayMetrics().heightPixels
                            - rect.bottom;
                }
                setHeight(height);
                super.showAsDropDown(parent);
            }
            unifyTextSize();
        } catch (Exception e) {
        }
    }

    public void unifyTextSize() {
        // 9999 is a start value that any real size undercuts; with sizes of 42, 36 and 39 px, all
        // three become 36. Sizes are set in px because getTextSize returns px.
        float textsize = 9999;
        for (View vtemp : itemViews) {
            TextView tv = (TextView) vtemp;
            if (tv.getTextSize() < textsize)
                textsize = tv.getTextSize();
        }
        for (View vtemp : itemViews) {
            TextView tv = (TextView) vtemp;
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textsize);
        }
    }
}
