/*
 * Stores a Context, which is set only as a side effect of constructing an Editor from this config.
 */
package com.lanvitor.swp.common;

import android.content.Context;

public class CommonSdkConfig {

    private Context mContext;

    public Context getContext() {
        return mContext;
    }

    public Editor edit(Context context) {
        return new Editor(context);
    }

    public final class Editor {

        public Editor(Context context) {
            CommonSdkConfig.this.mContext = context;
        }

    }
}
