/*
 * Ties the four DAOs to one database at schema version 1. It registers each DAO class so that
 * sessions can build their own copies of the configs, and it creates or drops all four tables in a
 * fixed order. OpenHelper creates the tables when the database is new, while DevOpenHelper handles
 * any version change by dropping and recreating every table, which loses all stored rows.
 * newDevSession runs these steps in sequence: it opens a writable database, wraps it in a
 * DaoMaster and opens a session.
 */
package com.renvenix.technician.diagnose.sdk.network.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {
	/**
	 * Raising this number makes the DevOpenHelper upgrade path run on existing databases and
	 * discard their rows.
	 */
	public static final int SCHEMA_VERSION = 1;

	/**
	 * Creates underlying database table using DAOs.
	 */
	public static void createAllTables(Database db, boolean ifNotExists) {
		CarIconDao.createTable(db, ifNotExists);
		ConfigBeanDao.createTable(db, ifNotExists);
		SerialNoEntityDao.createTable(db, ifNotExists);
		DiagSoftBaseInfoDTODao.createTable(db, ifNotExists);
	}

	/**
	 * Drops underlying database table using DAOs.
	 */
	public static void dropAllTables(Database db, boolean ifExists) {
		CarIconDao.dropTable(db, ifExists);
		ConfigBeanDao.dropTable(db, ifExists);
		SerialNoEntityDao.dropTable(db, ifExists);
		DiagSoftBaseInfoDTODao.dropTable(db, ifExists);
	}

	public static DaoSession newDevSession(Context context, String name) {
		Database db = new DaoMaster.DevOpenHelper(context, name)
				.getWritableDb();
		return new DaoMaster(db).newSession();
	}

	public DaoMaster(SQLiteDatabase db) {
		this(new StandardDatabase(db));
	}

	/**
	 * Every DAO that DaoSession builds must be registered here, because DaoSession reads each
	 * config from this map.
	 */
	public DaoMaster(Database db) {
		super(db, SCHEMA_VERSION);
		registerDaoClass(CarIconDao.class);
		registerDaoClass(ConfigBeanDao.class);
		registerDaoClass(SerialNoEntityDao.class);
		registerDaoClass(DiagSoftBaseInfoDTODao.class);
	}

	public DaoSession newSession() {
		// With session scope, entities loaded within one session share a single cached instance
		// per key.
		return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
	}

	public DaoSession newSession(IdentityScopeType type) {
		return new DaoSession(db, type, daoConfigMap);
	}

	/**
	 * Calls {@link #createAllTables(Database, boolean)} in
	 * {@link #onCreate(Database)}.
	 */
	public static abstract class OpenHelper extends DatabaseOpenHelper {
		public OpenHelper(Context context, String name) {
			super(context, name, SCHEMA_VERSION);
		}

		public OpenHelper(Context context, String name,
				SQLiteDatabase.CursorFactory factory) {
			super(context, name, factory, SCHEMA_VERSION);
		}

		@Override
		public void onCreate(Database db) {
			// The flag is false because the helper calls onCreate only for a new database, where
			// no table exists yet.
			createAllTables(db, false);
		}
	}

	/**
	 * WARNING: Drops all tables on upgrade.
	 */
	public static class DevOpenHelper extends OpenHelper {
		public DevOpenHelper(Context context, String name) {
			super(context, name);
		}

		public DevOpenHelper(Context context, String name,
				SQLiteDatabase.CursorFactory factory) {
			super(context, name, factory);
		}

		@Override
		public void onUpgrade(Database db, int oldVersion, int newVersion) {
			String info = "Upgrading schema from version "+oldVersion+ " to "+newVersion+ " by dropping all tables";
			// The flag is true so that a table missing from the old schema does not stop the
			// upgrade before onCreate runs.
			dropAllTables(db, true);
			onCreate(db);
		}
	}
}
