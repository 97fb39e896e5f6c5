/*
 * Maps SerialNoEntity to the SERIAL_NO_ENTITY table for greenDAO. Properties fixes the column
 * order. bindValues writes an entity into a statement, and readEntity builds an entity from a
 * cursor using that same order. The table has no primary key, so every key method returns null or
 * false. Table creation and dropping run raw SQL, routed through an instrumentation helper when
 * the database is a plain SQLiteDatabase.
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
 * DAO for table "SERIAL_NO_ENTITY".
*/
@NBSInstrumented
public class SerialNoEntityDao extends AbstractDao<SerialNoEntity, Void> {

    public static final String TABLENAME = "SERIAL_NO_ENTITY";

    /**
     * Properties of entity SerialNoEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 and 1 match bind positions 1 and 2 and cursor offsets 0 and 1, so a change to
         * one must be made to all of them.
         */
        public final static Property SerialNo = new Property(0, String.class, "serialNo", false, "SERIAL_NO");
        public final static Property IsPullData = new Property(1, int.class, "isPullData", false, "IS_PULL_DATA");
    }


    public SerialNoEntityDao(DaoConfig config) {
        super(config);
    }
    
    public SerialNoEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists, creating a table that already exists does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        String sql = "CREATE TABLE " + constraint + "\"SERIAL_NO_ENTITY\" (" + //
                "\"SERIAL_NO\" TEXT," + // 0: serialNo
                "\"IS_PULL_DATA\" INTEGER NOT NULL );"; // 1: isPullData
        // The Object cast lets the instanceof test compile against the Database type. A plain
        // SQLiteDatabase goes through the instrumentation helper, and anything else runs its own
        // execSQL.
        if(!((Object) db instanceof SQLiteDatabase)){
            db.execSQL(sql);
        }else{
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db,sql);
        }
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SERIAL_NO_ENTITY\"";
        if(!((Object) db instanceof SQLiteDatabase)){
            db.execSQL(sql);
        }else{
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db,sql);
        }
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, SerialNoEntity entity) {
        // The statement can be reused, so bindings are cleared first. A null serial number then
        // leaves slot 1 unbound, which SQLite stores as NULL instead of the previous entity's
        // value.
        stmt.clearBindings();
 
        String serialNo = entity.getSerialNo();
        if (serialNo != null) {
            stmt.bindString(1, serialNo);
        }
        // The flag is always bound, matching the NOT NULL column; the int widens to long.
        stmt.bindLong(2, entity.getIsPullData());
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, SerialNoEntity entity) {
        stmt.clearBindings();
 
        String serialNo = entity.getSerialNo();
        if (serialNo != null) {
            stmt.bindString(1, serialNo);
        }
        stmt.bindLong(2, entity.getIsPullData());
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // There is no key column to read, so the key is always null.
        return null;
    }    

    /** @inheritdoc */
    @Override
    public SerialNoEntity readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor. For example, offset 3 reads
        // serialNo from column 3 and the flag from column 4.
        SerialNoEntity entity = new SerialNoEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // serialNo
            cursor.getInt(offset + 1) // isPullData
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SerialNoEntity entity, int offset) {
        // Fills an existing entity with the same column order and null check as the
        // constructor-based read.
        entity.setSerialNo(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setIsPullData(cursor.getInt(offset + 1));
     }
    
    /** @inheritdoc */
    @Override
    public final Void updateKeyAfterInsert(SerialNoEntity entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(SerialNoEntity entity) {
        return null;
    }

    @Override
    public boolean hasKey(SerialNoEntity entity) {
        // With no key, AbstractDao.save never takes its update path, so every save inserts.
        return false;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }
    
}
