/*
 * NewVersionUpdateManager casts its dialog to this class, so a concrete subclass must fill in
 * setVersionInfo; the constructors only pass through to Dialog.
 */
package com.velvimex.core.base.versionupgrade;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class VersionDialog extends Dialog {
    public VersionDialog(@NonNull Context context) {
        super(context);
    }

    public VersionDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public VersionDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Called with a title built from the version number, the description, and true for a forced
     * update (flag 1) or false for an optional one (flag 2).
     */
    public abstract void setVersionInfo(String versionName,String description,boolean isForce);
}
