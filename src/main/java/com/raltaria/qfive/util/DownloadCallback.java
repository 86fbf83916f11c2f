package com.raltaria.qfive.util;

/**
 * Result of ImageDownloader.download, delivered on the main thread.
 */
public interface DownloadCallback {
    void onSuccess(String path);

    void onFailure();
}
