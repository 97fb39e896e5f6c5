/*
 * Base fragment that gives subclasses helpers to show and dismiss a blocking loading dialog and an
 * upload dialog, show a toast, tint a drawable resource and close the host activity with an exit
 * animation. Each show method first dismisses the dialog already held in its field and then
 * overwrites that field, so each field tracks at most one live dialog. Lifecycle overrides wrap
 * the superclass call in ActivityInfo start/end calls, and most also call
 * SensorsDataAutoTrackHelper between the superclass call and the end call.
 */
package com.lanvitor.android.sdk.media.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.Fragment;

import com.welvilio.sdk.agent.engine.external.ActivityInfo;
import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataInstrumented;
import com.lanvitor.android.sdk.media.R;
import com.lanvitor.android.sdk.media.widget.dialog.PhoenixLoadingDialog;
import com.lanvitor.android.sdk.widget.dialog.widget.SCLoadingDialog;
import com.lanvitor.android.sdk.widget.toast.SCToast;

import io.reactivex.disposables.Disposable;

@Instrumented
public class NewBaseFragment extends Fragment {
    /**
     * Holds the most recent loading dialog; it is replaced on each showLoadingDialog call and
     * stays non-null after being dismissed.
     */
    public PhoenixLoadingDialog dialog;
    private SCLoadingDialog uploadDialog;
    private static final String TAG = "NewBaseFragment";
    private Disposable disposable;

    /**
     * Needs the fragment to be attached, since both calls go through getActivity(); the 0 means no
     * enter animation, and the leaving animation is phoenix_activity_out.
     */
    public void closeActivity() {
        getActivity().finish();
        getActivity().overridePendingTransition(0, R.anim.phoenix_activity_out);
    }

    /**
     * Does nothing once the host activity is gone or finishing, and any exception from dismiss is
     * caught and printed, so callers never see a failure.
     */
    public void dismissLoadingDialog() {
        try {
            Activity activity = getActivity();
            if (activity != null && !activity.isFinishing()) {
                Dialog loadingDialog = dialog;
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike dismissLoadingDialog, this checks no activity state and relies only on the catch
     * block.
     */
    public void dismissUploadDialog() {
        try {
            if (uploadDialog != null && uploadDialog.isShowing()) {
                uploadDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dismissing first keeps an earlier dialog from staying on screen after its reference is
     * overwritten; the new dialog is not cancelable, so only dismissLoadingDialog closes it.
     */
    public void showLoadingDialog() {
        if (!getActivity().isFinishing()) {
            dismissLoadingDialog();
            dialog = new PhoenixLoadingDialog(getActivity());
            dialog.setCancelable(false);
            dialog.show();
        }
    }

    public void showToast(String message) {
        SCToast.toast(getContext(), null, message, 1);
    }

    public void showUploadDialog() {
        if (!getActivity().isFinishing()) {
            dismissUploadDialog();
            uploadDialog = new SCLoadingDialog(getActivity(), "上传中", "tangeche");
            uploadDialog.show();
            // The listener is attached after show() and runs on every dismissal, including the one
            // from dismissUploadDialog.
            uploadDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (disposable != null) {
                        disposable.dispose();
                    }
                }
            });
        }
    }

    /**
     * Loads the resource through the activity context and tints the returned drawable in place
     * with DrawableCompat.setTint, returning that same object.
     */
    public Drawable tintDrawable(int vectorDrawable, int tintColor) {
        Drawable wrappedDrawable = ContextCompat.getDrawable(getActivity(), vectorDrawable);
        DrawableCompat.setTint(wrappedDrawable, tintColor);
        return wrappedDrawable;
    }


    @Override
    public void onCreate(Bundle bundle) {
        // The start and end calls bracket super.onCreate so the superclass work falls between
        // them; the other lifecycle overrides below follow the same order.
        ActivityInfo.startCreateFragment(getActivity(),this);
        super.onCreate(bundle);
        ActivityInfo.endCreateFragment(getActivity(),this);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return super.onCreateView(layoutInflater, viewGroup, bundle);
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        ActivityInfo.startOnHiddenChanged(getActivity(),this,hidden);
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
        ActivityInfo.endOnHiddenChanged(getActivity(),this,hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onPause() {
        ActivityInfo.startOnPauseFragment(getActivity(),this);
        super.onPause();
        SensorsDataAutoTrackHelper.trackFragmentPause(this);
        ActivityInfo.endOnPauseFragment(getActivity(),this);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        ActivityInfo.startOnResumeFragment(getActivity(),this);
        super.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
        ActivityInfo.endOnResumeFragment(getActivity(),this);
    }

    @Override
    public void onStart() {
        ActivityInfo.startOnStartFragment(getActivity(),this);
        super.onStart();
        ActivityInfo.endOnStartFragment(getActivity(),this);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Passes the newly created view to tracking after the superclass call; this override has
        // no ActivityInfo calls.
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, bundle);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // setUserVisibleHint can be called before the fragment is attached, so getActivity() may
        // be null at this point.
        ActivityInfo.startUserVisibleHint(getActivity(),this, isVisibleToUser);
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
        ActivityInfo.endUserVisibleHint(getActivity(),this, isVisibleToUser);
    }
}
