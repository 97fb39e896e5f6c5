/*
 * Stand-in for the Aliyun short-video SDK's VideoQuality (com.aliyun.svideosdk), which no registry
 * serves: the recording qualities, best first.
 */
package com.aliyun.svideosdk.common.struct.common;

public enum VideoQuality {
    SSD, HD, SD, LD
}
