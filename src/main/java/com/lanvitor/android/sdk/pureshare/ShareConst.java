/*
 * Holds the string and integer constants for the sharing code: query-string fragments that tag a
 * share URL with a share channel, a sync channel or a title, event names for tracking, and the
 * numeric share types. Each channel fragment is a complete "key=value" pair, ready to append after
 * "?" or "&". Each PRE constant is the key alone. ShareConstructorParam tests a URL for
 * Channel.PRE and ShareTitle.PRE to decide whether to append its own fragment.
 */
package com.lanvitor.android.sdk.pureshare;

public interface ShareConst {
    interface Channel {
        String WWTP      = "sharechannel=WWTP";
        String MT        = "sharechannel=mt";                    //美图
        String DT        = "sharechannel=dt";                    //地推
        String PYQ       = "sharechannel=pyq";                    //朋友圈
        String PY        = "sharechannel=wxpy";                    //微信
        String QQKJ      = "sharechannel=qqkj";                    //QQ空间
        String QQ        = "sharechannel=qq";                    //QQ好友
        String DD        = "sharechannel=dd";                    //钉钉
        String FZLJ      = "sharechannel=fzlj";                  //复制链接
        /**
         * Key with no value. getUrlWithChannel returns the URL unchanged once it contains this
         * text, whatever channel value follows it.
         */
        String PRE       = "sharechannel=";                    //渠道参数前缀
    }

    interface SyncChannel {
        String MT        = "syncChannel=mt";                    //美图
        String DT        = "syncChannel=dt";                    //地推
        String PYQ       = "syncChannel=pyq";                    //朋友圈
        String PY        = "syncChannel=wxpy";                    //微信
        String QQKJ      = "syncChannel=qqkj";                    //QQ空间
        String QQ        = "syncChannel=qq";                    //QQ好友
        String DD        = "syncChannel=dd";                     //钉钉
        String FZLJ      = "syncChannel=fzlj";                  //复制链接
        /**
         * The shown code never checks a URL for this key: setSyncShareUrl appends whatever
         * fragment it is given.
         */
        String PRE       = "syncChannel=";                    //同步渠道参数前缀
    }


    interface Bury  {
        String FXZJ_ICON = "FXZJ_ICON";
        String FXZJ_HYH  = "FXZJ_HYH";
        String FXZJ_QX   = "FXZJ_QX";                   //分享取消
        String FXZJ_ZDY   = "FXZJ_ZDY";                  //自定义
    }

    /**
     * 分享类型
     */
    interface ShareType {
        /**
         * These values are stored in ShareConstructorParam.shareType, which defaults to 0 here, so
         * an unset type means IMG_TEXT.
         */
        int IMG_TEXT        = 0;        //图文
        int SINGLE_IMG      = 1;        //单图
        int MULTI_IMG       = 2;        //多图
    }

    interface ShareTitle {
        /**
         * getUrlWithTitle checks for this key to avoid adding a second title parameter to the URL.
         */
        String PRE          = "sharetitle=";
    }
}
