/*
 * Maps DiagSoftBaseInfoDTO objects to rows of one SQLite table and back, as a greenDAO AbstractDao
 * keyed by a Long id. createTable and dropTable build DDL text and run it either through the
 * greenDAO Database or, when that object is a raw SQLiteDatabase, through the
 * NBSSQLiteInstrumentation wrapper. On writes the base class hands a prepared statement to
 * bindValues, which fills 24 parameters. On reads it passes a cursor and column offset to readKey
 * or readEntity. Column position is the shared contract: Properties ordinal n is cursor column
 * offset+n and bind index n+1, so the table definition, both bind methods and both read methods
 * must change together.
 */
package com.renvenix.technician.diagnose.sdk.network.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.renvenix.technician.diagnose.sdk.network.webserver.entity.DiagSoftBaseInfoDTO;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The entity type is DiagSoftBaseInfoDTO and the key type is Long, matching the nullable _id
 * column that getKey reads and updateKeyAfterInsert writes.
 */
@NBSInstrumented
/**
 * DAO for table "DIAG_SOFT_BASE_INFO_DTO".
 */
public class DiagSoftBaseInfoDTODao extends AbstractDao<DiagSoftBaseInfoDTO, Long> {

    /**
     * The same table name literal is repeated inside createTable and dropTable, so a rename must
     * touch all three places.
     */
    public static final String TABLENAME = "DIAG_SOFT_BASE_INFO_DTO";

