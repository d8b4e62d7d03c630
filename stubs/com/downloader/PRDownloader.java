// Stand-in for the PRDownloader library (com.downloader), which no registry serves: it fetches a
// URL into dirPath/fileName on a background thread, then calls back on the main thread.
package com.downloader;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public final class PRDownloader {
  private PRDownloader() {
  }

  public static DownloadRequest download(String url, String dirPath, String fileName) {
    return new DownloadRequest(url, new File(dirPath, fileName));
  }

  /** One download, started by start(). */
  public static final class DownloadRequest {
    private final String url;
    private final File file;

    private DownloadRequest(String url, File file) {
      this.url = url;
      this.file = file;
    }

    public DownloadRequest build() {
      return this;
    }

    /**
     * Returns nothing here, while PRDownloader's start returns the download's id.
     */
    public void start(OnDownloadListener listener) {
      Handler main = new Handler(Looper.getMainLooper());
      new Thread(() -> {
        try (InputStream in = new URL(url).openStream()) {
          file.getParentFile().mkdirs();
          Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
          main.post(listener::onDownloadComplete);
        } catch (IOException e) {
          main.post(() -> listener.onError(new Error()));
        }
      }).start();
    }
  }
}
