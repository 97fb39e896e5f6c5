/*
 * Turns an uncaught exception into a restart screen. The handler writes the stack trace and the
 * class of the activity to restart into an intent for CrashActivity, starts it, and then kills its
 * own process. The static getters read those extras back with the same private keys. Any code that
 * reads this intent has to go through them so the keys stay in step. getAllErrorDetailsFromIntent
 * puts a device line and an OS line in front of the trace.
 */
package com.lanvitor.app.yizhihuan.utils.crash;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Uncaught-exception handler of the app: instead of the system's crash dialog it opens
 * {@link CrashActivity} in a new task, with the error details and the screen to restart with in the
 * intent, and ends the crashed process.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final String EXTRA_STACK_TRACE = "crash_stack_trace";
    private static final String EXTRA_RESTART_ACTIVITY_CLASS = "crash_restart_activity_class";

    private final Context context;
    private final Class<? extends Activity> restartActivityClass;

    public CrashHandler(Context context, Class<? extends Activity> restartActivityClass) {
        // Keeps the application context rather than the one passed in, so the handler holds no
        // Activity. startActivity below runs from this context.
        this.context = context.getApplicationContext();
        this.restartActivityClass = restartActivityClass;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        StringWriter stackTrace = new StringWriter();
        throwable.printStackTrace(new PrintWriter(stackTrace));
        Intent intent = new Intent(context, CrashActivity.class);
        intent.putExtra(EXTRA_STACK_TRACE, stackTrace.toString());
        intent.putExtra(EXTRA_RESTART_ACTIVITY_CLASS, restartActivityClass);
        // An activity started from the application context needs NEW_TASK. CLEAR_TASK removes the
        // task's existing activities, so the crash screen starts a fresh task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
        // The handler ends the process right after the start request and never returns to another
        // handler.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    public static String getDeviceModelName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // Avoids repeating the maker when the model already begins with it. With maker "Foo",
        // model "Foo 5" gives "Foo 5" and model "5" gives "Foo 5".
        return model.startsWith(manufacturer) ? model : manufacturer + " " + model;
    }

    public static String getAllErrorDetailsFromIntent(Context context, Intent intent) {
        // If the intent has no trace extra, string concatenation adds the text "null" at the end.
        return "Device: " + getDeviceModelName() + "\n"
                + "Android: " + Build.VERSION.RELEASE + " (API " + Build.VERSION.SDK_INT + ")\n\n"
                + intent.getStringExtra(EXTRA_STACK_TRACE);
    }

    /**
     * The class was stored as a Serializable extra, so it comes back untyped and the cast is
     * unchecked. An intent without the extra gives null.
     */
    @SuppressWarnings("unchecked")
    public static Class<? extends Activity> getRestartActivityClassFromIntent(Intent intent) {
        return (Class<? extends Activity>) intent.getSerializableExtra(EXTRA_RESTART_ACTIVITY_CLASS);
    }
}
