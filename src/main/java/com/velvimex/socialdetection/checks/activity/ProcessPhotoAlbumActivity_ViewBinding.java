/*
 * Binds the activity's five view fields. The constructor looks up each id in source and assigns
 * it, and ButterKnife's findRequiredViewAsType throws when a view is missing or of another type.
 * unbind clears the same fields after the base binding's unbind. The empty_pits_list field is
 * bound to the view with id process_album_pits_list.
 */
package com.velvimex.socialdetection.checks.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity_ViewBinding;

public class ProcessPhotoAlbumActivity_ViewBinding<T extends ProcessPhotoAlbumActivity> extends BaseActivity_ViewBinding<T> {

    @UiThread
    public ProcessPhotoAlbumActivity_ViewBinding(T target, View source) {
        super(target, source);

        target.process_album_tips = Utils.findRequiredViewAsType(source, R.id.process_album_tips, "field 'process_album_tips'", TextView.class);
        target.process_photo_album_list = Utils.findRequiredViewAsType(source, R.id.process_photo_album_list, "field 'process_photo_album_list'", RecyclerView.class);
        target.empty_pits_list = Utils.findRequiredViewAsType(source, R.id.process_album_pits_list, "field 'empty_pits_list'", RecyclerView.class);
        target.album_selected_count = Utils.findRequiredViewAsType(source, R.id.album_selected_count, "field 'album_selected_count'", TextView.class);
        target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.album_img_bottom, "field 'bottomLayout'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        // Captures the target before super.unbind runs, and the nulling below uses this local.
        ProcessPhotoAlbumActivity target = (ProcessPhotoAlbumActivity) this.target;
        super.unbind();

        target.process_album_tips = null;
        target.process_photo_album_list = null;
        target.empty_pits_list = null;
        target.album_selected_count = null;
        target.bottomLayout = null;
    }
}
