package com.lanvitor.android.sdk.scmedia.cache.okdownload.core.listener.assist;

import com.lanvitor.android.sdk.scmedia.cache.okdownload.core.breakpoint.BreakpointInfo;

/**
 * Holder of the state a DownloadListener4 sees through a task's life.
 */
public class Listener4Assist {

    /**
     * The breakpoint info of the task the callbacks are about.
     */
    public static class Listener4Model {
        /**
         * Keeps the given object itself, so a model made during a download sees its offset grow.
         */
        private final BreakpointInfo info;

        public Listener4Model(BreakpointInfo info) {
            this.info = info;
        }

        public BreakpointInfo getInfo() {
            return info;
        }
    }
}