    /**
     * Properties of entity DiagSoftBaseInfoDTO.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the only property flagged as primary key and maps to the "_id" column; an
         * entity whose id is null has no row key yet.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property SoftId = new Property(1, String.class, "softId", false, "SOFT_ID");
        public final static Property SoftName = new Property(2, String.class, "softName", false, "SOFT_NAME");
        public final static Property SoftPackageId = new Property(3, String.class, "softPackageId", false, "SOFT_PACKAGE_ID");
        public final static Property SoftApplicableAreaId = new Property(4, String.class, "softApplicableAreaId", false, "SOFT_APPLICABLE_AREA_ID");
        public final static Property SoftUpdateTime = new Property(5, String.class, "softUpdateTime", false, "SOFT_UPDATE_TIME");
        public final static Property FileSize = new Property(6, String.class, "fileSize", false, "FILE_SIZE");
        public final static Property IconUrl = new Property(7, String.class, "iconUrl", false, "ICON_URL");
        public final static Property LanId = new Property(8, String.class, "lanId", false, "LAN_ID");
        public final static Property VersionNo = new Property(9, String.class, "versionNo", false, "VERSION_NO");
        public final static Property Version_list = new Property(10, String.class, "version_list", false, "VERSION_LIST");
        public final static Property MaxOldVersion = new Property(11, String.class, "maxOldVersion", false, "MAX_OLD_VERSION");
        public final static Property VersionDetailId = new Property(12, String.class, "versionDetailId", false, "VERSION_DETAIL_ID");
        public final static Property ServerCurrentTime = new Property(13, String.class, "serverCurrentTime", false, "SERVER_CURRENT_TIME");
        /**
         * This property and the four after it use primitive types, so they can never be null;
         * their columns are declared NOT NULL and both readEntity methods read them without an
         * isNull check.
         */
        public final static Property IsExpire = new Property(14, int.class, "isExpire", false, "IS_EXPIRE");
        public final static Property NeedRenew = new Property(15, int.class, "needRenew", false, "NEED_RENEW");
        public final static Property Price = new Property(16, double.class, "price", false, "PRICE");
        public final static Property IsDownloadable = new Property(17, int.class, "isDownloadable", false, "IS_DOWNLOADABLE");
        public final static Property IsCollection = new Property(18, int.class, "isCollection", false, "IS_COLLECTION");
        public final static Property LocalVersionNo = new Property(19, String.class, "localVersionNo", false, "LOCAL_VERSION_NO");
        public final static Property LocalPath = new Property(20, String.class, "localPath", false, "LOCAL_PATH");
        public final static Property SerialNo = new Property(21, String.class, "serialNo", false, "SERIAL_NO");
        public final static Property IconName = new Property(22, String.class, "iconName", false, "ICON_NAME");
        public final static Property AreaName = new Property(23, String.class, "areaName", false, "AREA_NAME");
    }


    /**
     * Builds the DAO from the config alone, with no session passed to the base class.
     */
    public DiagSoftBaseInfoDTODao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Same as the config-only constructor, but also hands the session to the base class.
     */
    public DiagSoftBaseInfoDTODao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads "CREATE TABLE IF NOT EXISTS ...", so a
        // repeated call leaves an existing table and its rows untouched; with false, a second call
        // fails because the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        StringBuilder sb= new StringBuilder();
		// Column order here must match the Properties ordinals. The five primitive-backed columns
		// (IS_EXPIRE, NEED_RENEW, PRICE, IS_DOWNLOADABLE, IS_COLLECTION) are NOT NULL, while every
		// String column allows NULL. AUTOINCREMENT on _id makes SQLite assign a fresh row id
		// whenever the id parameter is left unbound.
		sb.append("CREATE TABLE ").append(constraint)
				.append("\"DIAG_SOFT_BASE_INFO_DTO\" (").append(
						"\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,")
				.append("\"SOFT_ID\" TEXT,").append(
						"\"SOFT_NAME\" TEXT,").append(
						"\"SOFT_PACKAGE_ID\" TEXT,").append(
						"\"SOFT_APPLICABLE_AREA_ID\" TEXT,").append(
						"\"SOFT_UPDATE_TIME\" TEXT,").append(
						"\"FILE_SIZE\" TEXT,").append(
						"\"ICON_URL\" TEXT,").append(
						"\"LAN_ID\" TEXT,").append(
						"\"VERSION_NO\" TEXT,").append(
						"\"VERSION_LIST\" TEXT,").append(
						"\"MAX_OLD_VERSION\" TEXT,").append(
						"\"VERSION_DETAIL_ID\" TEXT,").append(
						"\"SERVER_CURRENT_TIME\" TEXT,")
				.append("\"IS_EXPIRE\" INTEGER NOT NULL ,").append("\"NEED_RENEW\" INTEGER NOT NULL ,").append("\"PRICE\" REAL NOT NULL ,").append("\"IS_DOWNLOADABLE\" INTEGER NOT NULL ,").append("\"IS_COLLECTION\" INTEGER NOT NULL ,").append("\"LOCAL_VERSION_NO\" TEXT,").append("\"LOCAL_PATH\" TEXT,\"SERIAL_NO\" TEXT,\"ICON_NAME\" TEXT,\"AREA_NAME\" TEXT);");
		String sql = sb.toString();
		// The cast through Object is needed because SQLiteDatabase is a final class that does not
		// implement Database, so a direct instanceof would not compile. A raw SQLiteDatabase goes
		// through the instrumentation wrapper; any other Database runs the SQL itself.
		if (!((Object) db instanceof SQLiteDatabase)) {
			db.execSQL(sql);
		} else {
			SQLiteDatabase d = (SQLiteDatabase) (Object) db;
			NBSSQLiteInstrumentation.execSQL(d, sql);
		}
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
		StringBuilder sb = new StringBuilder();
		// With ifExists true the statement reads "DROP TABLE IF EXISTS ...", so dropping a missing
		// table does nothing instead of raising an SQL error; either way every stored row is lost.
		sb.append("DROP TABLE ").append(ifExists ? "IF EXISTS " : "").append(
				"\"DIAG_SOFT_BASE_INFO_DTO\"");
		String sql = sb.toString();
		// Same dispatch as in createTable: the wrapper is used only when db is a raw
		// SQLiteDatabase.
		if (!((Object) db instanceof SQLiteDatabase)) {
			db.execSQL(sql);
		} else {
			SQLiteDatabase d = (SQLiteDatabase) (Object) db;
			NBSSQLiteInstrumentation.execSQL(d, sql);
		}
    }

    /**
     * Fills the statement's one-based parameters from the entity, index n+1 for property ordinal
     * n. Null String fields and a null id are skipped rather than bound, so they stay SQL NULL; a
     * null id therefore lets SQLite choose the row id on insert.
     */
    @Override
    public final void bindValues(DatabaseStatement stmt, DiagSoftBaseInfoDTO entity) {
        // Clearing first matters when a prepared statement is reused: without it, a field that is
        // null now would keep the value bound for the previous entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String softId = entity.getSoftId();
        if (softId != null) {
            stmt.bindString(2, softId);
        }
 
        String softName = entity.getSoftName();
        if (softName != null) {
            stmt.bindString(3, softName);
        }
 
        String softPackageId = entity.getSoftPackageId();
        if (softPackageId != null) {
            stmt.bindString(4, softPackageId);
        }
 
        String softApplicableAreaId = entity.getSoftApplicableAreaId();
        if (softApplicableAreaId != null) {
            stmt.bindString(5, softApplicableAreaId);
        }
 
        String softUpdateTime = entity.getSoftUpdateTime();
        if (softUpdateTime != null) {
            stmt.bindString(6, softUpdateTime);
        }
 
        String fileSize = entity.getFileSize();
        if (fileSize != null) {
            stmt.bindString(7, fileSize);
        }
 
        String iconUrl = entity.getIconUrl();
        if (iconUrl != null) {
            stmt.bindString(8, iconUrl);
        }
 
        String lanId = entity.getLanId();
        if (lanId != null) {
            stmt.bindString(9, lanId);
        }
 
        String versionNo = entity.getVersionNo();
        if (versionNo != null) {
            stmt.bindString(10, versionNo);
        }
 
        String version_list = entity.getVersion_list();
        if (version_list != null) {
            stmt.bindString(11, version_list);
        }
 
        String maxOldVersion = entity.getMaxOldVersion();
        if (maxOldVersion != null) {
            stmt.bindString(12, maxOldVersion);
        }
 
        String versionDetailId = entity.getVersionDetailId();
        if (versionDetailId != null) {
            stmt.bindString(13, versionDetailId);
        }
 
        String serverCurrentTime = entity.getServerCurrentTime();
        if (serverCurrentTime != null) {
            stmt.bindString(14, serverCurrentTime);
        }
        // Primitive fields are always bound, with no null check. Example: an entity with softId
        // "A", isExpire 1 and price 9.5, and every other String null, gets "A" at index 2, 1 at 15
        // and 9.5 at 17. Its other primitives go to 16, 18 and 19, and NULL goes everywhere else,
        // including the id at 1.
        stmt.bindLong(15, entity.getIsExpire());
        stmt.bindLong(16, entity.getNeedRenew());
        stmt.bindDouble(17, entity.getPrice());
        stmt.bindLong(18, entity.getIsDownloadable());
        stmt.bindLong(19, entity.getIsCollection());
 
        String localVersionNo = entity.getLocalVersionNo();
        if (localVersionNo != null) {
            stmt.bindString(20, localVersionNo);
        }
 
        String localPath = entity.getLocalPath();
        if (localPath != null) {
            stmt.bindString(21, localPath);
        }
 
        String serialNo = entity.getSerialNo();
        if (serialNo != null) {
            stmt.bindString(22, serialNo);
        }
 
        String iconName = entity.getIconName();
        if (iconName != null) {
            stmt.bindString(23, iconName);
        }
 
        String areaName = entity.getAreaName();
        if (areaName != null) {
            stmt.bindString(24, areaName);
        }
 
    }

    /**
     * Same mapping as the DatabaseStatement overload, but on a plain Android SQLiteStatement; the
     * two must stay identical, or rows written through one path would differ from rows written
     * through the other.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, DiagSoftBaseInfoDTO entity) {
        // Cleared for the same reason as in the other overload, so no value from a previous entity
        // leaks into a skipped null slot.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String softId = entity.getSoftId();
        if (softId != null) {
            stmt.bindString(2, softId);
        }
 
        String softName = entity.getSoftName();
        if (softName != null) {
            stmt.bindString(3, softName);
        }
 
        String softPackageId = entity.getSoftPackageId();
        if (softPackageId != null) {
            stmt.bindString(4, softPackageId);
        }
 
        String softApplicableAreaId = entity.getSoftApplicableAreaId();
        if (softApplicableAreaId != null) {
            stmt.bindString(5, softApplicableAreaId);
        }
 
        String softUpdateTime = entity.getSoftUpdateTime();
        if (softUpdateTime != null) {
            stmt.bindString(6, softUpdateTime);
        }
 
        String fileSize = entity.getFileSize();
        if (fileSize != null) {
            stmt.bindString(7, fileSize);
        }
 
        String iconUrl = entity.getIconUrl();
        if (iconUrl != null) {
            stmt.bindString(8, iconUrl);
        }
 
        String lanId = entity.getLanId();
        if (lanId != null) {
            stmt.bindString(9, lanId);
        }
 
        String versionNo = entity.getVersionNo();
        if (versionNo != null) {
            stmt.bindString(10, versionNo);
        }
 
        String version_list = entity.getVersion_list();
        if (version_list != null) {
            stmt.bindString(11, version_list);
        }
 
        String maxOldVersion = entity.getMaxOldVersion();
        if (maxOldVersion != null) {
            stmt.bindString(12, maxOldVersion);
        }
 
        String versionDetailId = entity.getVersionDetailId();
        if (versionDetailId != null) {
            stmt.bindString(13, versionDetailId);
        }
 
        String serverCurrentTime = entity.getServerCurrentTime();
        if (serverCurrentTime != null) {
            stmt.bindString(14, serverCurrentTime);
        }
        // Primitive values are bound unconditionally here too, matching the NOT NULL columns.
        stmt.bindLong(15, entity.getIsExpire());
        stmt.bindLong(16, entity.getNeedRenew());
        stmt.bindDouble(17, entity.getPrice());
        stmt.bindLong(18, entity.getIsDownloadable());
        stmt.bindLong(19, entity.getIsCollection());
 
        String localVersionNo = entity.getLocalVersionNo();
        if (localVersionNo != null) {
            stmt.bindString(20, localVersionNo);
        }
 
        String localPath = entity.getLocalPath();
        if (localPath != null) {
            stmt.bindString(21, localPath);
        }
 
        String serialNo = entity.getSerialNo();
        if (serialNo != null) {
            stmt.bindString(22, serialNo);
        }
 
        String iconName = entity.getIconName();
        if (iconName != null) {
            stmt.bindString(23, iconName);
        }
 
        String areaName = entity.getAreaName();
        if (areaName != null) {
            stmt.bindString(24, areaName);
        }
    }

    /**
     * Reads only the key column at offset+0 and checks isNull first, so a NULL key yields Java
     * null rather than a numeric value.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DiagSoftBaseInfoDTO readEntity(Cursor cursor, int offset) {
        // Builds a new entity from columns offset through offset+23, in constructor argument
        // order. The offset lets the same code read this table's columns when they start later in
        // a wider cursor: with offset 5, the id comes from column 5 and areaName from column 28.
        // Nullable columns go through isNull so that SQL NULL becomes Java null.
        DiagSoftBaseInfoDTO entity = new DiagSoftBaseInfoDTO( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // softId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // softName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // softPackageId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // softApplicableAreaId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // softUpdateTime
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // fileSize
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // iconUrl
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // lanId
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // versionNo
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // version_list
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // maxOldVersion
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // versionDetailId
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // serverCurrentTime
            cursor.getInt(offset + 14), // isExpire
            cursor.getInt(offset + 15), // needRenew
            cursor.getDouble(offset + 16), // price
            cursor.getInt(offset + 17), // isDownloadable
            cursor.getInt(offset + 18), // isCollection
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // localVersionNo
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // localPath
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // serialNo
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // iconName
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23) // areaName
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DiagSoftBaseInfoDTO entity, int offset) {
        // Overwrites every field of an existing instance in place, including the id, using the
        // same column mapping as the constructor form, so a held object can be refreshed from a
        // cursor.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSoftId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSoftName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSoftPackageId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSoftApplicableAreaId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSoftUpdateTime(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setFileSize(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setIconUrl(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setLanId(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setVersionNo(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setVersion_list(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setMaxOldVersion(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setVersionDetailId(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setServerCurrentTime(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        // These setters read their columns without a null check, relying on the NOT NULL
        // declarations in createTable.
        entity.setIsExpire(cursor.getInt(offset + 14));
        entity.setNeedRenew(cursor.getInt(offset + 15));
        entity.setPrice(cursor.getDouble(offset + 16));
        entity.setIsDownloadable(cursor.getInt(offset + 17));
        entity.setIsCollection(cursor.getInt(offset + 18));
        entity.setLocalVersionNo(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setLocalPath(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setSerialNo(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setIconName(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setAreaName(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
     }
    
    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(DiagSoftBaseInfoDTO entity, long rowId) {
        // Receives the row id produced by an insert and stores it on the entity, so the object
        // carries the key of the row just written. For example, rowId 42 sets id to 42 and returns
        // 42.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(DiagSoftBaseInfoDTO entity) {
        // A null entity yields null instead of throwing, and an entity whose id is unset yields
        // null as well.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(DiagSoftBaseInfoDTO entity) {
        // Unlike getKey, this needs a non-null entity because it calls getId directly; it returns
        // true only once an id is set, for example by updateKeyAfterInsert.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    public final boolean isEntityUpdateable() {
        // Returning true tells the base class that rows of this table may be updated in place by
        // key.
        return true;
    }
    
}
