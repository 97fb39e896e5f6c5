/*
 * Carries one media item between the picker's screens and back to the app. An item is built
 * through Builder or the no-arg constructor, then filled further by setters as it is edited,
 * uploaded or captioned. It crosses screens as a Parcel or through Java serialization.
 * getFinalPath picks which path to use from three fields by priority, and isVideo compares the
 * stored kind number with MimeType's video value.
 */
package com.lanvitor.android.sdk.media.core.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.Serializable;

/**
 * One picked, taken or shown media file: where it lies on the device and online, its kind and
 * what the picker learned or made of it (edited copy, duration, place, caption, audio text).
 */
public class MediaEntity implements Parcelable, Serializable {

    /**
     * Images (1) by default. Only Builder.fileType and the Parcel constructor change it, since
     * there is no setter.
     */
    private int fileType = MimeType.ofImage();
    private String mimeType;
    private String localPath;
    private String localThumbnailPath;
    private String onlinePath;
    private String onlineThumbnailPath;
    /**
     * Stays null until setFinalPath is called; getFinalPath falls back to the other paths while it
     * is null or empty.
     */
    private String finalPath;
    private long duration;
    /**
     * Builder.build stamps this with System.currentTimeMillis() while it is still 0; entities from
     * the public constructor keep 0.
     */
    private long createTime;
    private int width;
    private int height;
    /**
     * Latitude and longitude stay 0.0 until set; no separate field marks an unknown position.
     */
    private double latitude;
    private double longitude;
    private String introduce;
    private String time;
    private String audioText;

    public MediaEntity() {
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public int getFileType() {
        return fileType;
    }

    public boolean isVideo() {
        return fileType == MimeType.ofVideo();
    }

    public String getMimeType() {
        return mimeType;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getLocalThumbnailPath() {
        return localThumbnailPath;
    }

    public String getOnlinePath() {
        return onlinePath;
    }

    public void setOnlinePath(String onlinePath) {
        this.onlinePath = onlinePath;
    }

    public String getOnlineThumbnailPath() {
        return onlineThumbnailPath;
    }

    public void setOnlineThumbnailPath(String onlineThumbnailPath) {
        this.onlineThumbnailPath = onlineThumbnailPath;
    }

    /** The edited copy when there is one, else the local file, else the online url. */
    public String getFinalPath() {
        // TextUtils.isEmpty treats null and "" alike. Example: finalPath "" and localPath
        // "/sdcard/a.jpg" give "/sdcard/a.jpg"; with both empty the online path is returned, which
        // may itself be null.
        if (!TextUtils.isEmpty(finalPath)) {
            return finalPath;
        }
        return !TextUtils.isEmpty(localPath) ? localPath : onlinePath;
    }

    public void setFinalPath(String finalPath) {
        this.finalPath = finalPath;
    }

    public long getDuration() {
        return duration;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public String getTime() {
        return time;
    }

    public String getAudioText() {
        return audioText;
    }

    public void setAudioText(String audioText) {
        this.audioText = audioText;
    }

    protected MediaEntity(Parcel in) {
        // Reads the fields in exactly the order writeToParcel writes them. Adding or moving a
        // field needs the same change in both, or every later field is read from the wrong bytes.
        fileType = in.readInt();
        mimeType = in.readString();
        localPath = in.readString();
        localThumbnailPath = in.readString();
        onlinePath = in.readString();
        onlineThumbnailPath = in.readString();
        finalPath = in.readString();
        duration = in.readLong();
        createTime = in.readLong();
        width = in.readInt();
        height = in.readInt();
        latitude = in.readDouble();
        longitude = in.readDouble();
        introduce = in.readString();
        time = in.readString();
        audioText = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(fileType);
        dest.writeString(mimeType);
        dest.writeString(localPath);
        dest.writeString(localThumbnailPath);
        dest.writeString(onlinePath);
        dest.writeString(onlineThumbnailPath);
        dest.writeString(finalPath);
        dest.writeLong(duration);
        dest.writeLong(createTime);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeString(introduce);
        dest.writeString(time);
        dest.writeString(audioText);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Required by Parcelable: it rebuilds entities, and arrays of them, from a Parcel.
     */
    public static final Creator<MediaEntity> CREATOR = new Creator<MediaEntity>() {
        @Override
        public MediaEntity createFromParcel(Parcel in) {
            return new MediaEntity(in);
        }

        @Override
        public MediaEntity[] newArray(int size) {
            return new MediaEntity[size];
        }
    };

    public static final class Builder {
        /**
         * One entity per Builder: every setter writes straight into it, and build hands out that
         * same object.
         */
        private final MediaEntity entity = new MediaEntity();

        public Builder fileType(int fileType) {
            entity.fileType = fileType;
            return this;
        }

        public Builder localPath(String localPath) {
            entity.localPath = localPath;
            return this;
        }

        public Builder onlinePath(String onlinePath) {
            entity.onlinePath = onlinePath;
            return this;
        }

        public Builder onlineThumbnailPath(String onlineThumbnailPath) {
            entity.onlineThumbnailPath = onlineThumbnailPath;
            return this;
        }

        public Builder duration(long duration) {
            entity.duration = duration;
            return this;
        }

        public MediaEntity build() {
            // Calling build twice returns the same instance, and setters called after build still
            // change it. createTime is stamped only once, because the second check sees the first
            // stamp.
            if (entity.createTime == 0) {
                entity.createTime = System.currentTimeMillis();
            }
            return entity;
        }
    }
}
