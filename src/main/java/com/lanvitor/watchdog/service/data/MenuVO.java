/*
 * Pairs a plugin with its menu flags; a new entry starts visible and enabled.
 */
package com.lanvitor.watchdog.service.data;

import com.lanvitor.watchdog.service.helper.Plugin;

public class MenuVO {
    public Plugin plugin;
    public boolean hidden = false;
    public boolean enable = true;

    public MenuVO(Plugin plugin) {
        this.plugin = plugin;
    }
}
