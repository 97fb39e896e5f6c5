/*
 * Connects ShowBigPictureActivity's single ImageView, show_big_picture_iv, after the base binding,
 * and nulls it again on unbind. The lookup throws if the layout lacks that id or holds a different
 * view type there.
 */
package com.velvimex.socialdetection.checks.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity_ViewBinding;

public class ShowBigPictureActivity_ViewBinding<T extends ShowBigPictureActivity> extends BaseActivity_ViewBinding<T> {
  @UiThread
  public ShowBigPictureActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.show_big_picture_iv = Utils.findRequiredViewAsType(source, R.id.show_big_picture_iv, "field 'show_big_picture_iv'", ImageView.class);
  }

  @Override
  public void unbind() {
    // target is read before super.unbind so the field below can still be cleared on the activity.
    T target = this.target;
    super.unbind();

    target.show_big_picture_iv = null;
  }
}
