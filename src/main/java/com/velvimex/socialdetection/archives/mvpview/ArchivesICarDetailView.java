/*
 * View contract: callBackBase receives the loaded basic car details, and requestFailed signals
 * failure.
 */
package com.velvimex.socialdetection.archives.mvpview;

import com.velvimex.socialdetection.archives.bean.ArchivesCarDetailBasicBean;

/**
 * 档案车源基础信息view层
 */

public interface ArchivesICarDetailView {
    void callBackBase(ArchivesCarDetailBasicBean archivesCarDetailBasicBean);
    void requestFailed();

}
