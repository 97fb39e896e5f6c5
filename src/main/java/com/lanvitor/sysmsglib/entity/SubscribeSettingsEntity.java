/*
 * Wraps the list of subscription settings read from the JSON key settings.
 */
package com.lanvitor.sysmsglib.entity;

import com.google.gson.annotations.SerializedName;
import com.lanvitor.sysmsglib.entity.msgsettting.Subscriptions;

import java.util.List;

public class SubscribeSettingsEntity {

    @SerializedName("settings")
    public List<Subscriptions> settings;
}
