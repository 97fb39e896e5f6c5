package com.velvimex.cypcloudcheck.basecomponents.view.library.listener;

import android.view.View;

/**
 * Supplies a name and a view for each group, both looked up by group position.
 */
public interface GroupListener {
    String getGroupName(int groupPosition);

    /**
     * 获取某一组的view
     *
     * @param groupPosition 需要添加组的位置
     * @return view
     */
    View getGroupView(int groupPosition);
}
