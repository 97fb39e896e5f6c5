/* Stand-in for the Realm database (io.realm, Realm Java 3.x API): its native engine does not load on this JVM.
 * Tables live in memory, one set per Realm path; only the members that the app and its generated proxies call. */
package io.realm.internal;

import java.util.HashMap;
import java.util.Map;

/** The tables of one Realm path, shared by every Realm instance opened on that path. */
public final class SharedRealm {
    private static final Map<String, SharedRealm> BY_PATH = new HashMap<>();

    private final String path;
    private final Map<String, Table> tables = new HashMap<>();

    private SharedRealm(String path) {
        this.path = path;
    }

    public static synchronized SharedRealm getInstance(String path) {
        SharedRealm sharedRealm = BY_PATH.get(path);
        if (sharedRealm == null) {
            sharedRealm = new SharedRealm(path);
            BY_PATH.put(path, sharedRealm);
        }
        return sharedRealm;
    }

    public String getPath() {
        return path;
    }

    public synchronized boolean hasTable(String name) {
        return tables.containsKey(name);
    }

    /** The named table, created empty when the file has none. */
    public synchronized Table getTable(String name) {
        Table table = tables.get(name);
        if (table == null) {
            table = new Table(name);
            tables.put(name, table);
        }
        return table;
    }
}
