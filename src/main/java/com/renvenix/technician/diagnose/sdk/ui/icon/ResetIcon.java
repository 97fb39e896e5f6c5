/*
 * Builds a new list on each call holding a single map, so callers may change the result without
 * affecting later calls.
 */
package com.renvenix.technician.diagnose.sdk.ui.icon;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The service-reset soft package, in the same seven-key form as the other icon lists.
 */
public class ResetIcon {
    public static List<HashMap<String, String>> getLists(Context context) {
        List<HashMap<String, String>> lists = new ArrayList<>();
        HashMap<String, String> item = new HashMap<String, String>();
        item.put("softPackageId", "RESET");
        item.put("name", "RESET");
        item.put("name_zh", "RESET");
        item.put("icon", "icon_reset");
        // areaId comes from CarIconUtils.RESET, while every other value here is a literal.
        item.put("areaId", CarIconUtils.RESET);
        item.put("sname", "RESET");
        item.put("sname_zh", "RESET");
        lists.add(item);
        return lists;
    }
}
