/*
 * A plain holder of device facts, nearly all strings, written and read only through accessor pairs
 * with nothing checked or converted. Being IData and Serializable lets it travel as report data.
 */
package com.lanvitor.android.sdk.cuckoo.entity;

import com.lanvitor.android.sdk.hototogisu.interfaces.IData;
import java.io.Serializable;

/**
 * The device's state when a report is made.
 */
public class DeviceInfoBean implements IData, Serializable {
    /**
     * Battery level and status are text, not numbers; whatever format the caller writes is what
     * gets reported.
     */
    private String batteryLevel;
    private String batteryStatus;
    private String brand;
    private String deviceModel;
    private String deviceName;
    /**
     * Disk and memory are free text too, so any units live in the string itself.
     */
    private String disk;
    private String memory;
    private String networkState;
    private String osName;
    private String osVersion;
    private String screenResolution;
    /**
     * Reached through getUUID and setUUID, whose property name differs from the field name.
     */
    private String uuid;
    /**
     * An int, not a boolean; it reads 0 when never set.
     */
    private int isRoot;
    private String registrationID;
    /**
     * Read through getCputype; like the other strings it stays null until set.
     */
    private String cputype;

    public String getBatteryLevel() {
        return batteryLevel;
    }

    public void setBatteryLevel(String batteryLevel) {
        this.batteryLevel = batteryLevel;
    }

    public String getBatteryStatus() {
        return batteryStatus;
    }

    public void setBatteryStatus(String batteryStatus) {
        this.batteryStatus = batteryStatus;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDisk() {
        return disk;
    }

    public void setDisk(String disk) {
        this.disk = disk;
    }

    public String getMemory() {
        return memory;
    }

    public void setMemory(String memory) {
        this.memory = memory;
    }

    public String getNetworkState() {
        return networkState;
    }

    public void setNetworkState(String networkState) {
        this.networkState = networkState;
    }

    public String getOsName() {
        return osName;
    }

    public void setOsName(String osName) {
        this.osName = osName;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public String getScreenResolution() {
        return screenResolution;
    }

    public void setScreenResolution(String screenResolution) {
        this.screenResolution = screenResolution;
    }

    /**
     * Returns the uuid field, null until setUUID is called.
     */
    public String getUUID() {
        return uuid;
    }

    public void setUUID(String uuid) {
        this.uuid = uuid;
    }

    /**
     * Nothing limits the value to 0 or 1; any int set here is kept.
     */
    public int getIsRoot() {
        return isRoot;
    }

    public void setIsRoot(int isRoot) {
        this.isRoot = isRoot;
    }

    public String getRegistrationID() {
        return registrationID;
    }

    public void setRegistrationID(String registrationID) {
        this.registrationID = registrationID;
    }

    public String getCputype() {
        return cputype;
    }

    public void setCputype(String cputype) {
        this.cputype = cputype;
    }

}
