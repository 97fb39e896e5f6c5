/*
 * Binds the child-row holder of ModleExpandableListViewaAdapter: the constructor looks up the
 * model name TextView by id and stores it in the holder, and unbind clears it.
 */
package com.velvimex.socialdetection.checks.adapter;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvimex.socialdetection.R;

public class ModleExpandableListViewaAdapter$ChildViewHolder_ViewBinding<T extends ModleExpandableListViewaAdapter.ChildViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ModleExpandableListViewaAdapter$ChildViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.brandNameTv = Utils.findRequiredViewAsType(source, R.id.brand_name_tv, "field 'brandNameTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, since target is null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.brandNameTv = null;

    this.target = null;
  }
}
