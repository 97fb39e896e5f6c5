/*
 * Holds a process-wide static list of SupportLifecycleCallbacks that callers add to and remove
 * from.
 */
package com.lanvitor.android.supportfragment;

import androidx.annotation.NonNull;

import java.util.ArrayList;

public class SupportLifecycleDelegate {

    /**
     * Static, so entries outlive any fragment until unregistered; the same listener can be added
     * twice, and remove drops only its first equal entry.
     */
    private static ArrayList<SupportLifecycleCallbacks> mCallbackses = new ArrayList<>();

    public static void  registerSupportLifecycleCallbacks(@NonNull SupportLifecycleCallbacks callbacks){
        mCallbackses.add(callbacks);
    }

    public static void  unregisterSupportLifecycleCallbacks(@NonNull SupportLifecycleCallbacks callbacks){
        mCallbackses.remove(callbacks);
    }
}
