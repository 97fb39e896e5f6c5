/*
 * Lazily creates and caches one Retrofit proxy for each of the three service interfaces, built
 * from the Retrofit instance returned by the inherited getRetrofit. Each getter uses
 * double-checked locking on a volatile field. Concurrent first calls therefore create the proxy
 * only once, and later calls return the cached proxy without taking the lock.
 */
package com.lanvitor.sysmsglib.network;

public final class ServiceAccessor extends com.lanvitor.msgcenter.ServiceAccessor {

    /**
     * Volatile, so a proxy assigned inside the lock by one thread is seen fully built by other
     * threads that read the field outside the lock.
     */
    private static volatile RegInfoService regInfoService;
    private static volatile SettingsService settingsService;
    private static volatile SysMsgService sysMsgService;

    public static RegInfoService getRegInfoService() {
        if (regInfoService == null) {
            synchronized (RegInfoService.class) {
                if (regInfoService == null) {
                    regInfoService = getRetrofit().create(RegInfoService.class);
                }
            }
        }

        return regInfoService;
    }

    public static SettingsService getSettingsService() {
        if (settingsService == null) {
            synchronized (SysMsgService.class) {
                if (settingsService == null) {
                    settingsService = getRetrofit().create(SettingsService.class);
                }
            }
        }

        return settingsService;
    }

    public static SysMsgService getSysMsgService() {
        if (sysMsgService == null) {
            synchronized (SysMsgService.class) {
                if (sysMsgService == null) {
                    sysMsgService = getRetrofit().create(SysMsgService.class);
                }
            }
        }

        return sysMsgService;
    }
}
