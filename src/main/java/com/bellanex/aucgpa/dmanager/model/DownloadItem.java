/*
 * A mutable record with bean accessors; url and filePath start as null and downloadedBytes at zero
 * until set.
 */
package com.bellanex.aucgpa.dmanager.model;

/**
 * One download: where it comes from, where it goes, and how far it got.
 */
public class DownloadItem {

    private String url;
    private String filePath;
    private long downloadedBytes;

    public DownloadItem() {
    }

    /**
     * Copies all three values; a later setter call on either object leaves the other unchanged,
     * since the fields hold a long and references to immutable strings.
     */
    public DownloadItem(DownloadItem downloadItem) {
        this.url = downloadItem.url;
        this.filePath = downloadItem.filePath;
        this.downloadedBytes = downloadItem.downloadedBytes;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public long getDownloadedBytes() {
        return downloadedBytes;
    }

    public void setDownloadedBytes(long downloadedBytes) {
        this.downloadedBytes = downloadedBytes;
    }
}
