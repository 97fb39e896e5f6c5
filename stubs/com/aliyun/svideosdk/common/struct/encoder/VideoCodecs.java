/*
 * Stand-in for the Aliyun short-video SDK's VideoCodecs (com.aliyun.svideosdk), which no registry
 * serves: the encoder choices of a recording.
 */
package com.aliyun.svideosdk.common.struct.encoder;

public enum VideoCodecs {
    H264_HARDWARE, H264_SOFT_OPENH264, H264_SOFT_FFMPEG
}
