/*
 * Holds static hooks that the build step calls. trackViewOnClick builds an $AppClick event and
 * sends it to the all-track SDK. The event holds the class of the activity AppStateManager reports
 * in front, the view id's resource entry name, and the view's class name.
 */
package com.lanvitor.android.sdk.alltrack.lib;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import org.json.JSONObject;

/**
 * The auto-track calls that the all-track build step wrote into click handlers and fragment
 * life-cycle methods.
 */
public final class SensorsDataAutoTrackHelper {
    private SensorsDataAutoTrackHelper() {
    }

    /** A click goes to the all-track SDK as $AppClick, on the page in front. */
    public static void trackViewOnClick(View view) {
        try {
            JSONObject properties = new JSONObject();
            Activity activity = AppStateManager.getInstance().getForegroundActivity();
            // With no resumed activity, the event is sent without a pageId.
            if (activity != null) {
                properties.put("pageId", activity.getClass().getName());
            }
            // A view with no id has no entry name to look up, so tagId is left out.
            if (view.getId() != View.NO_ID) {
                // For example, a view with the id R.id.btn_submit gives "btn_submit". An id from
                // generateViewId has no resource entry, so this throws Resources.NotFoundException
                // and the click is not sent.
                properties.put("tagId", view.getResources().getResourceEntryName(view.getId()));
            }
            // The path holds only the view's own class name, not its place in the view tree.
            properties.put("path", view.getClass().getName());
            SccAllTrackDataAPI.sharedInstance().track("$AppClick", properties);
        } catch (Exception e) {
            // Any failure is logged, and the click event is then not sent.
            SALog.printStackTrace(e);
        }
    }

    public static void trackListView(AdapterView<?> parent, View view, int position) {
    }

    public static void trackDialog(DialogInterface dialog, int which) {
    }

    public static void trackTabLayoutSelected(Object owner, Object tab) {
    }

    public static void onFragmentViewCreated(Object fragment, View rootView, Bundle savedInstanceState) {
    }

    public static void trackFragmentResume(Object fragment) {
    }

    public static void trackFragmentPause(Object fragment) {
    }

    public static void trackFragmentSetUserVisibleHint(Object fragment, boolean isVisibleToUser) {
    }

    public static void trackOnHiddenChanged(Object fragment, boolean hidden) {
    }
}
