/*
 * Carries a version string and a platform string, both null until their setters are called.
 */
package com.lanvitor.android.jarvis.webview.bridge.model;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public final class ResultJockeyVersionItem implements Serializable {

    /**
     * Field names take part in default Java serialization, so renaming this one changes the stored
     * form.
     */
    private String H5JockeyVersion;

    private String platform;

    public String getH5JockeyVersion() {
        return H5JockeyVersion;
    }

    public void setH5JockeyVersion(String h5JockeyVersion) {
        H5JockeyVersion = h5JockeyVersion;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }
}
