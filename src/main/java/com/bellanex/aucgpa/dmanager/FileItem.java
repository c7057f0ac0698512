package com.bellanex.aucgpa.dmanager;

import com.bellanex.aucgpa.model.FileItemDownload;

/**
 * One row of the download list: the file's name and its download.
 */
public class FileItem {

    private final String name;
    private final FileItemDownload download;

    public FileItem(String name, FileItemDownload download) {
        this.name = name;
        this.download = download;
    }

    public String getName() {
        return name;
    }

    public FileItemDownload getDownload() {
        return download;
    }
}
