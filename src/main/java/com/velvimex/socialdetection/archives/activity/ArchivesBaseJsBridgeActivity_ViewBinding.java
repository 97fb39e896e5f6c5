/*
 * ButterKnife binding that runs the base binding first and then looks up the BridgeWebView by id
 * into the activity's field. unbind runs the base unbind and then clears that field.
 */
package com.velvimex.socialdetection.archives.activity;

import androidx.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity_ViewBinding;
import com.github.lzyzsd.jsbridge.BridgeWebView;

public class ArchivesBaseJsBridgeActivity_ViewBinding<T extends ArchivesBaseJsBridgeActivity> extends BaseActivity_ViewBinding<T> {
    @UiThread
    public ArchivesBaseJsBridgeActivity_ViewBinding(T target, View source) {
        super(target, source);

        // findRequiredViewAsType throws when the layout has no view with this id or the view is of
        // another type.
        target.JsBridgeWebView = Utils.findRequiredViewAsType(source, R.id.JsBridgeWebView, "field 'JsBridgeWebView'", BridgeWebView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;

        super.unbind();

        target.JsBridgeWebView = null;
    }
}
