/*
 * Builds a title-less dialog with three text buttons: feedback, close and cancel. Feedback and
 * close hand the dialog to the caller's FeedBackInterface. Cancel, and a back press, cancel the
 * dialog, which reaches the same interface through its OnCancelListener role. dismiss and cancel
 * swallow any exception thrown by the framework.
 */
package com.lanvitor.android.sdk.cuckoo.trigger.shack;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import androidx.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.lanvitor.android.sdk.cuckoo.R;

public final class ShakeFeedBackDialog extends Dialog {

    /**
     * Passing the interface as the cancel listener to super(context, true, ...) makes the dialog
     * cancelable and routes each cancel to onCancel.
     */
    public ShakeFeedBackDialog(@NonNull Context context, @NonNull final FeedBackInterface feedBackInterface) {
        super(context, true, feedBackInterface);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_feed_back_dialog);

        final TextView tvFeedBack = findViewById(R.id.tv_feedBack);
        final TextView tvClose = findViewById(R.id.tv_close);
        final TextView tvCancel = findViewById(R.id.tv_Cancel);
        tvFeedBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Disables the feedback button before delegating, so repeated taps cannot call
                // onFeedBack twice. Nothing here re-enables it, so each dialog instance sends at
                // most one feedback.
                tvFeedBack.setClickable(false);
                feedBackInterface.onFeedBack(ShakeFeedBackDialog.this);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Close does not dismiss the dialog by itself; the callback receives the dialog to
                // do so.
                feedBackInterface.onClose(ShakeFeedBackDialog.this);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Uses the overridden cancel, so the interface's onCancel runs and any exception
                // is swallowed.
                cancel();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // Registers again the same listener that the super constructor already received.
        setOnCancelListener(feedBackInterface);
    }

    @Override
    public void dismiss() {
        // Any exception from the framework dismiss is swallowed, so callers can dismiss without
        // checking the window state first.
        try {
            super.dismiss();
        } catch (Exception e) {
        }
    }

    @Override
    public void cancel() {
        try {
            super.cancel();
        } catch (Exception e) {
        }
    }

    /**
     * onFeedBack and onClose serve the two action buttons; the inherited onCancel serves the
     * cancel button and the back key.
     */
    public interface FeedBackInterface extends DialogInterface.OnCancelListener {
        void onFeedBack(DialogInterface dialog);

        void onClose(DialogInterface dialog);
    }

}
