/* Stand-in for the Realm database (io.realm, Realm Java 3.x API): its native engine does not load on this JVM.
 * Tables live in memory, one set per Realm path; only the members that the app and its generated proxies call. */
package io.realm;

import io.realm.internal.Table;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class RealmQuery<E extends RealmModel> {
    private final Realm realm;
    private final Class<E> clazz;
    private final Table table;
    private final List<long[]> columns = new ArrayList<>();
    private final List<Object> values = new ArrayList<>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
        this.table = realm.getTable(clazz);
    }

    long column(String fieldName) {
        long column = table.getColumnIndex(fieldName);
        if (column == Table.NO_MATCH) {
            throw new IllegalArgumentException("Invalid field name: '" + fieldName + "'.");
        }
        return column;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        columns.add(new long[]{column(fieldName)});
        values.add(value);
        return this;
    }

    public RealmResults<E> findAll() {
        realm.checkIfValid();
        List<Long> rows = new ArrayList<>();
        for (long row = 0; row < table.size(); row++) {
            boolean match = true;
            for (int i = 0; i < columns.size() && match; i++) {
                match = Objects.equals(table.getValue(columns.get(i)[0], row), values.get(i));
            }
            if (match) {
                rows.add(row);
            }
        }
        return new RealmResults<>(realm, clazz, table, rows);
    }
}
