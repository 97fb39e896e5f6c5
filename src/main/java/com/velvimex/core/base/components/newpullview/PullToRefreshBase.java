package com.velvimex.core.base.components.newpullview;

/**
 * The pull directions and scroll orientations that loading layouts are built for.
 */
public class PullToRefreshBase {
    /**
     * Plain value types with no behaviour; ordinals follow the listed order.
     */
    public enum Mode {
        PULL_FROM_START,
        PULL_FROM_END
    }

    public enum Orientation {
        VERTICAL,
        HORIZONTAL
    }
}
