package com.velvimex.socialdetection.basecomponents.view.albumselect;

import java.util.ArrayList;
import java.util.List;

/** One folder of the album: its name and its pictures. */
public class ImageBucket {
    public int count = 0;
    public String bucketName;
    public List<ImageItem> imageList = new ArrayList<>();
}
