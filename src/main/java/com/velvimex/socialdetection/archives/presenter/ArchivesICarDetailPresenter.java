/*
 * Starts loading basic car details for a report and evaluation number.
 */
package com.velvimex.socialdetection.archives.presenter;

/**
 * 描述:基础车源信息presenter接口
 */

public interface ArchivesICarDetailPresenter {
    void getCarDetailBaseinfo(String reportCode, String evaluationNo);
}
