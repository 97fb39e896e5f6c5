/*
 * Asks the user for screen-capture (MediaProjection) permission when the fragment is created, and
 * turns the answer into either a running ScreenCapture or a failure callback. The hasRequest flag
 * is saved in the instance state, so a recreated fragment does not launch the system prompt a
 * second time. An approved result builds a ScreenCapture from the returned intent and starts a
 * screenshot that reports to the listener. A denied or empty result calls the listener's onFail.
 * Detaching cancels any capture still held. Tracing and session calls run around the framework
 * lifecycle calls.
 */
package com.lanvitor.android.sdk.cuckoo.trigger.capture;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.lanvitor.android.sdk.cuckoo.utils.CommonUtils;

@NBSInstrumented
public class ProxyFragment extends Fragment {

    /**
     * Request code that ties the result in onActivityResult to the prompt launched here; results
     * with any other code are ignored.
     */
    public static final int REQUEST_MEDIA_PROJECTION = 10387;
    public NBSTraceUnit _nbs_trace;
    /**
     * Set only after the user approves capture, and released in onDetach.
     */
    private ScreenCapture screenCapture;
    /**
     * True once the permission prompt has been launched for this fragment, so at most one prompt
     * is shown across recreations.
     */
    private boolean hasRequest;

    /**
     * Passed to ScreenCapture on success and told onFail on denial; it may be null, and then a
     * denial is only logged.
     */
    private CaptureListener mCaptureListener;

    /**
     * Set this before the permission result arrives, because onActivityResult reads the field at
     * that moment.
     */
    public void setCaptureListener(CaptureListener captureListener) {
        this.mCaptureListener = captureListener;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Tracing starts before super so that the trace covers the whole creation step.
        NBSTraceEngine.startTracingInFragment(this.getClass().getName());
        super.onCreate(savedInstanceState);
        // On recreation the saved flag is read first, so that the check below sees it.
        if (savedInstanceState != null) {
            hasRequest = savedInstanceState.getBoolean("hasRequest");
        }

        // Example: on the first creation there is no bundle, so the flag is false, the prompt
        // launches and the flag becomes true. After a rotation the saved true skips the prompt.
        if (!hasRequest) {
            requestScreenShot();
            hasRequest = true;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("hasRequest", hasRequest);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Reads the same key again after view-state restore, overwriting the value that onCreate
        // set.
        hasRequest = savedInstanceState.getBoolean("hasRequest");
    }

    public void requestScreenShot() {
        // MediaProjection exists only from API 21. On older devices nothing is launched and no
        // callback of any kind reaches the listener.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            startActivityForResult(createScreenCaptureIntent(), REQUEST_MEDIA_PROJECTION);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private Intent createScreenCaptureIntent() {
        // Goes through getActivity(), so it must run while the fragment is attached; onCreate
        // meets that.
        MediaProjectionManager mediaProjectionManager = (MediaProjectionManager) getActivity().getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        return mediaProjectionManager.createScreenCaptureIntent();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == REQUEST_MEDIA_PROJECTION) {
            // Both approval and a non-null data intent are needed, because ScreenCapture is built
            // from that intent and the result code.
            if (resultCode == Activity.RESULT_OK && intent != null) {
                screenCapture = new ScreenCapture(getActivity().getApplicationContext(), resultCode, intent);
                screenCapture.startScreenShot(mCaptureListener);
            } else {
                // Covers cancellation and missing data: logs the result code, then reports failure
                // if a listener is set.
                CommonUtils.log("result code 不正确：" + resultCode);
                if (mCaptureListener != null) {
                    mCaptureListener.onFail();
                }
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The null check covers a prompt that was denied or never answered; clearing the field
        // makes a second detach a no-op.
        if (screenCapture != null) {
            screenCapture.cancleScreenShot();
            screenCapture = null;
        }
    }

    @Override
    public void onPause() {
        // Session stop and start reports bracket the period the fragment is shown, for the tracing
        // library.
        NBSFragmentSession.getInstance().fragmentSessionStopped(this.getClass().getName(),(this.isVisible()));
        super.onPause();
    }


    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(this.getClass().getName());
        super.onStart();
    }
}
