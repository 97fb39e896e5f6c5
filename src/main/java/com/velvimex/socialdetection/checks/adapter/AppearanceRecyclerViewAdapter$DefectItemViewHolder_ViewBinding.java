/*
 * Binds the three views of a defect question row to the holder's fields and clears them again. The
 * constructor looks each view up by id in the row view and requires it to exist with the given
 * type. unbind nulls those fields and the stored target, so a second unbind call throws.
 */
package com.velvimex.socialdetection.checks.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.view.BaseGridView;

public class AppearanceRecyclerViewAdapter$DefectItemViewHolder_ViewBinding<T extends AppearanceRecyclerViewAdapter.DefectItemViewHolder> implements Unbinder {
  public T target;

  @UiThread
  public AppearanceRecyclerViewAdapter$DefectItemViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted field names only appear in the error raised when a required view is absent or has
    // the wrong type.
    target.valuationConfigurationTitleTv = Utils.findRequiredViewAsType(source, R.id.defect_detection_question_item_title_tv, "field 'valuationConfigurationTitleTv'", TextView.class);
    target.defectDetectionQuestionItemAnswerBg = Utils.findRequiredViewAsType(source, R.id.defect_detection_question_item_answer_bg, "field 'defectDetectionQuestionItemAnswerBg'", BaseGridView.class);
    target.defectDetectionQuestionItemAnswerPicBg = Utils.findRequiredViewAsType(source, R.id.defect_detection_question_item_answer_pic_bg, "field 'defectDetectionQuestionItemAnswerPicBg'", BaseGridView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run, so it doubles as the bound flag.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.valuationConfigurationTitleTv = null;
    target.defectDetectionQuestionItemAnswerBg = null;
    target.defectDetectionQuestionItemAnswerPicBg = null;

    this.target = null;
  }
}
