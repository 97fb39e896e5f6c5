package com.lanvitor.app.yizhihuan;

import android.app.Activity;

/**
 * The old host's permission screen; only its name is used here (Cuckoo keeps it out of its page
 * stack).
 */
public class PermissionActivity extends Activity {
}
