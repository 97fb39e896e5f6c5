/*
 * Opens and shares SQLite databases, with one helper kept for each database name, and offers
 * insert, delete, update and a two-column query on them. The create overloads fill a DaoConfig and
 * pass it to getInstance, which builds a new helper only the first time it sees a name. The
 * constructor opens a writable database through the inner SqliteDbHelper, which creates the
 * fileDownloading table and handles version upgrades. Each data method first calls getConnection,
 * which reuses the open handle or reopens it from the stored config, so the query method can close
 * the database after it reads. Upgrades go to a DbUpdateListener when one is given; otherwise
 * every user table is dropped and created again.
 */
package com.velvimex.core.base.utils.sqlitedb;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.Map;

@Instrumented
@NBSInstrumented
public class VersionDBHelper {

    private final static String TAG = "VersionDBHelper";
    /**
     * Keyed only by database name and shared across the process; getInstance is synchronized so
     * that two threads cannot both build a helper for the same name.
     */
    private static HashMap<String, VersionDBHelper> daoMap = new HashMap<String, VersionDBHelper>();
    /**
     * Replaced each time getConnection has to reopen the database, so the data methods read it
     * only after calling getConnection.
     */
    private SQLiteDatabase db;

    private final DaoConfig config;


    /**
     * Only getInstance calls this. A null config fails earlier, with a NullPointerException from
     * getDbName in getInstance. The application context is used so that the cached helper, which
     * lives as long as the static map, does not keep the caller's context alive.
     */
    private VersionDBHelper(DaoConfig config) {
        if (config == null) {
            throw new RuntimeException("daoConfig is null");
        }
        if (config.getContext() == null) {
            throw new RuntimeException("android context is null");
        }
        SQLiteOpenHelper sqLiteOpenHelper = new SqliteDbHelper(config.getContext().getApplicationContext()
                , config.getDbName(), config.getDbVersion(), config.getDbUpdateListener());
        // getWritableDatabase is the call that runs SqliteDbHelper.onCreate for a new file or
        // onUpgrade when the stored version is lower.
        db = sqLiteOpenHelper.getWritableDatabase();
        this.config = config;
    }

