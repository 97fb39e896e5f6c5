/*
 * Callbacks a car-detail screen implements to receive the basic detail bean or a request failure.
 */
package com.velvimex.cypcloudcheck.archives.mvpview;

import com.velvimex.cypcloudcheck.archives.bean.ArchivesCarDetailBasicBean;

public interface ArchivesICarDetailView {

    void callBackBase(ArchivesCarDetailBasicBean message);

    void requestFailed();
}
