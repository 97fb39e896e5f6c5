/*
 * Realm library module that includes every Realm model class in scope.
 */
package com.lanvitor.fengche.lib.base.model;

import io.realm.annotations.RealmModule;

@RealmModule(allClasses = true, library = true)
public class BaseViewRealmModule {
}
