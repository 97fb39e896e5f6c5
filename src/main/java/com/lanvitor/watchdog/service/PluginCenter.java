/*
 * Runs a draggable floating button and a dimmed full-screen plugin menu as window overlays, owned
 * by a bound Android service. init stores the application context and a themed wrapper, optionally
 * binds the service through start, and registers lifecycle callbacks that count started
 * activities, show or remove the overlays, and record the current activity name unless it is
 * filtered. When the service is created it builds both overlay views and calls onCreate on every
 * plugin already in the menu adapter; plugins registered later get onCreate at once, decided under
 * the class lock by isCreated. All state is static, and the show and hide helpers need onCreate to
 * have set mWindowManager first.
 */
package com.lanvitor.watchdog.service;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Resources;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.view.ContextThemeWrapper;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.MethodInfo;
import com.welvilio.sdk.agent.engine.external.XMLParseInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataInstrumented;
import com.lanvitor.watchdog.R;
import com.lanvitor.watchdog.service.adapter.MenuAdapter;
import com.lanvitor.watchdog.service.data.MenuVO;
import com.lanvitor.watchdog.service.helper.CircleImageView;
import com.lanvitor.watchdog.service.helper.EmptyActivityLifeCycleCallbacks;
import com.lanvitor.watchdog.service.helper.PermissionUtil;
import com.lanvitor.watchdog.service.helper.Plugin;
import com.lanvitor.watchdog.service.helper.PluginManager;
import com.lanvitor.watchdog.service.helper.PluginV2;
import com.lanvitor.watchdog.service.listener.DragOnTouchListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Service whose instance serves mainly as a marker: sInstance is set only once the bind completes,
 * and the public show and hide wrappers check it before touching the overlays, while all overlay
 * state lives in static fields.
 */
@SuppressLint("ApplySharedPref")
@Instrumented
public class PluginCenter extends Service {


    /**
     * Application context stored by init; start, onCreate and the overlay builders read it, so
     * init must run before any of them.
     */
    private static Context mContext;

    /**
     * Null until the binder arrives in start's connection callback, which keeps show, hide and the
     * resume handling as no-ops until then.
     */
    private static PluginCenter sInstance;

    /**
     * Wraps the application context with the AppCompat theme so both overlay layouts inflate
     * against that theme; it is also the context passed to every plugin's onCreate.
     */
    private static ContextThemeWrapper contextWrapper;

    /**
     * Never reset, so the overlay-permission toast and settings request happen at most once per
     * process, even though every resume may ask again.
     */
    private static boolean sHasRequestPermission;

    // activities that are not tracked as the current activity
    private static List<String> activityFilter = new ArrayList<>();

    public static PluginCenter getInstance() {
        return sInstance;
    }

    public static PluginCenter setInstance(PluginCenter instance) {
        sInstance = instance;
        return instance;
    }

    public static void showMenuWindow() {
        PluginCenter.showMenu();
    }

    public static void hideFloatingWindow() {
        PluginCenter.hideWindow();
    }

    public static Context getContext() {
        return mContext;
    }

    public static void hideMenuWindow() {
        PluginCenter.hideMenu();
    }

    public static boolean isMenuShow() {
        return isMenuShow;
    }

    /**
     * Removes the menu first, then the button; each helper checks its own flag, so calling hide
     * when nothing is shown does nothing.
     */
    public static void hide() {
        if (sInstance != null) {
            PluginCenter.hideMenu();
            PluginCenter.hideWindow();
        }
    }

    /**
     * Uses mWindowManager from onCreate; the flag is cleared only after removeViewImmediate
     * returns.
     */
    private static void hideMenu() {
        if (isMenuShow) {
            mWindowManager.removeViewImmediate(menuWindow);
            isMenuShow = false;
        }
    }

    public static void hidePlugin(Plugin plugin) {
        if (menuAdapter != null) {
            menuAdapter.hide(plugin);
        }
    }

    /**
     * Also checks floatingWindow, since the button exists only after onCreate has built it.
     */
    private static void hideWindow() {
        if (isWindowShow) {
            if (floatingWindow != null) {
                mWindowManager.removeViewImmediate(floatingWindow);
                isWindowShow = false;
            }
        }
    }

    /**
     * Local class name of the last resumed unfiltered activity, handed to plugins through
     * getCurrentActivityName; stays empty until such an activity resumes.
     */
    private static String currentActivity = "";

