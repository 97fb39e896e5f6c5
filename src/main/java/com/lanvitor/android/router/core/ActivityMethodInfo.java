/*
 * Describes a route method that opens an activity: from() makes two variants per activity, named
 * open and open.present, the latter adding FLAG_ACTIVITY_NEW_TASK when started from an Activity.
 * invoke fills the Intent from the args, tags it with the module name and starts it, asking for a
 * result only when the context is an Activity.
 */
package com.lanvitor.android.router.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Represent a Module's Method that starting activity.
 */
@SuppressWarnings({"WeakerAccess"})
public final class ActivityMethodInfo extends IntentMethodInfo {

    private final Class<?> mActivityClass;
    private final boolean mIsRequestActivityNewTask;

    public ActivityMethodInfo(BaseModule declareModule, boolean isNativeOnly, Class<?> activityClass, boolean isRequestActivityNewTask, ParamInfo... params) {
        // The return type is int because invoke yields a request code; the method name selects the
        // variant.
        super(declareModule,
                activityClass, isNativeOnly, Integer.TYPE,
                (isRequestActivityNewTask ? "open.present" : "open"),
                addContextToParamInfo(params));
        mActivityClass = activityClass;
        mIsRequestActivityNewTask = isRequestActivityNewTask;
    }

    private static ParamInfo[] addContextToParamInfo(ParamInfo... params) {
        // Copies into a mutable list so an unnamed Context parameter can be appended last, e.g.
        // (id) becomes (id, Context).
        List<ParamInfo> paramInfoList = new ArrayList<>(Arrays.asList(params));
        paramInfoList.add(ParamInfo.newTypeOf(Context.class));
        return paramInfoList.toArray(new ParamInfo[paramInfoList.size()]);
    }

    public static List<ActivityMethodInfo> from(BaseModule declareModule, boolean isNativeOnly, Class<?> activityClass, ParamInfo... params) {
        List<ActivityMethodInfo> list = new ArrayList<>(2);
        list.add(new ActivityMethodInfo(declareModule, isNativeOnly, activityClass, false, params));
        list.add(new ActivityMethodInfo(declareModule, isNativeOnly, activityClass, true, params));
        return list;
    }

    public Class<?> getActivityClass() {
        return mActivityClass;
    }

    @Override
    public Object invoke(Context context, Intent intent, @NonNull Map<String, Object> args) {
        // Unboxing needs __RouterId__ to be present in args, which the MethodCallable constructor
        // puts there.
        int requestCode = (int) args.get("__RouterId__");

        HashMap<String,Object> rawParams = (HashMap<String, Object>) args.get("_AllParams_");
        if(rawParams!=null) {
            rawParams.putAll(Utils.paramsOf(args));
        }

        intent.setClass(context, mActivityClass);
        fillIntent(intent, args);
        intent.putExtra("__ModuleName__", mDeclareModule.moduleName());
        if (context instanceof Activity) {
            if (mIsRequestActivityNewTask) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            // Android requires FLAG_ACTIVITY_NEW_TASK when starting an activity from a
            // non-Activity context, and no result can come back, so the request code is reported
            // as 0.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            requestCode = 0;
        }
        return requestCode;
    }

    public boolean isRequestActivityNewTask() {
        return mIsRequestActivityNewTask;
    }
}
