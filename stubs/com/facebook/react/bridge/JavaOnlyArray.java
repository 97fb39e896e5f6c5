/*
 * Stand-in for React Native's Java API (com.facebook.react), which no registry serves in a version
 * that has it; its JavaScript engine and native core can't run on this JVM. Plain stand-in: it keeps
 * hosts, packages, modules and root views working for the app's own code, and queues what would go
 * to JavaScript instead of running it.
 */
package com.facebook.react.bridge;

import java.util.ArrayList;
import java.util.List;

/** An array held in Java: numbers are kept as doubles, as JavaScript has them. */
public class JavaOnlyArray implements WritableArray {
    private final List<Object> mBackingList = new ArrayList<>();

    @Override public int size() { return mBackingList.size(); }
    @Override public boolean isNull(int index) { return mBackingList.get(index) == null; }
    @Override public boolean getBoolean(int index) { return (Boolean) mBackingList.get(index); }
    @Override public double getDouble(int index) { return ((Number) mBackingList.get(index)).doubleValue(); }
    @Override public int getInt(int index) { return ((Number) mBackingList.get(index)).intValue(); }
    @Override public String getString(int index) { return (String) mBackingList.get(index); }
    @Override public ReadableArray getArray(int index) { return (ReadableArray) mBackingList.get(index); }
    @Override public ReadableMap getMap(int index) { return (ReadableMap) mBackingList.get(index); }
    @Override public ReadableType getType(int index) { return JavaOnlyMap.typeOf(mBackingList.get(index)); }

    @Override
    public ArrayList<Object> toArrayList() {
        ArrayList<Object> list = new ArrayList<>();
        for (Object value : mBackingList) {
            list.add(JavaOnlyMap.toJava(value));
        }
        return list;
    }

    @Override public void pushNull() { mBackingList.add(null); }
    @Override public void pushBoolean(boolean value) { mBackingList.add(value); }
    @Override public void pushDouble(double value) { mBackingList.add(value); }
    @Override public void pushInt(int value) { mBackingList.add((double) value); }
    @Override public void pushString(String value) { mBackingList.add(value); }
    @Override public void pushArray(WritableArray array) { mBackingList.add(array); }
    @Override public void pushMap(WritableMap map) { mBackingList.add(map); }

    @Override
    public String toString() {
        return mBackingList.toString();
    }
}
