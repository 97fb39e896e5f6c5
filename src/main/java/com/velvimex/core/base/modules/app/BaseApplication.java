package com.velvimex.core.base.modules.app;

import android.app.Application;

import androidx.fragment.app.FragmentActivity;

import com.velvimex.core.base.utils.CypAppUtils;

import java.util.Stack;

/**
 * Application base of the inspection module. onCreate makes the module's context available and
 * runs the host's set-up hooks (app code, account, location); the screens of the module push
 * themselves on the activity stack while they live.
 */
public abstract class BaseApplication extends Application {
    private static BaseApplication application;
    /**
     * Holds strong references: an activity stays here until removeActivity or exit takes it out.
     */
    private final Stack<FragmentActivity> activityStack = new Stack<>();

    public static BaseApplication getApplication() {
        return application;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so getApplication() already answers during the hooks below.
        application = this;
        // Runs before the hooks, which set the app code and location through CypAppUtils.
        CypAppUtils.init(this);
        initAppCode();
        initAccount();
        initLoation();
    }

    /** Sets the host app's code (CypAppUtils.setAppCode). */
    public abstract void initAppCode();

    /** Restores the signed-in account. */
    public abstract void initAccount();

    /** Sets the device location (CypAppUtils.setLocation). */
    public abstract void initLoation();

    public Stack<FragmentActivity> getActivityStack() {
        return activityStack;
    }

    public void addActivity(FragmentActivity activity) {
        activityStack.add(activity);
    }

    public void removeActivity(FragmentActivity activity) {
        // Removes the first equal entry only; an activity added twice must be removed twice.
        activityStack.remove(activity);
    }

    /** The most recently added activity still on the stack, or null. */
    public FragmentActivity getTopActivity() {
        return activityStack.empty() ? null : activityStack.peek();
    }

    /**
     * Finishes every activity on the stack; with killProcess the process ends too.
     */
    public void exit(boolean killProcess) {
        while (!activityStack.empty()) {
            // Pops from the top, so the newest screens finish first; the stack is empty
            // afterwards.
            FragmentActivity activity = activityStack.pop();
            // Skips null entries and activities already finishing, so none is finished twice.
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
        if (killProcess) {
            // Kills at once; the finish() calls above may not have run their callbacks yet.
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }
}
