/*
 * Attaches the gender rows, their check marks and the text field of the edit screen to the
 * activity's fields. Taps on the two gender rows are forwarded to clickMale and clickFemale. The
 * constructor fills five fields and sets two listeners, and unbind clears them and can run only
 * once.
 */
package com.lanvitor.fengche.ui.activity.setting.userinfo;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvitor.fengche.widget.ClearEditTextView;
import com.lanvitor.swp.setting.R;

public class UserInfoEditActivity_ViewBinding<T extends UserInfoEditActivity> implements Unbinder {
  protected T target;

  /**
   * Kept separately so that unbind can remove the listeners it set.
   */
  private View viewGenderMale;

  private View viewGenderFemale;

  @UiThread
  public UserInfoEditActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.ivMaleSelected = Utils.findRequiredViewAsType(source, R.id.iv_male_selected, "field 'ivMaleSelected'", ImageView.class);
    // The male row is both a field and a click target, so it is looked up once as a plain view and
    // then cast to RelativeLayout; a wrong class throws with the quoted name.
    view = Utils.findRequiredView(source, R.id.rl_gender_male, "field 'rlGenderMale' and method 'clickMale'");
    target.rlGenderMale = Utils.castView(view, R.id.rl_gender_male, "field 'rlGenderMale'", RelativeLayout.class);
    viewGenderMale = view;
    // Debounced so that a rapid second tap does not start a second gender save.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickMale();
      }
    });
    target.ivFemaleSelected = Utils.findRequiredViewAsType(source, R.id.iv_female_selected, "field 'ivFemaleSelected'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_gender_female, "field 'rlGenderFemale' and method 'clickFemale'");
    target.rlGenderFemale = Utils.castView(view, R.id.rl_gender_female, "field 'rlGenderFemale'", RelativeLayout.class);
    viewGenderFemale = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickFemale();
      }
    });
    target.mClearEditTextView = Utils.findRequiredViewAsType(source, R.id.view_clear_edit_text, "field 'mClearEditTextView'", ClearEditTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws on a second call, since target is nulled at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivMaleSelected = null;
    target.rlGenderMale = null;
    target.ivFemaleSelected = null;
    target.rlGenderFemale = null;
    target.mClearEditTextView = null;

    // Removing the listeners drops their hold on the activity.
    viewGenderMale.setOnClickListener(null);
    viewGenderMale = null;
    viewGenderFemale.setOnClickListener(null);
    viewGenderFemale = null;

    this.target = null;
  }
}
