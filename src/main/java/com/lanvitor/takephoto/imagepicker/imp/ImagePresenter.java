package com.lanvitor.takephoto.imagepicker.imp;

import android.widget.ImageView;

/**
 *
 *  展示图片，选择图片的时候
 */
public interface ImagePresenter {

     /**
      * 展示图片
      * @param imageView  需要展示图片的View
      * @param imagePath 图片的路径，或者URL
      * @param result 展示图片的格式
      */
     void onPresentImage(ImageView imageView, String imagePath, int result,boolean isCompress);
}
