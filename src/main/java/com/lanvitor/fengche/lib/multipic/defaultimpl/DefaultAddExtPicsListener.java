/*
 * Supplies pictures from outside the app when asked. OnAddPics opens a bottom sheet offering
 * camera, gallery or cancel, and either picking choice closes the sheet and starts the SCPicker
 * flow. The camera path allows one picture and the gallery path up to nine, both with compression
 * and upload on and cropping off. Each picked MediaEntity becomes an ExternalPic built from its
 * online path. The whole list goes to the caller's callback in one onSuccess call.
 */
package com.lanvitor.fengche.lib.multipic.defaultimpl;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.MethodInfo;
import com.welvilio.sdk.agent.engine.external.XMLParseInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataInstrumented;
import com.lanvitor.android.sdk.fcprompt.dialog.widget.FCLoadingDialog;
import com.lanvitor.android.sdk.media.SCPicker;
import com.lanvitor.android.sdk.media.core.listener.OnPickerListener;
import com.lanvitor.android.sdk.media.core.model.MediaEntity;
import com.lanvitor.android.sdk.photo.R;
import com.lanvitor.fengche.lib.multipic.entity.ExternalPic;
import com.lanvitor.fengche.lib.multipic.external.AddExtPicsListener;
import com.lanvitor.fengche.lib.multipic.external.DataCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Marks the class for the agent library whose MethodInfo enter and end calls wrap each click
 * handler below.
 */
@Instrumented
public class DefaultAddExtPicsListener implements AddExtPicsListener {
  private FCLoadingDialog mLoadingDialog;
  private Handler mHandler = new Handler();

  // Static entry points used by the chooser dialog's click handlers
  public static void launchCamera(DefaultAddExtPicsListener listener, Context context, DataCallback callback) {
    listener.addPicsFromCamera(context, callback);
  }

  public static void launchGallery(DefaultAddExtPicsListener listener, Context context, DataCallback callback) {
    listener.addPicsFromGallery(context, callback);
  }

  /**
   * Camera path: at most one picture, started with request code 2, while the gallery path uses 1,
   * so the two launches use different codes.
   */
  private void addPicsFromCamera(final Context context, final DataCallback<List<ExternalPic>> callback) {
    SCPicker.with()
        .theme("dafengche")
        .maxPictureNumber(1)
        .enableCompress(true)
        .enableCrop(false)
        .enableUpload(true)
        .onPickerListener(new OnPickerListener() {
          @Override
          public void onPickFailed(String errorMessage) {
            // Failures carry only the picker's message; the throwable argument is always null
            // here.
            callback.onFailure(errorMessage, null);
          }

          @Override
          public void onPickSuccess(List<MediaEntity> pickedList) {
            // A null or empty pick list returns without calling the callback, so the caller gets
            // neither success nor failure.
            if (pickedList == null || pickedList.isEmpty()) {
              return;
            }
            List<ExternalPic> pickedPics = new ArrayList<>();
            for (MediaEntity mediaEntity : pickedList) {
              // Both sources pass the same first argument, 2, so that argument cannot tell a
              // camera picture from a gallery picture.
              pickedPics.add(new ExternalPic(2, mediaEntity.getOnlinePath()));
            }
            callback.onSuccess(pickedPics);
          }
        }).start(context, 2);
  }

  private void addPicsFromGallery(final Context context, final DataCallback<List<ExternalPic>> callback) {
    // Gallery path: the same settings as the camera path, except up to nine pictures and request
    // code 1.
    SCPicker.with()
            .theme("dafengche")
            .maxPictureNumber(9)
            .enableCompress(true)
            .enableCrop(false)
            .enableUpload(true)
            .onPickerListener(new OnPickerListener() {
              @Override
              public void onPickFailed(String errorMessage) {
                callback.onFailure(errorMessage, null);
              }

              @Override
              public void onPickSuccess(List<MediaEntity> pickedList) {
                if (pickedList == null || pickedList.isEmpty()) {
                  return;
                }
                List<ExternalPic> pickedPics = new ArrayList<>();
                for (MediaEntity mediaEntity : pickedList) {
                  pickedPics.add(new ExternalPic(2, mediaEntity.getOnlinePath()));
                }
                callback.onSuccess(pickedPics);
              }
            }).start(context, 1);
  }

