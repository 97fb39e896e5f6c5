/*
 * Connects the four view fields of OtherDefectGetAiPhotosActivity to views found by id under the
 * given root view, and clears them again on unbind. Each lookup is a required one, so a missing id
 * or a view of another type fails at binding time rather than later, when the field is first used.
 */
package com.velvimex.socialdetection.checks.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity_ViewBinding;

public class OtherDefectGetAiPhotosActivity_ViewBinding<T extends OtherDefectGetAiPhotosActivity> extends BaseActivity_ViewBinding<T> {
  @UiThread
  public OtherDefectGetAiPhotosActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.other_get_ai_all = Utils.findRequiredViewAsType(source, R.id.other_get_ai_toolbar_all, "field 'other_get_ai_all'", TextView.class);
    target.other_get_ai_cancle = Utils.findRequiredViewAsType(source, R.id.other_get_ai_toolbar_cancle, "field 'other_get_ai_cancle'", TextView.class);
    target.other_defect_get_ai_list = Utils.findRequiredViewAsType(source, R.id.other_defect_get_ai_list, "field 'other_defect_get_ai_list'", RecyclerView.class);
    target.other_defect_get_ai_import = Utils.findRequiredViewAsType(source, R.id.other_defect_get_ai_import, "field 'other_defect_get_ai_import'", Button.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local before super.unbind() so its fields can still be cleared
    // after the parent has run; nulling them drops the activity's references to the views.
    T target = this.target;
    super.unbind();

    target.other_get_ai_all = null;
    target.other_get_ai_cancle = null;
    target.other_defect_get_ai_list = null;
    target.other_defect_get_ai_import = null;
  }
}
