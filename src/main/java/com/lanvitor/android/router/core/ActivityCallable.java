/*
 * Wraps an ActivityMethodInfo so a route call starts its activity: the one Intent can be adjusted
 * through addClearTopFlag or getIntent first, and call hands it with the params to the
 * three-argument invoke.
 */
package com.lanvitor.android.router.core;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.util.List;
import java.util.Map;

/**
 * Callable that starts the activity of an {@link ActivityMethodInfo}.
 */
public final class ActivityCallable extends MethodCallable<Integer> {

    private final Intent mIntent;
    private final ActivityMethodInfo mMethodInfo;
    private final Map<String, Object> mParams;

    public ActivityCallable(ActivityMethodInfo methodInfo, Map<String, Object> params) {
        super(methodInfo, params);
        mMethodInfo = methodInfo;
        mParams = params;
        mIntent = new Intent();
    }

    /**
     * Flags accumulate on the shared Intent, so this must run before call to take effect.
     */
    public ActivityCallable addClearTopFlag() {
        mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return this;
    }

    public Intent getIntent() {
        return mIntent;
    }

    public List<ResolveInfo> queryIntentActivities(Context context) {
        mIntent.setClass(context, mMethodInfo.getActivityClass());
        return context.getPackageManager().queryIntentActivities(mIntent, 0);
    }

    @Override
    public Integer call(Context context) {
        mMethodInfo.invoke(context, mIntent, mParams);
        // Returns the id the MethodCallable constructor stored under __RouterId__, not the value
        // invoke returns.
        return requestCode();
    }

}
