/*
 * Configures the Prome upgrade library at startup and offers a manual upgrade check. initAppUpdate
 * writes flags, server choice and no-prompt activities into the shared Prome.config, then calls
 * Prome.init.
 */
package com.belmera.base.libs.utils;

import android.app.Activity;
import android.app.Application;

import com.lanvitor.android.sdk.prome.Prome;

import java.util.List;

public class CYPAppUpdateUtil {
    public static void initAppUpdate(Application application, boolean autoCheckUpgrade,boolean hideSuccessToast,
                                     boolean isDebug, String appCode, String subType,boolean useCustomServer, String serverHost, List<Activity> activities) {

        Prome.config.setAutoCheckUpgrade(autoCheckUpgrade)
                .setDebug(isDebug)
                .setHideSuccessToast(hideSuccessToast)
                .setAppCode(appCode)
                .setSubType(subType);
        if (useCustomServer) {
            // serverHost is read only on this branch and is ignored when useCustomServer is false.
            Prome.config.setServerType(4).setServerHost(serverHost);
        }else {
            Prome.config.setServerType(isDebug?1 : 3);
        }

        addNonePromptActivity(activities);

        // Runs last so that init sees every config value set above.
        Prome.init(application);
    }

    /**
     * A null list does nothing and null entries are skipped. Each activity's class is registered,
     * not the instance.
     */
    public static void addNonePromptActivity(List<Activity> activities){
        if (activities != null){
            for (Activity activity: activities
                 ) {
                if (activity != null){
                    Prome.config.addNonePromptAct(activity.getClass());
                }
            }
        }
    }

    public static void checkUpgrade(){
        Prome.checkUpgrade();
    }
}
