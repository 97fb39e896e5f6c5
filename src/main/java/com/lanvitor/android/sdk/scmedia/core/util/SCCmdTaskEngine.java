/*
 * Holds one shared engine that lets only one command run at a time. run and runFirst start a task
 * at once when they flip isRuning from false to true. Otherwise they put the task at the tail or
 * at the head of the queue. A finished or failed task calls next, which clears the flag and then
 * runs the head of the queue on the main thread after a 3 second delay. cancel removes a task that
 * is still waiting.
 */
package com.lanvitor.android.sdk.scmedia.core.util;

import android.os.Handler;
import android.os.Looper;

import com.lanvitor.android.sdk.scmedia.core.jni.SCCmdTask;
import com.lanvitor.android.sdk.scmedia.core.jni.SCCoreJNI;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 管理任务给CPP执行
 * Single run  the media command
 */
public class SCCmdTaskEngine {

    private CopyOnWriteArrayList<SCCmdTask> tasks = new CopyOnWriteArrayList<>();
    private volatile AtomicBoolean isRuning = new AtomicBoolean(false);
    private final Handler mEventHandler = new Handler(Looper.getMainLooper());

    private static SCCmdTaskEngine taskEngine = new SCCmdTaskEngine();

    private SCCmdTaskEngine() {
    }

    public static SCCmdTaskEngine getTaskEngine() {
        return taskEngine;
    }

    public void next() {
        isRuning.set(false);
        if (!tasks.isEmpty()) {
            final SCCmdTask cmdTask = tasks.remove(0);

            mEventHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    SCCmdTaskEngine.this.run(cmdTask);
                }
            },3000);
        }
    }

    public void remove(SCCmdTask task) {
        tasks.remove(task);
    }

    public void run(SCCmdTask task) {
        // compareAndSet checks and claims the flag in one atomic step, so two callers cannot both
        // start a command.
        if (isRuning.compareAndSet(false, true)) {
            SCCoreJNI.runCommand(task);
        } else {
            tasks.add(task);
        }
    }

    public void runFirst(SCCmdTask task) {
        if (isRuning.compareAndSet(false, true)) {
            SCCoreJNI.runCommand(task);
        } else {
            tasks.add(0, task);
        }
    }
}
