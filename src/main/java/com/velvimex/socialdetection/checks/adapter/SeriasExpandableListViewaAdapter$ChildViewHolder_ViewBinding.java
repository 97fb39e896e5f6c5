/*
 * Fills and clears the brand-name TextView of a series row holder. The constructor looks the view
 * up by id and fails if it is missing or of another type. unbind may run once only, because a
 * second call finds the target already cleared and throws.
 */
package com.velvimex.socialdetection.checks.adapter;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvimex.socialdetection.R;

/******************************************
 * 类 名 称：SeriasExpandableListViewaAdapter$ChildViewHolder_ViewBinding
 *****************************************/
public class SeriasExpandableListViewaAdapter$ChildViewHolder_ViewBinding<T extends SeriasExpandableListViewaAdapter.ChildViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public SeriasExpandableListViewaAdapter$ChildViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.brandNameTv = Utils.findRequiredViewAsType(source, R.id.brand_name_tv, "field 'brandNameTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.brandNameTv = null;

    this.target = null;
  }
}
