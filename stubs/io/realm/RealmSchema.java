/* Stand-in for the Realm database (io.realm, Realm Java 3.x API): its native engine does not load on this JVM.
 * Tables live in memory, one set per Realm path; only the members that the app and its generated proxies call. */
package io.realm;

import io.realm.internal.ColumnInfo;
import io.realm.internal.SharedRealm;
import io.realm.internal.Table;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * The model classes of one Realm. Each class is handled by its generated io.realm.&lt;Class&gt;RealmProxy, found by
 * name as Realm's generated mediator finds it: the proxy creates the class's table and checks it.
 */
public class RealmSchema {
    private static final String TABLE_PREFIX = "class_";

    private final BaseRealm realm;
    private final Map<Class<? extends RealmModel>, ColumnInfo> columnInfos = new HashMap<>();

    RealmSchema(BaseRealm realm) {
        this.realm = realm;
    }

    boolean contains(String className) {
        return realm.sharedRealm.hasTable(TABLE_PREFIX + className);
    }

    RealmObjectSchema create(String className) {
        return new RealmObjectSchema(realm.sharedRealm.getTable(TABLE_PREFIX + className));
    }

    RealmObjectSchema get(String className) {
        return contains(className) ? new RealmObjectSchema(realm.sharedRealm.getTable(TABLE_PREFIX + className)) : null;
    }

    static Class<?> proxyClass(Class<? extends RealmModel> clazz) {
        try {
            return Class.forName("io.realm." + clazz.getSimpleName() + "RealmProxy");
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException(clazz.getName() + " is not part of the schema for this Realm.");
        }
    }

    static Object callProxy(Class<? extends RealmModel> clazz, String method, Class<?>[] types, Object... args) {
        try {
            Method m = proxyClass(clazz).getMethod(method, types);
            return m.invoke(null, args);
        } catch (InvocationTargetException e) {
            if (e.getCause() instanceof RuntimeException) {
                throw (RuntimeException) e.getCause();
            }
            throw new RuntimeException(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    synchronized ColumnInfo getColumnInfo(Class<? extends RealmModel> clazz) {
        ColumnInfo columnInfo = columnInfos.get(clazz);
        if (columnInfo == null) {
            callProxy(clazz, "createRealmObjectSchema", new Class<?>[]{RealmSchema.class}, this);
            columnInfo = (ColumnInfo) callProxy(clazz, "validateTable", new Class<?>[]{SharedRealm.class, boolean.class}, realm.sharedRealm, false);
            columnInfos.put(clazz, columnInfo);
        }
        return columnInfo;
    }

    Table getTable(Class<? extends RealmModel> clazz) {
        getColumnInfo(clazz);
        return realm.sharedRealm.getTable((String) callProxy(clazz, "getTableName", new Class<?>[0]));
    }
}
