package com.velvimex.socialdetection.basecomponents.view.albumselect;

import java.io.Serializable;

/**
 * One picture of the album: its media id, path and thumbnail, its size, whether it is selected,
 * and the path of its edited copy (filePath, once edited).
 */
public class ImageItem implements Serializable {
    /**
     * Serializable, so every field added here must be serializable too.
     */
    public String imageId;
    public String thumbnailPath;
    public String imagePath;
    public String filePath;
    public int imageWidth;
    public int imageHeight;
    public boolean isSelected = false;
    /**
     * isEdit and filePath are left unset by AlbumHelper.
     */
    public boolean isEdit = false;

    public String rotate_image_path;
    private String photoCode;
    private boolean showLine;

    public String getPhotoCode() {
        return photoCode;
    }

    public void setPhotoCode(String photoCode) {
        this.photoCode = photoCode;
    }

    public boolean isShowLine() {
        return showLine;
    }

    public void setShowLine(boolean showLine) {
        this.showLine = showLine;
    }
}
