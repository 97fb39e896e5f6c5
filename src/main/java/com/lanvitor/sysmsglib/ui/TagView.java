/*
 * Inflates one tag cell, shows the option's label in its TextView, and hands out the cell root for
 * placing in a row and the TextView for touch handling and highlight.
 */
package com.lanvitor.sysmsglib.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.XMLParseInstrumentation;
import com.lanvitor.sysmsglib.R;

@Instrumented
public class TagView {
    private View view;
    private TextView tv_tag;
    private Context mContext;
    /**
     * The option must be non-null, because initView reads its label straight away.
     */
    private TagSelectDropdownWindow.Option option;

    public TagView(Context context, TagSelectDropdownWindow.Option opt) {
        mContext = context;
        option = opt;
        initView();
    }

    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        if (!(inflater instanceof LayoutInflater)) {
            view = inflater.inflate(R.layout.msgsdk_item_tag_filter, null);
        } else {
            view = XMLParseInstrumentation.inflate(inflater, R.layout.msgsdk_item_tag_filter, null);
        }
        tv_tag = (TextView) view.findViewById(R.id.tv_tag);
        tv_tag.setText(option.label);
    }

    /**
     * The root of the inflated layout, which is what a row adds.
     */
    public View getCompleteView() {
        return view;
    }

    /**
     * The inner label, which takes the option tag, the touch listener and the selected state.
     */
    public TextView getEffectView() {
        return tv_tag;
    }

    public String getLabel() {
        return option.label;
    }


    public TagSelectDropdownWindow.Option getOption() {
        return option;
    }
}
