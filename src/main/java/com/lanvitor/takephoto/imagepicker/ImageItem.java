/*
 * Describes one picked image or video: local and online paths, name, add time, video length and
 * thumbnail, GPS text and upload state, all in public mutable fields. Items move between
 * components either as a Parcelable, whose write and read must use the same field order, or
 * through Java serialization. equals and hashCode use every stored field, so two items for the
 * same file with different upload states are not equal.
 */
package com.lanvitor.takephoto.imagepicker;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class ImageItem implements Serializable, Parcelable {


    /**
     * Set explicitly so that Java serialization checks this value rather than one computed from
     * the class shape.
     */
    private static final long serialVersionUID = 7247714666080613254L;

    /**
     * 未上传
     */
    public static final int STATE_NOT_UPLOAD = 0;

    /**
     * 上传中
     */
    public static final int STATE_UPLOAD_ING = 1;

    /**
     * 上传失败
     */
    public static final int STATE_UPLOAD_FAIL = 2;

    /**
     * 上传成功
     */
    public static final int STATE_UPLOAD_SUCCESS = 3;

    /**
     * 媒体文件类型[1:图片/3:视频]
     */
    public static final int FILE_TYPE_IMAGE = 1;
    /**
     * Code that checks type should compare it against these constants; no other type value is
     * defined here.
     */
    public static final int FILE_TYPE_VIDEO = 3;

    /**
     * 媒体文件类型
     */
    public int type;

    /**
     * 图片和视频共用 字段
     * 存储本地路径
     */
    public String localPath;

    /**
     * 图片和视频共用 字段
     * 线上URL
     */
    public String onlinePath;

    /**
     * 图片名
     */
    public String name;

    /**
     * 添加时间
     */
    public long addTime;


    /**
     * 时长
     */
    public long videoDuration;

    /**
     * 时长格式化
     */
    public String videoDurationFormat;

    /**
     * Neither constructor sets this, so it stays null until assigned. It still takes part in
     * equals, hashCode and the parcel.
     */
    public String videoThumbnailPath;


    /**
     * 图片GPS位置信息
     */
    public String longitude;

    public String latitude;

    /**
     * Leaves every string null and every number 0, with the upload state at not uploaded.
     */
    public ImageItem() {
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // instanceof is false for null, so null and any non-ImageItem compare unequal.
        if (!(o instanceof ImageItem)) return false;

        ImageItem imageItem = (ImageItem) o;

        // Primitive fields are compared first, then each nullable string; two nulls count as
        // equal.
        if (type != imageItem.type) return false;
        if (addTime != imageItem.addTime) return false;
        if (videoDuration != imageItem.videoDuration) return false;
        if (uploadStae != imageItem.uploadStae) return false;
        if (localPath != null ? !localPath.equals(imageItem.localPath) : imageItem.localPath != null)
            return false;
        if (name != null ? !name.equals(imageItem.name) : imageItem.name != null) return false;
        if (videoDurationFormat != null ? !videoDurationFormat.equals(imageItem.videoDurationFormat) : imageItem.videoDurationFormat != null)
            return false;
        if (videoThumbnailPath != null ? !videoThumbnailPath.equals(imageItem.videoThumbnailPath) : imageItem.videoThumbnailPath != null)
            return false;
        if (onlinePath != null ? !onlinePath.equals(imageItem.onlinePath) : imageItem.onlinePath != null)
            return false;
        if (latitude != null ? !latitude.equals(imageItem.latitude) : imageItem.latitude != null)
            return false;
        return longitude != null ? longitude.equals(imageItem.longitude) : imageItem.longitude == null;
    }

    @Override
    public int hashCode() {
        // Mixes the same fields as equals in a 31-multiplier chain, so equal items always share a
        // hash.
        int result = type;
        result = 31 * result + (localPath != null ? localPath.hashCode() : 0);
        result = 31 * result + (name != null ? name.hashCode() : 0);
        // Folds each 64-bit long into 32 bits by XORing its high and low halves.
        result = 31 * result + (int) (addTime ^ (addTime >>> 32));
        result = 31 * result + (int) (videoDuration ^ (videoDuration >>> 32));
        result = 31 * result + (videoDurationFormat != null ? videoDurationFormat.hashCode() : 0);
        result = 31 * result + (videoThumbnailPath != null ? videoThumbnailPath.hashCode() : 0);
        result = 31 * result + uploadStae;
        result = 31 * result + (onlinePath != null ? onlinePath.hashCode() : 0);
        result = 31 * result + (latitude != null ? latitude.hashCode() : 0);
        result = 31 * result + (longitude != null ? longitude.hashCode() : 0);
        return result;
    }

    /**
     * 0:未上传/1:上传中/2:上传失败/3:上传成功
     */
    public int uploadStae = STATE_NOT_UPLOAD;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor field for field, so
        // a new field goes in the same place in both.
        dest.writeInt(this.type);
        dest.writeString(this.localPath);
        dest.writeString(this.name);
        dest.writeLong(this.addTime);
        dest.writeLong(this.videoDuration);
        dest.writeString(this.videoDurationFormat);
        dest.writeString(this.videoThumbnailPath);
        dest.writeInt(this.uploadStae);
        dest.writeString(this.onlinePath);
        dest.writeString(this.latitude);
        dest.writeString(this.longitude);
    }


    /**
     * Rebuilds items through the Parcel constructor and sizes the arrays used for bulk reads.
     */
    public static final Parcelable.Creator<ImageItem> CREATOR = new Parcelable.Creator<ImageItem>() {
        @Override
        public ImageItem createFromParcel(Parcel source) {
            return new ImageItem(source);
        }

        @Override
        public ImageItem[] newArray(int size) {
            return new ImageItem[size];
        }
    };

    /**
     * Image form: sets type, path, name and time, and leaves the video and upload fields at their
     * defaults.
     */
    public ImageItem(int type, String localPath, String name, long addTime) {
        this.type = type;
        this.localPath = localPath;
        this.name = name;
        this.addTime = addTime;
    }

    /**
     * Video form: also stores the raw duration and its formatted text.
     */
    public ImageItem(int type, String localPath, String name, long addTime, long videoDuration, String videoDurationFormat) {
        this.type = type;
        this.localPath = localPath;
        this.name = name;
        this.addTime = addTime;
        this.videoDuration = videoDuration;
        this.videoDurationFormat = videoDurationFormat;
    }


    /**
     * Reads fields in the exact order writeToParcel wrote them; a string written as null reads
     * back as null.
     */
    public ImageItem(Parcel in) {
        this.type = in.readInt();
        this.localPath = in.readString();
        this.name = in.readString();
        this.addTime = in.readLong();
        this.videoDuration = in.readLong();
        this.videoDurationFormat = in.readString();
        this.videoThumbnailPath = in.readString();
        this.uploadStae = in.readInt();
        this.onlinePath = in.readString();
        this.latitude = in.readString();
        this.longitude = in.readString();
    }
}
