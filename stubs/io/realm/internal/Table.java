/* Stand-in for the Realm database (io.realm, Realm Java 3.x API): its native engine does not load on this JVM.
 * Tables live in memory, one set per Realm path; only the members that the app and its generated proxies call. */
package io.realm.internal;

import io.realm.RealmFieldType;
import io.realm.exceptions.RealmPrimaryKeyConstraintException;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/** A table in memory: named, typed columns and rows of cells; its "native pointer" is a handle for the static calls. */
public class Table {
    public static final long NO_MATCH = -1;

    private static final AtomicLong NEXT_PTR = new AtomicLong(1);
    private static final Map<Long, Table> BY_PTR = new ConcurrentHashMap<>();

    private final String name;
    private final long nativePtr;
    private final List<String> columnNames = new ArrayList<>();
    private final List<RealmFieldType> columnTypes = new ArrayList<>();
    private final List<Boolean> columnNullable = new ArrayList<>();
    private final Set<Long> searchIndexes = new HashSet<>();
    private final List<Object[]> rows = new ArrayList<>();
    private long primaryKey = NO_MATCH;

    Table(String name) {
        this.name = name;
        // The handle is a counter starting at 1 rather than a native address as in Realm; the
        // static native* methods below only look the table up by it in BY_PTR.
        this.nativePtr = NEXT_PTR.getAndIncrement();
        BY_PTR.put(nativePtr, this);
    }

    private static Table of(long nativePtr) {
        return BY_PTR.get(nativePtr);
    }

    public String getName() {
        return name;
    }

    public long getNativePtr() {
        return nativePtr;
    }

    public synchronized long addColumn(RealmFieldType type, String columnName, boolean nullable) {
        columnNames.add(columnName);
        columnTypes.add(type);
        columnNullable.add(nullable);
        for (int i = 0; i < rows.size(); i++) {
            Object[] old = rows.get(i);
            Object[] row = java.util.Arrays.copyOf(old, old.length + 1);
            row[old.length] = defaultValue(columnNames.size() - 1);
            rows.set(i, row);
        }
        return columnNames.size() - 1;
    }

    private Object defaultValue(int column) {
        if (columnNullable.get(column)) {
            return null;
        }
        switch (columnTypes.get(column)) {
            case BOOLEAN:
                return Boolean.FALSE;
            case STRING:
                return "";
            default:
                return 0L;
        }
    }

    public long getColumnCount() {
        return columnNames.size();
    }

    public String getColumnName(long columnIndex) {
        return columnNames.get((int) columnIndex);
    }

    public RealmFieldType getColumnType(long columnIndex) {
        return columnTypes.get((int) columnIndex);
    }

    public long getColumnIndex(String columnName) {
        return columnNames.indexOf(columnName);
    }

    public boolean isColumnNullable(long columnIndex) {
        return columnNullable.get((int) columnIndex);
    }

    public void addSearchIndex(long columnIndex) {
        searchIndexes.add(columnIndex);
    }

    public boolean hasSearchIndex(long columnIndex) {
        return searchIndexes.contains(columnIndex);
    }

    public void setPrimaryKey(long columnIndex) {
        primaryKey = columnIndex;
    }

    public boolean hasPrimaryKey() {
        return primaryKey != NO_MATCH;
    }

    public long getPrimaryKey() {
        return primaryKey;
    }

    public synchronized long size() {
        return rows.size();
    }

    public synchronized long addEmptyRow() {
        Object[] row = new Object[columnNames.size()];
        for (int i = 0; i < row.length; i++) {
            row[i] = defaultValue(i);
        }
        rows.add(row);
        return rows.size() - 1;
    }

    public synchronized Object getValue(long columnIndex, long rowIndex) {
        return rows.get((int) rowIndex)[(int) columnIndex];
    }

    private synchronized void setValue(long columnIndex, long rowIndex, Object value) {
        if (value == null && !isColumnNullable(columnIndex)) {
            throw new IllegalArgumentException("Trying to set a non-nullable field '" + getColumnName(columnIndex) + "' to null.");
        }
        rows.get((int) rowIndex)[(int) columnIndex] = value;
    }

    public Row getUncheckedRow(final long index) {
        return new Row() {
            public Table getTable() { return Table.this; }
            public long getIndex() { return index; }
            public boolean isAttached() { return index >= 0 && index < size(); }
            public String getString(long columnIndex) { return (String) getValue(columnIndex, index); }
            public boolean getBoolean(long columnIndex) { return (Boolean) getValue(columnIndex, index); }
            public void setString(long columnIndex, String value) { setValue(columnIndex, index, value); }
            public void setBoolean(long columnIndex, boolean value) { setValue(columnIndex, index, value); }
            public void setNull(long columnIndex) { setValue(columnIndex, index, null); }
        };
    }

    public synchronized long findFirstNull(long columnIndex) {
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i)[(int) columnIndex] == null) {
                return i;
            }
        }
        return NO_MATCH;
    }

    public synchronized long findFirstString(long columnIndex, String value) {
        for (int i = 0; i < rows.size(); i++) {
            if (value.equals(rows.get(i)[(int) columnIndex])) {
                return i;
            }
        }
        return NO_MATCH;
    }

    /**
     * isDefault is ignored in this stub and in the setString and setBoolean overloads below; in
     * Realm it is passed on to the native core with the value.
     */
    public void setNull(long columnIndex, long rowIndex, boolean isDefault) {
        setValue(columnIndex, rowIndex, null);
    }

    public void setString(long columnIndex, long rowIndex, String value, boolean isDefault) {
        setValue(columnIndex, rowIndex, value);
    }

    public void setBoolean(long columnIndex, long rowIndex, boolean value, boolean isDefault) {
        setValue(columnIndex, rowIndex, value);
    }

    public static long nativeFindFirstNull(long nativeTablePtr, long columnIndex) {
        return of(nativeTablePtr).findFirstNull(columnIndex);
    }

    public static long nativeFindFirstString(long nativeTablePtr, long columnIndex, String value) {
        return of(nativeTablePtr).findFirstString(columnIndex, value);
    }

    public static void nativeSetNull(long nativeTablePtr, long columnIndex, long rowIndex, boolean isDefault) {
        of(nativeTablePtr).setNull(columnIndex, rowIndex, isDefault);
    }

    public static void nativeSetString(long nativeTablePtr, long columnIndex, long rowIndex, String value, boolean isDefault) {
        of(nativeTablePtr).setString(columnIndex, rowIndex, value, isDefault);
    }

    public static void nativeSetBoolean(long nativeTablePtr, long columnIndex, long rowIndex, boolean value, boolean isDefault) {
        of(nativeTablePtr).setBoolean(columnIndex, rowIndex, value, isDefault);
    }

    public static void throwDuplicatePrimaryKeyException(Object value) {
        throw new RealmPrimaryKeyConstraintException("Value already exists: " + value);
    }
}
