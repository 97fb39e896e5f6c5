/*
 * Links GetCollectionInfoActivity's view fields to the views in its layout and later releases
 * them. The constructor first lets the base binding run, then looks up each view by ID and casts
 * it to the field's type. unbind clears the same fields after the base unbind.
 * findRequiredViewAsType fails when a view is missing or has another type, so the layout and the
 * field types must agree.
 */
package com.velvimex.socialdetection.checks.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity_ViewBinding;

public class GetCollectionInfoActivity_ViewBinding<T extends GetCollectionInfoActivity>
  extends BaseActivity_ViewBinding<T>
{
  @UiThread
  public GetCollectionInfoActivity_ViewBinding(T activity, View view)
  {
    // The base binding runs first, so fields declared in BaseActivity are bound before this
    // class's own fields.
    super(activity, view);
    activity.collection_body_card_tip = Utils.findRequiredViewAsType(view, R.id.collection_body_card_tip, "field 'collection_body_card_tip'", LinearLayout.class);
    activity.collection_scan_body_card_layout = Utils.findRequiredViewAsType(view, R.id.collection_scan_body_card_layout, "field 'collection_scan_body_card_layout'", RelativeLayout.class);
    activity.collection_show_body_card_img = Utils.findRequiredViewAsType(view, R.id.collection_show_body_card_img, "field 'collection_show_body_card_img'", ImageView.class);
    activity.collection_body_card_take_again = Utils.findRequiredViewAsType(view, R.id.collection_body_card_take_again, "field 'collection_body_card_take_again'", TextView.class);
    activity.collection_name_edit = Utils.findRequiredViewAsType(view, R.id.collection_name_edit, "field 'collection_name_edit'", EditText.class);
    activity.collection_sex_man = Utils.findRequiredViewAsType(view, R.id.collection_sex_man, "field 'collection_sex_man'", CheckBox.class);
    activity.collection_sex_woman = Utils.findRequiredViewAsType(view, R.id.collection_sex_woman, "field 'collection_sex_woman'", CheckBox.class);
    activity.collection_phone_edit = Utils.findRequiredViewAsType(view, R.id.collection_phone_edit, "field 'collection_phone_edit'", EditText.class);
    // The layout ID and the field name differ here. The quoted text names the field only for the
    // error message raised when the view cannot be found.
    activity.credentials_type_layout = Utils.findRequiredViewAsType(view, R.id.get_collection_info_credentials_type_layout, "field 'credentials_type_layout'", LinearLayout.class);
    activity.collection_credentials_type_content = Utils.findRequiredViewAsType(view, R.id.collection_credentials_type_content, "field 'collection_credentials_type_content'", TextView.class);
    activity.collection_credentials_number_edit = Utils.findRequiredViewAsType(view, R.id.collection_credentials_number_edit, "field 'collection_credentials_number_edit'", EditText.class);
    activity.collection_year_layout = Utils.findRequiredViewAsType(view, R.id.get_collection_info_year_layout, "field 'collection_year_layout'", LinearLayout.class);
    activity.collection_year_content = Utils.findRequiredViewAsType(view, R.id.collection_year_content, "field 'collection_year_content'", TextView.class);
    activity.collection_submit = Utils.findRequiredViewAsType(view, R.id.collection_submit, "field 'collection_submit'", Button.class);
  }
  
  @Override
  public void unbind()
  {
    // The target is read before super.unbind(), so the cast does not depend on what the base
    // unbind leaves in that field.
    GetCollectionInfoActivity target = (GetCollectionInfoActivity)this.target;
    super.unbind();
    // Each field assigned in the constructor is cleared here so the activity holds no views after
    // unbind. A field added to one list must be added to the other.
    target.collection_body_card_tip = null;
    target.collection_scan_body_card_layout = null;
    target.collection_show_body_card_img = null;
    target.collection_body_card_take_again = null;
    target.collection_name_edit = null;
    target.collection_sex_man = null;
    target.collection_sex_woman = null;
    target.collection_phone_edit = null;
    target.credentials_type_layout = null;
    target.collection_credentials_type_content = null;
    target.collection_credentials_number_edit = null;
    target.collection_year_layout = null;
    target.collection_year_content = null;
    target.collection_submit = null;
  }
}
