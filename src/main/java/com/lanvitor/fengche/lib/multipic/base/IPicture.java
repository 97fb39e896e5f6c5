package com.lanvitor.fengche.lib.multipic.base;

/**
 * 图片对象接口
 */

public interface IPicture {

    /**
     * @return 获取图片地址，可以是在线地址、本地地址或其它指定的资源地址。
     */
    String getImageUrl();

    /**
     * @return 是否被选取
     */
    boolean isSelected();
}
