/*
 * Binds the license-camera screen's views into fields of a CameraLicenceActivity and clears those
 * fields again on unbind. The constructor lets the base binding run first, then looks up each view
 * by resource id and casts it to the field's type. unbind() releases the base binding, then sets
 * every field it filled back to null, in the same order as the lookups. The two methods must stay
 * in step: any field added to one needs a matching line in the other.
 */
package com.velvimex.socialdetection.cameras;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity_ViewBinding;
import com.velvimex.socialdetection.cameras.view.TouchEventLayout;
import com.velvimex.socialdetection.checks.camera.FocusView;

/**
 * The type parameter lets a subclass of CameraLicenceActivity reuse this binding, so every field
 * assignment goes through that subclass instance.
 */
public class CameraLicenceActivity_ViewBinding<T extends CameraLicenceActivity> extends BaseActivity_ViewBinding<T> {
  @UiThread
  public CameraLicenceActivity_ViewBinding(T target, View source) {
    // The base binding must run first so that views the parent activity owns are bound before the
    // ones below.
    super(target, source);

    // findRequiredViewAsType fails with an exception when the id is missing from the inflated
    // layout or holds a view of another type. The quoted field text only names the field in that
    // error message.
    target.mCameraLicenceAlbumTv = Utils.findRequiredViewAsType(source, R.id.camera_licence_album_tv, "field 'mCameraLicenceAlbumTv'", TextView.class);
    target.camera_licence_guide_info_tv = Utils.findRequiredViewAsType(source, R.id.camera_licence_guide_info_tv, "field 'camera_licence_guide_info_tv'", TextView.class);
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
    // The field name does not follow its id here: mTouchEventLayout is filled from
    // camera_licence_example_ll. A rename on either side must keep this pairing.
    target.mTouchEventLayout = Utils.findRequiredViewAsType(source, R.id.camera_licence_example_ll, "field 'mTouchEventLayout'", TouchEventLayout.class);
    target.mCameraLicenceBackFl = Utils.findRequiredViewAsType(source, R.id.camera_licence_back_fl, "field 'mCameraLicenceBackFl'", FrameLayout.class);
    target.mCameraLicenceRetakeFl = Utils.findRequiredViewAsType(source, R.id.camera_licence_retake_fl, "field 'mCameraLicenceRetakeFl'", FrameLayout.class);
    target.cameraBtnLayout = Utils.findRequiredViewAsType(source, R.id.camera_licence_take_photo_layout, "field 'cameraBtnLayout'", RelativeLayout.class);
    target.reTakeLayout = Utils.findRequiredViewAsType(source, R.id.camera_licence_retake_photo_layout, "field 'reTakeLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local before super.unbind(), so the lines below still reach the
    // activity even if the base clears its own reference.
    CameraLicenceActivity target = this.target;
    super.unbind();

    // Dropping each reference lets the views be released together with the activity's layout.
    target.mCameraLicenceAlbumTv = null;
    target.camera_licence_guide_info_tv = null;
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
