/*
 * Connects CameraLicenceActivity's fields to their layout views and clears them again. The
 * constructor runs the base binding, then looks up each id in source and assigns the typed view to
 * target. unbind runs the base unbind and then nulls the same sixteen fields, so the activity
 * stops holding its views.
 */
package com.velvimex.cypcloudcheck.cameras;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.basecomponents.baseactivitys.BaseActivity_ViewBinding;
import com.velvimex.cypcloudcheck.cameras.view.TouchEventLayout;
import com.velvimex.cypcloudcheck.checks.camera.FocusView;

public class CameraLicenceActivity_ViewBinding<T extends CameraLicenceActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * source is the view tree searched for each id, and target is the activity whose fields are
   * filled.
   */
  @UiThread
  public CameraLicenceActivity_ViewBinding(T target, View source) {
    super(target, source);

    // A missing id, or a view of another class, makes findRequiredViewAsType throw an
    // IllegalStateException that names the quoted field, so a broken layout fails on the first
    // bind.
    target.mCameraLicenceAlbumTv = Utils.findRequiredViewAsType(source, R.id.camera_licence_album_tv, "field 'mCameraLicenceAlbumTv'", TextView.class);
    target.mCameraLicenceAlbumFl = Utils.findRequiredViewAsType(source, R.id.camera_licence_album_fl, "field 'mCameraLicenceAlbumFl'", FrameLayout.class);
    target.mCameraLicencePreview = Utils.findRequiredViewAsType(source, R.id.camera_licence_preview, "field 'mCameraLicencePreview'", FrameLayout.class);
    target.mCameraLicenceUpIv = Utils.findRequiredViewAsType(source, R.id.camera_licence_up_iv, "field 'mCameraLicenceUpIv'", ImageView.class);
    target.mCameraLicenceFv = Utils.findRequiredViewAsType(source, R.id.camera_licence_fv, "field 'mCameraLicenceFv'", FocusView.class);
    target.mCameraLicenceGuideIv = Utils.findRequiredViewAsType(source, R.id.camera_licence_guide_iv, "field 'mCameraLicenceGuideIv'", ImageView.class);
    target.mCameraLicenceBackTv = Utils.findRequiredViewAsType(source, R.id.camera_licence_back_tv, "field 'mCameraLicenceBackTv'", TextView.class);
    target.mCameraTakePictureIv = Utils.findRequiredViewAsType(source, R.id.camera_take_picture_iv, "field 'mCameraTakePictureIv'", ImageView.class);
    target.mLicenceImgPreview = Utils.findRequiredViewAsType(source, R.id.licence_img_preview, "field 'mLicenceImgPreview'", ImageView.class);
    target.mCameraLicenceRetakeTv = Utils.findRequiredViewAsType(source, R.id.camera_licence_retake_tv, "field 'mCameraLicenceRetakeTv'", TextView.class);
    target.mCameraEnsurePictureIv = Utils.findRequiredViewAsType(source, R.id.camera_ensure_picture_iv, "field 'mCameraEnsurePictureIv'", ImageView.class);
    // mTouchEventLayout is bound to the camera_licence_example_ll id. The layout must declare that
    // view as a TouchEventLayout or a subclass.
    target.mTouchEventLayout = Utils.findRequiredViewAsType(source, R.id.camera_licence_example_ll, "field 'mTouchEventLayout'", TouchEventLayout.class);
    target.mCameraLicenceBackFl = Utils.findRequiredViewAsType(source, R.id.camera_licence_back_fl, "field 'mCameraLicenceBackFl'", FrameLayout.class);
    target.mCameraLicenceRetakeFl = Utils.findRequiredViewAsType(source, R.id.camera_licence_retake_fl, "field 'mCameraLicenceRetakeFl'", FrameLayout.class);
    target.cameraBtnLayout = Utils.findRequiredViewAsType(source, R.id.camera_licence_take_photo_layout, "field 'cameraBtnLayout'", RelativeLayout.class);
    target.reTakeLayout = Utils.findRequiredViewAsType(source, R.id.camera_licence_retake_photo_layout, "field 'reTakeLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // target is saved to a local before super.unbind, so the clearing below does not rely on
    // this.target after the base class has run.
    T target = this.target;
    super.unbind();

    // Each field assigned in the constructor is cleared here. Any field added above needs a
    // matching line in this list.
    target.mCameraLicenceAlbumTv = null;
    target.mCameraLicenceAlbumFl = null;
    target.mCameraLicencePreview = null;
    target.mCameraLicenceUpIv = null;
    target.mCameraLicenceFv = null;
    target.mCameraLicenceGuideIv = null;
    target.mCameraLicenceBackTv = null;
    target.mCameraTakePictureIv = null;
    target.mLicenceImgPreview = null;
    target.mCameraLicenceRetakeTv = null;
    target.mCameraEnsurePictureIv = null;
    target.mTouchEventLayout = null;
    target.mCameraLicenceBackFl = null;
    target.mCameraLicenceRetakeFl = null;
    target.cameraBtnLayout = null;
    target.reTakeLayout = null;
  }
}
