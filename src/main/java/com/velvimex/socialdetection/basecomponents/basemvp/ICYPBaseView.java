package com.velvimex.socialdetection.basecomponents.basemvp;

/**
 * Description: mvp架构view接口类
 */
public interface ICYPBaseView {

}
