/*
 * Binds the three views of one question row to the view holder's public fields by resource id, and
 * clears them again on unbind. The constructor does every lookup once, when the holder is created.
 * unbind may run only once, because it nulls the stored target.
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

public class PowerDefectItemRecyclerViewAdapter$DefectItemViewHolder_ViewBinding<T extends PowerDefectItemRecyclerViewAdapter.DefectItemViewHolder> implements Unbinder {
    public T target;

    @UiThread
    public PowerDefectItemRecyclerViewAdapter$DefectItemViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent from source or the view is not of the
        // given class; the quoted text names the field in that error message.
        target.valuationConfigurationTitleTv = Utils.findRequiredViewAsType(source, R.id.defect_detection_question_item_title_tv, "field 'valuationConfigurationTitleTv'", TextView.class);
        target.defectDetectionQuestionItemAnswerBg = Utils.findRequiredViewAsType(source, R.id.defect_detection_question_item_answer_bg, "field 'defectDetectionQuestionItemAnswerBg'", BaseGridView.class);
        target.defectDetectionQuestionItemAnswerPicBg = Utils.findRequiredViewAsType(source, R.id.defect_detection_question_item_answer_pic_bg, "field 'defectDetectionQuestionItemAnswerPicBg'", BaseGridView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind call fails here, because the first call has already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.valuationConfigurationTitleTv = null;
        target.defectDetectionQuestionItemAnswerBg = null;
        target.defectDetectionQuestionItemAnswerPicBg = null;

        this.target = null;
    }
}
