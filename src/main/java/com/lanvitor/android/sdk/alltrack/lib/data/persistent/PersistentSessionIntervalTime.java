/*
 * Stores the session interval time as an integer preference under the key "session_interval_time",
 * giving PersistentIdentity a serializer that turns an Integer into its decimal text and back,
 * with a default of 30 * 1000, that is 30000.
 */
package com.lanvitor.android.sdk.alltrack.lib.data.persistent;

import android.content.SharedPreferences;

import java.util.concurrent.Future;

public class PersistentSessionIntervalTime extends PersistentIdentity<Integer> {

    public PersistentSessionIntervalTime(Future<SharedPreferences> loadStoredPreferences) {
        super(loadStoredPreferences, "session_interval_time", new PersistentSerializer<Integer>() {
            @Override
            public Integer load(String value) {
                // Integer.valueOf throws NumberFormatException for any text that is not a decimal
                // integer, empty text included.
                return Integer.valueOf(value);
            }

            @Override
            public String save(Integer item) {
                // A null item is saved as empty text rather than the string "null".
                return item == null ? "" : item.toString();
            }

            @Override
            public Integer create() {
                return 30 * 1000;
            }
        });
    }


}
