package com.velvimex.socialdetection.checks.utils;

import android.app.Activity;
import android.widget.LinearLayout;

/** The car photo info screen's form: the same field-configured form as the entry screen's. */
public class CarPhotoUiUtils extends ViewComposer {

    /**
     * Adds nothing; editable false makes every field of the form read-only.
     */
    public CarPhotoUiUtils(Activity activity, LinearLayout container, boolean editable) {
        super(activity, container, editable);
    }
}
