package com.lanvitor.fengche.model.setting;

/**
 * A section of the settings page as the settings server answers it (SettingV2Api). No screen
 * reads its fields.
 */
public class SettingModel {
}