  /**
   * Dismisses only a dialog that exists and is showing, so a second call, or a call before any
   * show, has no effect.
   */
  private void dismissLoadingDialog() {
    if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
      mLoadingDialog.dismiss();
    }
  }

  private void showAddPicsDialog(final Context context, final DataCallback<List<ExternalPic>> callback) {
    final Dialog dialog = new Dialog(context, R.style.PhotoDialog);
    // Tapping outside closes the sheet without touching the callback, so the caller is not told
    // that the user backed out. The cancel button behaves the same way.
    dialog.setCanceledOnTouchOutside(true);

    LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    View view;
    if (!(inflater instanceof LayoutInflater)) {
      view = inflater.inflate(R.layout.lanvitor_photo_dialog_photo_choose, null);
    } else {
      view = XMLParseInstrumentation.inflate(inflater, R.layout.lanvitor_photo_dialog_photo_choose, null);
    }
    // Each handler dismisses the sheet before launching the picker and then records the click. The
    // enter calls at the top pair with the exit and end calls at the bottom, in reverse order.
    view.findViewById(R.id.baselib_take_photo).setOnClickListener(new View.OnClickListener() {
      @Override
      @SensorsDataInstrumented
      public void onClick(View v) {
        MethodInfo.onClickEventEnter(v, DefaultAddExtPicsListener.class);
        NBSActionInstrumentation.onClickEventEnter(v, this);
        dialog.dismiss();
        DefaultAddExtPicsListener.launchCamera(DefaultAddExtPicsListener.this, context, callback);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
        MethodInfo.onClickEventEnd();
      }
    });
    view.findViewById(R.id.baselib_pick_photo).setOnClickListener(new View.OnClickListener() {
      @Override
      @SensorsDataInstrumented
      public void onClick(View v) {
        MethodInfo.onClickEventEnter(v, DefaultAddExtPicsListener.class);
        NBSActionInstrumentation.onClickEventEnter(v, this);
        dialog.dismiss();
        DefaultAddExtPicsListener.launchGallery(DefaultAddExtPicsListener.this, context, callback);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
        MethodInfo.onClickEventEnd();
      }
    });
    view.findViewById(R.id.baselib_cancel_photo).setOnClickListener(new View.OnClickListener() {
      @Override
      @SensorsDataInstrumented
      public void onClick(View v) {
        MethodInfo.onClickEventEnter(v, DefaultAddExtPicsListener.class);
        NBSActionInstrumentation.onClickEventEnter(v, this);
        dialog.dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
        MethodInfo.onClickEventEnd();
      }
    });
    dialog.setContentView(view);
    // getWindow can return null, so the bottom-anchored, full-width layout is applied only when a
    // window exists.
    Window main_window = dialog.getWindow();
    if (main_window != null) {
      WindowManager.LayoutParams lp = main_window.getAttributes();
      lp.gravity = Gravity.BOTTOM;
      lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
      main_window.setAttributes(lp);
    }
    dialog.show();
  }

  private void showLoadingDialog(Context context) {
    // Returns early while a dialog is showing, so repeated calls never stack a second dialog.
    if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
      return;
    }
    mLoadingDialog = new FCLoadingDialog(context);
    mLoadingDialog.show();
  }

  @Override
  public void OnAddPics(Context context, List<String> entityId, DataCallback<List<ExternalPic>> callback) {
    showAddPicsDialog(context, callback);
  }

  @Override
  public boolean isSupportAddPics() {
    return true;
  }
}
