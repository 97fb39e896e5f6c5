/*
 * A GroupListener subtype that only redeclares getGroupView with the same signature.
 */
package com.velvimex.cypcloudcheck.basecomponents.view.library.listener;

import android.view.View;

public interface PowerGroupListener extends GroupListener {
    /**
     *获取某一组的view
     */
    @Override
    View getGroupView(int groupPosition);
}
