package com.bellanex.aucgpa.dmanager.interfaces;

import com.bellanex.aucgpa.model.FileItemDownload;

/**
 * Told, on the main thread, how a download ended.
 */
public interface DownloadListener {

    void onComplete(FileItemDownload download);

    void onError(FileItemDownload download);
}
