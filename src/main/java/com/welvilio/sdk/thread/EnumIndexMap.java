/*
 * Builds a five-slot int table once, when the class loads, after EventSourceBase.sources.init()
 * has run. Slot k is set to k+1 only when reading the matching field of sources succeeds; a caught
 * NoSuchFieldError leaves that slot at its default 0, so a missing third field gives {1,2,0,4,5}.
 */
package com.welvilio.sdk.thread;

public final class EnumIndexMap {
    public static final int[] indexMap;

    static {
        EventSourceBase.sources.init();
        indexMap = new int[5];
        // Each entry is only filled if the corresponding field still exists
        try {
            int value = EventSourceBase.sources.first;
            indexMap[0] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int value = EventSourceBase.sources.second;
            indexMap[1] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int value = EventSourceBase.sources.third;
            indexMap[2] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int value = EventSourceBase.sources.fourth;
            indexMap[3] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            int value = EventSourceBase.sources.fifth;
            indexMap[4] = 5;
        } catch (NoSuchFieldError ignored) {
        }
    }
}
