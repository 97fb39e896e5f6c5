/*
 * Runs the drafts database helper through one draft's life: rows are inserted by both insert
 * methods, updated by uu_id, listed newest first, then deleted by a key map and cleared. A second
 * check saves a remark whose key holds a quote and finds it with an SQL-escaped query. The first
 * check uses the shared getInstance helper and clears its table before starting; the second check
 * uses create.
 */
package com.velvimex.socialdetection.businesscomponents.db;

import android.content.ContentValues;

import com.velvimex.socialdetection.testsupport.SocialTestApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The local drafts database as the entry screens, the draft box and the garage list use it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = SocialTestApplication.class)
public class CYPDBHelperTest {

    /**
     * Builds one drafts row; only uu_id and vin differ between drafts, and createDate is the
     * current time in milliseconds as text.
     */
    private static ContentValues draft(String uuid, String vin) {
        ContentValues values = new ContentValues();
        values.put("uu_id", uuid);
        values.put("memberCode", "M01");
        values.put("vin", vin);
        values.put("createDate", String.valueOf(System.currentTimeMillis()));
        return values;
    }

    @Test
    public void draftIsSavedUpdatedListedAndDeleted() throws Exception {
        CYPDBHelper db = CYPDBHelper.getInstance(RuntimeEnvironment.getApplication());
        db.clearTable("tb_drivingLicense"); // the helper is a singleton: an earlier test's drafts may be there
        // Both insert paths must return a positive row id.
        assertTrue(db.insert(draft("u-1", "LSVAM4187C2184123"), "tb_drivingLicense") > 0);
        assertTrue(db.insertData(draft("u-2", "LFV2A21K7A4012345"), "tb_drivingLicense") > 0);

        ContentValues change = new ContentValues();
        change.put("vin", "LSVAM4187C2184999");
        // update returns the number of rows changed; exactly one row has uu_id u-1.
        assertEquals(1, db.update("tb_drivingLicense", change, "uu_id=?", new String[]{"u-1"}));
        ArrayList<HashMap<String, Object>> rows = db.query("SELECT * FROM 'tb_drivingLicense' WHERE uu_id = 'u-1'");
        assertEquals(1, rows.size());
        assertEquals("LSVAM4187C2184999", rows.get(0).get("vin"));

        // the draft box shows the newest first
        ArrayList<HashMap<String, Object>> box = db.a("SELECT  * FROM 'tb_drivingLicense'ORDER BY _id DESC LIMIT 10");
        // u-2 was inserted second, so it has the larger _id and comes first under ORDER BY _id
        // DESC.
        assertEquals("u-2", box.get(0).get("uu_id"));

        // deleteData takes the column name under "key" and the value to match under "keyValue",
        // not a where clause.
        HashMap<String, String> key = new HashMap<>();
        key.put("key", "uu_id");
        key.put("keyValue", "u-2");
        assertEquals(1, db.deleteData(key, "tb_drivingLicense"));
        // Only u-1 is left after u-2 is deleted.
        assertEquals(1, db.queryList("SELECT * FROM 'tb_drivingLicense'").size());

        db.clearTable("tb_drivingLicense");
        assertEquals(0, db.queryData("SELECT * FROM 'tb_drivingLicense'").size());
    }

    @Test
    public void remarkIsSavedUnderItsPhotoKey() throws Exception {
        // create is used here instead of the getInstance singleton used above.
        CYPDBHelper db = CYPDBHelper.create(RuntimeEnvironment.getApplication());
        HashMap<String, String> remark = new HashMap<>();
        remark.put("key", "key_id");
        // The value holds an apostrophe; the lookup below doubles it ('') as SQL string literals
        // require.
        remark.put("keyValue", "photo's 1.jpg");
        db.save(remark, "tb_remarksInfo");

        ArrayList<HashMap<String, Object>> found = db.queryBySqlReturnArrayList(
                "SELECT * FROM 'tb_remarksInfo' WHERE key_id = 'photo''s 1.jpg'");
        assertEquals(1, found.size());
        // delete takes the same key map as save and reports one removed row.
        assertEquals(1, db.delete(remark, "tb_remarksInfo"));
    }
}
