/*
 * Extends GroupListener and redeclares getGroupView with the same signature it inherits.
 */
package com.velvimex.socialdetection.basecomponents.view.library.listener;

import android.view.View;

public interface PowerGroupListener extends GroupListener {
    View getGroupView(int position);
}
