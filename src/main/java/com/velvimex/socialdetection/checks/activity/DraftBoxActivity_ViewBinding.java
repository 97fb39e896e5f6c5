/*
 * Binds DraftBoxActivity's list view and bottom bar by id from the given view, failing with an
 * error that names the field if either is missing or of another type. unbind runs the base class's
 * unbind first, then clears both references so the activity no longer holds these views.
 */
package com.velvimex.socialdetection.checks.activity;

import androidx.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.internal.Utils;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity_ViewBinding;

public class DraftBoxActivity_ViewBinding<T extends DraftBoxActivity> extends BaseActivity_ViewBinding<T> {
  @UiThread
  public DraftBoxActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.lvCloudDraftbox = Utils.findRequiredViewAsType(source, R.id.lv_cloud_draftbox, "field 'lvCloudDraftbox'", ListView.class);
    target.draftboxBottom = Utils.findRequiredViewAsType(source, R.id.draftbox_bottom, "field 'draftboxBottom'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;

    super.unbind();

    target.lvCloudDraftbox = null;
    target.draftboxBottom = null;
  }
}
