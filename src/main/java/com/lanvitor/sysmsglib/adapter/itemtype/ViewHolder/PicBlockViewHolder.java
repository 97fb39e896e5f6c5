/*
 * Extends the base holder with one grid view for rows that show picture blocks.
 */
package com.lanvitor.sysmsglib.adapter.itemtype.ViewHolder;

import com.lanvitor.sysmsglib.ui.GridViewForScrollView_NoTouch;

public class PicBlockViewHolder extends BaseViewHolder {

    public GridViewForScrollView_NoTouch gridViewForScrollView_noTouch;
}
