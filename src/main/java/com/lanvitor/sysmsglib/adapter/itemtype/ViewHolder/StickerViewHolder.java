/*
 * Extends the base holder with three text views, one per sticker slot.
 */
package com.lanvitor.sysmsglib.adapter.itemtype.ViewHolder;

import android.widget.TextView;

public class StickerViewHolder extends BaseViewHolder {

    public TextView sticker0;
    public TextView sticker1;
    public TextView sticker2;

}
