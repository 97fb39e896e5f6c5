package com.belmera.project.host;

// Host 接口
public interface IHost {

  /**
   * @return 配置的Host
   */
  Host getHost();
}
