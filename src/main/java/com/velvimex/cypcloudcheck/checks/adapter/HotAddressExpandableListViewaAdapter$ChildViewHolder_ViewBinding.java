/*
 * Binds the four views of a HotAddressExpandableListViewaAdapter.ChildViewHolder by resource id,
 * as run from ButterKnife.bind in the holder's constructor, and clears them again on unbind. The
 * target is kept only between those two calls; unbinding twice throws IllegalStateException.
 */
package com.velvimex.cypcloudcheck.checks.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvimex.cpycloudcheck.R;

public class HotAddressExpandableListViewaAdapter$ChildViewHolder_ViewBinding<T extends HotAddressExpandableListViewaAdapter.ChildViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public HotAddressExpandableListViewaAdapter$ChildViewHolder_ViewBinding(T target,
      View source) {
    this.target = target;

    target.brandImgImg = Utils.findRequiredViewAsType(source, R.id.brand_img_img, "field 'brandImgImg'", ImageView.class);
    target.brandNameTv = Utils.findRequiredViewAsType(source, R.id.brand_name_tv, "field 'brandNameTv'", TextView.class);
    // The separator line is bound as a plain View, so findRequiredView applies no type cast; like
    // the other lookups it throws when the id is missing from the inflated item.
    target.contactsLayoutLine = Utils.findRequiredView(source, R.id.contacts_layout_line, "field 'contactsLayoutLine'");
    target.contactChildIsselectLayout = Utils.findRequiredViewAsType(source, R.id.contact_child_isselect_layout, "field 'contactChildIsselectLayout'", LinearLayout.class);
  }

  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.brandImgImg = null;
    target.brandNameTv = null;
    target.contactsLayoutLine = null;
    target.contactChildIsselectLayout = null;

    this.target = null;
  }
}
