package com.welvilio.sdk.agent.business.entity;

/**
 * A snapshot of the device state that events are uploaded with.
 */
public class DeviceStateInfoBean {
}
