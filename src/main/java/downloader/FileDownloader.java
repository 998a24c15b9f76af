/*
 * Downloads one HTTP resource to a file on a worker thread and reports through a DownloadListener
 * on the main looper. build fixes the file name once, from the Builder's values. start runs
 * download on a new thread, and cancel only sets a flag that the read loop checks. Callbacks
 * arrive in posting order: onStart, then one progress update per chunk, then onCancel, onCompleted
 * or onFailure.
 */
package downloader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one URL into a folder on a background thread. The file is named by setFileName, or else by the URL's
 * last path segment; a cancelled or failed download leaves no partial file.
 */
public class FileDownloader {
    private final String url;
    private final File directory;
    private final String fileName;
    private final DownloadListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Written by cancel on another thread and read by the worker; volatile makes the write visible
     * to the read loop.
     */
    private volatile boolean cancelled;
    private Thread thread;

    private FileDownloader(Builder builder) {
        url = builder.url;
        // A directory must be set before build, because new File with a null path throws
        // NullPointerException.
        directory = new File(builder.directory);
        String name = builder.fileName;
        if (name == null) {
            // Drops any query and fragment, then keeps the text after the last slash: a URL ending
            // /files/a.zip?t=1#top gives a.zip.
            String path = url.replaceAll("[?#].*$", "");
            name = path.substring(path.lastIndexOf('/') + 1);
        }
        fileName = name;
        listener = builder.listener;
    }

    public void start() {
        thread = new Thread(this::download, "FileDownloader");
        thread.start();
    }

    public void cancel() {
        cancelled = true;
    }

    private void download() {
        post(listener::onStart);
        File file = new File(directory, fileName);
        try {
            directory.mkdirs();
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try {
                // Any status outside 200..299 becomes an IOException handled below, so the file is
                // removed and onFailure gets, for example, "HTTP 404".
                if (connection.getResponseCode() / 100 != 2) {
                    throw new IOException("HTTP " + connection.getResponseCode());
                }
                int total = connection.getContentLength();
                // Both streams close before the cancel check below, so the file is complete on
                // disk when onCompleted runs.
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    int done = 0;
                    for (int n; (n = in.read(buffer)) > 0 && !cancelled; ) {
                        out.write(buffer, 0, n);
                        done += n;
                        // The lambda needs its own copy because done keeps changing. The long
                        // multiply avoids int overflow past about 21 MB; 4096 of 16384 bytes gives
                        // 25.
                        int size = done;
                        post(() -> listener.onProgressUpdate(total > 0 ? (int) (size * 100L / total) : 0, size, total));
                    }
                }
            } finally {
                connection.disconnect();
            }
            if (cancelled) {
                file.delete();
                post(listener::onCancel);
            } else {
                post(() -> listener.onCompleted(file));
            }
        } catch (IOException | RuntimeException e) {
            file.delete();
            post(() -> listener.onFailure(String.valueOf(e.getMessage())));
        }
    }

    private void post(Runnable runnable) {
        handler.post(runnable);
    }

    /** Built in the forms the screens use: the folder, the optional file name and extension, and the listener. */
    public static class Builder {
        private final String url;
        private String directory;
        private String fileName;
        private DownloadListener listener;

        public Builder(Context context, String url) {
            this.url = url;
        }

        /**
         * The four aliases below all write this same field, so the last call wins.
         */
        public Builder setDirectory(String directory) {
            this.directory = directory;
            return this;
        }

        public Builder directory(String directory) {
            return setDirectory(directory);
        }

        public Builder setDestination(String directory) {
            return setDirectory(directory);
        }

        public Builder setDownloadDirectory(String directory) {
            return setDirectory(directory);
        }

        public Builder setCacheDirectory(String directory) {
            return setDirectory(directory);
        }

        public Builder setFileName(String name, String extension) {
            // ("photo", "png") gives photo.png; a null or empty extension keeps the name as given.
            fileName = extension == null || extension.isEmpty() ? name : name + "." + extension;
            return this;
        }

        public Builder setListener(DownloadListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setCallback(DownloadListener listener) {
            return setListener(listener);
        }

        public Builder listener(DownloadListener listener) {
            return setListener(listener);
        }

        public FileDownloader build() {
            return new FileDownloader(this);
        }
    }
}
