/*
 * Holds one module's name, branch, version and host strings, and carries them between components
 * as a Parcelable. writeToParcel and the Parcel constructor must handle the fields in the same
 * order. CREATOR lets Android rebuild instances, for example from intent extras read as parcelable
 * array lists.
 */
package com.lanvitor.android.sdk.config.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ModuleHost implements Parcelable {
    private String name, branch, version;
    private List<String> hosts;

    public ModuleHost() {
    }

    /**
     * The copy shares the same hosts list object, so a change made to that list through one
     * instance shows in the other.
     */
    public ModuleHost copy() {
        ModuleHost res = new ModuleHost();
        res.name = name;
        res.branch = branch;
        res.version = version;
        res.hosts = hosts;
        return res;
    }

    public String getBranch() {
        return branch;
    }

    public List<String> getHosts() {
        return hosts;
    }

    public String getName() {
        return name;
    }

    public String getVersion() {
        return version;
    }

    public void setBranch(String branch) {
        this.branch = branch;
    }

    public void setHosts(List<String> hosts) {
        this.hosts = hosts;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the reads in ModuleHost(Parcel): name, branch, version, then
        // hosts.
        dest.writeString(this.name);
        dest.writeString(this.branch);
        dest.writeString(this.version);
        dest.writeStringList(this.hosts);
    }

    public ModuleHost(Parcel in) {
        this.name = in.readString();
        this.branch = in.readString();
        this.version = in.readString();
        // createStringArrayList rebuilds the hosts as a new ArrayList.
        this.hosts = in.createStringArrayList();
    }

    public static final Parcelable.Creator<ModuleHost> CREATOR = new Parcelable.Creator<ModuleHost>() {
        @Override
        public ModuleHost createFromParcel(Parcel source) {
            return new ModuleHost(source);
        }

        @Override
        public ModuleHost[] newArray(int size) {
            return new ModuleHost[size];
        }
    };
}
