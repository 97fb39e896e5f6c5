package com.lanvitor.android.sdk.dataupload.collect;

import com.lanvitor.android.sdk.hototogisu.interfaces.IData;

/**
 * One collected record. UploadManager stores each packet as a CsvTable row (its own fields and
 * their values, read by DataUtils) under the code of the plugin registered for its class.
 */
public abstract class DataPacket implements IData {
}
