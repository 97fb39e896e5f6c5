/*
 * Holds the mini-program binding tutorial URL, built once at class initialization from the current
 * H5 page host.
 */
package com.lanvitor.android.sdk.pureshare.open.tool;

/**
 * 功能介绍：H5 页面URL集合类
 *
 */
public class H5PageURL {

    public static final String MINI_PROGRAM_BIND_TUTORIAL = RetrofitFactory.getH5PageHost() + "/projects/vendor/sif-syodaime-market-tool/mp-app.html";

}
