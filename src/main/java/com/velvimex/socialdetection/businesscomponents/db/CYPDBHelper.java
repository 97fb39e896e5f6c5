/*
 * Keeps a single SQLiteOpenHelper per process for the inspection drafts database and gives callers
 * one set of read and write calls over it. getInstance builds the helper lazily, and create and
 * a(Context) only return it. The read aliases forward to query, and the write aliases to insert,
 * update or delete; those methods and clearTable are synchronized on the one helper, so calls
 * through it run one at a time. onCreate makes the tables on first open, each with an
 * autoincrement _id plus the TEXT columns of one column array.
 */
package com.velvimex.socialdetection.businesscomponents.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The inspection module's local drafts database (SQLite): the basic-info drafts
 * (tb_drivingLicense), the photo-page drafts (tb_drivingLicensePhoto), the photo remarks
 * (tb_remarksInfo) and the cached photo configurations (tb_check_photo_config). Rows are read as
 * column -> value maps. The callers' SQL is run as they give it; the values this class writes go
 * in as parameters.
 */
public class CYPDBHelper extends SQLiteOpenHelper {
    /**
     * Shared with DaoConfig; a different name opens a different database file, so drafts saved
     * under the old name would no longer be read.
     */
    private static final String DB_NAME = "cyp_cloud_check.db";
    /**
     * onCreate only runs when the database file does not exist yet, so changes to the column
     * arrays reach existing databases only through onUpgrade, which runs when this number rises.
     */
    private static final int DB_VERSION = 1;
    private static CYPDBHelper instance;

    /**
     * Each name becomes a TEXT column of tb_drivingLicense in this order; with TEXT affinity,
     * numbers written here are stored and read back as strings.
     */
    private static final String[] DRIVING_LICENSE_COLUMNS = {
            "uu_id", "uid", "userMemberCode", "memberCode", "memberName", "reportCode", "orderNumber",
            "orderPhoneNumber", "createDate", "homePicture", "licensePhotoPath", "isOcr", "vin", "license",
            "licenseModel", "engineNo", "carRegDate", "carOwerName", "carOwerPhoneNo", "purpose",
            "isCarTicket", "isInvoice", "isTransferTicket", "sCarSourceID", "sLongName", "sourceChannelId",
            "CarLocationCity", "CarLocationCityCode", "CarLocationProvince", "CarLocationProvinceCode",
            "bodyColour", "bodyColourId", "businessExpire", "carMileage", "carSeria", "carType", "carTypeID",
            "carYear", "dataBeanLabel", "dataSourceType", "energyTypeId", "followPeopleId", "followPeopleName",
            "isSimpleReport", "modelCode", "outFactoryDate", "strongDangerExpire", "tradeTimes", "vehicleType",
            "yearCheckExpire"};
    /**
     * Columns of tb_drivingLicensePhoto; uu_id, memberCode, memberName, reportCode, createDate,
     * homePicture and licensePhotoPath repeat columns of the basic-info table.
     */
    private static final String[] DRIVING_LICENSE_PHOTO_COLUMNS = {
            "uu_id", "memberCode", "memberName", "reportCode", "createDate", "homePicture", "licensePhotoPath",
            "dataBean", "carValuationStatus", "folderName", "isHasCarRemark", "isHasFastConfirmLevel", "carRemark",
            "isNormal", "isAccident", "isSoakWater", "isFire", "isFilm", "isConfigChoice", "isSelectEcu", "ecuId",
            "isUrgent", "multipleCarSituationId", "isSelectedMultipleCarSituation", "energyTypeStatus"};
    private static final String[] REMARKS_INFO_COLUMNS = {
            "key_id", "isEdit", "x_point", "y_point", "repair_remarks", "voice_remarks"};
    private static final String[] CHECK_PHOTO_CONFIG_COLUMNS = {"carId", "dataBean"};

    /** The database's name and version, for the module's content provider, which opens it too. */
    public static class DaoConfig {
        public static String dbName = DB_NAME;
        public static int dbVersion = DB_VERSION;
    }

    private CYPDBHelper(Context context) {
        super(context.getApplicationContext(), DB_NAME, null, DB_VERSION);
    }

    /**
     * Synchronized so that two threads calling at once cannot build two helpers; the first
     * caller's context is the one kept, and later contexts are ignored.
     */
    public static synchronized CYPDBHelper getInstance(Context context) {
        if (instance == null) {
            instance = new CYPDBHelper(context);
        }
        return instance;
    }

    public static CYPDBHelper create(Context context) {
        return getInstance(context);
    }

    public static CYPDBHelper a(Context context) {
        return getInstance(context);
    }

