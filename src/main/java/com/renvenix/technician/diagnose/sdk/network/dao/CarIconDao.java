/*
 * Maps CarIcon objects to and from the CAR_ICON table for greenDAO, which calls these overrides
 * while inserting, loading and refreshing rows. The table has seven TEXT columns and no primary
 * key, so the key methods here return null or false for every entity. One column order is shared
 * by Properties, the CREATE TABLE text, the 1-based bind indexes and the 0-based cursor offsets,
 * and all four must change together if a column is added or moved. Creating and dropping the table
 * goes through an instrumentation helper only when the handle is itself a platform SQLiteDatabase.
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
 * DAO for table "CAR_ICON".
 */
@NBSInstrumented
public class CarIconDao extends AbstractDao<CarIcon, Void> {
    public static final String TABLENAME = "CAR_ICON";

    /**
     * Properties of entity CarIcon.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column position that readEntity adds to its offset; the false
         * flag marks that none of these columns is a primary key.
         */
        public final static Property SoftName = new Property(0, String.class, "softName", false, "SOFT_NAME");
        public final static Property SoftPackageId = new Property(1, String.class, "softPackageId", false, "SOFT_PACKAGE_ID");
        public final static Property Name_zh = new Property(2, String.class, "name_zh", false, "NAME_ZH");
        public final static Property Icon = new Property(3, String.class, "icon", false, "ICON");
        public final static Property AreaId = new Property(4, String.class, "areaId", false, "AREA_ID");
        public final static Property Sname = new Property(5, String.class, "sname", false, "SNAME");
        public final static Property Sname_zh = new Property(6, String.class, "sname_zh", false, "SNAME_ZH");
    };


    public CarIconDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * DaoSession calls this constructor with a config whose identity scope it has already set up.
     */
    public CarIconDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "CAR_ICON" (...),
        // so running it against an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        String sql = "CREATE TABLE " + constraint + "\"CAR_ICON\" (" + //
                "\"SOFT_NAME\" TEXT," + // 0: softName
                "\"SOFT_PACKAGE_ID\" TEXT," + // 1: softPackageId
                "\"NAME_ZH\" TEXT," + // 2: name_zh
                "\"ICON\" TEXT," + // 3: icon
                "\"AREA_ID\" TEXT," + // 4: areaId
                "\"SNAME\" TEXT," + // 5: sname
                "\"SNAME_ZH\" TEXT);"; // 6: sname_zh
        // SQLiteDatabase does not implement the greenDAO Database interface and is final, so the
        // cast through Object is what lets this check compile; any other Database implementation
        // runs the SQL directly.
        if (!((Object) db instanceof SQLiteDatabase)) {
            db.execSQL(sql);
        } else {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        }
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, SQLite reports an error if the table is missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CAR_ICON\"";
        if (!((Object) db instanceof SQLiteDatabase)) {
            db.execSQL(sql);
        } else {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        }
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, CarIcon entity) {
        // Clearing first matters when the same statement is reused: a null field is skipped, so
        // without the clear its slot would keep the previous entity's value instead of becoming
        // NULL.
        stmt.clearBindings();
 
        String softName = entity.getSoftName();
        if (softName != null) {
            // Bind indexes are 1-based, one above the Properties position: softName is position 0
            // and is bound at index 1, sname_zh is position 6 and is bound at index 7.
            stmt.bindString(1, softName);
        }
 
        String softPackageId = entity.getSoftPackageId();
        if (softPackageId != null) {
            stmt.bindString(2, softPackageId);
        }
 
        String name_zh = entity.getName_zh();
        if (name_zh != null) {
            stmt.bindString(3, name_zh);
        }
 
        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(4, icon);
        }
 
        String areaId = entity.getAreaId();
        if (areaId != null) {
            stmt.bindString(5, areaId);
        }
 
        String sname = entity.getSname();
        if (sname != null) {
            stmt.bindString(6, sname);
        }
 
        String sname_zh = entity.getSname_zh();
        if (sname_zh != null) {
            stmt.bindString(7, sname_zh);
        }
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, CarIcon entity) {
        // This overload uses the same binding as the DatabaseStatement version, applied to a
        // platform statement; both must stay identical or rows would differ depending on the
        // statement type.
        stmt.clearBindings();
 
        String softName = entity.getSoftName();
        if (softName != null) {
            stmt.bindString(1, softName);
        }
 
        String softPackageId = entity.getSoftPackageId();
        if (softPackageId != null) {
            stmt.bindString(2, softPackageId);
        }
 
        String name_zh = entity.getName_zh();
        if (name_zh != null) {
            stmt.bindString(3, name_zh);
        }
 
        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(4, icon);
        }
 
        String areaId = entity.getAreaId();
        if (areaId != null) {
            stmt.bindString(5, areaId);
        }
 
        String sname = entity.getSname();
        if (sname != null) {
            stmt.bindString(6, sname);
        }
 
        String sname_zh = entity.getSname_zh();
        if (sname_zh != null) {
            stmt.bindString(7, sname_zh);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // No key column exists, so nothing is read and the offset is ignored.
        return null;
    }    

    /** @inheritdoc */
    @Override
    public CarIcon readEntity(Cursor cursor, int offset) {
        // The offset is the cursor index of this table's first column, so values come from
        // offset+0 through offset+6, and the isNull checks keep SQL NULL as Java null. For
        // example, with offset 3, icon is read from cursor column 6.
        CarIcon entity = new CarIcon( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // softName
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // softPackageId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name_zh
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // icon
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // areaId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // sname
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // sname_zh
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, CarIcon entity, int offset) {
        // Refills an existing instance in place, using the same column mapping as the overload
        // that constructs a new instance.
        entity.setSoftName(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setSoftPackageId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName_zh(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setIcon(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAreaId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSname(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSname_zh(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }
    
    /** @inheritdoc */
    @Override
    public final Void updateKeyAfterInsert(CarIcon entity, long rowId) {
        // The SQLite rowid is discarded because the entity has no field to hold it.
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(CarIcon entity) {
        return null;
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(CarIcon entity) {
        // Always false, whatever the field values are.
        return false;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }
    
}
