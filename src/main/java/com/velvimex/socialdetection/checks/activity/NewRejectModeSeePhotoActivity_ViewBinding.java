/*
 * Connects the views of a screen that shows a rejected inspection's photos to fields of
 * NewRejectModeSeePhotoActivity, using ButterKnife's lookup helpers. The constructor first lets
 * the base binding attach its views, then fills each field from the source view by resource id.
 * unbind later clears the same twenty fields. Fields are usable only between construction and
 * unbind.
 */
package com.velvimex.socialdetection.checks.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity_ViewBinding;
import com.velvimex.socialdetection.checks.view.HackyViewPager;
import com.velvimex.socialdetection.checks.view.LabelsView;

/**
 * The type parameter lets a subclass of NewRejectModeSeePhotoActivity be bound with this class,
 * while the base binding handles the views common to every BaseActivity.
 */
public class NewRejectModeSeePhotoActivity_ViewBinding<T extends NewRejectModeSeePhotoActivity> extends BaseActivity_ViewBinding<T> {
    @UiThread
    public NewRejectModeSeePhotoActivity_ViewBinding(T target, View source) {
        // The base binding runs first, so the shared views are bound before the fields particular
        // to this screen.
        super(target, source);

        // Each call finds the view with the given id under source and checks it against the listed
        // class; if a view is absent or of another type, the call throws, using the quoted field
        // description in its message, and the constructor stops.
        target.new_reject_see_photo_toolbar = Utils.findRequiredViewAsType(source, R.id.new_reject_see_photo_toolbar, "field 'new_reject_see_photo_toolbar'", RelativeLayout.class);
        target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.new_reject_see_photo_toolbar_title, "field 'toolbar_title'", TextView.class);
        target.toolbar_back = Utils.findRequiredViewAsType(source, R.id.new_reject_see_photo_toolbar_back, "field 'toolbar_back'", ImageView.class);
        target.photo_reject_text = Utils.findRequiredViewAsType(source, R.id.new_reject_see_photo_reject_text, "field 'photo_reject_text'", TextView.class);
        target.photo_remark_text = Utils.findRequiredViewAsType(source, R.id.new_reject_see_photo_remark_text, "field 'photo_remark_text'", TextView.class);
        // The pager and labels fields require the app's own HackyViewPager and LabelsView classes,
        // so the layout must use exactly these types at these ids.
        target.photo_viewPager = Utils.findRequiredViewAsType(source, R.id.new_reject_see_photo_viewPager, "field 'photo_viewPager'", HackyViewPager.class);
        target.photo_labels = Utils.findRequiredViewAsType(source, R.id.new_reject_see_photo_labels, "field 'photo_labels'", LabelsView.class);
        target.photo_number = Utils.findRequiredViewAsType(source, R.id.new_reject_see_photo_photo_number, "field 'photo_number'", TextView.class);
        target.bottom_layout = Utils.findRequiredViewAsType(source, R.id.new_reject_see_photo_bottom_layout, "field 'bottom_layout'", LinearLayout.class);
        target.bottom_change_defect = Utils.findRequiredViewAsType(source, R.id.new_reject_see_photo_bottom_change_defect, "field 'bottom_change_defect'", LinearLayout.class);
        // From here the icon and text children use ids prefixed see_photo_ rather than
        // new_reject_see_photo_, so the layout must define both sets of ids.
        target.bottom_change_defect_icon = Utils.findRequiredViewAsType(source, R.id.see_photo_bottom_change_defect_icon, "field 'bottom_change_defect_icon'", ImageView.class);
        target.bottom_change_defect_text = Utils.findRequiredViewAsType(source, R.id.see_photo_bottom_change_defect_text, "field 'bottom_change_defect_text'", TextView.class);
        target.bottom_take_photo = Utils.findRequiredViewAsType(source, R.id.new_reject_see_photo_bottom_take_photo, "field 'bottom_take_photo'", LinearLayout.class);
        target.bottom_take_photo_icon = Utils.findRequiredViewAsType(source, R.id.see_photo_bottom_take_photo_icon, "field 'bottom_take_photo_icon'", ImageView.class);
        target.bottom_take_photo_text = Utils.findRequiredViewAsType(source, R.id.see_photo_bottom_take_photo_text, "field 'bottom_take_photo_text'", TextView.class);
        // The views from here down belong to the change-defect panel: its container, close button,
        // title, list and submit button.
        target.change_defect_layout = Utils.findRequiredViewAsType(source, R.id.new_reject_see_photo_change_defect_layout, "field 'change_defect_layout'", RelativeLayout.class);
        target.change_defect_dialog_close = Utils.findRequiredViewAsType(source, R.id.see_photo_change_defect_dialog_close, "field 'change_defect_dialog_close'", ImageView.class);
        target.change_defect_title = Utils.findRequiredViewAsType(source, R.id.see_photo_change_defect_title, "field 'change_defect_title'", TextView.class);
        target.change_defect_dialog_list = Utils.findRequiredViewAsType(source, R.id.see_photo_change_defect_dialog_list, "field 'change_defect_dialog_list'", RecyclerView.class);
        target.change_defect_dialog_submit = Utils.findRequiredViewAsType(source, R.id.see_photo_change_defect_dialog_submit, "field 'change_defect_dialog_submit'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        // The target is read into a local before the base unbind runs, so the clearing below does
        // not rely on this.target afterwards.
        NewRejectModeSeePhotoActivity target = (NewRejectModeSeePhotoActivity) this.target;

        // The base views are released before this screen's fields are cleared, the reverse of the
        // order in which they were bound.
        super.unbind();

        // Setting every field to null drops the activity's references to the views; any code that
        // reads them after unbind sees null.
        target.new_reject_see_photo_toolbar = null;
        target.toolbar_title = null;
        target.toolbar_back = null;
        target.photo_reject_text = null;
        target.photo_remark_text = null;
        target.photo_viewPager = null;
        target.photo_labels = null;
        target.photo_number = null;
        target.bottom_layout = null;
        target.bottom_change_defect = null;
        target.bottom_change_defect_icon = null;
        target.bottom_change_defect_text = null;
        target.bottom_take_photo = null;
        target.bottom_take_photo_icon = null;
        target.bottom_take_photo_text = null;
        target.change_defect_layout = null;
        target.change_defect_dialog_close = null;
        target.change_defect_title = null;
        target.change_defect_dialog_list = null;
        target.change_defect_dialog_submit = null;
    }
}