    /**
     * Builds the DDL text: name t with columns {a, b} gives CREATE TABLE IF NOT EXISTS t (_id
     * INTEGER PRIMARY KEY AUTOINCREMENT, a TEXT, b TEXT); an empty array gives a table with only
     * _id.
     */
    private static String createTable(String name, String[] columns) {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(name)
                .append(" (_id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (String column : columns) {
            sql.append(", ").append(column).append(" TEXT");
        }
        return sql.append(")").toString();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(createTable("tb_drivingLicense", DRIVING_LICENSE_COLUMNS));
        db.execSQL(createTable("tb_drivingLicensePhoto", DRIVING_LICENSE_PHOTO_COLUMNS));
        db.execSQL(createTable("tb_remarksInfo", REMARKS_INFO_COLUMNS));
        db.execSQL(createTable("tb_check_photo_config", CHECK_PHOTO_CONFIG_COLUMNS));
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    // ---- reads: rows of the caller's SELECT as column -> value ----

    public synchronized ArrayList<HashMap<String, Object>> query(String sql) {
        // Copies every row into a new map before the cursor closes, so the returned list does not
        // depend on any open cursor, and it is empty rather than null when nothing matches.
        ArrayList<HashMap<String, Object>> rows = new ArrayList<>();
        Cursor cursor = getReadableDatabase().rawQuery(sql, null);
        try {
            while (cursor.moveToNext()) {
                HashMap<String, Object> row = new HashMap<>();
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    // INTEGER becomes a Long (an _id of 7 gives 7L); NULL keeps the key with a
                    // null value; all other types go through getString, so a TEXT column holding
                    // 12 comes back as "12".
                    switch (cursor.getType(i)) {
                        case Cursor.FIELD_TYPE_INTEGER:
                            row.put(cursor.getColumnName(i), cursor.getLong(i));
                            break;
                        case Cursor.FIELD_TYPE_NULL:
                            row.put(cursor.getColumnName(i), null);
                            break;
                        default:
                            row.put(cursor.getColumnName(i), cursor.getString(i));
                    }
                }
                rows.add(row);
            }
        } finally {
            cursor.close();
        }
        return rows;
    }

    public ArrayList<HashMap<String, Object>> queryData(String sql) {
        return query(sql);
    }

    public ArrayList<HashMap<String, Object>> queryList(String sql) {
        return query(sql);
    }

    public ArrayList<HashMap<String, Object>> queryBySqlReturnArrayList(String sql) {
        return query(sql);
    }

    public ArrayList<HashMap<String, Object>> a(String sql) {
        return query(sql);
    }

    // ---- writes ----

    /** The new row's id, or -1. */
    public synchronized long insert(ContentValues values, String table) {
        // The ContentValues keys must be columns of table; SQLiteDatabase.insert reports a failed
        // insert through its return value rather than throwing.
        return getWritableDatabase().insert(table, null, values);
    }

    public long insertData(ContentValues values, String table) {
        return insert(values, table);
    }

    /** Number of rows changed. */
    public synchronized int update(String table, ContentValues values, String where, String[] whereArgs) throws FileNotFoundException {
        // where may use ? placeholders, which are filled in order from whereArgs; a null where
        // changes every row of the table.
        return getWritableDatabase().update(table, values, where, whereArgs);
    }

    public int updateData(String table, ContentValues values, String where, String[] whereArgs) throws FileNotFoundException {
        return update(table, values, where, whereArgs);
    }

    /** Adds a row whose column map.get("key") holds map.get("keyValue"). */
    public long save(Map<String, String> keyMap, String table) throws FileNotFoundException {
        ContentValues values = new ContentValues();
        // Only one column is set; SQLite assigns _id, and every other column of the new row stays
        // NULL.
        values.put(keyMap.get("key"), keyMap.get("keyValue"));
        return insert(values, table);
    }

    /** Deletes the rows whose column map.get("key") equals map.get("keyValue"). */
    public synchronized int delete(Map<String, String> keyMap, String table) throws FileNotFoundException {
        // The column name is joined into the clause and only the value is bound: key uu_id with
        // keyValue abc gives uu_id=? with args {abc}; if no row matches, the result is 0.
        return getWritableDatabase().delete(table, keyMap.get("key") + "=?", new String[]{keyMap.get("keyValue")});
    }

    public int deleteData(Map<String, String> keyMap, String table) throws FileNotFoundException {
        return delete(keyMap, table);
    }

    public int a(Map<String, String> keyMap, String table) throws FileNotFoundException {
        return delete(keyMap, table);
    }

    public synchronized void clearTable(String table) {
        // A null where removes every row; because of AUTOINCREMENT, the next _id still continues
        // after the highest one ever used.
        getWritableDatabase().delete(table, null, null);
    }
}
