package com.renvenix.technician.diagnose.sdk.ui.base;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Root of the SDK's screens.
 */
public class SuperActivity extends AppCompatActivity {

    public void finishActivity() {
        // Plain finish; the activity goes through its normal destroy callbacks.
        finish();
    }
}
