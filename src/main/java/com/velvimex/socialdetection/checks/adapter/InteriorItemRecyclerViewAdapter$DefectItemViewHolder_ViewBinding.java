/*
 * Binds and clears the three views of InteriorItemRecyclerViewAdapter.DefectItemViewHolder through
 * ButterKnife: the constructor fills the holder's fields from the row view, and unbind nulls them
 * and drops the holder.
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

public class InteriorItemRecyclerViewAdapter$DefectItemViewHolder_ViewBinding<T extends InteriorItemRecyclerViewAdapter.DefectItemViewHolder> implements Unbinder {
  public T target;

  @UiThread
  public InteriorItemRecyclerViewAdapter$DefectItemViewHolder_ViewBinding(T target, View source) {
    // The holder is kept so unbind can reach the same fields later; unbind sets it back to null.
    this.target = target;

    // findRequiredViewAsType looks each id up under source and fails if the view is absent or not
    // of the given class; the quoted field name is used in that failure message.
    target.valuationConfigurationTitleTv = Utils.findRequiredViewAsType(source, R.id.defect_detection_question_item_title_tv, "field 'valuationConfigurationTitleTv'", TextView.class);
    target.defectDetectionQuestionItemAnswerBg = Utils.findRequiredViewAsType(source, R.id.defect_detection_question_item_answer_bg, "field 'defectDetectionQuestionItemAnswerBg'", BaseGridView.class);
    target.defectDetectionQuestionItemAnswerPicBg = Utils.findRequiredViewAsType(source, R.id.defect_detection_question_item_answer_pic_bg, "field 'defectDetectionQuestionItemAnswerPicBg'", BaseGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call, or one made after the target was cleared, throws instead of doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.valuationConfigurationTitleTv = null;
    target.defectDetectionQuestionItemAnswerBg = null;
    target.defectDetectionQuestionItemAnswerPicBg = null;

    this.target = null;
  }
}
