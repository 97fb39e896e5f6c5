/*
 * Lazily builds and caches one floating menu window, and this object is the click listener for
 * every button in it. getFloatWindow inflates the menu layout, attaches the listener to each
 * button it finds, and wraps the view with a CircleButton in a FloatWindow that later calls return
 * from the cache. onClick first shrinks that window with turnMini. It then acts on the button id:
 * it starts a bundle load, opens the config, props-history or bundle screen, or starts the log
 * service, between the instrumentation enter and exit calls. setPlugin only takes effect if called
 * before the window is first built.
 */
package com.lanvitor.android.sdk.naughty.widget.menu;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.MethodInfo;
import com.welvilio.sdk.agent.engine.external.XMLParseInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataInstrumented;
import com.lanvitor.android.sdk.naughty.R;
import com.lanvitor.android.sdk.naughty.RNManager;
import com.lanvitor.android.sdk.naughty.activity.BundleActivity;
import com.lanvitor.android.sdk.naughty.activity.ConfigActivity;
import com.lanvitor.android.sdk.naughty.activity.PropsHistoryActivity;
import com.lanvitor.android.sdk.naughty.service.LogFloatService;

@Instrumented
@NBSInstrumented
public class FloatBuilder implements View.OnClickListener {

    /**
     * Cached window; once it is set, getFloatWindow returns it whatever context is passed.
     */
    private FloatWindow floatWindow;
    /**
     * Passed to FloatWindow only when the window is constructed.
     */
    private boolean isPlugin;
    private static FloatBuilder sInstance;

    private FloatBuilder() {

    }

    public static FloatBuilder getInstance() {
        if (sInstance == null) {
            synchronized (FloatBuilder.class) {
                sInstance = new FloatBuilder();
            }
        }
        return sInstance;
    }

    public FloatWindow getFloatWindow(Context context) {

        // A null context returns null without caching anything, so a later call with a context
        // still builds the window.
        if (context == null) {
            return null;
        }
        if (floatWindow != null) {
            return floatWindow;
        }

        View menuView = null;
        LayoutInflater inflater = LayoutInflater.from(context);
        int id = R.layout.naughty_float_menu;
        // For a non-null inflater this test is false, so the layout is inflated with no parent
        // through the XMLParseInstrumentation wrapper.
        if (!(inflater instanceof LayoutInflater)) {
            menuView = inflater.inflate(id, null);
        } else {
            menuView = XMLParseInstrumentation.inflate(inflater, id, null);
        }

        if (menuView != null) {
            Button scan = (Button) menuView.findViewById(R.id.naughty_scan);
            Button config = (Button) menuView.findViewById(R.id.naughty_config);
            Button local = (Button) menuView.findViewById(R.id.naughty_load_local);
            Button log = (Button) menuView.findViewById(R.id.naughty_log);
            Button props_history = (Button) menuView.findViewById(R.id.naughty_props_history);
            Button bundle = (Button) menuView.findViewById(R.id.naughty_bundle);
            // Each lookup is null-checked, so a layout lacking a button just leaves that action
            // out of the menu.
            if (scan != null) {
                scan.setOnClickListener(this);
            }
            if (config != null) {
                config.setOnClickListener(this);
            }
            if (local != null) {
                local.setOnClickListener(this);
            }
            if (log != null) {
                log.setOnClickListener(this);
            }
            if (props_history != null) {
                props_history.setOnClickListener(this);
            }
            if (bundle != null) {
                bundle.setOnClickListener(this);
            }
        }

        floatWindow = new FloatWindow(context, isPlugin, new CircleButton(context), menuView);
        return floatWindow;
    }

    public boolean isPlugin() {
        return isPlugin;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        MethodInfo.onClickEventEnter(v, FloatBuilder.class);
        NBSActionInstrumentation.onClickEventEnter(v, this);
        Context context = v.getContext();
        // Collapses the menu before acting on the tapped button.
        floatWindow.turnMini();
        int id = v.getId();
        Intent intent;
        if (id == R.id.naughty_scan) {
            RNManager.loadScanBundle(context);

        } else if (id == R.id.naughty_config) {
            intent = new Intent(context, ConfigActivity.class);
            // NEW_TASK is needed because the view's context need not be an Activity; SINGLE_TOP
            // avoids stacking a second copy when the screen is already on top.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            context.startActivity(intent);

        } else if (id == R.id.naughty_load_local) {
            RNManager.loadLocalBundle(context);
        } else if (id == R.id.naughty_log) {
            // Starting the log service while it already runs delivers another start to the same
            // service instead of creating a second instance.
            context.startService(new Intent(context, LogFloatService.class));
        } else if (id == R.id.naughty_props_history) {
            intent = new Intent(context, PropsHistoryActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            context.startActivity(intent);
        } else if (id == R.id.naughty_bundle) {
            intent = new Intent(context, BundleActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            context.startActivity(intent);
        }
        // The exit hooks run after every branch, matching the enter calls at the top.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
        MethodInfo.onClickEventEnd();
    }

    public void setPlugin(boolean plugin) {
        isPlugin = plugin;
    }

}
