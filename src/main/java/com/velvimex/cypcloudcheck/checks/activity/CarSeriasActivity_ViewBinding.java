/*
 * Binds the six view fields that CarSeriasActivity's layout supplies, after the base bindings,
 * among them the no-data view stub and the docking expandable list. Each lookup is required and
 * throws with the quoted field name if the id is missing or the view has another class. unbind
 * calls the base unbind and then nulls the same six fields.
 */
package com.velvimex.cypcloudcheck.checks.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.basecomponents.baseactivitys.BaseActivity_ViewBinding;
import com.velvimex.cypcloudcheck.basecomponents.view.DockingExpandableListView;

public class CarSeriasActivity_ViewBinding<T extends CarSeriasActivity> extends BaseActivity_ViewBinding<T> {

    @UiThread
    public CarSeriasActivity_ViewBinding(T target, View source) {
        super(target, source);

        target.appActivityContactsNewViewstub = Utils.findRequiredViewAsType(source, R.id.app_activity_contacts_new_viewstub, "field 'appActivityContactsNewViewstub'", ViewStub.class);
        target.brandImgImg = Utils.findRequiredViewAsType(source, R.id.brand_img_img, "field 'brandImgImg'", ImageView.class);
        target.brandNameTv = Utils.findRequiredViewAsType(source, R.id.brand_name_tv, "field 'brandNameTv'", TextView.class);
        target.contactTitleBack = Utils.findRequiredViewAsType(source, R.id.contact_title_back, "field 'contactTitleBack'", LinearLayout.class);
        target.contactChildIsselectLayout = Utils.findRequiredViewAsType(source, R.id.contact_child_isselect_layout, "field 'contactChildIsselectLayout'", LinearLayout.class);
        // This id must be a DockingExpandableListView; the activity also looks up the same id with
        // findViewById.
        target.contactExpandableListView = Utils.findRequiredViewAsType(source, R.id.contact_expandableListView, "field 'contactExpandableListView'", DockingExpandableListView.class);
    }

    @Override
    public void unbind() {
        // Held in a local before super.unbind() so the fields are cleared without relying on
        // this.target.
        T target = this.target;
        super.unbind();

        target.appActivityContactsNewViewstub = null;
        target.brandImgImg = null;
        target.brandNameTv = null;
        target.contactTitleBack = null;
        target.contactChildIsselectLayout = null;
        target.contactExpandableListView = null;
    }
}