    /**
     * Builds the full-screen menu overlay: MATCH_PARENT both ways, dimming the screen behind it to
     * 40%, and not focusable so key input still goes to the app. From Android O it uses the
     * application overlay window type and the phone type before that, both of which need overlay
     * permission.
     */
    private static void initMenuWindow(Context mContext) {
        menuParams = new WindowManager.LayoutParams(android.view.WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? android.view.WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : android.view.WindowManager.LayoutParams.TYPE_PHONE,
                android.view.WindowManager.LayoutParams.FLAG_DIM_BEHIND | android.view.WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.RGBA_8888);
        menuParams.gravity = Gravity.CENTER;
        menuParams.dimAmount = 0.4F;
        LayoutInflater inflater = LayoutInflater.from(contextWrapper);
        if (!(inflater instanceof LayoutInflater)) {
            menuWindow = inflater.inflate(R.layout.menu_checked_window_layout, null);
        } else {
            menuWindow = XMLParseInstrumentation.inflate(inflater, R.layout.menu_checked_window_layout, null);
        }
        // A tap anywhere on the backdrop closes the menu; the tracking calls around hideMenuWindow
        // only bracket the click for the analytics hooks.
        menuWindow.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                MethodInfo.onClickEventEnter(view, PluginCenter.class);
                NBSActionInstrumentation.onClickEventEnter(view, this);
                PluginCenter.hideMenuWindow();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });
        // The list uses the shared static menuAdapter, so plugins added before or after this point
        // appear in the same list.
        RecyclerView recyclerView = menuWindow.findViewById(R.id.recy_function_checked);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(menuAdapter);
        // Every item tap also closes the menu.
        menuAdapter.setOnItemClickListener(new MenuAdapter.OnItemClickListener() {
            @Override
            public void onClick(View view, int position) {
               PluginCenter.hideMenuWindow();
            }
        });
    }

    private static View floatingWindow;
    private static View menuWindow;
    private static android.view.WindowManager.LayoutParams floatingParams;
    private static android.view.WindowManager.LayoutParams menuParams;
    private static WindowManager mWindowManager;
    /**
     * Holds the registered plugins; created at class load so registerPlugin can collect plugins
     * before the service exists.
     */
    private static MenuAdapter menuAdapter = new MenuAdapter();
    /**
     * Read from lifecycle callbacks and plugins; showMenu and showWindow set them before addView,
     * so repeated show calls add each view only once.
     */
    private static volatile boolean isMenuShow = false;
    private static volatile boolean isWindowShow = false;
    /**
     * Handle given to each plugin in onCreate: enable and disable go straight to the adapter,
     * showMenu and hideMenu act only once the service instance is set, and the progress callbacks
     * do nothing.
     */
    private static PluginManager pluginManager = new PluginManager() {
        @Override
        public void disable(String repluginName) {
            menuAdapter.disable(repluginName);
        }

        @Override
        public void enable(String repluginName) {
            menuAdapter.enable(repluginName);
        }

        @Override
        public String getCurrentActivityName() {
            return currentActivity;
        }

        @Override
        public void hideMenu() {
            if (getInstance() != null) {
                PluginCenter.hideMenuWindow();
            }
        }

        @Override
        public boolean isMenuShow() {
            return PluginCenter.isMenuShow();
        }

        @Override
        public void showMenu() {
            if (getInstance() != null) {
                PluginCenter.showMenuWindow();
            }
        }

        @Override
        public void showProgress() {

        }

        @Override
        public void hideProgress() {

        }
    };

    /**
     * Number of activities started but not yet stopped; zero means no activity of the app is
     * visible.
     */
    private static int acCount = 0;


    public static String setCurrentActivity(String currentActivityName) {
        currentActivity = currentActivityName;
        return currentActivityName;
    }


    /**
     * Defaults autoStart to true, so the service is bound immediately.
     */
    public static void init(final Application application) {
        init(application, true);
    }

    /**
     * Builds the button overlay, wrapping its content and anchored top-start; x is the display
     * width minus 200 and y is 200, so on a 1080 px wide display it starts at x 880, near the
     * right edge.
     */
    private static void initFloatingWindow(Context mContext) {
        floatingParams = new WindowManager.LayoutParams(android.view.WindowManager.LayoutParams.WRAP_CONTENT, android.view.WindowManager.LayoutParams.WRAP_CONTENT,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? android.view.WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : android.view.WindowManager.LayoutParams.TYPE_PHONE,
                android.view.WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        floatingParams.gravity = Gravity.TOP | Gravity.START;
        Display disp = mWindowManager.getDefaultDisplay();
        Point outP = new Point();
        disp.getSize(outP);
        floatingParams.x = outP.x - 200;
        floatingParams.y = 200;
        LayoutInflater inflater = LayoutInflater.from(contextWrapper);
        if (!(inflater instanceof LayoutInflater)) {
            floatingWindow = inflater.inflate(R.layout.interceptor_switch_btn, null);
        } else {
            floatingWindow = XMLParseInstrumentation.inflate(inflater, R.layout.interceptor_switch_btn, null);
        }
        // The drag listener gets the same params object that showWindow later passes to addView;
        // the click listener still opens the menu.
        floatingWindow.setOnTouchListener(new DragOnTouchListener(floatingWindow, floatingParams, mWindowManager));
        floatingWindow.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                MethodInfo.onClickEventEnter(view, PluginCenter.class);
                NBSActionInstrumentation.onClickEventEnter(view, this);
                PluginCenter.showMenuWindow();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });
        CircleImageView iv = floatingWindow.findViewById(R.id.btn_network_finish);
        // Saturation 0 draws the app's launcher icon in grayscale inside the circular button.
        ColorMatrix cm = new ColorMatrix();
        cm.setSaturation(0);
        iv.setColorFilter(new ColorMatrixColorFilter(cm));
        iv.setImageResource(mContext.getApplicationInfo().icon);
    }

    public static MenuAdapter getMenuAdapter() {
        return menuAdapter;
    }

    public static int getAcCount() {
        return acCount;
    }

    /**
     * Post-increment returns the count before the change, e.g. 0 on the first start while the
     * field becomes 1; decrementAcCount returns the old value the same way.
     */
    public static int incrementAcCount() {
        return acCount++;
    }

    public static int decrementAcCount() {
        return acCount--;
    }

    public static void showFloatingWindow() {
        PluginCenter.showWindow();
    }

    public static void requestOverlayPermission(Context mContext) {
        PluginCenter.requestPermission(mContext);
    }

    /**
     * Returns the live list, so changes made by callers affect the filtering in onActivityResumed.
     */
    public static List getActivityFilter() {
        return activityFilter;
    }

    public static void registerPlugin(Plugin plugin) {
        registerPlugin(plugin, null);
    }

    /**
     * If the label resource is missing the label stays empty; the toast says the app needs the
     * floating-ball permission, then the system permission screen is requested.
     */
    private static void requestPermission(Context mContext) {
        String labelName = "";
        try {
            labelName = mContext.getResources().getString(mContext.getApplicationInfo().labelRes);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

        if (!PermissionUtil.canDrawOverlays(mContext) && !sHasRequestPermission) {
            Toast.makeText(mContext, labelName + "需要打开悬浮球权限", Toast.LENGTH_LONG).show();
            PermissionUtil.requestOverlays(mContext);
            sHasRequestPermission = true;
        }
    }

    public static void show() {
        if (sInstance != null) {
            PluginCenter.showWindow();
        }
    }

    /**
     * Needs menuWindow and menuParams from initMenuWindow, i.e. the service must have been
     * created.
     */
    private static void showMenu() {
        if (!isMenuShow) {
            isMenuShow = true;
            mWindowManager.addView(menuWindow, menuParams);
        }
    }

    public static void showPlugin(Plugin plugin) {
        if (menuAdapter != null) {
            menuAdapter.show(plugin);
        }
    }

    /**
     * Does nothing until onCreate has built the button.
     */
    private static void showWindow() {
        if (!isWindowShow && floatingWindow != null) {
            isWindowShow = true;
            mWindowManager.addView(floatingWindow, floatingParams);
        }
    }

    /**
     * Binds rather than starts the service; BIND_AUTO_CREATE makes binding create it, and onCreate
     * runs before onServiceConnected, so the overlays exist by the time showFloatingWindow is
     * called.
     */
    public static void start() {
        if (sInstance == null) {
            mContext.bindService(new Intent(mContext, PluginCenter.class), new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
                    // Only this service's binder type carries the instance; any other binder is
                    // ignored and sInstance stays null.
                    if (iBinder instanceof HttpLoggingBinder) {
                        setInstance(((HttpLoggingBinder) iBinder).getService());
                        if (PermissionUtil.canDrawOverlays(PluginCenter.getContext())) {
                            showFloatingWindow();
                        } else {
                            requestOverlayPermission(PluginCenter.getContext());
                        }
                    }
                }

                @Override
                public void onServiceDisconnected(ComponentName componentName) {

                }
            }, Service.BIND_AUTO_CREATE);
        }
    }


    public static void unregisterPlugin(Plugin plugin) {
        unregisterPlugin(plugin, null);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // A new binder per bind call; each one only hands back this service instance.
        return new HttpLoggingBinder();
    }


    public class HttpLoggingBinder extends Binder {

        public PluginCenter getService() {
            return PluginCenter.this;
        }
    }

    /**
     * Set under the class lock after existing plugins received onCreate; registerPlugin reads it
     * under the same lock, so a plugin registered once gets onCreate once, whether before or after
     * the service starts.
     */
    private static volatile boolean isCreated = false;

    @Override
    public void onCreate() {
        super.onCreate();
        // Must be set before the builders, because initFloatingWindow reads the display size
        // through it.
        mWindowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        initFloatingWindow(mContext);
        initMenuWindow(mContext);
        synchronized (PluginCenter.class) {
            List<MenuVO> plugins = menuAdapter.getDatas();
            for (MenuVO menuVO : plugins) {
                menuVO.plugin.onCreate(contextWrapper, pluginManager);
            }
            isCreated = true;
        }
    }


    /**
     * Stores the context and themed wrapper before calling start, because start and the service's
     * onCreate read them.
     */
    public static void init(Application application, boolean autoStart) {
        mContext = application;
        contextWrapper = new ContextThemeWrapper(mContext, R.style.Theme_AppCompat);
        if (autoStart) {
            start();
        }
        // The start/stop counter tracks whether any activity of the app is visible. When it drops
        // to zero both overlays are removed, so they don't float over other apps.
        application.registerActivityLifecycleCallbacks(new EmptyActivityLifeCycleCallbacks() {
            @Override
            public void onActivityStarted(Activity activity) {
                PluginCenter.incrementAcCount();
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Each resume re-shows the button while any activity is started, or asks for
                // overlay permission if it is missing; until the bind completes this is skipped.
                if (PluginCenter.getInstance() != null) {
                    if (PluginCenter.getAcCount() > 0) {
                        if (PermissionUtil.canDrawOverlays(activity)) {
                            PluginCenter.showFloatingWindow();
                        } else {
                            PluginCenter.requestOverlayPermission(activity);
                        }
                    }
                }
                // A filtered activity returns early, so currentActivity keeps the last unfiltered
                // name, e.g. if DebugActivity is filtered and resumes after MainActivity,
                // currentActivity stays MainActivity.
                String currentActivityName = activity.getLocalClassName();
                List<String> filters = PluginCenter.getActivityFilter();
                for (String filter : filters) {
                    if (filter.equals(currentActivityName)) {
                        return;
                    }
                }
                PluginCenter.setCurrentActivity(activity.getLocalClassName());
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // When the last started activity stops, both overlays are removed.
                PluginCenter.decrementAcCount();
                if (PluginCenter.getInstance() != null && PluginCenter.getAcCount() == 0) {
                    PluginCenter.hideFloatingWindow();
                    PluginCenter.hideMenuWindow();
                }
            }
        });
    }

    /**
     * Null plugins are ignored; when the service is not yet created the plugin is only queued in
     * the adapter and gets onCreate later from the service's onCreate.
     */
    public static void registerPlugin(Plugin plugin, String... activityNames) {
        if (plugin == null) {
            return;
        }
        if (activityNames != null && activityNames.length > 0) {
            // addAll keeps duplicates, while unregister's removeAll drops every copy of a name.
            activityFilter.addAll(Arrays.asList(activityNames));
        }
        synchronized (PluginCenter.class) {
            if (isCreated) {
                plugin.onCreate(contextWrapper, pluginManager);
                menuAdapter.addPlugin(plugin);
            } else {
                menuAdapter.addPlugin(plugin);
            }
        }
    }

    /**
     * Filter names are removed for any plugin, but only a PluginV2 is taken out of the menu, and
     * it gets onDestroy only if the service has already created plugins.
     */
    public static void unregisterPlugin(Plugin plugin, String... activityNames) {
        if (plugin == null) {
            return;
        }
        if (activityNames != null) {
            activityFilter.removeAll(Arrays.asList(activityNames));
        }
        if (plugin instanceof PluginV2) {
            if (isCreated) {
                ((PluginV2) plugin).onDestroy();
            }
            if (menuAdapter != null) {
                menuAdapter.removePlugin(plugin);
            }
        }
    }

}
