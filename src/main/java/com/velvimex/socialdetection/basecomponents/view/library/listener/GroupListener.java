/*
 * Supplies the view and the name shown for the group at each position.
 */
package com.velvimex.socialdetection.basecomponents.view.library.listener;

import android.view.View;

public interface GroupListener {
    View getGroupView(int position);

    String getGroupName(int position);
}
