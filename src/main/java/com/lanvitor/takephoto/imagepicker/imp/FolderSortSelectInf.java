/*
 * Callback fired when a folder is picked from an AdapterView, passing the item-click arguments on
 * unchanged.
 */
package com.lanvitor.takephoto.imagepicker.imp;

import android.view.View;
import android.widget.AdapterView;

/**
 * 文件夹选择回调
 */

public interface FolderSortSelectInf {
    void folderSelect(AdapterView<?> parent, View view, int position, long id);

}
