/*
 * Links the four views of ProcessPhotoAlbumBigActivity to their fields after the base binding has
 * done its own work, and sets those fields back to null on unbind.
 */
package com.velvimex.socialdetection.checks.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity_ViewBinding;

public class ProcessPhotoAlbumBigActivity_ViewBinding<T extends ProcessPhotoAlbumBigActivity> extends BaseActivity_ViewBinding<T> {
    @UiThread
    public ProcessPhotoAlbumBigActivity_ViewBinding(T target, View source) {
        super(target, source);

        // Each lookup throws when the id is missing from the layout or the view has another type,
        // so the layout must contain all four views.
        target.process_album_big_viewpager = Utils.findRequiredViewAsType(source, R.id.process_album_big_viewpager, "field 'process_album_big_viewpager'", ViewPager.class);
        target.process_album_big_pits_list = Utils.findRequiredViewAsType(source, R.id.process_album_big_pits_list, "field 'process_album_big_pits_list'", RecyclerView.class);
        target.process_album_big_bottom = Utils.findRequiredViewAsType(source, R.id.process_album_big_bottom, "field 'process_album_big_bottom'", RelativeLayout.class);
        target.process_album_big_selected = Utils.findRequiredViewAsType(source, R.id.process_album_big_selected, "field 'process_album_big_selected'", ImageView.class);
    }

    @Override
    public void unbind() {
        // The target is read before super.unbind, which may clear this.target.
        T target = this.target;

        super.unbind();

        // Setting the fields to null drops the activity's references to the views after unbinding.
        target.process_album_big_viewpager = null;
        target.process_album_big_pits_list = null;
        target.process_album_big_bottom = null;
        target.process_album_big_selected = null;
    }
}
