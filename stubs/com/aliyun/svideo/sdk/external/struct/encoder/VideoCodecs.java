package com.aliyun.svideo.sdk.external.struct.encoder;

/* Stand-in for the Aliyun short-video SDK (a native renderer and device engine, not served by a registry): only the members this app calls. */
public enum VideoCodecs {
    H264_HARDWARE,
    H264_SOFT_OPENH264
}
