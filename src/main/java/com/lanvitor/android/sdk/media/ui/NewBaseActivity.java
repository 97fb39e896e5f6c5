package com.lanvitor.android.sdk.media.ui;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the picker's camera screens.
 */
public class NewBaseActivity extends AppCompatActivity {
}
