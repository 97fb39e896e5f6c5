/*
 * Starts an app upgrade check through Prome, passing false as its flag.
 */
package com.belmera.project.router;

import com.lanvitor.android.sdk.prome.Prome;

public class VersionUpdateRouter {
    public static void versionUpdate() {
        Prome.checkUpgrade(false);
    }
}
