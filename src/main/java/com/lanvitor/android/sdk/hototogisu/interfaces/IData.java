package com.lanvitor.android.sdk.hototogisu.interfaces;

/**
 * Marks a record whose own fields {@link com.lanvitor.android.sdk.hototogisu.utils.DataUtils} reads
 * as CSV field names and values.
 */
public interface IData {
}
