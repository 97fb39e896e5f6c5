package com.welvilio.sdk.agent.engine.external;

import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

/**
 * Wraps SQLite statements: runs the statement it is given.
 */
public final class SQLiteInstrumentation {
    private SQLiteInstrumentation() {
    }

    public static void execSQL(SQLiteDatabase db, String sql) throws SQLException {
        // A failing statement throws SQLException to the caller, as without the wrapper.
        db.execSQL(sql);
    }
}
