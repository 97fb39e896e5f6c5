/*
 * Creates and maintains the local SQLite file csv.db, which holds one table, CsvTable, with
 * columns _id, code, addTime, csvFields and csvValues that match the fields of CsvEntity.
 * SQLiteOpenHelper calls onCreate when the file is first made and onUpgrade when DATABASE_VERSION
 * rises. Both methods send their SQL through the instrumentation helpers rather than calling
 * execSQL directly.
 */
package com.lanvitor.android.sdk.dataupload.collect.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.SQLiteInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

@Instrumented
@NBSInstrumented
public class CsvDbHelper extends SQLiteOpenHelper {

    /**
     * Raising this value makes SQLiteOpenHelper call onUpgrade on the next open, which drops and
     * rebuilds the table, so every stored row is lost.
     */
    public static final int DATABASE_VERSION = 1;
    public static final String DATABASE_NAME = "csv.db";

    private static final String TEXT_TYPE = " TEXT";
    private static final String COMMA_SEP = ",";
    /**
     * Declaring _id as INTEGER PRIMARY KEY makes it an alias of the SQLite rowid, so an insert
     * without an _id gets one assigned. addTime is declared TEXT here, while CsvEntity holds it as
     * a long in ms.
     */
    private static final String SQL_CREATE_ENTRIES =
            "CREATE TABLE " + "CsvTable" + " (" +
                    "_id" + " INTEGER PRIMARY KEY" + COMMA_SEP +
                    "code" + TEXT_TYPE + COMMA_SEP +
                    "addTime" + TEXT_TYPE + COMMA_SEP +
                    "csvFields" + TEXT_TYPE + COMMA_SEP +
                    "csvValues" + TEXT_TYPE +
                    " )";

    private static final String SQL_DELETE_ENTRIES =
            "DROP TABLE IF EXISTS " + "CsvTable";

    public CsvDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }


    @Override
    public void onCreate(SQLiteDatabase db) {
        boolean isSqliteDatabase = db instanceof SQLiteDatabase;
        // For any non-null db the instanceof test is true, so the create statement runs through
        // NBSSQLiteInstrumentation.execSQL.
        if (!isSqliteDatabase) { if (!isSqliteDatabase) db.execSQL(SQL_CREATE_ENTRIES); else SQLiteInstrumentation.execSQL(db, SQL_CREATE_ENTRIES); } else NBSSQLiteInstrumentation.execSQL(db, SQL_CREATE_ENTRIES);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        boolean isSqliteDatabase = db instanceof SQLiteDatabase;
        if (!isSqliteDatabase) { if (!isSqliteDatabase) db.execSQL(SQL_DELETE_ENTRIES); else SQLiteInstrumentation.execSQL(db, SQL_DELETE_ENTRIES); } else NBSSQLiteInstrumentation.execSQL(db, SQL_DELETE_ENTRIES);
        // Rebuilds the empty table after the drop; without this call the database would have no
        // CsvTable after an upgrade.
        onCreate(db);
    }


}
