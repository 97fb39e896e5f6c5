/*
 * A two-line tab label that inflates its own layout into itself and fills its two TextViews from a
 * TabItemBean. Selection changes the look of the second line only.
 */
package com.velvimex.socialdetection.checks.tab;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.velvimex.socialdetection.R;

public class TabItemView extends RelativeLayout {

    private TextView tv1,tv2;


    public TabItemView(Context context) {
        this(context, null);
    }

    /**
     * Inflating with this view as root attaches the layout's children directly. initView must
     * therefore run after inflate, or findViewById would find nothing.
     */
    public TabItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        setLayoutParams(layoutParams);
        inflate(context, R.layout.check_tab_item_view, this);
        initView();

    }

    private void initView() {
        tv1 = (TextView) findViewById(R.id.tv1);
        tv2 = (TextView) findViewById(R.id.tv2);
    }

    public void setData(TabItemBean beans) {

        tv1.setText(beans.getStrLeft());
        tv2.setText(beans.getStrRight());

    }

    /**
     * Selected shows tv2 black and fake-bold, and unselected shows it grey and regular. tv1 keeps
     * whatever style the layout gives it.
     */
    public void setTVState(boolean isSelect) {
        if (isSelect) {
            tv2.setTextColor(Color.parseColor("#000000"));
            tv2.getPaint().setFakeBoldText(true);
        } else {
            tv2.setTextColor(Color.parseColor("#ACACAC"));
            tv2.getPaint().setFakeBoldText(false);
        }
    }


}
