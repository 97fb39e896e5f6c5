/*
 * Supplies a grid or list of remote images, one cell per URL, each drawn as a FixedRatioImageView
 * with ratio 1.33 and center-crop scaling. getView reuses the recycled view when there is one.
 * Images are loaded through the shared ImageLoader and AbstractType.displayOptions.
 */
package com.lanvitor.sysmsglib.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanvitor.sysmsglib.adapter.itemtype.AbstractType;
import com.lanvitor.sysmsglib.ui.FixedRatioImageView;

import java.util.List;

public class PicBlockAdapter extends BaseAdapter {

    public List<String> imageUrls;
    public Context context;

    public PicBlockAdapter(List<String> imageUrls, Context context) {
        this.imageUrls = imageUrls;
        this.context = context;
    }

    @Override
    public int getCount() {
        // Reads the list on every call, so a null list throws and later changes to the list show
        // up on the next layout.
        return imageUrls.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView iv = null;
        if (convertView == null) {
            iv = new FixedRatioImageView(context, 1.33f);
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        } else {
            iv = (ImageView) convertView;

        }
        String url = imageUrls.get(position);
        // A recycled view may still have a load pending for the URL it showed before. Cancelling
        // it first stops that older image from landing in this cell after the new one.
        ImageLoader.getInstance().cancelDisplayTask(iv);
        ImageLoader.getInstance().displayImage(url, iv, AbstractType.displayOptions);
        return iv;
    }
}
