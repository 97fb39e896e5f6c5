package com.velvimex.socialdetection.basecomponents.view.albumselect;

import java.util.ArrayList;

/** One folder of the album: its name and its pictures. */
public class ImageBucket {
    /**
     * AlbumHelper raises this with each picture it adds, so it matches imageList's size.
     */
    public int count = 0;
    public String bucketName;
    public ArrayList<ImageItem> imageList = new ArrayList<>();
}
