package com.lanvitor.fengche.lib.base.model;

import io.realm.annotations.RealmModule;

/**
 * Realm 所有表
 */
@RealmModule(allClasses = true, library = true)
public class BaseRealmModule {
}
