/*
 * Butter Knife binding that, on construction, finds the RecyclerView and the confirm Button in the
 * given source view and assigns them to the target activity. It throws if either required view is
 * missing. unbind runs the base unbind and then nulls both fields.
 */
package com.velvimex.socialdetection.checks.activity;

import android.view.View;
import android.widget.Button;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity_ViewBinding;

public class DefectItemValueActivity_ViewBinding<T extends DefectItemValueActivity> extends BaseActivity_ViewBinding<T> {
  @UiThread
  public DefectItemValueActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.mDefectItemValueLV = Utils.findRequiredViewAsType(source, R.id.defect_item_value, "field 'mDefectItemValueLV'", RecyclerView.class);
    target.mIvEnsure = Utils.findRequiredViewAsType(source, R.id.iv_ensure, "field 'mIvEnsure'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;

    super.unbind();

    // The target is read before super.unbind, so it is still available for nulling these fields.
    target.mDefectItemValueLV = null;
    target.mIvEnsure = null;
  }
}
