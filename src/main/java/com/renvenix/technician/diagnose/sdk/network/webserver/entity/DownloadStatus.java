/*
 * Mutable holder for one row, with a getter and setter per field and no checks, so any value, null
 * included, is stored as given.
 */
package com.renvenix.technician.diagnose.sdk.network.webserver.entity;

/**
 * Progress and status text of one row of the download screen.
 */
public class DownloadStatus {
    /**
     * Kept as a double, unlike fileSize, so a fractional amount can be stored; dividing it by
     * fileSize gives a double without a cast.
     */
    private double downloadSize;
    private int fileSize;
    private String status;
    private boolean statusRedownload;

    public double getDownloadSize() {
        return downloadSize;
    }

    public void setDownloadSize(double downloadSize) {
        this.downloadSize = downloadSize;
    }

    public int getFileSize() {
        return fileSize;
    }

    public void setFileSize(int fileSize) {
        this.fileSize = fileSize;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public boolean isStatusRedownload() {
        return statusRedownload;
    }

    public void setStatusRedownload(boolean statusRedownload) {
        this.statusRedownload = statusRedownload;
    }
}
