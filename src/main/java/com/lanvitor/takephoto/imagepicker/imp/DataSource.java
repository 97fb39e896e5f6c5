package com.lanvitor.takephoto.imagepicker.imp;

/**
 *
 * 资源介质数据加载源数据
 */
public interface DataSource {

     /**
      * 提供图片数据
      * @param listener
      */
     void provideMediaItems(OnImagesLoadedListener listener);
}
