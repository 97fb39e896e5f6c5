/*
 * Stand-in for React Native's Java API (com.facebook.react), which no registry serves in a version
 * that has it; its JavaScript engine and native core can't run on this JVM. Plain stand-in: it keeps
 * hosts, packages, modules and root views working for the app's own code, and queues what would go
 * to JavaScript instead of running it.
 */
package com.facebook.react.uimanager;

import java.util.ArrayList;
import java.util.List;

/** The pool of layout nodes that RN reuses between screens. */
public class YogaNodePool {
    private static final YogaNodePool INSTANCE = new YogaNodePool();
    private final List<Object> mNodes = new ArrayList<>();

    public static YogaNodePool get() {
        return INSTANCE;
    }

    public synchronized void release(Object node) {
        // Unbounded here; React Native's pool keeps at most 1024 nodes.
        mNodes.add(node);
    }

    public synchronized int size() {
        return mNodes.size();
    }

    public synchronized void clear() {
        mNodes.clear();
    }
}
