/*
 * Declares the presenter call that starts a request for a URL with its parameters.
 */
package com.velvimex.cypcloudcheck.basecomponents.retrofit.pressenter;

import java.util.Map;

public interface IMainPressenter {

        /*设置请求参数*/
        void pressenterLoadResult(String url,Map<String,String> mapParams);

}
