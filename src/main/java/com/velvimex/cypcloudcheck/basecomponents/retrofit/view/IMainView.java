/*
 * Declares the view callback that receives a result string for display.
 */
package com.velvimex.cypcloudcheck.basecomponents.retrofit.view;

public interface IMainView {

        /*把数据显示到UI上*/
        void addMainResult(String result);
}
