/*
 * Extends DownloadItem with three values: a reason message, a listener and a file size.
 */
package com.bellanex.aucgpa.model;

import com.bellanex.aucgpa.dmanager.interfaces.DownloadListener;
import com.bellanex.aucgpa.dmanager.model.DownloadItem;

public class FileItemDownload extends DownloadItem {

    private String reasonMessage;
    private DownloadListener listener;
    /**
     * Starts at -1, a value no real size takes, until setFileSize runs. Because it is an int,
     * sizes above 2,147,483,647 do not fit.
     */
    private int fileSize = -1;

    public FileItemDownload(){
        super();
    }
    /**
     * Field initializers run after super(), so a copy starts with fileSize -1 and null listener
     * and message, even when the source is a FileItemDownload.
     */
    public FileItemDownload(DownloadItem downloadItem){
        super(downloadItem);
    }

    public int getFileSize() {
        return fileSize;
    }

    public DownloadListener getListener() {
        return listener;
    }

    public String getReasonMessage() {
        return reasonMessage;
    }

    public void setFileSize(int fileSize) {
        this.fileSize = fileSize;
    }

    public void setListener(DownloadListener listener) {
        this.listener = listener;
    }

    public void setReasonMessage(String reasonMessage) {
        this.reasonMessage = reasonMessage;
    }
}
