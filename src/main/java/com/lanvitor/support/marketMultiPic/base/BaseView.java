/*
 * Provides an abstract FrameLayout base for the multi-picture screens. Each constructor stores the
 * context, inflates the subclass's layout into this view, and then calls onCreateView. The
 * IBaseView methods for closing, progress and toasts all reuse that stored context. The progress
 * dialog is created on first use and kept for later show and hide calls.
 */
package com.lanvitor.support.marketMultiPic.base;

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

import com.lanvitor.android.sdk.fcprompt.toast.FCToast;
import com.lanvitor.support.marketMultiPic.R;
import com.lanvitor.support.marketMultiPic.widget.ProgressDialog;

public abstract class BaseView<T extends IBasePresenter> extends FrameLayout implements IBaseView<T>{

    /**
     * Called from the constructor through init, before any subclass field initializers or
     * constructor body have run, so the returned layout id must not depend on subclass instance
     * state.
     */
    public abstract int createLayoutRes(Context mContext);

    /**
     * Runs right after the layout has been attached to this view, so child views can be looked up
     * here. Like createLayoutRes, it runs during construction, while subclass fields still hold
     * their default values.
     */
    public abstract void onCreateView();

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
     * All three constructors share this path. mContext is assigned first because createLayoutRes,
     * the dialog and the toast methods all read it.
     */
    private void init(Context context) {
        this.mContext = context;
        int layoutRes = createLayoutRes(mContext);
        // Passing attachToRoot as true adds the inflated views directly as children of this
        // FrameLayout, so the subclass does not add them itself.
        LayoutInflater.from(mContext).inflate(layoutRes,this,true);
        onCreateView();
    }

    @Override
    public void finishView() {
        // Only an Activity context can be finished; for any other kind of context this method does
        // nothing.
        if(mContext instanceof Activity) {
            ((Activity)mContext).finish();
        }
    }

    @Override
    public void operateProgressDialog(boolean show, String message) {
        if(show) {
            // One dialog instance is created on the first show and reused by every later show and
            // hide.
            if(mProgressDialog == null) {
                mProgressDialog = new ProgressDialog(mContext);
            }
            mProgressDialog.show();
            mProgressDialog.setText(message);
        }else{
            // Hiding before any show has happened is a no-op, because no dialog exists yet.
            if(mProgressDialog != null) {
                mProgressDialog.dismiss();
            }
        }
    }

    @Override
    public void showSuccessToast(String message) {
        // Builds a centred toast from a custom success layout instead of the default toast view,
        // putting the message into that layout's text view.
        Toast toast = new Toast(mContext);
        View layout = LayoutInflater.from(mContext).inflate(R.layout.multipic_toast_success, null);
        TextView toastTv = layout.findViewById(R.id.tv_loading_dialog_text);
        toastTv.setText(message);
        toast.setView(layout);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }


    @Override
    public void showToast(CharSequence txt) {
        // A null txt throws a NullPointerException from toString before any toast is shown.
        FCToast.toast(mContext, txt.toString(), 0, 0);
    }

    @Override
    public void showWarningToast(String message) {
        // Same steps as showSuccessToast, but with the warning layout and its own message text
        // view id.
        Toast toast = new Toast(mContext);
        View toastRoot = LayoutInflater.from(mContext).inflate(R.layout.multipic_toast_custom, null);
        TextView message_tv = (TextView) toastRoot.findViewById(R.id.piclib_toast_message);
        message_tv.setText(message);
        toast.setView(toastRoot);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    @Override
    public void showToast(int resId) {
        // resId must name a string resource; getString throws Resources.NotFoundException for an
        // unknown id.
        FCToast.toast(mContext, mContext.getString(resId), 0, 0);
    }

    @Override
    public void showToast(CharSequence txt, int duration) {
        FCToast.toast(mContext, txt.toString(), duration, 0);
    }

    @Override
    public void showToast(int resId, int duration) {
        FCToast.toast(mContext, mContext.getString(resId), duration, 0);
    }

}
