/*
 * Acquiring the content provider by its authority makes Robolectric create and start it. The test
 * then opens the drafts database file read-only and checks which tb_ tables and which version the
 * provider left there.
 */
package com.velvimex.cypcloudcheck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.ContentProviderClient;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.velvimex.socialdetection.businesscomponents.db.CYPDBHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The manifest's provider: once started, the drafts database holds the tables of assets/db.sql. */
@RunWith(RobolectricTestRunner.class)
public class CYPHContentProviderTest {

    @Test
    public void startingTheProviderMakesTheDraftTables() {
        Application app = RuntimeEnvironment.getApplication();
        // The authority must match the provider's manifest entry; a null client would mean nothing
        // is registered under it.
        ContentProviderClient client = app.getContentResolver().acquireContentProviderClient("com.lanvitor.app.yizhihuan.cyphprovider");
        assertNotNull(client);
        client.close();

        // read the file directly: nothing has opened it through CYPDBHelper
        String path = app.getDatabasePath(CYPDBHelper.DaoConfig.dbName).getPath();
        // Read-only, so this check cannot itself create tables or change the stored version.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY);
        List<String> tables = new ArrayList<>();
        // ORDER BY name fixes the order of the list compared as a string below.
        try (Cursor cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table' AND name LIKE 'tb_%' ORDER BY name", null)) {
            while (cursor.moveToNext()) {
                tables.add(cursor.getString(0));
            }
        }
        // The version is read before close, since the value comes from the open database.
        int version = db.getVersion();
        db.close();
        assertEquals("[tb_check_photo_config, tb_drivingLicense, tb_drivingLicensePhoto, tb_remarksInfo]", tables.toString());
        // The stored version must equal the helper's configured dbVersion.
        assertEquals(CYPDBHelper.DaoConfig.dbVersion, version);
    }
}
