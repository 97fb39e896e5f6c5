/*
 * Binds QueryLicenseActivity's back button, title bar, title text, count label and list to their
 * views by id in the constructor, and sets them back to null in unbind.
 */
package com.velvimex.socialdetection.checks.activity;

import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity_ViewBinding;

public class QueryLicenseActivity_ViewBinding<T extends QueryLicenseActivity> extends BaseActivity_ViewBinding<T> {
  @UiThread
  public QueryLicenseActivity_ViewBinding(T target, View source) {
    super(target, source);

    // Each lookup throws if its view is missing or of another type, naming the field in the error
    // message.
    target.back = Utils.findRequiredViewAsType(source, R.id.iv_mycyp_back, "field 'back'", ImageView.class);
    target.backLayout = Utils.findRequiredViewAsType(source, R.id.back_layout, "field 'backLayout'", RelativeLayout.class);
    target.backLayoutTitle = Utils.findRequiredViewAsType(source, R.id.back_layout_title, "field 'backLayoutTitle'", TextView.class);
    target.num = Utils.findRequiredViewAsType(source, R.id.query_license_num, "field 'num'", TextView.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.query_license_plate_list, "field 'list'", ListView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;

    super.unbind();
    // Fields are cleared after the base unbind, so the activity keeps no references to the views
    // afterwards.
    target.back = null;
    target.backLayout = null;
    target.backLayoutTitle = null;
    target.num = null;
    target.list = null;
  }
}
