/* Stand-in for the Realm database (io.realm, Realm Java 3.x API): its native engine does not load on this JVM.
 * Tables live in memory, one set per Realm path; only the members that the app and its generated proxies call. */
package io.realm;

import io.realm.internal.Table;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The rows a query found, each read as its managed object. */
public class RealmResults<E extends RealmModel> extends AbstractList<E> {
    private final Realm realm;
    private final Class<E> clazz;
    private final Table table;
    private final List<Long> rows;

    RealmResults(Realm realm, Class<E> clazz, Table table, List<Long> rows) {
        this.realm = realm;
        this.clazz = clazz;
        this.table = table;
        // A fixed snapshot of row indexes, unlike Realm's live results, which follow later
        // changes.
        this.rows = rows;
    }

    @Override
    public E get(int location) {
        realm.checkIfValid();
        return realm.get(clazz, rows.get(location), false, Collections.<String>emptyList());
    }

    @Override
    public int size() {
        return rows.size();
    }

    /** The same rows in ascending order of the field; nulls first. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public RealmResults<E> sort(String fieldName) {
        RealmQuery<E> query = new RealmQuery<>(realm, clazz);
        final long column = query.column(fieldName);
        List<Long> sorted = new ArrayList<>(rows);
        Collections.sort(sorted, (a, b) -> {
            Comparable x = (Comparable) table.getValue(column, a);
            Comparable y = (Comparable) table.getValue(column, b);
            if (x == null || y == null) {
                return x == null ? (y == null ? 0 : -1) : 1;
            }
            return x.compareTo(y);
        });
        return new RealmResults<>(realm, clazz, table, sorted);
    }
}
