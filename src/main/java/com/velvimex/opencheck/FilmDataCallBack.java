package com.velvimex.opencheck;

/**
 * Connection and reading events of a film gauge. readIng(String[]) carries one group: its number,
 * the comma-joined values and a label or count; readIng(String) carries one online reading.
 */
public interface FilmDataCallBack {

    void connecting(String deviceName);

    void connecting(String deviceName, String mac);

    void connected(String deviceName);

    void connected(String deviceName, String mac);

    void connectionFail();

    void connectionLost();

    void readIng(String[] data);

    /**
     * No-op by default, so callbacks that never get online readings need not override it.
     */
    default void readIng(String data) {
    }

    void readOver();
}