    /**
     * When given, this listener replaces the default upgrade, which drops every table; it receives
     * the stored and the requested version.
     */
    public interface DbUpdateListener {
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);
    }


    /**
     * create a single VersionDBHelper to manage database
     *
     * @param context
     * @return
     */
    public static VersionDBHelper create(Context context) {
        // Every field left unset keeps its DaoConfig default, so this uses the default name and
        // version 4.
        DaoConfig daoConfig = new DaoConfig();
        daoConfig.setContext(context);
        return getInstance(daoConfig);
    }

    /**
     * create a single VersionDBHelper to manage database
     *
     * @param context
     * @param debug
     * @return
     */
    public static VersionDBHelper create(Context context, boolean debug) {
        DaoConfig daoConfig = new DaoConfig();
        daoConfig.setContext(context);
        daoConfig.setDebug(debug);
        return getInstance(daoConfig);
    }

    /**
     * create a single VersionDBHelper to manage database
     *
     * @param context
     * @param dbName
     * @return
     */
    public static VersionDBHelper create(Context context, String dbName) {
        DaoConfig daoConfig = new DaoConfig();
        daoConfig.setContext(context);
        daoConfig.setDbName(dbName);
        return getInstance(daoConfig);
    }

    /**
     * create a single VersionDBHelper to manage database
     *
     * @param context
     * @param dbName
     * @param debug
     */
    public static VersionDBHelper create(Context context, String dbName, boolean debug) {
        DaoConfig daoConfig = new DaoConfig();
        daoConfig.setContext(context);
        daoConfig.setDbName(dbName);
        daoConfig.setDebug(debug);
        return getInstance(daoConfig);
    }

    /**
     * create a single VersionDBHelper to manage database
     *
     * @param context
     * @param dbName
     * @param debug
     */
    public static VersionDBHelper create(Context context, String dbName, boolean debug, int dbVersion, DbUpdateListener dbUpdateListener) {
        DaoConfig daoConfig = new DaoConfig();
        daoConfig.setContext(context);
        daoConfig.setDbName(dbName);
        daoConfig.setDebug(debug);
        daoConfig.setDbVersion(dbVersion);
        daoConfig.setDbUpdateListener(dbUpdateListener);
        return getInstance(daoConfig);
    }

    /**
     * create a single VersionDBHelper to manage database
     *
     * @param daoConfig
     * @return
     */
    public static VersionDBHelper create(DaoConfig daoConfig) {
        return getInstance(daoConfig);
    }

    /**
     * Only the name is compared, so later config for the same name is ignored. For example,
     * create(ctx) and then create(ctx, false) both use the default name, so the second call
     * returns the first helper and its debug value of true.
     */
    private static synchronized VersionDBHelper getInstance(DaoConfig daoConfig) {
        VersionDBHelper dao = daoMap.get(daoConfig.getDbName());
        if (dao == null) {
            dao = new VersionDBHelper(daoConfig);
            daoMap.put(daoConfig.getDbName(), dao);
        }
        return dao;
    }


    public void delete(Map<String, String> hashMap, String tableName) throws FileNotFoundException {

        String key = hashMap.get("key");
        String keyvalue = hashMap.get("keyValue");

        db = getConnection();
        // Only one value is bound. The map {"key":"downPath","keyValue":"/a"} gives "downPath in
        // (?)" with the argument "/a".
        String whereClause = key + " in (?)";

        try {
            db.beginTransaction();
            NBSSQLiteInstrumentation.delete(db, tableName, whereClause, new String[]{keyvalue});
            db.setTransactionSuccessful();
            db.endTransaction();
        } catch (Exception ex) {
            // Ending the transaction without marking it successful rolls back the delete before
            // the error is rethrown.
            db.endTransaction();
            throw new SQLiteException("Database To Delete Exception\n" + ex.getMessage());
        }


    }

    /**
     * Holds the settings for one database; the defaults below apply to every field that the caller
     * does not set.
     */
    public static class DaoConfig {
        private Context context = null;
        /**
         * 数据库名
         */
        private String dbName = "cypversionupgrade.db";
        /**
         * 数据库版本号
         */
        private int dbVersion = 4;

        private boolean debug = true;

        private DbUpdateListener dbUpdateListener;


        public Context getContext() {
            return context;
        }

        public void setContext(Context context) {
            this.context = context;
        }

        public String getDbName() {
            return dbName;
        }

        public void setDbName(String dbName) {
            this.dbName = dbName;
        }

        public int getDbVersion() {
            return dbVersion;
        }

        public void setDbVersion(int dbVersion) {
            this.dbVersion = dbVersion;
        }

        public boolean isDebug() {
            return debug;
        }

        public void setDebug(boolean debug) {
            this.debug = debug;
        }

        public DbUpdateListener getDbUpdateListener() {
            return dbUpdateListener;
        }

        public void setDbUpdateListener(DbUpdateListener dbUpdateListener) {
            this.dbUpdateListener = dbUpdateListener;
        }
    }

    /**
     * Returns the cached handle while it is still open. Otherwise it checks the config as the
     * constructor does and opens a new handle, which is needed after queryTableReturnHashMap
     * closes the database.
     */
    public SQLiteDatabase getConnection() {
        if (db != null && db.isOpen()) {
            return db;
        }

        if (config == null) {
            throw new RuntimeException("daoConfig is null");
        }
        if (config.getContext() == null) {
            throw new RuntimeException("android context is null");
        }
        SQLiteOpenHelper sqLiteOpenHelper = new SqliteDbHelper(config.getContext().getApplicationContext()
                , config.getDbName()
                , config.getDbVersion()
                , config.getDbUpdateListener());
        db = sqLiteOpenHelper.getWritableDatabase();
        return db;

    }


    /**
     * 插入一行数据，成功返回 1，否则返回 0
     *
     * @return
     */
    public synchronized long insert(ContentValues cv, String tablename) {
        // Synchronized on this helper, so two inserts through the same instance do not nest
        // transactions on the shared handle.
        db = getConnection();
        try {
            long isDataExit = -1;

            db.beginTransaction();
            isDataExit = NBSSQLiteInstrumentation.insert(db, tablename, null, cv);

            // SQLiteDatabase.insert returns the new row id, or -1 on failure, so a positive value
            // becomes 1 and anything else becomes 0. Both branches commit the transaction.
            if (isDataExit > 0) {
                db.setTransactionSuccessful();
                db.endTransaction();
                return 1;
            } else {
                db.setTransactionSuccessful();
                db.endTransaction();
                return 0;
            }

        } catch (Exception ex) {
            db.endTransaction();
            throw new SQLiteException(tablename + "数据库插入数据异常：\n" + ex.getMessage());
        }
    }

    /**
     * Expects a query whose first two columns are integers and maps column 0 to column 1.
     */
    public HashMap<Integer, Integer> queryTableReturnHashMap(String sql, String[] selectionArgs) {
        HashMap<Integer, Integer> _resultlist = new HashMap<Integer, Integer>();
        Cursor cursor = null;

        db = getConnection();
        try {
            cursor = NBSSQLiteInstrumentation.rawQuery(db, sql, selectionArgs);

            while (cursor.moveToNext()) {
                // Rows with the same first-column value overwrite each other, so (1,10) followed
                // by (1,20) leaves {1=20}.
                _resultlist.put(cursor.getInt(0), cursor.getInt(1));
            }
            // The database is closed after every successful read, so the next data call reopens it
            // through getConnection.
            db.close();
        } catch (Exception ex) {
            // Failures are rethrown as SQLiteException.
            SQLiteException exception = new SQLiteException(sql + ",Database Query Exception\n" + ex.getMessage());
            throw exception;
        }
        return _resultlist;
    }

    /**
     * Runs without a transaction and returns the number of rows changed, as SQLiteDatabase.update
     * does.
     */
    public int update(String table, ContentValues values, String whereClause, String[] whereArgs) throws FileNotFoundException {
        db = getConnection();
        return NBSSQLiteInstrumentation.update(db, table, values, whereClause, whereArgs);
    }

    /**
     * An inner, non-static class, so each instance holds its enclosing VersionDBHelper. Only the
     * constructor and getConnection create it, with values from the stored config.
     */
    @Instrumented
    @NBSInstrumented
    public class SqliteDbHelper extends SQLiteOpenHelper {

        private final DbUpdateListener mDbUpdateListener;

        public SqliteDbHelper(Context context, String name, int version, DbUpdateListener dbUpdateListener) {
            // A null cursor factory makes the framework use its default cursor.
            super(context, name,null, version);
            this.mDbUpdateListener = dbUpdateListener;
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Creates only the fileDownloading table, with an autoincrement id that also makes
            // SQLite keep its internal sqlite_sequence table.
            String sql = "CREATE TABLE \"fileDownloading\" (\"_id\" integer PRIMARY KEY autoincrement,downPath varchar(100),threadId INTEGER,downLength INTEGER);";
            NBSSQLiteInstrumentation.execSQL(db, sql);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // A listener takes full control of the upgrade; otherwise all tables are dropped and
            // onCreate is called again.
            if (mDbUpdateListener != null) {
                mDbUpdateListener.onUpgrade(db, oldVersion, newVersion);
            } else {

                // Without a listener, drop every table
                Cursor c = NBSSQLiteInstrumentation.rawQuery(db, "SELECT name FROM sqlite_master WHERE type ='table'", null);
                if (c != null) {
                    while (c.moveToNext()) {

                        // Table names come from sqlite_master, which also lists internal tables
                        // such as sqlite_sequence created by autoincrement; those are skipped.
                        if (c.getString(0).startsWith("sqlite_")) {
                            continue;
                        }
                        String deltable = "DROP TABLE " + c.getString(0);
                        NBSSQLiteInstrumentation.execSQL(db, deltable);
                    }
                }
                if (c != null) {
                    c.close();
                }
                // Rebuilds the schema after the drop, so the database again holds only the
                // fileDownloading table, now empty.
                onCreate(db);
            }
        }
    }
}
