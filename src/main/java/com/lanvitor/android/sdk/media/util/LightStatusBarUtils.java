/*
 * Switches the status-bar icons of an activity between dark and light, with the mechanism chosen
 * by the ROM type that RomUtils reports. Two paths set a ROM-specific window flag through
 * reflection and return false when that field or method is missing. The third clears or sets
 * SYSTEM_UI_FLAG_LIGHT_STATUS_BAR on the decor view. Only setLightStatusBar is public.
 */
package com.lanvitor.android.sdk.media.util;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class LightStatusBarUtils {
    private static void setAndroidNativeLightStatusBar(Activity activity, boolean dark) {
        View decor = activity.getWindow().getDecorView();
        if (dark) {
            // 型号以 "Le" 开头的机型不设置
            if (TextUtils.isEmpty(Build.MODEL) || !Build.MODEL.startsWith("Le"))
                decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            // Passing 0 clears every system UI visibility flag on the decor, not only the
            // light-status-bar one.
            decor.setSystemUiVisibility(0);
        }
    }

    private static boolean setFlymeLightStatusBar(Activity activity, boolean dark) {
        boolean result = false;
        if (activity != null) {
            try {
                WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                Field darkFlag = WindowManager.LayoutParams.class
                        .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class
                        .getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                // The bit is read from a static field, hence the null receiver. It is then set or
                // cleared in the per-window field and written back with setAttributes so the
                // window applies it.
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                if (dark) {
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(lp, value);
                activity.getWindow().setAttributes(lp);
                result = true;
            } catch (Exception ignored) {
            }
        }
        return result;
    }

    private static boolean setMIUILightStatusBar(Activity activity, boolean darkmode) {

        Class clazz = activity.getWindow().getClass();
        try {
            int darkModeFlag = 0;
            Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            darkModeFlag = field.getInt(layoutParams);
            Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
            // setExtraFlags(value, mask) changes only the bits in the mask: passing the flag as
            // value sets it, passing 0 clears it.
            extraFlagField.invoke(activity.getWindow(), darkmode ? darkModeFlag : 0, darkModeFlag);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    public static void setLightStatusBar(Activity activity, boolean dark) {
        int sdkInt = Build.VERSION.SDK_INT;
        // 1: MIUI, 2: Flyme, 3 和 4: 原生方式
        switch (RomUtils.getLightStatausBarAvailableRomType()) {
            case 1:
                // At API 19 and below these two paths are given false, so the icons are switched
                // to light whatever dark says.
                setMIUILightStatusBar(activity, sdkInt > 19 ? dark : false);
                break;
            case 2:
                setFlymeLightStatusBar(activity, sdkInt > 19 ? dark : false);
                break;
            case 3:
                setAndroidNativeLightStatusBar(activity, dark);
                break;
            case 4:
                setAndroidNativeLightStatusBar(activity, dark);
                break;
            // Any unrecognised ROM type leaves the status bar unchanged.
            default:
                break;
        }
    }

}
