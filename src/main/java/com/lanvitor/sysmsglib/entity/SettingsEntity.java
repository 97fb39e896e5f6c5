/*
 * Holds a do-not-disturb time string and a flag for closing messages.
 */
package com.lanvitor.sysmsglib.entity;

import java.io.Serializable;

public class SettingsEntity implements Serializable{
    public String noDisturbTime;
    public boolean isCloseMsgc;
}
