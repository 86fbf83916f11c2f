package com.raltaria.qfive.util;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.raltaria.qfive.App;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Saves an image from its address under App.getPicturesPath(), named after the address's last path
 * segment. Any failure saves nothing.
 */
public class ImageDownloader {
    public static final ImageDownloader INSTANCE = new ImageDownloader();

    private final OkHttpClient client = new OkHttpClient();
    private final Handler handler = new Handler(Looper.getMainLooper());

    private ImageDownloader() {
    }

    /**
     * Fetches on a background thread; the callback runs on the main thread.
     */
    public void download(Context context, String url, DownloadCallback callback) {
        new Thread(() -> {
            String path = null;
            File file = null;
            try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
                if (response.isSuccessful()) {
                    byte[] bytes = response.body().bytes();
                    File dir = new File(App.getInstance().getPicturesPath());
                    dir.mkdirs();
                    file = new File(dir, Uri.parse(url).getLastPathSegment());
                    try (FileOutputStream out = new FileOutputStream(file)) {
                        out.write(bytes);
                    }
                    path = file.getAbsolutePath();
                }
            } catch (IOException | RuntimeException e) {
                // A partly written file is removed, so a failure leaves nothing behind.
                if (file != null) {
                    file.delete();
                }
            }
            String result = path;
            handler.post(() -> {
                if (result != null) {
                    callback.onSuccess(result);
                } else {
                    callback.onFailure();
                }
            });
        }).start();
    }
}
