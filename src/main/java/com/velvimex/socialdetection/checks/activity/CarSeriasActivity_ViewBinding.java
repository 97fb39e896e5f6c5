/*
 * Binds the six CarSeriasActivity view fields from the given root view by id, each checked against
 * its expected type, and fails with that field's name in the message if a view is missing or has
 * the wrong class. unbind lets the parent unbind first and then sets all six fields back to null,
 * so the activity holds no views after it.
 */
package com.velvimex.socialdetection.checks.activity;

import androidx.annotation.UiThread;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity_ViewBinding;
import com.velvimex.socialdetection.basecomponents.view.DockingExpandableListView;

public class CarSeriasActivity_ViewBinding<T extends CarSeriasActivity> extends BaseActivity_ViewBinding<T> {
  @UiThread
  public CarSeriasActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.appActivityContactsNewViewstub = Utils.findRequiredViewAsType(source, R.id.app_activity_contacts_new_viewstub, "field 'appActivityContactsNewViewstub'", ViewStub.class);
    target.brandImgImg = Utils.findRequiredViewAsType(source, R.id.brand_img_img, "field 'brandImgImg'", ImageView.class);
    target.brandNameTv = Utils.findRequiredViewAsType(source, R.id.brand_name_tv, "field 'brandNameTv'", TextView.class);
    target.contactTitleBack = Utils.findRequiredViewAsType(source, R.id.contact_title_back, "field 'contactTitleBack'", LinearLayout.class);
    target.contactChildIsselectLayout = Utils.findRequiredViewAsType(source, R.id.contact_child_isselect_layout, "field 'contactChildIsselectLayout'", LinearLayout.class);
    // Uses the same id that CarSeriasActivity.initViews looks up itself, so the type here must
    // stay DockingExpandableListView to match that cast.
    target.contactExpandableListView = Utils.findRequiredViewAsType(source, R.id.contact_expandableListView, "field 'contactExpandableListView'", DockingExpandableListView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;

    super.unbind();

    target.appActivityContactsNewViewstub = null;
    target.brandImgImg = null;
    target.brandNameTv = null;
    target.contactTitleBack = null;
    target.contactChildIsselectLayout = null;
    target.contactExpandableListView = null;
  }
}
