/*
 * Binds the film detection screen's views into FilmDetectionActivity through ButterKnife, one
 * required lookup per field, and releases them on unbind. The constructor must run on the UI
 * thread once the layout is inflated. A lookup throws if its id is missing from the inflated
 * hierarchy or the view cannot be cast to the requested class. So the layout, the R ids and the
 * activity's field types all have to agree with the classes passed here. unbind() nulls the same
 * 25 fields in the same order.
 */
package com.velvimex.socialdetection.checks.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity_ViewBinding;
import com.velvimex.socialdetection.basecomponents.view.BaseGridView;
import com.velvimex.socialdetection.checks.view.FilmTagLayout;
import com.velvimex.socialdetection.checks.view.XCDropDownListView;

public class FilmDetectionActivity_ViewBinding<T extends FilmDetectionActivity> extends BaseActivity_ViewBinding<T> {
    @UiThread
    public FilmDetectionActivity_ViewBinding(T target, View source) {
        // The base binding runs first and binds the BaseActivity fields, so the lookups below only
        // cover views specific to this screen.
        super(target, source);

        // The quoted string is only the field description used in the error message when a lookup
        // fails. Renaming a field in the activity means updating both the assignment and this
        // text.
        target.film_detection_layout = Utils.findRequiredViewAsType(source, R.id.film_detection_layout, "field 'film_detection_layout'", LinearLayout.class);
        // The tag layout, the grid view and the drop-down list are custom view classes, so the
        // inflated view must be exactly that class or a subclass of it for the cast to succeed.
        target.film_detection_ftl = Utils.findRequiredViewAsType(source, R.id.film_detection_ftl, "field 'film_detection_ftl'", FilmTagLayout.class);
        target.film_detection_bgv = Utils.findRequiredViewAsType(source, R.id.film_detection_bgv, "field 'film_detection_bgv'", BaseGridView.class);
        target.drop_down_list_view = Utils.findRequiredViewAsType(source, R.id.drop_down_list_view, "field 'drop_down_list_view'", XCDropDownListView.class);
        target.mCarType = Utils.findRequiredViewAsType(source, R.id.car_type, "field 'mCarType'", TextView.class);
        target.mCarTypeLayout = Utils.findRequiredViewAsType(source, R.id.car_type_layout, "field 'mCarTypeLayout'", RelativeLayout.class);
        target.mDetectTips = Utils.findRequiredViewAsType(source, R.id.detect_tips, "field 'mDetectTips'", TextView.class);
        // The two connect controls are requested as TextView rather than Button, so the layout can
        // use any TextView subclass for them.
        target.mBtnFilmConnect = Utils.findRequiredViewAsType(source, R.id.btn_film_connect, "field 'mBtnFilmConnect'", TextView.class);
        target.mBtnFilmConnectImport = Utils.findRequiredViewAsType(source, R.id.btn_film_connect_import, "field 'mBtnFilmConnectImport'", TextView.class);
        // Only the empty-state reload text and container are bound here, with no empty-state
        // image, unlike the other activities that reuse these ids.
        target.checkEmptyReload = Utils.findRequiredViewAsType(source, R.id.check_empty_reload, "field 'checkEmptyReload'", TextView.class);
        target.checkEmptyViewLayout = Utils.findRequiredViewAsType(source, R.id.check_empty_view_layout, "field 'checkEmptyViewLayout'", RelativeLayout.class);
        // The pre-layout section and its car type and car model rows follow. Each row has a
        // container, a label and an input, looked up separately.
        target.film_detect_prelayout = Utils.findRequiredViewAsType(source, R.id.film_detect_prelayout, "field 'film_detect_prelayout'", RelativeLayout.class);
        target.social_filmdetect_cartype_cl = Utils.findRequiredViewAsType(source, R.id.social_filmdetect_cartype_cl, "field 'social_filmdetect_cartype_cl'", RelativeLayout.class);
        target.social_filmdetect_carmodel_cl = Utils.findRequiredViewAsType(source, R.id.social_filmdetect_carmodel_cl, "field 'social_filmdetect_carmodel_cl'", RelativeLayout.class);
        target.social_filmdetect_cartype_tv = Utils.findRequiredViewAsType(source, R.id.social_filmdetect_cartype_tv, "field 'social_filmdetect_cartype_tv'", TextView.class);
        target.social_filmdetect_carmodel_tv = Utils.findRequiredViewAsType(source, R.id.social_filmdetect_carmodel_tv, "field 'social_filmdetect_carmodel_tv'", TextView.class);
        // The two input views are requested as TextView, so an EditText in the layout satisfies
        // the cast, but the field stays typed for TextView access only.
        target.social_filmdetect_cartype_et = Utils.findRequiredViewAsType(source, R.id.social_filmdetect_cartype_et, "field 'social_filmdetect_cartype_et'", TextView.class);
        target.social_filmdetect_carmodel_et = Utils.findRequiredViewAsType(source, R.id.social_filmdetect_carmodel_et, "field 'social_filmdetect_carmodel_et'", TextView.class);
        // The previous and upload actions are requested as Button, so the layout must use Button
        // or a subclass for these ids.
        target.film_pre_btn = Utils.findRequiredViewAsType(source, R.id.film_pre_btn, "field 'film_pre_btn'", Button.class);
        target.film_upload_btn = Utils.findRequiredViewAsType(source, R.id.film_upload_btn, "field 'film_upload_btn'", Button.class);
        // The second-stage group covers the online layout, the top tip, the RecyclerView list, the
        // submit button and the read-data text.
        target.film_two_on_line_layout = Utils.findRequiredViewAsType(source, R.id.film_two_on_line_layout, "field 'film_two_on_line_layout'", RelativeLayout.class);
        target.film_two_top_tip_layout = Utils.findRequiredViewAsType(source, R.id.film_two_top_tip_layout, "field 'film_two_top_tip_layout'", RelativeLayout.class);
        target.film_two_recyclerView = Utils.findRequiredViewAsType(source, R.id.film_two_recyclerView, "field 'film_two_recyclerView'", RecyclerView.class);
        target.film_two_submit_btn = Utils.findRequiredViewAsType(source, R.id.film_two_submit_btn, "field 'film_two_submit_btn'", Button.class);
        target.film_two_readData = Utils.findRequiredViewAsType(source, R.id.film_two_readData, "field 'film_two_readData'", TextView.class);
    }

