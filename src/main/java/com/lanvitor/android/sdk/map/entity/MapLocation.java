/*
 * An immutable value passed between screens as a Parcelable. writeToParcel and the Parcel
 * constructor must use the same order (latitude, longitude, address), or the fields are read back
 * into the wrong places.
 */
package com.lanvitor.android.sdk.map.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A location picked on the map screen: coordinates (GCJ-02) and the address found for them.
 */
public class MapLocation implements Parcelable {
    private final double latitude;
    private final double longitude;
    private final String address;

    public MapLocation(double latitude, double longitude, String address) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.address = address;
    }

    protected MapLocation(Parcel in) {
        latitude = in.readDouble();
        longitude = in.readDouble();
        // Reads back the null that writeString wrote, so an address that was null stays null.
        address = in.readString();
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getAddress() {
        return address;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeString(address);
    }

    @Override
    public int describeContents() {
        // Holds no file descriptors, so no content flags are needed.
        return 0;
    }

    public static final Creator<MapLocation> CREATOR = new Creator<MapLocation>() {
        @Override
        public MapLocation createFromParcel(Parcel in) {
            return new MapLocation(in);
        }

        @Override
        public MapLocation[] newArray(int size) {
            return new MapLocation[size];
        }
    };

    @Override
    public String toString() {
        // For example, latitude 30.5, longitude 114.3 and address "X" give
        // "MapLocation{30.5,114.3, X}".
        return "MapLocation{" + latitude + "," + longitude + ", " + address + "}";
    }
}
