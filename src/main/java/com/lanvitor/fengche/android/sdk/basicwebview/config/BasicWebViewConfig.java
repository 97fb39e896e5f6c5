/*
 * Holds the app-wide web view setup in one eagerly created instance. Callers chain addConfig and
 * debugStatus, then call install, which sets up the tower configuration and passes the debug flag
 * on to BasicLogger. Both values must be set before install, which reads them at that point.
 */
package com.lanvitor.fengche.android.sdk.basicwebview.config;

import com.lanvitor.android.webview.TowerConfig;
import com.lanvitor.fengche.android.sdk.basicwebview.logger.BasicLogger;

public class BasicWebViewConfig {

    private static volatile BasicWebViewConfig sInstance = new BasicWebViewConfig();
    private TowerConfig.TowerBuilder towerBuilder;
    private boolean debug = false;


    private BasicWebViewConfig() {
    }

    public static BasicWebViewConfig instance() {
        return sInstance;
    }


    public BasicWebViewConfig addConfig(TowerConfig.TowerBuilder tb) {
        towerBuilder = tb;
        return this;
    }

    public BasicWebViewConfig debugStatus(boolean debug) {
        this.debug = debug;
        return this;
    }

    public boolean isDebugger() {
        return debug;
    }

    public void install() {
        installTower();
        BasicLogger.instance().debugger(debug);
    }

    private void installTower() {
        if (towerBuilder == null) {
            TowerConfig.getDefault();
        } else {
            try {
                towerBuilder.installDefaultTower();
            } catch (Exception e) {
                // In debug mode a failed tower install is rethrown to the caller. Otherwise it is
                // only logged through any, which writes even while logging is disabled.
                if (isDebugger()) {
                    throw e;
                }

                BasicLogger.instance().any(e.getMessage());
            }
        }

    }

}