    @Override
    public void unbind() {
        // The target is read into a local before super.unbind(), so the nulling below does not
        // depend on the base class's field after it has run.
        FilmDetectionActivity target = (FilmDetectionActivity) this.target;
        super.unbind();

        // Every field set in the constructor is cleared so the activity stops holding the views. A
        // field added to the constructor needs a matching line here.
        target.film_detection_layout = null;
        target.film_detection_ftl = null;
        target.film_detection_bgv = null;
        target.drop_down_list_view = null;
        target.mCarType = null;
        target.mCarTypeLayout = null;
        target.mDetectTips = null;
        target.mBtnFilmConnect = null;
        target.mBtnFilmConnectImport = null;
        target.checkEmptyReload = null;
        target.checkEmptyViewLayout = null;
        target.film_detect_prelayout = null;
        target.social_filmdetect_cartype_cl = null;
        target.social_filmdetect_carmodel_cl = null;
        target.social_filmdetect_cartype_tv = null;
        target.social_filmdetect_carmodel_tv = null;
        target.social_filmdetect_cartype_et = null;
        target.social_filmdetect_carmodel_et = null;
        target.film_pre_btn = null;
        target.film_upload_btn = null;
        target.film_two_on_line_layout = null;
        target.film_two_top_tip_layout = null;
        target.film_two_recyclerView = null;
        target.film_two_submit_btn = null;
        target.film_two_readData = null;
    }
}
