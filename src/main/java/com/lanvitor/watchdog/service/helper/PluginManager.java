/*
 * Abstract control surface passed to plugins in onCreate, for hiding or showing the menu, toggling
 * plugins by name, showing progress, and querying state.
 */
package com.lanvitor.watchdog.service.helper;

public abstract class PluginManager {


    public abstract void hideMenu();

    public abstract void showMenu();

    public abstract void enable(String pluginName);

    public abstract void disable(String pluginName);

    public abstract void showProgress();

    public abstract void hideProgress();

    public abstract boolean isMenuShow();

    public abstract String getCurrentActivityName();

}
