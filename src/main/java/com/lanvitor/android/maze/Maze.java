/*
 * Process-wide singleton that turns screenshot events into a popup of actions. init wires a
 * ScreenShotListenManager to an onShot handler and registers lifecycle callbacks that track the
 * resumed activity and how many activities are started. On each screenshot, every registered
 * MazeItem is asked for a Function for the current activity, the non-null ones go to the
 * UiHandler, and then every OnScreenShotListener receives the path. startListen and stopListen do
 * nothing until init has run on the main thread.
 */
package com.lanvitor.android.maze;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Maze {

    private static Maze instance;
    private List<MazeItem> items;
    /**
     * Weak so the tracked activity can still be garbage collected; it starts empty, so get()
     * returns null until an activity resumes.
     */
    private WeakReference<Activity> currentActivity = new WeakReference<Activity>(null);
    private Application application;
    private ScreenShotListenManager listenManager;
    /**
     * Incremented on start and decremented on stop, so zero means no activity is visible.
     */
    private int activityCount;
    private List<OnScreenShotListener> screenShotListeners = Collections.synchronizedList(new ArrayList<OnScreenShotListener>());
    private UiHandler uiHandler = new UiHandler() {
        @Override
        public void showUi(Activity activity, String path, List<MazeItem.Function> list) {
            // no started activity: the app is in the background
            if (activityCount == 0) return;

            if (handleDialog == null) {
                handleDialog = new ScreenShotHandleDialog();
            }
            // A popup from an earlier screenshot is closed first, so only the latest screenshot's
            // popup is shown.
            if (handleDialog.isShow()) handleDialog.dismiss();

            handleDialog.show(activity, path, list);
        }
    };
    private ScreenShotHandleDialog handleDialog;

    private Maze() {
        items = new ArrayList<>();
    }

    public static Maze getInstance() {
        if (instance == null) {
            synchronized (Maze.class) {
                if (instance == null) {
                    instance = new Maze();
                }
            }
        }
        return instance;
    }

    public void init(Application application) {
        // Only the first call made on the main thread takes effect; repeated calls or calls from
        // other threads are ignored, keeping a single listener and one set of lifecycle callbacks.
        if (this.application != null || !isInMainThread()) return;
        this.application = application;
        listenManager = ScreenShotListenManager.newInstance(application);
        listenManager.setListener(new OnScreenShotListener() {
            @Override
            public void onShot(String path) {
                List<MazeItem.Function> list = new ArrayList<>();
                for (MazeItem mazeItem : items) {
                    // Each item decides per activity whether it offers an action, and returning
                    // null leaves it out of the popup; the activity may be null if none has
                    // resumed yet.
                    MazeItem.Function function = mazeItem.getFunction(currentActivity.get());
                    if (function != null) {
                        list.add(function);
                    }
                }
                // The UI runs before the plain listeners, which receive the path whether or not
                // any action was offered.
                uiHandler.showUi(currentActivity.get(), path, list);
                for (OnScreenShotListener screenShotListener : screenShotListeners) {
                    screenShotListener.onShot(path);
                }
            }
        });
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {
                activityCount++;
            }

            @Override
            public void onActivityResumed(Activity activity) {
                currentActivity = new WeakReference<Activity>(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {
                activityCount--;
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
    }

    public static boolean isInMainThread() {
        return Thread.currentThread() == Looper.getMainLooper().getThread();
    }

    public void startListen() {
        if (listenManager == null) return;
        Activity ac = currentActivity.get();
        // Uses the application context when no activity is tracked, in which case permissions are
        // only checked, since requesting them needs an Activity.
        boolean havePermission = requestPermission(ac == null ? application : ac);
        if (!havePermission) {
            Log.e("Maze", "未提供写入权限无法正常读取");
        }
        listenManager.startListen();
    }

    /**
     * On Android M and above, checks write and then read external storage, asking for each missing
     * one with request code 100. Returns true only if both were already granted; a request just
     * made is answered later through the activity, so this call still returns false.
     */
    public static boolean requestPermission(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean granted = true;
            int hasWriteExternalStoragePermission = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (hasWriteExternalStoragePermission != PackageManager.PERMISSION_GRANTED) {
                if (context instanceof Activity)
                    ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
                granted = false;
            }
            int hasReadExternalStoragePermission = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE);
            if (hasReadExternalStoragePermission != PackageManager.PERMISSION_GRANTED) {
                if (context instanceof Activity)
                    ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 100);
                granted = false;
            }
            return granted;
        } else {
            return false;
        }
    }

    public void stopListen() {
        if (listenManager == null) return;
        listenManager.stopListen();
    }

    /**
     * Items are asked in registration order and their actions are listed in that order; duplicates
     * are not filtered.
     */
    public void registerItem(MazeItem mazeItem) {
        items.add(mazeItem);
    }

    public void unRegisterItem(MazeItem mazeItem) {
        items.remove(mazeItem);
    }

    public void setUiHandler(UiHandler uiHandler) {
        this.uiHandler = uiHandler;
    }

    public WeakReference<Activity> getCurrentActivity() {
        return currentActivity;
    }

    public void registerScreenShotListener(OnScreenShotListener screenShotListener) {
        screenShotListeners.add(screenShotListener);
    }

    public void removeScreenShotListener(OnScreenShotListener screenShotListener) {
        screenShotListeners.remove(screenShotListener);
    }
}
