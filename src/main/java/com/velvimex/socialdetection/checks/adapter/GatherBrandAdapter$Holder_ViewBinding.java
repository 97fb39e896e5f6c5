/*
 * Binds the logo image and name text of a GatherBrandAdapter.Holder: the constructor finds
 * brand_logo_iv and brand_name_tv in the row view and stores them in the holder's fields, failing
 * if either is missing or of the wrong type. unbind nulls both fields and the target, so a second
 * call throws.
 */
package com.velvimex.socialdetection.checks.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvimex.socialdetection.R;

public class GatherBrandAdapter$Holder_ViewBinding<T extends GatherBrandAdapter.Holder> implements Unbinder {
  public T target;

  @UiThread
  public GatherBrandAdapter$Holder_ViewBinding(T target, View source) {
    this.target = target;

    target.brand_logo_iv = Utils.findRequiredViewAsType(source, R.id.brand_logo_iv, "field 'brand_logo_iv'", ImageView.class);
    target.mTextView = Utils.findRequiredViewAsType(source, R.id.brand_name_tv, "field 'mTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.brand_logo_iv = null;
    target.mTextView = null;

    this.target = null;
  }
}
