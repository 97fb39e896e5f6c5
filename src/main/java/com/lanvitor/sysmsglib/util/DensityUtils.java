package com.lanvitor.sysmsglib.util;

/**
 * The message SDK's name for the dp and pixel conversions of cheniubaselib.
 */
public class DensityUtils extends com.lanvitor.cheniubaselib.util.DensityUtils {
}
