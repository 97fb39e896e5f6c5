/* Stand-in for the Realm database (io.realm, Realm Java 3.x API): its native engine does not load on this JVM.
 * Tables live in memory, one set per Realm path; only the members that the app and its generated proxies call. */
package io.realm.internal;

/** One row of a Table, read and written by column index. */
public interface Row {
    Table getTable();
    long getIndex();
    boolean isAttached();
    String getString(long columnIndex);
    boolean getBoolean(long columnIndex);
    void setString(long columnIndex, String value);
    void setBoolean(long columnIndex, boolean value);
    void setNull(long columnIndex);
}
