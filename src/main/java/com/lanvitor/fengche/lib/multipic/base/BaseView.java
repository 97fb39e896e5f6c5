/*
 * Abstract FrameLayout base for the module's screens that implements IBaseView. Every constructor
 * inflates the subclass's layout into this view and then calls the onCreateView hook. It also
 * closes the host Activity, keeps one progress dialog created on first use, and shows toasts:
 * success and warning toasts use custom centred layouts, and the other messages go through
 * FCToast.
 */
package com.lanvitor.fengche.lib.multipic.base;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.XMLParseInstrumentation;
import com.lanvitor.android.sdk.fcprompt.toast.FCToast;
import com.lanvitor.fengche.lib.multipic.R;
import com.lanvitor.fengche.lib.multipic.widget.ProgressDialog;

@Instrumented
public abstract class BaseView<T extends IBasePresenter> extends FrameLayout implements IBaseView<T> {


    private Context mContext;
    private ProgressDialog mProgressDialog;

    public BaseView(@NonNull Context context) {
        super(context);
        init(context);
    }


    public BaseView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BaseView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Runs from the constructors, so createLayoutRes and onCreateView are called before the
     * subclass's own field initializers run; fields set there can be overwritten afterwards.
     */
    private void init(Context context) {
        this.mContext = context;
        int resId = createLayoutRes(context);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        if (!(inflater instanceof LayoutInflater)) {
            inflater.inflate(resId, this, true);
        } else {
            // Attaching to this view makes the layout's root a child of the FrameLayout.
            XMLParseInstrumentation.inflate(inflater, resId, this, true);
        }
        onCreateView();
    }

    public abstract int createLayoutRes(Context context);

    public abstract void onCreateView();

    @Override
    public void finishView() {
        // Does nothing when the context is not an Activity, for example a wrapped context.
        if (mContext != null && mContext instanceof Activity) {
            ((Activity) mContext).finish();
        }
    }

    @Override
    public void operateProgressDialog(boolean show, String text) {
        if (show) {
            // The dialog is created once and reused for later show calls; hiding before any show
            // does nothing.
            if (mProgressDialog == null) {
                mProgressDialog = new ProgressDialog(mContext);
            }
            mProgressDialog.show();
            // The text is set after show, on the same dialog instance.
            mProgressDialog.setText(text);
        } else {
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
            }
        }

    }


    @Override
    public void showSuccessToast(String text) {
        // A new Toast with its own inflated view is built on every call and centred on the screen.
        Toast toast = new Toast(mContext);

        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = null;
        if (!(inflater instanceof LayoutInflater)) {
            view = inflater.inflate(R.layout.multipic_toast_success, null, false);
        } else {
            view = XMLParseInstrumentation.inflate(inflater, R.layout.multipic_toast_success, null, false);
        }
        TextView message = view.findViewById(R.id.tv_loading_dialog_text);
        message.setText(text);
        toast.setView(view);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }



    @Override
    public void showToast(CharSequence text) {
        // The text must be non-null because toString is called on it; duration is passed as 0.
        FCToast.toast(mContext, text.toString(), 0, 0);
    }



    @Override
    public void showWarningToast(String text) {
        Toast toast = new Toast(mContext);

        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = null;
        if (!(inflater instanceof LayoutInflater)) {
            view = inflater.inflate(R.layout.multipic_toast_custom, null, false);
        } else {
            view = XMLParseInstrumentation.inflate(inflater, R.layout.multipic_toast_custom, null, false);
        }
        TextView message = view.findViewById(R.id.piclib_toast_message);
        message.setText(text);

        toast.setView(view);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
    @Override
    public void showToast(CharSequence text, int duration) {
        FCToast.toast(mContext, text.toString(), duration, 0);
    }

    @Override
    public void showToast(int resId) {
        // The resource id is resolved through the stored context before being passed to FCToast.
        FCToast.toast(mContext, mContext.getString(resId), 0, 0);
    }

    @Override
    public void showToast(int resId, int duration) {
        FCToast.toast(mContext, mContext.getString(resId), duration, 0);
    }

}
