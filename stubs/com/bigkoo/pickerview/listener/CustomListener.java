package com.bigkoo.pickerview.listener;

import android.view.View;

/** Android-PickerView stand-in (stubs/com/bigkoo): called with the custom title layout once it is inflated. */
public interface CustomListener {
    void customLayout(View v);
}
