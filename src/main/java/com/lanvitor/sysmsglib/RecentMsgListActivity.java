/*
 * Puts RecentMsgListFragment in the window content and passes the activity's intent extras on as
 * the fragment's arguments, which is how the group types reach it.
 */
package com.lanvitor.sysmsglib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

/**
 * Shows RecentMsgListFragment for a group of message types.
 */
public class RecentMsgListActivity extends FragmentActivity {

    public static void open(Context context, String groupMessageTypes) {
        Intent intent = new Intent(context, RecentMsgListActivity.class);
        intent.putExtra(RecentMsgListFragment.KEY_GROUP_TYPES, groupMessageTypes);
        // A context that isn't an activity needs a new task to start an activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on a fresh start; after recreation the fragment manager restores the fragment, and
        // adding another would stack a second copy.
        if (savedInstanceState == null) {
            RecentMsgListFragment fragment = new RecentMsgListFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
        }
    }
}
