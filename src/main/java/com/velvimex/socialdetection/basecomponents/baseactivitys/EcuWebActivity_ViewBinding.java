/*
 * Finds the ecu_webview BridgeWebView in the layout and assigns it to EcuWebActivity after the
 * parent binding runs. On unbind, it clears that field once the parent has unbound.
 */
package com.velvimex.socialdetection.basecomponents.baseactivitys;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.velvimex.socialdetection.R;
import com.github.lzyzsd.jsbridge.BridgeWebView;

public class EcuWebActivity_ViewBinding<T extends EcuWebActivity> extends BaseActivity_ViewBinding<T> {
    @UiThread
    public EcuWebActivity_ViewBinding(T target, View source) {
        super(target, source);

        target.ecu_webview = Utils.findRequiredViewAsType(source, R.id.ecu_webview, "field 'ecu_webview'", BridgeWebView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        super.unbind();
        target.ecu_webview = null;
    }
}
