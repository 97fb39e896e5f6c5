/*
 * Assigns the ImageView with id show_big_picture_iv to the activity's field after the base
 * binding, failing if it is missing or not an ImageView; unbind clears it after the base unbind.
 */
package com.velvimex.cypcloudcheck.checks.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.basecomponents.baseactivitys.BaseActivity_ViewBinding;

public class ShowBigPictureActivity_ViewBinding<T extends ShowBigPictureActivity> extends BaseActivity_ViewBinding<T> {
  @UiThread
  public ShowBigPictureActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.show_big_picture_iv = Utils.findRequiredViewAsType(source, R.id.show_big_picture_iv, "field 'show_big_picture_iv'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    super.unbind();

    target.show_big_picture_iv = null;
  }
}
