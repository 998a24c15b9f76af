package downloader;

import java.io.File;

/** What a FileDownloader reports, on the main thread. */
public interface DownloadListener {
    void onStart();

    void onProgressUpdate(int percent, int downloadedSize, int totalSize);

    void onCompleted(File file);

    void onFailure(String reason);

    void onCancel();
}
