/*
 * Follows ButterKnife's binding pattern. The constructor finds each bound view by id inside the
 * source view, casts it and stores it in the activity's package-level fields. It gives three of
 * those views debouncing click listeners that all call onGo2Next. unbind reverses this: it nulls
 * the fields, detaches the listeners and clears the target. It must run on a source that already
 * holds the inflated layout.
 */
package com.lanvitor.fengche.android.sdk.scanlicence.ui.result;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvitor.fengche.android.sdk.scanlicence.R;
import com.lanvitor.fengche.android.sdk.scanlicence.ui.result.view.RecognizeResultView;
import com.lanvitor.fengche.android.sdk.scanlicence.ui.result.view.RotateImageView;

public class ScanResultActivity_ViewBinding<T extends ScanResultActivity> implements Unbinder {
  /**
   * Held until unbind. Clearing it is what makes a second unbind throw.
   */
  protected T target;

  /**
   * The three clickable views are kept here so unbind can still detach their listeners after the
   * activity's fields are nulled.
   */
  private View viewHintContent;

  private View viewRotationImg;

  private View viewGo2Next;

  @UiThread
  public ScanResultActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent from the source; the description text names the field and method
    // in that error.
    view = Utils.findRequiredView(source, R.id.ll_hint_content, "field 'mLlHintContent' and method 'onGo2Next'");
    target.mLlHintContent = Utils.castView(view, R.id.ll_hint_content, "field 'mLlHintContent'", LinearLayout.class);
    viewHintContent = view;
    // The debouncing listener ignores further clicks until the main thread re-enables it, so a
    // quick double tap calls onGo2Next once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onGo2Next(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_rotation_img, "field 'mLlRotationImg' and method 'onGo2Next'");
    target.mLlRotationImg = Utils.castView(view, R.id.ll_rotation_img, "field 'mLlRotationImg'", LinearLayout.class);
    viewRotationImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onGo2Next(clicked);
      }
    });
    // Views without click handlers are looked up and cast in a single step.
    target.mFlImageContent = Utils.findRequiredViewAsType(source, R.id.fl_image_content, "field 'mFlImageContent'", FrameLayout.class);
    target.mCustomRrvLayoutView = Utils.findRequiredViewAsType(source, R.id.custom_rrv_layout_view, "field 'mCustomRrvLayoutView'", RecognizeResultView.class);
    view = Utils.findRequiredView(source, R.id.tv_go_rec_next, "field 'mTvGo2Next' and method 'onGo2Next'");
    target.mTvGo2Next = Utils.castView(view, R.id.tv_go_rec_next, "field 'mTvGo2Next'", TextView.class);
    viewGo2Next = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onGo2Next(clicked);
      }
    });
    target.mIvZoomRotateDrawee = Utils.findRequiredViewAsType(source, R.id.iv_zoom_drawee, "field 'mIvZoomRotateDrawee'", RotateImageView.class);
    target.mSlContentView = Utils.findRequiredViewAsType(source, R.id.sl_scroll_content, "field 'mSlContentView'", ScrollView.class);
    // Stored as a plain View, so no cast is needed.
    target.mViewRecSucess = Utils.findRequiredView(source, R.id.ll_recognize_result_success, "field 'mViewRecSucess'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here instead of silently nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLlHintContent = null;
    target.mLlRotationImg = null;
    target.mFlImageContent = null;
    target.mCustomRrvLayoutView = null;
    target.mTvGo2Next = null;
    target.mIvZoomRotateDrawee = null;
    target.mSlContentView = null;
    target.mViewRecSucess = null;

    // The saved references are used because the activity's fields were already set to null above.
    viewHintContent.setOnClickListener(null);
    viewHintContent = null;
    viewRotationImg.setOnClickListener(null);
    viewRotationImg = null;
    viewGo2Next.setOnClickListener(null);
    viewGo2Next = null;

    // Cleared last, so the target is still reachable while its fields are being nulled.
    this.target = null;
  }
}
