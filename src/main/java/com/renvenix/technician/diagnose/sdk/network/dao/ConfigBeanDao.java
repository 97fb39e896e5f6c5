/*
 * Maps ConfigBean objects to the CONFIG_BEAN table, which has an autoincrementing INTEGER primary
 * key column _id followed by two TEXT columns. The id field is the greenDAO key. It is bound at
 * insert when it is set, read first from a cursor, and written back onto the entity by
 * updateKeyAfterInsert once SQLite assigns a rowid. Column positions must agree across Properties,
 * the CREATE TABLE text, the bind indexes and the cursor offsets.
 */
package com.renvenix.technician.diagnose.sdk.network.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CONFIG_BEAN".
 */
@NBSInstrumented
public class ConfigBeanDao extends AbstractDao<ConfigBean, Long> {
    
    public static final String TABLENAME = "CONFIG_BEAN";

    /**
     * Properties of entity ConfigBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Only Id carries the primary-key flag true, and it maps to the column named _id rather
         * than an upper-case name.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Action_key = new Property(1, String.class, "action_key", false, "ACTION_KEY");
        public final static Property Action_url = new Property(2, String.class, "action_url", false, "ACTION_URL");
    };


    public ConfigBeanDao(DaoConfig config) {
        super(config);
    }
    
    public ConfigBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // In SQLite, INTEGER PRIMARY KEY makes _id an alias of the rowid, and AUTOINCREMENT stops
        // ids of deleted rows from being handed out again.
        String sql = "CREATE TABLE " + constraint + "\"CONFIG_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"ACTION_KEY\" TEXT," + // 1: action_key
                "\"ACTION_URL\" TEXT);"; // 2: action_url
        // A platform SQLiteDatabase handle takes the instrumented path; any other Database runs
        // the SQL itself.
        if (!((Object) db instanceof SQLiteDatabase)) {
            db.execSQL(sql);
        } else {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        }
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CONFIG_BEAN\"";
        if (!((Object) db instanceof SQLiteDatabase)) {
            db.execSQL(sql);
        } else {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        }
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, ConfigBean entity) {
        stmt.clearBindings();
 
        // A null id is left unbound, so the column gets NULL and SQLite assigns the next id; an id
        // that is already set is inserted as given.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String action_key = entity.getAction_key();
        if (action_key != null) {
            stmt.bindString(2, action_key);
        }
 
        String action_url = entity.getAction_url();
        if (action_url != null) {
            stmt.bindString(3, action_url);
        }
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, ConfigBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String action_key = entity.getAction_key();
        if (action_key != null) {
            stmt.bindString(2, action_key);
        }
 
        String action_url = entity.getAction_url();
        if (action_url != null) {
            stmt.bindString(3, action_url);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is always the first of this table's columns; NULL gives a null key, not 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ConfigBean readEntity(Cursor cursor, int offset) {
        // For example, with offset 0, id, action_key and action_url come from cursor columns 0, 1
        // and 2.
        ConfigBean entity = new ConfigBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // action_key
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // action_url
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ConfigBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAction_key(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAction_url(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(ConfigBean entity, long rowId) {
        // For example, if SQLite assigns rowid 42, the entity's id becomes 42 and 42 is returned
        // as its key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ConfigBean entity) {
        // A null entity yields a null key here instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(ConfigBean entity) {
        // Calls getId directly, so the entity must be non-null; the result is true once id is set,
        // for example after an insert.
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }
    
}
