/*
 * Binds the child-row holder of HotAddressExpandableListViewaAdapter to its views: the constructor
 * looks up the brand logo, brand name, divider line and selection layout in the row by id and
 * assigns them to the holder's fields, and unbind sets those fields back to null.
 */
package com.velvimex.socialdetection.checks.adapter;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvimex.socialdetection.R;

public class HotAddressExpandableListViewaAdapter$ChildViewHolder_ViewBinding<T extends HotAddressExpandableListViewaAdapter.ChildViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public HotAddressExpandableListViewaAdapter$ChildViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails, naming the quoted field, when the id is missing from the row
    // or the view has a different type.
    target.brandImgImg = Utils.findRequiredViewAsType(source, R.id.brand_img_img, "field 'brandImgImg'", ImageView.class);
    target.brandNameTv = Utils.findRequiredViewAsType(source, R.id.brand_name_tv, "field 'brandNameTv'", TextView.class);
    target.contactsLayoutLine = Utils.findRequiredView(source, R.id.contacts_layout_line, "field 'contactsLayoutLine'");
    target.contactChildIsselectLayout = Utils.findRequiredViewAsType(source, R.id.contact_child_isselect_layout, "field 'contactChildIsselectLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws because target is set to null at the end of the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.brandImgImg = null;
    target.brandNameTv = null;
    target.contactsLayoutLine = null;
    target.contactChildIsselectLayout = null;

    this.target = null;
  }
}
