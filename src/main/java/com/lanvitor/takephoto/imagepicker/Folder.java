package com.lanvitor.takephoto.imagepicker;

import java.util.ArrayList;
import java.util.List;

/**
 * One album folder of the picker: its name, folder path, cover image and items. Two folders are
 * equal when their paths are, so the data sources find an existing folder with contains/indexOf.
 */
public class Folder {

    private String name;
    private String path;
    private ImageItem cover;
    private List<ImageItem> imageItems = new ArrayList<>();

    public static Folder newFolder() {
        return new Folder();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public ImageItem getCover() {
        return cover;
    }

    public void setCover(ImageItem cover) {
        this.cover = cover;
    }

    public List<ImageItem> getImageItems() {
        return imageItems;
    }

    public void setImageItems(List<ImageItem> imageItems) {
        // Keeps the given list itself, not a copy; null would make getImageItems return null.
        this.imageItems = imageItems;
    }

    @Override
    public boolean equals(Object o) {
        // Only the path counts; name, cover and items play no part. Two folders with null paths
        // are equal.
        if (this == o) return true;
        if (!(o instanceof Folder)) return false;
        Folder other = (Folder) o;
        return path != null ? path.equals(other.path) : other.path == null;
    }

    @Override
    public int hashCode() {
        // Agrees with equals, so folders also work as hash keys.
        return path == null ? 0 : path.hashCode();
    }
}
