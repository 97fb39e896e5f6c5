/*
 * Bottom action sheet set up by chained with* calls before it is shown. The calls only record the
 * content, the actions and the listener. When the dialog is created, setupView docks the window to
 * the bottom at full width, builds one row per recorded action in insertion order and wires the
 * cancel row. A row tap dismisses first and then reports that action's key and text to the
 * listener, if one is set.
 */
package com.lanvitor.android.sdk.widget.dialog.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvitor.android.sdk.widget.R;
import com.lanvitor.android.sdk.widget.dialog.widget.base.SCCBaseDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * A bottom sheet: a content line, one row per action (key, shown text, text colour) and a cancel row.
 * Tapping an action dismisses the sheet and reports the action's key and text.
 */
public class SCSheetListDialog extends SCCBaseDialog {
    private String mContent;
    /**
     * Holds {key, text} pairs; index i here matches index i of mColors, and withAction keeps the
     * two lists in step.
     */
    private final List<String[]> mActions = new ArrayList<>();
    private final List<Integer> mColors = new ArrayList<>();
    private ActionClickListener mListener;

    public interface ActionClickListener {
        void actionClick(String key, String text);
    }

    public SCSheetListDialog(Context context) {
        super(context);
    }

    public SCSheetListDialog withContent(String content) {
        mContent = content;
        return this;
    }

    /**
     * Duplicate keys are allowed and give separate rows. Actions added after the sheet is created
     * are not shown, because rows are built only in setupView.
     */
    public SCSheetListDialog withAction(String key, String text, int color) {
        mActions.add(new String[]{key, text});
        mColors.add(color);
        return this;
    }

    public SCSheetListDialog withActionClickListener(ActionClickListener listener) {
        mListener = listener;
        return this;
    }

    @Override
    public View onCreateView() {
        return LayoutInflater.from(mContext).inflate(R.layout.widget_dialog_sheet_list, null, false);
    }

    @Override
    public void setupView() {
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        TextView content = findViewById(R.id.widget_sheet_content);
        content.setVisibility(TextUtils.isEmpty(mContent) ? View.GONE : View.VISIBLE);
        content.setText(mContent);
        LinearLayout actions = findViewById(R.id.widget_sheet_actions);
        for (int i = 0; i < mActions.size(); i++) {
            final String[] action = mActions.get(i);
            // Inflating against the actions layout without attaching gives the row LinearLayout
            // params from its XML; the row is added below.
            TextView row = (TextView) LayoutInflater.from(mContext).inflate(R.layout.widget_dialog_sheet_item, actions, false);
            row.setText(action[1]);
            row.setTextColor(mColors.get(i));
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The sheet is dismissed before the callback, so it is already closing when
                    // the listener runs.
                    dismiss();
                    if (mListener != null) {
                        mListener.actionClick(action[0], action[1]);
                    }
                }
            });
            actions.addView(row);
        }
        // Cancel only dismisses; the listener is not called.
        findViewById(R.id.widget_sheet_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
