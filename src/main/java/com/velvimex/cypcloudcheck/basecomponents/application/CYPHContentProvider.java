/*
 * Content provider whose creation opens the app's SQLite database, with its name and version taken
 * from CYPDBHelper.DaoConfig. Opening the database lets the inner DatabaseHelper build the schema
 * from the db.sql asset on first run. When the stored version is lower, it instead drops a fixed
 * set of tables and rebuilds them from the same script.
 */
package com.velvimex.cypcloudcheck.basecomponents.application;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import com.velvimex.socialdetection.businesscomponents.db.CYPDBHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class CYPHContentProvider extends ContentProvider {

    private SQLiteDatabase sqlDB;
    private DatabaseHelper dbHelper;

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public boolean onCreate() {
        dbHelper = new DatabaseHelper(getContext());
        // getWritableDatabase opens or creates the file right away, so schema creation or upgrade
        // happens when the provider starts rather than on first use.
        sqlDB = dbHelper.getWritableDatabase();
        return (dbHelper == null) ? false : true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {
        return 0;
    }

    private class DatabaseHelper extends SQLiteOpenHelper {
        DatabaseHelper(Context context) {
            // Using CYPDBHelper's name and version keeps this helper on the same file; raising
            // dbVersion makes SQLiteOpenHelper call onUpgrade on existing databases.
            super(context, CYPDBHelper.DaoConfig.dbName, null, CYPDBHelper.DaoConfig.dbVersion);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // getContext() here is the enclosing provider's, since DatabaseHelper is an inner
            // class.
            build(getContext(), "db.sql", db);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            if (newVersion > oldVersion) {
                db.execSQL("DROP TABLE IF EXISTS tb_car_auction");
                db.execSQL("DROP TABLE IF EXISTS tb_config");
                db.execSQL("DROP TABLE IF EXISTS tb_user");
                db.execSQL("DROP TABLE IF EXISTS tb_user_right");
                db.execSQL("DROP TABLE IF EXISTS tb_visit");
                db.execSQL("DROP TABLE IF EXISTS tb_city");

                db.execSQL("DROP TABLE IF EXISTS fileDownloading");
                db.execSQL("DROP TABLE IF EXISTS tb_drivingLicense");
                db.execSQL("DROP TABLE IF EXISTS tb_drivingLicensePhoto");
                db.execSQL("DROP TABLE IF EXISTS tb_remarksInfo");
                db.execSQL("DROP TABLE IF EXISTS tb_filmInfo");
                db.execSQL("DROP TABLE IF EXISTS tb_cloud_detection_config");
                db.execSQL("DROP TABLE IF EXISTS tb_check_photo_config");

                // The listed tables are dropped first, losing their rows, so that db.sql can
                // recreate them; tables not in the list keep their data.
                onCreate(db);
            }
        }

        private void build(Context context, String assetsFileName, SQLiteDatabase sqliteDatabase) {
            InputStreamReader inputStreamReader;
            String line;
            BufferedReader bufferedReader;
            try {
                inputStreamReader = new InputStreamReader(context.getResources().getAssets().open(assetsFileName));
                bufferedReader = new BufferedReader(inputStreamReader);
                // Each line is run as its own statement, so db.sql must hold one complete SQL
                // statement per line; a statement spread over several lines would be executed in
                // pieces.
                while ((line = bufferedReader.readLine()) != null) {
                    sqliteDatabase.execSQL(line);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
