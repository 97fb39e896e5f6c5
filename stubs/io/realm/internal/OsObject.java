/* Stand-in for the Realm database (io.realm, Realm Java 3.x API): its native engine does not load on this JVM.
 * Tables live in memory, one set per Realm path; only the members that the app and its generated proxies call. */
package io.realm.internal;

public final class OsObject {
    /** Adds a row holding the given primary key; a key that is already stored is refused. */
    public static long createRowWithPrimaryKey(SharedRealm sharedRealm, Table table, Object primaryKeyValue) {
        long pkColumn = table.getPrimaryKey();
        // Only String or null keys; Realm also takes integer keys.
        long existing = primaryKeyValue == null ? table.findFirstNull(pkColumn) : table.findFirstString(pkColumn, (String) primaryKeyValue);
        if (existing != Table.NO_MATCH) {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        long rowIndex = table.addEmptyRow();
        if (primaryKeyValue == null) {
            table.setNull(pkColumn, rowIndex, false);
        } else {
            table.setString(pkColumn, rowIndex, (String) primaryKeyValue, false);
        }
        return rowIndex;
    }
}
