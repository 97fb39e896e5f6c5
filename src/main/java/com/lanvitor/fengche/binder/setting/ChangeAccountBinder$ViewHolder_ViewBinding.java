/*
 * Wires the six views of an account row into a ChangeAccountBinder.ViewHolder and later releases
 * them. The constructor looks up each view by id under the row's root view and stores it in the
 * matching holder field. unbind nulls those fields and drops the target, so a binding can be
 * cleared only once.
 */
package com.lanvitor.fengche.binder.setting;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lanvitor.fengche.widget.iconify.IconTextView;
import com.lanvitor.swp.setting.R;

public class ChangeAccountBinder$ViewHolder_ViewBinding<T extends ChangeAccountBinder.ViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public ChangeAccountBinder$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent from the layout or the view is not of
        // the requested class, and names the field in the message.
        target.userImage = Utils.findRequiredViewAsType(source, R.id.userinfo_profile_image, "field 'userImage'", SimpleDraweeView.class);
        target.nameTxt = Utils.findRequiredViewAsType(source, R.id.setting_username, "field 'nameTxt'", TextView.class);
        target.roleTxt = Utils.findRequiredViewAsType(source, R.id.setting_role, "field 'roleTxt'", TextView.class);
        target.selectedIcon = Utils.findRequiredViewAsType(source, R.id.userinfo_selected, "field 'selectedIcon'", IconTextView.class);
        target.userinfoEdit = Utils.findRequiredViewAsType(source, R.id.userinfo_edit, "field 'userinfoEdit'", TextView.class);
        target.itemLayout = Utils.findRequiredViewAsType(source, R.id.item_layout, "field 'itemLayout'", LinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and fails here rather than doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.userImage = null;
        target.nameTxt = null;
        target.roleTxt = null;
        target.selectedIcon = null;
        target.userinfoEdit = null;
        target.itemLayout = null;

        this.target = null;
    }
}
