/*
 * Binds the inflated layout's views into the RecognizeResultView fields and routes clicks on the
 * use-type and registration-date labels to onSelectAction. The constructor looks up each view by
 * id and fails when a required view is missing or has the wrong type. It keeps the two clickable
 * views so that unbind can later detach their listeners and null every field.
 */
package com.lanvitor.fengche.android.sdk.scanlicence.ui.result.view;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvitor.fengche.android.sdk.scanlicence.R;

public class RecognizeResultView_ViewBinding<T extends RecognizeResultView> implements Unbinder {
  protected T target;

  /**
   * The clickable use-type and date views, held only so unbind can clear their listeners.
   */
  private View view1;

  private View view2;

  @UiThread
  public RecognizeResultView_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mEtCarNumberInput = Utils.findRequiredViewAsType(source, R.id.et_car_number_input, "field 'mEtCarNumberInput'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_car_use_type, "field 'mTvCarUseType' and method 'onSelectAction'");
    target.mTvCarUseType = Utils.castView(view, R.id.tv_car_use_type, "field 'mTvCarUseType'", TextView.class);
    view1 = view;
    // The debouncing listener ignores further clicks until the main thread has handled the first,
    // so one tap opens a single picker.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSelectAction(clickedView);
      }
    });
    target.mEtCarVinNumberInput = Utils.findRequiredViewAsType(source, R.id.et_car_vin_number_input, "field 'mEtCarVinNumberInput'", EditText.class);
    target.mEtCarOwnerNameInput = Utils.findRequiredViewAsType(source, R.id.et_car_owner_name, "field 'mEtCarOwnerNameInput'", EditText.class);
    target.mEtCarEngineNumberInput = Utils.findRequiredViewAsType(source, R.id.et_car_engine_number_input, "field 'mEtCarEngineNumberInput'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_car_first_time_licence, "field 'mTvCarFirstTimeLicence' and method 'onSelectAction'");
    target.mTvCarFirstTimeLicence = Utils.castView(view, R.id.tv_car_first_time_licence, "field 'mTvCarFirstTimeLicence'", TextView.class);
    view2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSelectAction(clickedView);
      }
    });
    target.mLlResultContent = Utils.findRequiredViewAsType(source, R.id.ll_result_content, "field 'mLlResultContent'", LinearLayout.class);
    target.mTvRecognizeResult = Utils.findRequiredViewAsType(source, R.id.tv_recognize_result_fail, "field 'mTvRecognizeResult'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here because target is nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEtCarNumberInput = null;
    target.mTvCarUseType = null;
    target.mEtCarVinNumberInput = null;
    target.mEtCarOwnerNameInput = null;
    target.mEtCarEngineNumberInput = null;
    target.mTvCarFirstTimeLicence = null;
    target.mLlResultContent = null;
    target.mTvRecognizeResult = null;

    // Listeners are removed before the references are dropped, so the labels stop calling into the
    // unbound target.
    view1.setOnClickListener(null);
    view1 = null;
    view2.setOnClickListener(null);
    view2 = null;

    this.target = null;
  }
}
