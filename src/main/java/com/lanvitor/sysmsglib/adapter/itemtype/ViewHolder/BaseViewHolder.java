/*
 * Holds public references to the views of one message list row so each is looked up once; no logic
 * runs here, and subclasses add views for special row types.
 */
package com.lanvitor.sysmsglib.adapter.itemtype.ViewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class BaseViewHolder {

    public View body;
    public TextView tv_title;
    public ImageView iv_cover;
    public TextView tv_time;
    public TextView tv_msg;
    public TextView tv_vice_title;
    public LinearLayout ll_block_container;
    public TextView tv_bottom;

    public View title;
    public View footer;
}
