/*
 * Callbacks that receive path lists after an operation completes and after an edit completes.
 */
package com.lanvitor.takephoto;

import java.util.List;

public interface OperaterCompleteInf {
    /**
     * 操作成功后回调
     */
    void operateSucess(List<String> selectPaths);

    /**
     * 编辑成后回调
     */
    void editSucces(List<String> editPicPath);
}
