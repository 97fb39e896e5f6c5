/*
 * Non-cancelable, centered loading dialog with a lightly dimmed backdrop and an optional message
 * line; setMessage can later fill in or reveal the message, and open resets the force-closed flag.
 */
package com.velvimex.socialdetection.basecomponents.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvimex.socialdetection.R;

public class CYPLoadingDialog extends Dialog {

    private boolean isForceClosed;
    private Callback callback;
    public LinearLayout ll;

    public CYPLoadingDialog(Context context, String message) {
        super(context, R.style.ProgressHUD);
        setTitle("");
        setContentView(R.layout.dialog_loadingprogress);
        // Neither the back key nor a touch outside closes it, so the owner must dismiss it in
        // code.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // A null or empty message hides the text view entirely instead of showing a blank line.
        if (message == null || message.length() == 0) {
            findViewById(R.id.message).setVisibility(View.GONE);
        } else {
            TextView txt = (TextView) this.findViewById(R.id.message);
            txt.setText(message);
        }


        getWindow().getAttributes().gravity = Gravity.CENTER;
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // 0.2 dims the content behind the dialog only slightly.
        lp.dimAmount = 0.2f;
        getWindow().setAttributes(lp);

    }

    public void onWindowFocusChanged(boolean hasFocus) {

    }

    public boolean isForceClosed() {
        return isForceClosed;
    }


    public void open() {
        isForceClosed = false;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }


    public void setMessage(CharSequence msg) {

        // Null or empty text is ignored, so the earlier message and its visibility stay as they
        // were; otherwise the view the constructor may have hidden is made visible again.
        if ((null != msg) && (msg.length() > 0)) {
            View view = this.findViewById(R.id.message);
            view.setVisibility(View.VISIBLE);

            TextView txt = (TextView) this.findViewById(R.id.message);
            txt.setText(msg);
            txt.invalidate();
        }

    }


    public interface Callback {
        public void close(CYPLoadingDialog dialog);
    }
}
