/*
 * Binds CloudGarageSercherActivity's seven @BindView fields by id from the source view, and nulls
 * them again on unbind. In each step the base BaseActivity binding runs first.
 */
package com.velvimex.socialdetection.checks.activity;

import androidx.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity_ViewBinding;

public class CloudGarageSercherActivity_ViewBinding<T extends CloudGarageSercherActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * Every lookup is required, so a missing id or a view of another type makes ButterKnife throw.
   * The error names the field from the quoted string.
   */
  @UiThread
  public CloudGarageSercherActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.ivTitleSeacher = Utils.findRequiredViewAsType(source, R.id.iv_title_seacher, "field 'ivTitleSeacher'", ImageView.class);
    // et_title_seacher is cast to EditText here, while the list activity's binding takes the same
    // id as a TextView, so this screen's layout must supply an EditText.
    target.etTitleSeacher = Utils.findRequiredViewAsType(source, R.id.et_title_seacher, "field 'etTitleSeacher'", EditText.class);
    target.ivTitleDelete = Utils.findRequiredViewAsType(source, R.id.iv_title_delete, "field 'ivTitleDelete'", ImageView.class);
    target.llGarageResearch = Utils.findRequiredViewAsType(source, R.id.ll_garage_research, "field 'llGarageResearch'", RelativeLayout.class);
    target.seacherGarageCancel = Utils.findRequiredViewAsType(source, R.id.seacher_garage_cancel, "field 'seacherGarageCancel'", TextView.class);
    target.flSeacherGarageContent = Utils.findRequiredViewAsType(source, R.id.fl_seacher_garage_content, "field 'flSeacherGarageContent'", FrameLayout.class);
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", RelativeLayout.class);
  }

  /**
   * target is read into a local before super.unbind(), then each field bound in the constructor is
   * set to null.
   */
  @Override
  public void unbind() {
    T target = this.target;

    super.unbind();
    target.ivTitleSeacher = null;
    target.etTitleSeacher = null;
    target.ivTitleDelete = null;
    target.llGarageResearch = null;
    target.seacherGarageCancel = null;
    target.flSeacherGarageContent = null;
    target.header = null;
  }
}
