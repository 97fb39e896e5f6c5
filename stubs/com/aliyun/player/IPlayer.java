/*
 * Stand-in for the Aliyun player SDK's IPlayer (com.aliyun.player), which no registry serves:
 * only the display modes that the inspection module's player settings name.
 */
package com.aliyun.player;

public interface IPlayer {

    enum RotateMode {
        ROTATE_0, ROTATE_90, ROTATE_180, ROTATE_270
    }

    enum MirrorMode {
        MIRROR_MODE_NONE, MIRROR_MODE_HORIZONTAL, MIRROR_MODE_VERTICAL
    }
}
