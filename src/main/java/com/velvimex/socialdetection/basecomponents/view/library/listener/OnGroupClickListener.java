/*
 * Callback receiving both the group position and the child position of a click.
 */
package com.velvimex.socialdetection.basecomponents.view.library.listener;

public interface OnGroupClickListener {
    void onClick(int groupPosition, int childPosition);
}
