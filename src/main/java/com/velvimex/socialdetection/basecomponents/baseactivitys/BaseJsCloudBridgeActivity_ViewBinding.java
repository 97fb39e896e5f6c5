/*
 * Looks up the four views that BaseJsCloudBridgeActivity needs and stores them in its fields,
 * after the parent binding has done its own lookups. unbind lets the parent unbind first and then
 * clears the same four fields, so the activity stops holding the views.
 */
package com.velvimex.socialdetection.basecomponents.baseactivitys;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.velvimex.socialdetection.R;
import com.github.lzyzsd.jsbridge.BridgeWebView;

public class BaseJsCloudBridgeActivity_ViewBinding<T extends BaseJsCloudBridgeActivity> extends BaseActivity_ViewBinding<T> {
    @UiThread
    public BaseJsCloudBridgeActivity_ViewBinding(T target, View source) {
        super(target, source);

        // findRequiredViewAsType throws if the id is missing from source or the view is not of the
        // given class; the quoted field name goes into that error message.
        target.JsBridgeWebView = Utils.findRequiredViewAsType(source, R.id.JsBridgeWebView, "field 'JsBridgeWebView'", BridgeWebView.class);
        target.reportPutargue = Utils.findRequiredViewAsType(source, R.id.report_putargue, "field 'reportPutargue'", TextView.class);
        target.reportComfirm = Utils.findRequiredViewAsType(source, R.id.report_comfirm, "field 'reportComfirm'", TextView.class);
        target.reportBottomLl = Utils.findRequiredViewAsType(source, R.id.report_bottom_ll, "field 'reportBottomLl'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // The target is captured before super.unbind() so the fields below can still be cleared
        // even if the parent drops its own reference.
        T target = this.target;
        super.unbind();
        target.JsBridgeWebView = null;
        target.reportPutargue = null;
        target.reportComfirm = null;
        target.reportBottomLl = null;
    }
}
