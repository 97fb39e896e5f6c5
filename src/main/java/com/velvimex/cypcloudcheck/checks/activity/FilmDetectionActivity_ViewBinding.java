/*
 * Binds FilmDetectionActivity's views: the constructor looks up eighteen views by id in the source
 * view and assigns each one to a field of the target. Each lookup checks the view's class, and the
 * quoted text names the target field in the error raised when an id is absent or holds another
 * type. unbind first lets BaseActivity_ViewBinding unbind, then nulls the same eighteen fields in
 * the order they were assigned.
 */
package com.velvimex.cypcloudcheck.checks.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.basecomponents.baseactivitys.BaseActivity_ViewBinding;
import com.velvimex.cypcloudcheck.basecomponents.view.BaseGridView;
import com.velvimex.cypcloudcheck.checks.view.FilmTagLayout;
import com.velvimex.cypcloudcheck.checks.view.XCDropDownListView;

public class FilmDetectionActivity_ViewBinding<T extends FilmDetectionActivity> extends BaseActivity_ViewBinding<T> {
  @UiThread
  public FilmDetectionActivity_ViewBinding(T target, View source) {
    // The base binding runs first, so its fields are set before this class's own.
    super(target, source);

    // Throws if the id is absent from the source view or is not a RelativeLayout.
    target.film_detection_layout = Utils.findRequiredViewAsType(source, R.id.film_detection_layout, "field 'film_detection_layout'", RelativeLayout.class);
    target.film_detection_flayout = Utils.findRequiredViewAsType(source, R.id.film_detection_flayout, "field 'film_detection_flayout'", FrameLayout.class);
    target.film_detection_one_iv = Utils.findRequiredViewAsType(source, R.id.film_detection_one_iv, "field 'film_detection_one_iv'", ImageView.class);
    target.film_detection_two_iv = Utils.findRequiredViewAsType(source, R.id.film_detection_two_iv, "field 'film_detection_two_iv'", ImageView.class);
    target.film_detection_three_iv = Utils.findRequiredViewAsType(source, R.id.film_detection_three_iv, "field 'film_detection_three_iv'", ImageView.class);
    target.film_detection_four_iv = Utils.findRequiredViewAsType(source, R.id.film_detection_four_iv, "field 'film_detection_four_iv'", ImageView.class);
    target.film_detection_skip_tv = Utils.findRequiredViewAsType(source, R.id.film_detection_skip_tv, "field 'film_detection_skip_tv'", TextView.class);
    // The checks against the custom view classes here and below mean the layout must declare
    // FilmTagLayout, BaseGridView and XCDropDownListView views, or subclasses of them, at these
    // ids.
    target.film_detection_ftl = Utils.findRequiredViewAsType(source, R.id.film_detection_ftl, "field 'film_detection_ftl'", FilmTagLayout.class);
    target.film_detection_bgv = Utils.findRequiredViewAsType(source, R.id.film_detection_bgv, "field 'film_detection_bgv'", BaseGridView.class);
    target.film_wei_bao_search_iv = Utils.findRequiredViewAsType(source, R.id.film_wei_bao_search_iv, "field 'film_wei_bao_search_iv'", ImageView.class);
    target.drop_down_list_view = Utils.findRequiredViewAsType(source, R.id.drop_down_list_view, "field 'drop_down_list_view'", XCDropDownListView.class);
    // From here the field names differ from the id names (car_type goes to mCarType); the quoted
    // text uses the field name, not the id.
    target.mCarType = Utils.findRequiredViewAsType(source, R.id.car_type, "field 'mCarType'", TextView.class);
    target.mCarTypeLayout = Utils.findRequiredViewAsType(source, R.id.car_type_layout, "field 'mCarTypeLayout'", RelativeLayout.class);
    target.mDetectTips = Utils.findRequiredViewAsType(source, R.id.detect_tips, "field 'mDetectTips'", TextView.class);
    target.mBtnFilmConnect = Utils.findRequiredViewAsType(source, R.id.btn_film_connect, "field 'mBtnFilmConnect'", TextView.class);
    target.mBtnFilmConnectImport = Utils.findRequiredViewAsType(source, R.id.btn_film_connect_import, "field 'mBtnFilmConnectImport'", TextView.class);
    // The reload text and its surrounding layout are bound like any other view and are required to
    // exist in the layout.
    target.checkEmptyReload = Utils.findRequiredViewAsType(source, R.id.check_empty_reload, "field 'checkEmptyReload'", TextView.class);
    target.checkEmptyViewLayout = Utils.findRequiredViewAsType(source, R.id.check_empty_view_layout, "field 'checkEmptyViewLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // Kept in a local before super.unbind runs; the fields below are cleared through this local.
    T target = this.target;

    super.unbind();

    // Each field bound in the constructor is nulled here, so the target no longer refers to these
    // views after unbind.
    target.film_detection_layout = null;
    target.film_detection_flayout = null;
    target.film_detection_one_iv = null;
    target.film_detection_two_iv = null;
    target.film_detection_three_iv = null;
    target.film_detection_four_iv = null;
    target.film_detection_skip_tv = null;
    target.film_detection_ftl = null;
    target.film_detection_bgv = null;
    target.film_wei_bao_search_iv = null;
    target.drop_down_list_view = null;
    target.mCarType = null;
    target.mCarTypeLayout = null;
    target.mDetectTips = null;
    target.mBtnFilmConnect = null;
    target.mBtnFilmConnectImport = null;
    target.checkEmptyReload = null;
    target.checkEmptyViewLayout = null;
  }
}
