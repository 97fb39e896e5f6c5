package com.lanvitor.fengche.ui.activity.login;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvitor.swp.login.R;

/**
 * Binds the page's web view, as ButterKnife's processor writes it for the @BindView field of
 * ForgetPasswordActivity (the first commit holds no binding for this screen).
 */
public class ForgetPasswordActivity_ViewBinding<T extends ForgetPasswordActivity> implements Unbinder {
    public T target;

    @UiThread
    public ForgetPasswordActivity_ViewBinding(T target, View source) {
        this.target = target;
        // Throws if the layout lacks R.id.h5_webview or that view is not a WebView; the message
        // names mH5WebView.
        target.mH5WebView = Utils.findRequiredViewAsType(source, R.id.h5_webview, "field 'mH5WebView'", WebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Drops the activity's hold on the web view, so it can be freed with the layout.
        target.mH5WebView = null;
        this.target = null;
    }
}
