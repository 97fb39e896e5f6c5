/*
 * Contract for requesting a car's basic detail by report code and evaluation number.
 */
package com.velvimex.cypcloudcheck.archives.presenter;

public interface ArchivesICarDetailPresenter {

    void getCarDetailBaseinfo(String reportCode, String evaluationNo);
}
