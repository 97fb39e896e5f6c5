/*
 * Stand-in for the Tingyun APM agent (com.networkbench), which no registry serves here: the
 * build rewrote app calls into these hooks. Pass-through: a wrapper returns what the wrapped
 * call returns; a trace hook records nothing.
 */
package com.networkbench.agent.impl.background;

public final class NBSApplicationStateMonitor {
    private static final NBSApplicationStateMonitor INSTANCE = new NBSApplicationStateMonitor();

    private NBSApplicationStateMonitor() {
    }

    public static NBSApplicationStateMonitor getInstance() {
        return INSTANCE;
    }

    public void activityStarted(String name) {
    }

    public void activityStopped(String name) {
    }
}
