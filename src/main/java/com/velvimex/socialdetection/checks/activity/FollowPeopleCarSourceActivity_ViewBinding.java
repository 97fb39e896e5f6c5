/*
 * Connects FollowPeopleCarSourceActivity's annotated view fields to the views in its layout and
 * later clears them. The constructor looks up each id in source, checks its class and assigns it
 * to the matching field; unbind releases the base class's bindings first and then nulls every
 * field set here.
 */
package com.velvimex.socialdetection.checks.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity_ViewBinding;
import com.velvimex.socialdetection.checks.view.LabelsView;

public class FollowPeopleCarSourceActivity_ViewBinding<T extends FollowPeopleCarSourceActivity> extends BaseActivity_ViewBinding<T> {
    @UiThread
    public FollowPeopleCarSourceActivity_ViewBinding(T target, View source) {
        super(target, source);

        // findRequiredViewAsType fails if the id is missing or the view has another class, and the
        // quoted field name identifies the field in that error.
        target.back = Utils.findRequiredViewAsType(source, R.id.iv_mycyp_back, "field 'back'", ImageView.class);
        target.backLayout = Utils.findRequiredViewAsType(source, R.id.back_layout, "field 'backLayout'", RelativeLayout.class);
        target.backLayoutTitle = Utils.findRequiredViewAsType(source, R.id.back_layout_title, "field 'backLayoutTitle'", TextView.class);
        target.edit = Utils.findRequiredViewAsType(source, R.id.people_car_edit, "field 'edit'", EditText.class);
        target.historyView = Utils.findRequiredViewAsType(source, R.id.people_car_history, "field 'historyView'", LabelsView.class);
        target.historyTitle = Utils.findRequiredViewAsType(source, R.id.people_car_history_title, "field 'historyTitle'", TextView.class);
        target.listDataView = Utils.findRequiredViewAsType(source, R.id.people_car_list_data, "field 'listDataView'", ListView.class);
    }

    @Override
    public void unbind() {
        // Kept in a local so the fields can still be cleared below without going through
        // this.target after super.unbind.
        FollowPeopleCarSourceActivity target = (FollowPeopleCarSourceActivity) this.target;

        super.unbind();

        // Nulling drops the activity's references to its views; any use of these fields after
        // unbind meets null.
        target.back = null;
        target.backLayout = null;
        target.backLayoutTitle = null;
        target.edit = null;
        target.historyView = null;
        target.historyTitle = null;
        target.listDataView = null;
    }
}
