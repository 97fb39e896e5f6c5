/*
 * Declares three callbacks, each given the SupportFragment concerned: becoming visible, lazy
 * initialization with saved state, and becoming invisible.
 */
package com.lanvitor.android.supportfragment;

import android.os.Bundle;

import androidx.annotation.Nullable;

public interface SupportLifecycleCallbacks {

     void  onSupportVisible(SupportFragment target);

     void  onLazyInitView(SupportFragment target, @Nullable Bundle savedInstanceState);

     void  onSupportInvisible(SupportFragment target);
}
