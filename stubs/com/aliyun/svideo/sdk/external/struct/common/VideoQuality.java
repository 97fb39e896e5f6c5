package com.aliyun.svideo.sdk.external.struct.common;

/* Stand-in for the Aliyun short-video SDK (a native renderer and device engine, not served by a registry): only the members this app calls. */
public enum VideoQuality {
    SSD,
    HD,
    SD,
    LD,
    PD,
    EPD
}
