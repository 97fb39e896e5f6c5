package org.byteam.superadapter;

import android.view.View;

/**
 * Stand-in for the SuperAdapter library's row click listener.
 */
public interface OnItemClickListener {
    void onItemClick(View itemView, int viewType, int position);
}
