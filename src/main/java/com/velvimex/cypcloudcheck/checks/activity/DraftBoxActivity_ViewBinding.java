/*
 * Binds DraftBoxActivity's views: the constructor looks up the list view and the bottom bar in the
 * source view and assigns them to the target's fields, throwing if either id is missing or holds
 * another view type. unbind lets the base class unbind first and then nulls both fields.
 */
package com.velvimex.cypcloudcheck.checks.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.internal.Utils;

import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.basecomponents.baseactivitys.BaseActivity_ViewBinding;

public class DraftBoxActivity_ViewBinding<T extends DraftBoxActivity> extends BaseActivity_ViewBinding<T> {
  @UiThread
  public DraftBoxActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.lvCloudDraftbox = Utils.findRequiredViewAsType(source, R.id.lv_cloud_draftbox, "field 'lvCloudDraftbox'", ListView.class);
    target.draftboxBottom = Utils.findRequiredViewAsType(source, R.id.draftbox_bottom, "field 'draftboxBottom'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Kept in a local before super.unbind runs; the fields are cleared through this local.
    T target = this.target;

    super.unbind();

    target.lvCloudDraftbox = null;
    target.draftboxBottom = null;
  }
}
