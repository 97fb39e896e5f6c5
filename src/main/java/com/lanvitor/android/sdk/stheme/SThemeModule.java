/*
 * Registers the theme with React Native as a module named STheme, exposing the map under the
 * constant key theme.
 */
package com.lanvitor.android.sdk.stheme;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

public class SThemeModule extends ReactContextBaseJavaModule {

    public SThemeModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "STheme";
    }

    @Nullable
    @Override
    public Map<String, Object> getConstants() {
        // The value is whatever STheme.getTheme returns when constants are read, null if init has
        // not yet succeeded.
        HashMap<String, Object> constants = new HashMap<>(1);
        constants.put("theme", STheme.getTheme());
        return constants;
    }
}
